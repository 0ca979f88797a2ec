/*
 * Binds the fragment's views for ButterKnife. The constructor looks up each required view in
 * source, stores it in the fragment's field and attaches a debounced click listener that forwards
 * to onViewClicked. unbind clears those fields and removes the listeners, and a second call
 * throws.
 */
package net.lanterio.edu.fragment.my.question;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lanterio.edu.R;

public class AskQuesFragment_ViewBinding implements Unbinder {
    private AskQuesFragment target;

    /**
     * References to the clickable views are kept so unbind can remove their listeners.
     */
    private View linTitleView;
    private View linContentView;
    private View linQuesTypeView;
    private View submitView;
    private View projectTypeView;

    public AskQuesFragment_ViewBinding(final AskQuesFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or the view has a
        // different type.
        target.edTitle = Utils.findRequiredViewAsType(source, R.id.ed_title, "field 'edTitle'", EditText.class);
        view = Utils.findRequiredView(source, R.id.lin_title, "field 'linTitle' and method 'onViewClicked'");
        target.linTitle = Utils.castView(view, R.id.lin_title, "field 'linTitle'", LinearLayout.class);
        linTitleView = view;
        // DebouncingOnClickListener drops rapid repeat clicks before forwarding to the fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.photoRecy = Utils.findRequiredViewAsType(source, R.id.rv_ask_ques_photo, "field 'photoRecy'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.lin_content, "field 'linContent' and method 'onViewClicked'");
        target.linContent = Utils.castView(view, R.id.lin_content, "field 'linContent'", LinearLayout.class);
        linContentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.questionType = Utils.findRequiredViewAsType(source, R.id.question_type, "field 'questionType'", TextView.class);
        view = Utils.findRequiredView(source, R.id.lin_ques_type, "field 'linQuesType' and method 'onViewClicked'");
        target.linQuesType = Utils.castView(view, R.id.lin_ques_type, "field 'linQuesType'", RelativeLayout.class);
        linQuesTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_fragment_ask_ques_submit, "field 'submit' and method 'onViewClicked'");
        target.submit = Utils.castView(view, R.id.tv_fragment_ask_ques_submit, "field 'submit'", TextView.class);
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.edDesc = Utils.findRequiredViewAsType(source, R.id.ed_desc, "field 'edDesc'", EditText.class);
        // project_type gets a listener but no field, and onViewClicked has no case for its id.
        view = Utils.findRequiredView(source, R.id.project_type, "method 'onViewClicked'");
        projectTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AskQuesFragment target = this.target;
        // target being null shows the bindings were already cleared, so a repeated unbind fails
        // fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fragment's fields become null here, which is why its code checks edTitle for null
        // before touching the views.
        target.edTitle = null;
        target.linTitle = null;
        target.photoRecy = null;
        target.linContent = null;
        target.questionType = null;
        target.linQuesType = null;
        target.submit = null;
        target.edDesc = null;

        // Listeners are removed so the views no longer hold references back to the fragment.
        linTitleView.setOnClickListener(null);
        linTitleView = null;
        linContentView.setOnClickListener(null);
        linContentView = null;
        linQuesTypeView.setOnClickListener(null);
        linQuesTypeView = null;
        submitView.setOnClickListener(null);
        submitView = null;
        projectTypeView.setOnClickListener(null);
        projectTypeView = null;
    }
}
