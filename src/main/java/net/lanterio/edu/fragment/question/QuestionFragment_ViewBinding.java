/*
 * Attaches the fragment's eleven view fields to the views of an inflated layout, and detaches them
 * again. The constructor resolves each id within source, checks its type and assigns it on the
 * target. unbind nulls every field and the target reference. The fragment checks textOne, and in
 * the delayed tab selection tabLayout and viewPager2, for null, so after unbind a late response or
 * that selection does nothing.
 */
package net.lanterio.edu.fragment.question;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import net.lanterio.edu.R;

public class QuestionFragment_ViewBinding implements Unbinder {
  private QuestionFragment target;

  @UiThread
  public QuestionFragment_ViewBinding(QuestionFragment target, View source) {
    this.target = target;

    // Each lookup fails when the id is absent or the view has another type, and names the field in
    // its message; the layout must therefore provide all eleven ids, including the pager and the
    // tab bar.
    target.netLin = Utils.findRequiredViewAsType(source, R.id.net_lin, "field 'netLin'", LinearLayout.class);
    target.textOne = Utils.findRequiredViewAsType(source, R.id.text_one, "field 'textOne'", TextView.class);
    target.textTwo = Utils.findRequiredViewAsType(source, R.id.text_two, "field 'textTwo'", TextView.class);
    target.retry = Utils.findRequiredViewAsType(source, R.id.retry, "field 'retry'", TextView.class);
    target.imgNet = Utils.findRequiredViewAsType(source, R.id.img_net, "field 'imgNet'", ImageView.class);
    target.imgNoData = Utils.findRequiredViewAsType(source, R.id.img_no_data, "field 'imgNoData'", ImageView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.rlNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data_main, "field 'rlNoData'", RelativeLayout.class);
    target.llQuestionData = Utils.findRequiredViewAsType(source, R.id.ll_question_data, "field 'llQuestionData'", LinearLayout.class);
    target.viewPager2 = Utils.findRequiredViewAsType(source, R.id.vp_question_pager, "field 'viewPager2'", ViewPager2.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_question, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    QuestionFragment target = this.target;
    // Clearing target first makes a repeated unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.netLin = null;
    target.textOne = null;
    target.textTwo = null;
    target.retry = null;
    target.imgNet = null;
    target.imgNoData = null;
    target.tvNoData = null;
    target.rlNoData = null;
    target.llQuestionData = null;
    target.viewPager2 = null;
    target.tabLayout = null;
  }
}
