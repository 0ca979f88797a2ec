/*
 * Draws a View into an ARGB_8888 bitmap and writes that bitmap as a PNG file at the given path.
 */
package net.lanterio.edu.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 保存view
 */
public class ViewSaver {

    public Bitmap captureView(View view) {

        // The view must already be laid out: a zero width or height makes createBitmap throw
        // IllegalArgumentException.
        final int w = view.getWidth();
        final int h = view.getHeight();

        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));

        return bitmap;
    }

    public void saveBitmap(Bitmap bitmap, String filePath){

        File file = new File(filePath);
        if(!file.exists()){
            FileUtil.createFile(file.getPath());
        }
        try (FileOutputStream fos = new FileOutputStream(filePath)) {
            // PNG is lossless, so the quality value 100 has no effect. Try-with-resources closes
            // the stream, and errors are only printed.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    public void saveView(View view,String filePath){
        Bitmap bitmap = captureView(view);
        if(bitmap!=null) {
            saveBitmap(bitmap,filePath);
        }
    }
}
