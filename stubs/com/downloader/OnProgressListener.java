// Stand-in for PRDownloader's OnProgressListener: told how many bytes have arrived.

package com.downloader;

public interface OnProgressListener {
    void onProgress(Progress progress);
}
