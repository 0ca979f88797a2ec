/*
 * ListView that is measured at its full content height, for use inside a scrolling parent.
 */
package net.lanterio.edu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 类描述：不滚动的listview
 *
 */

public class NoScrollListview extends ListView {

	public NoScrollListview(Context context, AttributeSet attrs) {

		super(context, attrs);

	}

	/**
	 * 重写该方法，达到使ListView适应ScrollView的效果
	 */

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// AT_MOST with a size too large to reach makes ListView measure every row, and the shift
		// keeps the size clear of the mode bits.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,

		MeasureSpec.AT_MOST);

		super.onMeasure(widthMeasureSpec, expandSpec);

	}

}
