/*
 * Builds a side popup that lists filter sections, each shown as a three-column grid of options,
 * and tracks which options the user has picked. The constructor stores its inputs and calls
 * initView, which inflates the layout, sizes the window, wires the dismiss paths and, when data is
 * present, renders one section per FilterDataBean. All section adapters share the selectedValues
 * map, keyed by each section's list id. Each tap edits that map by the section's single- or
 * multi-select rule, redraws that section's grid and hands the whole map to the listener.
 * setSelectedValues swaps in a caller's map, which the grids read the next time they bind.
 */
package net.lanterio.edu.view.datafilter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lanterio.edu.R;
import net.lanterio.edu.adapter.mine.MySimpleNewAdapter;
import net.lanterio.edu.bean.FilterDataBean;
import net.lanterio.edu.util.DensityUtil2;

public class DataFilterPopupWindow extends PopupWindow {


    private final Activity activity;
    private final List<FilterDataBean> filterData;
    private final FilterListener listener;
    private final String filterType;
    private View contentView;
    private ImageView backButton;
    private TextView titleView;
    private List<FilterDataBean.FilterDataModelList> currentOptions;
    /**
     * Selected option ids per section, keyed by the section's list id. A missing key means nothing
     * is picked in that section, and an option whose id is null is stored as "all".
     */
    private Map<String, List<String>> selectedValues = new HashMap<>();
    private final Map<String, List<String>> emptySelections = new HashMap<>();
    private LinearLayout rootLayout;
    private final String title;
    private FrameLayout progressBar;

    /**
     * onSelectionChanged receives the live selectedValues map itself after every tap, not a copy.
     * onDismiss3 runs on every dismissal, whether it comes from the back button, a root tap or any
     * other dismiss call.
     */
    public interface FilterListener {
        void onSelectionChanged(Map<String, List<String>> selectedFilters);
        void onDismiss3();
    }

    public DataFilterPopupWindow(Activity activity,
                                 String title,
                                 List<FilterDataBean> filterData,
                                 String filterType,
                                 FilterListener listener) {
        this.listener = listener;
        this.title=title;
        this.activity = activity;
        this.filterType = filterType;
        this.filterData = filterData;
        // initView reads every field assigned above, so it has to be the last call.
        initView();
    }

    public void initView() {
        contentView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.popupwindow_data_filter_two, null);
        backButton = contentView.findViewById(R.id.iv_pop_data_filter_two_new_data_back);
        titleView = contentView.findViewById(R.id.tv_pop_data_filter_two_new_data_title);
        rootLayout = contentView.findViewById(R.id.ll_pop_data_filter_two_rootview);
        progressBar = contentView.findViewById(R.id.progress_bar); // 初始化进度条

        setContentView(contentView);
        // Width is the screen width minus dip2px of 60dp. For example, if that conversion yields
        // 180px on a 1080px screen, the popup is 900px wide.
        setWidth(DensityUtil2.getScreenWidth(activity) - DensityUtil2.dip2px(activity, 60f));
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setFocusable(true);
        setTouchable(true);
        setAnimationStyle(R.style.AnimationRightFade); // 右侧滑入动画
        setBackgroundDrawable(new ColorDrawable(0xB0000000));

        // Listeners are bound before rendering, so the back button and dismissal still work when
        // filterData is null and no sections are drawn.
        bindClickListeners();
        titleView.setText(title);

