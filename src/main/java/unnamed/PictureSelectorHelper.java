package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureParameterStyle;

import java.util.List;

/**
 * Opens PictureSelector's gallery from an activity: create(context).openGallery(kind), the
 * options, then forResult(requestCode); obtainResult reads the chosen media back.
 */
public class PictureSelectorHelper {
    private final PictureSelector selector;
    private PictureSelectionModel model;

    private PictureSelectorHelper(PictureSelector selector) {
        this.selector = selector;
    }

    /**
     * The context is the activity that receives the result.
     */
    public static PictureSelectorHelper create(Context context) {
        return new PictureSelectorHelper(PictureSelector.create((Activity) context));
    }

    public static List<LocalMedia> obtainResult(Intent data) {
        return PictureSelector.obtainMultipleResult(data);
    }

    /**
     * Starts the gallery for the kind of media given; thumbnails load with PictureImageEngine
     * unless imageEngine sets another.
     */
    public PictureSelectorHelper openGallery(int mimeType) {
        model = selector.openGallery(mimeType).imageEngine(PictureImageEngine.createEngine());
        return this;
    }

    public PictureSelectorHelper chooseMode(int mimeType) {
        return openGallery(mimeType);
    }

    public PictureSelectorHelper imageSpanCount(int count) {
        model.imageSpanCount(count);
        return this;
    }

    public PictureSelectorHelper isCamera(boolean enable) {
        model.isCamera(enable);
        return this;
    }

    public PictureSelectorHelper isZoomAnim(boolean enable) {
        model.isZoomAnim(enable);
        return this;
    }

    public PictureSelectorHelper selectionMode(int mode) {
        model.selectionMode(mode);
        return this;
    }

    public PictureSelectorHelper maxSelectNum(int count) {
        model.maxSelectNum(count);
        return this;
    }

    public PictureSelectorHelper minSelectNum(int count) {
        model.minSelectNum(count);
        return this;
    }

    public PictureSelectorHelper isGif(boolean enable) {
        model.isGif(enable);
        return this;
    }

    public PictureSelectorHelper enablePreview(boolean enable) {
        model.isPreviewImage(enable);
        return this;
    }

    public PictureSelectorHelper compress(boolean enable) {
        model.isCompress(enable);
        return this;
    }

    public PictureSelectorHelper enableCrop(boolean enable) {
        model.isEnableCrop(enable);
        return this;
    }

    public PictureSelectorHelper isCrop(boolean enable) {
        return enableCrop(enable);
    }

    /**
     * The media already chosen, shown as selected.
     */
    public PictureSelectorHelper selectionMedia(List<LocalMedia> selected) {
        model.selectionData(selected);
        return this;
    }

    public PictureSelectorHelper imageEngine(ImageEngine engine) {
        model.imageEngine(engine);
        return this;
    }

    public PictureSelectorHelper setImageStyle(PictureParameterStyle style) {
        model.setPictureStyle(style);
        return this;
    }

    public void forResult(int requestCode) {
        model.forResult(requestCode);
    }
}
