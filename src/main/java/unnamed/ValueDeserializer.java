package unnamed;

import java.lang.reflect.Type;

/**
 * Deserializes one JSON value to the given type, handed on to the Alipay SDK's value
 * deserializer, which picks the converter for the type (null when none gives a value).
 */
public final class ValueDeserializer {
    private ValueDeserializer() {
    }

    public static Object deserialize(Object json, Type type) {
        return com.alipay.sdk.m.e.e.a(json, type);
    }
}
