/**
 * Stands for Play Billing's table of fixed results that the client reports without asking the
 * Play service: c billing unavailable, d a connect already in progress, i OK, j the client closed.
 */
package w1;

public final class t_2 {
    public static final g_2 c = new g_2(3, "Billing service unavailable on device.");
    public static final g_2 d = new g_2(5, "Client is already in the process of connecting to billing service.");
    public static final g_2 i = new g_2(0, "");
    public static final g_2 j = new g_2(-1, "Service connection is disconnected.");

    private t_2() {
    }
}
