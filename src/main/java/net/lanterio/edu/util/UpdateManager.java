/*
 * Decides whether the running build needs updating, shows an update dialog, and downloads and
 * installs the new APK. checkUpdate compares the installed version code with the server's minimum
 * and latest versions and flags. showUpdateDialog then builds a non-cancelable dialog whose
 * buttons start downloadApk. The download runs on an OkHttp background thread and writes the file
 * to app-specific external storage. It then switches to the UI thread either to restore the
 * buttons on failure or to dismiss the dialog and launch the installer intent built by
 * ApkInstaller.
 */
package net.lanterio.edu.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

import net.lanterio.edu.R;
import net.lanterio.edu.bean.UpdateBean;

import net.lanterio.edu.model.RxJavaDataImp;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class UpdateManager {
    private static volatile UpdateManager instance;

    /**
     * Created lazily with double-checked locking; the volatile field makes the instance built
     * inside the lock visible to other threads.
     */
    public static UpdateManager getInstance() {
        if (instance == null) {
            synchronized (AppVersionProvider.class) {
                if (instance == null) {
                    instance = new UpdateManager();
                }
            }
        }
        return instance;
    }

    public void checkUpdate(Activity activity, UpdateBean.InfoBean info, boolean isFromCenter) {
        int appVersion = AppVersionProvider.getInstance().getVersionCode(activity);
        int maxVersion = info.getMax_version();
        int version = info.getVersion();

        int need_update = info.getNeed_update();
        int must_update = info.getMust_update();

        // There are three bands. Below version the update is forced. Below maxVersion it is forced
        // when must_update is 1 and otherwise offered, though for isFromCenter only when
        // need_update is 1. At or above maxVersion nothing is shown. For example, with version 10
        // and maxVersion 15, an app at 9 is forced, and one at 12 with must_update 0 and
        // need_update 0 is offered only when isFromCenter is false.
        if (appVersion < version) {
            // 当前版本低于强制最低版本
            showUpdateDialog(activity, info, true);
        } else if (appVersion < maxVersion) {
            if (must_update == 1) {
                showUpdateDialog(activity, info, true);
            } else {
                if (isFromCenter) {
                    if (need_update == 1) {
                        showUpdateDialog(activity, info, false);
                    }
                } else {
                    showUpdateDialog(activity, info, false);
                }
            }
        } else {
            // Being current is only logged when isFromCenter is true, and toasted otherwise.
            if (isFromCenter) {
                Log.i("HomeActivity", "当前版本为最新版本");
            } else {
                ToastHelper.showToast(activity, "当前版本为最新版本");
            }
        }

    }

    private void showUpdateDialog(Activity activity, UpdateBean.InfoBean info, boolean isForce) {
        AlertDialog.Builder dialogBuilder;
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_update_app, null);
        // Because of setCancelable(false), back presses and outside taps do not close the dialog.
        // Only cancel_update, shown for optional updates, or a finished download dismisses it.
        dialogBuilder = new AlertDialog.Builder(activity, R.style.Theme_AppCompat_Light_Dialog_Alert);
        dialogBuilder.setView(view);
        dialogBuilder.setCancelable(false);
        final AlertDialog dialog = dialogBuilder.create();


        TextView cancel_update = view.findViewById(R.id.cancel_update);
        TextView update_center = view.findViewById(R.id.update_center);
        TextView update = view.findViewById(R.id.update);
        TextView version_number = view.findViewById(R.id.version_number);
        TextView login_txt = view.findViewById(R.id.login_txt);
        ProgressBar progressBar = view.findViewById(R.id.pb_dialog_update_app);
        // The buttons the dialog starts with; a failed download brings them back, so a forced
        // update stays undismissable.
        Runnable showStartButtons = () -> {
            progressBar.setVisibility(View.GONE);
            update_center.setVisibility(isForce ? View.VISIBLE : View.GONE);
            update.setVisibility(isForce ? View.GONE : View.VISIBLE);
            cancel_update.setVisibility(isForce ? View.GONE : View.VISIBLE);
        };
        showStartButtons.run();
        login_txt.setText(info.getContent());
        version_number.setText("V" + info.getMax_version_name());
        // Both download buttons do the same thing: show the progress bar, start the download and
        // hide all buttons so it cannot be started twice. showStartButtons is passed along to
        // restore them if the download fails.
        update_center.setOnClickListener(v -> {
            progressBar.setVisibility(View.VISIBLE);
            downloadApk(activity, info.getDownload_url(), progressBar, dialog, showStartButtons);
            update_center.setVisibility(View.GONE);
            update.setVisibility(View.GONE);
            cancel_update.setVisibility(View.GONE);
        });
        update.setOnClickListener(v -> {
            progressBar.setVisibility(View.VISIBLE);
            downloadApk(activity, info.getDownload_url(), progressBar, dialog, showStartButtons);
            update_center.setVisibility(View.GONE);
            update.setVisibility(View.GONE);
            cancel_update.setVisibility(View.GONE);
        });
        cancel_update.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
        Window window = dialog.getWindow();
        // Makes the dialog window's background transparent so that only the inflated layout is
        // visible.
        Objects.requireNonNull(window).setBackgroundDrawableResource(android.R.color.transparent);
    }

    private void downloadApk(Activity activity, String url, @Nullable ProgressBar progressBar, AlertDialog dialog, Runnable onFail) {
        OkHttpClient client = RxJavaDataImp.client();
        Request request = new Request.Builder().url(url).get().build();
        Call call = client.newCall(request);
        // enqueue runs these callbacks on an OkHttp worker thread, so failure handling and the
        // final install step are posted to the UI thread with runOnUiThread.
        call.enqueue(new Callback() {
            private long contentLength;

            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Log.i("tag", "onFailure: " + e.getMessage());
                activity.runOnUiThread(onFail);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // An HTTP error status is closed without reading the body and treated like a
                // network failure, which brings the start buttons back.
                if (!response.isSuccessful()) {
                    response.close();
                    activity.runOnUiThread(onFail);
                    return;
                }
                final ResponseBody finalBody = response.body();
                InputStream is = finalBody.byteStream();
                int readLength;
                byte[] bs = new byte[1024];
                // The saved file is named after the last "/"-separated segment of the URL, e.g.
                // ".../app/release.apk" gives "release.apk".
                String[] split = url.split("/");
                if (split != null) {
                    String fileName = split[split.length - 1];
                    int progress, sum = 0;
                    // Without mounted external storage nothing is written; the response is closed
                    // and the buttons come back.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        final File personalDownloadDir =
                                activity.getExternalFilesDir("");
                        // The file goes into the app's own external files directory, replacing any
                        // earlier file of the same name.
                        final File outputFile = new File(personalDownloadDir, fileName);
                        contentLength = finalBody.contentLength();
                        // Try-with-resources closes both the body stream and the file even when a
                        // read or write fails. A failure restores the buttons and skips
                        // installing.
                        try (InputStream stream = is; FileOutputStream fos = new FileOutputStream(outputFile)) {
                            while ((readLength = stream.read(bs)) != -1) {
                                fos.write(bs, 0, readLength);
                                sum += readLength;
                                // Progress is the share of contentLength read so far as a
                                // percentage, e.g. 512 KB of a 1024 KB body gives 50.
                                progress = (int) (sum * 1.0f / contentLength * 100);
                                if (progressBar != null) {
                                    progressBar.setProgress(progress);
                                }
                            }
                        } catch (IOException e) {
                            activity.runOnUiThread(onFail);
                            return;
                        }
                        // Back on the UI thread, the bar is hidden and the dialog dismissed, then
                        // the installer is started on the saved file.
                        activity.runOnUiThread(() -> {
                            if (progressBar != null) {
                                progressBar.setVisibility(View.GONE);
                                dialog.dismiss();
                            }
                            activity.startActivity(ApkInstaller.createInstallIntent(activity, outputFile.getAbsolutePath()));
                        });
                    } else {
                        response.close();
                        activity.runOnUiThread(onFail);
                    }
                }
            }
        });

    }

    public static class ApkInstaller {
        /**
         * Returns null when the file is gone. Otherwise it returns an ACTION_VIEW intent with the
         * APK MIME type, a read grant, and NEW_TASK so it can be started from any Context.
         */
        public static Intent createInstallIntent(Context context, String path) {
            File file = new File(path);
            if (!file.exists()) {
                return null;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // 版本兼容
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            }
            return intent;
        }
    }


}
