// Stand-in for barteksc's AndroidPdfViewer (com.github.barteksc.pdfviewer, not served by a Maven
// registry here): an optional scroll handle that the PDFView attaches and keeps informed.
package com.github.barteksc.pdfviewer.scroll;

import com.github.barteksc.pdfviewer.PDFView;

public interface ScrollHandle {
    /** position of the view, 0 (top) to 1 (bottom) */
    void setScroll(float position);

    void setupLayout(PDFView pdfView);

    void destroyLayout();

    /** 1-based number of the page now shown */
    void setPageNum(int pageNum);
}
