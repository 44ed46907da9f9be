/*
 * One GET to exec under the Retrofit base URL, sending id and sheet as query parameters and
 * returning a Gson JsonObject.
 */
package com.wellefen.bikeinsurance.retrofit;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ReceiveDataInterface {
    @GET("exec")
    Call<JsonObject> getData(@Query("id") String spreadsheetId, @Query("sheet") String sheetName);
}
