/*
 * Footer for the load-more list. It inflates a layout holding a hint text and a loading indicator,
 * shows one of them according to its state, and lets the list drive its content's bottom margin to
 * show how far the user has pulled up. hide and show collapse or restore the content height
 * without removing the footer from the list.
 */
package net.lanterio.edu.view.library.expand;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.lanterio.edu.R;

public class XListViewFooter extends LinearLayout {
    public final static int STATE_NORMAL = 0;
    public final static int STATE_READY = 1;
    public final static int STATE_LOADING = 2;

    private Context						context;
    private RelativeLayout 				contentLayout;
    private TextView 					hintView;
    private LinearLayout 				loadingLayout;

    public XListViewFooter(Context context) {
        super(context);
        initView(context);
    }

    public XListViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * 设置底部状态(正在加载, 仅显示更多等）
     * @param state
     */
    public void setState(int state) {
	    // Both parts are hidden first so that only one shows afterwards: the loading layout for
	    // STATE_LOADING, and the hint text for any other value.
	    hintView.setVisibility(View.INVISIBLE);
		loadingLayout.setVisibility(View.INVISIBLE);
        if (state == XListViewFooter.STATE_READY) {
        	hintView.setVisibility(View.VISIBLE);
        	hintView.setText("加载完成");
        } else if (state == XListViewFooter.STATE_LOADING) {
            loadingLayout.setVisibility(View.VISIBLE);
        } else {
        	hintView.setVisibility(View.VISIBLE);
        	hintView.setText("加载完成");
        }
    }

    public void setBottomMargin(int height) {
        // Negative heights return without changing anything, so the margin never drops below zero.
        if (height < 0) return ;
        LayoutParams lp = (LayoutParams)contentLayout.getLayoutParams();
        lp.bottomMargin = height;
        contentLayout.setLayoutParams(lp);
    }

    public int getBottomMargin() {
        LayoutParams lp = (LayoutParams)contentLayout.getLayoutParams();
        return lp.bottomMargin;
    }

    /**
     * 隐藏页脚
     */
    public void hide() {
        LayoutParams lp = (LayoutParams)contentLayout.getLayoutParams();
        // Height 0 collapses only the content; the footer view itself stays attached.
        lp.height = 0;
        contentLayout.setLayoutParams(lp);
    }

    /**
     * 显示页脚
     */
    public void show() {
        LayoutParams lp = (LayoutParams)contentLayout.getLayoutParams();
        // WRAP_CONTENT lets the content size itself again after hide.
        lp.height = LayoutParams.WRAP_CONTENT;
        contentLayout.setLayoutParams(lp);
    }


    private void initView(Context context) {
        this.context =context;
        LinearLayout moreView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.footer_fxlistview, null);
        addView(moreView);
        moreView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		contentLayout = moreView.findViewById(R.id.xlistview_footer_content);
        loadingLayout = moreView.findViewById(R.id.xlistview_footer_load);
        hintView = moreView.findViewById(R.id.xlistview_footer_hint_textview);
    }

}
