/*
 * Cuts text into rows at split positions computed by TruncWrapProcess, without using the length
 * argument. The wrap result is built on the first nextRow, so until then hasNext defers to the
 * inherited check. setStyle must come before nextRow, because the stored style is handed to each
 * SureTextRow.
 */
package kd.bos.print.core.ctrl.kdf.util.render.layout;

import java.awt.font.FontRenderContext;
import java.text.AttributedString;
import java.util.Iterator;

import kd.bos.print.core.ctrl.kdf.util.style.Style;
import kd.bos.print.core.execute.render.common.linewrap.param.LineWrapParam;
import kd.bos.print.core.execute.render.common.linewrap.process.TruncWrapProcess;

public class TruncTextBreaker extends TextLayoutBreaker {

	private final LineWrapParam							param;

	private TruncWrapProcess							process;

	private Iterator<TruncWrapProcess.TruncWrapInfo>	wrapInfoIter;

	private Style	style;

	public TruncTextBreaker(AttributedString text, FontRenderContext frc, LineWrapParam param) {
		super(text, frc);
		this.param = param;
	}

	@Override
	public SureRow nextRow(float length) {
		if (wrapInfoIter == null) {
			process = new TruncWrapProcess(param);
			wrapInfoIter = process.process(param.isWordFlex()).iterator();
		}

		TruncWrapProcess.TruncWrapInfo wrapInfo = wrapInfoIter.next();

		float flexOffset = wrapInfo.getFlexOffset();

		int endIndex = wrapInfo.getSplitPosition();
		// A split at or before the current position is moved one character on, so each row takes
		// at least one character and pos always advances.
		if (endIndex <= pos) {
			endIndex = pos + 1;
		}

		AttributedString as = new AttributedString(text.getIterator(), pos, endIndex);

		pos = endIndex;

		// The font comes from the param's style, while the style set through setStyle is the one
		// passed on for drawing.
		return new SureTextRow(as, param.getStyle().getFont(), frc, style, flexOffset);
	}

	@Override
	public boolean hasNext() {
		return wrapInfoIter != null ? wrapInfoIter.hasNext() : super.hasNext();
	}

	public void setStyle(Style style) {
		this.style = style;
	}
}
