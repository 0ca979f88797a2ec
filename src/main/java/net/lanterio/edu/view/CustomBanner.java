package net.lanterio.edu.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.youth.banner.view.BannerViewPager;

import java.util.ArrayList;
import java.util.List;

import net.lanterio.edu.R;

/**
 * An image carousel (the home top banner and the class detail banner). The images are drawn by the
 * given ImageLoader; dots below mark the current image and an optional title bar shows its title.
 * With loop on, the pager has one extra page at each end (pager position p shows image p - 1) that
 * is swapped without animation for the image it copies.
 */
public class CustomBanner extends FrameLayout implements ViewPager.OnPageChangeListener {

    /** Banner styles: nothing, dots, dots with the title. */
    public static final int NOT_INDICATOR = 0;
    public static final int CIRCLE_INDICATOR = 1;
    public static final int CIRCLE_INDICATOR_TITLE = 4;
    /** Where the dots sit: left, centre or right. */
    public static final int LEFT = 5;
    public static final int CENTER = 6;
    public static final int RIGHT = 7;

    private final Context context;
    private final BannerViewPager viewPager;
    private final ImageView defaultImageView;
    private final LinearLayout titleBar;
    private final TextView titleView;
    private final LinearLayout indicator;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private ImageLoader imageLoader;
    private OnBannerListener listener;
    private List<?> images = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private final List<View> pages = new ArrayList<>();
    private int style = CIRCLE_INDICATOR;
    private int indicatorGravity = CENTER;
    private boolean loop = true;
    private boolean autoPlay = true;
    private boolean scrollable = true;
    private int delay = 2000;
    private int count;
    private int currentItem;
    private int titleVisibility = VISIBLE;

    private final Runnable playTask = new Runnable() {
        @Override
        public void run() {
            if (count > 1 && autoPlay) {
                int next = currentItem + 1;
                if (!loop && next >= count) {
                    next = 0;
                }
                viewPager.setCurrentItem(next);
                handler.postDelayed(this, delay);
            }
        }
    };

    public CustomBanner(Context context) {
        this(context, null);
    }

    public CustomBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_custom_banner, this, true);
        viewPager = view.findViewById(R.id.bannerViewPager);
        defaultImageView = view.findViewById(R.id.bannerDefaultImage);
        titleBar = view.findViewById(R.id.ll_banner_title);
        titleView = view.findViewById(R.id.bannerTitle);
        indicator = view.findViewById(R.id.circleIndicator);
        defaultImageView.setImageResource(R.drawable.no_banner);
    }

    public CustomBanner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public CustomBanner setBannerTitles(List<String> titles) {
        this.titles = titles;
        return this;
    }

    /**
     * Takes the images' paths (whatever the ImageLoader understands). Shown after start().
     */
    public CustomBanner setImages(List<?> images) {
        this.images = images;
        this.count = images.size();
        return this;
    }

    public CustomBanner setBannerStyle(int style) {
        this.style = style;
        return this;
    }

    public CustomBanner setIndicatorGravity(int gravity) {
        this.indicatorGravity = gravity;
        return this;
    }

    public CustomBanner setLoop(boolean loop) {
        this.loop = loop;
        return this;
    }

    public CustomBanner setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    /**
     * Milliseconds each image stays before the next one comes.
     */
    public CustomBanner setDelayTime(int delay) {
        this.delay = delay;
        return this;
    }

    public CustomBanner setDelay(int delay) {
        return setDelayTime(delay);
    }

    public CustomBanner setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
        return this;
    }

    public CustomBanner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    public CustomBanner setTitleViewVisibility(int visibility) {
        this.titleVisibility = visibility;
        titleView.setVisibility(visibility);
        return this;
    }

    /**
     * Builds the pages from the images given so far and starts playing if auto-play is on. With no
     * images only the placeholder shows.
     */
    public CustomBanner start() {
        stopAutoPlay();
        pages.clear();
        indicator.removeAllViews();
        if (count == 0) {
            defaultImageView.setVisibility(VISIBLE);
            titleBar.setVisibility(GONE);
            viewPager.setAdapter(null);
            return this;
        }
        defaultImageView.setVisibility(GONE);
        boolean wrap = loop && count > 1;
        int pageCount = wrap ? count + 2 : count;
        for (int p = 0; p < pageCount; p++) {
            int index = wrap ? realIndex(p) : p;
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (imageLoader != null) {
                imageLoader.displayImage(context, images.get(index), imageView);
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.OnBannerClick(index);
                    }
                }
            });
            pages.add(imageView);
        }
        setUpIndicator();
        viewPager.setAdapter(new ImagePagerAdapter());
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        viewPager.setScrollable(scrollable && count > 1);
        currentItem = wrap ? 1 : 0;
        viewPager.setCurrentItem(currentItem, false);
        showIndex(0);
        if (autoPlay) {
            startAutoPlay();
        }
        return this;
    }

    private void setUpIndicator() {
        boolean dots = style == CIRCLE_INDICATOR || style == CIRCLE_INDICATOR_TITLE;
        boolean title = style == CIRCLE_INDICATOR_TITLE;
        titleBar.setVisibility(dots ? VISIBLE : GONE);
        titleView.setVisibility(title ? titleVisibility : GONE);
        indicator.setVisibility(dots && count > 1 ? VISIBLE : GONE);
        int gravity = indicatorGravity == LEFT ? Gravity.START : indicatorGravity == RIGHT ? Gravity.END : Gravity.CENTER_HORIZONTAL;
        indicator.setGravity(gravity | Gravity.CENTER_VERTICAL);
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = size / 2;
            lp.rightMargin = size / 2;
            dot.setLayoutParams(lp);
            indicator.addView(dot);
        }
    }

    /**
     * Marks the dot and shows the title of image index.
     */
    private void showIndex(int index) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(i == index ? 0xFFFFFFFF : 0x88FFFFFF);
            indicator.getChildAt(i).setBackground(circle);
        }
        if (titles != null && index < titles.size()) {
            titleView.setText(titles.get(index));
        }
    }

    /**
     * The image a pager position shows when the ends are wrap-around copies.
     */
    private int realIndex(int position) {
        int index = (position - 1) % count;
        return index < 0 ? index + count : index;
    }

    public void startAutoPlay() {
        handler.removeCallbacks(playTask);
        if (autoPlay && count > 1) {
            handler.postDelayed(playTask, delay);
        }
    }

    public void stopAutoPlay() {
        handler.removeCallbacks(playTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A finger on the banner holds the play; letting go resumes it.
        if (autoPlay) {
            int action = ev.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                stopAutoPlay();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL
                    || action == MotionEvent.ACTION_OUTSIDE) {
                startAutoPlay();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentItem = position;
        boolean wrap = loop && count > 1;
        showIndex(wrap ? realIndex(position) : position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Once the pager rests on a copy at either end, jump to the image it copies.
        if (loop && count > 1 && state == ViewPager.SCROLL_STATE_IDLE) {
            if (currentItem == 0) {
                viewPager.setCurrentItem(count, false);
            } else if (currentItem == count + 1) {
                viewPager.setCurrentItem(1, false);
            }
        }
    }

    private class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = pages.get(position);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
