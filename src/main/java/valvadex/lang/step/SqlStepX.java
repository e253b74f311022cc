package valvadex.lang.step;

/** A SQL step. */
public class SqlStepX {
    public int dbc;
    public int start_time;
}
