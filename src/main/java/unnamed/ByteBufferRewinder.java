/*
 * Lets Glide re-read a ByteBuffer from its start. The Factory wraps each buffer in a rewinder, and
 * rewindAndGet resets the position before handing back the same buffer.
 */
package unnamed;

import androidx.annotation.NonNull;
import java.nio.Buffer;
import java.nio.ByteBuffer;

import com.bumptech.glide.load.data.DataRewinder;

public class ByteBufferRewinder implements DataRewinder<ByteBuffer> {
    public final ByteBuffer buffer;

    public ByteBufferRewinder(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    /**
     * Only the position returns to zero; the limit and contents stay as they are. Calling position
     * through Buffer binds to the method every Java runtime has, not to the ByteBuffer override
     * added in Java 9.
     */
    @NonNull
    @Override
    public ByteBuffer rewindAndGet() {
        ((Buffer) buffer).position(0);
        return buffer;
    }

    /**
     * The rewinder holds no resources of its own, so there is nothing to release.
     */
    @Override
    public void cleanup() {
        // Do nothing.
    }

    public static class Factory implements DataRewinder.Factory<ByteBuffer> {

        @Override
        @NonNull
        public DataRewinder<ByteBuffer> build(ByteBuffer data) {
            return new ByteBufferRewinder(data);
        }

        @Override
        @NonNull
        public Class<ByteBuffer> getDataClass() {
            return ByteBuffer.class;
        }
    }
}
