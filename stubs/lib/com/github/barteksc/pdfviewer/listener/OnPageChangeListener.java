// Stand-in for AndroidPdfViewer listener.OnPageChangeListener (com.github.barteksc:android-pdf-viewer, not served):
// the page shown changed.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
