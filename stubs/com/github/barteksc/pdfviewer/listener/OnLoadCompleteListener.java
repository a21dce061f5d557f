// Stand-in for barteksc's AndroidPdfViewer (com.github.barteksc.pdfviewer, not served by a Maven
// registry here): told once the document is open, with its page count.
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
