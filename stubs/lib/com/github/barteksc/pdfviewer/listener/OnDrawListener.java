// Stand-in for AndroidPdfViewer listener.OnDrawListener (com.github.barteksc:android-pdf-viewer, not served):
// drawing over a page; the stand-in PDFView draws no pages, so it is kept but not called.
package com.github.barteksc.pdfviewer.listener;

import android.graphics.Canvas;

public interface OnDrawListener {
    void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage);
}
