/*
 * Connects CLHomeFragment's five view fields to views found by id under a given root view, and
 * sets them back to null on unbind. Each lookup also checks the view's class, so a missing id or a
 * wrong type fails at construction rather than at first use.
 */
package net.lanterio.edu.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.lanterio.edu.R;
import net.lanterio.edu.view.NoScrollViewPager;

public class CLHomeFragment_ViewBinding implements Unbinder {
  private CLHomeFragment target;

  @UiThread
  public CLHomeFragment_ViewBinding(CLHomeFragment target, View source) {
    this.target = target;

    target.tvClKecheng = Utils.findRequiredViewAsType(source, R.id.tv_cl_kecheng, "field 'tvClKecheng'", TextView.class);
    target.rlClKeCheng = Utils.findRequiredViewAsType(source, R.id.rl_cl_kecheng, "field 'rlClKeCheng'", RelativeLayout.class);
    target.tvClKeTang = Utils.findRequiredViewAsType(source, R.id.tv_cl_ketang, "field 'tvClKeTang'", TextView.class);
    target.rlClKetang = Utils.findRequiredViewAsType(source, R.id.rl_cl_ketang, "field 'rlClKetang'", RelativeLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.vp_cl_home, "field 'viewpager'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CLHomeFragment target = this.target;
    // target doubles as the bound flag: it is null after the first unbind, so a second call throws
    // instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvClKecheng = null;
    target.rlClKeCheng = null;
    target.tvClKeTang = null;
    target.rlClKetang = null;
    // From here on the fragment's label and pager fields are null, so code in the fragment that
    // touches them must not run after unbind.
    target.viewpager = null;
  }
}
