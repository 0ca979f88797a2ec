/*
 * Static Glide helpers that load an image URL into a view or a custom target. Most of them use one
 * loading drawable for placeholder, error and fallback (Glide shows the fallback for a null URL).
 * Methods taking a View cast it to ImageView, so any other view type throws ClassCastException.
 */
package net.lanterio.edu.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bokecc.livemodule.utils.DensityUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;

import net.lanterio.edu.R;

public class GlideImageLoader {

    public static void loadImage(Context context, String imageUrl, View imageview) {
        RequestOptions requestOptions = new RequestOptions()
            .placeholder(R.mipmap.iv_default_img_loding)
            .error(R.mipmap.iv_default_img_loding)
            .fallback(R.mipmap.iv_default_img_loding);
        Glide.with(context).load(imageUrl)
            .apply(requestOptions)
            .into((ImageView) imageview);
    }

    /**
     * Same options as the view overload, but the drawable goes to a caller-supplied CustomTarget
     * rather than a view.
     */
    public static void loadImage(Context context, String imageUrl, CustomTarget<Drawable> target) {
        RequestOptions requestOptions = new RequestOptions()
            .placeholder(R.mipmap.iv_default_img_loding)
            .error(R.mipmap.iv_default_img_loding)
            .fallback(R.mipmap.iv_default_img_loding);

        Glide.with(context)
            .load(imageUrl)
            .apply(requestOptions)
            .into(target);
    }

    /**
     * Rounded loading with a default radius of 10 dp.
     */
    public static void loadRoundedImage(Context context, String imageUrl, View imageview) {
        loadRoundedImageWithRadius(context, imageUrl, imageview, 10);
    }

    public static void loadRoundedImageWithRadius(Context context, String imageUrl, View imageview, int radiusDp) {
        // RoundedCorners takes pixels, so the dp radius is converted with DensityUtil first.
        RoundedCorners roundedCorners = new RoundedCorners(DensityUtil.dp2px(context, radiusDp));
        RequestOptions requestOptions = new RequestOptions()
            .placeholder(R.mipmap.iv_default_img_loding)
            .error(R.mipmap.iv_default_img_loding)
            .fallback(R.mipmap.iv_default_img_loding)
            .transform(
                roundedCorners, new FitCenter()
            );

        // Transformations run in the given order: corners are rounded first, then FitCenter scales
        // the result.
        Glide.with(context)
            .asBitmap()
            .load(imageUrl)
            .apply(requestOptions)
            .into((ImageView) imageview);
    }

    /**
     * Applies CircleCrop, so the image is cut to a circle; bitmapTransform sets no placeholder,
     * error or fallback drawable.
     */
    public static void loadCenterCropImage(Context context, String imageUrl, View imageview){
        Glide.with(context)
            .load(imageUrl)
            .apply(RequestOptions.bitmapTransform(new CircleCrop()))
            .into((ImageView) imageview);
    }


}
