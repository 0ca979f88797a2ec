/*
 * Lays out text items in rows that wrap like a flow layout, and lets each item be selected with
 * its own text, fill and stroke colors. The constructor reads styling attributes into fields.
 * setList turns strings into ChooseItemView children that share one ItemClickListener, which
 * changes selection and reports to the OnItemClickListener. onMeasure and onLayout walk the
 * children with the same wrapping rule, so the measured height matches the rows that are placed.
 * Selection lives in each item's selected flag and every query scans the children in order;
 * SavedState carries the item texts and one selected index across recreation.
 */
package net.lanterio.edu.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.lanterio.edu.R;

/**
 *  A compound ViewGroup, it will arrange its children in multiple lines like a flow layout
 *
 *  You can define a selectable tag group with default tag item, selected tag item style
 *
 */

public class MultiLineChooseLayout extends ViewGroup {

    /** tag item of a group, default text color */
    private int unselectedTextColor;
    /** tag item of a group, default background color */
    private int unselectedBackgroundColor;
    /** tag item of a group, default text color when itself was selected */
    private int selectedTextColor;
    /** tag item of a group, default background color when itself was selected */
    private int selectedBackgroundColor;

    /** tag item's default text size, you can set the size that you define */
    private float textSize;
    /** the horizontal padding between two tag items */
    private int horizontalSpacing;
    /** the vertical padding between two rows of tag items */
    private int verticalSpacing;
    /** tag item text's horizontal padding  */
    private int paddingHorizontal;
    /** tag item text's vertical padding  */
    private int paddingVertical;

    /**
     * When true, a click toggles only the clicked item and leaves the others alone; when false, a
     * click clears the lowest-indexed selected item and selects the clicked one (see
     * ItemClickListener).
     */
    private boolean singleSelectMode;
    /** The flag determines item whether can be clicked, the default value is true */
    private boolean clickableItems;
    /** whether the ellipsize of text be used (android:ellipsize="end") */
    private boolean singleLine;
    /** predefined tag item width, you can give a real value or wrap_content */
    private int itemWidth;
    /** predefined tag item height, you can give a real value or wrap_content */
    private int itemHeight;
    /**
     * tag item's text max ems, text length = {android.widget.TextView#MaxEms} * textSize
     * e.g. android:maxEms="5" android:textSize="15dp" then text length=75dp
     */
    private int maxEms;

    private OnItemClickListener itemClickListener;
    /**
     * Either list may be null: resolveStrokeColors then falls back to a transparent stroke, or to
     * the unselected colors for selected items, and it only ever uses each list's default color.
     */
    private ColorStateList unselectedStrokeColors;
    private ColorStateList selectedStrokeColors;

    private int defaultTextColor = Color.rgb(0x49, 0xC1, 0x20);
    private int lastIndex = -1;
    private int pendingSelection = -1;
    private int defaultSelectedColor = Color.rgb(0x49, 0xC1, 0x20);
    private boolean needsRefresh = false;
    /**
     * Eight radii for GradientDrawable.setCornerRadii, an x and a y value per corner in the order
     * top-left, top-right, bottom-right, bottom-left; the constructor fills them in.
     */
    private float[] cornerRadii = {0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f};
    /**
     * Border width in px for every item; it stays 0 unless the attribute sets one.
     */
    private int strokeWidth = 0;
    /**
     * One click handler shared by all items; it works out which item was clicked from the view
     * passed to it.
     */
    private ItemClickListener itemClickHandler = new ItemClickListener();
    /**
     * These defaults call getResources, which works because field initializers run after the
     * ViewGroup super constructor. spToPx truncates, so 13sp at a scale of 2.75 gives 35px, not
     * 35.75.
     */
    private float defaultTextSize = spToPx(13);
    private float defaultHorizontalSpacing = dipToPx(8);
    private float defaultVerticalSpacing = dipToPx(4);
    private float defaultPaddingHorizontal = dipToPx(0);
    private float defaultPaddingVertical = dipToPx(0);

    public MultiLineChooseLayout(Context context) {
        this(context, null);
    }

