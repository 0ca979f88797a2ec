/*
 * Shows and edits the signed-in user's profile: avatar, nickname, email and phone. initData fills
 * the screen from the launching intent's extras and from AppPrefs. Tapping a row opens a
 * sub-screen through startActivityForResult, and onActivityResult applies what comes back: request
 * 1002 with result 1001 for the name or email, and request 1006 with result 1007 for the phone. A
 * picked avatar is uploaded as a multipart file; when onUploadOrUpdateResult sees a successful
 * UploadFileBean it saves the returned URL and calls submitUserInfo, so a profile request follows
 * each successful upload. The fields nickname, email, phone, maskedPhone and avatarUrl hold the
 * current values that later requests and sub-screens read.
 */
package net.lanterio.edu.activity.my;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureSelectorStyle;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.lanterio.edu.R;
import net.lanterio.edu.network.AccountRequest;
import net.lanterio.edu.base.BaseActivity;
import net.lanterio.edu.base.Constants;
import net.lanterio.edu.bean.UploadFileBean;
import net.lanterio.edu.bean.login.GlobalsBean;
import net.lanterio.edu.util.AppPrefs;
import net.lanterio.edu.util.ToastHelper;
import net.lanterio.edu.util.selector.ImageCompressEngine;
import net.lanterio.edu.util.picker.ImageCropEngine;
import net.lanterio.edu.util.selector.PermissionDeniedHandler;
import net.lanterio.edu.util.selector.PermissionDescriptionHandler;
import net.lanterio.edu.util.GlideImageEngine;
import net.lanterio.edu.util.GlideImageLoader;
import net.lanterio.edu.view.AuthorityDialog;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UpdateInfoActivity extends BaseActivity {

    @BindView(R.id.im_back)
    RelativeLayout imBack;
    @BindView(R.id.test_hand)
    TextView testHand;
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.nickname)
    TextView tvNickname;
    @BindView(R.id.email)
    TextView tvEmail;
    @BindView(R.id.tv_activity_update_info_submit)
    TextView tvSubmit;
    @BindView(R.id.tv_update_info_phone)
    TextView tvPhone;
    /**
     * Assigned in initData and used for both the avatar upload and the profile request.
     */
    private AccountRequest userApi;
    /**
     * URL sent as the avatar param. It starts as the intent's "file" extra, is replaced by the
     * server's URL after a successful upload, and is forwarded to the edit screen.
     */
    private String avatarUrl;


    private String email;
    private String phone;
    private String nickname;
    private String avatarPath;
    /**
     * Phone number with its middle four digits replaced by asterisks. It is shown in the phone
     * row, used as the nickname fallback, and passed to the phone screen as "phones1".
     */
    private String maskedPhone;
    @BindView(R.id.text_nick)
    TextView textNick;
    @BindView(R.id.re_nick)
    RelativeLayout reNick;

    @BindView(R.id.text_email)
    TextView textEmail;
    @BindView(R.id.img_nexts)
    ImageView imgNexts;
    @BindView(R.id.re_email)
    RelativeLayout reEmail;
    @BindView(R.id.tv_upload_info_wx_name)
    TextView tv_upload_info_wx_name;
    @BindView(R.id.ll_upload_info_wx)
    LinearLayout ll_upload_info_wx;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.index)
    TextView tvIndex;
    @BindView(R.id.toolbar_right_test)
    TextView toolbarRightTest;
    @BindView(R.id.rl_ui_phone)
    RelativeLayout rl_ui_phone;


    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_update_info;
    }

    @Override
    protected void initView() {
        toolbarTitle.setText("编辑个人资料");

    }

    @Override
    protected void initData() {
        userApi = new AccountRequest(this);
        Intent intent = getIntent();
        email = intent.getStringExtra("email");
        phone = intent.getStringExtra("phone");
        nickname = intent.getStringExtra("name");
        avatarPath = intent.getStringExtra("file");

        if (phone != null) {
            // Keeps characters 0-2 and 7-10, so the phone needs at least 11 characters. For
            // example, 13812345678 becomes 138****5678.
            maskedPhone = phone.substring(0, 3) + "****" + phone.substring(7, 11);
        }

        if(!TextUtils.isEmpty(email)){
            tvEmail.setText(email);
        }else{
            tvEmail.setText("请输入邮箱");
        }

        if (!TextUtils.isEmpty(nickname)) {
            Log.e("tag", "initData: ==" + nickname);
            // An 11-character all-digit nickname is treated like a phone number and masked the
            // same way. With no nickname, the masked phone is shown in its place.
            if (isNumeric(nickname) && nickname.length()== 11) {
                String maskedPhone = nickname.substring(0, 3) + "****" + nickname.substring(7, 11);
                tvNickname.setText(maskedPhone);
            } else {
                tvNickname.setText(nickname);
            }
        } else {
            Log.e("tag", "initData: ==" + maskedPhone);
            tvNickname.setText(maskedPhone);
        }

        tvPhone.setText(maskedPhone);
        avatarUrl = avatarPath;
        if(avatarPath.contains("http")){
            GlideImageLoader.loadCenterCropImage(this, avatarPath, imgHead);
        }else{
            GlideImageLoader.loadCenterCropImage(this, "http://"+avatarPath, imgHead);
        }

        // The WeChat row is made visible only when both the openid and the nickname are stored;
        // otherwise its visibility stays as the layout sets it.
        String wxopenid = AppPrefs.getInstance(this).getString(Constants.wxopenid);
        String wxnikename = AppPrefs.getInstance(this).getString(Constants.wxnikename);

        if (!TextUtils.isEmpty(wxopenid) && !TextUtils.isEmpty(wxnikename)) {
            ll_upload_info_wx.setVisibility(View.VISIBLE);
            tv_upload_info_wx_name.setText(wxnikename);
        }


    }


    /**
     * Path of the picked image. It is set in onActivityResult and used to build the upload part.
     */
    private String imagePath;

    /**
     * Opens the gallery for exactly one image, with the camera entry shown and GIFs excluded. The
     * crop and compress engines are attached, and the result returns under
     * PictureConfig.CHOOSE_REQUEST.
     */
    private void openImagePicker() {

        PictureSelectorStyle selectorStyle = new PictureSelectorStyle();

        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setSelectorUIStyle(selectorStyle)
                .setImageEngine(GlideImageEngine.getInstance())
                .setMaxSelectNum(1)
                .setMinSelectNum(1)
                .setSelectionMode(SelectModeConfig.SINGLE)
                .isPreviewImage(true) // 是否可预览图片(true or false)
                .isPreviewVideo(false) // 是否可预览视频(true or false)
                .isPreviewAudio(true)
                .isDisplayCamera(true)
                .isPreviewZoomEffect(true) // 图片预览缩放效果
                .isGif(false)
                .setCropEngine(new ImageCropEngine(this, selectorStyle))
                .setCompressEngine(new ImageCompressEngine())
                .setPermissionDeniedListener(new PermissionDeniedHandler())
                .setPermissionDescriptionListener(new PermissionDescriptionHandler())
                .forResult(PictureConfig.CHOOSE_REQUEST);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Three flows share this callback, told apart by result and request code: the picker
        // (RESULT_OK, CHOOSE_REQUEST), the name/email screen (1001, 1002) and the phone screen
        // (1007, 1006).
        if(resultCode == RESULT_OK){
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
                if (selectList.size() > 0) {
                    if (selectList.get(0).getDuration() >= 60216) {
                        imagePath = selectList.get(0).getPath();
                    } else {
                        imagePath = selectList.get(0).getPath();
                    }
                }
                RequestBody body;
                MultipartBody.Part parts;
                if (imagePath.startsWith("content")) {
                    String realPath = getRealPathFromUri(this, Uri.parse(imagePath));
                    File file = new File(realPath);
                    Log.e("tag", "onActivityResult: "+file.exists() );
                     body = RequestBody.create(MediaType.parse("jpeg/jpg/png"), file);
                     parts = MultipartBody.Part.createFormData("file", file.getName(), body);
                    userApi.uploadFile(parts);
                    GlideImageLoader.loadCenterCropImage(this, imagePath, imgHead);
                } else {
                    File file = new File(imagePath);
                    Log.e("tag", "onActivityResult: "+imagePath );
                    Log.e("tag", "onActivityResultsssss: "+file.exists() );
                     body = RequestBody.create(MediaType.parse("jpeg/jpg/png"), file);
                     parts = MultipartBody.Part.createFormData("file", file.getName(), body);
                    userApi.uploadFile(parts);
                    GlideImageLoader.loadCenterCropImage(this, imagePath, imgHead);

                }
                // The loading overlay shown here is dismissed in onUploadOrUpdateResult or
                // onRequestFailed.
                showLoading1(getWindow().getDecorView());
            }
        }else if (resultCode == 1001){
            if (requestCode == 1002) {
                String type = data.getStringExtra("type");
                Log.e("tag", "onActivityResult: "+type );
                // Type "1" is the nickname; any other type is the email. Both come back in the
                // "name" extra, because UpdateNickActivity's onUpdateResult puts the edited text
                // there for either type.
                if (type.equals("1")) {
                    // The returned name is applied and stored when it is non-empty. Otherwise the
                    // masked phone stays on screen.
                    nickname = data.getStringExtra("name");
                    if (!TextUtils.isEmpty(nickname)) {
                        if (isNumeric(nickname)&& nickname.length()== 11) {
                            String maskedPhone = nickname.substring(0, 3) + "****" + nickname.substring(7, 11);
                            tvNickname.setText(maskedPhone);
                        } else {
                            tvNickname.setText(nickname);
                        }
                        AppPrefs.getInstance(this).putString(Constants.nickname, nickname);
                    } else {
                        tvNickname.setText(maskedPhone);
                    }
                }else{
                    // A non-empty email is shown and saved to AppPrefs. An empty one brings back
                    // the placeholder text, which onViewClicked compares against when it opens the
                    // email screen.
                    email = data.getStringExtra("name");
                    if (!TextUtils.isEmpty(email)) {
                        tvEmail.setText(email);
                        AppPrefs.getInstance(this).putString(Constants.stu_email, email);
                    } else {
                        tvEmail.setText("请输入邮箱");
                    }
                }
            }
        }else if(resultCode == 1007){
            if (requestCode == 1006) {
                phone = data.getStringExtra("phone");
                // Uses the same masking as initData. If no phone comes back, the previous masked
                // value stays on screen.
                if (phone != null) {
                    maskedPhone = phone.substring(0, 3) + "****" + phone.substring(7, 11);
                }

                tvPhone.setText(maskedPhone);
            }
        }
    }

    /**
     * Queries the DATA column for the URI and returns the first row's value. The finally block
     * closes the cursor whether or not the lookup succeeds.
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA };
            cursor = context.getContentResolver().query(uri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    /**
     * Returns true when every character is an ASCII digit: "13812345678" passes and "138a" fails.
     * Because the pattern allows zero digits, an empty string also passes, so callers check
     * emptiness and length separately.
     */
    public boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (isNum.matches()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 处理头像上传和资料修改的返回结果
     *
     * @param result 返回数据
     */
    public void onUploadOrUpdateResult(Object result) {
        // The overlay is dismissed first, for both the upload reply and the profile reply.
        dismissLoading1();
        if (result instanceof UploadFileBean) {
            UploadFileBean uploadFileBean = (UploadFileBean) result;
            // Code 0 means success. The returned URL replaces avatarUrl, is saved under stu_file,
            // and is sent with the profile by submitUserInfo.
            if (uploadFileBean.getCode() == 0) {
                avatarUrl = uploadFileBean.getData();
                AppPrefs.getInstance(this).putString(Constants.stu_file, avatarUrl);
                submitUserInfo();
            }
        } else if (result instanceof GlobalsBean) {
            GlobalsBean globalsBean = (GlobalsBean) result;
            String msg = globalsBean.getMsg();
            // Code 0 shows a success toast; any other code shows the server's message.
            if (globalsBean.getCode() == 0) {
                ToastHelper.showToast(this, "修改成功");
            } else {
                ToastHelper.showToast(this, msg);
            }
        }
    }

    /**
     * 提交用户信息
     */
    public void submitUserInfo() {
        // Name and email are read from the nickname and email fields, not from the text shown on
        // screen; with no nickname the shown name is sent, as the server refuses an empty name.
        Map<String, Object> params = new HashMap<String, Object>();
        // The avatar key is left out when no URL is known, so no empty avatar value is sent.
        if (!TextUtils.isEmpty(avatarUrl)) {
            params.put("avatar", avatarUrl);
        }
        params.put("name", TextUtils.isEmpty(nickname) ? tvNickname.getText().toString() : nickname);
        params.put("email", email == null ? "" : email);

        userApi.setBaseInfo(params, returnToken(this));
    }

    /**
     * @param error 错误信息
     */
    public void onRequestFailed(String error) {
        dismissLoading1();
        Log.e("tag", "onFaile: " + error);
    }

    @OnClick({R.id.im_back, R.id.test_hand, R.id.img_head, R.id.re_nick, R.id.re_email,R.id.rl_ui_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.test_hand:
            case R.id.img_head:
                // The picker opens only when both the read and write storage permissions are
                // granted. Otherwise AuthorityDialog is shown for those two permissions and the
                // picker is not opened from here.
                if (ContextCompat.checkSelfPermission(getBaseContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(getBaseContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    openImagePicker();
                } else {
                    AuthorityDialog authorityDialog = new AuthorityDialog("更换头像选择相册",this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    authorityDialog.show();
                }

                break;

            case R.id.rl_ui_phone:
                // Passes the raw phone and its masked form. The reply comes back as result 1007
                // for request 1006.
                Intent intent = new Intent(this, ChangePhoneActivity.class);
                intent.putExtra("phone", phone);
                intent.putExtra("phones1", maskedPhone);
                startActivityForResult(intent,1006);
                break;
            case R.id.re_nick:
                // Name and email edits both open UpdateNickActivity under request 1002. The "type"
                // extra ("1" for nickname, "2" for email) picks which value it edits, and the
                // other values are passed so its request can send them unchanged.
                Intent intent1 = new Intent(this, UpdateNickActivity.class);
                intent1.putExtra("file",avatarUrl);
                intent1.putExtra("nickname",nickname);
                intent1.putExtra("email",tvEmail.getText().toString());
                intent1.putExtra("type","1");
                intent1.putExtra("phones",phone);
                startActivityForResult(intent1,1002);
                break;
            case R.id.re_email:
                Intent intent2 = new Intent(this, UpdateNickActivity.class);
                intent2.putExtra("file",avatarUrl);
                intent2.putExtra("nickname",nickname);
                // The placeholder text is swapped for an empty string so that the email screen
                // does not start with it as the value.
                if(tvEmail.getText().toString().equals("请输入邮箱")){
                    intent2.putExtra("email","");
                }else{
                    intent2.putExtra("email",tvEmail.getText().toString());
                }
                intent2.putExtra("type","2");
                intent2.putExtra("phones",phone);
                startActivityForResult(intent2,1002);
                break;
        }
    }


}
