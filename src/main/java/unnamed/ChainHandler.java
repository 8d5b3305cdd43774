package unnamed;

import java.io.IOException;

/**
 * One step of an IndexedListWriter; it calls chain.proceed(input) to let the next step run.
 */
public interface ChainHandler {
    void handle(IndexedListWriter chain, ChainInput input) throws IOException;
}
