/*
 * Error code string constants.
 */
package valvadex.notice;

public class VALVADEX_ERROR {
    public static final String lost_trace = "lost_trace";
}
