package valvadex.agent.counter;

import valvadex.lang.pack.CounterPack1;

public interface ICounterTask {
    void process(CounterPack1 pack);
}
