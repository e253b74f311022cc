package valvadex.agent.counter.task.res;

import java.io.IOException;
import java.util.*;

import valvadex.agent.counter.ICounterTask;
import valvadex.lang.pack.CounterPack1;

/** System CPU by vmstat. */
public class SystemShellTask implements ICounterTask {
    public void process(CounterPack1 pack) {
        try {
            String[] lines = new Scanner(new ProcessBuilder("vmstat", "1", "2").start().getInputStream()).useDelimiter("\\A").next().split("\n");
            int id = Arrays.asList(lines[1].trim().split(" +")).indexOf("id");
            pack.cpu = 100 - Float.parseFloat(lines[3].trim().split(" +")[id]);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
