// Stand-in for android-pdf-viewer's OnPageChangeListener: page is 0-based.

package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
