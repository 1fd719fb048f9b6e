public class GameData
{

    // points each level is worth
    static int[] levelPoints = new int[] {10, 20, 30 };
}
