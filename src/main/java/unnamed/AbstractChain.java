package unnamed;

import java.io.IOException;
import java.util.List;

/**
 * A chain of handlers walked by index: proceed hands the input to the handler at the current
 * index and moves on, so a handler that calls proceed again passes the input to the next one.
 */
public abstract class AbstractChain<I, H> {
    public final List<H> handlers;
    public int index;

    public AbstractChain(List<H> handlers, int index) {
        this.handlers = handlers;
        this.index = index;
    }

    /**
     * Does nothing once every handler has had its turn.
     */
    public void proceed(I input) throws IOException {
        if (index < handlers.size()) {
            dispatch(input, handlers, index++);
        }
    }

    public abstract void dispatch(I input, List<H> handlers, int index) throws IOException;
}
