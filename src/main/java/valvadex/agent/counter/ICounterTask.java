/*
 * One metric step that Main calls on each tick to fill the shared CounterPack1.
 */
package valvadex.agent.counter;

import valvadex.lang.pack.*;

public interface ICounterTask {
    void process(CounterPack1 pack);
}
