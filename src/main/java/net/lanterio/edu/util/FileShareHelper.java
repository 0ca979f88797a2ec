/*
 * Shares an existing file with other apps. shareFile checks the file, turns it into a Uri other
 * apps can read, and hands it to a system chooser through an ACTION_SEND intent. Problems are
 * reported to the user as short toasts rather than thrown. Any exception from building the Uri or
 * starting the chooser is logged and toasted.
 */
package net.lanterio.edu.util;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

public class FileShareHelper {


    /**
     * 分享真实路径的文件
     * @param context 上下文
     * @param file 文件对象
     * @param mimeType MIME类型，如 "application/pdf"
     */
    public static void shareFile(Context context, File file, String mimeType) {
        // 1. 校验文件
        if (file == null) {
            showToast(context, "文件路径为空");
            return;
        }
        
        // A missing file stops here with its path in the toast, so nothing below has to handle a
        // file that does not exist.
        if (!file.exists()) {
            showToast(context, "文件不存在: " + file.getPath());
            return;
        }
        
        try {
            // 2. 获取文件Uri（自动适配不同Android版本）
            Uri fileUri = toShareUri(context, file);
            
            // 3. 启动分享
            startShareIntent(context, fileUri, mimeType, file.getName());

        } catch (Exception e) {
            Log.e("RealPathFileShare", "分享文件失败: " + file.getPath(), e);
            showToast(context, "分享失败: " + e.getMessage());
        }
    }

    /**
     * 生成可分享的Uri
     */
    private static Uri toShareUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Android 7.0+ 必须使用FileProvider
            return FileProvider.getUriForFile(
                    context,
                    "net.lanterio.edu.sfileprovider",
                    file
            );
        } else {
            // Android 6.0及以下可直接使用file://
            return Uri.fromFile(file);
        }
    }
    
    /**
     * 启动分享Intent
     */
    private static void startShareIntent(Context context, Uri fileUri, String mimeType, String fileName) {
        // 自动检测MIME类型（如果未提供）
        if (mimeType == null) {
            mimeType = resolveMimeType(context, fileUri);
        }
        
        // 创建分享Intent
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("application/pdf");
        shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
        // The read grant lets the receiving app open the content Uri without holding storage
        // permission.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(
                shareIntent,
                "分享文件: " + fileName
        );
        
        // Android 10+ 额外处理
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Attaching the Uri as ClipData on the chooser, together with the read and prefix
            // grants, lets the chooser itself read the file as well as the app the user picks.
            chooser.setClipData(ClipData.newRawUri("", fileUri));
            chooser.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                    Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
        }
        
        // 启动Activity
        if (shareIntent.resolveActivity(context.getPackageManager()) != null) {
            // The check above uses the inner send intent, so a toast replaces the chooser when no
            // installed app accepts that intent.
            context.startActivity(chooser);
            Log.i("RealPathFileShare", "成功启动文件分享: " + fileName);
        } else {
            showToast(context, "没有找到可以处理此文件的应用");
        }
    }
    
    /**
     * 解析MIME类型
     */
    private static String resolveMimeType(Context context, Uri fileUri) {
        String mimeType = null;
        
        // 1. 尝试从ContentResolver获取
        if (fileUri.getScheme() != null && fileUri.getScheme().equals("content")) {
            mimeType = context.getContentResolver().getType(fileUri);
        }
        
        // 2. 尝试从文件扩展名获取
        if (mimeType == null) {
            String extension = getFileExtension(fileUri);
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            mimeType = mime.getMimeTypeFromExtension(extension.toLowerCase());
        }
        
        // 3. 默认类型
        if (mimeType == null) {
            mimeType = "*/*";
        }
        
        return mimeType;
    }
    
    /**
     * 获取文件扩展名
     */
    private static String getFileExtension(Uri uri) {
        String path = uri.getPath();
        if (path == null) return "";
        
        // The extension is the text after the last dot, e.g. "/docs/Report.PDF" gives "PDF" (the
        // caller lowercases it), while "/docs/report." or a path with no dot gives the empty
        // string.
        int lastDotIndex = path.lastIndexOf('.');
        if (lastDotIndex != -1 && lastDotIndex < path.length() - 1) {
            return path.substring(lastDotIndex + 1);
        }
        return "";
    }
    
    /**
     * 显示提示
     */
    private static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
    
    /**
     * 检查文件是否存在（工具方法）
     */
    public static boolean fileExists(File file) {
        return file != null && file.exists();
    }
    
    /**
     * 快速分享文本文件的便捷方法
     */
    public static void shareTextFile(Context context, File textFile) {
        // Unlike shareFile, a null or missing file is skipped silently, with no toast.
        if (fileExists(textFile)) {
            shareFile(context, textFile, "text/plain");
        }
    }

}
