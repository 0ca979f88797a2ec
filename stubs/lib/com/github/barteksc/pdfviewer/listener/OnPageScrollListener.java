// Stand-in for AndroidPdfViewer listener.OnPageScrollListener (com.github.barteksc:android-pdf-viewer, not served):
// the document was scrolled.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageScrollListener {
    void onPageScrolled(int page, float positionOffset);
}
