package unnamed;

import com.google.zxing.BarcodeFormat;

/**
 * Barcode formats QrWriter can write, handed on to zxing's BarcodeFormat.
 */
public enum QrFormat {
    QR_CODE(BarcodeFormat.QR_CODE);

    final BarcodeFormat format;

    QrFormat(BarcodeFormat format) {
        this.format = format;
    }
}
