/*
 * Static helpers for app storage: they report free space on the /data partition, pick a pdf or img
 * folder, create files and folders, list names and delete recursively. The pdf and img folders sit
 * under the app's external files directory when external storage is mounted, and under its
 * internal files directory otherwise, using the context held in BaseApp.mContext. The JiangYi pair
 * deletes one file under the external storage root, then prunes its purchaseId, promoteId and
 * fileType folders bottom-up while each is empty. That pruning relies on listFileNames, which
 * creates a missing folder before listing it.
 */
package net.lanterio.edu.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.lanterio.edu.base.BaseApp;

public class FileUtil {
    /**
     * 获取可用内存空间
     */
    public static String getAvailableSize(Context context) {
        // Free bytes are available blocks times block size, formatted by Formatter for the given
        // context; for example 1000 blocks of 4096 bytes give 4,096,000 bytes.
        StatFs statfs = new StatFs("/data");
        long availCount = statfs.getAvailableBlocks();
        long size = statfs.getBlockSize();
        // Both counts are held in long variables, so the product is computed in long and large
        // partitions do not overflow int.
        long availSize = availCount * size;
        return Formatter.formatFileSize(context, availSize);
    }

    /**
     * Returns <external files dir>/pdf or <internal files dir>/pdf. mkdir creates only the last
     * level, which works because the app's files directory is the parent, and the File is returned
     * whether or not mkdir succeeded.
     */
    public static File getPdfDir() {
        // 到磁盘卷获取公有目录
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // 用户可卸载的外部存储（SD卡（sdcard/Android/data/<application package>/pdf） ）
            String filesDir = BaseApp.mContext.getExternalFilesDir("").getPath();
            File pdfDir = new File(filesDir + "/pdf");
            if (!pdfDir.exists()) {
                pdfDir.mkdir();
            }
            return pdfDir;
        } else {
            // 到系统目录去获取私有目录
            String filesDir = BaseApp.mContext.getFilesDir().getPath();
            File pdfDir = new File(filesDir + "/pdf");
            if (!pdfDir.exists()) {
                pdfDir.mkdir();
            }
            return pdfDir;
        }
    }

    /**
     * Same lookup as getPdfDir, but for an "img" subfolder.
     */
    public static File getImgDir() {
        // 到磁盘卷获取公有目录
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // 用户可卸载的外部存储（SD卡（sdcard/Android/data/<application package>/img） ）
            String filesDir = BaseApp.mContext.getExternalFilesDir("").getPath();
            File imgDir = new File(filesDir + "/img");
            if (!imgDir.exists()) {
                imgDir.mkdir();
            }
            return imgDir;
        } else {
            // 到系统目录去获取私有目录
            String filesDir = BaseApp.mContext.getFilesDir().getPath();
            File imgDir = new File(filesDir + "/img");
            if (!imgDir.exists()) {
                imgDir.mkdir();
            }
            return imgDir;
        }
    }

    /**
     * Plain alias that delegates to deleteDirectory.
     */
    public static void deleteDir(File dir) {
        deleteDirectory(dir);
    }

    /**
     * 多层目录删除
     */
    public static void deleteDirectory(File file) {
        // Null input, a missing path or a plain file returns without deleting anything;
        // deleteFileOrDir handles single files.
        if (null == file || !file.exists() || !file.isDirectory()) {
            return;
        }
        // Depth-first: children are removed before their parent, because File.delete only removes
        // a directory once it is empty.
        for (File f : file.listFiles()) {
            if (f.isFile()) {
                f.delete();
            } else if (f.isDirectory()) {
                deleteDirectory(f);
            }
        }
        file.delete();
    }

    /**
     * 删除文件
     */
    public static void deleteFileOrDir(File path) {
        // Unlike deleteDirectory, path must be non-null here, since exists() is called on it
        // directly.
        if (!path.exists()) {
            return;
        }
        if (path.isFile()) {
            path.delete();
            return;
        }
        if (path.isDirectory()) {
            deleteDirectory(path);
            return;
        }
    }

    /**
     * 创建文件
     */
    public static File createFile(String path) {
        // Missing parent folders are created through createDir. A failure there is only logged;
        // createNewFile then throws, and the IOException path returns null.
        File file = new File(path);
        // 如果目标文件所在的目录不存在，则创建父目录
        if (!file.getParentFile().exists()) {
            LogUtil.log("FileUtil", "目标文件所在路径不存在，准备创建……");
            if (!createDir(file.getParent())) {
                LogUtil.log("FileUtil", "创建目录文件所在的目录失败！文件路径【" + path + "】");
            }
        }
        try {
            // An existing file is returned unchanged; the success log is written only when a new
            // file is actually created.
            if (!file.exists() && file.createNewFile()) {
                LogUtil.log("FileUtil", "创建文件成功:" + file.getAbsolutePath());
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file;
    }

    /**
     * 创建目录
     *
     * @param dirPath 目录全路径
     * @return true 创建成功，false创建失败或目录已存在
     */
    public static boolean createDir(String dirPath) {
        // mkdirs also creates any missing intermediate folders. Because an existing folder also
        // yields false, false does not mean the folder is absent.
        File dir = new File(dirPath);
        if (!dir.exists()) {//判断目录是否存在
            boolean created = dir.mkdirs(); //创建目录
            if (created) {
                return true;
            } else {
                LogUtil.log("FileUtil", "创建失败，请检查路径和是否配置文件权限！");
                return false;
            }
        }
        return false;
    }

    /**
     * 获取文件夹下的文件名列表
     */
    public static List<String> listFileNames(String baseDocFile) {
        // A missing folder is created first, so a path that did not exist yields an empty list
        // rather than null; null comes only when listFiles returns null.
        File fileBaseDocument = new File(baseDocFile);
        if (!fileBaseDocument.exists()) {
            fileBaseDocument.mkdirs();
        }
        File[] listFile = fileBaseDocument.listFiles();
        if (listFile == null) {
            Log.e("error", "空目录");
            return null;
        }
        List<String> mFileNamesList = new ArrayList<>();
        for (int i = 0; i < listFile.length; i++) {
            // Keeps the text after the last '/', so "/x/y/a.pdf" gives "a.pdf"; subfolder names
            // are included too.
            String fileName = listFile[i].getAbsolutePath().substring(listFile[i].getAbsolutePath().lastIndexOf("/") + 1);
            mFileNamesList.add(fileName);
        }
        return mFileNamesList;
    }

    public static void deleteJiangYiFile(String fileType, String promoteId, String purchaseId, String pdfName) {
        // Builds <external root>/JiangYi/<fileType>/<promoteId>/<purchaseId>/<pdfName>; both
        // branches prune afterwards, so empty folders are removed even when the file is already
        // gone.
        String pdfPath = Environment.getExternalStorageDirectory().getPath() + "/JiangYi/" + fileType + "/" + promoteId + "/" + purchaseId + "/" + pdfName;
        File pdfFile = new File(pdfPath);
        if (pdfFile.exists() && pdfFile.isFile()) {
            pdfFile.delete();
            deleteEmptyDirs(fileType, promoteId, purchaseId, pdfName);
        } else {
            deleteEmptyDirs(fileType, promoteId, purchaseId, pdfName);
        }
    }

    /**
     * 删除空的文件夹
     */
    public static void deleteEmptyDirs(String fileType, String promoteId, String purchaseId, String pdfName) {
        String path = Environment.getExternalStorageDirectory().getPath();
        //判断空目录
        List<String> list1 = listFileNames(path + "/JiangYi/" + fileType + "/" + promoteId + "/" + purchaseId);
        if (list1 != null && list1.size() == 0) {
            File purchaseDir = new File(path + "/JiangYi/" + fileType + "/" + promoteId + "/" + purchaseId);
            if (purchaseDir.exists() && purchaseDir.exists()) {
                purchaseDir.delete();
                List<String> list2 = listFileNames(path + "/JiangYi/" + fileType + "/" + promoteId);
                if (list2.size() == 0) {
                    File promoteDir = new File(path + "/JiangYi/" + fileType + "/" + promoteId);
                    if (promoteDir.exists() && promoteDir.exists() && promoteDir.isDirectory()) {
                        promoteDir.delete();
                        List<String> list3 = listFileNames(path + "/JiangYi/" + fileType);
                        if (list3.size() == 0) {
                            File fileTypeDir = new File(path + "/JiangYi/" + fileType);
                            if (fileTypeDir.exists() && fileTypeDir.isDirectory()) {
                                fileTypeDir.delete();
                                // Logged only when pruning reaches the fileType folder and deletes
                                // it.
                                Log.e("tag", "deleteFile: " + path + "/JiangYi/" + fileType);
                            }
                        }
                    }
                }
            }
        }
    }
}
