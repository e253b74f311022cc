/*
 * Holds a static HTTP-client step version number.
 */
package valvadex.lang.step;

public class HttpcStepX {
    public static int VERSION;
}
