/*
 * Per-tick metrics pack that the counter tasks fill and Main sends.
 */
package valvadex.lang.pack;

public class CounterPack1 extends Pack {
    public long starttime;
    public int containerKey, cpu_cores, metering, host_ip, active_tx_count;
    public float cpu, disk;
    public short[] active_tx_slice, active_stat;
}
