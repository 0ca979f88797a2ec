// Stand-in for AndroidPdfViewer listener.OnLoadCompleteListener (com.github.barteksc:android-pdf-viewer, not served):
// the document was opened, with its page count.
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
