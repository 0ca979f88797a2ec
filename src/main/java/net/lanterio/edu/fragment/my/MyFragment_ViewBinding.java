/*
 * Connects MyFragment to its inflated layout. The constructor finds the header views by id, stores
 * them in the fragment's fields, and gives each of the sixteen clickable ids a listener that
 * forwards to onViewClicked. Every clicked view is also kept in a field of this class, so unbind
 * can detach its listener later. The lifecycle order is construct once, then unbind once. A
 * missing id or a wrong view type fails at construction, and a second unbind throws
 * IllegalStateException.
 */
package net.lanterio.edu.fragment.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lanterio.edu.R;

/**
 * A ButterKnife Unbinder for MyFragment. It writes into the fragment's package-visible view fields
 * and calls its public click handler.
 */
public class MyFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind also uses it to detect that bindings were
     * already cleared.
     */
    private MyFragment target;

    /**
     * These views are kept only so unbind can remove their listeners; all of them except
     * tv_my_tousu also have no field in the fragment.
     */
    private View viewTvMyTousu;
    private View viewLinHead;
    private View viewLlMyDownload;
    private View viewLinMyContarct;
    private View viewLinMyFapiao;
    private View viewLlMyNote;
    private View viewLlMyListeningRecode;
    private View viewLlMyFile;
    private View viewScan;
    private View viewTeacherLin;
    private View viewOnlineLin;
    private View viewOrderLin;
    private View viewFeedLin;
    private View viewAddressLin;
    private View viewRelationLin;
    private View viewSetLin;

    /**
     * Must run on the UI thread; source is the fragment's root view.
     */
    @UiThread
    public MyFragment_ViewBinding(final MyFragment target, View source) {
        this.target = target;

        View view;
        // Throws if the id is absent or the view is not the requested type. The quoted description
        // is used in that error message.
        target.head = Utils.findRequiredViewAsType(source, R.id.iv_my_head, "field 'head'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.tv_my_name, "field 'name'", TextView.class);
        // tv_my_tousu is both a field and a click target, so it is looked up once as a plain View
        // and then cast for the field.
        view = Utils.findRequiredView(source, R.id.tv_my_tousu, "field 'tvMyTousu' and method 'onViewClicked'");
        target.tvMyTousu = Utils.castView(view, R.id.tv_my_tousu, "field 'tvMyTousu'", TextView.class);
        viewTvMyTousu = view;
        // DebouncingOnClickListener drops a second click that arrives before the first has been
        // handled, so a double tap does not start two activities.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The remaining ids are click-only, so each gets only the listener and a local reference.
        view = Utils.findRequiredView(source, R.id.lin_head, "method 'onViewClicked'");
        viewLinHead = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_my_download, "method 'onViewClicked'");
        viewLlMyDownload = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.lin_my_contarct, "method 'onViewClicked'");
        viewLinMyContarct = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.lin_my_fapiao, "method 'onViewClicked'");
        viewLinMyFapiao = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_my_note, "method 'onViewClicked'");
        viewLlMyNote = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_my_listening_recode, "method 'onViewClicked'");
        viewLlMyListeningRecode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_my_file, "method 'onViewClicked'");
        viewLlMyFile = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.scan, "method 'onViewClicked'");
        viewScan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.teacher_lin, "method 'onViewClicked'");
        viewTeacherLin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.online_lin, "method 'onViewClicked'");
        viewOnlineLin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.order_lin, "method 'onViewClicked'");
        viewOrderLin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.feed_lin, "method 'onViewClicked'");
        viewFeedLin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.address_lin, "method 'onViewClicked'");
        viewAddressLin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.relation_lin, "method 'onViewClicked'");
        viewRelationLin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.set_lin, "method 'onViewClicked'");
        viewSetLin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The field is cleared before any other work, so a repeated unbind hits the null check and
        // throws instead of detaching twice.
        MyFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the fragment's references to views, so the fragment does not hold views from a
        // destroyed layout.
        target.head = null;
        target.name = null;
        target.tvMyTousu = null;

        // Each listener captures the target, so it is removed before the view reference is
        // cleared.
        viewTvMyTousu.setOnClickListener(null);
        viewTvMyTousu = null;
        viewLinHead.setOnClickListener(null);
        viewLinHead = null;
        viewLlMyDownload.setOnClickListener(null);
        viewLlMyDownload = null;
        viewLinMyContarct.setOnClickListener(null);
        viewLinMyContarct = null;
        viewLinMyFapiao.setOnClickListener(null);
        viewLinMyFapiao = null;
        viewLlMyNote.setOnClickListener(null);
        viewLlMyNote = null;
        viewLlMyListeningRecode.setOnClickListener(null);
        viewLlMyListeningRecode = null;
        viewLlMyFile.setOnClickListener(null);
        viewLlMyFile = null;
        viewScan.setOnClickListener(null);
        viewScan = null;
        viewTeacherLin.setOnClickListener(null);
        viewTeacherLin = null;
        viewOnlineLin.setOnClickListener(null);
        viewOnlineLin = null;
        viewOrderLin.setOnClickListener(null);
        viewOrderLin = null;
        viewFeedLin.setOnClickListener(null);
        viewFeedLin = null;
        viewAddressLin.setOnClickListener(null);
        viewAddressLin = null;
        viewRelationLin.setOnClickListener(null);
        viewRelationLin = null;
        viewSetLin.setOnClickListener(null);
        viewSetLin = null;
    }
}
