public class GameState
{

    // 0 for a new game
    int status;

    int getStatus()
    {
        return status;
    }
}
