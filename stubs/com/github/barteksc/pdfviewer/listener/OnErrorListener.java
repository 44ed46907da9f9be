// Stand-in for android-pdf-viewer's OnErrorListener: told when the PDF can't be read.

package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {
    void onError(Throwable t);
}
