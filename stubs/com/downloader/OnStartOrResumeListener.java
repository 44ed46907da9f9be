// Stand-in for PRDownloader's OnStartOrResumeListener: told when the download starts.

package com.downloader;

public interface OnStartOrResumeListener {
    void onStartOrResume();
}
