/*
 * Shows a full-screen end-of-trial screen: black background, wrapped message text and a two-label
 * soft key bar. A Timer repaints it every 300 ms from construction until a soft key or FIRE ends
 * the trial. Left soft or FIRE adds the current level's points to the main canvas score only while
 * game.getStatus() is 0, then reports success to the midlet. Right soft reports failure, and
 * UP/DOWN scroll through the midlet.
 */
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class TrialCanvas extends Canvas
{
    
    // constants
    static final int LEFT_SOFT = 90000001;
    static final int RIGHT_SOFT = 90000002;
    
    // context
    Midlet midlet;
    GameState game;
    
    /**
     * Inserted into the message built in paint.
     */
    static String[] softKeyLabels = new String[] {"左软键", "右软键" };
    static String[] modeNames = new String[] {"教学模式", "迷图模式", "计时模式", "编辑模式" };
    
    TrialCanvas(Midlet midlet)
    {

        setFullScreenMode(true);
                
        this.midlet = midlet;
        game = new GameState();
        
        startTimer();
    }
    

    /**
     * Fixed size used for all layout in paint instead of the real screen size; the soft key bar
     * starts at 220 - 23 = 197.
     */
    public int getHeight()
    {
        return 220;
    }

    public int getWidth()
    {
        return 176;
    }

    protected void keyPressed(int keyCode)
    {
        int k = mapKey(keyCode);
        
        switch (k)
        {
        case LEFT_SOFT:
        case FIRE:
        
            // unlock only when the game state allows it
            if (game.getStatus() == 0)
            {
                // Adds levelPoints for the main canvas level to its running points; the score
                // board is then updated with the new total.
                midlet.getMainCanvas().points += GameData.levelPoints[midlet.getMainCanvas().level];
                midlet.getMainCanvas().scoreBoard.update(midlet.getMainCanvas().points);
                // The timer is stopped before endTrial so repaints end with this screen.
                stopTimer();
            
                midlet.endTrial(true);
            }
            break;
        case RIGHT_SOFT:
            stopTimer();
            midlet.endTrial(false);
            break;
            
        case DOWN:
            midlet.scrollDown();
            break;
        case UP:
            midlet.scrollUp();
            break;
        
        }
    }
    
    public int mapKey(int keyCode)
    {
        // Soft keys are matched by several raw codes; other keys go to getGameAction, whose result
        // may match no case and be ignored.
        if (keyCode == -22 || keyCode == -6 || keyCode == 22)
        {
            return LEFT_SOFT;
        }
        
        if (keyCode == -21 || keyCode == -7 || keyCode == 21)
        {
            return RIGHT_SOFT;
        }
        
        // gets the "universal" key code if possible
        return getGameAction(keyCode);
    }
    
    // -------------------------------------------------------------------------
    // Drawing
    // -------------------------------------------------------------------------

    // the "trial time is over" message
    protected void paint(Graphics g)
    {
        g.setClip(0, 0, getWidth(), getHeight());

        String msg = "您已经在此比赛地点试玩了10分钟,如果想继续玩请按" +
                      softKeyLabels[0] + 
                      "发送短信永久开通（收费一元）。按" + softKeyLabels[1] +
                      "返回.^欢迎加入星河游戏玩家群：12345678。";

        // background
        g.setColor(0x000000);
        g.fillRect(0, 0, getWidth(), getHeight());
        
        // message text
        g.setColor(0xffffff);
        // Text box starts at (10, 20) and is 176 - 20 = 156 wide and 220 - 50 = 170 high.
        midlet.drawWrappedText(g, msg, 10, 20, getWidth() - 20, getHeight() - 50);

        // soft key bar
        g.setColor(0x87e1ff);
        g.fillRect(0, getHeight() - 23, getWidth(), 23);
        g.setColor(0x000000);

        g.drawString("发送", 4, getHeight() - 20, Graphics.LEFT | Graphics.TOP);

        g.drawString("取消", getWidth() - 4, getHeight() - 20,
                Graphics.RIGHT| Graphics.TOP);
    }

    
    // -------------------------------------------------------------------------
    // Repainting
    // -------------------------------------------------------------------------

	public void startTimer()
	{
		refreshTimer = new Timer();
		refreshTask = new RefreshTask(this);
		// The first repaint runs at once, then one every 300 ms.
		refreshTimer.schedule(refreshTask, 0, 300);
	}

	public void stopTimer()
	{
		// A cancelled Timer cannot be rescheduled, so startTimer builds a new Timer and task each
		// time.
		refreshTimer.cancel();
	}

	/**
	 * Repaints the canvas every 300 ms.
	 */
	Timer refreshTimer;
	TimerTask refreshTask;
	static class RefreshTask extends TimerTask
	{
		private final TrialCanvas target;
		
		RefreshTask(TrialCanvas target)
		{
			this.target = target;
		}
		
		public void run()
		{
			target.repaint();
		}
	}
}
