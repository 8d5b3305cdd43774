package unnamed;

import android.icu.text.Transliterator;
import android.os.Build;

/**
 * Chinese characters to toneless lower-case pinyin, one syllable after another with no spaces
 * ("北京" gives "beijing"); other characters stay as they are. Uses the platform's ICU
 * transliterator (Android 10 and later); on older systems the text is returned unchanged.
 */
public final class PinyinUtil {
    private static Transliterator hanToLatin;

    private PinyinUtil() {
    }

    public static synchronized String toPinyin(String text) {
        if (text == null) {
            return "";
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return text;
        }
        if (hanToLatin == null) {
            hanToLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            String ch = new String(Character.toChars(cp));
            if (Character.UnicodeScript.of(cp) == Character.UnicodeScript.HAN) {
                out.append(hanToLatin.transliterate(ch).trim());
            } else {
                out.append(ch);
            }
            i += Character.charCount(cp);
        }
        return out.toString();
    }

    /** Same as {@link #toPinyin(String)}. */
    public static String getPinyin(String text) {
        return toPinyin(text);
    }
}
