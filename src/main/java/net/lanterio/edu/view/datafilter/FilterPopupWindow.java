/*
 * Shows a full-height side panel of filter groups, built from either a list of course ids or a
 * class list, lets the user pick options in each group, and reports the chosen options through
 * FilterCallback. Construction inflates the layout, builds filterDataList in loadData and creates
 * one section per group in itemContainer, so section i corresponds to group i. Option taps edit
 * pendingSelection. showAtLocation reloads it from selectedFilters, the commit button copies it
 * back and fires onConfirm, and the cancel button wipes both maps. Groups with list_add of 1 also
 * show a "more" row driven by clearSelection and showSelectedOption, and each section's next
 * button opens a DataFilterPopupWindow for the selected options' sub-options.
 */
package net.lanterio.edu.view.datafilter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.lanterio.edu.R;
import net.lanterio.edu.adapter.mine.MySimpleNewAdapter;
import net.lanterio.edu.bean.FilterDataBean;
import net.lanterio.edu.bean.course.CourseProlistBean;
import net.lanterio.edu.util.DensityUtil2;
import net.lanterio.edu.util.ToastHelper;

public class FilterPopupWindow extends PopupWindow {

    /**
     * Working selection, edited by option taps while the panel is open. It maps a group's list_id
     * to the chosen option ids, and a tapped option with a null list_id is stored as "all". It is
     * reloaded from selectedFilters in showAtLocation and copied into selectedFilters on commit.
     */
    private final Map<String, List<String>> pendingSelection = new HashMap<>();
    private final FilterCallback callback;
    private final Activity activity;
    /**
     * Holds one inflated section per filter group, in filterDataList order. resetFilters,
     * showAtLocation, applySelection, clearSelection and showSelectedOption find the group for
     * child i with filterDataList.get(i), so the two must stay aligned.
     */
    public LinearLayout itemContainer;
    private List<FilterDataBean> filterDataList;
    /**
     * Last committed selection. applySelection replaces it by reference, and showAtLocation uses
     * it as the source when the panel opens again.
     */
    private Map<String, List<String>> selectedFilters = new HashMap<>();
    /**
     * Overwritten by every createFilterItem call, so after rebuildViews it holds the options of
     * the last group built.
     */
    private List<FilterDataBean.FilterDataModelList> currentOptions;
    private Button commitButton, cancelButton;
    private int spanCount = 2;
    /**
     * Number of options listed while a section is collapsed; see bindOptions for the toggle.
     */
    private int maxVisibleOptions = 10;
    private View popupView;
    private FrameLayout loadingLayout;
    private List<Integer> courseIds;
    private final String filterType;
    private List<CourseProlistBean.DataBean.ClassList> classList;
    /**
     * Used as both id and name of the single group made by buildClassFilters. That builder runs
     * inside the constructor through initView, so assigning this field afterwards has no effect
     * until initView runs again.
     */
    public String defaultName = "";

    /**
     * Used for the "courese" type, where courseIds become the options of one single-select group.
     * initView runs last because loadData reads filterType and courseIds.
     */
    public FilterPopupWindow(Activity context, String filterType, List<Integer> courseIds, FilterCallback callback) {
        this.callback = callback;
        this.activity = context;
        this.filterType = filterType;
        this.courseIds = courseIds;
        this.initView();
    }

    /**
     * Used for the "courese_recode" type, where classList supplies the options. The trailing int
     * only separates this overload from the other one and is never stored.
     */
    public FilterPopupWindow(Activity context, String filterType, List<CourseProlistBean.DataBean.ClassList> classList,
                             FilterCallback callback, int c) {
        this.callback = callback;
        this.activity = context;
        this.filterType = filterType;
        this.classList = classList;
        this.initView();
    }

