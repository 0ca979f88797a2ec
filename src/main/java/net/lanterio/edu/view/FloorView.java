/*
 * Shows the replies under a question as a vertical stack of rows built by CommentFloorBuilder,
 * with a trailing row that holds the expand or collapse label and a follow-up button. Callers must
 * set the comments and the builder before showFloors, and set the fragment before any follow-up
 * popup opens. showFloors adds the last two replies (or all of them when there are two or fewer),
 * and the labels swap between that short form and the full list by removing and rebuilding every
 * row. The follow-up button opens a popup that sends the typed text through QuestionRequest for
 * the question of the last reply. onResponse refreshes the fragment when it gets a GlobalsBean
 * with code 0.
 */
package net.lanterio.edu.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.HashMap;
import java.util.regex.Pattern;

import net.lanterio.edu.R;
import net.lanterio.edu.base.Constants;
import net.lanterio.edu.bean.QuestListBean;
import net.lanterio.edu.bean.SubComments;
import net.lanterio.edu.bean.login.GlobalsBean;
import net.lanterio.edu.fragment.my.question.QuesListFragment;
import net.lanterio.edu.network.QuestionRequest;
import net.lanterio.edu.util.AppPrefs;
import net.lanterio.edu.util.ToastHelper;

public class FloorView extends LinearLayout {

    /**
     * Builds every row view: the reply rows, the loading row and the empty trailing row.
     */
    private CommentFloorBuilder factory;
    private int floorSpacing;
    /**
     * Drawn once behind each child in dispatchDraw, if it is set.
     */
    private Drawable boundDrawable;
    public QuesListFragment fragment;
    /**
     * The reply list; its last entry decides the follow-up target and whether the follow-up button
     * is hidden.
     */
    private SubComments comments;

    private HashMap<String, Object> params;
    private HashMap<String, Object> headers;
    /**
     * Points at the follow-up button in the trailing row built most recently, and is reassigned on
     * each rebuild so the listener belongs to the row that is showing.
     */
    private TextView followText;

    public FloorView(Context context) {
        super(context);
        init(context);
    }

    public FloorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public FloorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setBoundDrawer(Drawable boundDrawable) {
        this.boundDrawable = boundDrawable;
    }

    public void setComments(SubComments comment) {
        this.comments = comment;
    }

    public void setFactory(CommentFloorBuilder factory) {
        this.factory = factory;
    }

