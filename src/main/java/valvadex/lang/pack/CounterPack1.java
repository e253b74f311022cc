package valvadex.lang.pack;

/** Counters of a cycle. */
public class CounterPack1 extends Pack {
    public long starttime;
    public int containerKey;
    public int cpu_cores;
    public int metering;
    public int host_ip;
    public float cpu;
    public float disk;
    public short[] active_tx_slice;
    public int active_tx_count;
    public short[] active_stat;
}
