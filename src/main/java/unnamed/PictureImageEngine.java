/*
 * Lets the image picker library draw its thumbnails, previews and folder covers through Glide.
 * Each method loads the given url straight into the ImageView. Folder covers are decoded as
 * bitmaps at 180×180 and grid cells at 200×200, both centre-cropped and showing the library's
 * placeholder until the load finishes.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * Loads the image picker's thumbnails and previews with Glide.
 */
public class PictureImageEngine implements ImageEngine {

    /**
     * The engine holds no state, so each call just returns a new instance.
     */
    public static PictureImageEngine createEngine() {
        return new PictureImageEngine();
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView,
                          SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        // Long images are shown in the plain ImageView too.
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        // asBitmap makes an animated image show only its first frame. The override keeps the
        // decoded size small for the folder list.
        Glide.with(context).asBitmap().load(url).override(180, 180).centerCrop()
                .placeholder(com.luck.picture.lib.R.drawable.picture_image_placeholder).into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        // This loads a drawable rather than a bitmap, so an animated image can play in the grid
        // cell.
        Glide.with(context).load(url).override(200, 200).centerCrop()
                .placeholder(com.luck.picture.lib.R.drawable.picture_image_placeholder).into(imageView);
    }
}
