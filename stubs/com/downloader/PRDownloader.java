// Stand-in for PRDownloader: download(url, dirPath, fileName).build() gives a DownloadRequest whose
// start() really downloads the url into dirPath/fileName; cancel(id) stops that download.

package com.downloader;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class PRDownloader {
    private static final AtomicInteger lastId = new AtomicInteger();
    private static final Map<Integer, DownloadRequest> running = new ConcurrentHashMap<>();

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(new DownloadRequest(url, dirPath, fileName));
    }

    public static void cancel(int downloadId) {
        DownloadRequest request = running.get(downloadId);
        if (request != null) {
            request.cancel();
        }
    }

    static int started(DownloadRequest request) {
        // Ids here count up from 1 each time a download starts, unlike PRDownloader, which derives
        // a request's id from its url, folder and file name.
        int id = lastId.incrementAndGet();
        running.put(id, request);
        return id;
    }

    static void ended(int downloadId) {
        running.remove(downloadId);
    }

    public static class DownloadRequestBuilder {
        private final DownloadRequest request;

        DownloadRequestBuilder(DownloadRequest request) {
            this.request = request;
        }

        public DownloadRequest build() {
            return request;
        }
    }
}
