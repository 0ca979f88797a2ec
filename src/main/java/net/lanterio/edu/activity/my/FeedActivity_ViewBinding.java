/*
 * Connects FeedActivity's fields to the views of its layout and routes clicks on eight of them to
 * onViewClicked. The constructor finds each view by id, casts it to the field's type and stores it
 * in the activity; clickable views also get a debouncing listener and are kept in private fields.
 * unbind reverses this once: it nulls the activity's fields, detaches the listeners and drops its
 * own references, so a second call throws IllegalStateException.
 */
package net.lanterio.edu.activity.my;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lanterio.edu.R;

public class FeedActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. It becomes null after unbind, which is how a repeated unbind is
     * detected.
     */
    private FeedActivity target;
    /**
     * Clickable views are held here only so that unbind can remove their listeners.
     */
    private View imBackView;
    private View toolbarRightTestView;
    private View productRecommendationsView;
    private View studyRecommendationsView;
    private View systemBugView;
    private View complaintView;
    private View otherView;
    private View submitView;

    public FeedActivity_ViewBinding(final FeedActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description if the layout has no view with this
        // id. The same view is then cast and stored, and a click runs onViewClicked, where the
        // view's id picks the action.
        view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
        target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", RelativeLayout.class);
        imBackView = view;
        // DebouncingOnClickListener drops a click that comes right after another, so a quick
        // double tap runs the action only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views that only display content are looked up and cast in one step and get no listener.
        target.index = Utils.findRequiredViewAsType(source, R.id.index, "field 'index'", TextView.class);
        target.toolbarTitles = Utils.findRequiredViewAsType(source, R.id.toolbar_titles, "field 'toolbarTitles'", TextView.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.toolbar_right_test, "field 'toolbarRightTest' and method 'onViewClicked'");
        target.toolbarRightTest = Utils.castView(view, R.id.toolbar_right_test, "field 'toolbarRightTest'", TextView.class);
        toolbarRightTestView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.product_recommendations, "field 'productRecommendations' and method 'onViewClicked'");
        target.productRecommendations = Utils.castView(view, R.id.product_recommendations, "field 'productRecommendations'", TextView.class);
        productRecommendationsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.study_recommendations, "field 'studyRecommendations' and method 'onViewClicked'");
        target.studyRecommendations = Utils.castView(view, R.id.study_recommendations, "field 'studyRecommendations'", TextView.class);
        studyRecommendationsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.system_bug, "field 'systemBug' and method 'onViewClicked'");
        target.systemBug = Utils.castView(view, R.id.system_bug, "field 'systemBug'", TextView.class);
        systemBugView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.complaint, "field 'complaint' and method 'onViewClicked'");
        target.complaint = Utils.castView(view, R.id.complaint, "field 'complaint'", TextView.class);
        complaintView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.other, "field 'other' and method 'onViewClicked'");
        target.other = Utils.castView(view, R.id.other, "field 'other'", TextView.class);
        otherView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.desc = Utils.findRequiredViewAsType(source, R.id.et_feed_desc, "field 'desc'", EditText.class);
        target.photoRecy = Utils.findRequiredViewAsType(source, R.id.rv_feed_photo, "field 'photoRecy'", RecyclerView.class);
        // The submit button is bound the same way as the other clickable views, so an accepted
        // click reaches uploadImagesAndSubmit through onViewClicked.
        view = Utils.findRequiredView(source, R.id.tv_activity_feed_submit, "field 'submit' and method 'onViewClicked'");
        target.submit = Utils.castView(view, R.id.tv_activity_feed_submit, "field 'submit'", TextView.class);
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read into a local and the field is nulled before any other work, so the
        // check catches a second call.
        FeedActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling these fields lets activity code detect an unbound state, as FeedActivity does
        // with its null check on productRecommendations.
        target.imBack = null;
        target.index = null;
        target.toolbarTitles = null;
        target.toolbarTitle = null;
        target.toolbarRightTest = null;
        target.productRecommendations = null;
        target.studyRecommendations = null;
        target.systemBug = null;
        target.complaint = null;
        target.other = null;
        target.desc = null;
        target.photoRecy = null;
        target.submit = null;

        // Each listener is detached before the reference is dropped, so the views no longer call
        // back into the activity.
        imBackView.setOnClickListener(null);
        imBackView = null;
        toolbarRightTestView.setOnClickListener(null);
        toolbarRightTestView = null;
        productRecommendationsView.setOnClickListener(null);
        productRecommendationsView = null;
        studyRecommendationsView.setOnClickListener(null);
        studyRecommendationsView = null;
        systemBugView.setOnClickListener(null);
        systemBugView = null;
        complaintView.setOnClickListener(null);
        complaintView = null;
        otherView.setOnClickListener(null);
        otherView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
