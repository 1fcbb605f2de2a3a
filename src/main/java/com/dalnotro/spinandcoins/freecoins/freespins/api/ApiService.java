package com.dalnotro.spinandcoins.freecoins.freespins.api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** The ad-configuration API: {"data": {...ad ids...}} for the record named by the key. */
public interface ApiService {

    /**
     * Relative to the base URL, so the call goes to <base>ads_config?key=<key>.
     */
    @GET("ads_config")
    Call<JsonObject> getAdId(@Query("key") String key);
}
