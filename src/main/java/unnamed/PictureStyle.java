package unnamed;

import com.luck.picture.lib.style.PictureParameterStyle;

/**
 * The look of the image picker.
 */
public class PictureStyle {

    /**
     * The picker's default style, with the selection count shown on the done button.
     */
    public static PictureParameterStyle getStyle() {
        return PictureParameterStyle.ofSelectTotalStyle();
    }
}
