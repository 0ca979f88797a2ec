/*
 * Shows the student's wrong-question book: a count line, a checkbox for the server-side answer
 * mode, and two tabs that switch between two WrongTabFragment instances sharing one container.
 * initData creates or reattaches the fragments, shows the first tab and requests the count and
 * mode from WrongLoader. Results come back through showResult, which tells them apart by bean
 * type. The checkbox listener is attached only once a mode result has arrived, so the checkbox
 * cannot send a change before the server state is known. onRestart reloads the count and both tabs
 * when the screen comes back to the front.
 */
package net.lanterio.edu.activity.subject;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

import net.lanterio.edu.R;
import net.lanterio.edu.base.BaseActivity;
import net.lanterio.edu.bean.topic.WrongNumBean;
import net.lanterio.edu.bean.topic.WrongSetStateBean;
import net.lanterio.edu.bean.topic.WrongStateBean;
import net.lanterio.edu.fragment.subject.WrongTabFragment;
import net.lanterio.edu.presenter3.WrongLoader;
import net.lanterio.edu.util.ToastHelper;

/**
 * 错题本: the number of wrong questions (topic_err/err_count), the mode "remove a question once it
 * is answered right" (topic_err/get_mode, modify_mode), and the wrong questions by chapter and by
 * paper in two WrongTabFragment tabs.
 */
public class WrongActicity extends BaseActivity {

    private TextView countText;
    private CheckBox modeBox;
    private TextView chapterTab;
    private TextView paperTab;
    private WrongLoader loader;
    private Fragment chapterFragment;
    private Fragment paperFragment;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_wrong;
    }

    @Override
    protected void initView() {
        TitleBar.show(this, "错题本");
        countText = findViewById(R.id.tv_wrong_count);
        modeBox = findViewById(R.id.cb_wrong_mode);
        chapterTab = findViewById(R.id.tv_wrong_tab_chapter);
        paperTab = findViewById(R.id.tv_wrong_tab_paper);
        chapterTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(0);
            }
        });
        paperTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(1);
            }
        });
    }

    @Override
    protected void initData() {
        loader = new WrongLoader(this);
        // After recreation the FragmentManager restores the tagged fragments itself, so they are
        // looked up by tag and reused rather than added again into the same container.
        chapterFragment = getSupportFragmentManager().findFragmentByTag("wrong_tab_chapter");
        paperFragment = getSupportFragmentManager().findFragmentByTag("wrong_tab_paper");
        if (chapterFragment != null && paperFragment != null) {
            // tabType is a plain field and is lost when the fragments are restored; it is set
            // again before their views are created and load.
            ((WrongTabFragment) chapterFragment).setTabType(0);
            ((WrongTabFragment) paperFragment).setTabType(1);
        } else {
            // setTabType returns the fragment, so it can be chained onto the constructor; type 0
            // is the chapter tab and type 1 the paper tab.
            chapterFragment = new WrongTabFragment().setTabType(0);
            paperFragment = new WrongTabFragment().setTabType(1);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_wrong_content, chapterFragment, "wrong_tab_chapter")
                    .add(R.id.fl_wrong_content, paperFragment, "wrong_tab_paper")
                    .commit();
        }
        // Both fragments sit in fl_wrong_content, so one must be hidden; after a recreation this
        // also resets the screen to the first tab.
        showTab(0);
        loader.loadWrongCount(returnToken(this));
        loader.loadWrongMode(returnToken(this));
    }

    /** Back from the answer page (a redo handed in): the counts and menus are read again. */
    @Override
    protected void onRestart() {
        super.onRestart();
        loader.loadWrongCount(returnToken(this));
        ((WrongTabFragment) chapterFragment).loadData();
        ((WrongTabFragment) paperFragment).loadData();
    }

    /**
     * Passing 0 shows the chapter fragment and greys the paper label; any other value, such as 1,
     * does the reverse.
     */
    private void showTab(int tab) {
        getSupportFragmentManager().beginTransaction()
                .show(tab == 0 ? chapterFragment : paperFragment)
                .hide(tab == 0 ? paperFragment : chapterFragment)
                .commit();
        chapterTab.setTextColor(ContextCompat.getColor(this, tab == 0 ? R.color.exeTitle : R.color.colorB9B9B9));
        paperTab.setTextColor(ContextCompat.getColor(this, tab == 1 ? R.color.exeTitle : R.color.colorB9B9B9));
    }

    /**
     * A checked box sends mode 1 and an unchecked one sends mode 0, matching how showResult reads
     * the mode back.
     */
    private final CompoundButton.OnCheckedChangeListener modeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            Map<String, Object> params = new HashMap<>();
            params.put("mode", isChecked ? 1 : 0);
            loader.modifyWrongMode(returnToken(WrongActicity.this), params);
        }
    };

    public void showResult(Object result) {
        if (result instanceof WrongNumBean) {
            WrongNumBean bean = (WrongNumBean) result;
            if (bean.getCode() == 0 && bean.getData() != null) {
                countText.setText("共" + bean.getData().getCount() + "道错题");
            }
        } else if (result instanceof WrongStateBean) {
            WrongStateBean bean = (WrongStateBean) result;
            if (bean.getCode() == 0 && bean.getData() != null) {
                // The listener is detached while the box is set from the server value, otherwise
                // setChecked would fire modify_mode with the value just read.
                modeBox.setOnCheckedChangeListener(null);
                modeBox.setChecked(bean.getData().getMode() == 1);
            }
            // The listener is attached even when the code is not 0, so the user can still change
            // the mode from the box's current state.
            modeBox.setOnCheckedChangeListener(modeListener);
        } else if (result instanceof WrongSetStateBean) {
            WrongSetStateBean bean = (WrongSetStateBean) result;
            if (bean.getCode() == 0) {
                ToastHelper.showToast(this, "设置成功");
            } else {
                ToastHelper.showToast(this, bean.getMsg());
                // On a failed change the mode is read again; that result goes through the
                // WrongStateBean branch and puts the box back to the server's state without firing
                // a new change.
                loader.loadWrongMode(returnToken(this));
            }
        }
    }

    public void showLoadError(String msg) {
        netError(msg);
    }
}
