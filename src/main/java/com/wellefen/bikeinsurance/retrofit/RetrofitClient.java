/*
 * Supplies one shared Retrofit instance built for the base URL in effect, with Gson conversion and
 * callbacks delivered on the main thread.
 */
package com.wellefen.bikeinsurance.retrofit;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    // the published sheet web app; the system property sheets.url overrides it
    private static final String DEFAULT_URL = "https://script.google.com/macros/s/YOUR_WEB_APP_ID/";
    private static Retrofit retrofit;
    private static String retrofitUrl;

    public static Retrofit getClient() {
        String baseUrl = System.getProperty("sheets.url", DEFAULT_URL);
        // The client is rebuilt whenever the effective base URL differs from the one it was built
        // with, so changing sheets.url at run time takes effect on the next call. Otherwise the
        // cached instance is reused.
        if (retrofit == null || !baseUrl.equals(retrofitUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            // Each callback is posted to the main looper, so enqueue callbacks can
                            // update views directly.
                            new Handler(Looper.getMainLooper()).post(command);
                        }
                    })
                    .build();
            retrofitUrl = baseUrl;
        }
        return retrofit;
    }
}
