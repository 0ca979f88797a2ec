/*
 * Opens a PDF named by the launching intent in a PDFView, either from the app's PDF directory or
 * after downloading it. initData reads the "url", "name" and "isCourse" extras: the literal url
 * "null" opens a local copy, while any other url checks connectivity and goes through loadPdf,
 * which reuses a cached course file or calls downloadPdf. downloadPdf writes the file and, back on
 * the UI thread, hands it to showPdf and records it in localFile. localFile then enables sharing
 * from the right toolbar label. showPdf's page callbacks show or hide the overlay layout re as the
 * reader moves through the pages.
 */
package net.lanterio.edu.activity.course.jiangyi;

import android.content.Intent;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnDrawListener;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.listener.OnPageScrollListener;

import java.io.File;

import net.lanterio.edu.R;
import net.lanterio.edu.base.BaseActivity;
import net.lanterio.edu.util.FileDownloader;
import net.lanterio.edu.util.FileShareHelper;
import net.lanterio.edu.util.FileUtil;
import net.lanterio.edu.util.NetworkUtil;
import net.lanterio.edu.util.ToastHelper;

/**
 * Viewer screen; views are bound through ShowPdfActivity_ViewBinding in onCreate.
 */
public class ShowPdfActivity extends BaseActivity {

    @BindView(R.id.pdfview)
    PDFView pdfview;
    @BindView(R.id.iv_show_pdf_back)
    ImageView back;
    @BindView(R.id.toolbar)
    TextView toolbar;
    @BindView(R.id.tv_show_right)
    TextView tvRight;
    @BindView(R.id.rl_activity_show_pdf)
    RelativeLayout re;
    @BindView(R.id.load_img)
    ImageView loadImg;
    @BindView(R.id.pb_activity_show_pdf)
    ProgressBar progressbar;
    @BindView(R.id.ll_show_pdf)
    RelativeLayout ll;
    @BindView(R.id.img_net)
    ImageView imgNet;
    @BindView(R.id.text_one)
    TextView textOne;
    @BindView(R.id.text_two)
    TextView textTwo;
    @BindView(R.id.retry)
    TextView retry;
    @BindView(R.id.net_lin)
    LinearLayout netLin;
    /**
     * From the "isCourse" extra: true keeps downloads in the PDF directory and reuses them; false
     * downloads to a shared temp file.
     */
    private boolean isCourse;
    /**
     * Last path segment of the "name" extra; it is the title and the file name used in the PDF
     * directory.
     */
    private String fileName;
    // PDF文件对象
    private File localFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and the back-button listener through
        // ShowPdfActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        // Tapping the document toggles the overlay re; the null check covers taps after unbind has
        // cleared the field.
        pdfview.setOnClickListener(v -> {
            if (re == null) {
                return;
            }
            if (re.getVisibility() == View.VISIBLE) {
                re.setVisibility(View.GONE);
            } else {
                re.setVisibility(View.VISIBLE);
            }
        });
        // Sharing does nothing until a file has been shown and stored in localFile.
        tvRight.setOnClickListener(v -> {
            if (localFile != null) {
                FileShareHelper.shareTextFile(this, localFile);
            }
        });
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        String name = intent.getStringExtra("name");
        isCourse = intent.getBooleanExtra("isCourse", false);
        // lastIndexOf gives -1 when there is no "/", so +1 keeps the whole name: "docs/a.pdf"
        // becomes "a.pdf" and "a.pdf" stays "a.pdf".
        fileName = name.substring(name.lastIndexOf("/") + 1);

        toolbar.setText(fileName);

        // With a null or empty url nothing is loaded, and only the retry listener below is
        // installed.
        if (!TextUtils.isEmpty(url)) {
            // The literal text "null" means a local-only open: the file with fileName in the PDF
            // directory is shown without any network check.
            if (url.equals("null")) {
                File pdfDir = FileUtil.getPdfDir();
                localFile = new File(pdfDir.getAbsolutePath()+"/"+fileName);
                Log.e("load", "run: "+localFile.exists());
                showPdf(localFile);
            } else {
                //判断是否有网络
                int networkType = NetworkUtil.getNetworkType(this);
                Log.e("TAG", "onViewClicked: ==-=-=" + networkType);
                // With no network the error panel is shown but loadPdf still runs below; for a
                // cached course file loadPdf hides the panel again and shows the PDF.
                if (networkType == NetworkUtil.NETWORK_NONE) {
                    netLin.setVisibility(View.VISIBLE);
                    retry.setVisibility(View.VISIBLE);
                    ll.setVisibility(View.VISIBLE);
                    loadImg.setVisibility(View.GONE);
                    progressbar.setVisibility(View.GONE);
                    pdfview.setVisibility(View.GONE);
                    ToastHelper.showToast(this, "网络不可用，请检查网络");
                }

                loadPdf(url);
            }

        }