    /**
     * Reads every style attribute once. Items copy padding, size, text size and single-line
     * settings when they are built, so only items created after these fields are set get them.
     */
    public MultiLineChooseLayout(final Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray attr = context.obtainStyledAttributes(attrs, R.styleable.MultiLineChooseItemTags);
        // attributes are read by their index in R.styleable.MultiLineChooseItemTags
        try {
            unselectedTextColor = attr.getColor(16, defaultTextColor);
            unselectedBackgroundColor = attr.getColor(0, Color.WHITE);
            selectedTextColor = attr.getColor(12, Color.WHITE);
            selectedBackgroundColor = attr.getColor(10, defaultSelectedColor);
            textSize = attr.getDimension(17, defaultTextSize);
            horizontalSpacing = (int) attr.getDimension(6, defaultHorizontalSpacing);
            verticalSpacing = (int) attr.getDimension(21, defaultVerticalSpacing);
            paddingHorizontal = (int) attr.getDimension(5, defaultPaddingHorizontal);
            paddingVertical = (int) attr.getDimension(20, defaultPaddingVertical);
            singleSelectMode = attr.getBoolean(8, true);
            clickableItems = attr.getBoolean(3, true);
            singleLine = attr.getBoolean(13, false);
            // Item width and height are read as plain integers. A non-negative value is taken as
            // sp and converted (60 at a scale of 2 becomes 120px), while negative layout constants
            // such as WRAP_CONTENT (-2) pass through unchanged.
            itemWidth = attr.getInt(22, LayoutParams.WRAP_CONTENT);
            if (itemWidth >= 0) {
                itemWidth = spToPx(itemWidth);
            }
            itemHeight = attr.getInt(4, LayoutParams.WRAP_CONTENT);
            if (itemHeight >= 0) {
                itemHeight = spToPx(itemHeight);
            }
            maxEms = attr.getInt(7, -1);
            float cornerRadius = attr.getDimension(9, 0);
            float topLeftRadius = attr.getDimension(18, 0);
            float topRightRadius = attr.getDimension(19, 0);
            float bottomRightRadius = attr.getDimension(2, 0);
            float bottomLeftRadius = attr.getDimension(1, 0);
            // Per-corner radii win over the single radius: if any one is nonzero, each corner
            // keeps its own value and a zero corner stays square. Only when all four are zero does
            // cornerRadius fill them, so cornerRadius 6 sets all eight entries to 6.
            if ((topLeftRadius != 0) || (topRightRadius != 0) || (bottomRightRadius != 0) || (bottomLeftRadius != 0)) {
                cornerRadius = 0;
            } else {
                topLeftRadius = cornerRadius;
                topRightRadius = cornerRadius;
                bottomRightRadius = cornerRadius;
                bottomLeftRadius = cornerRadius;
            }
            // Each corner gets the same x and y radius, so every rounded corner is a circular arc.
            cornerRadii[1] = cornerRadii[0] = topLeftRadius;
            cornerRadii[3] = cornerRadii[2] = topRightRadius;
            cornerRadii[5] = cornerRadii[4] = bottomRightRadius;
            cornerRadii[7] = cornerRadii[6] = bottomLeftRadius;
            unselectedStrokeColors = attr.getColorStateList(14);
            selectedStrokeColors = attr.getColorStateList(11);
            strokeWidth = (int) attr.getDimension(15, strokeWidth);
        } finally {
            // Recycling in finally returns the TypedArray even if reading an attribute throws.
            attr.recycle();
        }
    }

