// Stand-in for PRDownloader's DownloadRequest: downloads on a thread of its own and calls the
// listeners on the main thread, ending with exactly one of complete, error or (once cancelled) cancel.
// Nothing pauses it; a cancelled or failed download leaves no file.

package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadRequest {
    private final String url;
    private final File file;
    private OnStartOrResumeListener onStartOrResumeListener;
    private OnCancelListener onCancelListener;
    private OnProgressListener onProgressListener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean cancelled;
    private volatile HttpURLConnection connection;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.file = new File(dirPath, fileName);
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        onStartOrResumeListener = listener;
        return this;
    }

    /**
     * The listener is ignored in this stub, unlike PRDownloader, which calls it when a download is
     * paused.
     */
    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        return this;
    }

    public DownloadRequest setOnCancelListener(OnCancelListener listener) {
        onCancelListener = listener;
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        onProgressListener = listener;
        return this;
    }

    public int start(final OnDownloadListener listener) {
        final int id = PRDownloader.started(this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Error error = download();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        PRDownloader.ended(id);
                        if (cancelled || error != null) {
                            file.delete();
                        }
                        if (cancelled) {
                            if (onCancelListener != null) {
                                onCancelListener.onCancel();
                            }
                        } else if (error != null) {
                            listener.onError(error);
                        } else {
                            listener.onDownloadComplete();
                        }
                    }
                });
            }
        }, "PRDownloader-" + id).start();
        return id;
    }

    void cancel() {
        cancelled = true;
        if (connection != null) {
            connection.disconnect();
        }
    }

    // on the download thread: null when the whole body is saved
    private Error download() {
        post(new Progress(-1, -1));
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            int status = connection.getResponseCode();
            if (status < 200 || status > 299) {
                return new Error("HTTP " + status + " " + connection.getResponseMessage(), null);
            }
            file.getParentFile().mkdirs();
            long total = connection.getContentLengthLong();
            long current = 0;
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                for (int n; !cancelled && (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    current += n;
                    post(new Progress(current, total));
                }
            } finally {
                in.close();
                out.close();
            }
            return null;
        } catch (IOException | ClassCastException e) {
            return new Error(null, e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    // a progress of -1 bytes is the start
    private void post(final Progress progress) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (cancelled) {
                    return;
                }
                if (progress.currentBytes < 0 && onStartOrResumeListener != null) {
                    onStartOrResumeListener.onStartOrResume();
                } else if (progress.currentBytes >= 0 && onProgressListener != null) {
                    onProgressListener.onProgress(progress);
                }
            }
        });
    }
}
