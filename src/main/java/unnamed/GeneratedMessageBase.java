/*
 * Abstract base for protobuf message parsers, holding one shared empty ExtensionRegistryLite for
 * subclasses to use.
 */
package unnamed;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;

public abstract class GeneratedMessageBase<MessageType extends MessageLite>
        implements Parser<MessageType> {

    public static final ExtensionRegistryLite EXTENSION_REGISTRY = ExtensionRegistryLite.getEmptyRegistry();

}
