/*
 * Ties CourseRecodeDataFragment's ten annotated TextView fields to views in the inflated layout
 * and releases them again. The constructor finds each id in source with
 * Utils.findRequiredViewAsType, which fails if a view is absent or of another type, and keeps the
 * target. unbind clears the target before nulling every field, so a second call finds it null and
 * throws.
 */
package net.lanterio.edu.fragment.course.recode;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.lanterio.edu.R;

public class CourseRecodeDataFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from the constructor until unbind; null means the bindings were already cleared.
   */
  private CourseRecodeDataFragment target;

  public CourseRecodeDataFragment_ViewBinding(CourseRecodeDataFragment target, View source) {
    this.target = target;

    // The quoted field name goes into the error raised when the id is missing from the layout or
    // the view is not a TextView.
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_recode_data_day, "field 'tvDay'", TextView.class);
    target.tvDayDuration = Utils.findRequiredViewAsType(source, R.id.tv_recode_data_day_duration, "field 'tvDayDuration'", TextView.class);
    target.tvAllDuration = Utils.findRequiredViewAsType(source, R.id.tv_recode_data_all_duration, "field 'tvAllDuration'", TextView.class);
    target.tvLookLive = Utils.findRequiredViewAsType(source, R.id.tv_recode_data_look_live, "field 'tvLookLive'", TextView.class);
    target.tvLiveUpdatedCi = Utils.findRequiredViewAsType(source, R.id.tv_recode_data_live_updated_ci, "field 'tvLiveUpdatedCi'", TextView.class);
    target.tvLiveUpdatedDuration = Utils.findRequiredViewAsType(source, R.id.tv_recode_data_live_updated_duration, "field 'tvLiveUpdatedDuration'", TextView.class);
    target.tvLiveUpdatedComplete = Utils.findRequiredViewAsType(source, R.id.tv_recode_data_live_updated_complete, "field 'tvLiveUpdatedComplete'", TextView.class);
    target.tvLiveEstimateCi = Utils.findRequiredViewAsType(source, R.id.tv_recode_data_live_estimate_ci, "field 'tvLiveEstimateCi'", TextView.class);
    target.tvLiveEstimateDuration = Utils.findRequiredViewAsType(source, R.id.tv_recode_data_live_estimate_duration, "field 'tvLiveEstimateDuration'", TextView.class);
    target.tvLiveEstimateComplete = Utils.findRequiredViewAsType(source, R.id.tv_recode_data_live_estimate_complete, "field 'tvLiveEstimateComplete'", TextView.class);
  }

  @Override
  public void unbind() {
    CourseRecodeDataFragment target = this.target;
    // A repeated unbind stops here rather than nulling the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment holds no references to the views; fragment code that touches them
    // afterwards meets null.
    target.tvDay = null;
    target.tvDayDuration = null;
    target.tvAllDuration = null;
    target.tvLookLive = null;
    target.tvLiveUpdatedCi = null;
    target.tvLiveUpdatedDuration = null;
    target.tvLiveUpdatedComplete = null;
    target.tvLiveEstimateCi = null;
    target.tvLiveEstimateDuration = null;
    target.tvLiveEstimateComplete = null;
  }
}
