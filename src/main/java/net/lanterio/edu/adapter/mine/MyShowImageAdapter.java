/*
 * Shows each URL in a list as a zoomable PhotoView page filled by Glide. Tapping any page finishes
 * the host activity. When longPressMode is 2, a long press opens a one-entry popup. Choosing that
 * entry downloads the image on a worker thread, then on the UI thread saves it as a JPEG under the
 * app's external files directory and sends a media-scanner broadcast. getItemPosition returns
 * POSITION_NONE, so notifyDataSetChanged makes the pager rebuild its pages instead of reusing
 * them.
 */
package net.lanterio.edu.adapter.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.photoview.PhotoView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import net.lanterio.edu.util.ToastHelper;
import net.lanterio.edu.view.SelectPopWindow;

/**
 * 图片显示
 */

public class MyShowImageAdapter extends PagerAdapter {
    public static final String TAG = "MyShowImageAdapter";
    /**
     * May be null, in which case the pager shows no pages.
     */
    private List<String> imageUrls;

    private AppCompatActivity activity;

    /**
     * Overwritten by every instantiateItem call, so it holds the URL of the page built most
     * recently, which the pager may have built ahead of the one on screen.
     */
    private String currentUrl;
    /**
     * Only the value 2 installs the long-press save handler; any other value leaves long press
     * unhandled.
     */
    private final int longPressMode;

    public MyShowImageAdapter(List<String> imageUrls, AppCompatActivity activity,
                              int longPressMode) {
        this.imageUrls = imageUrls;
        this.activity = activity;
        this.longPressMode = longPressMode;
    }

    @Override
    public int getCount() {
        return imageUrls != null ? imageUrls.size() : 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Each page's key object is the PhotoView returned by instantiateItem, so identity
        // comparison is enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        currentUrl = imageUrls.get(position);

        PhotoView photoView = new PhotoView(activity);

        if (!currentUrl.contains("http")) {
            currentUrl = "http://" + currentUrl;
        }

        Glide.with(activity).load(currentUrl).into(photoView);

        container.addView(photoView);
        // A tap closes the whole viewer activity, not just the page.
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });

        // mode 2 allows saving the image on long press
        if (longPressMode == 2) {
            // A final local copy, so this page's listener keeps its own URL after currentUrl is
            // overwritten for other pages.
            final String imageUrl = currentUrl;
            photoView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(final View v) {
                    showSaveDialog(imageUrl);
                    // Returning true consumes the long press, so releasing the finger does not
                    // also run the click listener that finishes the activity.
                    return true;
                }
            });
        }

        return photoView;
    }

    /**
     * Item 0 is the only entry and starts the download and save; the popup is dismissed after any
     * item click.
     */
    public void showSaveDialog(final String currentUrl) {
        List<String> dialogList = new ArrayList<>();
        dialogList.add("保存到相册");

        SelectPopWindow pw = new SelectPopWindow(activity, dialogList);
        pw.setItemClickListener((parent, view, position, id) -> {
            if (position == 0) {
                // The bitmap is fetched on a worker thread (network is not allowed on the main
                // thread). If the download fails and returns null, nothing is saved and no message
                // is shown.
                new Thread(() -> {
                Bitmap bm = downloadBitmap(currentUrl);
                if (bm != null) {
                    // The save is posted back to the UI thread, so the file write and the toast
                    // run there.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            saveBitmap(bm);
                        }
                    });
                }
                }).start();
            }
            // Runs for every position, right after the worker thread is started, without waiting
            // for the download.
            pw.dismiss();
        });
    }

    private void saveBitmap(final Bitmap bm) {
        saveImageToGallery(activity, bm);
    }

    /**
     * Writes the bitmap as a quality-100 JPEG named "<current millis>.jpg" in the "yuxue" folder.
     * Two saves within the same millisecond produce the same name, and the second overwrites the
     * first.
     */
    public static void saveImageToGallery(Context context, Bitmap bmp) {
        //生成路径
        String dirName = "yuxue";
        File appDir = new File(context.getExternalFilesDir(""), dirName);
        if (!appDir.exists()) {
            // mkdir creates only the last folder level and its result is not checked; if the
            // folder can't be made, opening the stream below throws and the method returns early.
            appDir.mkdir();
        }
        //文件名为时间
        String fileName = System.currentTimeMillis() + ".jpg";

        //获取文件
        File file = new File(appDir, fileName);
        // A write failure is only printed, and the scanner broadcast and the toast below are skipped.
        try {
            FileOutputStream fos = new FileOutputStream(file);
            //通过io流的方式来压缩保存图片
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            Log.e("tag", "saveImageToGallery: "+file.getName() );
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        //保存图片后发送广播通知更新数据库
        Uri uri = Uri.parse("file://" + file.getPath());
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        ToastHelper.showToast(context, "图片保存至" + file.getPath());
    }

    /**
     * Blocking network call that must run off the main thread. It returns null when any exception
     * is thrown, including a bad URL or a connection failure, and also when the bytes cannot be
     * decoded into an image.
     */
    public Bitmap downloadBitmap(String urlString) {

        InputStream in = null;
        HttpURLConnection httpUrlConnection = null;
        Bitmap bitmap = null;
        try {
            URL url = new URL(urlString);
            URLConnection connection = url.openConnection();
            // The cast only succeeds for http and https URLs; another scheme throws
            // ClassCastException, which the catch below turns into a null result.
            httpUrlConnection = (HttpURLConnection) connection;
            // getContentLength is -1 when the length is unknown. In that case the default
            // BufferedInputStream buffer size is used.
            int contentLength = httpUrlConnection.getContentLength();
            connection.connect();
            in = connection.getInputStream();
            BufferedInputStream bufferedInputStream = contentLength > 0
                    ? new BufferedInputStream(in, contentLength) : new BufferedInputStream(in);
            // decodeStream returns null for data that isn't a decodable image, and that null is
            // returned as is.
            bitmap = BitmapFactory.decodeStream(bufferedInputStream);
            bufferedInputStream.close();
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block closes the stream and disconnects even when decoding or connecting
            // threw partway.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
            if (httpUrlConnection != null) {
                httpUrlConnection.disconnect();
            }
        }
        return bitmap;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Every page is reported as gone, so after notifyDataSetChanged the pager destroys and
        // re-instantiates all live pages.
        return PagerAdapter.POSITION_NONE;
    }
}
