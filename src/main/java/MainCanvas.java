/*
 * Paints the main screen as a black background with the score board's score drawn in white near
 * the top left corner.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class MainCanvas extends Canvas
{

    int points;
    int level;
    ScoreBoard scoreBoard = new ScoreBoard();

    protected void paint(Graphics g)
    {
        g.setColor(0x000000);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(0xffffff);
        g.drawString("" + scoreBoard.score, 10, 20, Graphics.LEFT | Graphics.TOP);
    }
}
