// Stand-in for AndroidPdfViewer listener.OnPageErrorListener (com.github.barteksc:android-pdf-viewer, not served):
// a page could not be shown.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageErrorListener {
    void onPageError(int page, Throwable t);
}
