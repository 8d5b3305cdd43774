package unnamed;

/**
 * Serializes one field value, handed on to the Alipay SDK's value serializer, which picks the
 * converter for the value's class (and throws IllegalArgumentException when none fits).
 */
public final class ValueSerializer {
    private ValueSerializer() {
    }

    public static Object serialize(Object value) {
        return com.alipay.sdk.m.e.f.b(value);
    }
}
