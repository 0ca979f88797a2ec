/*
 * A FrameLayout carousel of teacher cards: it inflates a layout holding a placeholder image and a
 * BannerViewPager, and fills the pager with one card per list item plus two wrap-around cards so
 * swiping past either end looks continuous. Callers set images and options through the chained
 * setters, then call start(), which builds every card into itemViews and hands them to an inner
 * PagerAdapter. Pager pages run from 0 to itemCount + 1. getRealPosition maps them back to list
 * indices, and the scroll-state callback jumps without animation from a wrap-around page to its
 * real twin. A WeakHandler reposts loopRunnable to advance currentPosition every delay ms, while
 * touches pause and resume it.
 */
package net.lanterio.edu.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.youth.banner.view.BannerViewPager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.lanterio.edu.R;
import net.lanterio.edu.bean.home.IndexTeacherList;
import net.lanterio.edu.util.GlideImageLoader;

public class CustomViewBanner extends FrameLayout implements ViewPager.OnPageChangeListener {
    public String logTag;
    private Context context;
    private BannerViewPager viewPager;
    private ImageView defaultImageView;
    private BannerPagerAdapter adapter;
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Put into ViewPager's private scroller field by replaceScroller so that animated page changes
     * last scrollDuration ms.
     */
    private com.youth.banner.BannerScroller scroller;
    /**
     *  轮播间隔时间
     */
    private int delay;
    /**
     * Viewpager切换图片的时间
     */
    private int scrollDuration;
    private boolean autoPlay;
    private boolean loop;
    /* 无图片时显示的默认图片 */
    private int placeholderRes;
    private List imageList;
    private int layoutResId;
    /**
     * 真实图片数量
     */
    private int itemCount;
    /**
     * 当前ViewPager指针
     */
    private int currentPosition;
    /**
     * Read from index 3 of the Banner styleable, falling back to 1.
     */
    private int styleMode;
    /**
     * Runs loopRunnable; startAutoPlay and stopAutoPlay remove pending posts through it.
     */
    private com.youth.banner.WeakHandler loopHandler;
    /**
     * Advances the pager one page per run and reschedules itself only while there is more than one
     * item and autoPlay is on.
     */
    private final Runnable loopRunnable;
    /**
     * When set, clicks report the raw pager position, so the first image reports 1.
     */
    private com.youth.banner.listener.OnBannerClickListener legacyClickListener;
    private com.youth.banner.listener.OnBannerListener clickListener;
    /**
     * Prebuilt card views, one per pager page; the adapter serves them by index.
     */
    private List<View> itemViews;

    public CustomViewBanner(Context context) {
        this(context, null);
    }

