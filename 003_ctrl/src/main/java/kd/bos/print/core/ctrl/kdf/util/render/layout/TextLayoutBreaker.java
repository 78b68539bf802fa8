/*
 * Holds the text, the render context and a cursor pos running from the text's begin index to its
 * end. hasNext stays true until pos reaches the end, so nextRow has to move pos past each row it
 * returns.
 */
package kd.bos.print.core.ctrl.kdf.util.render.layout;

import java.awt.font.FontRenderContext;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;

/**
 * Breaks an attributed text into rows, from pos onwards.
 */
public abstract class TextLayoutBreaker {

	protected final AttributedString text;

	protected final FontRenderContext frc;

	protected int pos;

	private final int end;

	public TextLayoutBreaker(AttributedString text, FontRenderContext frc) {
		this.text = text;
		this.frc = frc;
		AttributedCharacterIterator aci = text.getIterator();
		this.pos = aci.getBeginIndex();
		this.end = aci.getEndIndex();
	}

	public boolean hasNext() {
		return pos < end;
	}

	public abstract SureRow nextRow(float length);
}
