/*
 * Tests the counter tasks against a local server socket that stands in for the collector, counting
 * keywords in what the agent writes to it. Settings changed here live in singletons and static
 * fields, so they carry over to later tests in the same JVM.
 */
package valvadex.agent.counter.task;

import static org.junit.Assert.*;

import java.io.*;
import java.net.*;

import org.junit.*;

import valvadex.agent.*;
import valvadex.agent.api.trace.*;
import valvadex.agent.conf.*;
import valvadex.agent.trace.*;
import valvadex.lang.pack.*;
import valvadex.lang.step.*;
import valvadex.util.*;

public class CounterTaskTest {
    static Configure conf = Configure.getInstance();
    static ServerSocket collector;
    static InputStream in;

    @BeforeClass
    public static void start() throws IOException {
        // Port 0 picks a free port, set before any send so TcpSession connects here.
        conf.server_port = (collector = new ServerSocket(0)).getLocalPort();
    }

    static int received(String word) throws Exception {
        // Accepts the agent's connection on first use and reads all later data from it.
        if (in == null)
            in = collector.accept().getInputStream();
        Thread.sleep(500);
        byte[] b = new byte[in.available()];
        in.read(b);
        // Counts occurrences, e.g. "a X b X" split on X gives three parts and so 2; the -1 keeps a
        // trailing empty part.
        return new String(b).split(word, -1).length - 1;
    }

    static TraceContext tx(String host, int age) {
        TraceContext ctx = TxTrace.startTx(host, "/");
        // Backdates the start so the context is already age milliseconds old.
        ctx.start_time -= age;
        return ctx;
    }

    @Test
    public void shutdownMarkerSendsOneEvent() throws Exception {
        File marker = new File("valvadex_" + SysJMX.getProcessPID() + ".shutdown");
        marker.createNewFile();
        AgentInfo task = new AgentInfo();
        task.process(new CounterPack1());
        task.process(new CounterPack1());
        assertFalse(marker.exists());
        // Two runs must still produce one shutdown event and remove the marker.
        assertEquals(1, received("SILENT_SHUTDOWN"));
    }

    @Test
    public void systemCpuOfTheSelectedCollector() {
        CounterPack1 pack = new CounterPack1();
        new ResSysCPU().process(pack);
        ResSysCPU.sysmon.process(pack);
        assertEquals(Runtime.getRuntime().availableProcessors(), pack.cpu_cores);
        assertEquals(pack.cpu_cores, pack.metering);
        // A delta of 50 around 50 accepts any percent from 0 to 100.
        assertEquals(50, pack.cpu, 50);
        // Expects a readable /proc/stat and no Kubernetes variable.
        assertEquals(4, ConfSysMon.findType());
        ConfSysMon.sysmon_type = "shell";
        assertEquals(6, ConfSysMon.findType());
        ConfSysMon.aws_ecs_enabled = true;
        assertEquals(2, ConfSysMon.findType());
    }

    @Test
    public void activeTransactionsAndTheirRules() throws Exception {
        conf.tx_active_timeout = 8500;
        conf.auto_thread_kill_enabled = conf.auto_thread_kill_warning_enabled = true;
        conf.auto_thread_kill_elapsed = 1000;
        conf.auto_thread_kill_domain.add("bad".hashCode());
        // Ages 0, 4000, 9000 and 5000 ms; only the 9000 ms one exceeds the 8500 ms timeout and is
        // expected to be closed.
        TraceContext[] t = { tx("h", 0), tx("h", 4000), tx("h", 9000), tx("bad", 5000) };
        t[1].sql = new SqlStepX();
        t[2].active_httpc_hash = 1;
        (t[3].thread = new Thread(() -> { while (true) Thread.yield(); })).start();
        CounterPack1 pack = new CounterPack1();
        new ServiceActiveTransaction().process(pack);
        // A second pass on a fresh pack must not raise a second kill alert.
        new ServiceActiveTransaction().process(new CounterPack1());
        assertArrayEquals(new short[] { 1, 2, 1 }, pack.active_tx_slice);
        assertArrayEquals(new short[] { 2, 1, 1, 0, 0 }, pack.active_stat);
        assertEquals(4, pack.active_tx_count);
        assertTrue(t[2].closed && !t[1].closed && !t[1].thread_auto_killed);
        // The spinning thread is expected to end within two seconds through the auto-kill rule.
        t[3].thread.join(2000);
        assertFalse(t[3].thread.isAlive());
        assertEquals(1, received("AUTO_THREAD_KILL"));
    }
}
