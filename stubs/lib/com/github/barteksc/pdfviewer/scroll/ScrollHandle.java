// Stand-in for AndroidPdfViewer scroll.ScrollHandle (com.github.barteksc:android-pdf-viewer, not served): the
// scroll bar a PDFView may show; the app passes none (null).
package com.github.barteksc.pdfviewer.scroll;

public interface ScrollHandle {
}