        // Retry rechecks connectivity and uses the url captured above; a network type that is
        // neither none, mobile nor wifi changes nothing.
        retry.setOnClickListener(v -> {
            int networkType = NetworkUtil.getNetworkType(this);
            Log.e("TAG", "onViewClicked: ==-=-=" + networkType);
            if (networkType == NetworkUtil.NETWORK_NONE) {
                netLin.setVisibility(View.VISIBLE);
                retry.setVisibility(View.VISIBLE);
                ll.setVisibility(View.VISIBLE);
                loadImg.setVisibility(View.GONE);
                progressbar.setVisibility(View.GONE);
                pdfview.setVisibility(View.GONE);
            } else if (networkType == NetworkUtil.NETWORK_MOBILE || networkType == NetworkUtil.NETWORK_WIFI) {
                loadPdf(url);
                netLin.setVisibility(View.GONE);
                ll.setVisibility(View.GONE);
                progressbar.setVisibility(View.VISIBLE);
                pdfview.setVisibility(View.VISIBLE);
            }
        });
    }


    /**
     * Course files are cached under fileName in the PDF directory: if that file exists it is shown
     * at once, otherwise it is downloaded there. Other files always go to temp.pdf in the app's
     * external files directory, replacing the previous one.
     */
    private void loadPdf(String url) {
        if  (isCourse) {
            File pdfDir = FileUtil.getPdfDir();
            if (pdfDir!= null) {
                File file = new File(pdfDir.getAbsolutePath()+"/"+fileName);
                if (file.exists()) {
                    localFile = file;
                    netLin.setVisibility(View.GONE);
                    ll.setVisibility(View.GONE);
                    pdfview.setVisibility(View.VISIBLE);
                    showPdf(localFile);
                } else {

                    downloadPdf(url, file.getAbsolutePath());
                }
            } else {
                // A null PDF directory only shows a toast; nothing is loaded.
                ToastHelper.showToast(this, "下载目录不存在");
            }
        } else {
            downloadPdf(url, this.getExternalFilesDir("").getAbsolutePath() + "/" + "temp.pdf");
        }
    }

    /**
     * The parent directory is created first so the downloader can write to path.
     */
    private void downloadPdf(String url, String path) {
        File file = new File(path);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        FileDownloader.download(url, path, new FileDownloader.DownloadListener() {

            @Override
            public void onDownloadSuccess(final String filePath) {
                Log.e("MainActivity", "onDownloadSuccess: " + filePath);
                // Activity.runOnUiThread runs at once when already on the UI thread, so inside
                // this runnable the nested toast shows before the PDF is opened.
                ShowPdfActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        ShowPdfActivity.this.runOnUiThread(new Runnable() {
                            public void run() {
                                if (isCourse) {
                                    ToastHelper.showToast(ShowPdfActivity.this, "下载成功");
                                }
                            }
                        });
                        File file = new File(path);
                        Log.e("tag", "run: "+file.exists());
                        showPdf(file);
                        // localFile is set only after a successful download, which is what makes
                        // the share label work.
                        localFile = file;
                    }
                });
            }

            @Override
            public void onDownloading(final int progress) {
                // Download progress goes straight to the progress bar.
                progressbar.setProgress(progress);
                Log.e("MainActivity", "onDownloading: " + progress);
            }

            @Override
            public void onDownloadFailed(String errorInfo) {
                // On failure only a toast is shown; the progress bar and the panels keep their
                // current state.
                Log.e("MainActivity", "onDownloadFailed: " + errorInfo);
                ShowPdfActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        ToastHelper.showToast(ShowPdfActivity.this, "下载失败");
                    }
                });
            }
        });
    }

    /**
     * 通过 PDFView 来显示 PDF 文件
     *
     * @param file PDF 文件
     */
    public void showPdf(File file) {
        // Download callbacks can arrive after unbind has nulled pdfview, so this returns instead
        // of loading.
        if (pdfview == null) {
            return;
        }
        // Vertical, swipeable, double-tap zoom from the first page, with no password, no scroll
        // handle and no gap between pages.
        pdfview.fromFile(file)
                .enableSwipe(true)
                .swipeHorizontal(false)
                .enableDoubletap(true)
                .defaultPage(0)
                .onLoad(new OnLoadCompleteListener() {
                    @Override
                    public void loadComplete(int i) {
                        Log.e("tag", "loadComplete: "+i);
                        // Once the document is ready the spinner goes away and the overlay is
                        // shown.
                        progressbar.setVisibility(View.GONE);
                        re.setVisibility(View.VISIBLE);
                    }
                })
                .onDraw(new OnDrawListener() {
                    @Override
                    public void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage) {

                    }
                })
                .onPageChange(new OnPageChangeListener() {
                    @Override
                    public void onPageChanged(int page, int pageCount) {
                        // Pages are zero-based: reaching page 1 shows the overlay, page 0 leaves
                        // it as it is, and any later page hides it, so going from page 1 to page 2
                        // hides it.
                        if (page == 1) {
                            re.setVisibility(View.VISIBLE);
                        } else if (page != 0) {
                            re.setVisibility(View.GONE);
                        }
                    }
                })
                .onPageScroll(new OnPageScrollListener() {
                    @Override
                    public void onPageScrolled(int page, float positionOffset) {
                        // Hides the overlay the first time the reader scrolls past page 1;
                        // hasHiddenControls is only ever set to true, so this happens once per
                        // activity.
                        if (positionOffset >= 0 && page > 1 && !hasHiddenControls) {
                            hasHiddenControls = true;
                            re.setVisibility(View.GONE);
                        }
                    }
                })
                .onPageError(new OnPageErrorListener() {
                    @Override
                    public void onPageError(int i, Throwable t) {

                        Log.e("tag", "onPageError: "+t.getMessage());
                    }
                })
                .onError(new OnErrorListener() {
                    @Override
                    public void onError(Throwable t) {
                        // A file that fails to open is deleted and the screen closes; for course
                        // files this means the next loadPdf finds no cached copy and downloads it
                        // again.
                        Log.e("tag", "onError: "+t.getMessage());
                        try {
                            file.delete();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        finish();
                    }
                })
                .enableAnnotationRendering(true)
                .password(null)
                .scrollHandle(null)
                .enableAntialiasing(true)
                .spacing(0)
                .load();
    }

    /**
     * Set by the page-scroll callback in showPdf so that the overlay is auto-hidden only once.
     */
    private boolean hasHiddenControls;


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }


    /**
     * The back icon closes the screen; the binding class calls this without passing the view.
     */
    @OnClick(R.id.iv_show_pdf_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_show_pdf;
    }
}
