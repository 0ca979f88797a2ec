/*
 * Builds and shows one PopupWindow at a time, in the style of an AlertDialog, through static
 * fields shared by every PopupUtil. Callers set options on getBuilder(), then call build(context),
 * which creates the popup and its content view into those fields and can hand them to
 * OnPopupCreatedListener, and then call show(parent). When dimming is on, build lowers the host
 * Activity window's alpha, and dismiss() restores it before clearing the static state. The Builder
 * is the popup's dismiss listener, so closing by touch also runs dismiss().
 */
package net.lanterio.edu.view.library.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 类似于AlertDialog的PopupWindow封装类
 */

public class PopupUtil {
    /**
     * Static, so a new build replaces the previous popup and window that dismiss() will act on.
     */
    private static PopupWindow popupWindow;
    private static View contentView;
    private static Window window;
    private static Builder builder;

    private PopupUtil() {
        // Each build replaces the shared Builder with a fresh one, so the next getBuilder() starts
        // from default options.
        builder = new Builder();
    }

    public static Builder getBuilder() {
        if (builder == null) {
            builder = new Builder();
        }
        return builder;
    }

    public PopupUtil show(View parent) {
        if (parent.getVisibility() == View.GONE)
            //当前view隐藏时，显示在窗口左上角
            popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
        else {//如果当前view占位 就显示在底部
            int[] location = new int[2];
            parent.getLocationOnScreen(location);
            // Shown at the bottom of the parent's window with no offset.
            if (popupWindow != null)
                popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
        return this;
    }

    public static void dismiss() {
        // Undoes the dim first, so the Activity is fully opaque again even if the popup is already
        // closed.
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.alpha = 1.0f;
            window.setAttributes(params);
        }

        // A second call finds every field null and does nothing.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // Nothing is kept of a closed popup, so its screen can be freed.
        window = null;
        popupWindow = null;
        contentView = null;
    }

    public static class Builder implements PopupWindow.OnDismissListener {
        private Context context;
        private int width;
        private int height;
        private int layoutId;
        private Drawable background;
        private boolean touchable = true;//默认设置成可点击
        private boolean focusable = true;//默认设置成可获取焦点
        private boolean outsideTouchable = true;
        private boolean dimBackground = false;
        /**
         * The default of 1.0 means dimming alone, with no amount set, leaves the window fully
         * opaque.
         */
        private float dimAmount = 1.0f;
        private int animationStyle;
        private OnPopupCreatedListener createdListener;

        public PopupUtil build(Context context) {
            this.context = context;
            // Constructing PopupUtil resets the static builder, but this Builder keeps its own
            // options.
            PopupUtil popupUtil = new PopupUtil();
            applyConfig();
            if (createdListener != null) {
                // With a listener but no layout there is no content to hand over, so the callback
                // is skipped.
                if (layoutId == 0) return popupUtil;
                createdListener.onPopupCreated(popupWindow, contentView, layoutId);
            }
            return popupUtil;
        }

        private void applyConfig() {
            if (layoutId != 0) {
                //根据资源id初始化View
                contentView = LayoutInflater.from(this.context).inflate(layoutId, null);
            }
            //为PopupWindow初始化View
            if (width != 0 && height != 0) {
                // Only a non-zero width and height together fix the size; if either is zero, both
                // wrap their content.
                popupWindow = new PopupWindow(contentView, width, height);
            } else {
                popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            popupWindow.setTouchable(touchable);
            // 设置是否可获取焦点
            popupWindow.setFocusable(focusable);
            // 设置外部是否可触摸
            popupWindow.setOutsideTouchable(outsideTouchable);
            // 设置背景
            if (background != null) {
                popupWindow.setBackgroundDrawable(background);
            } else {
                // With no background given, an empty ColorDrawable is used, so the popup always
                // has one.
                popupWindow.setBackgroundDrawable(new ColorDrawable());
            }

            if (animationStyle != -1) {
                popupWindow.setAnimationStyle(animationStyle);
            }

            if (width == 0 || height == 0) {

                measureView(contentView);
                // Measured after the popup is created, so these values only update the Builder and
                // the popup keeps its wrapped size.
                width = popupWindow.getContentView().getMeasuredWidth();
                height = popupWindow.getContentView().getMeasuredHeight();

            }

            // 如果被PopupWindow盖住的地方要求全黑海的显示
            Activity ac = (Activity) context;
            if (ac != null && dimBackground) {
                float alpha = 0.7f;
                // Out-of-range amounts fall back to 0.7: setBackgroundAlpha(1.5) gives 0.7 and
                // setBackgroundAlpha(0.5) gives 0.5.
                if (dimAmount >= 0.0f && dimAmount <= 1.0f) {
                    alpha = dimAmount;
                }
                // Kept so that dismiss() can restore the alpha of this same window.
                window = ac.getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                //Alpha属性用来设置这个窗口的透明度，0.0表示完全透明，1.0表示完全不透明。
                // 一个窗口越是透明，那么它下层的组件或窗口就越可见。
                params.alpha = alpha;
                window.setAttributes(params);
            }
            // Lets a close by outside touch or by the system also run PopupUtil.dismiss().
            popupWindow.setOnDismissListener(this);
            // 刷新状态
            popupWindow.update();
        }

        @Override
        public void onDismiss() {
            PopupUtil.dismiss();
        }
        private void measureView(View childView) {
            // (1 << 30) − 1 is the largest size a MeasureSpec holds, so with AT_MOST the view
            // measures to its natural size.
            childView.measure(View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST));
        }

        public Builder setLayoutId(int layoutId) {
            // Clears any earlier view so applyConfig inflates the new layout.
            contentView = null;
            this.layoutId = layoutId;
            return this;
        }

        public Builder setSize(int width, int height) {
            this.width = width;
            this.height = height + 150;
            Log.e("tag", "setSize: " + height);
            return this;
        }

        public Builder setBackground(Drawable drawable) {
            this.background = drawable;
            return this;
        }

        public Builder setDimBackground(boolean isDim) {
            this.dimBackground = isDim;
            return this;
        }

        public Builder setDimAmount(float amount) {
            this.dimAmount = amount;
            return this;
        }

        public Builder setFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        /**
         * Dims the window behind the popup to the given alpha while it shows.
         */
        public Builder setBackgroundAlpha(float alpha) {
            return setDimBackground(true).setDimAmount(alpha);
        }

        public Builder setAnimationStyle(int style) {
            this.animationStyle = style;
            return this;
        }

        public Builder setOnPopupCreatedListener(OnPopupCreatedListener createdListener) {
            this.createdListener = createdListener;
            return this;
        }

    }

    /**
     * PopupWindow已创建的监听器，当你在使用有变量参数PopupWindow时
     * 可以通过该监听器在创建之后传入参数
     */
    public interface OnPopupCreatedListener {
        /**
         * Called by build only when a layout id is set, after the popup has been configured and
         * before show.
         */
        void onPopupCreated(PopupWindow popupWindow, View contentView, int layoutId);
    }
}
