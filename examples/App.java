/*
 * Demo that opens four transactions on separate threads and closes them after 6, 14, 22 and 30
 * seconds, so they are active at different ages; the second is marked as in SQL and the third as
 * in an outgoing HTTP call.
 */
import valvadex.agent.api.trace.*;
import valvadex.agent.trace.*;
import valvadex.lang.step.*;

public class App {
    public static void main(String[] args) throws Exception {
        for (int i = 0; i < 4; i++) {
            // Copies the loop index so each thread's lambda captures its own value.
            int n = i;
            new Thread(() -> {
                TraceContext ctx = TxTrace.startTx("shop.example.com", "/order/" + n);
                if (n == 1)
                    ctx.sql = new SqlStepX();
                if (n == 2)
                    ctx.httpc_host_hash = ctx.active_httpc_hash = "pay.example.com".hashCode();
                try {
                    Thread.sleep(6000 + n * 8000);
                } catch (InterruptedException e) {
                }
                TxTrace.endTx(ctx, null);
            }).start();
        }
        Thread.sleep(32000);
    }
}
