// the score that the main screen shows
public class ScoreBoard
{

    int score;

    void update(int points)
    {
        score = points;
    }
}
