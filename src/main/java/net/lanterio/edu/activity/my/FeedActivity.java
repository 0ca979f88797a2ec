/*
 * Collects a feedback entry made of one or more category tags, a required text description and up
 * to three photos, then sends it through FeedPresenter. Tag clicks and description edits both end
 * in updateSubmitState, which enables the submit button only when a tag is chosen and the text is
 * non-empty. On submit, each selected photo is uploaded first. Upload results arrive in
 * onResultReceived, which collects the returned addresses and calls submitFeed once it holds one
 * per photo. A success result for the entry itself clears every tag, text, photo and address so
 * the form can be filled again.
 */
package net.lanterio.edu.activity.my;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureSelectorStyle;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lanterio.edu.R;
import net.lanterio.edu.network.FeedPresenter;
import net.lanterio.edu.adapter.GridImageAdapter;
import net.lanterio.edu.base.BaseActivity;
import net.lanterio.edu.bean.UploadFileBean;
import net.lanterio.edu.bean.login.GlobalsBean;
import net.lanterio.edu.util.ToastHelper;
import net.lanterio.edu.util.selector.ImageCompressEngine;
import net.lanterio.edu.util.selector.PermissionDeniedHandler;
import net.lanterio.edu.util.selector.PermissionDescriptionHandler;
import net.lanterio.edu.util.GlideImageEngine;
import net.lanterio.edu.util.LogUtil;
import net.lanterio.edu.view.AuthorityDialog;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.essentials.StringUtils;

