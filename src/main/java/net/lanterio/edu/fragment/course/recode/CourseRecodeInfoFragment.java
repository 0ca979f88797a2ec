/*
 * Shows a monthly study calendar for the current class, with details of a chosen day. loadMonth
 * clears the detail lines, stores the date and requests that month with class_id through
 * CourseCalendarApi; onDataResult hands the returned month_list to the CalendarView. Day taps call
 * loadMonth for the tapped date, and a day entry reported by the view fills the duration and start
 * and end lines. selectedDate keeps the last date loaded, so onResume and reload request that
 * month again.
 */
package net.lanterio.edu.fragment.course.recode;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import net.lanterio.edu.R;
import net.lanterio.edu.presenter2.CourseCalendarApi;
import net.lanterio.edu.activity.course.CourseRecodeInfoActivity;
import net.lanterio.edu.base.BaseFragment;
import net.lanterio.edu.bean.course.ClassRecodeBean;
import net.lanterio.edu.util.ToastHelper;
import net.lanterio.edu.util.TimeUtil;
import net.lanterio.edu.view.calendar.view.CalendarView;

public class CourseRecodeInfoFragment extends BaseFragment {


    @BindView(R.id.cv_recode_info)
    CalendarView calendarView;
    @BindView(R.id.tv_recode_info_duration)
    TextView tv_recode_info_duration;//学习时长
    @BindView(R.id.tv_recode_info_time)
    TextView tv_recode_info_time;//开始时间及结束时间
    /**
     * Set to TimeUtil.getCalendar() in initData, then replaced by each non-null date that
     * loadMonth receives.
     */
    private Calendar selectedDate;// 当前日历

    private int year;// 年
    private int month;// 月

    private CourseCalendarApi presenter;

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_recode_info;
    }


    @Override
    public void onResume() {
        super.onResume();
        loadMonth(selectedDate);
    }

    @Override
    protected void initView(View view) {
        calendarView.setCalendarOrientation(LinearLayout.HORIZONTAL);
        calendarView.setSelectionType(0);

    }

    @Override
    protected void initData() {
        presenter = new CourseCalendarApi(this);
        // The day listener is registered only for a non-zero class id; with 0 a toast appears, and
        // onResume still requests the month with class_id 0.
        if (getClassId() != 0) {
            calendarView.setOnClickItemPostion(new CalendarView.OnItemClickListener() {
                @Override
                public void OnItemClick(Calendar calendar) {
                    loadMonth(calendar);
                }

                @Override
                public void OnItemDoubleClick(Calendar calendar) {
                    loadMonth(calendar);
                }

                @Override
                public void OnItemEntity(ClassRecodeBean.Datas.DataChild dataChild) {
                    if (dataChild != null) {
                        // Duration is cast to int before formatting, and the start and end values
                        // go to int and then long, so any fractional part is dropped.
                        tv_recode_info_duration.setText("学习时长：" + TimeUtil.formatDuration((int) dataChild.getDuration()));
                        tv_recode_info_time.setText(TimeUtil.formatTime((long) (int) dataChild.getToday_start_at()) + "开始学习，最晚学习到"+TimeUtil.formatTime((long) (int) dataChild.getToday_end_at()));

                    } else {
                        tv_recode_info_duration.setText("学习时长：暂无");
                        tv_recode_info_time.setText("");
                    }
                }


            });
        } else {
            ToastHelper.showToast(getContext(), "当前页面班型为空");
        }
        // Assigned after the listener setup, giving onResume a date for its first loadMonth.
        selectedDate = TimeUtil.getCalendar();
    }


    /**
     * 加载所选月份的数据
     *
     * @param selectedDate 所选日期
     */
    public void loadMonth(Calendar selectedDate) {
        // A null date returns before anything is cleared or requested.
        if (selectedDate == null) return;


        // Clears the previous day's details, since they may not belong to the month being loaded.
        tv_recode_info_duration.setText("学习时长：暂无");
        tv_recode_info_time.setText("");

        this.selectedDate = selectedDate;

        year = selectedDate.get(Calendar.YEAR);

        // Calendar.MONTH counts from 0, so March reads 2 and 3 is sent.
        month = selectedDate.get(Calendar.MONTH) + 1;
        Map<String, Object> map = TimeUtil.buildMonthParams(year, month);// 当年当月

        // class_id is added to the month parameters built by TimeUtil.
        map.put("class_id", getClassId());
        presenter.fetchCalendar(returnToken(), map);
    }


    public void onDataResult(Object data) {
        if (data instanceof ClassRecodeBean) {
            ClassRecodeBean classRecodeBean = (ClassRecodeBean) data;

            // A non-zero code leaves the calendar and detail lines untouched. Code 0 clears the
            // details and replaces the calendar data, passing null when data is absent.
            if (classRecodeBean.getCode() == 0) {
                ClassRecodeBean.Datas datas = classRecodeBean.getData();
                tv_recode_info_duration.setText("学习时长：暂无");
                tv_recode_info_time.setText("");


                if (datas != null) {

                    List<ClassRecodeBean.Datas.Data> month_lists = datas.getMonth_list();

                    calendarView.setCalendarOtherData(month_lists);
                } else {
                    calendarView.setCalendarOtherData(null);
                }

            }
        }
    }


    public void onMessage(String msg) {

    }


    /**
     * 重新加载数据
     */
    public void reload() {

        // Requests the month of the stored date again; it does nothing while selectedDate is null.
        loadMonth(selectedDate);

    }


    public int getClassId() {
        // Throws ClassCastException under any other host activity, and fails while detached.
        return ((CourseRecodeInfoActivity) getActivity()).getClassId();
    }
}
