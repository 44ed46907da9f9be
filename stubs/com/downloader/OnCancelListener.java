// Stand-in for PRDownloader's OnCancelListener: told when a download is cancelled.

package com.downloader;

public interface OnCancelListener {
    void onCancel();
}
