// stand-in for the operator's sms billing, which is not rebuilt: answers unpaid
public class SmsBilling
{

    // set by tests only
    static boolean paid;

    static boolean pay()
    {
        return paid;
    }
}
