/*
 * Looks up the three toolbar views of GlobalActivity in the given root view and stores them in its
 * fields, and clears those fields again on unbind. Each lookup fails at construction if the id is
 * absent or the view has another type, so a layout change surfaces when the activity binds rather
 * than later as a null field.
 */
package net.lanterio.edu.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.lanterio.edu.R;

public class GlobalActivity_ViewBinding implements Unbinder {
    private GlobalActivity activity;

    public GlobalActivity_ViewBinding(GlobalActivity activity, View source) {
        this.activity = activity;

        // The string names the field in the exception thrown when a view is missing or of the
        // wrong class.
        activity.rl_toolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rl_toolbar'", RelativeLayout.class);
        activity.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        activity.im_back = Utils.findRequiredViewAsType(source, R.id.im_back, "field 'im_back'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        GlobalActivity target = this.activity;
        // The first unbind nulls the activity reference, so a second unbind always throws instead
        // of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        target.rl_toolbar = null;
        target.toolbarTitle = null;
        target.im_back = null;

    }
}
