/*
 * Holds the app's storage folder paths and result codes, plus small helpers for runtime
 * permissions, folder creation and a blocking HTTP download. The permission helpers only wrap the
 * AndroidX compat calls. makeDir and downloadFileFromServer report failure through their return
 * value instead of throwing, so callers check the boolean or compare the int with SUCCESS_RESULT.
 */
package com.wellefen.bikeinsurance.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Variables {
    private static final String TAG = "MyTag";
    /**
     * Computed once when the class loads, from the external storage root, and ends with a slash,
     * so the folders below just append a name, e.g. root + "/Bike Insurance/" + "PDF/".
     */
    public static final String APP_FOLDER = Environment.getExternalStorageDirectory().getPath() + "/Bike Insurance/";
    public static final String EPUB_DOWNLOAD_FOLDER = APP_FOLDER + "ePub/";
    public static final String PDF_DOWNLOAD_FOLDER = APP_FOLDER + "PDF/";
    /**
     * Callers outside this class can only compare against SUCCESS_RESULT, so any other value means
     * failure.
     */
    public static final int SUCCESS_RESULT = 1;
    private static final int FAILURE_RESULT = 0;

    public static boolean checkPermissionAccess(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static boolean makeDir(String path) {
        File dir = new File(path);
        // True if the path is already a directory; otherwise mkdirs also creates missing parents
        // and returns false if it cannot, for example when a plain file sits at that path.
        return dir.isDirectory() || dir.mkdirs();
    }

    // downloads url into filePath, blocking; call it from a background thread
    public static int downloadFileFromServer(String filePath, String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Any status other than 200 counts as failure, and it returns before the output file
            // is opened.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.d(TAG, "downloadFileFromServer: HTTP " + connection.getResponseCode());
                return FAILURE_RESULT;
            }
            // The output file is created or truncated only after a 200 reply, and
            // try-with-resources closes both streams even when a read fails.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(filePath)) {
                byte[] buffer = new byte[8192];
                int read;
                // read returns -1 at end of stream, and only the count it returned is written,
                // since the last chunk is usually shorter than 8192 bytes.
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            return SUCCESS_RESULT;
        } catch (Exception e) {
            Log.d(TAG, "downloadFileFromServer: " + e.getMessage());
            // Removes whatever is at filePath, including a partly written file, so a failed
            // download leaves no truncated file behind.
            new File(filePath).delete();
            return FAILURE_RESULT;
        } finally {
            // connection is null if building the URL or opening it threw; otherwise disconnect
            // runs on every path out, including the early non-200 return.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
