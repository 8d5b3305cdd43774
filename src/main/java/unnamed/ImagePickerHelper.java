package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one image (gallery, with a camera tile) through PictureSelector for an activity. The
 * activity hands its onActivityResult to {@link #handleActivityResult}; the listener of the pick
 * with that request code then gets the local path of the image (compressed where possible), or an
 * empty list when the pick was cancelled.
 */
public class ImagePickerHelper {
    private final Context context;
    private int requestCode = -1;
    private OnPickerListener listener;

    /** The picked images' local paths for the request code given to pick. */
    public interface OnPickerListener {
        void onImagePick(int requestCode, List<String> data);
    }

    /** The context must be the activity whose results are handed to this helper. */
    public ImagePickerHelper(Context context) {
        this.context = context;
    }

    public void pick(int requestCode, OnPickerListener listener) {
        this.requestCode = requestCode;
        this.listener = listener;
        PictureSelector.create((Activity) context)
                .openGallery(com.luck.picture.lib.config.PictureMimeType.ofImage())
                .imageEngine(PictureImageEngine.createEngine())
                .selectionMode(PictureConfig.SINGLE)
                .isCamera(true)
                .isCompress(true)
                .forResult(requestCode);
    }

    /** Same as {@link #pick(int, OnPickerListener)}. */
    public void pickImage(int requestCode, OnPickerListener listener) {
        pick(requestCode, listener);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (listener == null || requestCode != this.requestCode) {
            return;
        }
        OnPickerListener pending = listener;
        listener = null;
        List<String> paths = new ArrayList<>();
        if (resultCode == Activity.RESULT_OK && data != null) {
            for (LocalMedia media : PictureSelector.obtainMultipleResult(data)) {
                String path = path(media);
                if (!TextUtils.isEmpty(path)) {
                    paths.add(path);
                }
            }
        }
        pending.onImagePick(requestCode, paths);
    }

    /** Same as {@link #handleActivityResult(int, int, Intent)}. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        handleActivityResult(requestCode, resultCode, data);
    }

    /** The best local file of a picked image: compressed, cropped, copied (Android Q), real, as given. */
    private static String path(LocalMedia media) {
        if (media.isCompressed() && !TextUtils.isEmpty(media.getCompressPath())) {
            return media.getCompressPath();
        }
        if (media.isCut() && !TextUtils.isEmpty(media.getCutPath())) {
            return media.getCutPath();
        }
        if (!TextUtils.isEmpty(media.getAndroidQToPath())) {
            return media.getAndroidQToPath();
        }
        if (!TextUtils.isEmpty(media.getRealPath())) {
            return media.getRealPath();
        }
        return media.getPath();
    }
}
