/*
 * Runs vmstat for two one-second samples and sets CPU to 100 minus the idle value of the second
 * sample, located by the "id" header column.
 */
package valvadex.agent.counter.task.res;

import java.io.*;
import java.util.*;

import valvadex.agent.counter.*;
import valvadex.lang.pack.*;

public class SystemShellTask implements ICounterTask {
    public void process(CounterPack1 pack) {
        try {
            String[] lines = new Scanner(new ProcessBuilder("vmstat", "1", "2").start().getInputStream()).useDelimiter("\\A").next().split("\n");
            pack.cpu = 100 - Float.parseFloat(lines[3].trim().split(" +")[Arrays.asList(lines[1].trim().split(" +")).indexOf("id")]);
        } catch (IOException e) {
            // Rethrown unchecked so Main's per-task handler logs it.
            throw new RuntimeException(e);
        }
    }
}
