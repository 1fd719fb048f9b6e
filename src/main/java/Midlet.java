/*
 * Starts on the trial screen, and endTrial either shows the main canvas when billing reports
 * payment or ends the MIDlet. It also draws wrapped text one whole line at a time and keeps that
 * draw's line count, so scrollDown can stop at the last line while scrollLine chooses which line
 * sits at the top.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public class Midlet extends MIDlet
{

    MainCanvas mainCanvas = new MainCanvas();

    // first line shown, lines at the last draw
    int scrollLine;
    int lineCount;

    protected void startApp()
    {
        Display.getDisplay(this).setCurrent(new TrialCanvas(this));
    }

    protected void pauseApp()
    {
    }

    protected void destroyApp(boolean unconditional)
    {
    }

    MainCanvas getMainCanvas()
    {
        return mainCanvas;
    }

    void endTrial(boolean send)
    {
        if (send && SmsBilling.pay())
        {
            Display.getDisplay(this).setCurrent(mainCanvas);
        }
        else
        {
            notifyDestroyed();
        }
    }

    // breaks between any two characters and at '^'; draws whole lines only
    void drawWrappedText(Graphics g, String text, int x, int y, int width, int height)
    {
        Font font = g.getFont();
        int lineHeight = font.getHeight();
        int start = 0;
        int line = 0;

        for (int i = 0; i <= text.length(); i++)
        {
            boolean newLine = i == text.length() || text.charAt(i) == '^';

            // A line ends at the end of the text, at '^' (which is skipped), or when adding char i
            // would exceed width; in that case char i begins the next line.
            if (newLine || font.substringWidth(text, start, i + 1 - start) > width)
            {
                int lineY = y + (line - scrollLine) * lineHeight;
                // Lines scrolled above y or reaching past y + height are counted but not drawn.
                if (lineY >= y && lineY + lineHeight <= y + height)
                {
                    g.drawSubstring(text, start, i - start, x, lineY, Graphics.LEFT | Graphics.TOP);
                }
                line++;
                start = newLine ? i + 1 : i;
            }
        }
        lineCount = line;
    }

    void scrollDown()
    {
        if (scrollLine < lineCount - 1)
        {
            scrollLine++;
        }
    }

    void scrollUp()
    {
        if (scrollLine > 0)
        {
            scrollLine--;
        }
    }
}
