/*
 * Shows a list of image URLs as fixed-width, full-height tiles in a RecyclerView, each loaded
 * through GlideManager with rounded corners. setImageList copies the URLs into the adapter's own
 * list and redraws every row; the item count and binding read from that list by position.
 */
package unnamed;

import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.aries.library.fast.manager.GlideManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The shop's photo strip: one rounded image per URL, side by side.
 */
public class ShopImageAdapter extends RecyclerView.Adapter<ShopImageAdapter.ImageHolder> {
    private final List<String> imageList = new ArrayList<>();

    /**
     * A null list empties the strip; later changes to the caller's list don't show until it is set
     * again.
     */
    public void setImageList(List<String> images) {
        imageList.clear();
        if (images != null) {
            imageList.addAll(images);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return imageList.size();
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(parent.getContext());
        // Converts dp to pixels for the screen density and truncates; at density 2.0 the tile is
        // 280px wide with 8px margins.
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 140,
                parent.getResources().getDisplayMetrics());
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                parent.getResources().getDisplayMetrics());
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(margin, margin, margin, margin);
        image.setLayoutParams(params);
        // Fills the fixed tile, cropping whatever part of the image overflows it.
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageHolder(image);
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, int position) {
        GlideManager.loadRoundImg(imageList.get(position), holder.image, 5f);
    }

    public static class ImageHolder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public ImageHolder(ImageView image) {
            super(image);
            this.image = image;
        }
    }
}