    public void setFragment(QuesListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Counts child views, so the loading or trailing row is counted along with the replies.
     */
    public int getFloorNum() {
        return this.getChildCount();
    }

    private void init(Context context) {
        //设置垂直显示
        this.setOrientation(LinearLayout.VERTICAL);
        float density = context.getResources().getDisplayMetrics().density;
        // 3dp converted to pixels and truncated, e.g. density 2.75 gives 8.25, stored as 8.
        floorSpacing = (int) (3 * density);
    }

    /**
     * Returns early when the comment iterator is null; relayoutChildren(2) only appends an extra
     * row when there is exactly one reply.
     */
    public void showFloors() {
        if (comments.iterator() == null)
            return;
        addFloorViews();
        relayoutChildren(2);
    }

    /**
     * Picks rows by reply count, e.g. five replies give rows for entries 3 and 4 plus a loading
     * row, three children in all; two replies give both rows; one reply gives one row. floor ends
     * up as the last row added, and that row hosts the label and button.
     */
    public void addFloorViews() {
        View floor = null;
        if (comments.size() > 0) {
            if (comments.size() > 2) {
                int size = comments.size();
                this.addView(factory.buildSubFloor(comments.get(size - 2), this));
                this.addView(factory.buildSubFloor(comments.get(size - 1), this));
                floor = factory.buildLoadingFloor(this);
                this.addView(floor);
            } else if (comments.size() == 2) {
                this.addView(factory.buildSubFloor(comments.get(0), this));
                floor = factory.buildSubFloor(comments.get(1), this);
                this.addView(floor);
            } else if (comments.size() == 1) {
                floor = factory.buildSubFloor(comments.get(0), this);
                this.addView(floor);
            }
        }
        // Needs at least one reply, because floor is only assigned inside the branches above.
        TextView text = floor.findViewById(R.id.hide_text);
        followText = floor.findViewById(R.id.zhui);
        // A qa_type of 2 on the last reply hides the follow-up button.
        if (comments.get(comments.size() - 1).getQa_type() == 2) {
            followText.setVisibility(GONE);
        }
        text.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        text.setText("查看全部");
        // A single reply has nothing more to show, so the expand label is hidden.
        if (comments.size() < 2) {
            text.setVisibility(GONE);
        }
        floor.findViewById(R.id.show_pb).setVisibility(VISIBLE);

        // Acts only when more than two replies exist, which is when the short form left some out;
        // it replaces every row with the full list and then relayoutChildren(1) appends the
        // collapse row.
        text.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (comments.size() > 2) {
                    //清除三个点的图片
                    TextView text = v.findViewById(R.id.hide_text);
                    text.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    //移除两个view，加入全部数据
                    FloorView.this.removeAllViews();
                    for (QuestListBean.DataBean.QuesBean.RepsBean att : comments) {
                        View floorItem = factory.buildSubFloor(att, FloorView.this);
                        FloorView.this.addView(floorItem);
                    }
                    relayoutChildren(1);
                }
            }
        });
        followText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openFollowPopup();
            }
        });
    }

    /**
     * Inflates the popup, dims the activity window to 0.65 and shows the popup centred on the
     * fragment's root view. Needs the fragment to be set and the context to be an Activity,
     * because of the cast.
     */
    private void showFollowPopup(final int questionId,String replyer,String content) {
        LayoutInflater mLayoutInflater = (LayoutInflater) getContext().getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        View v = mLayoutInflater.inflate(R.layout.popwindowlayout, null);
        final PopupWindow popup = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, //设置宽度
                ViewGroup.LayoutParams.WRAP_CONTENT);//弹出窗口高度
        popup.setFocusable(true); //获得焦点
        popup.setBackgroundDrawable(new BitmapDrawable());

        FloorView.this.setWindowAlpha(0.65f, (Activity) FloorView.this.getContext());
        popup.showAtLocation(this.fragment.getView().getRootView(), Gravity.CENTER_VERTICAL, 0, 0);

        final TextView tvsend = v.findViewById(R.id.send);
        final EditText editText = v.findViewById(R.id.content);
        final TextView hui = v.findViewById(R.id.hui);
        editText.requestFocus();
        // Toggles the soft keyboard so the user can type in the focused field.
        getEdit();
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String editable = editText.getText().toString();
                // Removes every character outside the allowed class: CJK ideographs in the given
                // range, ASCII letters and digits, and the listed punctuation. Calling setText
                // fires this watcher again, but the second pass finds nothing to strip, so it
                // stops after one repeat.
                String str = Pattern.compile("[^\\u4E00-\\u9FA5A-Za-z0-9，,。.?？!！、；;：:~()（）<>《》'\"\"’”—_-—%_+-=/*￥％“”～……＋－＝$@ ]").matcher(editable).replaceAll("");
                if (!editable.equals(str)) {
                    editText.setText(str);
                    //设置新的光标所在位置
                    editText.setSelection(str.length());
                }
            }
        });
        hui.setText("正在追问 ");
        tvsend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // The saved login token goes out as the Authorization header; headers and params
                // are rebuilt on each send.
                String token = AppPrefs.getInstance(getContext()).getString(Constants.token);
                headers = new HashMap<>();
                headers.put("Authorization", token);
                params = new HashMap<>();
                params.put("question_id", questionId);
                String content = editText.getText().toString().trim();
                // Empty or whitespace-only text shows a toast and sends nothing, but the popup
                // still closes below.
                if (TextUtils.isEmpty(content)) {
                    ToastHelper.showToast(getContext(), "内容不能为空");
                } else {
                    params.put("content", content);
                    QuestionRequest request = new QuestionRequest(FloorView.this);
                    request.addQuestion(headers, params);
                }
                // Restores full opacity before dismissing, whether or not a request was sent.
                FloorView.this.setWindowAlpha(1f, (Activity) FloorView.this.getContext());
                popup.dismiss();
            }
        });
        // Covers dismissals that do not come from the send button, so the window never stays
        // dimmed.
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                FloorView.this.setWindowAlpha(1f, (Activity) FloorView.this.getContext());
                popup.dismiss();
            }
        });
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void setWindowAlpha(float alpha, Activity activity) {
        // Changes only the alpha in the window attributes; 1f brings the window back to full
        // opacity.
        Window window = activity.getWindow();
        WindowManager.LayoutParams params;
        params = window.getAttributes();
        params.alpha = alpha;
        window.setAttributes(params);
    }

    public void getEdit() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput shows the keyboard when it is hidden and hides it when it is shown.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Gives every child match-parent width, wrap-content height and zero side margins. A count of
     * 1 then appends the collapse row. A count of 2 with exactly one reply appends a trailing row
     * whose expand label is hidden, e.g. one reply gives two children.
     */
    public void relayoutChildren(int count) {
        int floorCount = getChildCount();
        for (int i = 0; i < floorCount; i++) {
            View floor = getChildAt(i);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            params.leftMargin = 0;
            params.rightMargin = 0;
            if (i == floorCount - 1) {
                params.topMargin = 0;
            } else {
                params.topMargin = 0;
            }

            floor.setLayoutParams(params);
        }
        if (count == 1) {
            Log.e("tag", "reLayoutChildren:vvvvvvv ");
            // The empty row carries the collapse label and the follow-up button, and followText is
            // pointed at it.
            View row = factory.buildEmptyFloor(this);
            TextView toggleText = row.findViewById(R.id.hide_text);

            followText = row.findViewById(R.id.zhui);

            if (comments.get(comments.size() - 1).getQa_type() == 2) {
                followText.setVisibility(GONE);
            }

            row.findViewById(R.id.hide_pb).setVisibility(VISIBLE);
            toggleText.setText("收起全部");
            addView(row);
            toggleText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Collapsing clears all rows and rebuilds the short form through
                    // addFloorViews.
                    FloorView.this.removeAllViews();
                    addFloorViews();
                }
            });
            followText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    openFollowPopup();
                }
            });
        }
        if (count == 2 && comments.size() == 1) {
            Log.e("tag", "reLayoutChildren: ");
            View row = factory.buildEmptyFloor(this);
            TextView toggleText = row.findViewById(R.id.hide_text);

            followText = row.findViewById(R.id.zhui);

            if (comments.get(comments.size() - 1).getQa_type() == 2) {
                followText.setVisibility(GONE);
            }

            row.findViewById(R.id.hide_pb).setVisibility(VISIBLE);
            toggleText.setText("查看全部");
            if (comments.size() == 1) {
                toggleText.setVisibility(GONE);
            }
            addView(row);
            toggleText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With one reply this rebuilds the same single row and appends a fresh
                    // trailing row through relayoutChildren(2).
                    if (comments.size() <= 2) {
                        //清除三个点的图片
                        TextView text = v.findViewById(R.id.hide_text);
                        text.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        //移除两个view，加入全部数据
                        FloorView.this.removeAllViews();
                        for (QuestListBean.DataBean.QuesBean.RepsBean att : comments) {
                            View floorItem = factory.buildSubFloor(att, FloorView.this);
                            FloorView.this.addView(floorItem);
                        }
                        Log.e("tag", "onClick: ssssss" + comments.size());
                        relayoutChildren(2);
                    }
                }
            });
            followText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("tag", "onClick: ");
                    openFollowPopup();
                }
            });
        }
    }

    /**
     * Follow-ups always target the question id of the last reply in the list.
     */
    public void openFollowPopup() {
        int last = comments.size() - 1;
        int questionId = comments.get(last).getQuestion_id();
        String content = comments.get(last).getContent();
        showFollowPopup(questionId,comments.get(last).getReplyer(),content);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int childCount = this.getChildCount();
        if (boundDrawable != null && childCount > 0) {
            for (int i = childCount - 1; i >= 0; i--) {
                View child = this.getChildAt(i);

                int left = child.getLeft();
                int right = child.getRight();
                int top = child.getTop();
                int bottom = child.getBottom();
                boundDrawable.setBounds(left, top, right, bottom);
                boundDrawable.draw(canvas);
            }

        }
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An empty view measures 0 by 0 and takes up no space.
        if (this.getChildCount() > 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            this.setMeasuredDimension(0, 0);
        }
    }

    /**
     * Code 0 refreshes the fragment's list, if one is set, and shows a success toast; code 1003
     * shows a parameter-error toast. Other codes, and data that is not a GlobalsBean, are ignored.
     */
    public void onResponse(Object data) {
        if (data instanceof GlobalsBean) {
            GlobalsBean result = (GlobalsBean) data;
            if (result.getCode() == 0) {
                if (this.fragment != null) {
                    fragment.refreshList();
                }
                ToastHelper.showToast(getContext(), "追问成功");
            } else if (result.getCode() == 1003) {
                ToastHelper.showToast(getContext(), "参数错误");
            }
        }
    }

    public void onFailure(String message) {

    }

    public void setPosition(int position) {

    }
}
