// Stand-in for AndroidPdfViewer PDFView (com.github.barteksc:android-pdf-viewer, not served; its fork needs the
// native pdfium renderer, which can't run here). It opens the file, reads its page count from the PDF objects
// ("/Type /Page", else "/Count", also inside Flate-compressed object streams), shows the file name and the
// page count as text, and tells the app's listeners: loadComplete(pages) and the default page, or onError
// when the file is missing or no PDF. Pages are not rendered; the swipe/zoom settings are kept only.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.listener.OnDrawListener;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.listener.OnPageScrollListener;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Inflater;

public class PDFView extends RelativeLayout {

    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    private static final Pattern COUNT = Pattern.compile("/Count\\s+(\\d+)");
    private static final Pattern STREAM = Pattern.compile("stream\\r?\\n");

    private final TextView infoView;
    private int pageCount;
    private int currentPage;

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
        infoView = new TextView(context);
        infoView.setTextColor(Color.parseColor("#333333"));
        infoView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        infoView.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(infoView, params);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    private void open(Configurator config) {
        byte[] bytes;
        try {
            // Here the whole file is read and parsed on the main thread, because load() posts this
            // call to the main looper; the library does its decoding in a background task.
            bytes = readAll(config.file);
        } catch (IOException e) {
            config.fail(e);
            return;
        }
        String text = new String(bytes, StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF-")) {
            config.fail(new IOException("File is not a PDF: " + config.file));
            return;
        }
        int pages = countPages(text);
        if (pages == 0) {
            pages = countPagesInStreams(bytes, text);
        }
        if (pages == 0) {
            config.fail(new IOException("No page found in " + config.file));
            return;
        }
        pageCount = pages;
        currentPage = Math.min(Math.max(config.defaultPage, 0), pages - 1);
        infoView.setText(config.file.getName() + "\n第 " + (currentPage + 1) + " / " + pages + " 页");
        if (config.onLoadCompleteListener != null) {
            config.onLoadCompleteListener.loadComplete(pages);
        }
        if (config.onPageChangeListener != null) {
            config.onPageChangeListener.onPageChanged(currentPage, pages);
        }
    }

    private static byte[] readAll(File file) throws IOException {
        if (file == null || !file.isFile()) {
            throw new FileNotFoundException(String.valueOf(file));
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** Page objects, else the largest page-tree count. */
    private static int countPages(String text) {
        int pages = 0;
        Matcher page = PAGE.matcher(text);
        while (page.find()) {
            pages++;
        }
        if (pages == 0) {
            Matcher count = COUNT.matcher(text);
            while (count.find()) {
                pages = Math.max(pages, Integer.parseInt(count.group(1)));
            }
        }
        return pages;
    }

    /** PDF 1.5+ may keep the page objects in compressed object streams: inflate each stream and look there. */
    private static int countPagesInStreams(byte[] bytes, String text) {
        StringBuilder inflated = new StringBuilder();
        Matcher stream = STREAM.matcher(text);
        while (stream.find()) {
            int start = stream.end();
            int end = text.indexOf("endstream", start);
            if (end < 0) {
                break;
            }
            Inflater inflater = new Inflater();
            inflater.setInput(bytes, start, end - start);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            try {
                while (!inflater.finished()) {
                    int n = inflater.inflate(buffer);
                    if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                        break;
                    }
                    out.write(buffer, 0, n);
                }
                inflated.append(new String(out.toByteArray(), StandardCharsets.ISO_8859_1)).append('\n');
            } catch (java.util.zip.DataFormatException e) {
                // not a Flate stream (an image, a font ...): nothing to look at in it
            } finally {
                inflater.end();
            }
        }
        return countPages(inflated.toString());
    }

    /** The loading chain of PDFView.fromFile(file). */
    public class Configurator {

        private final File file;
        private boolean enableSwipe = true;
        private boolean swipeHorizontal = false;
        private boolean enableDoubletap = true;
        private boolean annotationRendering = false;
        private boolean antialiasing = true;
        private int defaultPage = 0;
        private int spacing = 0;
        /**
         * The password is stored but never used by open(), while the library passes it to the
         * renderer when it opens the document.
         */
        private String password;
        /**
         * The scroll handle is stored only, and no scroll bar is ever attached, unlike the
         * library, which sets up and shows the given handle.
         */
        private ScrollHandle scrollHandle;
        private OnLoadCompleteListener onLoadCompleteListener;
        /**
         * The draw, page-scroll and page-error listeners are kept but never called here, since no
         * page is drawn or scrolled; the library calls them while it renders and moves through
         * pages.
         */
        private OnDrawListener onDrawListener;
        private OnPageChangeListener onPageChangeListener;
        private OnPageScrollListener onPageScrollListener;
        private OnPageErrorListener onPageErrorListener;
        private OnErrorListener onErrorListener;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            this.enableSwipe = enableSwipe;
            return this;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            this.swipeHorizontal = swipeHorizontal;
            return this;
        }

        public Configurator enableDoubletap(boolean enableDoubletap) {
            this.enableDoubletap = enableDoubletap;
            return this;
        }

        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            this.annotationRendering = annotationRendering;
            return this;
        }

        public Configurator enableAntialiasing(boolean antialiasing) {
            this.antialiasing = antialiasing;
            return this;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator spacing(int spacing) {
            this.spacing = spacing;
            return this;
        }

        public Configurator password(String password) {
            this.password = password;
            return this;
        }

        public Configurator scrollHandle(ScrollHandle scrollHandle) {
            this.scrollHandle = scrollHandle;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener onLoadCompleteListener) {
            this.onLoadCompleteListener = onLoadCompleteListener;
            return this;
        }

        public Configurator onDraw(OnDrawListener onDrawListener) {
            this.onDrawListener = onDrawListener;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener onPageChangeListener) {
            this.onPageChangeListener = onPageChangeListener;
            return this;
        }

        public Configurator onPageScroll(OnPageScrollListener onPageScrollListener) {
            this.onPageScrollListener = onPageScrollListener;
            return this;
        }

        public Configurator onPageError(OnPageErrorListener onPageErrorListener) {
            this.onPageErrorListener = onPageErrorListener;
            return this;
        }

        public Configurator onError(OnErrorListener onErrorListener) {
            this.onErrorListener = onErrorListener;
            return this;
        }

        /** Opens the file on the view's thread after the current work, as the real viewer reports later. */
        public void load() {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    open(Configurator.this);
                }
            });
        }

        private void fail(Throwable t) {
            pageCount = 0;
            infoView.setText("");
            if (onErrorListener != null) {
                onErrorListener.onError(t);
            }
        }
    }
}