    public CustomViewBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The defaults are assigned before initView because readAttributes uses styleMode and
     * layoutResId as fallbacks and may overwrite them.
     */
    public CustomViewBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        logTag = "banner";
        delay = 2000;
        scrollDuration = 800;
        autoPlay = true;
        loop = true;
        layoutResId = R.layout.custum_banner;
        itemCount = 0;
        styleMode = 1;
        loopHandler = new com.youth.banner.WeakHandler();
        loopRunnable = new Runnable() {
            @Override
            public void run() {
                if (itemCount > 1 && autoPlay) {
                    // With itemCount 3 the position goes 1→2→3→4, and 4 % 4 + 1 gives 1. Page 4
                    // already shows the first image, so the jump to page 1 is unanimated and the
                    // runnable reposts at once to animate on to page 2.
                    currentPosition = currentPosition % (itemCount + 1) + 1;
                    if (currentPosition == 1) {
                        viewPager.setCurrentItem(currentPosition, false);
                        loopHandler.post(loopRunnable);
                    } else {
                        viewPager.setCurrentItem(currentPosition);
                        loopHandler.postDelayed(loopRunnable, delay);
                    }
                }
            }
        };
        // Fills the views from the attributes; the chosen layout must contain bannerDefaultImage
        // and bannerViewPager, or the later calls on them throw.
        this.context = context;
        this.imageList = new ArrayList();
        this.itemViews = new ArrayList();
        initView(context, attrs);
    }

    /**
     * 初始化view
     */
    private void initView(Context context, AttributeSet attrs) {
        itemViews.clear();
        // Runs before inflation so that an attribute can override layoutResId, and before
        // replaceScroller so that scrollDuration is already final.
        readAttributes(context, attrs);
        View view = LayoutInflater.from(context).inflate(layoutResId, this, true);
        defaultImageView = view.findViewById(R.id.bannerDefaultImage);
        viewPager = view.findViewById(R.id.bannerViewPager);
        defaultImageView.setImageResource(placeholderRes);
        replaceScroller();
    }

    /**
     * 获得相应属性的值
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        // With null attrs the constructor defaults stay and placeholderRes stays 0. The numbers
        // are positional indices into the Banner styleable.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, com.youth.banner.R.styleable.Banner);
            styleMode = typedArray.getInt(3, styleMode);
            delay = typedArray.getInt(2, 2000);
            scrollDuration = typedArray.getInt(10, 800);
            autoPlay = typedArray.getBoolean(9, true);
            layoutResId = typedArray.getResourceId(1, layoutResId);
            placeholderRes = typedArray.getResourceId(0, R.drawable.no_banner);
            typedArray.recycle();
        }
    }

    /**
     * 修改viewpager的scroll属性
     */
    private void replaceScroller() {
        try {
            // Uses reflection on ViewPager's private mScroller field. If it fails, the error is
            // logged and the pager keeps its normal scroll speed.
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            this.scroller = new com.youth.banner.BannerScroller(viewPager.getContext());
            this.scroller.setDuration(this.scrollDuration);
            scrollerField.set(viewPager, this.scroller);
        } catch (Exception e) {
            Log.e(this.logTag, e.getMessage());
        }
    }

    public CustomViewBanner setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public CustomViewBanner setDelay(int delay) {
        this.delay = delay;
        return this;
    }

    public CustomViewBanner setLoop(boolean loop) {
        this.loop = loop;
        return this;
    }

    /**
     * images must not be null, since size() is called. Nothing is drawn until start().
     */
    public CustomViewBanner setImages(List<?> images) {
        this.imageList = images;
        this.itemCount = images.size();
        return this;
    }

    /**
     * 开始布局
     */
    public CustomViewBanner start() {
        // Cards are built before setupPager so that the adapter's count is already correct when it
        // is attached.
        setImageList(imageList);
        setupPager();
        return this;
    }

    /**
     * 清理viewpager集合
     */
    private void clearItemViews() {
        itemViews.clear();
    }

    /**
     * 设置图片列表
     */
    private void setImageList(List<?> images) {
        // A null or empty list shows the placeholder and builds no cards.
        if (images == null || images.size() <= 0) {
            defaultImageView.setVisibility(VISIBLE);
            Log.i(logTag, "The image data set is empty.");
            return;
        }
        defaultImageView.setVisibility(GONE);
        clearItemViews();
        // One page per image plus the two wrap-around pages: page 0 shows the last image and page
        // itemCount + 1 the first. Every element must be an IndexTeacherList.DataItemBean or the
        // cast throws.
        for (int i = 0; i < itemCount + 2; ++i) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_home_banner_teacher, null, true);
            itemViews.add(view);
            IndexTeacherList.DataItemBean teacher = (IndexTeacherList.DataItemBean) images.get(getRealPosition(i));
            ImageView iv = view.findViewById(R.id.iv_home_teacher);
            TextView tv_name = view.findViewById(R.id.tv_home_teacher_name);
            TextView tv_tag1 = view.findViewById(R.id.tv_home_teacher_tag1);
            TextView tv_tag2 = view.findViewById(R.id.tv_home_teacher_tag2);
            TextView tv_tag3 = view.findViewById(R.id.tv_home_teacher_tag3);
            TextView tv_comment = view.findViewById(R.id.tv_home_teacher_content);
            tv_name.setText(teacher.getName());
            tv_comment.setText(teacher.getComment());
            // For "a,b" the first two tag views are shown and the third is hidden; tags past the
            // third are ignored. getTags() must not be null.
            String[] tags = teacher.getTags().split(",");
            if (tags.length > 0) {
                tv_tag1.setText(tags[0]);
                tv_tag1.setVisibility(View.VISIBLE);
            } else {
                tv_tag1.setVisibility(View.GONE);
            }
            if (tags.length > 1) {
                tv_tag2.setText(tags[1]);
                tv_tag2.setVisibility(View.VISIBLE);
            } else {
                tv_tag2.setVisibility(View.GONE);
            }
            if (tags.length > 2) {
                tv_tag3.setText(tags[2]);
                tv_tag3.setVisibility(View.VISIBLE);
            } else {
                tv_tag3.setVisibility(View.GONE);
            }
            // Cards without an avatar skip both sizing and image loading, so their ImageView keeps
            // its layout size.
            if (TextUtils.isEmpty(teacher.getAvatar())) {
                continue;
            }
            // The nested posts defer sizing until the card has been attached and measured, so the
            // width they read is not 0.
            iv.post(new Runnable() {
                @Override
                public void run() {
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            // Width is 21% of the computed width, and height keeps a 0.79
                            // width-to-height ratio. For a 1000 px view with 20 px padding on each
                            // side, width is 201 and height 254.
                            int width = (int) ((0.21) * ((float) (view.getWidth() - view.getPaddingLeft() - view.getPaddingRight())));
                            ViewGroup.LayoutParams lp = iv.getLayoutParams();
                            lp.width = width;
                            lp.height = (int) ((float) width / 0.79);
                            iv.setLayoutParams(lp);
                        }
                    });
                }
            });
            // The image load starts at once and does not wait for the posted sizing.
            GlideImageLoader.loadImage(context, teacher.getAvatar(), iv);
        }

    }

    private void setupPager() {
        currentPosition = 1;
        // The adapter and this listener are set up only once, so calling start() again does not
        // register the listener twice.
        if (adapter == null) {
            adapter = new BannerPagerAdapter();
            viewPager.addOnPageChangeListener(this);
        }

        viewPager.setAdapter(adapter);
        viewPager.setFocusable(true);
        // Page 1 is the first real image, because page 0 is the wrap-around copy of the last one.
        viewPager.setCurrentItem(1);
        if (loop && itemCount > 1) {
            viewPager.setScrollable(true);
        } else {
            viewPager.setScrollable(false);
        }

        if (autoPlay) {
            startAutoPlay();
        }
    }

    /**
     * 开始轮播
     */
    public void startAutoPlay() {
        // Removing the pending post first keeps repeated calls from running two loops at once.
        loopHandler.removeCallbacks(loopRunnable);
        loopHandler.postDelayed(loopRunnable, delay);
    }

    /**
     * 停止轮播
     */
    public void stopAutoPlay() {
        loopHandler.removeCallbacks(loopRunnable);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Pausing on press and resuming on release or cancel keeps the timer from moving pages
        // under the user's finger. The event still goes to super.
        if (autoPlay) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_OUTSIDE:
                    startAutoPlay();
                    break;
                case MotionEvent.ACTION_DOWN:
                    stopAutoPlay();
                    break;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * 获取真实位置
     */
    public int getRealPosition(int position) {
        // With itemCount 3, page 0 gives -1, adjusted to 2 (the last image); page 1 gives 0 and
        // page 4 gives 0. itemCount must be nonzero or the modulo throws ArithmeticException.
        int pos = (position - 1) % itemCount;
        if (pos < 0) {
            pos += itemCount;
        }
        return pos;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
        // When a drag starts or a scroll settles on a wrap-around page, the pager is swapped to
        // its twin without animation. With itemCount 3, page 4 becomes 1 and page 0 becomes 3.
        switch (state) {
            case ViewPager.SCROLL_STATE_DRAGGING:
                if (currentPosition == itemCount + 1) {
                    viewPager.setCurrentItem(1, false);
                } else if (currentPosition == 0) {
                    viewPager.setCurrentItem(itemCount, false);
                }
                break;
            case ViewPager.SCROLL_STATE_IDLE:
                if (currentPosition == 0) {
                    viewPager.setCurrentItem(itemCount, false);
                } else if (currentPosition == itemCount + 1) {
                    viewPager.setCurrentItem(1, false);
                }
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Callers receive list indices, not pager pages.
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(getRealPosition(position), positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps currentPosition in step with swipes so that auto-play continues from the page the
        // user left.
        this.currentPosition = position;
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(getRealPosition(position));
        }
    }

    /**
     * Serves the prebuilt cards. The view itself is the key object, which isViewFromObject
     * compares by identity.
     */
    class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return itemViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            container.addView(itemViews.get(position));
            View view = itemViews.get(position);

            // Listeners are attached when a page is instantiated, so they must be set before the
            // pager creates its pages. If both listeners are set, clickListener's handler replaces
            // the legacy one.
            if (legacyClickListener != null) {
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e(logTag, "你正在使用旧版点击事件接口，下标是从1开始，为了体验请更换为setOnBannerListener，下标从0开始计算");
                        legacyClickListener.OnBannerClick(position);
                    }
                });
            }

            if (clickListener != null) {
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.OnBannerClick(getRealPosition(position));
                    }
                });
            }

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The card is only detached; it stays in itemViews and is reused when the page
            // returns.
            container.removeView((View) object);
        }
    }

    /**
     * 接口回调
     */
    public CustomViewBanner setOnBannerListener(com.youth.banner.listener.OnBannerListener listener) {
        this.clickListener = listener;
        return this;
    }

    /**
     * ViewPager的监听器
     * 当ViewPager中页面的状态发生改变时调用
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Receives list indices for scrolled and selected pages, and the raw scroll state.
        this.pageChangeListener = listener;
    }
}