    /**
     * Computes the size the rows need with the same wrap test as onLayout: a child starts a new
     * row when the running row width plus its own width exceeds the width inside the padding.
     * rowWidth carries a trailing horizontalSpacing, so with width 300, no padding, spacing 8 and
     * children of 100, 120 and 90, the row reaches 108 and then 236, and 236+90=326 wraps the
     * third child onto a new row that starts at 98.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // 测量所有子View
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        int childCount = getChildCount();//获取内部view总数

        int rowWidth = 0; //用来给每行的宽累加,当换行时重置
        int rowHeight = 0; //当前行的高度,当换行时重置

        int maxHeight = 0; //控件本身的高度(不含最后一行)
        int maxWidth; //控件本身的宽度

        boolean newLine = false; //是否换行,默认false

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            int cWidth = child.getMeasuredWidth();
            int cHeight = child.getMeasuredHeight();
            if (child.getVisibility() == GONE)
                continue;

            if (rowWidth + cWidth > width - getPaddingLeft() - getPaddingRight()) {
                //如果当前行已经放不下了,换行
                newLine = true;
                // Closing a row adds its height plus one verticalSpacing. A first child wider than
                // the row also wraps here, which adds only verticalSpacing above it.
                maxHeight = maxHeight + rowHeight + verticalSpacing ; //高度累加
                rowWidth = cWidth + horizontalSpacing; //换行后宽度从子view的宽度开始

                rowHeight = cHeight;//换行后的高度从子view的高度开始

            }else {
                //如果当前行放的下
                rowWidth += cWidth + horizontalSpacing; //宽度累加
                rowHeight = Math.max(rowHeight, cHeight); //该行已有的高度和该子view高度取较大值

            }
        }

        //此时maxHeight是除去该行的高度
        maxHeight += (rowHeight + getPaddingTop() + getPaddingBottom());

        // After any wrap the full offered width is used; otherwise the width is the single row
        // plus padding, which still includes the trailing spacing (100 and 120 with spacing 8 give
        // 236). EXACTLY uses the spec size, and any other mode uses the computed size without
        // clamping it.
        maxWidth = newLine ? width : (rowWidth + getPaddingLeft() + getPaddingRight());
        //宽高是具体数值或者match_parent时,直接使用给定的大小
        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? width : maxWidth,
                heightMode == MeasureSpec.EXACTLY ? height : maxHeight);

    }

    /**
     * Places the children in the same order and with the same wrap rule as onMeasure. rowWidth
     * starts at the left padding and is compared with the right edge, which is the same test as
     * width minus both paddings. Each row's tallest child sets where the next row starts, and
     * items in a row are top-aligned.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l; //当前控件宽度

        int left = getPaddingLeft();
        int right = width - getPaddingRight();
        int top = getPaddingTop();

        int rowWidth = left;
        int rowHeight = 0;  //每行的高度

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            int cWidth = child.getMeasuredWidth();
            int cHeight = child.getMeasuredHeight();
            if (child.getVisibility() == GONE)
                continue;

            //如果该行内的宽度加上要放的子view超出右边边界,换行
            if (rowWidth + cWidth > right){
                top += rowHeight + verticalSpacing; //重置top
                rowWidth = left;
                // A wrapped row starts with this child's height; the else branch takes the maximum
                // with the children that follow.
                rowHeight = cHeight; //换行后的高度从子view的高度开始
            } else {
                rowHeight = Math.max(rowHeight, cHeight);
            }
            child.layout(rowWidth, top, rowWidth + cWidth, top + cHeight); //上下左右
            rowWidth += cWidth + horizontalSpacing; //重置rowWidth位置

        }

    }

    /**
     * The framework saves this state only for a view that has an id. Only the lowest selected
     * index is stored, so after restore at most one item is selected even if several were.
     */
    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.itemTexts = getAllItemText();
        savedState.selectedIndex = getSelectedIndex();
        return savedState;
    }

    /**
     * Rebuilds the items from the saved texts and then selects the saved index; a saved -1 makes
     * getItemView return null, so nothing is selected.
     */
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        setList(ss.itemTexts);
        ChooseItemView v = getItemView(ss.selectedIndex);
        if (v != null) v.setSelectedState(true);
    }

    /**
     * The Parcel holds the count, then the strings, then the selected index, and the Parcel
     * constructor must read them in that same order.
     */
    static class SavedState extends BaseSavedState {
        String[] itemTexts;
        int selectedIndex;
        int itemCount;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * readStringArray fills an existing array and needs its length to match what was written,
         * so the count is read first to size the array.
         */
        public SavedState(Parcel in) {
            super(in);
            itemTexts = new String[itemCount = in.readInt()];
            in.readStringArray(itemTexts);
            selectedIndex = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            // itemCount is derived from itemTexts, so itemTexts must be non-null here;
            // onSaveInstanceState always sets it from getAllItemText.
            itemCount = itemTexts.length;
            out.writeInt(itemCount);
            out.writeStringArray(itemTexts);
            out.writeInt(selectedIndex);
        }

        /**
         * The framework uses CREATOR to rebuild a SavedState from a Parcel.
         */
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel source) {
                return new SavedState(source);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    /**
     * One selectable item. As an inner class it reads the enclosing layout's fields: padding,
     * size, text size and line settings are applied once here, while colors, stroke and corner
     * radii are read again on every refresh or draw.
     */
    class ChooseItemView extends TextView {
        private boolean selected = false;
        private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private Rect hitRect = new Rect();
        private Context context;

        /**
         * Every item is made clickable at the view level; clickableItems is checked in
         * ItemClickListener instead, so touch feedback still runs when clicks are ignored.
         */
        public ChooseItemView(final Context context, CharSequence text) {
            super(context);
            paint.setStyle(Paint.Style.FILL);
            this.context = context;
            // set default padding
            setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);

            // The layout params carry the configured item size, so negative values keep their
            // WRAP_CONTENT or MATCH_PARENT meaning when measureChildren builds child specs.
            setLayoutParams(new MultiLineLayoutParams(itemWidth, itemHeight));
            // set default gravity
            setGravity(Gravity.CENTER);
            // set default text size
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            // apply the singleLine behaviour
            setSingleLine(singleLine);
            // if the property -- maxEms be defined, it would be valid
            if (singleLine && maxEms >= 0) {
                // Ellipsizing with maxEms applies only in single-line mode with a non-negative
                // maxEms; the default maxEms of -1 skips it.
                setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                setMaxEms(maxEms);
            }

            setText(text);
            // set the clickable attribute that inherited from View
            setClickable(true);
            // refresh the appearance
            refreshAppearance();
        }

        /**
         * Changes only this item; callers clear any other selected items themselves.
         */
        public void setSelectedState(boolean state) {
            selected = state;
            refreshAppearance();
        }

        /**
         * Sets the text color for the current state, while onDraw rebuilds the background from the
         * same flag. needsRefresh is only ever set false in this class, so onDraw's check always
         * passes and every draw builds a new background.
         */
        private void  refreshAppearance() {
            needsRefresh = false;
            if (selected) {
                paint.setColor(selectedBackgroundColor);
                setTextColor(selectedTextColor);
            } else {
                paint.setColor(unselectedBackgroundColor);
                setTextColor(unselectedTextColor);
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (!needsRefresh) {
                resolveStrokeColors();
            }
            super.onDraw(canvas);
        }

        /**
         * Only getDefaultColor is used, so state-specific entries in the lists have no effect.
         * Without unselected colors the stroke is transparent (color 0), and without selected
         * colors selected items reuse the unselected stroke.
         */
        private void resolveStrokeColors() {
            final ColorStateList unselectedStrokeColors = MultiLineChooseLayout.this.unselectedStrokeColors == null ?
                    ColorStateList.valueOf(0) : MultiLineChooseLayout.this.unselectedStrokeColors;
            final ColorStateList selectedStrokeColors = MultiLineChooseLayout.this.selectedStrokeColors == null ?
                    unselectedStrokeColors : MultiLineChooseLayout.this.selectedStrokeColors;

            applyBackground((selected ? selectedStrokeColors : unselectedStrokeColors).getDefaultColor());
        }

        /**
         * Builds a rounded rectangle from the state's fill color, the shared corner radii and the
         * stroke, creating a new drawable on every call.
         */
        private void applyBackground(int strokeColor) {
            final int color = selected ? selectedBackgroundColor : unselectedBackgroundColor;
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadii(cornerRadii);
            gradientDrawable.setColor(color);
            gradientDrawable.setStroke(strokeWidth, strokeColor);
            // setBackground exists only from API 16 (Jelly Bean), so older devices use
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                setBackgroundDrawable(gradientDrawable);
            } else {
                setBackground(gradientDrawable);
            }
        }

        /**
         * Reapplies the current state's colors and redraws on press, on moving outside the area
         * taken at press, and on release. Selection changes only in the click handler, which
         * TextView's onTouchEvent triggers on release.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    getDrawingRect(hitRect);
                    refreshAppearance();
                    invalidate();
                    break;
                }

                case MotionEvent.ACTION_MOVE: {
                    if (!hitRect.contains((int)event.getX(), (int)event.getY())) {
                        refreshAppearance();
                        invalidate();
                    }
                    break;
                }

                case MotionEvent.ACTION_UP:
                    refreshAppearance();
                    invalidate();
                    break;
            }

            return super.onTouchEvent(event);
        }

        @Override
        protected boolean getDefaultEditable() {
            return false;
        }
    }

    class ItemClickListener implements OnClickListener {
        @Override
        public void onClick(View view) {
            // When clickableItems is false the click is dropped: selection does not change and no
            // callback runs.
            if (!clickableItems) return;

            ChooseItemView item = (ChooseItemView) view;
            //获取到上个点击的选择item
            ChooseItemView previousItem = getSelectedItem();
            int index = -1;
            if (singleSelectMode) {
                // Toggles the clicked item, so clicking a selected item deselects it and its index
                // is still reported.
                item.setSelectedState(!item.selected);

                int tagCount = getChildCount();
                // The item is found by identity among the children, so duplicate texts do not
                // confuse the search.
                for (int i = 0; i < tagCount; i++) {
                    if (getItemView(i) == item) {
                        index = i;
                        break;
                    }
                }
            } else {
                if (previousItem != null) //如果有已选中的item,取消选中,更新UI
                    previousItem.setSelectedState(false);
                item.setSelectedState(true);//本次点击的item改为选中时的UI
                // getSelectedIndex returns the lowest selected index, which is the clicked item
                // when no other item stays selected.
                index = getSelectedIndex();
            }

            if (itemClickListener != null) {
                itemClickListener.onItemClick(index, item.getText().toString());
            }
        }
    }

    /**
     * set a new tag collection into the flowLayout
     */
    public void setList(List<String> list) {
        // Copies the list into an array and delegates, so later changes to the list do not affect
        // the items.
        setList(list.toArray(new String[list.size()]));
    }

    /**
     * set a new tag collection into the flowLayout
     */
    public void setList(String... items) {
        // Removing all views discards every item and its selection; the new items start
        // unselected, in the array's order.
        removeAllViews();
        for (String item : items) {
            addItem(item);
        }

    }

    /**
     * set the item be selected in default action
     */
    public int setItemSelected(int index) {
        return setItemSelected(index, true);
    }

    /**
     * set the item be selected
     */
    public int setItemSelected(int index, boolean flag) {
        // Returns -1 without any change when index is past the last item; otherwise it sets that
        // one item's state, leaves the others alone and returns the index.
        int count = getChildCount();

        if (index >= count) return -1;
        getItemView(index).setSelectedState(flag);

        return index;

    }

    /**
     * set the items be selected in default action
     */
    public void setIndexListItemSelected(List<Integer> list) {
        // Does nothing for a null or empty list, or when the list has more entries than there are
        // items. Entries outside the item range are skipped because getItemView returns null for
        // them, and unlisted items keep their state.
        if(list == null || list.isEmpty() || list.size() == 0) {
            return;
        }
        int count = getChildCount();
        int size = list.size();
        if(size <= count) {
            for (int i = 0; i < list.size(); i++){
                ChooseItemView v = getItemView(list.get(i));
                if (v != null) v.setSelectedState(true);
            }
        }

    }

    /**
     * getChildAt returns null for an out-of-range index, so callers get null rather than an
     * exception. Every child is cast to ChooseItemView, so all children must come from setList.
     */
    protected ChooseItemView getItemView(int location) {
        return getChildAt(location) == null ? null : (ChooseItemView) getChildAt(location);
    }

    protected ChooseItemView getSelectedItem() {
        int index = getSelectedIndex();
        return index != -1 ? getItemView(index) : null;
    }

    protected String getSelectedItemText() {
        return getSelectedItem() != null ? getSelectedItem().getText().toString() : null;
    }

    /**
     * Scans in child order and returns the first selected index, or -1 when none is selected; use
     * getAllItemSelectedIndex when several can be selected.
     */
    public int getSelectedIndex() {
        int total = getChildCount();
        for (int i = 0; i < total; i++) {
            if (getItemView(i).selected)
                return i;
        }
        return -1;
    }

    /**
     * get all item that in a str array type
     */
    public String[] getAllItemText() {
        // Texts are in child order, and an empty layout gives an empty array.
        int total = getChildCount();
        List<String> itemTexts = new ArrayList<>();
        for (int i = 0; i < total; i++)
            itemTexts.add(getItemView(i).getText().toString());
        return itemTexts.toArray(new String[itemTexts.size()]);
    }

    /**
     * get all selected item that in a str array type
     */
    public String[] getAllItemSelectedTextWithStringArray() {
        // Same scan as getAllItemSelectedTextWithListArray: the texts of selected items in child
        // order, empty when none is selected.
        int total = getChildCount();
        List<String> selectTexts = new ArrayList<>();
        for (int i = 0; i < total; i++) {
            ChooseItemView chooseItemView = getItemView(i);
            if (chooseItemView.selected) {
                selectTexts.add(chooseItemView.getText().toString());
            }
        }
        return selectTexts.toArray(new String[selectTexts.size()]);
    }

    /**
     * get all selected item that in a str arraylist type
     */
    public ArrayList<String> getAllItemSelectedTextWithListArray() {
        int total = getChildCount();
        ArrayList<String> selectTexts = new ArrayList<>();
        for (int i = 0; i < total; i++) {
            ChooseItemView chooseItemView = getItemView(i);
            if (chooseItemView.selected) {
                selectTexts.add(chooseItemView.getText().toString());
            }
        }
        return selectTexts;
    }

    /**
     * Indexes of all selected items in ascending order.
     */
    public ArrayList<Integer> getAllItemSelectedIndex() {
        int total = getChildCount();
        ArrayList<Integer> selectedIndexes = new ArrayList<>();
        for (int i = 0; i < total; i++) {
            ChooseItemView chooseItemView = getItemView(i);
            if (chooseItemView.selected) {
                selectedIndexes.add(i);
            }
        }
        return selectedIndexes;
    }

    /**
     * Every item shares itemClickHandler, and addView appends, so an item's index equals its
     * position in the array given to setList.
     */
    private void addItem(CharSequence item) {
        ChooseItemView tagItem = new ChooseItemView(getContext(), item);
        tagItem.setOnClickListener(itemClickHandler);
        addView(tagItem);
    }

    /**
     * dipToPx keeps the fractional result, while spToPx truncates toward zero; 8dp at a density of
     * 2.625 gives 21.0.
     */
    private float dipToPx(float dip) {
        Resources r = getResources();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, r.getDisplayMetrics());
    }

    private int spToPx(float sp) {
        Resources r = getResources();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, r.getDisplayMetrics());
    }

    /**
     * Gives children declared in XML MultiLineLayoutParams built from their attributes.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MultiLineLayoutParams(getContext(), attrs);
    }

    /**
     * Adds nothing to ViewGroup.LayoutParams; this layout reads only the children's measured width
     * and height.
     */
    public static class MultiLineLayoutParams extends LayoutParams {
        public MultiLineLayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }
        public MultiLineLayoutParams(int width,int height) {
            super(width,height);
        }

    }

    /**
     * Replaces any earlier listener, and null stops the callbacks.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * 每一个item如果处于选中状态或处于非选中状态时，可以分别更改字体的颜色及背景颜色，并且可以选择单选或多选
     */

    public interface OnItemClickListener {
        /**
         * position is the child index of the clicked item, and text is its label at click time.
         */
        void onItemClick(int position, String text);
    }
}
