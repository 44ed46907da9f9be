// Stand-in for android-pdf-viewer's PDFView: draws nothing. load() reads the page count from the
// file with OpenPDF and reports page 0; jumpTo(page) moves the current page and reports it.

package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.lowagie.text.pdf.PdfReader;

import java.io.File;

public class PDFView extends View {
    private int currentPage;
    private int pageCount;
    private OnPageChangeListener onPageChangeListener;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public int getCurrentPage() {
        return currentPage;
    }

    // page is 0-based; kept within the document
    public void jumpTo(int page) {
        if (pageCount == 0) {
            return;
        }
        currentPage = Math.max(0, Math.min(page, pageCount - 1));
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageChanged(currentPage, pageCount);
        }
    }

    public class Configurator {
        private final File file;
        private OnPageChangeListener pageChangeListener;
        private OnErrorListener errorListener;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            pageChangeListener = listener;
            return this;
        }

        public Configurator onError(OnErrorListener listener) {
            errorListener = listener;
            return this;
        }

        /**
         * This stub only counts pages with OpenPDF, on the calling thread, and draws nothing; the
         * library instead decodes the file in the background and renders its pages.
         */
        public void load() {
            int count;
            try {
                PdfReader reader = new PdfReader(file.getAbsolutePath());
                count = reader.getNumberOfPages();
                reader.close();
            } catch (Exception e) {
                if (errorListener != null) {
                    errorListener.onError(e);
                }
                return;
            }
            pageCount = count;
            currentPage = 0;
            onPageChangeListener = pageChangeListener;
            jumpTo(0);
        }
    }
}
