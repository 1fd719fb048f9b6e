/*
 * Runs the MIDlet in a headless emulator and checks the trial screen by comparing pixel rows,
 * along with key handling through its canvas. Each test starts a fresh MIDlet in start().
 * current() waits until the display's serial queue has run, so the screen it reads reflects
 * earlier setCurrent calls. rows() reads a strip 176 pixels wide from a given image, or first
 * paints the current screen into a 176x220 image.
 */
import static org.junit.Assert.*;

import java.util.concurrent.CountDownLatch;

import javax.microedition.lcdui.*;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

public class TrialCanvasTest
{

    Midlet midlet;
    TrialCanvas canvas;
    int h;

    // starts the MIDlet as the phone does
    @Before
    public void start() throws Exception
    {
        Headless.main(new String[] {"--appclassloader", "system", "Midlet" });
        midlet = (Midlet) MIDletBridge.getCurrentMIDlet();
        canvas = (TrialCanvas) current();
        h = Font.getDefaultFont().getHeight();
    }

    // the screen shown once the phone has handled its events
    Displayable current() throws Exception
    {
        CountDownLatch done = new CountDownLatch(1);
        Display.getDisplay(midlet).callSerially(done::countDown);
        done.await();
        return Display.getDisplay(midlet).getCurrent();
    }

    // rows of the image, or of the screen as painted
    int[] rows(Image image, int y, int height)
    {
        if (image == null)
        {
            image = Image.createImage(176, 220);
            MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().paint(image.getGraphics());
        }
        int[] rgb = new int[176 * height];
        image.getRGB(rgb, 0, 176, 0, y, 176, height);
        return rgb;
    }

    @Test
    public void startShowsTrialScreen()
    {
        assertEquals(0xff000000, rows(null, 2, 1)[2]);
        assertEquals(0xff87e1ff, rows(null, 215, 1)[88]);
    }

    @Test
    public void messageWrapsAtWidthAndCaretInWholeLines()
    {
        Image wrapped = Image.createImage(176, 220), lines = Image.createImage(176, 220);
        // The width fits "ab" and the height fits three and a half lines. The text therefore wraps
        // to ab, c, d, e, and e is left out because it is not a whole line.
        midlet.drawWrappedText(wrapped.getGraphics(), "abc^d^e", 0, 0, Font.getDefaultFont().stringWidth("ab"), h * 7 / 2);
        lines.getGraphics().drawString("ab", 0, 0, 0);
        lines.getGraphics().drawString("c", 0, h, 0);
        lines.getGraphics().drawString("d", 0, 2 * h, 0);
        assertArrayEquals(rows(lines, 0, 220), rows(wrapped, 0, 220));
    }

    @Test
    public void upAndDownScrollOneLineWithinTheText()
    {
        int[] second = rows(null, 20 + h, h);
        int[] last = rows(null, 20 + (midlet.lineCount - 1) * h, h);
        int down = canvas.getKeyCode(Canvas.DOWN);
        // UP at the first line must not move the text, so one DOWN should bring the second line to
        // the top row at y 20.
        canvas.keyPressed(canvas.getKeyCode(Canvas.UP));
        canvas.keyPressed(down);
        assertArrayEquals(second, rows(null, 20, h));

        // Thirty presses go past the end, and scrolling should stop with the last line at the top.
        for (int i = 0; i < 30; i++)
        {
            canvas.keyPressed(down);
        }
        assertArrayEquals(last, rows(null, 20, h));
    }

    @Test
    public void cancelEndsTheMidletWithPointsUnchanged()
    {
        canvas.keyPressed(-7);
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
        assertEquals(0, midlet.getMainCanvas().points);
    }

    @Test
    public void sendCreditsThePointsAndUnpaidEndsTheMidlet() throws Exception
    {
        canvas.keyPressed(-6);
        assertEquals(GameData.levelPoints[0], midlet.getMainCanvas().points);
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());

        // Restarts with billing forced to paid, so FIRE should switch to the main canvas and its
        // score board should show the first level's points.
        start();
        SmsBilling.paid = true;
        canvas.keyPressed(canvas.getKeyCode(Canvas.FIRE));
        // The flag is static and would carry into later tests, so it is reset at once.
        SmsBilling.paid = false;
        assertSame(midlet.getMainCanvas(), current());
        assertEquals(GameData.levelPoints[0], midlet.getMainCanvas().scoreBoard.score);
    }
}
