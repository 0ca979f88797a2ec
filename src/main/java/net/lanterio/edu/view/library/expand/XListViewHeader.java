/*
 * Header for the pull-to-refresh list. It is a container inflated at zero height, and the list
 * sets its height as the user drags. An arrow, a progress bar and a hint text change across four
 * states, and setState chooses arrow animations from the previous state. Bottom gravity keeps the
 * content at the header's lower edge while the container grows.
 */
package net.lanterio.edu.view.library.expand;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import net.lanterio.edu.R;

public class XListViewHeader extends LinearLayout {
	private LinearLayout container;
	private ImageView arrowImage;
	private ProgressBar progressBar;
	private TextView hintView;
	/**
	 * The previous state, which setState uses to skip repeats and to choose arrow animations.
	 */
	private int state = STATE_NORMAL;

	private Animation rotateUpAnimation;
	private Animation rotateDownAnimation;

	private final int rotateDuration = 180;

	public final static int STATE_NORMAL = 0;
	public final static int STATE_READY = 1;
	public final static int STATE_REFRESHING = 2;
	public final static int STATE_DONE = 3;

	public XListViewHeader(Context context) {
		super(context);
		initView(context);
	}

	public XListViewHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		// 初始高度为0，下拉时再增加
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
		LayoutInflater mInflater = LayoutInflater.from(context);
		container = (LinearLayout) mInflater.inflate(R.layout.header_fxlistview,null);
		// The container starts at height 0, so the header takes no space until it is dragged.
		addView(container, lp);
		setGravity(Gravity.BOTTOM);

		arrowImage = findViewById(R.id.xlistview_header_arrow);
		hintView = findViewById(R.id.xlistview_header_hint_textview);
		progressBar = findViewById(R.id.xlistview_header_progressbar);

		rotateUpAnimation = new RotateAnimation(0.0f, -180.0f,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotateUpAnimation.setDuration(rotateDuration);
		// Fill-after keeps the arrow turned once the animation ends, until another animation
		// starts or clearAnimation resets it.
		rotateUpAnimation.setFillAfter(true);
		rotateDownAnimation = new RotateAnimation(-180.0f, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotateDownAnimation.setDuration(rotateDuration);
		rotateDownAnimation.setFillAfter(true);
	}

	public void setState(int state) {
		// Repeated states return early, so animations do not restart on every drag step.
		if (state == this.state)
			return;

		// Refreshing replaces the arrow with the progress bar; every other state shows the arrow.
		if (state == STATE_REFRESHING) {
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.VISIBLE);
		} else {
			arrowImage.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
		}

		switch (state) {
			case STATE_NORMAL:
				// The arrow rotates back down only when leaving READY; coming from REFRESHING, its
				// animation is simply cleared.
				if (this.state == STATE_READY) {
					arrowImage.startAnimation(rotateDownAnimation);
				}
				if (this.state == STATE_REFRESHING) {
					arrowImage.clearAnimation();
				}
				hintView.setText("下拉刷新");
				break;
			case STATE_READY:
				if (this.state != STATE_READY) {
					arrowImage.clearAnimation();
					arrowImage.startAnimation(rotateUpAnimation);
					hintView.setText("释放立即刷新");
				}
				break;
			case STATE_REFRESHING:
				hintView.setText("正在刷新");
				break;
			case STATE_DONE:
				hintView.setText("加载完成");
				break;
		}

		this.state = state;
	}

	public void setVisiableHeight(int height) {
		// Negative heights are clamped to 0; for example, a drag that would give -30 gives 0.
		if (height < 0)
			height = 0;
		LayoutParams lp = (LayoutParams) container.getLayoutParams();
		lp.height = height;
		container.setLayoutParams(lp);
	}

	public int getVisiableHeight() {
		// Returns the laid-out height, which can lag behind a height just set until the next
		// layout pass.
		return container.getHeight();
	}

}
