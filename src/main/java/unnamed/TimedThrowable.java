/*
 * Pairs a throwable with a caller-supplied millisecond timestamp in final fields, in a class
 * marked Serializable.
 */
package unnamed;

import java.io.Serializable;

public class TimedThrowable implements Serializable {
    public final Throwable throwable;
    public final long timestampMillis;

    public TimedThrowable(
            Throwable throwable, long timestampMillis) {
        this.throwable = throwable;
        this.timestampMillis = timestampMillis;
    }
}
