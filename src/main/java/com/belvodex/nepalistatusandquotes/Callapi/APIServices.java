/*
 * Retrofit endpoint for ad settings. It issues GET /app with appKey as a query parameter and key
 * as a header, and yields an AdResponse.
 */
package com.belvodex.nepalistatusandquotes.Callapi;

import com.belvodex.nepalistatusandquotes.Model.AdResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface APIServices {

    @GET("/app")
    Call<AdResponse> getAdsData(@Query("appKey") String appKey, @Header("key") String key);

}
