/*
 * Connects UpdateInfoActivity's fields to the views of its layout and routes clicks on six of them
 * to onViewClicked. The constructor fills every bound field of the target from the source view. It
 * keeps each clickable view in its own field so that unbind can later remove the listener. unbind
 * reverses this work by clearing the target's view fields and detaching the listeners, and it may
 * run only once per binding.
 */
package net.lanterio.edu.activity.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lanterio.edu.R;

public class UpdateInfoActivity_ViewBinding implements Unbinder {
    /**
     * Set to null in unbind; a null value marks the binding as already released.
     */
    private UpdateInfoActivity target;

    /**
     * Each of these View fields holds one clickable view so unbind can clear its listener. The
     * last four hold rl_ui_phone, re_nick, re_email and test_hand.
     */
    private View imBackView;

    private View imgHeadView;

    private View phoneView;

    private View nickView;

    private View emailView;

    private View handView;

    public UpdateInfoActivity_ViewBinding(final UpdateInfoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout has no view with this id, and castView throws if
        // the view is not the declared type. The text string names the field and method for that
        // error message.
        view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
        target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", RelativeLayout.class);
        imBackView = view;
        // The debouncing listener drops a repeated tap that arrives before the previous one is
        // handled. It then passes the clicked view on, so onViewClicked can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Views without click handling are looked up and cast in a single call.
        target.tvIndex = Utils.findRequiredViewAsType(source, R.id.index, "field 'tvIndex'", TextView.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.toolbarRightTest = Utils.findRequiredViewAsType(source, R.id.toolbar_right_test, "field 'toolbarRightTest'", TextView.class);
        view = Utils.findRequiredView(source, R.id.img_head, "field 'imgHead' and method 'onViewClicked'");
        target.imgHead = Utils.castView(view, R.id.img_head, "field 'imgHead'", ImageView.class);
        imgHeadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'tvNickname'", TextView.class);
        target.tvEmail = Utils.findRequiredViewAsType(source, R.id.email, "field 'tvEmail'", TextView.class);
        target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_activity_update_info_submit, "field 'tvSubmit'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_update_info_phone, "field 'tvPhone'", TextView.class);
        target.tv_upload_info_wx_name = Utils.findRequiredViewAsType(source, R.id.tv_upload_info_wx_name, "field 'tv_upload_info_wx_name'", TextView.class);
        target.ll_upload_info_wx = Utils.findRequiredViewAsType(source, R.id.ll_upload_info_wx, "field 'll_upload_info_wx'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_ui_phone, "field 'rl_ui_phone' and method 'onViewClicked'");
        target.rl_ui_phone = Utils.castView(view, R.id.rl_ui_phone, "field 'rl_ui_phone'", RelativeLayout.class);
        phoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.textNick = Utils.findRequiredViewAsType(source, R.id.text_nick, "field 'textNick'", TextView.class);
        view = Utils.findRequiredView(source, R.id.re_nick, "field 'reNick' and method 'onViewClicked'");
        target.reNick = Utils.castView(view, R.id.re_nick, "field 'reNick'", RelativeLayout.class);
        nickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.textEmail = Utils.findRequiredViewAsType(source, R.id.text_email, "field 'textEmail'", TextView.class);
        target.imgNexts = Utils.findRequiredViewAsType(source, R.id.img_nexts, "field 'imgNexts'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.re_email, "field 'reEmail' and method 'onViewClicked'");
        target.reEmail = Utils.castView(view, R.id.re_email, "field 'reEmail'", RelativeLayout.class);
        emailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // test_hand forwards to the same handler as img_head, where both open the avatar picker.
        view = Utils.findRequiredView(source, R.id.test_hand, "field 'testHand' and method 'onViewClicked'");
        target.testHand = Utils.castView(view, R.id.test_hand, "field 'testHand'", TextView.class);
        handView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        UpdateInfoActivity target = this.target;
        // A second unbind call fails here instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is nulled, so the activity's fields no longer point
        // into the view tree after unbinding.
        target.imBack = null;
        target.tvIndex = null;
        target.toolbarTitle = null;
        target.toolbarRightTest = null;
        target.imgHead = null;
        target.tvNickname = null;
        target.tvEmail = null;
        target.tvSubmit = null;
        target.tvPhone = null;
        target.tv_upload_info_wx_name = null;
        target.ll_upload_info_wx = null;
        target.rl_ui_phone = null;
        target.textNick = null;
        target.reNick = null;
        target.textEmail = null;
        target.imgNexts = null;
        target.reEmail = null;
        target.testHand = null;

        // Listeners are removed through the saved views, because the target's fields were nulled
        // just above.
        imBackView.setOnClickListener(null);
        imBackView = null;
        imgHeadView.setOnClickListener(null);
        imgHeadView = null;
        phoneView.setOnClickListener(null);
        phoneView = null;
        nickView.setOnClickListener(null);
        nickView = null;
        emailView.setOnClickListener(null);
        emailView = null;
        handView.setOnClickListener(null);
        handView = null;
    }
}
