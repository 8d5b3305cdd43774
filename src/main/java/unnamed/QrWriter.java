package unnamed;

import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/**
 * Encodes text as a QR code of the given size with zxing's QRCodeWriter.
 */
public class QrWriter {

    public BitGrid encode(String contents, QrFormat format, int width, int height, Map<HintKey, Object> hints)
            throws EncodeException {
        Map<EncodeHintType, Object> zxingHints = new EnumMap<>(EncodeHintType.class);
        if (hints != null) {
            for (Map.Entry<HintKey, Object> hint : hints.entrySet()) {
                zxingHints.put(hint.getKey().type, hint.getValue());
            }
        }
        try {
            return new BitGrid(new QRCodeWriter().encode(contents, format.format, width, height, zxingHints));
        } catch (WriterException | IllegalArgumentException e) {
            throw new EncodeException(e);
        }
    }
}
