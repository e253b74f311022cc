package valvadex.agent.counter;

import valvadex.lang.pack.CounterPack1;

/** Fills the counter pack each cycle. */
public interface ICounterTask {
    void process(CounterPack1 pack);
}
