/*
 * Unchecked exception for a lite protobuf message with missing required fields; it can be
 * converted to the checked InvalidProtocolBufferException.
 */
package unnamed;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;

import java.util.List;

public final class MissingFieldException extends RuntimeException {
    public final List<String> missingFields = null;

    public MissingFieldException(MessageLite message) {
        super(
                "Message was missing required fields.  (Lite runtime could not determine which fields were missing).");
    }

    /**
     * The converted exception carries the same message text.
     */
    public final InvalidProtocolBufferException toInvalidProtocolBufferException() {
        return new InvalidProtocolBufferException(this.getMessage());
    }
}
