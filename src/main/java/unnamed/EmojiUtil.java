package unnamed;

/**
 * Tells whether a text holds emoji, which the server's text fields don't take.
 */
public class EmojiUtil {

    private EmojiUtil() {
    }

    /** True when any character of text is an emoji or an emoji joiner/modifier. */
    public static boolean containsEmoji(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); ) {
            int c = text.codePointAt(i);
            if (isEmoji(c)) {
                return true;
            }
            i += Character.charCount(c);
        }
        return false;
    }

    private static boolean isEmoji(int c) {
        return (c >= 0x1F000 && c <= 0x1FAFF)     // pictographs, emoticons, flags, transport
                || (c >= 0x2600 && c <= 0x27BF)   // miscellaneous symbols, dingbats
                || (c >= 0x2300 && c <= 0x23FF)   // watch, hourglass, media keys
                || (c >= 0x2B00 && c <= 0x2BFF)   // stars, arrows
                || c == 0x200D || c == 0x20E3     // zero-width joiner, keycap
                || (c >= 0xFE00 && c <= 0xFE0F);  // variation selectors
    }
}
