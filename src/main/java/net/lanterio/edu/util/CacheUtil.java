/*
 * Measures and clears the app's cache directories: the internal one always, and the external one
 * only while external storage is mounted. Sizes come from a recursive walk that adds up file
 * lengths and are turned into a two-decimal string with a KB, MB, GB or TB unit. Clearing deletes
 * each directory tree depth-first.
 */
package net.lanterio.edu.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

public class CacheUtil {
    /**
     * 获取应用所占缓存
     * @param context
     * @return
     */
    public static String getCacheSize(Context context){
        long cacheSize=0;
        try {
            // Any exception here is printed and the size gathered so far is still formatted, so
            // the caller always gets a string.
            cacheSize = getFolderSize(context.getCacheDir());
            //外部存储是否已挂载
            if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                cacheSize+=getFolderSize(context.getExternalCacheDir());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return formatFileSize(cacheSize);
    }

    /**
     * 清理缓存
     * @param context
     */
    public static void clearCache(Context context){
        //内部清理
        if(context.getCacheDir()!=null){
            deleteDir(context.getCacheDir());
        }
        //外部存储是否已挂载
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            if(context.getExternalCacheDir()!=null){
                deleteDir(context.getExternalCacheDir());
            }
        }

    }

    /**
     * Deletes children before the directory itself because File.delete only removes empty
     * directories. The first child that fails stops the walk and returns false, leaving the rest
     * in place. The top directory is deleted too, not just emptied.
     */
    private static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    /**
     * 获取文件大小
     * @param file
     * @return
     * @throws Exception
     */
    public static long getFolderSize(File file)throws Exception{
        long size = 0;
        try {
            // listFiles returns null for a missing or unreadable folder; the resulting exception
            // is caught and whatever was summed so far, possibly 0, is returned.
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++)
            {
                // 如果下面还有文件
                if (fileList[i].isDirectory())
                {
                    size = size + getFolderSize(fileList[i]);
                }else
                {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 转换文件大小
     * @param fileS
     * @return
     */
    public  static String formatFileSize(double fileS){
        // Each step divides by 1024 and picks the first unit where the value drops below 1, then
        // multiplies back. For example, 1536 bytes gives 1.5 and then 0.0015, so the result is
        // "1.50KB". Anything under 1024 bytes becomes "0K".
        double size=fileS/1024;
        String fileSizeString;
        if(size<1){
            fileSizeString="0K";
        }else {
            size = size / 1024;
            if (size < 1) {
                // Going through Double.toString keeps the short decimal form of the double, so
                // rounding to two places works on that text rather than on the binary expansion.
                BigDecimal bigDecimal = new BigDecimal(Double.toString(size * 1024));
                fileSizeString = bigDecimal.setScale(2,
                        BigDecimal.ROUND_HALF_UP).toPlainString()
                        + "KB";
            } else {
                size = size / 1024;
                if (size < 1) {
                    BigDecimal bigDecimal = new BigDecimal(
                            Double.toString(size * 1024));
                    fileSizeString = bigDecimal.setScale(2,
                            BigDecimal.ROUND_HALF_UP).toPlainString()
                            + "MB";
                } else {

                    size = size / 1024;
                    if (size < 1) {
                        BigDecimal bigDecimal = new BigDecimal(
                                Double.toString(size * 1024));
                        fileSizeString = bigDecimal.setScale(2,
                                BigDecimal.ROUND_HALF_UP).toPlainString()
                                + "GB";
                    } else {
                        fileSizeString = new BigDecimal(size).setScale(2,
                                BigDecimal.ROUND_HALF_UP).toPlainString()
                                + "TB";
                    }
                }
            }
        }
        return fileSizeString;
    }



}
