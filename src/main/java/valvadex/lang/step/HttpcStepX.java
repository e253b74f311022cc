package valvadex.lang.step;

/** HTTP call step. */
public class HttpcStepX {
    public static int VERSION;
}
