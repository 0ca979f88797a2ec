/*
 * Lists teacher contact cards showing a name, phone, QQ, a note, an avatar and a work-chat QR code
 * image. Each empty field falls back to a "暂无" placeholder, and its copy button or image views are
 * hidden. The phone and QQ copy buttons put their text on the system clipboard through
 * copyToClipboard and confirm with a toast. A long press on the QR image saves it through
 * ImageDownloader, whose callbacks move back to the UI thread through the activity before showing
 * a toast.
 */
package net.lanterio.edu.adapter.mine;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.lanterio.edu.R;
import net.lanterio.edu.bean.course.TeacherBean;
import net.lanterio.edu.util.GlideImageLoader;
import net.lanterio.edu.util.ImageDownloader;
import net.lanterio.edu.util.ToastHelper;

public class TeacherAdapter extends RecyclerView.Adapter {
    /**
     * Kept as an Activity rather than a plain Context because the download callbacks need
     * runOnUiThread. It also serves as the context for inflating rows, reaching the clipboard
     * service and loading images.
     */
    private Activity activity;

    private List<TeacherBean.ListBean> teachers;

    public TeacherAdapter(Activity activity, List<TeacherBean.ListBean> teachers) {
        this.activity = activity;
        this.teachers = teachers;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_teacher, parent, false);
        return new TeacherAdapter.TeacherViewHolder(view, viewType);
    }
    /**
     * Wraps the text in a plain-text ClipData labelled "Label" and makes it the primary clip,
     * replacing whatever the clipboard held before.
     */
    public void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label", text);
        clipboard.setPrimaryClip(clip);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TeacherViewHolder) {
            TeacherViewHolder viewHolder = (TeacherViewHolder) holder;

            // The fields are read once into locals. The click handlers below capture these values,
            // so each handler acts on the teacher of the position it was bound to.
            TeacherBean.ListBean itemBean = teachers.get(position);

            String phone = itemBean.getPhone();
            String qq = itemBean.getQq();
            String wechat = itemBean.getWechat();
            String name = itemBean.getName();
            String imgUrl = itemBean.getAvatar();
            viewHolder.nameText.setText(name);
            // Both branches set the copy button's visibility explicitly, so a recycled row that
            // showed a button for the previous teacher hides it when this teacher has no phone.
            if (TextUtils.isEmpty(phone)) {
                viewHolder.phoneText.setText("手机号: 暂无");
                viewHolder.copyPhoneView.setVisibility(View.GONE);
            } else {
                viewHolder.phoneText.setText("手机号: "+phone);
                viewHolder.copyPhoneView.setVisibility(View.VISIBLE);
                viewHolder.copyPhoneView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(phone)){
                            copyToClipboard(phone);
                            ToastHelper.showToast(activity,"复制成功");
                        }
                        Log.i("tag", "onClick: "+phone);
                    }
                });
            }

            // Follows the same pattern as the phone block, with the condition written the other
            // way round: there is a copy button with a click handler only when a QQ value exists.
            if (!TextUtils.isEmpty(qq)) {
                viewHolder.copyQqView.setVisibility(View.VISIBLE);
                viewHolder.qqText.setText("QQ: "+qq);
                viewHolder.copyQqView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(qq)){
                            copyToClipboard(qq);
                            ToastHelper.showToast(activity,"复制成功");
                        }
                    }
                });
            } else {
                viewHolder.qqText.setText("QQ: 暂无");
                viewHolder.copyQqView.setVisibility(View.GONE);
            }
            // The note always overwrites the intro text, either with the note or with the
            // placeholder, so recycled rows never keep an older note.
            if (!TextUtils.isEmpty(itemBean.getNote())){
                viewHolder.introText.setText("老师寄语:" + itemBean.getNote());
            }else {
                viewHolder.introText.setText("老师寄语: 暂无" );
            }
            // The wechat value is used as the QR image source. It is loaded here with
            // GlideImageLoader and later handed to ImageDownloader.saveImage. The label, image and
            // tip switch together, so an empty value hides the whole QR block.
            if (!TextUtils.isEmpty(wechat)) {
                viewHolder.qrCodeText.setText("企微二维码:");
                viewHolder.qrImage.setVisibility(View.VISIBLE);
                viewHolder.qrTipText.setVisibility(View.VISIBLE);
                GlideImageLoader.loadImage(activity, wechat, viewHolder.qrImage);
            } else {
                viewHolder.qrCodeText.setText("企微二维码: 暂无");
                viewHolder.qrImage.setVisibility(View.GONE);
                viewHolder.qrTipText.setVisibility(View.GONE);
            }
            // The avatar is loaded only when a URL is present. An empty URL shows the default head,
            // so a recycled row does not keep the last teacher's photo.
            if (!TextUtils.isEmpty(imgUrl)) {
                GlideImageLoader.loadCenterCropImage(activity, imgUrl, viewHolder.avatarImage);
            } else {
                viewHolder.avatarImage.setImageResource(R.mipmap.iv_default_head);
            }
            // The long-press handler is attached on every bind, even when the QR block is hidden.
            // The inner check makes it do nothing when wechat is empty.
            viewHolder.qrImage.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (!TextUtils.isEmpty(wechat)){
                        // Each callback wraps its toast in runOnUiThread, so the success and error
                        // messages are shown on the UI thread.
                        ImageDownloader.saveImage(activity, wechat, new ImageDownloader.ImageCallback() {
                            @Override
                            public void onSuccess(Uri uri, String displayName) {
                                // 切换到主线程
                                activity.runOnUiThread(() -> {
                                    showSaveSuccess(displayName);
                                });
                            }

                            private void showSaveSuccess(String displayName) {
                                Toast.makeText(activity,
                                        "图片保存成功: " + displayName,
                                        Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void onError(Exception e) {
                                // 切换到主线程
                                activity.runOnUiThread(() -> {
                                    showDownloadError(e);
                                });
                            }

                            // The toast shows only the exception message, while the log entry
                            // under the "ImageDownloader" tag carries the full stack trace.
                            private void showDownloadError(Exception e) {
                                Toast.makeText(activity,
                                        "下载失败: " + e.getMessage(),
                                        Toast.LENGTH_LONG).show();

                                Log.e("ImageDownloader", "下载失败", e);
                            }
                        });
                    }


                    // Returning false does not mark the long press as consumed, so the framework's
                    // default long-press handling still runs after the save request starts.
                    return false;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One card per teacher, so an empty list shows no rows.
        return teachers.size();
    }

    class TeacherViewHolder extends RecyclerView.ViewHolder {

        private final TextView nameText;
        private final TextView introText;
        private final TextView qrCodeText;
        private final TextView phoneText;
        private final TextView qqText;
        private final TextView copyPhoneView;
        private final TextView copyQqView;
        private final ImageView qrImage;
        private final TextView qrTipText;
        private final ImageView avatarImage;

        /**
         * Looks up all ten views once per holder, so binding only sets their content.
         */
        public TeacherViewHolder(View itemView, int viewType) {
            super(itemView);
            phoneText = (TextView)itemView.findViewById(R.id.tv_teac_phone);
            qqText = (TextView)itemView.findViewById(R.id.tv_teac_qq);
            copyPhoneView = (TextView)itemView.findViewById(R.id.tv_teac_copy_phone);
            copyQqView = (TextView)itemView.findViewById(R.id.tv_teac_copy_qq);
            nameText = (TextView) itemView.findViewById(R.id.tv_teac_p_name);
            qrTipText = (TextView) itemView.findViewById(R.id.tv_teacher_qr_tip);
            introText = (TextView) itemView.findViewById(R.id.tv_teac_jianjie);
            qrCodeText = (TextView) itemView.findViewById(R.id.tv_teacher_qr_code);
            qrImage = (ImageView) itemView.findViewById(R.id.iv_teacher_qr);
            avatarImage = (ImageView) itemView.findViewById(R.id.tv_teac_profile_image);
        }
    }

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
    }
}
