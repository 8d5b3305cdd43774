package unnamed;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Checks of what users type as a mobile number or a bank card number.
 */
public final class PhoneUtils {
    /** A mainland mobile number: 11 digits starting with 13 to 19. */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    private PhoneUtils() {
    }

    public static boolean isMobileNumber(String mobile) {
        return !TextUtils.isEmpty(mobile) && MOBILE.matcher(mobile.trim()).matches();
    }

    /** Same as {@link #isMobileNumber(String)}. */
    public static boolean isPhoneNumber(String mobile) {
        return isMobileNumber(mobile);
    }

    /** A bank card number: 16 to 19 digits whose last digit is the Luhn check digit. */
    public static boolean isValidCardNo(String cardNo) {
        if (cardNo == null) {
            return false;
        }
        String digits = cardNo.replace(" ", "");
        if (!digits.matches("\\d{16,19}")) {
            return false;
        }
        int sum = 0;
        boolean doubled = false;
        for (int i = digits.length() - 1; i >= 0; i--) {
            int d = digits.charAt(i) - '0';
            if (doubled) {
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
            doubled = !doubled;
        }
        return sum % 10 == 0;
    }
}
