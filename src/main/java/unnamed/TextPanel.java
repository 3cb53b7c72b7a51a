package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A font in a colour: draws, measures and wraps text.
 */
public final class TextPanel {

    private final Font font;
    private final int color;

    public TextPanel(Font font, int color) {
        this.font = font;
        this.color = color;
    }

    /** anchor: 0 left, 1 right, 2 centre; y is the top */
    public final void drawString(Graphics g, String s, int x, int y, int anchor) {
        g.setFont(font);
        g.setColor(color);
        g.drawString(s, x, y, Graphics.TOP | (anchor == 0 ? Graphics.LEFT : anchor == 1 ? Graphics.RIGHT : Graphics.HCENTER));
    }

    public final int getHeight() {
        return font.getHeight();
    }

    public final int stringWidth(String s) {
        return font.stringWidth(s);
    }

    /** Breaks the text between words into lines no wider than width; a longer word stands alone. */
    public final String[] wrapText(String text, int width) {
        Vector lines = new Vector();
        StringBuffer line = new StringBuffer();
        int start = 0;
        while (start <= text.length()) {
            int end = text.indexOf(' ', start);
            if (end < 0) {
                end = text.length();
            }
            String word = text.substring(start, end);
            if (line.length() > 0 && stringWidth(line + " " + word) > width) {
                lines.addElement(line.toString());
                line.setLength(0);
            }
            if (line.length() > 0) {
                line.append(' ');
            }
            line.append(word);
            start = end + 1;
        }
        lines.addElement(line.toString());
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }
}
