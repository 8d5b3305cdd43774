package unnamed;

public abstract class GeneratedMessageBase<MessageType extends ProtoMessage>
        implements ProtoMessageMarker<MessageType> {

    /**
     * One registry shared by all subclasses, taken from the global instance.
     */
    public static final ExtensionRegistry EXTENSION_REGISTRY = ExtensionRegistry.getGlobalInstance();

}
