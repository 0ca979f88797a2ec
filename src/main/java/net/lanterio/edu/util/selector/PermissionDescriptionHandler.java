/*
 * Shows the tip as a TextView added to the top of the activity's content container and marked with
 * TAG. The tag keeps a repeated request from adding a second tip and lets onDismiss find and
 * remove it.
 */
package net.lanterio.edu.util.selector;

import android.Manifest;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.interfaces.OnPermissionDescriptionListener;

import java.util.Arrays;

/**
 * While the picker asks for a permission, shows a line at the top of the screen saying what it is
 * for; removes it when the request is answered.
 */
public class PermissionDescriptionHandler implements OnPermissionDescriptionListener {
    private static final String TAG = "permission_description";

    @Override
    public void onPermissionDescription(Fragment fragment, String[] permissionArray) {
        // android.R.id.content is the activity's content container, so the tip lies over the
        // picker's views.
        View root = fragment.requireView().getRootView().findViewById(android.R.id.content);
        // Nothing is added when there is no container or a tip is already showing.
        if (!(root instanceof ViewGroup) || root.findViewWithTag(TAG) != null) {
            return;
        }
        TextView tip = new TextView(fragment.requireContext());
        tip.setTag(TAG);
        tip.setBackgroundColor(Color.parseColor("#CC000000"));
        tip.setTextColor(Color.WHITE);
        tip.setTextSize(14);
        // 12 dp in pixels: at density 3 this is 36 px.
        int padding = (int) (12 * fragment.getResources().getDisplayMetrics().density);
        tip.setPadding(padding, padding, padding, padding);
        // The camera text when CAMERA is among the requested permissions, the storage text for any
        // other set.
        if (Arrays.asList(permissionArray).contains(Manifest.permission.CAMERA)) {
            tip.setText("相机权限使用说明：用于拍照选择图片");
        } else {
            tip.setText("存储权限使用说明：用于读取相册中的图片");
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        ((ViewGroup) root).addView(tip, params);
    }

    @Override
    public void onDismiss(Fragment fragment) {
        View view = fragment.getView();
        // Without the fragment's view there is no root to search, so a tip added earlier stays.
        if (view == null) {
            return;
        }
        View root = view.getRootView().findViewById(android.R.id.content);
        View tip = root == null ? null : root.findViewWithTag(TAG);
        if (tip != null) {
            ((ViewGroup) root).removeView(tip);
        }
    }
}
