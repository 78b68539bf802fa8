/*
 * Gives each character that its own font can't display a machine font that can, in the same style
 * and size. validateFont collects runs of such characters with their substitute fonts and sets the
 * runs only after the scan, so the iterator reads an unchanged string.
 */
package kd.bos.print.core.ctrl.common.util;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.font.TextAttribute;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;
import java.util.ArrayList;
import java.util.List;

public class FontUtil {

    private FontUtil() {
    }

    /**
     * Gives each run of characters that its font can't show a font of this machine that can, in
     * the same style and size. Characters no font can show keep their font.
     */
    public static AttributedString validateFont(AttributedString as) {
        List<Object[]> runs = new ArrayList<>();
        AttributedCharacterIterator aci = as.getIterator();
        for (char c = aci.first(); c != AttributedCharacterIterator.DONE; c = aci.next()) {
            Font font = (Font) aci.getAttribute(TextAttribute.FONT);
            if (font == null || font.canDisplay(c)) {
                continue;
            }
            Font fallback = fallback(font, c);
            Object[] last = runs.isEmpty() ? null : runs.get(runs.size() - 1);
            // A character joins the previous run only if that run ends right at it and uses an
            // equal font; e.g. unshown characters at 2 and 3 make one run from 2 to 4.
            if (last != null && (int) last[1] == aci.getIndex() && fallback.equals(last[2])) {
                last[1] = aci.getIndex() + 1;
            } else if (fallback != font) {
                runs.add(new Object[]{aci.getIndex(), aci.getIndex() + 1, fallback});
            }
        }
        for (Object[] run : runs) {
            as.addAttribute(TextAttribute.FONT, run[2], (int) run[0], (int) run[1]);
        }
        return as;
    }

    private static Font fallback(Font font, char c) {
        for (Font candidate : Fonts.ALL) {
            if (candidate.canDisplay(c)) {
                return candidate.deriveFont(font.getStyle(), font.getSize2D());
            }
        }
        return font;
    }

    /**
     * Holder class: the JVM loads the machine's font list only when fallback first reads ALL, and
     * then only once.
     */
    private static final class Fonts {
        private static final Font[] ALL = GraphicsEnvironment.getLocalGraphicsEnvironment().getAllFonts();
    }
}