public class FeedActivity extends BaseActivity {
    @BindView(R.id.im_back)
    RelativeLayout imBack;
    @BindView(R.id.index)
    TextView index;
    @BindView(R.id.toolbar_titles)
    TextView toolbarTitles;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_right_test)
    TextView toolbarRightTest;
    @BindView(R.id.product_recommendations)
    TextView productRecommendations;
    @BindView(R.id.study_recommendations)
    TextView studyRecommendations;
    @BindView(R.id.system_bug)
    TextView systemBug;
    @BindView(R.id.complaint)
    TextView complaint;
    @BindView(R.id.other)
    TextView other;
    @BindView(R.id.et_feed_desc)
    EditText desc;
    @BindView(R.id.rv_feed_photo)
    RecyclerView photoRecy;
    @BindView(R.id.tv_activity_feed_submit)
    TextView submit;

    private List<String> selectedTags; // 用户选择的标签
    private List<String> uploadedUrls; // 上传到服务器的图片URL
    private FeedPresenter feedService;
    /**
     * Photos chosen so far, in selection order. The adapter displays this list, and its size
     * decides both how many picker slots remain and how many upload results must arrive before
     * submitFeed runs.
     */
    private ArrayList<LocalMedia> selectedMedia = new ArrayList<>();

    private GridImageAdapter photoAdapter;

    // 问题分类选择状态标志
    boolean productSelected;
    private boolean studySelected;
    private boolean systemBugSelected;
    private boolean complaintSelected;
    private boolean otherSelected;
    /**
     * Set by the description watcher; updateSubmitState reads the text of desc itself rather than
     * this flag.
     */
    private boolean hasDescription;

    /**
     * Number of photos the gallery may still add, kept as three minus the photos already chosen;
     * for example, two chosen photos leave one slot.
     */
    int maxSelectNum = 3;

    /**
     *  添加图片回调，先检查相册权限
     */
    private GridImageAdapter.AddPhotoListener addPhotoListener = new GridImageAdapter.AddPhotoListener() {
        @Override
        public void onAddPhoto() {
            // The gallery opens only when both storage permissions are already granted. Otherwise
            // the permission dialog is shown and the picker is not opened on that tap, so the user
            // taps again after granting.
            if (ContextCompat.checkSelfPermission(FeedActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(FeedActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                launchPicker(false, 0);
            } else {
                new AuthorityDialog("", FeedActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE
                        , Manifest.permission.WRITE_EXTERNAL_STORAGE).show();
            }
        }
    };

    @Override
    protected void initView() {
        toolbarTitle.setText("");
        // The right toolbar text is made visible because onViewClicked uses it as the way to open
        // FeedListActivity.
        toolbarRightTest.setVisibility(View.VISIBLE);
        toolbarRightTest.setText("");
    }

    @Override
    protected void initData() {
        // The watcher keeps the submit button in step with the description while it is typed.
        desc.addTextChangedListener(createDescWatcher(desc));
        // 更改布局管理器为 GridLayoutManager
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3); // 每行3个item
        photoRecy.setLayoutManager(gridLayoutManager);
        // The adapter's add tile calls addPhotoListener. Its limit comes from maxSelectNum, which
        // is still three here because no photo has been chosen.
        photoAdapter = new GridImageAdapter(FeedActivity.this, addPhotoListener);
        photoAdapter.setList(selectedMedia);
        photoAdapter.setSelectMax(maxSelectNum);
        photoRecy.setAdapter(photoAdapter);
        photoAdapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // The size check guards the lookup at position. Only image items react, opening
                // preview mode at the tapped photo.
                if (selectedMedia.size() > 0) {
                    LocalMedia media = selectedMedia.get(position);
                    String pictureType = media.getMimeType();
                    if (PictureMimeType.isHasImage(pictureType)) {
                        // 预览图片
                        launchPicker(true, position);
                    }
                }
            }
            @Override
            public void onItemsSelected(ArrayList<LocalMedia> selection) {
                // Takes the adapter's current selection as the photo list and recomputes the free
                // slots; a selection of two gives maxSelectNum 3 - 2 = 1.
                selectedMedia = selection;
                maxSelectNum = 3 - selectedMedia.size();
                Log.e("tag", "onItemClicks: " + selectedMedia.size() + "---" + maxSelectNum);
            }
        });

        selectedTags = new ArrayList<>();
        uploadedUrls = new ArrayList<>(); // 初始化上传到服务器的图片URL列表

        // The presenter is created last and is used by uploadImagesAndSubmit for the photo
        // uploads.
        feedService = new FeedPresenter(this);
    }

    @OnClick({R.id.toolbar_right_test, R.id.product_recommendations, R.id.study_recommendations,
            R.id.system_bug, R.id.complaint, R.id.other, R.id.tv_activity_feed_submit, R.id.im_back})
    public void onViewClicked(View view) {
        // A category click flips that tag and then re-evaluates the submit button. Submit starts
        // the upload chain, back closes the screen, and the right toolbar text opens the feedback
        // list.
        switch (view.getId()) {
            case R.id.product_recommendations:
                toggleProductRecommendations();
                updateSubmitState();
                break;
            case R.id.study_recommendations:
                toggleStudyRecommendations();
                updateSubmitState();
                break;
            case R.id.system_bug:
                toggleSystemBug();
                updateSubmitState();
                break;
            case R.id.complaint:
                toggleComplaint();
                updateSubmitState();
                break;
            case R.id.other:
                toggleOther();
                updateSubmitState();
                break;
            case R.id.tv_activity_feed_submit:
                uploadImagesAndSubmit();
                break;
            case R.id.im_back:
                this.finish();
                break;
            case R.id.toolbar_right_test:
                goTo(FeedListActivity.class);
                break;
        }
    }

    /**
     * 上传图片并提交反馈内容
     */
    public void uploadImagesAndSubmit() {
        // The loading indicator shown here is dismissed later in onResultReceived or
        // onRequestFailed, not in this method.
        showLoading();
        // a retry uploads every photo again, so the addresses of an earlier try are dropped
        uploadedUrls.clear();
        // Each photo is sent as its own upload request. In that case submitFeed is not called here
        // but from onResultReceived after the last address arrives. With no photos it is called
        // right away.
        if (selectedMedia != null && selectedMedia.size() > 0) {
            for (int i = 0; i < selectedMedia.size(); i++) {
                // The compressed copy is uploaded, not the original. A path starting with content
                // is a content URI and is first resolved to a file path through MediaStore; any
                // other value is used as a file path as it is.
                String photoPath = selectedMedia.get(i).getCompressPath();
                if (photoPath.startsWith("content")) {
                    Uri uri = Uri.parse(photoPath);
                    String filePath = getRealPathFromUri(this, uri);
                    // 根据解析出的路径创建文件对象
                    File file = new File(filePath);
                    // 创建请求体
                    RequestBody requestFile = RequestBody.create(MediaType.parse("jpeg/jpg/png"), file);
                    // 创建MultipartBody.Part
                    MultipartBody.Part photo = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
                    // 上传文件
                    feedService.uploadFile(photo);
                } else {
                    File file = new File(photoPath);
                    // 创建请求体
                    RequestBody requestFile = RequestBody.create(MediaType.parse("jpeg/jpg/png"), file);
                    // 创建MultipartBody.Part
                    MultipartBody.Part photo = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
                    // 上传文件
                    feedService.uploadFile(photo);
                }
            }
        } else {
            submitFeed();
        }
    }

    /**
     * 提交反馈内容
     */
    private void submitFeed() {
        // Addresses become url1 to url3 in the order the upload results arrived. With two
        // addresses, for example, only url1 and url2 are set.
        HashMap<String, Object> params = new HashMap<>();
        if (uploadedUrls != null && uploadedUrls.size()>0) {
            if (uploadedUrls.size() == 1) {
                params.put("url1", uploadedUrls.get(0));
            }
            if (uploadedUrls.size() == 2) {
                params.put("url1", uploadedUrls.get(0));
                params.put("url2", uploadedUrls.get(1));
            }
            if (uploadedUrls.size() == 3) {
                params.put("url1", uploadedUrls.get(0));
                params.put("url2", uploadedUrls.get(1));
                params.put("url3", uploadedUrls.get(2));
            }
        }
        // The tag texts are sent in the order they were selected and separated by commas, so two
        // chosen labels give their two texts with one comma between them.
        String joinedFeedType = StringUtils.join(selectedTags, ",");
        // A new local presenter shadows the field, so the feedback request does not go through
        // feedService. The request carries the token from returnToken.
        FeedPresenter feedService = new FeedPresenter(this);
        params.put("feed_type", joinedFeedType);
        params.put("feed_descs", desc.getText().toString());
        Log.e("tag", "setSubmits: " +params.toString());
        feedService.commitFeedback(this.returnToken(this), params);
    }

    /**
     * The watcher is built for a given view and acts only when that view is desc. It records
     * whether any text exists and refreshes the submit button after every edit.
     */
    private TextWatcher createDescWatcher(final View view) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (view == desc) {
                    hasDescription = s.length() > 0;
                    updateSubmitState();
                }
            }
        };
    }

    /**
     * 设置提交按钮的背景和状态
     * @param isEnabled 是否启用按钮
     */
    public void setSubmitEnabled(boolean isEnabled) {
        // Both the enabled state and the drawable are changed here, so the button's look matches
        // whether it accepts clicks.
        if (isEnabled) {
            submit.setEnabled(true);
            submit.setBackground(getResources().getDrawable(R.drawable.origin_submit));
        } else {
            submit.setEnabled(false);
            submit.setBackground(getResources().getDrawable(R.drawable.no_origin_submit));
        }
    }

    /**
     * 更新提交按钮的状态
     * @return 是否启用提交按钮
     */
    public boolean updateSubmitState() {
        // The button is enabled only when at least one of the five category flags is true and the
        // description has at least one character. Whitespace alone counts as text.
        boolean isProductSelected = productSelected;
        boolean isStudySelected = studySelected;
        boolean isSystemBugSelected = systemBugSelected;
        boolean isComplaintSelected = complaintSelected;
        boolean isOtherSelected = otherSelected;
        boolean isDescriptionValid = desc.getText().length() > 0;
        if ((isProductSelected || isStudySelected || isSystemBugSelected || isComplaintSelected || isOtherSelected) && isDescriptionValid) {
            setSubmitEnabled(true);
            return true;
        } else {
            setSubmitEnabled(false);
            return false;
        }
    }

    /**
     * 切换产品推荐按钮的状态
     */
    public void toggleProductRecommendations() {
        // The label text is read at click time and is the value stored in selectedTags, so the tag
        // sent is whatever the view shows. Deselecting removes the first equal string from the
        // list.
        TextView textView = productRecommendations;
        // 获取当前文本
        String tagText = textView.getText().toString();
        if (productSelected) {
            productSelected = false;
            textView.setBackground(getResources().getDrawable(R.drawable.btn_gray));
            textView.setTextColor(getResources().getColor(R.color.dataApp));
            selectedTags.remove(tagText);
        } else {
            textView.setBackground(getResources().getDrawable(R.drawable.origin_submits));
            textView.setTextColor(getResources().getColor(R.color.white));
            productSelected = true;
            selectedTags.add(tagText);
        }
    }

    /**
     * Same toggle as toggleProductRecommendations, driven by studySelected for the study label.
     */
    public void toggleStudyRecommendations() {
        TextView textView = studyRecommendations;
        String tagText = textView.getText().toString();
        if (studySelected) {
            studySelected = false;
            textView.setBackground(getResources().getDrawable(R.drawable.btn_gray));
            textView.setTextColor(getResources().getColor(R.color.dataApp));
            selectedTags.remove(tagText);
        } else {
            textView.setBackground(getResources().getDrawable(R.drawable.origin_submits));
            textView.setTextColor(getResources().getColor(R.color.white));
            studySelected = true;
            selectedTags.add(tagText);
        }
    }

    /**
     * Same toggle as toggleProductRecommendations, driven by systemBugSelected.
     */
    public void toggleSystemBug() {
        TextView textView = systemBug;
        String tagText = textView.getText().toString();
        if (systemBugSelected) {
            systemBugSelected = false;
            textView.setBackground(getResources().getDrawable(R.drawable.btn_gray));
            textView.setTextColor(getResources().getColor(R.color.dataApp));
            selectedTags.remove(tagText);
        } else {
            textView.setBackground(getResources().getDrawable(R.drawable.origin_submits));
            textView.setTextColor(getResources().getColor(R.color.white));
            systemBugSelected = true;
            selectedTags.add(tagText);
        }
    }

    /**
     * Same toggle as toggleProductRecommendations, driven by complaintSelected.
     */
    public void toggleComplaint() {
        TextView textView = complaint;
        String tagText = textView.getText().toString();
        if (complaintSelected) {
            complaintSelected = false;
            textView.setBackground(getResources().getDrawable(R.drawable.btn_gray));
            textView.setTextColor(getResources().getColor(R.color.dataApp));
            selectedTags.remove(tagText);
        } else {
            textView.setBackground(getResources().getDrawable(R.drawable.origin_submits));
            textView.setTextColor(getResources().getColor(R.color.white));
            complaintSelected = true;
            selectedTags.add(tagText);
        }
    }

    /**
     * Same toggle as toggleProductRecommendations, driven by otherSelected.
     */
    public void toggleOther() {
        TextView textView = other;
        String tagText = textView.getText().toString();
        if (otherSelected) {
            otherSelected = false;
            textView.setBackground(getResources().getDrawable(R.drawable.btn_gray));
            textView.setTextColor(getResources().getColor(R.color.dataApp));
            selectedTags.remove(tagText);
        } else {
            textView.setBackground(getResources().getDrawable(R.drawable.origin_submits));
            textView.setTextColor(getResources().getColor(R.color.white));
            otherSelected = true;
            selectedTags.add(tagText);
        }
    }

    /**
     * 启动图片选择器
     * @param isSelected true 时预览已选图片，false 时打开相册选择
     * @param i 预览的起始位置
     */
    private void launchPicker(boolean isSelected, int i) {
        Log.e("tag", "getShowImage: " + maxSelectNum);
        // Preview mode shows selectedMedia starting at position i. Gallery mode lets the user pick
        // between one and maxSelectNum images, with a camera tile and no GIFs, compressed through
        // ImageCompressEngine. The result comes back in onActivityResult under CHOOSE_REQUEST.
        if (isSelected) {
            PictureSelector.create(this)
                    .openPreview()
                    .setSelectorUIStyle(new PictureSelectorStyle())
                    .setImageEngine(GlideImageEngine.getInstance())
                    .startActivityPreview(i,true,selectedMedia);
        } else {
            PictureSelector.create(this)
                    .openGallery(SelectMimeType.ofImage())
                    .setSelectorUIStyle(new PictureSelectorStyle())
                    .setImageEngine(GlideImageEngine.getInstance())
                    .setMaxSelectNum(maxSelectNum)
                    .setMinSelectNum(1)
                    .setPermissionDeniedListener(new PermissionDeniedHandler())
                    .setPermissionDescriptionListener(new PermissionDescriptionHandler())
                    .setSelectionMode(SelectModeConfig.MULTIPLE)
                    .isPreviewImage(true)
                    .isPreviewVideo(false)
                    .isPreviewAudio(true)
                    .isDisplayCamera(true)
                    .isPreviewZoomEffect(true)
                    .isGif(false)
                    .setCompressEngine(new ImageCompressEngine())
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    }

    /**
     * 将Uri从相册或者相机返回的数据解析成文件路径
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        // Reads the file path from the DATA column of the first row the content resolver returns
        // for the URI. getColumnIndexOrThrow raises IllegalArgumentException if that column is
        // missing, and the finally block closes the cursor on both paths.
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful gallery pick is handled. New picks are appended to the photos already
        // chosen, then the free slots and the submit button are recomputed; one earlier photo plus
        // two new ones leaves maxSelectNum at 0.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            ArrayList<LocalMedia> photoPaths = PictureSelector.obtainSelectorList(data);
            selectedMedia.addAll(photoPaths);
            photoAdapter.setList(selectedMedia);
            photoAdapter.notifyDataSetChanged();
            maxSelectNum = 3 - selectedMedia.size();
            updateSubmitState();
        }
    }

    /**
     * Puts all five category labels back to the unselected look and clears their flags. It leaves
     * selectedTags as it is, so the caller must clear that list as well.
     */
    public void resetSelections() {
        systemBugSelected = false;
        systemBug.setBackground(getResources().getDrawable(R.drawable.btn_gray));
        systemBug.setTextColor(getResources().getColor(R.color.dataApp));

        complaintSelected = false;
        complaint.setBackground(getResources().getDrawable(R.drawable.btn_gray));
        complaint.setTextColor(getResources().getColor(R.color.dataApp));

        studySelected = false;
        studyRecommendations.setBackground(getResources().getDrawable(R.drawable.btn_gray));
        studyRecommendations.setTextColor(getResources().getColor(R.color.dataApp));

        productSelected = false;
        productRecommendations.setBackground(getResources().getDrawable(R.drawable.btn_gray));
        productRecommendations.setTextColor(getResources().getColor(R.color.dataApp));

        otherSelected = false;
        other.setBackground(getResources().getDrawable(R.drawable.btn_gray));
        other.setTextColor(getResources().getColor(R.color.dataApp));
    }

    public void onResultReceived(Object result) {
        // Two result kinds arrive here: GlobalsBean for the feedback request and UploadFileBean
        // for a single photo upload. Code 0 means success for both.
        if (result instanceof GlobalsBean) {
            GlobalsBean baseBean = (GlobalsBean) result;
            int code = baseBean.getCode();
            String msg = baseBean.getMsg();
            if (code == 0) {
                dismissLoading();
                // The reset runs only while the views are still bound, because the binding's
                // unbind sets them to null.
                if (productRecommendations != null) {
                    hasDescription = false;
                    maxSelectNum = 3;
                    // Clearing the text fires the watcher, which turns the button off because the
                    // description is now empty.
                    desc.setText("");
                    resetSelections();
                    if (selectedTags != null) {
                        selectedTags.clear();
                    }
                    if (selectedMedia != null) {
                        selectedMedia.clear();
                        photoAdapter.setList(selectedMedia);
                        photoAdapter.notifyDataSetChanged();
                    }
                    if (uploadedUrls != null) {
                        uploadedUrls.clear();
                    }
                }
                submit.setEnabled(false);
                submit.setBackground(getResources().getDrawable(R.drawable.no_origin_submit));
                ToastHelper.showToast(this, "");
            } else {
                dismissLoading();
                ToastHelper.showToast(this, msg);
            }
        }
        if (result instanceof UploadFileBean) {
            UploadFileBean baseBean = (UploadFileBean) result;
            // 解析结果并存储上传到服务器的图片URL
            String msg = baseBean.getMsg();
            int code = baseBean.getCode();
            if (code == 0) {
                String uploadFilePath = baseBean.getData();
                // One address is stored for each successful upload. Once their count equals the
                // number of selected photos, e.g. three of three, the feedback is sent. A failed
                // upload adds nothing, so that attempt's count stays below the photo count.
                uploadedUrls.add(uploadFilePath);
                // 当所有文件上传成功时，提交反馈内容
                if (uploadedUrls.size() == selectedMedia.size()) {
                    submitFeed();
                }
            } else {
                dismissLoading();
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            }
            // The message is logged for successful and failed uploads alike.
            LogUtil.log(msg);
        }
    }

    public void onRequestFailed(String errorMessage) {
        // Loading is dismissed before the shared error handling from BaseActivity runs.
        dismissLoading();
        Log.e("tag", "onFaile: " + errorMessage);
        netError(errorMessage);
    }

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_feed;
    }
}
