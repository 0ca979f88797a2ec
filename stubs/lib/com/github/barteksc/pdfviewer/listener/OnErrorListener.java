// Stand-in for AndroidPdfViewer listener.OnErrorListener (com.github.barteksc:android-pdf-viewer, not served):
// the document could not be opened.
package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {
    void onError(Throwable t);
}
