/*
 * Ties CourseRecodeInfoFragment's calendar view and two TextViews to the inflated layout by id;
 * each lookup fails if the view is absent or of another type. unbind works once: it clears the
 * target, then nulls the three fields, and a second call throws IllegalStateException.
 */
package net.lanterio.edu.fragment.course.recode;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.lanterio.edu.R;
import net.lanterio.edu.view.calendar.view.CalendarView;

public class CourseRecodeInfoFragment_ViewBinding implements Unbinder {
  private CourseRecodeInfoFragment target;

  public CourseRecodeInfoFragment_ViewBinding(CourseRecodeInfoFragment target, View source) {
    this.target = target;

    target.calendarView = Utils.findRequiredViewAsType(source, R.id.cv_recode_info, "field 'calendarView'", CalendarView.class);
    target.tv_recode_info_duration = Utils.findRequiredViewAsType(source, R.id.tv_recode_info_duration, "field 'tv_recode_info_duration'", TextView.class);
    target.tv_recode_info_time = Utils.findRequiredViewAsType(source, R.id.tv_recode_info_time, "field 'tv_recode_info_time'", TextView.class);
  }

  @Override
  public void unbind() {
    CourseRecodeInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind hits the check above.
    this.target = null;

    target.calendarView = null;
    target.tv_recode_info_duration = null;
    target.tv_recode_info_time = null;
  }
}
