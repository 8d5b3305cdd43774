package unnamed;

/**
 * Thrown by QrWriter when the content can't be encoded (zxing's WriterException).
 */
public class EncodeException extends Exception {
    public EncodeException(Throwable cause) {
        super(cause);
    }
}