    /**
     * Inflates the panel, sizes it to full height and to the screen width minus 60dp, makes it
     * focusable and touchable, then wires the buttons and builds the sections. Calling it again
     * inflates a fresh view and rebuilds filterDataList from the fields set in the constructor.
     */
    public void initView() {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popupView = inflater.inflate(R.layout.popupwindow_data_filter, null);
        commitButton = popupView.findViewById(R.id.bt_pop_data_filter_menu_bottom_commit);
        cancelButton = popupView.findViewById(R.id.bt_pop_data_filter_menu_bottom_cancle);
        itemContainer = popupView.findViewById(R.id.ll_pop_data_filter_rootview);
        loadingLayout = popupView.findViewById(R.id.progress_bar);
        this.setContentView(popupView);
        this.setWidth(DensityUtil2.getScreenWidth(activity) - DensityUtil2.dp2px(activity, 60.0F));
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.setFocusable(true);
        this.setTouchable(true);
        this.setAnimationStyle(R.style.AnimationRightFade);
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000)); // 半透明黑色背景

        // Listeners go first, then data. loadData ends in rebuildViews, which needs itemContainer
        // and loadingLayout to be found already.
        bindListeners();
        loadData();
    }

    private void bindListeners() {
        cancelButton.setOnClickListener(v -> resetFilters());

        // Commit handler. Groups whose list contains "all" are dropped from the reported map, so
        // choosing the course "all" option reports no constraint. For each remaining group, the
        // selected ids are matched against that group's children in selection order. For example,
        // pending {"": ["5"]} with children all, 5, 7 gives newList [option 5] and map {"":
        // ["5"]}, while {"": ["all"]} gives an empty list and an empty map.
        commitButton.setOnClickListener(v -> {
            selectedFilters.clear();
            selectedFilters.putAll(pendingSelection);
            // The reported map is a separate HashMap, so removing "all" groups leaves
            // selectedFilters intact. Its value lists are still the same list objects.
            Map<String, List<String>> copy = new HashMap<>();
            copy.putAll(selectedFilters);
            Iterator<Map.Entry<String, List<String>>> it = copy.entrySet().iterator();
            while (it.hasNext()) {
                if (it.next().getValue().contains("all")) {
                    it.remove();
                }
            }
            List<FilterDataBean.FilterDataModelList> newList = new ArrayList<>();
            for (int i = 0; i < filterDataList.size(); i++) {
                FilterDataBean filterData = filterDataList.get(i);
                String listId = filterData.getList_id();
                if (copy.containsKey(listId)) {
                    // Ids are read from pendingSelection, which equals selectedFilters here. Empty
                    // ids are skipped, and an id that matches no child adds nothing to newList.
                    List<String> selectedIds = pendingSelection.get(listId);
                    for (int j = 0; j < selectedIds.size(); j++) {
                        String id = selectedIds.get(j);
                        if (!TextUtils.isEmpty(id)) {
                            for (int k = 0; k < filterData.getList_children().size(); k++) {
                                FilterDataBean.FilterDataModelList filterDataModelList = filterData.getList_children().get(k);
                                if (id.equals(filterDataModelList.getList_id())) {
                                    newList.add(filterDataModelList);
                                }
                            }
                        }
                    }
                }

            }
            callback.onConfirm(newList, copy);
            // dismiss also fires the dismiss listener set below, so onDismiss2 follows onConfirm.
            dismiss();
        });


        // A tap on the root view that no child consumes closes the panel without committing.
        popupView.setOnClickListener(v -> dismiss());

        // Runs on every dismissal, whether it comes from commit, a root tap or the window itself.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                callback.onDismiss2();
            }
        });
    }

    /**
     * Cancel handler. It clears each group's stored sub-panel selection and both selection maps,
     * then returns every section to its unselected look. It neither dismisses nor calls the
     * callback, so the cleared state is reported only if the user commits afterwards.
     */
    private void resetFilters() {
        for (int i = 0; i < filterDataList.size(); i++) {
            Map<String, List<String>> seleDataList = filterDataList.get(i).getSeleDataList();
            if (seleDataList != null) {
                seleDataList.clear();
            }
        }

        pendingSelection.clear();
        selectedFilters.clear(); // 重置菜单时清空已选标签
        if (itemContainer != null) {
            for (int i = 0; i < itemContainer.getChildCount(); i++) {
                View view = itemContainer.getChildAt(i);
                FilterDataBean filterBean = filterDataList.get(i);
                RelativeLayout llMore = view.findViewById(R.id.ll_item_valueadded_data_filter_more);
                if (filterBean.getList_add() == 1) {
                    llMore.setVisibility(View.VISIBLE);
                    // Resets the more row of the group whose list_id equals this group's
                    // search_type.
                    clearSelection(filterBean, false);
                } else {
                    llMore.setVisibility(View.GONE);
                }
                view.findViewById(R.id.tv_item_valueadded_data_filter_next).setVisibility(View.INVISIBLE);
                RecyclerView rc = view.findViewById(R.id.rc_item_valueadded_data_filter);
                // Rebinding redraws every option unhighlighted, since pendingSelection is now
                // empty.
                rc.getAdapter().notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Edits abandoned by closing without commit are discarded here, because the working map is
        // rebuilt from the committed one after the window shows. Each section's more row, next
        // button and highlights are then refreshed to match.
        super.showAtLocation(parent, gravity, x, y);
        if (selectedFilters != null) {
            pendingSelection.clear();
            pendingSelection.putAll(selectedFilters);
            if (itemContainer != null) {
                for (int i = 0; i < itemContainer.getChildCount(); i++) {
                    View view = itemContainer.getChildAt(i);
                    FilterDataBean filterData = filterDataList.get(i);
                    RelativeLayout llMore = view.findViewById(R.id.ll_item_valueadded_data_filter_more);

                    if (filterData.getList_add() == 1) {
                        llMore.setVisibility(View.VISIBLE);
                        if (pendingSelection.containsKey(filterData.getList_id())) {
                            if (filterData.getList_children() != null) {
                                List<String> list = pendingSelection.get(filterData.getList_id());
                                boolean childSelected = false;
                                for (int j = 0; j < filterData.getList_children().size(); j++) {
                                    if (list.contains(filterData.getList_children().get(j).getList_id())) {
                                        childSelected = true;
                                        break;
                                    }
                                }
                                // When none of the group's children is selected, the stored value
                                // is shown in the more row as a custom entry, using the first
                                // stored id as its label. showSelectedOption also rewrites
                                // pendingSelection for the group that matches by search_type.
                                if (!childSelected) {
                                    if (list.size() > 0) {
                                        FilterDataBean data = new FilterDataBean();
                                        data.setList_id(filterData.getList_id());
                                        data.setList_name(list.get(0));
                                        data.setSearch_type(filterData.getSearch_type());
                                        showSelectedOption(data);
                                    }
                                } else {
                                    // A regular child is selected, so the more row goes back to
                                    // its placeholder.
                                    clearSelection(filterData, false);
                                }
                            }


                        } else {
                            clearSelection(filterData, false);
                        }
                    } else {
                        llMore.setVisibility(View.GONE);
                        clearSelection(filterData, false);
                    }

                    // Sets the next button. Children without sub-options are skipped. The button
                    // shows at the first child that has sub-options and whose own list_id is a key
                    // in pendingSelection, and stays invisible otherwise. For example, child A
                    // with no sub-options and child B with sub-options but no key leave it
                    // invisible.
                    List<FilterDataBean.FilterDataModelList> filterDataModelList = filterData.getList_children();
                    if (filterDataModelList != null) {
                        for (int j = 0; j < filterDataModelList.size(); j++) {
                            FilterDataBean.FilterDataModelList filterDataModel = filterDataModelList.get(j);
                            if (filterDataModel.getList_children() == null || filterDataModel.getList_children().size() == 0) {
                                view.findViewById(R.id.tv_item_valueadded_data_filter_next).setVisibility(View.INVISIBLE);
                                continue;
                            }
                            if (pendingSelection.containsKey(filterDataModel.getList_id())) {
                                view.findViewById(R.id.tv_item_valueadded_data_filter_next).setVisibility(View.VISIBLE);
                                break;
                            } else {
                                view.findViewById(R.id.tv_item_valueadded_data_filter_next).setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                    RecyclerView rc = view.findViewById(R.id.rc_item_valueadded_data_filter);
                    // Rebinding reapplies highlights from the rebuilt pendingSelection.
                    rc.getAdapter().notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Replaces all sections with fresh ones in filterDataList order, then hides the loading
     * overlay. The index passed to createFilterItem is what option taps later use to look the
     * group up again.
     */
    public void rebuildViews() {
        itemContainer.removeAllViews();
        for (int i = 0; i < filterDataList.size(); i++) {
            FilterDataBean filterData = filterDataList.get(i);
            createFilterItem(filterData.getList_id(), i, filterData);
        }
        loadingLayout.setVisibility(View.GONE);
    }

    @SuppressLint("SetTextI18n")
    private void createFilterItem(String filter_key, int position, FilterDataBean filterData) {
        if (filterData != null) {
            View sectionView = LayoutInflater.from(activity).inflate(R.layout.layout_popupwindow_value_added_data_filter, null);
            itemContainer.addView(sectionView);

            TextView titleView = sectionView.findViewById(R.id.tv_item_valueadded_data_filter);
            ImageView option_all = sectionView.findViewById(R.id.iv_item_valueadded_data_filter_all);
            TextView option_next = sectionView.findViewById(R.id.tv_item_valueadded_data_filter_next);
            RelativeLayout ll_item_valueadded_data_filter_more = sectionView.findViewById(R.id.ll_item_valueadded_data_filter_more);
            TextView tv_item_valueadded_data_filter_more = sectionView.findViewById(R.id.tv_item_valueadded_data_filter_more);
            ImageView iv_item_valueadded_data_filter_delete = sectionView.findViewById(R.id.iv_item_valueadded_data_filter_delete);

            if (filterData.getList_add() == 1) {
                ll_item_valueadded_data_filter_more.setVisibility(View.VISIBLE);
                // While no custom value is shown (delete icon gone), tapping the more text only
                // shows a toast.
                tv_item_valueadded_data_filter_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (iv_item_valueadded_data_filter_delete.getVisibility() == View.GONE) {
                            ToastHelper.showToast(activity, "");
                        }
                    }
                });
                // Delete calls clearSelection with isDelete true, which removes the matched
                // group's key from pendingSelection and restores the placeholder.
                iv_item_valueadded_data_filter_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clearSelection(filterData, true);
                    }
                });
            }


            String filter_name = filterData.getList_name();
            currentOptions = filterData.getList_children();
            // The arrow's threshold (6) differs from the truncation limit in bindOptions
            // (maxVisibleOptions). Eight options show the arrow, yet all eight are listed from the
            // start.
            if (currentOptions == null || currentOptions.size() <= 6) {// 选项不超过6个时隐藏展开按钮
                option_all.setVisibility(View.GONE);
            }
            titleView.setText(filter_name);

            RecyclerView optionContainer = sectionView.findViewById(R.id.rc_item_valueadded_data_filter);
            optionContainer.setLayoutManager(new LinearLayoutManager(activity));

            // The first bind finds the arrow's tag unset and shows the collapsed list.
            if (filterData.getList_children() != null) {
                bindOptions(filter_key, position, sectionView, filterData);
            }

            // Each tap rebinds the list and flips the collapsed or expanded state kept in the
            // arrow's tag.
            option_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bindOptions(filter_key, position, sectionView, filterData);
                }
            });

            // Opens the sub-panel only when this group has a working selection that matches at
            // least one of its children. Each matched child is wrapped as a FilterDataBean
            // carrying its own id, name, type and sub-options. The sub-panel's selection is stored
            // on the group as seleDataList, and a non-empty earlier one is passed back so the
            // sub-panel reopens with those values.
            option_next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (filterData.getList_children() == null || filterData.getList_children().size() == 0) {
                        return;
                    }
                    if (pendingSelection.containsKey(filterData.getList_id())) {
                        List<FilterDataBean> data = new ArrayList<>();
                        for (FilterDataBean.FilterDataModelList filterDataModelList : filterData.getList_children()) {
                            if (filterData.getList_children() != null && filterData.getList_children().size() != 0) {
                                if (pendingSelection.get(filterData.getList_id()).contains(filterDataModelList.getList_id())) {
                                    FilterDataBean filterDataBean = new FilterDataBean();
                                    filterDataBean.setList_id(filterDataModelList.getList_id());
                                    filterDataBean.setList_name(filterDataModelList.getList_name());
                                    filterDataBean.setList_type(filterDataModelList.getList_type());
                                    filterDataBean.setList_children(filterDataModelList.getList_children());
                                    data.add(filterDataBean);
                                }
                            }
                        }
                        if (data.size() > 0) {
                            DataFilterPopupWindow  filterPopupWindow = new DataFilterPopupWindow(activity, filterData.getList_name(), data, filterData.getList_name() + "", new DataFilterPopupWindow.FilterListener() {
                                @Override
                                public void onSelectionChanged(Map<String, List<String>> selection) {
                                    filterData.setSeleDataList(selection);
                                }
                                @Override
                                public void onDismiss3() {
                                }
                            });
                            if (filterData.getSeleDataList()!=null && filterData.getSeleDataList().size()>0){
                                filterPopupWindow.setSelectedValues(filterData.getSeleDataList());
                            }
                            // Anchored to the activity's decor view at the bottom-right corner,
                            // with no offset.
                            filterPopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
                        }
                    }
                }
            });
        }
    }

    @SuppressLint("SetTextI18n")
    public void bindOptions(String filter_key, int position, View sectionView, FilterDataBean filterData) {
        List<FilterDataBean.FilterDataModelList> allOptions = filterData.getList_children();
        RecyclerView optionContainers = sectionView.findViewById(R.id.rc_item_valueadded_data_filter);
        ImageView option_Alls = sectionView.findViewById(R.id.iv_item_valueadded_data_filter_all);
        TextView option_Nexts = sectionView.findViewById(R.id.tv_item_valueadded_data_filter_next);
        List<FilterDataBean.FilterDataModelList> visibleOptions = new ArrayList<>();
        // Works on a copy, so the subList truncation never touches the group's own child list.
        visibleOptions.addAll(allOptions);
        if (option_Alls.getTag() == null) {
            option_Alls.setImageResource(R.mipmap.iv_arrow_filter_down);
            option_Alls.setTag(false);
            if (visibleOptions.size() > maxVisibleOptions) {
                visibleOptions = visibleOptions.subList(0, maxVisibleOptions);
            }
        } else {
            if (!(Boolean) option_Alls.getTag()) {
                option_Alls.setTag(true);
                option_Alls.setImageResource(R.mipmap.iv_arrow_filter_up);
            } else {
                option_Alls.setImageResource(R.mipmap.iv_arrow_filter_down);
                option_Alls.setTag(false);
                if (visibleOptions.size() > maxVisibleOptions) {
                    visibleOptions = visibleOptions.subList(0, maxVisibleOptions);
                }
            }
        }
        if (visibleOptions != null) {
            MySimpleNewAdapter<FilterDataBean.FilterDataModelList, OptionHolder> optionAdapter  = new MySimpleNewAdapter<FilterDataBean.FilterDataModelList, OptionHolder>(activity, R.layout.item_popupwindow_value_added_data_filter_option, visibleOptions) {
                @Override
                protected void bindHolder(OptionHolder holder, FilterDataBean.FilterDataModelList data, int position) {
                    TextView textView = holder.textView;
                    if (pendingSelection.get(filter_key) != null && pendingSelection.get(filter_key).contains(data.getList_id() != null ? data.getList_id() : "all")) {
                        textView.setTextColor(activity.getResources().getColor(R.color.white));
                        textView.setBackgroundResource(R.drawable.bg_filter_option_true);
                        if (data.getList_children() == null || data.getList_children().size() == 0) option_Nexts.setVisibility(View.INVISIBLE);
                        else option_Nexts.setVisibility(View.VISIBLE);
                    } else {
                        textView.setTextColor(activity.getResources().getColor(R.color.my_text));
                        textView.setBackgroundResource(R.drawable.bg_filter_option_false);
                    }
                    textView.setText(data.getList_name());
                }

                @Override
                protected BaseViewNewHolder createHolder(Context context, ViewGroup parent, int layoutId) {
                    return new OptionHolder(context, LayoutInflater.from(context).inflate(layoutId, parent, false));
                }
            };
            optionAdapter.setOnItemClickListener(new BaseRecyclerNewAdapter.OnItemClickListener() {
                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int itemPosition) {
                    return false;
                }

                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int itemPosition) {
                    // The group is read again from filterDataList by section position, and the
                    // option by adapter position in the full child list.
                    FilterDataBean filterData = filterDataList.get(position);
                    FilterDataBean.FilterDataModelList option = filterData.getList_children().get(itemPosition);
                    String optionId = option.getList_id()==null?"all":option.getList_id();
                    // Toggles the id. Adding "all" clears the other ids, and adding any other id
                    // removes "all". For example, [5, 7] then tapping all gives [all], and tapping
                    // 5 next gives [5]. Removing the last id leaves an empty list under the key.
                    if (filterDataList.get(position).getList_type() == 1) { // 多选
                        if (pendingSelection.containsKey(filter_key)) {
                            if (pendingSelection.get(filter_key).contains(optionId)) {
                                pendingSelection.get(filter_key).remove(optionId);
                            } else {
                                if (optionId.equals("all")) {
                                    pendingSelection.get(filter_key).clear();
                                } else {
                                    pendingSelection.get(filter_key).remove("all");
                                }
                                pendingSelection.get(filter_key).add(optionId);
                            }
                        } else {
                            List<String> selectedValues = new ArrayList<>();
                            selectedValues.add(optionId);
                            pendingSelection.put(filter_key, selectedValues);
                        }
                    } else {
                        // Any other list_type is single-select. Tapping the selected option
                        // removes the group's key entirely, and tapping another option replaces
                        // the list with just that id.
                        if (pendingSelection.containsKey(filter_key)) {
                            if (pendingSelection.get(filter_key).contains(optionId)) {
                                // For a selected option that has sub-options, its own id key is
                                // dropped from pendingSelection and the group's sub-panel
                                // selection is cleared before the group key is removed.
                                if (option.getList_children() !=null && option.getList_children().size()!=0){
                                    String optionId2 = option.getList_id();
                                    if (pendingSelection.get(filter_key).contains(optionId2)) {
                                        pendingSelection.remove(optionId2);
                                        filterData.getSeleDataList().clear();
                                    }
                                }
                                option_Nexts.setVisibility(View.GONE);
                                pendingSelection.remove(filter_key);
                            } else {
                                List<String> selectedValues = new ArrayList<>();
                                selectedValues.add(optionId);
                                pendingSelection.put(filter_key, selectedValues);
                            }
                        } else {
                            List<String> selectedValues = new ArrayList<>();
                            selectedValues.add(optionId);
                            pendingSelection.put(filter_key, selectedValues);
                        }
                    }
                    RelativeLayout ll_item_valueadded_data_filter_more = sectionView.findViewById(R.id.ll_item_valueadded_data_filter_more);
                    // For groups with a more row, any tap on a regular option resets that row to
                    // its placeholder.
                    if (filterData.getList_add() == 1) {
                        ll_item_valueadded_data_filter_more.setVisibility(View.VISIBLE);
                        clearSelection(filterData, false);
                    } else {
                        ll_item_valueadded_data_filter_more.setVisibility(View.GONE);
                    }
                    // If pendingSelection has an "all" key, at least one more key is needed;
                    // otherwise any key is enough. After that check, the button shows only when
                    // the tapped option has sub-options, even if this tap just deselected it.
                    if (pendingSelection.containsKey("all")) {
                        if (pendingSelection.size()>1 && filterData.getList_children()!=null && filterData.getList_children().size() != 0) {  //查看当前结构是否有下一级，有下一级显示>按钮
                            FilterDataBean.FilterDataModelList filterDataModelList = filterData.getList_children().get(itemPosition);
                            if (filterDataModelList.getList_children()==null || filterDataModelList.getList_children().size() == 0) {
                                option_Nexts.setVisibility(View.INVISIBLE);
                            } else {
                                option_Nexts.setVisibility(View.VISIBLE);
                            }
                        }
                    }else {
                        if (pendingSelection.size()>0 && filterData.getList_children()!=null && filterData.getList_children().size() != 0){  //查看当前结构是否有下一级，有下一级显示>按钮
                            FilterDataBean.FilterDataModelList filterDataModelList = filterData.getList_children().get(itemPosition);
                            if (filterDataModelList.getList_children()==null || filterDataModelList.getList_children().size() == 0) {
                                option_Nexts.setVisibility(View.INVISIBLE);
                            } else {
                                option_Nexts.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    // Rebinding reapplies highlights, and bindHolder may change the next button
                    // again.
                    optionAdapter.notifyDataSetChanged();
                }
            });
            optionContainers.setAdapter(optionAdapter);
        }
    }

    /**
     * Picks the builder by filterType. Any other value leaves filterDataList null and builds no
     * sections.
     */
    private void loadData() {
        if (filterType.equals("courese")) {
            filterDataList = buildCourseFilters(courseIds);
            rebuildViews();
        } else if (filterType.equals("courese_recode")) {
            filterDataList = buildClassFilters(classList);
            rebuildViews();
        }
    }

    @SuppressLint("SetTextI18n")
    public void clearSelection(FilterDataBean filterNameDto, boolean isDelete) {  // 清除选择的方法
        int child_position = 0;
        for (int i = 0; i < filterDataList.size(); i++) {
            FilterDataBean filterDataBean = filterDataList.get(i);
            if (filterDataBean.getList_id().equals(filterNameDto.getSearch_type())) {
                List<String> selectedValues = new ArrayList<>();
                child_position = i;
                selectedValues.add(filterNameDto.getList_id());
                if (isDelete == true)
                    pendingSelection.remove(filterDataBean.getList_id());
                itemContainer.getChildAt(child_position).findViewById(R.id.ll_item_valueadded_data_filter_more).setBackgroundResource(R.drawable.bg_tv_red_stroke);
                ((TextView) (itemContainer.getChildAt(child_position).findViewById(R.id.tv_item_valueadded_data_filter_more))).setTextColor(ContextCompat.getColor(activity,R.color.color4852EF));
                ((TextView) (itemContainer.getChildAt(child_position).findViewById(R.id.tv_item_valueadded_data_filter_more))).setText("+ 添加更多选项");
                itemContainer.getChildAt(child_position).findViewById(R.id.iv_item_valueadded_data_filter_delete).setVisibility(View.GONE);
                RecyclerView rc = itemContainer.getChildAt(child_position).findViewById(R.id.rc_item_valueadded_data_filter);
                rc.getAdapter().notifyDataSetChanged();
            }
        }
    }

    @SuppressLint("SetTextI18n")
    public void showSelectedOption(FilterDataBean filterNameDto) {  // 显示选择的方法
        int child_position = 0;
        for (int i = 0; i < filterDataList.size(); i++) {
            FilterDataBean filterDataBean = filterDataList.get(i);
            if (filterDataBean.getList_id().equals(filterNameDto.getSearch_type())) {
                List<String> selectedValues = new ArrayList<>();
                child_position = i;
                selectedValues.add(filterNameDto.getList_id());
                pendingSelection.put(filterDataBean.getList_id(), selectedValues);
                itemContainer.getChildAt(child_position).findViewById(R.id.ll_item_valueadded_data_filter_more).setBackgroundResource(R.drawable.bg_tv_gray_solid);
                ((TextView) (itemContainer.getChildAt(child_position).findViewById(R.id.tv_item_valueadded_data_filter_more))).setTextColor(ContextCompat.getColor(activity,R.color.my_text));
                ((TextView) (itemContainer.getChildAt(child_position).findViewById(R.id.tv_item_valueadded_data_filter_more))).setText(filterNameDto.getList_name());
                itemContainer.getChildAt(child_position).findViewById(R.id.iv_item_valueadded_data_filter_delete).setVisibility(View.VISIBLE);
                RecyclerView rc = itemContainer.getChildAt(child_position).findViewById(R.id.rc_item_valueadded_data_filter);
                rc.getAdapter().notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xOff, int yOff) {
        // From API 24 on, the height becomes the space between the anchor's visible bottom and the
        // screen bottom, replacing MATCH_PARENT. For example, a 2000px-tall screen and an anchor
        // ending at 300px give 1700px. Earlier levels keep the height set in initView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            setHeight(height);
        }
        super.showAsDropDown(anchor, xOff, yOff);
    }

    /**
     * Stores the given map as the committed selection without copying it, then resets each
     * section's look. Highlights from this map appear only once showAtLocation loads it into
     * pendingSelection, because the adapters read the working map.
     */
    public void applySelection(Map<String, List<String>> selection) {
        this.selectedFilters = selection;
        if (itemContainer != null) {
            for (int i = 0; i < itemContainer.getChildCount(); i++) {
                View view = itemContainer.getChildAt(i);
                FilterDataBean filterData = filterDataList.get(i);
                RelativeLayout llMore = view.findViewById(R.id.ll_item_valueadded_data_filter_more);
                if (filterData.getList_add() == 1) {
                    llMore.setVisibility(View.VISIBLE);
                    clearSelection(filterData, false);
                } else {
                    llMore.setVisibility(View.GONE);
                }
                view.findViewById(R.id.tv_item_valueadded_data_filter_next).setVisibility(View.INVISIBLE);
                RecyclerView rc = view.findViewById(R.id.rc_item_valueadded_data_filter);
                rc.getAdapter().notifyDataSetChanged();
            }
        }
    }

    /**
     * Builds one single-select group whose list_id and name are the empty first title. Its
     * children are an "all" option, then one option per non-zero course id using the number as
     * both id and name, then a single "0" option if any id was zero. For example, [5, 0, 7, 0]
     * gives all, 5, 7, 0, and a null list gives only all.
     */
    private List<FilterDataBean> buildCourseFilters(List<Integer> courseIds) {
        List<String> titles = Arrays.asList("");
        List<FilterDataBean> filterDataList = new ArrayList<>();

        List<FilterDataBean.FilterDataModelList> filterDatas = new ArrayList<>();
        FilterDataBean.FilterDataModelList filterData = new FilterDataBean.FilterDataModelList();
        filterData.setList_id("all");
        filterData.setList_name("");
        filterDatas.add(filterData);

        boolean hasZeroId = false;
        if (courseIds != null) {
            for (int i = 0; i < courseIds.size(); i++) {
                FilterDataBean.FilterDataModelList filterDatas2 = new FilterDataBean.FilterDataModelList();
                if (courseIds.get(i) == 0) {
                    hasZeroId = true;
                } else {
                    filterDatas2.setList_id("" + courseIds.get(i));
                    filterDatas2.setList_name("" + courseIds.get(i));
                    filterDatas.add(filterDatas2);
                }
            }
            if (hasZeroId == true) {
                filterData = new FilterDataBean.FilterDataModelList();
                filterData.setList_id("0");
                filterData.setList_name("");
                filterDatas.add(filterData);
            }
        }

        FilterDataBean filterDataBean = new FilterDataBean();
        filterDataBean.setList_id(titles.get(0));
        filterDataBean.setList_name(titles.get(0));
        filterDataBean.setList_children(filterDatas);
        filterDataBean.setList_type(2); // 单选
        filterDataList.add(filterDataBean);

        return filterDataList;
    }

    /**
     * Builds one single-select group named by defaultName, with one option per class. Each option
     * takes the class id as text for list_id and class_name as its label. There is no "all"
     * option, and a null list gives a group with no options.
     */
    private List<FilterDataBean> buildClassFilters(List<CourseProlistBean.DataBean.ClassList> classList) {
        List<String> titles = Arrays.asList(defaultName);
        List<FilterDataBean> filterDataList = new ArrayList<>();
        List<FilterDataBean.FilterDataModelList> filterDatas = new ArrayList<>();
        if (classList != null) {
            for (int i = 0; i < classList.size(); i++) {
                FilterDataBean.FilterDataModelList filterDatas2 = new FilterDataBean.FilterDataModelList();
                filterDatas2.setList_id(String.valueOf(classList.get(i).getClass_id()));
                filterDatas2.setList_name(classList.get(i).getClass_name());
                filterDatas.add(filterDatas2);
            }
        }

        FilterDataBean filterDataBean = new FilterDataBean();
        filterDataBean.setList_id(titles.get(0));
        filterDataBean.setList_name(titles.get(0));
        filterDataBean.setList_children(filterDatas);
        filterDataBean.setList_type(2); // 单选
        filterDataList.add(filterDataBean);
        return filterDataList;
    }

    /**
     * onConfirm receives the matched option models and the committed map minus any group
     * containing "all". onDismiss2 runs on every dismissal, including right after onConfirm.
     */
    public interface FilterCallback {
        void onDismiss2();

        void onConfirm(List<FilterDataBean.FilterDataModelList> selections, Map<String, List<String>> filterValueList);
    }


    /**
     * View holder for one option row, exposing its label TextView to bindHolder.
     */
    class OptionHolder extends BaseViewNewHolder {
        TextView textView;

        public OptionHolder(Context context, View itemView) {
            super(context, itemView);
            textView = itemView.findViewById(R.id.tv_item_valueadded_data_filter_option_filter);
        }
    }

}
