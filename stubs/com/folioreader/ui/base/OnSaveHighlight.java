// Stand-in for FolioReader's OnSaveHighlight: told when received highlights are saved.

package com.folioreader.ui.base;

public interface OnSaveHighlight {
    void onFinished();
}