        // With null data no section is rendered, and progressBar keeps whatever visibility its
        // layout gives it, because only renderFilters hides it.
        if (filterData != null) {
            renderFilters();
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);

    }

    /**
     * Rebuilds every section from scratch. Clearing rootLayout first stops repeated calls from
     * stacking duplicate sections. The loop index becomes each section's fixedPosition, which its
     * click handler later uses to find the section again in filterData.
     */
    public void renderFilters() {
        rootLayout.removeAllViews();

        for (int i = 0; i < filterData.size(); i++) {
            FilterDataBean bean = filterData.get(i);
            addFilterSection(bean.getList_id(), i, bean);
        }
        progressBar.setVisibility(View.GONE); // 隐藏进度条
    }

    /**
     * Inflates one section, sets its title and fills its grid. A null section draws nothing, but
     * its index is still used up, so the sections after it keep their real positions in
     * filterData.
     */
    private void addFilterSection(String type, int fixedPosition, FilterDataBean section) {
        if (section == null) {
            return;
        }
        final View layout = LayoutInflater.from(activity)
                .inflate(R.layout.layout_popupwindow_value_added_data_filter, null);
        rootLayout.addView(layout);

        final TextView titleView = layout.findViewById(R.id.tv_item_valueadded_data_filter);
        final ImageView allButton = layout.findViewById(R.id.iv_item_valueadded_data_filter_all);
        final String title = section.getList_name();
        currentOptions = section.getList_children();
        // The select-all button starts hidden. Its click handler only rebinds the same option
        // list, which builds a new adapter and leaves selectedValues unchanged.
        allButton.setVisibility(View.GONE);
        titleView.setText(title);

        final RecyclerView optionsList = layout.findViewById(R.id.rc_item_valueadded_data_filter);
        optionsList.setLayoutManager(new GridLayoutManager(activity, 3)); // 3列网格
        optionsList.addItemDecoration(new GridSpaceItemDecoration(DensityUtil2.dip2px(activity, 5f), false));

        bindOptions(type, fixedPosition, allButton, optionsList, section.getList_children());

        allButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindOptions(type, fixedPosition, allButton, optionsList, section.getList_children());
            }
        });
    }

    /**
     * Builds a new adapter over list_option and installs it on optionsList. A null list returns
     * early and leaves the grid without an adapter. type is this section's key in selectedValues,
     * and fixedPosition is the section's index in filterData.
     */
    public void bindOptions(final String type, final int fixedPosition, final ImageView allButton, final RecyclerView optionsList, final List<FilterDataBean.FilterDataModelList> list_option) {
        if (list_option == null) {
            return;
        }

        final MySimpleNewAdapter<FilterDataBean.FilterDataModelList, OptionViewHolder> adapter = new MySimpleNewAdapter<FilterDataBean.FilterDataModelList, OptionViewHolder>(
                activity, R.layout.item_popupwindow_value_added_data_filter_option, list_option) {
            @Override
            protected void bindHolder(OptionViewHolder holder, FilterDataBean.FilterDataModelList data, int position) {
                // An option is highlighted when its id is in this section's selected list; a null
                // id is checked as "all". selectedValues is read at bind time, so a map passed to
                // setSelectedValues shows on the next redraw.
                final TextView dataItem = (TextView) holder.getView(R.id.tv_item_valueadded_data_filter_option_filter);

                // 更新选中状态
                if (selectedValues.get(type) != null && selectedValues.get(type).contains(
                        data.getList_id() != null ? data.getList_id() : "all")) {
                    dataItem.setTextColor(activity.getResources().getColor(R.color.white));
                    dataItem.setBackgroundResource(R.drawable.bg_filter_option_true); // 选中背景
                } else {
                    dataItem.setTextColor(activity.getResources().getColor(R.color.gray_9));
                    dataItem.setBackgroundResource(R.drawable.bg_filter_option_false); // 默认背景
                }
                dataItem.setText(data.getList_name());
            }

            @Override
            protected BaseViewNewHolder createHolder(Context context, ViewGroup parent, int layoutId) {
                // The option layout is inflated against the RecyclerView parent without being
                // attached, as RecyclerView requires of holders.
                return new OptionViewHolder(context, LayoutInflater.from(context).inflate(layoutId, parent, false));
            }
        };

        adapter.setOnItemClickListener(new BaseRecyclerNewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int positionFinal) {

                String item;
                // The tapped option is looked up through filterData at fixedPosition and
                // positionFinal, not through list_option. A null id becomes the sentinel "all".
                if(filterData.get(fixedPosition).getList_children().get(positionFinal).getList_id()==null){
                    item="all";
                }else {
                    item = filterData.get(fixedPosition).getList_children().get(positionFinal).getList_id() ;
                }

                // 更新选择状态
                if (filterData.get(fixedPosition).getList_type() ==1) {//多选

                    // Multi-select when list_type is 1. Tapping a selected item removes it, which
                    // can leave an empty list under the key. Tapping "all" clears the other picks
                    // first, and tapping any other item drops "all". For example, [a, b] then
                    // "all" gives [all], and [all] then c gives [c].
                    if (selectedValues.containsKey(type)) {
                        if (selectedValues.get(type).contains(item)) {
                            selectedValues.get(type).remove(item);
                        } else {
                            if(item.equals("all")){
                                selectedValues.get(type).clear();
                            } else  {
                                selectedValues.get(type).remove("all");
                            }
                            selectedValues.get(type).add(item);
                        }
                    } else {
                        // The first pick in a section creates that section's list.
                        List<String> newList = new ArrayList<>();
                        newList.add(item);
                        selectedValues.put(type, newList);
                    }
                }else {
                    // Any other list_type is single-select. Tapping the picked item removes the
                    // section's key entirely, and tapping a different item replaces the list with
                    // just that item. For example, [a] then a leaves no key, and [a] then b gives
                    // [b].
                    if (selectedValues.containsKey(type)) {
                        if (selectedValues.get(type).contains(item)) {
                            selectedValues.remove(type);
                        } else {
                            List<String> newList = new ArrayList<>();
                            newList.add(item);
                            selectedValues.put(type, newList);
                        }
                    } else {
                        List<String> newList = new ArrayList<>();
                        newList.add(item);
                        selectedValues.put(type, newList);
                    }

                }


                // 通知数据变化并更新 UI
                adapter.notifyDataSetChanged();
                // Only this section's grid is redrawn before the callback. Because the listener
                // gets the live map, later taps also change what it holds, unless it copies the
                // map.
                listener.onSelectionChanged(selectedValues);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // Long presses are not consumed.
                return false;
            }
        });

        optionsList.setAdapter(adapter);
    }

    private void bindClickListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Tapping the root view itself, outside any clickable child, also closes the popup.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Every dismissal path, including the back button and the root tap above, ends in
        // onDismiss3.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                listener.onDismiss3();
            }
        });
    }

    /**
     * Replaces the map reference without copying it, so later taps edit the caller's map directly.
     * The grids only show the new map when they next bind.
     */
    public void setSelectedValues(Map<String, List<String>> selectedValues) {
        this.selectedValues = selectedValues;
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // On API 24 and up, the height is recomputed so the popup runs from the anchor's bottom
        // edge to the screen bottom. For example, a 2000px display with the anchor's bottom at 300
        // gives 1700px. Older versions keep MATCH_PARENT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }

    /**
     * labelView is the same TextView that bindHolder fetches through getView.
     */
    class OptionViewHolder extends BaseViewNewHolder {
        TextView labelView;

        public OptionViewHolder(Context context, View itemView) {
            super(context, itemView);
            labelView = itemView.findViewById(R.id.tv_item_valueadded_data_filter_option_filter);
        }
    }
}
