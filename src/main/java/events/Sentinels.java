/*
 * Holds one shared instance and three Token constants, each created once at class load with its
 * own random value.
 */
package events;

public final class Sentinels {
    public static final Sentinels INSTANCE = new Sentinels();

    public static final Token FIRST_TOKEN = new Token();
    public static final Token SECOND_TOKEN = new Token();
    public static final Token THIRD_TOKEN = new Token();
}
