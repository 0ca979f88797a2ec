/*
 * Shows a PDF from external storage full screen, with a toolbar overlay (rootLayout). onCreate
 * reads a relative path from the "file" extra and a display name from "filename". It builds the
 * path under the JiangYi folder of external storage and hands the file to loadPdf only if it
 * exists. loadPdf configures the PDFView with callbacks that show or hide rootLayout: shown when
 * loading completes, flipped on each tap, and shown or hidden as pages change or scroll. The
 * callbacks coordinate through rootLayout's visibility and the hasScrolled flag.
 */
package net.lanterio.edu.activity.course.download;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageScrollListener;
import com.gyf.immersionbar.ImmersionBar;

import java.io.File;

import net.lanterio.edu.R;

public class OpenFileActivity extends AppCompatActivity  {

    private PDFView pdfView;
    private RelativeLayout rootLayout;
    private ImageView backImage;

    private boolean loaded = false;
    /**
     * Set on the first qualifying scroll and never reset, so the scroll listener hides the toolbar
     * at most once per activity instance.
     */
    private boolean hasScrolled;
    private Handler handler = null;
    Runnable emptyTask = new Runnable() {
        @Override
        public void run() {
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_file);

        Intent intent = getIntent();
        // Path relative to the JiangYi folder; the toolbar title comes separately from the
        // "filename" extra.
        String file = intent.getStringExtra("file");
        String name = intent.getStringExtra("filename");
        pdfView = findViewById(R.id.pdfView);
        rootLayout = findViewById(R.id.rl_activity_open_file);
        TextView textToolbar = findViewById(R.id.toolbar);
        textToolbar.setText(name);


        backImage = findViewById(R.id.iv_open_file_back);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Transparent status and navigation bars with dark status icons, while fitsSystemWindows
        // keeps the content out from under the system bars.
        ImmersionBar.with(this)
                .transparentStatusBar()
                .transparentNavigationBar()
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .init();



        // With file "a.pdf", this resolves to the external storage root followed by
        // /JiangYi/a.pdf.
        File pdfFile = new File(Environment.getExternalStorageDirectory() + "/JiangYi/" + file);
        // If the file is missing, nothing is loaded, this activity does not make the PDFView
        // visible, and no message is shown.
        if (pdfFile.exists()){
            Log.e("tag", "onCreate:sss ");
            loadPdf(pdfFile);
        }

        Log.e("tag", "onCreate: " + pdfFile.getAbsolutePath());
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }


    /**
     * Makes the viewer visible and starts loading from page 0 with vertical swiping, double-tap
     * disabled and annotations not rendered. Exceptions thrown while building this configuration
     * are only printed, which leaves the screen without a document.
     */
    private void loadPdf(File pdfFile) {

        try {

            pdfView.setVisibility(View.VISIBLE);
            // tapping the document toggles the toolbar
            pdfView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Each tap flips rootLayout between VISIBLE and GONE, independently of
                            // the page callbacks, which can change it again on the next page
                            // change.
                            if (rootLayout.getVisibility() == View.VISIBLE) {
                                rootLayout.setVisibility(View.GONE);
                                Log.e("tag", "onClick:GONE ");
                            } else {
                                Log.e("tag", "onClick:VISIBLE ");
                                rootLayout.setVisibility(View.VISIBLE);
                            }

                        }
                    }
            );
            if (pdfView.isScrollContainer()){
                Log.e("tag", "SeePdf: " );
            }else {
                Log.e("tag", "else: " );
            }
            pdfView.fromFile(pdfFile).enableSwipe(true).swipeHorizontal(false).enableDoubletap(false).defaultPage(0).
                    onPageScroll(new OnPageScrollListener() {
                        @Override
                        public void onPageScrolled(int page, float positionOffset) {

                            // Only pages above 1 count. For example, page 2 at offset 0.3 hides
                            // the toolbar the first time, while scrolling on page 0 or 1 never
                            // does.
                            if (positionOffset >= 0 && page > 1){

                                // hide the toolbar only the first time the reader scrolls past the first page
                                if (!hasScrolled){
                                    hasScrolled = true;
                                    rootLayout.setVisibility(View.GONE);
                                    Log.e("tag", "onPageScrolled:GONE " + page + "==" + positionOffset);
                                }

                            }


                        }
                    })
                    .onLoad(new OnLoadCompleteListener() {
                        @Override
                        public void loadComplete(int nbPages) {
                            // The toolbar is shown once loading finishes, whatever the page count.
                            rootLayout.setVisibility(View.VISIBLE);
                            Log.e("tag", "loadComplete: " + nbPages);
                        }
                    })
                    .onPageChange(new OnPageChangeListener() {
                        @Override
                        public void onPageChanged(int page, int pageCount) {
                            // Page 1 shows the toolbar, any page above 1 hides it, and page 0
                            // leaves it unchanged. For example, moving from page 1 to page 3 hides
                            // it.
                            if (page == 1){

                                rootLayout.setVisibility(View.VISIBLE);
                            }else if (page != 0) {
                                Log.e("tag", "onPageChanged: " + page);
                                rootLayout.setVisibility(View.GONE);
                            }
                        }

                    })
                    .enableAnnotationRendering(false)
                    .password(null)
                    .scrollHandle(null)
                    .enableAntialiasing(true)
                    .spacing(1)
                    .load();

        } catch (Exception e) {
           e.printStackTrace();
        }
    }


}
