// Stand-in for PRDownloader's OnPauseListener: told when a download pauses (this stand-in never pauses).

package com.downloader;

public interface OnPauseListener {
    void onPause();
}
