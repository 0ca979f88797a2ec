/*
 * Binds the home screen's ViewPager2 and TabLayout from the inflated layout into the activity's
 * fields, and nulls them again on unbind.
 */
package net.lanterio.edu.activity.home;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import net.lanterio.edu.R;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity activity;

  /**
   * Both lookups are required: Butter Knife's Utils throws if either id is missing or the view has
   * another type. The quoted field name goes into that error message.
   */
  public HomeActivity_ViewBinding(HomeActivity activity, View view) {
    this.activity = activity;

    activity.vpHome = Utils.findRequiredViewAsType(view, R.id.vp_home, "field 'vpHome'", ViewPager2.class);
    activity.tbHome = Utils.findRequiredViewAsType(view, R.id.tb_home, "field 'tbHome'", TabLayout.class);
  }

  @Override
  public void unbind() {
    HomeActivity activity = this.activity;
    // A second unbind fails here, because the first call already nulled the activity reference.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.vpHome = null;
    activity.tbHome = null;
  }
}
