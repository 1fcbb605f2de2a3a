package com.dalnotro.spinandcoins.freecoins.freespins.api;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** Retrofit for the ad-configuration API. */
public class RetrofitClient {

    /** The setting that names the API's base URL; without it the API is looked for on this machine. */
    public static final String BASE_URL_SETTING = "adconfig.base.url";
    /**
     * Retrofit requires a base URL ending in "/" for relative paths such as ads_config to resolve
     * under it.
     */
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8080/";

    /**
     * Builds a new Retrofit on each call and reads the setting at that moment, so a test can point
     * it at a local server just before the splash runs.
     */
    public static Retrofit getClient() {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_SETTING, DEFAULT_BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
