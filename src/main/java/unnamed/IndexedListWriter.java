/*
 * dispatch fetches the handler at the given index and calls its handle method with this chain and
 * the input, skipping a null entry. The one-argument constructor passes 0 as the second value.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

public class IndexedListWriter extends AbstractChain<ChainInput, ChainHandler> {
    public IndexedListWriter(List<ChainHandler> newLinesCount) {
        this(newLinesCount, 0);
    }

    public IndexedListWriter(List<ChainHandler> resultWriter, int e) {
        super(resultWriter,e);
    }


    @Override
    public void dispatch(ChainInput succWriterIndex, List<ChainHandler> resultLines, int index) throws IOException {
        ChainHandler line = resultLines.get(index);
        if(line!=null) {
            line.handle(this, succWriterIndex);
        }
    }
}
