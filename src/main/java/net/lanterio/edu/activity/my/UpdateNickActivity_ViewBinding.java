/*
 * Binds UpdateNickActivity's fields to its layout views and sends clicks on the back button, the
 * save text and the clear icon to onViewClicked. The three clickable views are kept in fields so
 * that unbind can remove their listeners after clearing the target's view fields. unbind may be
 * called only once.
 */
package net.lanterio.edu.activity.my;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lanterio.edu.R;

public class UpdateNickActivity_ViewBinding implements Unbinder {
    private UpdateNickActivity target;

    /**
     * These fields hold the back button, the save text and the clear icon for unbind.
     */
    private View imBackView;

    private View saveView;

    private View closeView;

    public UpdateNickActivity_ViewBinding(final UpdateNickActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
        target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", RelativeLayout.class);
        imBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.index = Utils.findRequiredViewAsType(source, R.id.index, "field 'index'", TextView.class);
        target.toolbarTitles = Utils.findRequiredViewAsType(source, R.id.toolbar_titles, "field 'toolbarTitles'", TextView.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        // toolbar_right_test is the save action that initView makes visible and labels. Its clicks
        // lead to submitChange.
        view = Utils.findRequiredView(source, R.id.toolbar_right_test, "field 'toolbarRightTest' and method 'onViewClicked'");
        target.toolbarRightTest = Utils.castView(view, R.id.toolbar_right_test, "field 'toolbarRightTest'", TextView.class);
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.name = Utils.findRequiredViewAsType(source, R.id.et_nike_name, "field 'name'", EditText.class);
        // Clicks on the clear icon go through onViewClicked, which empties the field and hides the
        // icon.
        view = Utils.findRequiredView(source, R.id.iv_nick_close, "field 'close' and method 'onViewClicked'");
        target.close = Utils.castView(view, R.id.iv_nick_close, "field 'close'", ImageView.class);
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        UpdateNickActivity target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imBack = null;
        target.index = null;
        target.toolbarTitles = null;
        target.toolbarTitle = null;
        target.toolbarRightTest = null;
        target.name = null;
        target.close = null;

        // Listeners are detached through the saved views, because the target's fields are already
        // null.
        imBackView.setOnClickListener(null);
        imBackView = null;
        saveView.setOnClickListener(null);
        saveView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
