/*
 * SQL step attached to a TraceContext, holding dbc and start_time values.
 */
package valvadex.lang.step;

public class SqlStepX {
    public int dbc, start_time;
}
