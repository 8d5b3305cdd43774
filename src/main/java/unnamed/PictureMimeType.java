package unnamed;

/**
 * The picker's media kinds, handed on to PictureSelector's PictureMimeType.
 */
public class PictureMimeType {

    /**
     * Images only.
     */
    public static int ofImage() {
        return com.luck.picture.lib.config.PictureMimeType.ofImage();
    }
}
