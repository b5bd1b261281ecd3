package com.belvodex.nepalistatusandquotes.Callapi;

import android.os.Handler;
import android.os.Looper;

import com.belvodex.nepalistatusandquotes.Util.Constant;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client on Constant.BASE_URL with Gson. Callbacks are delivered on the main thread.
 */
public class APIClient2 {
    private static Retrofit retrofit;

    public static Retrofit getClient() {
        // Built again when BASE_URL has been pointed elsewhere since the last call.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(Constant.BASE_URL)) {
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(Constant.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(mainHandler::post)
                    .build();
        }
        return retrofit;
    }
}
