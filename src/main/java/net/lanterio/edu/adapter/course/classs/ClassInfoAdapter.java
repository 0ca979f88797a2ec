/*
 * Supplies a ViewPager with a fixed pair of image pages that are built once in the constructor,
 * each filled asynchronously from a URL through GlideImageLoader. The page views live as long as
 * the adapter does. instantiateItem attaches the stored view for a position and destroyItem
 * detaches that same view, so paging back never rebuilds a view or starts a new load.
 */
package net.lanterio.edu.adapter.course.classs;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.List;

import net.lanterio.edu.util.GlideImageLoader;

public class ClassInfoAdapter extends PagerAdapter {
    private List<View> views;
    double ratio = 0;

    public ClassInfoAdapter(Context context, String url, String url2, ViewPager viewPager) {
        views = new ArrayList<>();
        // Two passes, so getCount always returns 2: index 0 shows url and index 1 shows url2.
        for (int i = 0; i < 2; i++) {
            ImageView bannerView = new ImageView(context);
            bannerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // FIT_XY together with adjustViewBounds lets the WRAP_CONTENT height follow the
            // drawable's aspect ratio while the image spans the full width.
            bannerView.setScaleType(ImageView.ScaleType.FIT_XY);
            bannerView.setAdjustViewBounds(true);
            CustomTarget<Drawable> imageTarget = new CustomTarget<Drawable>() {

                @Override
                public void onResourceReady(final Drawable resource, Transition<? super Drawable> transition) {
                    // Posting to the view queues setImageDrawable on the view's message queue,
                    // which runs it on the UI thread.
                    bannerView.post(new Runnable() {
                        @Override
                        public void run() {
                            bannerView.setImageDrawable(resource);
                        }
                    });
                }

                // Nothing is done here, so the view keeps its last drawable when Glide releases
                // the target.
                @Override
                public void onLoadCleared(Drawable placeholder) {

                }
            };
            // The first page loads only if the first URL is not empty. The second page's load
            // does not depend on the first URL.
            if (i == 1 || !TextUtils.isEmpty(url)) {
                if (i == 0) {
                    GlideImageLoader.loadImage(context, url, imageTarget);
                } else if (i == 1) {
                    GlideImageLoader.loadImage(context, url2, imageTarget);
                }
            }
            // The view is added even when no load was started, so an empty url leaves page 0 blank
            // while the count stays 2.
            views.add(bannerView);
        }
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
