/*
 * Builds a form for asking a question, with a title, a description, a type picked from a wheel
 * popup and up to three photos. initData sets up the photo grid and asks QuestionRequest for the
 * question types. onDataLoaded then receives three kinds of result: the type list, each photo
 * upload, and the outcome of the submission. Tapping submit uploads each selected photo first, and
 * only once as many URLs have come back as there are photos does submitQuestion send the form with
 * the pic_url keys. Text watchers on the title, the description and the type label set three flags
 * that enable or disable the submit button, and a successful submission resets every field.
 */
package net.lanterio.edu.fragment.my.question;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureSelectorStyle;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import net.lanterio.edu.R;
import net.lanterio.edu.network.QuestionRequest;
import net.lanterio.edu.adapter.GridImageAdapter;
import net.lanterio.edu.base.BaseFragment;
import net.lanterio.edu.base.GetConfigReq;
import net.lanterio.edu.bean.UploadFileBean;
import net.lanterio.edu.bean.login.GlobalsBean;
import net.lanterio.edu.bean.my.QuestionTypeBean;
import net.lanterio.edu.util.WheelView;
import net.lanterio.edu.util.ToastHelper;
import net.lanterio.edu.util.selector.PermissionDeniedHandler;
import net.lanterio.edu.util.selector.PermissionDescriptionHandler;
import net.lanterio.edu.util.selector.ImageCompressEngine;
import net.lanterio.edu.util.GlideImageEngine;
import net.lanterio.edu.util.LogUtil;
import net.lanterio.edu.view.AuthorityDialog;
import net.lanterio.edu.view.library.view.PopupUtil;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class AskQuesFragment extends BaseFragment implements PopupUtil.OnPopupCreatedListener {

    /**
     * Keys for the arguments Bundle that onCreate reads into firstParam and secondParam.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @BindView(R.id.ed_title)
    EditText edTitle;
    @BindView(R.id.lin_title)
    LinearLayout linTitle;
    @BindView(R.id.rv_ask_ques_photo)
    RecyclerView photoRecy;
    @BindView(R.id.lin_content)
    LinearLayout linContent;
    @BindView(R.id.question_type)
    TextView questionType;
    @BindView(R.id.lin_ques_type)
    RelativeLayout linQuesType;
    @BindView(R.id.tv_fragment_ask_ques_submit)
    TextView submit;
    @BindView(R.id.ed_desc)
    EditText edDesc;
    private GridImageAdapter photoAdapter;
    /**
     * The same list instance is handed to photoAdapter through setList, and onListChanged replaces
     * it with the adapter's own list. Its size decides when every upload has come back in
     * onDataLoaded.
     */
    private ArrayList<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Number of photo slots still free, 3 minus the selected count, which is passed to the gallery
     * as its maximum; with one photo already chosen it is 2.
     */
    int maxPhotoCount = 3;
    /**
     * Filled by onDataLoaded and shown in the wheel; a wheel index minus the wheel offset of 2
     * gives the index into this list.
     */
    private List<GetConfigReq.DatasBean> questionTypes;
    /**
     * Label reported by the wheel listener; onPopupCreated resets it to null, so null means the
     * wheel was not moved and the sure button falls back to the list entry.
     */
    private String selectedTypeName;
    private QuestionRequest presenter;
    /**
     * Set by the text watchers; the submit button is enabled only while all three are true.
     */
    private boolean titleFilled, descFilled, typeFilled;
    private int projectId;
    /**
     * Server URLs gathered from upload responses in the order they arrive; uploadPhotos clears it
     * at the start of each submission.
     */
    private List<String> uploadedUrls;
    private String firstParam;
    private String secondParam;
    /**
     * ID of the confirmed type, sent as "typ"; it stays 0 until a type is confirmed in the popup.
     */
    private int questionTypeId;

    public AskQuesFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments can be absent, in which case both params stay null.
        if (getArguments() != null) {
            firstParam = getArguments().getString(ARG_PARAM1);
            secondParam = getArguments().getString(ARG_PARAM2);
        }
    }

    public void clearInputs() {
        // Only edTitle is checked, because the binder sets and clears both edit texts together.
        // Clearing the text fires the watchers, which set the flags false and disable submit.
        if (edTitle != null) {
            edTitle.setText("");
            edDesc.setText("");
        }
    }

    @Override
    protected void initData() {
        uploadedUrls = new ArrayList<>();
        projectId = 1002001;
        questionTypes = new ArrayList<>();
        // Three columns, to match the three-photo cap set on the adapter.
        photoRecy.setLayoutManager(new GridLayoutManager(getContext(), 3));
        photoAdapter = new GridImageAdapter(getContext(), photoAddListener);
        photoAdapter.setList(selectedMedia);
        photoAdapter.setMaxCount(3);
        photoRecy.setAdapter(photoAdapter);
        photoAdapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onListChanged(ArrayList<LocalMedia> localMedia) {
                // Takes the adapter's list after an add or remove and recomputes the free slots;
                // removing one of three photos leaves 1.
                selectedMedia = localMedia;
                maxPhotoCount = 3 - selectedMedia.size();
            }

            @Override
            public void onItemClick(int position, View v) {
                // Tapping a thumbnail previews it, but only when it is an image. Passing true
                // selects the preview branch of openPictureSelector rather than the gallery.
                if (selectedMedia.size() > 0) {
                    String mimeType = selectedMedia.get(position).getMimeType();
                    if (PictureMimeType.isHasImage(mimeType)) {
                        openPictureSelector(true, position);
                    }
                }
            }
        });
        presenter = new QuestionRequest(this);
        // The type list comes back asynchronously through onDataLoaded, which fills questionTypes.
        presenter.getQuestionTypes(returnToken());
        presenter.release();
    }


    @Override
    protected void initView(View rootView) {
        edTitle.addTextChangedListener(createInputWatcher(edTitle));
        edDesc.addTextChangedListener(createInputWatcher(edDesc));
        // questionType is a TextView, so setting its text from the popup also runs the gating
        // logic.
        questionType.addTextChangedListener(createInputWatcher(questionType));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.clearDisposables();
        }
        // a type picker still open goes with the screen
        PopupUtil.dismiss();
    }

    /**
     * One factory serves all three views; afterTextChanged picks its branch by comparing the
     * captured view against each field.
     */
    private TextWatcher createInputWatcher(View view) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (view == edTitle) {
                    titleFilled = s.length() > 0;
                    String editable = edTitle.getText().toString();
                    String regex = "[^\\u4E00-\\u9FA5A-Za-z0-9，,。.?？!！、；;：:~()（）<>《》'\"\"’”—_-—%_+-=/*￥％“”～……＋－＝$@ ]";//过滤掉emoji表情
                    // replaceAll removes every character outside the allowed set. Calling setText
                    // then runs this watcher again, but the second pass finds nothing to strip, so
                    // it stops there.
                    String all = Pattern.compile(regex).matcher(editable).replaceAll("");
                    if (!editable.equals(all)) {
                        edTitle.setText(all);
                        // setText moves the cursor to the start, so it is put back at the end of
                        // the filtered text.
                        edTitle.setSelection(all.length());
                    }
                } else if (view == edDesc) {
                    descFilled = s.length() > 0;
                    String editable = edDesc.getText().toString();
                    String regex = "[^\\u4E00-\\u9FA5A-Za-z0-9，,。.?？!！、；;：:~()（）<>《》'\"\"’”—_-—%_+-=/*￥％“”～……＋－＝$@ ]";//过滤掉emoji表情
                    String all = Pattern.compile(regex).matcher(editable).replaceAll("");
                    if (!editable.equals(all)) {
                        edDesc.setText(all);
                        edDesc.setSelection(all.length());
                    }
                } else if (view == questionType) {
                    // The flag only changes when the label holds a real type rather than the
                    // placeholder. An empty label or the placeholder leaves typeFilled as it was,
                    // so onDataLoaded clears it by hand.
                    if (!TextUtils.isEmpty(questionType.getText().toString()) && !questionType.getText().toString().equals("选择问题类型")) {
                        typeFilled = s.length() > 0;
                    }
                }
                // Checked after every change to any of the three views, so the button reflects all
                // three flags together.
                if (titleFilled && descFilled && typeFilled) {
                    submit.setEnabled(true);
                    submit.setBackground(getResources().getDrawable(R.drawable.origin_submit));
                } else {
                    submit.setEnabled(false);
                    submit.setBackground(getResources().getDrawable(R.drawable.no_origin_submit));
                }
            }
        };
    }


    @OnClick({R.id.lin_title, R.id.lin_content, R.id.lin_ques_type, R.id.tv_fragment_ask_ques_submit, R.id.project_type})
    public void onViewClicked(View view) {
        // Only the type row and the submit button are handled; clicks on the title, content and
        // project rows fall through with no effect.
        switch (view.getId()) {
            case R.id.lin_ques_type:
                showQuestionTypePopup(view, 2);
                break;
            case R.id.tv_fragment_ask_ques_submit:
                uploadPhotos();
                // Disabled while the uploads and the submission run, so further taps cannot start
                // another round; a 1003 reply or the text watchers enable it again.
                submit.setEnabled(false);
                break;
        }
    }

    /**
     * With no photos it submits at once. Otherwise it sends one upload per photo using the
     * compressed path, and submission waits until onDataLoaded has counted as many URLs as there
     * are selected photos.
     */
    public void uploadPhotos() {
        uploadedUrls.clear();
        if (selectedMedia != null && selectedMedia.size() > 0) {
            for (int i = 0; i < selectedMedia.size(); i++) {
                String filePath = selectedMedia.get(i).getCompressPath();
                // Content URIs are first turned into a file path through MediaStore, because File
                // needs a file-system path.
                if (filePath.startsWith("content")) {
                    Uri uri = Uri.parse(filePath);
                    filePath = getRealPathFromUri(getContext(), uri);
                    File file = new File(filePath);
                    RequestBody photoRequestBody = RequestBody.create(MediaType.parse("jpeg/jpg/png"), file);
                    // Each photo goes as a multipart part named "file", carrying the file's own
                    // name.
                    MultipartBody.Part photo = MultipartBody.Part.createFormData("file", file.getName(), photoRequestBody);
                    presenter.uploadFile(photo);
                } else {
                    File file = new File(filePath);
                    RequestBody photoRequestBody = RequestBody.create(MediaType.parse("jpeg/jpg/png"), file);
                    MultipartBody.Part photo = MultipartBody.Part.createFormData("file", file.getName(), photoRequestBody);
                    presenter.uploadFile(photo);
                }
            }
        } else {
            submitQuestion();
        }

    }

    /**
     * Queries only the DATA column and reads it from the first row. The cursor is closed in
     * finally, even when the lookup throws.
     */
    public static String getRealPathFromUri(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void showQuestionTypePopup(View view, int layoutId) {
        // The popup is full width (-1) and 30% of the screen height; a 2000 px screen gives
        // round(600.0) = 600.
        int popHeight = getResources().getDisplayMetrics().heightPixels;
        Log.i("tag", "setAddressSelectorPopup: " + popHeight);
        PopupUtil.getBuilder().setLayoutId(R.layout.activity_select_pick) //布局
                .setAnimationStyle(R.style.pop_shop_anim) //动画
                .setBackground(new BitmapDrawable())
                .setSize(-1, Math.round(popHeight * 0.3f)) //大小
                .setOnPopupCreatedListener(this)
                .setFocusable(true) //是否有焦点
                .setBackgroundAlpha(0.7f) //透明度
                .setBackground(new ColorDrawable(999999)) //背景颜色
                .build(getContext())
                .show(view); //展示位置
    }

    /**
     * With true, it previews the photos already in selectedMedia, starting at position. With
     * false, it opens a gallery for choosing up to maxPhotoCount images, with camera and
     * compression, and the result comes back under request code 188.
     */
    private void openPictureSelector(boolean isShowCamera, int position) {
        Log.i("tag", "getShowImage: " + maxPhotoCount);
        if (isShowCamera) {
            PictureSelector.create(AskQuesFragment.this)
                    .openPreview()
                    .setSelectorUIStyle(new PictureSelectorStyle())
                    .setImageEngine(GlideImageEngine.getInstance())
                    .startActivityPreview(position, true, selectedMedia);
        } else {
            PictureSelector.create(this)
                    .openGallery(SelectMimeType.ofImage())
                    .setSelectorUIStyle(new PictureSelectorStyle())
                    .setImageEngine(GlideImageEngine.getInstance())
                    .setMaxSelectNum(maxPhotoCount)// 最大图片选择数量
                    .setMinSelectNum(1)// 最小选择数量
                    .setSelectionMode(SelectModeConfig.MULTIPLE)
                    .isPreviewImage(true)// 是否可预览图片
                    .isPreviewVideo(false)// 是否可预览视频
                    .isPreviewAudio(true) // 是否可播放音频
                    .isDisplayCamera(true)
                    .isPreviewZoomEffect(true)// 图片列表点击 缩放效果
                    .isGif(false)// 是否显示gif图片
                    .setPermissionDeniedListener(new PermissionDeniedHandler())//动态权限申请结果的事件监听
                    .setPermissionDescriptionListener(new PermissionDescriptionHandler())//动态权限申请的说明弹窗
                    .setCompressEngine(new ImageCompressEngine())
                    .forResult(188);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with code 188 is handled. The new images are appended to the
        // shared list, the grid is refreshed and the free slots are recomputed; one existing photo
        // plus two picked leaves 0.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 188) {
                ArrayList<LocalMedia> resultImages = PictureSelector.obtainSelectorList(data);
                selectedMedia.addAll(resultImages);
                photoAdapter.setList(selectedMedia);
                photoAdapter.notifyDataSetChanged();
                maxPhotoCount = 3 - selectedMedia.size();
            }
        }
    }

    @Override
    public void onPopupCreated(final PopupWindow popupWindow, View view, int layout) {
        // Only the picker layout requested by showQuestionTypePopup is filled; any other layout is
        // left untouched.
        if (layout == R.layout.activity_select_pick) {
            TextView sure = view.findViewById(R.id.tv_select_pick_sure);
            TextView cancel = view.findViewById(R.id.tv_select_pick_cancel);
            TextView title = view.findViewById(R.id.tv_select_pick_title);
            final WheelView wheelView = view.findViewById(R.id.wv_select_pick);
            if (questionTypes != null) {
                // An offset of 2 adds two padding rows, so the wheel's selected index is larger by
                // 2 than the list index.
                wheelView.setOffset(2);
                title.setText("问题类型");
                wheelView.setItems(questionTypes);
                wheelView.setSeletion(0);
                // Cleared each time the popup is built, so a label from an earlier popup cannot be
                // reused.
                selectedTypeName = null;
                wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
                    @Override
                    public void onSelected(int position, String item) {
                        selectedTypeName = item;
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });
                sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        // Removes the offset of 2: a selected wheel index of 2 maps to
                        // questionTypes entry 0.
                        int index = wheelView.getSeletedIndex() - 2;
                        if (questionTypes.size() > index) {
                            // If the wheel never reported a selection, the label comes from the
                            // list entry itself; the ID comes from the list entry in both
                            // branches.
                            if (TextUtils.isEmpty(selectedTypeName)) {
                                questionTypeId = questionTypes.get(index).getID();
                                questionType.setText("");
                                // Both setText calls run the type watcher; the empty pass leaves
                                // typeFilled unchanged, and the real name sets it true.
                                questionType.setText(questionTypes.get(index).getCategoryName().trim());
                            } else {
                                questionTypeId = questionTypes.get(index).getID();
                                questionType.setText("");
                                questionType.setText(selectedTypeName.trim());
                            }
                            // Switches the label from the gray placeholder colour to black;
                            // onDataLoaded switches it back after a successful submission.
                            questionType.setTextColor(getResources().getColor(R.color.use_black));
                        }

                    }
                });
            }
        }
    }

    private GridImageAdapter.AddPhotoListener photoAddListener = new GridImageAdapter.AddPhotoListener() {
        @Override
        public void onAddPhotoClick() {
            // Both the read and the write storage permissions must be granted; otherwise
            // AuthorityDialog is shown for those two permissions and the gallery is not opened.
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                openPictureSelector(false, 0);
            } else {
                AuthorityDialog dialog = new AuthorityDialog("上传图片", getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                dialog.show();
            }
        }
    };

    /**
     * Receives every presenter result and dispatches on its type: a type list, an upload result,
     * or a submission result.
     */
    public void onDataLoaded(Object response) {
        if (response instanceof QuestionTypeBean) {
            QuestionTypeBean bean = (QuestionTypeBean) response;
            List<QuestionTypeBean.TypesBean> datas = bean.getData();
            if (datas != null && datas.size() > 0) {
                // An empty or null reply leaves the current list as it is; otherwise the list is
                // rebuilt, storing each type's order as a string in state.
                if (questionTypes != null) {
                    questionTypes.clear();
                }
                for (int i = 0; i < datas.size(); i++) {
                    GetConfigReq.DatasBean datasBean = new GetConfigReq.DatasBean();
                    datasBean.setCategoryName(datas.get(i).getName());
                    datasBean.setID(datas.get(i).getId());
                    datasBean.setState(datas.get(i).getOrder() + "");
                    questionTypes.add(datasBean);
                }
            }
        } else if (response instanceof UploadFileBean) {
            UploadFileBean fileBean = (UploadFileBean) response;
            String msg = fileBean.getMsg();
            // Code 0 adds the returned URL, and the question is submitted once the count equals
            // the number of selected photos. A non-zero code shows the server message and adds no
            // URL, so that count is not reached in this round.
            if (fileBean.getCode() == 0) {
                uploadedUrls.add(fileBean.getData());
                if (uploadedUrls.size() == selectedMedia.size()) {
                    submitQuestion();
                }
            } else {
                Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
            }
            LogUtil.log(msg);
        } else if (response instanceof GlobalsBean) {
            // Result of commitAnswer; the loading indicator shown by submitQuestion is dismissed
            // whatever the code.
            GlobalsBean answerBean = (GlobalsBean) response;
            dismissLoading();
            int code = answerBean.getCode();
            if (code == 0) {
                // The views are null once unbound, so a reply that arrives after the view is gone
                // skips the reset.
                if (edTitle != null) {
                    edTitle.setText("");
                    edDesc.setText("");
                    titleFilled = false;
                    descFilled = false;
                    typeFilled = false;
                    maxPhotoCount = 3;
                    // Puts back the placeholder that the type watcher ignores, so typeFilled stays
                    // false until a new type is picked.
                    questionType.setText("选择问题类型");
                    questionType.setTextColor(getResources().getColor(R.color.use_gray));
                    if (selectedMedia != null) {
                        selectedMedia.clear();
                        photoAdapter.setList(selectedMedia);
                        photoAdapter.notifyDataSetChanged();
                    }
                    if (uploadedUrls != null) {
                        uploadedUrls.clear();
                    }
                }
                submit.setBackground(getResources().getDrawable(R.drawable.no_origin_submit));
                Toast.makeText(getContext(), "提交成功", Toast.LENGTH_SHORT).show();
            } else if (code == 1003) {
                submit.setEnabled(true);
                Toast.makeText(getContext(), "参数错误", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Maps 1, 2 or 3 URLs to pic_url1 through pic_url3 in arrival order; any other count adds no
     * picture keys.
     */
    public void submitQuestion() {
        HashMap<String, Object> params = new HashMap<>();
        if (uploadedUrls != null && uploadedUrls.size() > 0) {
            if (uploadedUrls.size() == 1) {
                params.put("pic_url1", uploadedUrls.get(0));
            } else if (uploadedUrls.size() == 2) {
                params.put("pic_url1", uploadedUrls.get(0));
                params.put("pic_url2", uploadedUrls.get(1));
            } else if (uploadedUrls.size() == 3) {
                params.put("pic_url1", uploadedUrls.get(0));
                params.put("pic_url2", uploadedUrls.get(1));
                params.put("pic_url3", uploadedUrls.get(2));
            }
        }
        String title = edTitle.getText().toString().trim();
        String description = edDesc.getText().toString().trim();
        // Both values are checked after trimming, so text made only of spaces passes the watchers
        // but is rejected here, with the title checked first.
        if (!TextUtils.isEmpty(description) && !TextUtils.isEmpty(title)) {
            showLoading();
            params.put("title", title);
            params.put("content", description);
            // Sends the confirmed type ID and the fixed project ID; the reply arrives in
            // onDataLoaded as a GlobalsBean.
            params.put("typ", questionTypeId);
            params.put("pid", projectId);
            presenter.commitAnswer(returnToken(), params);
        } else {
            if (TextUtils.isEmpty(title)) {
                ToastHelper.showToast(getContext(), "标题不能为空");
            } else {
                ToastHelper.showToast(getContext(), "内容不能为空");
            }
        }
    }

    /**
     * Called on a failed request: it hides the loading indicator and passes the message to
     * netError.
     */
    public void onRequestFailed(String msg) {
        dismissLoading();
        netError(msg);
        Log.e("tag", "onFaile: " + msg);
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_ask_ques;
    }
}
