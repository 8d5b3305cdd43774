package unnamed;

import com.google.zxing.EncodeHintType;

/**
 * Keys of the hints given to QrWriter.encode, handed on to zxing's EncodeHintType.
 */
public enum HintKey {
    CHARACTER_SET(EncodeHintType.CHARACTER_SET);

    final EncodeHintType type;

    HintKey(EncodeHintType type) {
        this.type = type;
    }
}
