/*
 * Marker interface, with no members, tied to a protobuf MessageLite type.
 */
package unnamed;

import com.google.protobuf.MessageLite;

public interface ExtensionLite<T extends MessageLite> {}
