package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.CompoundButton;

import androidx.core.widget.TintableCompoundButton;

import java.lang.reflect.Field;

/**
 * Reads and writes the tint and the drawable of a CompoundButton across API levels. Below API 21,
 * tinting works only for buttons implementing TintableCompoundButton. Other buttons are left
 * untouched by the setters, and the getters return null for them.
 */
public final class CompoundButtonCompat {

    public static final String TAG = "CompoundButtonCompat";

    /**
     * Reflective handle to the private drawable field, shared by all calls. It stays null when the
     * lookup or a later access failed.
     */
    public static Field sButtonDrawableField;
    /**
     * This is set after the first lookup whether or not it succeeded, so a missing field is not
     * searched for again on every call.
     */
    public static boolean sButtonDrawableFieldFetched;

    /**
     * Sets the tint list of the CompoundButton's button drawable.
     *
     * @param button   The CompoundButton
     * @param tintList The tint list to apply
     */
    public static void setButtonTintList(@NonNull CompoundButton button, @Nullable ColorStateList tintList) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            button.setButtonTintList(tintList);
        } else if (button instanceof TintableCompoundButton) {
            ((TintableCompoundButton) button).setSupportButtonTintList(tintList);
        }
    }

    /**
     * Returns the tint applied to the button drawable, if specified.
     *
     * @param button The CompoundButton
     * @return the tint applied to the button drawable
     */
    @Nullable
    public static ColorStateList getButtonTintList(@NonNull CompoundButton button) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return button.getButtonTintList();
        } else if (button instanceof TintableCompoundButton) {
            return ((TintableCompoundButton) button).getSupportButtonTintList();
        }
        return null;
    }

    /**
     * Returns the blending mode used to apply the tint to the button drawable
     *
     * @param button The CompoundButton
     * @return the blending mode used to apply the tint to the button drawable
     */
    @Nullable
    public static PorterDuff.Mode getButtonTintMode(@NonNull CompoundButton button) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return button.getButtonTintMode();
        } else if (button instanceof TintableCompoundButton) {
            return ((TintableCompoundButton) button).getSupportButtonTintMode();
        }
        return null;
    }

    /**
     * Specifies the blending mode used to apply the tint specified by {@link
     * #setButtonTintList(CompoundButton,ColorStateList)} to the button drawable.
     *
     * @param button   The CompoundButton
     * @param tintMode the blending mode used to apply the tint
     */
    public static void setButtonTintMode(@NonNull CompoundButton button, @Nullable PorterDuff.Mode tintMode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            button.setButtonTintMode(tintMode);
        } else if (button instanceof TintableCompoundButton) {
            ((TintableCompoundButton) button).setSupportButtonTintMode(tintMode);
        }
    }

    /**
     * Returns the drawable used as the button graphic.
     *
     * @param button The CompoundButton
     * @return the drawable used as the button graphic or {@code null} if it
     * cannot be read
     */
    @Nullable
    public static Drawable getButtonDrawable(@NonNull CompoundButton button) {
        // API 23 and later have a public getter, so no reflection or caching is involved.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return button.getButtonDrawable();
        }

        // Before API 23 the drawable is only reachable through the private field
        if (!sButtonDrawableFieldFetched) {
            try {
                sButtonDrawableField = CompoundButton.class.getDeclaredField("mButtonDrawable");
                sButtonDrawableField.setAccessible(true);
            } catch (NoSuchFieldException e) {
            }
            // The lookup is marked as done even after NoSuchFieldException. The handle then stays
            // null, and every later call returns null.
            sButtonDrawableFieldFetched = true;
        }

        if (sButtonDrawableField != null) {
            try {
                return (Drawable) sButtonDrawableField.get(button);
            } catch (IllegalAccessException e) {
                // Dropping the handle makes later calls return null at once instead of failing
                // again.
                sButtonDrawableField = null;
            }
        }
        return null;
    }
}
