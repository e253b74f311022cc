package valvadex.agent.counter.task;

import static org.junit.Assert.*;

import java.io.*;
import java.net.*;
import java.nio.file.*;

import org.junit.*;

import valvadex.agent.Configure;
import valvadex.agent.api.trace.TxTrace;
import valvadex.agent.conf.ConfSysMon;
import valvadex.agent.counter.task.res.SystemLinuxTask;
import valvadex.agent.trace.*;
import valvadex.lang.pack.CounterPack1;
import valvadex.lang.step.SqlStepX;
import valvadex.util.SysJMX;

public class CounterTaskTest {
    static ServerSocket collector;
    static BufferedReader in;
    static Configure conf;

    @BeforeClass
    public static void start() throws Exception {
        collector = new ServerSocket(0);
        Path home = Files.createTempDirectory("valvadex");
        Files.write(home.resolve("valvadex.conf"), ("server_port=" + collector.getLocalPort() + "\nsysmon_type=linux\n").getBytes());
        System.setProperty("valvadex.home", home.toString());
        conf = Configure.getInstance();
    }

    // Lines the collector got within a second.
    static String received() throws IOException {
        if (in == null) {
            Socket s = collector.accept();
            s.setSoTimeout(1000);
            in = new BufferedReader(new InputStreamReader(s.getInputStream()));
        }
        String lines = "";
        try {
            for (String l; (l = in.readLine()) != null;)
                lines += l + "\n";
        } catch (SocketTimeoutException e) {
        }
        return lines;
    }

    static TraceContext tx(String host, int age) {
        TraceContext ctx = TxTrace.startTx(host, "/t");
        ctx.start_time -= age;
        return ctx;
    }

    @Test
    public void shutdownMarkerSendsOneEvent() throws Exception {
        AgentInfo task = new AgentInfo();
        File marker = new File(System.getProperty("valvadex.home"), "valvadex_" + SysJMX.getProcessPID() + ".shutdown");
        marker.createNewFile();
        task.process(new CounterPack1());
        task.process(new CounterPack1());
        assertFalse(marker.exists());
        assertEquals(1, received().split("SILENT_SHUTDOWN", -1).length - 1);
    }

    @Test
    public void systemCpu() {
        CounterPack1 pack = new CounterPack1();
        ResSysCPU task = new ResSysCPU();
        task.process(pack);
        task.process(pack);
        assertTrue(ResSysCPU.sysmon instanceof SystemLinuxTask);
        assertEquals(Runtime.getRuntime().availableProcessors(), pack.metering);
        assertEquals(pack.metering, pack.cpu_cores);
        assertTrue(pack.cpu >= 0 && pack.cpu <= 100);
    }

    @Test
    public void findTypeRules() {
        ConfSysMon.aws_ecs_enabled = true;
        assertEquals(2, ConfSysMon.findType());
        ConfSysMon.aws_ecs_enabled = false;
        ConfSysMon.sysmon_type = "shell";
        assertEquals(6, ConfSysMon.findType());
        ConfSysMon.sysmon_type = "";
        assertEquals(System.getenv("KUBERNETES_SERVICE_HOST") == null ? 4 : 3, ConfSysMon.findType());
    }

    @Test
    public void activeTransactions() {
        TraceContext[] t = { tx("a", 0), tx("a", 4000), tx("a", 9000) };
        t[1].sql = new SqlStepX();
        t[2].httpc_host_hash = t[2].active_httpc_hash = 1;
        CounterPack1 pack = new CounterPack1();
        new ServiceActiveTransaction().process(pack);
        for (TraceContext ctx : t)
            TxTrace.endTx(ctx, null);
        assertArrayEquals(new short[] { 1, 1, 1 }, pack.active_tx_slice);
        assertArrayEquals(new short[] { 1, 1, 1, 0, 0 }, pack.active_stat);
        assertEquals(3, pack.active_tx_count);
    }

    @Test
    public void timeoutEndsOnlyTheOverLongOne() {
        conf.tx_active_timeout = 10000;
        TraceContext old = tx("a", 11000), young = tx("a", 1000);
        new ServiceActiveTransaction().process(new CounterPack1());
        conf.tx_active_timeout = 0;
        assertTrue(old.closed);
        assertFalse(young.closed);
        TxTrace.endTx(young, null);
    }

    @Test
    public void autoKillStopsAThreadOnceInTheDomain() throws Exception {
        conf.auto_thread_kill_enabled = conf.auto_thread_kill_warning_enabled = true;
        conf.auto_thread_kill_elapsed = 1000;
        conf.auto_thread_kill_domain.add("bad".hashCode());
        TraceContext[] t = new TraceContext[2];
        Thread[] threads = new Thread[2];
        for (int i = 0; i < 2; i++) {
            int n = i;
            threads[i] = new Thread(() -> {
                t[n] = tx(n == 0 ? "bad" : "good", 5000);
                while (true)
                    Thread.yield();
            });
            threads[i].setDaemon(true);
            threads[i].start();
        }
        Thread.sleep(300);
        received();
        new ServiceActiveTransaction().process(new CounterPack1());
        new ServiceActiveTransaction().process(new CounterPack1());
        threads[0].join(2000);
        assertFalse(threads[0].isAlive());
        assertTrue(threads[1].isAlive());
        assertEquals(1, received().split("AUTO_THREAD_KILL", -1).length - 1);
    }
}
