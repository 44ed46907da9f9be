// Stand-in for PRDownloader's Progress: bytes received so far and in all (-1 when the server doesn't say).

package com.downloader;

public class Progress {
    public long currentBytes;
    public long totalBytes;

    public Progress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }
}
