/*
 * Reads codes from the live camera or from one picked gallery image, then acts on the decoded
 * text. For the camera, onResume or surfaceCreated opens the camera through CameraManager and
 * creates a CaptureActivityHandler, and handleDecode takes camera results. For the gallery,
 * onActivityResult turns the chosen item into a file path, decodeQrCode reads it and
 * handleImageResult takes over. Both result methods store the text in resultString and set it as
 * the activity result. On a mobile or Wi‑Fi network, text starting with "YXL2" goes to
 * QrCodeRequest.scanQrCode and any other text opens a confirm dialog; handleResponse opens
 * ScannerSureActivity when the reply code is 0.
 */
package net.lanterio.edu.activity.zxing.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.yalantis.ucrop.util.BitmapLoadUtils;
import com.yzq.zxinglibrary.android.BeepManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import net.lanterio.edu.R;
import net.lanterio.edu.network.QrCodeRequest;
import net.lanterio.edu.activity.zxing.camera.CameraManager;
import net.lanterio.edu.activity.zxing.decoding.CaptureActivityHandler;
import net.lanterio.edu.activity.zxing.decoding.InactivityTimer;
import net.lanterio.edu.activity.zxing.view.ViewfinderView;
import net.lanterio.edu.base.Constants;
import net.lanterio.edu.bean.login.GlobalsBean;
import net.lanterio.edu.util.NetworkUtil;
import net.lanterio.edu.util.AppPrefs;
import net.lanterio.edu.util.ToastHelper;
import net.lanterio.edu.util.selector.ImageCompressEngine;
import net.lanterio.edu.util.selector.PermissionDeniedHandler;
import net.lanterio.edu.util.selector.PermissionDescriptionHandler;
import net.lanterio.edu.util.GlideImageEngine;

public class CaptureActivity extends AppCompatActivity implements SurfaceHolder.Callback {

    /**
     * Null while no camera session runs; onPause clears it and initCamera builds a new one once
     * the camera opens.
     */
    private CaptureActivityHandler handler;
    private ViewfinderView viewfinderView;
    /**
     * True from surfaceCreated until surfaceDestroyed; onResume uses it to choose between opening
     * the camera at once and waiting for the surface callback.
     */
    private boolean hasSurface;
    /**
     * Passed with characterSet into the CaptureActivityHandler constructor; onResume resets both
     * to null.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    /**
     * False when the ringer is not in normal mode; it gates both creating and starting the beep
     * player.
     */
    private boolean playBeep;
    private boolean vibrate;
    /**
     * Last decoded text, kept so handleResponse can forward it as the "uuid" extra after the
     * network reply.
     */
    private String resultString;
    /**
     * Used only by the gallery path; the camera path plays its own mediaPlayer instead.
     */
    private BeepManager beepManager;
    private ImageButton flashButton;
    /**
     * Last flash state the camera confirmed; flashListener requests its opposite.
     */
    private boolean flashOn = false;
    private RelativeLayout backLayout;

   private String imagePath;
    private TextView toolbarRightText;

