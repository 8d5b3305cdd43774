package unnamed;

import java.lang.reflect.Type;

/**
 * Turns a JSON value into an object of the given type, for the types it supports.
 */
public interface ObjectDeserializer {
    Object deserialize(Object src, Type type);

    boolean supports(Class<?> type);
}
