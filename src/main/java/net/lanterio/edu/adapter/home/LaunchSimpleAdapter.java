/*
 * Builds all pages of a three-step introduction pager in the constructor, then hands the same
 * stored views to the ViewPager when it asks for them. The three parallel arrays give each page
 * its image, title and description by index, so they must stay the same length. Each page gets its
 * own row of indicator buttons with the button at its own index checked. Its start or skip control
 * calls the one listener set through setStartListener. Pages are never inflated again:
 * instantiateItem and destroyItem only attach and detach the stored views.
 */
package net.lanterio.edu.adapter.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bokecc.livemodule.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import net.lanterio.edu.R;

/**
 * Describe:启动页面的简单适配器
 */
public class LaunchSimpleAdapter extends PagerAdapter {

    /**
     * Holds one inflated page per entry of launchImages, in page order; it is filled once, in the
     * constructor.
     */
    private List<View> pageViews = new ArrayList<>();

    /**
     * Shared by the start and skip buttons of every page and read only when a button is clicked,
     * so it can be set after construction but must be set before the user taps.
     */
    private LaunchStartListener startListener;

    /**
     * 引导启动页面的的图片资源
     */
    int[] launchImages = new int[]{R.mipmap.ic_lanuch_1, R.mipmap.ic_lanuch_2, R.mipmap.ic_lanuch_3};
    /**
     * 引导页面的标题
     */
    String[] titles = new String[]{"智能题库", "智能学习", "全新课堂"};
    /**
     * 引导页面的说明
     */
    String[] contents = new String[]{"海量题库，精准练习考试无忧", "名师课堂随时随学习", "多方监管授课质量，定期打磨课程"};

    public LaunchSimpleAdapter(Context context) {

        // The page count comes from launchImages; titles and contents use the same index i, so a
        // shorter array would throw here.
        for (int i = 0; i < launchImages.length; i++) {

            // Inflated with a null parent because the ViewPager container attaches the view later,
            // in instantiateItem.
            View v = LayoutInflater.from(context).inflate(R.layout.item_launch, null);
            ImageView launchImage = v.findViewById(R.id.iv_launch);//启动页面背景图
            RadioGroup rgIndicate = v.findViewById(R.id.rg_indicate);//单选按钮组
            ImageView btnStart = v.findViewById(R.id.btn_start);//开始按钮
            ImageView ivJump = v.findViewById(R.id.iv_launch_jump);//跳过按钮
            TextView tv_title = v.findViewById(R.id.tv_lauch_titile);
            TextView tv_content = v.findViewById(R.id.tv_lauch_content);

            launchImage.setImageResource(launchImages[i]);
            tv_title.setText(titles[i]);
            tv_content.setText(contents[i]);

            // Every page builds its own full indicator row, three buttons for three images. Right
            // after this loop the button at index i is checked, so the second page shows its
            // second dot selected.
            for (int j = 0; j < launchImages.length; j++) {//依据图片数量判断应该添加多少个单选按钮

                RadioButton radioButton = new RadioButton(context);
                radioButton.setLayoutParams(new ViewGroup.LayoutParams(DensityUtil.dp2px(context, 20), DensityUtil.dp2px(context, 20)));

                Drawable drawable = context.getResources().getDrawable(R.drawable.launch_guide1);
                radioButton.setButtonDrawable(drawable);
                radioButton.setPadding(10, 10, 10, 10);

                radioButton.setRight(100);
                radioButton.setLeft(100);
                radioButton.setCompoundDrawablePadding(10);

                rgIndicate.addView(radioButton);//将单选按钮添加到指示器中
            }
            ((RadioButton) rgIndicate.getChildAt(i)).setChecked(true);  //根据引导页对应的索引值设置选中单选按钮

            // Only the last page (i == 2 with three images) shows start and hides skip; earlier
            // pages do the reverse.
            if (i == launchImages.length - 1) {//判断当前页面是不是引导页最后一页

                btnStart.setVisibility(View.VISIBLE);//如果是，显示引导页开始按钮
                // INVISIBLE rather than GONE keeps the hidden control's space in the layout, so
                // both page kinds line up the same way.
                ivJump.setVisibility(View.INVISIBLE);

                //点击开始按钮回调
                btnStart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startListener.onStart();
                    }
                });

            } else {//进入中间引导页，不显示开始按钮，显示跳过按钮

                btnStart.setVisibility(View.INVISIBLE);
                ivJump.setVisibility(View.VISIBLE);
                // Skipping from an earlier page ends the introduction through the same onStart as
                // the final start button.
                ivJump.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startListener.onStart();
                    }
                });
            }

            //添加View，相当于在ListView中添加Item
            pageViews.add(v);
        }
    }

    @Override
    public int getCount() {//获取页卡总数量，
        // This equals launchImages.length, because one view was built per image.
        return pageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        //判断View是否由Object创建
        return view == object;
    }

    /**
     * @param container   被删除的View的容器
     * @param position    页卡的索引值（位置）
     * @param object
     * @see ViewGroup#removeView
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view; it stays in pageViews, so instantiateItem can add the same view
        // back later.
        container.removeView(pageViews.get(position));//删除索引值位置的页卡
    }

    /**
     * @param container The containing View in which the page will be shown.（将要显示页卡的ViewGroup容器）
     * @param position  The page position to be instantiated.（将要显示页卡的索引值）
     * @return 返回索引值位置的页卡
     * @see ViewGroup#addView
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Reuses the stored view instead of inflating a new one. This relies on destroyItem having
        // removed it from the container first, since a view cannot be added while it still has a
        // parent.
        container.addView(pageViews.get(position));//将索引值位置的页卡添加到容器中
        //把想要显示的页卡返回
        return pageViews.get(position);
    }

    /**
     * 进入App回调接口
     */
    public interface LaunchStartListener {
        /**
         * Fired by the start button on the last page or by the skip button on any earlier page.
         */
        void onStart();
    }

    //设置开始按钮和跳过按钮的回调
    public void setStartListener(LaunchStartListener listener) {

        // Replaces any earlier listener; the most recent one receives every click.
        this.startListener = listener;
    }
}
