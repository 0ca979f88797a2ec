package net.lanterio.edu.util.selector;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.interfaces.OnCallbackListener;
import com.luck.picture.lib.interfaces.OnPermissionDeniedListener;

/**
 * When the picker was refused a permission: offers to open the app's settings page, for the
 * picker's own request code, so that the picker checks again when settings returns; it is told
 * false when the user declines.
 */
public class PermissionDeniedHandler implements OnPermissionDeniedListener {

    @Override
    public void onDenied(final Fragment fragment, String[] permissionArray, final int requestCode,
                         final OnCallbackListener<Boolean> call) {
        if (fragment.getActivity() == null) {
            call.onCall(false);
            return;
        }
        new AlertDialog.Builder(fragment.getActivity())
                .setTitle("权限申请提示")
                .setMessage("缺少相关权限，请前往设置->应用->权限中打开，否则功能无法正常使用")
                .setCancelable(false)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", fragment.requireContext().getPackageName(), null));
                        fragment.startActivityForResult(intent, requestCode);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        call.onCall(false);
                    }
                })
                .show();
    }
}