    /**
     * Attached to the toolbar's right-hand text in onCreate.
     */
    private View.OnClickListener galleryListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            openGallery();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanner);
        // 沉浸式状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            //设置透明状态栏
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        }
        // Runtime permission checks exist only from API 23, so older versions skip the request.
        // The request is asynchronous and onCreate goes on without waiting for the answer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkAndRequestPermissions();
        }

        // Must run before CameraManager.getInstance() is used in initCamera, onPause or
        // flashListener.
        CameraManager.init(getApplication());
        viewfinderView = findViewById(R.id.viewfinder_content);
        backLayout=findViewById(R.id.iv_scanner_back);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        beepManager = new BeepManager(this);
        flashButton=findViewById(R.id.btn_flash);
        flashButton.setOnClickListener(flashListener);
        toolbarRightText=findViewById(R.id.tv_toolbar_right_scanner);
        toolbarRightText.setOnClickListener(galleryListener);
        // Stays false until surfaceCreated reports a ready surface.
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
    }

    /**
     * 检查权限并处理权限请求。
     * 该方法会检查应用是否拥有必要的权限，如相机、读写外部存储的权限。
     * 如果应用没有这些权限，它将请求用户授予这些权限。
     */
    private void checkAndRequestPermissions() {
        // 获取CaptureActivity的实例
        CaptureActivity activity = this;
        // 初始化ArrayList来存储需要请求的权限
        List<String> permissions = new ArrayList<>();
        // 检查相机权限
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Only missing permissions are collected, so when all three are granted the list stays
            // empty and no dialog appears.
            permissions.add(Manifest.permission.CAMERA);
        }
        // 检查写入外部存储权限
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // 检查读取外部存储权限
        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        // 如果有需要请求的权限，则发起请求
        if (permissions.size() != 0) {
            // 将List转换为数组
            String[] permissionsArray = new String[permissions.size()];
            // The array is then requested under code 1021, the code onRequestPermissionsResult
            // checks for.
            permissions.toArray(permissionsArray);
            // 请求权限
            ActivityCompat.requestPermissions(activity, permissionsArray, 1021);
        }
    }

    /**
     * 检查权限是否被拒绝。
     * @param grantResults 权限请求的结果数组。
     * @return 如果存在被拒绝的权限则返回true，否则返回false。
     */
    private boolean hasDeniedPermission(int[] grantResults) {
        // 检查是否存在PERMISSION_DENIED的情况
        for (int result : grantResults) {
            // Returns on the first denial. An empty result array has no denial and gives false.
            if (result == (PackageManager.PERMISSION_DENIED)) {
                return true;
            }
        }
        // 如果没有检测到任何拒绝的权限，则返回false
        return false;
    }

    /**
     * 重写父类方法，处理权限请求的结果。
     * 这个方法在权限请求完成后被调用，无论用户是否授予了权限。
     * @param requestCode 请求码，用于标识该权限请求。
     * @param permissions 请求的权限数组。
     * @param grantResults 权限授权结果数组，与permissions数组顺序对应。
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both branches only write a log entry; a denial does not change what the scanner does
        // next.
        if (requestCode == 1021 && hasDeniedPermission(grantResults)) {
            // 如果有权限被拒绝，记录错误消息
            Log.e("tag", "onRequestPermissionsResult:ddd ");
        } else {
            // 其余情况记录消息
            Log.e("tag", "onRequestPermissionsResult: ");
        }
    }
    /**
     * Single image selection with the library's own camera button; the chosen item comes back to
     * onActivityResult under PictureConfig.CHOOSE_REQUEST.
     */
    private void openGallery() {
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage()) // 打开相册
                .setSelectorUIStyle(new PictureSelectorStyle()) // 设置选择器样式
                .setImageEngine(GlideImageEngine.getInstance()) // 设置图片加载引擎
                .setMaxSelectNum(1) // 设置最大选择数量
                .setMinSelectNum(1) // 设置最小选择数量
                .setSelectionMode(SelectModeConfig.SINGLE) // 设置选择模式为单选
                .isPreviewImage(true) // 是否预览图片
                .isPreviewVideo(false) // 是否预览视频
                .isPreviewAudio(true) // 是否预览音频
                .isDisplayCamera(true) // 是否显示拍照按钮
                .isPreviewZoomEffect(true) // 是否启用缩放预览效果
                .setPermissionDeniedListener(new PermissionDeniedHandler()) // 设置权限拒绝的监听器
                .setPermissionDescriptionListener(new PermissionDescriptionHandler()) // 设置权限说明的监听器
                .isGif(false) // 是否支持GIF格式
                .setCompressEngine(new ImageCompressEngine()) // 设置图片压缩引擎
                .forResult(PictureConfig.CHOOSE_REQUEST); // 启动Activity并等待结果
    }

    /**
     * Handles codes decoded from gallery images. Its beep and vibration come from the zxing
     * library's BeepManager, not from playBeepAndVibrate as in handleDecode. It also reuses getIntent() with the key "codedContent", while the camera path
     * uses a new Intent with "qr_scan_result".
     */
    public void handleImageResult(Result rawResult) {
        // Stops the inactivity timer first, since a code has now been read.
        inactivityTimer.cancel();
        beepManager.playBeepSoundAndVibrate();
        // 获取当前Activity的Intent对象
        Intent intent = getIntent();
        // 将二维码的内容放置到意图中
        intent.putExtra("codedContent", rawResult.getText());
        // 设置结果为成功，并传递意图
        setResult(RESULT_OK, intent);
        // 将结果内容赋值给结果字符串变量
        resultString = rawResult.getText();
        // 取识别内容的前四位作为前缀
        String prefix = resultString.length() >= 4 ? resultString.substring(0, 4) : resultString;
        // Text shorter than four characters keeps its full text as prefix, so "AB" stays "AB" and
        // never matches, while "YXL2x9" gives "YXL2". A network type other than none, mobile or
        // Wi‑Fi leads to nothing further.
        int networkType = NetworkUtil.getNetworkType(CaptureActivity.this);
        // 根据不同的网络类型执行不同的操作
        if (networkType == NetworkUtil.NETWORK_NONE) {
            // 手机无网络
            ToastHelper.showToast(CaptureActivity.this, "网络不可用，请检查网络");
        } else if (networkType == NetworkUtil.NETWORK_MOBILE || networkType == NetworkUtil.NETWORK_WIFI) {
            // 前缀为YXL2时进行扫码登录，否则弹出确认对话框
            if (prefix.equals("YXL2")) {
                // 获取本地保存的token
                String token = AppPrefs.getInstance(CaptureActivity.this).getString(Constants.token);
                // 创建二维码请求对象
                QrCodeRequest qrCodeRequest = new QrCodeRequest(CaptureActivity.this);
                // 创建存放请求头的map对象
                Map<String, Object> params = new HashMap<>();
                // 将token放进请求头里面
                params.put("Authorization", token);
                // 存放参数的map对象
                Map<String, Object> uuid = new HashMap<>();
                // 将uuid放进请求参数对象里
                uuid.put("uuid",resultString);
                // 调用二维码扫描
                qrCodeRequest.scanQrCode(params, uuid);
            } else {
                // 显示确认对话框
                showConfirmDialog();
            }
        }
        
    }


    // 重写onActivityResult方法以处理Activity结果
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 检查结果码是否为成功，并且请求码是选择器返回的码
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // Single-selection mode returns one item, so only index 0 is read.
            String path = PictureSelector.obtainSelectorList(data).get(0).getPath(); // 获取选择的图片路径
            if (path.startsWith("content")) {
                imagePath = getPathFromUri(this, Uri.parse(path)); // 转换URI为路径
            } else {
                imagePath = path;
            }
            // A null result covers both an empty path and any decoding failure; both end in the
            // same toast.
            Result result = decodeQrCode(imagePath); // 解析二维码
            if (result != null) {
                handleImageResult(result); // 处理解析结果
            } else {
                Toast.makeText(this, "抱歉，解析失败,换个图片试试.", Toast.LENGTH_SHORT).show(); // 显示解析失败提示
            }
        }
    }

    // 根据URI获取文件路径
    public static String getPathFromUri(Context context, Uri uri) {
        // Queries the MediaStore DATA column for the URI and returns the first row's value. The
        // finally block closes the cursor whether the read succeeds or throws.
        Cursor cursor = null;
        try {
            String[] projection = {MediaStore.Images.Media.DATA}; // 定义查询字段
            cursor = context.getContentResolver().query(uri, projection, null, null, null); // 执行查询
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA); // 获取字段索引
            cursor.moveToFirst(); // 移动到第一行
            return cursor.getString(columnIndex); // 返回字段值
        } finally {
            if (cursor != null) {
                cursor.close(); // 关闭游标
            }
        }
    }

    // 下采样位图以优化内存使用
    public static Bitmap decodeSampledBitmap(String filePath, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With bounds only, decodeFile fills outWidth and outHeight without allocating pixels, and
        // those sizes feed the sample-size calculation.
        options.inJustDecodeBounds = true; // 只解码边界
        BitmapFactory.decodeFile(filePath, options); // 解码图片
        options.inSampleSize = BitmapLoadUtils.calculateInSampleSize(options, reqWidth, reqHeight); // 计算采样大小
        // The second pass decodes the real pixels at the reduced sample size.
        options.inJustDecodeBounds = false; // 完全解码
        return BitmapFactory.decodeFile(filePath, options); // 返回解码后的位图
    }

    /**
     * Returns null for an empty path or for any exception while decoding, including when no code
     * is found.
     */
    private Result decodeQrCode(String imagePath) {
        if (TextUtils.isEmpty(imagePath)) {
            return null; // 图片路径为空，返回null
        }
        // Loads the image scaled toward 800 by 800 so a large photo does not need full-resolution
        // memory.
        Bitmap bitmap = decodeSampledBitmap(imagePath, 800, 800); // 下采样位图
        MultiFormatReader reader = new MultiFormatReader();
        Hashtable<DecodeHintType, Object> hints = new Hashtable<>(2);
        Vector<BarcodeFormat> decodeFormats = new Vector<>();
        // The vector was just created empty, so this block always runs and the hint always allows
        // exactly QR_CODE and DATA_MATRIX.
        if (decodeFormats.isEmpty()) {
            decodeFormats = new Vector<>(); // 初始化可识别的码类型
            decodeFormats.addAll(EnumSet.of(BarcodeFormat.QR_CODE)); // 添加QR码
            decodeFormats.addAll(EnumSet.of(BarcodeFormat.DATA_MATRIX)); // 添加DataMatrix码
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats); // 设置解码提示
        reader.setHints(hints); // 应用解码提示
        try {
            // Pixels become luminance values, HybridBinarizer turns them into black and white, and
            // decodeWithState decodes them with the hints set just before.
            Result rawResult = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(new com.yzq.zxinglibrary.decode.BitmapLuminanceSource(bitmap)))); // 解码
            Log.e("解析结果", rawResult.getText()); // 记录解析结果
            return rawResult; // 返回解码结果
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("解析结果", "失败"); // 记录解析失败
            return null; // 解码失败
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceView surfaceView = findViewById(R.id.scanner_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // If the surface survived the pause, the camera reopens now; otherwise surfaceCreated
        // opens it once the surface is ready.
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            // The push-buffer type is needed on old Android versions for camera preview; newer
            // versions ignore it.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        decodeFormats = null;
        characterSet = null;
        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Silent and vibrate ringer modes turn off the beep; vibration below stays on in every
        // case.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        // Must follow the playBeep decision, because initBeep builds a player only when playBeep
        // is true.
        initBeep();
        vibrate = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (handler != null) {
            // Stops the decoding handler before the camera driver closes, so no decode keeps using
            // a closed camera.
            handler.quitSynchronously();
            // Clearing it lets the next initCamera build a fresh handler.
            handler = null;
        }
        CameraManager.getInstance().closeDriver();
    }

    @Override
    protected void onDestroy() {
        // Releasing the player frees its native audio resources; the field is nulled so later code
        // sees no player.
        inactivityTimer.shutdown();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * Camera-path result handler; it plays the activity's own beep and vibration and reports under
     * "qr_scan_result".
     */
    public void handleDecode(Result rawResult, Bitmap barcode) {
        inactivityTimer.cancel();
        playBeepAndVibrate();

        resultString = rawResult.getText();
        // An empty result only shows a toast and does not return; its prefix is "" and so, when
        // online, it still reaches the confirm dialog.
        if (TextUtils.isEmpty(resultString)) {
            Toast.makeText(CaptureActivity.this, "Scan failed!", Toast.LENGTH_SHORT).show();
        } else {
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("qr_scan_result", resultString);
            resultIntent.putExtras(bundle);
            this.setResult(RESULT_OK, resultIntent);
        }

        // Same prefix rule as handleImageResult: "YXL2abc" gives "YXL2", "AB" stays "AB".
        String prefix = resultString.length() >= 4 ? resultString.substring(0, 4) : resultString;
        int networkType = NetworkUtil.getNetworkType(CaptureActivity.this);

        // 根据网络类型执行不同的操作
        if (networkType == NetworkUtil.NETWORK_NONE) {
            // 手机无网络
            ToastHelper.showToast(CaptureActivity.this, "网络不可用，请检查网络");
        } else if (networkType == NetworkUtil.NETWORK_MOBILE || networkType == NetworkUtil.NETWORK_WIFI) {
            // 前缀为YXL2时进行扫码登录，否则弹出确认对话框
            if (prefix.equals("YXL2")) {
                String token = AppPrefs.getInstance(CaptureActivity.this).getString(Constants.token);
                QrCodeRequest qrCodeRequest = new QrCodeRequest(CaptureActivity.this);
                Map<String, Object> params = new HashMap<>();
                params.put("Authorization", token);
                Map<String, Object> uuid = new HashMap<>();
                uuid.put("uuid", resultString);
                qrCodeRequest.scanQrCode(params, uuid);
                Log.e("tag", "handleDecode: " + resultString);
            } else {
                showConfirmDialog();
            }
        }
    }


    public void showConfirmDialog() {
        // Pauses the camera and decoder by hand while the dialog is up; onDialogConfirm resumes
        // them.
        onPause();
        AlertDialog.Builder builder;
        View view = LayoutInflater.from(CaptureActivity.this).inflate(R.layout.diaglog_scan, null);
        builder = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert);
        builder.setView(view);
        // With cancelling off, back and outside taps do nothing, so the yes button is the only way
        // out.
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();
        TextView yesTxt = view.findViewById(R.id.tv_diaglog_scan_yes);
        TextView title = view.findViewById(R.id.tv_diaglog_scan_title);
        yesTxt.setOnClickListener(v -> onDialogConfirm(dialog, v));
        dialog.show();
        // Clears the default dialog background so only the inflated layout draws.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    private void onDialogConfirm(AlertDialog dialog, View v) {
        dialog.dismiss();
        // hasSurface is still true here, so onResume reopens the camera at once.
        onResume();
    }

    /**
     * If the camera cannot open, it returns without a handler, and no decoding runs until a later
     * call succeeds.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.getInstance().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            return;
        }
        // An existing handler is kept, so repeated calls do not start a second decoder.
        if (handler == null) {
            handler = new CaptureActivityHandler(this, decodeFormats, characterSet);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard keeps a second surfaceCreated from opening the camera twice.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The camera keeps its preview size; a size change needs nothing here.
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The next onResume then waits for surfaceCreated instead of opening the camera on a dead
        // surface.
        hasSurface = false;
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public Handler getHandler() {
        return handler;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }


    /**
     * Rewinds after each beep so the next start() plays from the beginning.
     */
    private MediaPlayer.OnCompletionListener beepCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.seekTo(0);
        }
    };

    private void initBeep() {
        // Builds the player at most once and only when beeps are allowed.
        if (playBeep && mediaPlayer == null) {
            // 在音乐流上播放提示音
            setVolumeControlStream(AudioManager.STREAM_MUSIC);

            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepCompletionListener);
            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                file.close();
                // Plays at 10 percent of the stream volume on both channels.
                mediaPlayer.setVolume(0.10f, 0.10f);
                mediaPlayer.prepare();
            } catch (IOException ioe) {
                // On failure the player is dropped, so playBeepAndVibrate skips sound and the next
                // onResume tries again.
                mediaPlayer = null;
            }
        }
    }

    /**
     * Vibration length in milliseconds.
     */
    private static final long VIBRATE_DURATION = 200L;

    private void playBeepAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    /**
     * 处理来自扫描码后的响应。
     * 根据响应内容判断是否成功，并进行相应的操作。
     *
     * @param s 响应数据，可能是GlobalsBean实例。
     */
    public void handleResponse(Object s) {
        // 检查响应是否是GlobalsBean类型
        if (s instanceof GlobalsBean) {
            // 强制类型转换，获取GlobalsBean实例
            GlobalsBean globalsBean = (GlobalsBean) s;
            // 获取响应状态码
            int code = globalsBean.getCode();
            // 获取响应消息
            String msg = globalsBean.getMsg();
            // 根据状态码判断操作结果
            if (code == 0) {
                // 扫码成功，跳转到确认页面
                Intent intent = new Intent(CaptureActivity.this, ScannerSureActivity.class);
                // The full scanned text, "YXL2" prefix included, is passed on as "uuid".
                intent.putExtra("type", 1);
                intent.putExtra("uuid", resultString);
                startActivity(intent);
                // Finishing removes the scanner from the back stack once the confirm screen opens.
                finish();

            } else {
                // 扫码失败的提示和处理
                ToastHelper.showToast(CaptureActivity.this, msg);
                // On a nonzero code the server message is shown and the scanner closes.
                finish();
            }
        }
    }
    /**
     * Only writes the error to the log; the screen stays as it is.
     */
    public void onFailure(String error) {
        Log.e("tag", "onFaile: " + error);
    }
    private View.OnClickListener flashListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Asks for the opposite of the last confirmed state.
                boolean switchSuccess = CameraManager.getInstance().toggleFlash(!flashOn); // 切换闪光灯状态
                if (!switchSuccess) {
                    // 如果闪光灯状态切换失败，显示错误提示
                    Toast.makeText(CaptureActivity.this, "暂时无法开启闪光灯", Toast.LENGTH_SHORT).show();
                } else {
                    // Flipped only after the camera confirms, so a failed or throwing toggle
                    // leaves flashOn matching the real flash.
                    flashOn = !flashOn;
                }
            } catch (Exception e) {
                // 捕获并处理可能的异常
                e.printStackTrace();
            }

        }
    };


}
