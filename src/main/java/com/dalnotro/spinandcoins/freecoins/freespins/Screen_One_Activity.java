/*
 * Splash screen whose delayed runnable hands off to Screen_Two_Activity on every outcome: offline,
 * a non-2xx reply, a 2xx other than 200, a JSON error, a network failure or success. Only on
 * success does it first copy fourteen ad ids from the response's data object into PreferenceHelper
 * under fixed keys that later screens read. Each handoff calls loadAdmobInterstitial, then starts
 * the next screen with CLEAR_TOP and finishes the splash.
 */
package com.dalnotro.spinandcoins.freecoins.freespins;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.dalnotro.spinandcoins.freecoins.freespins.api.ApiService;
import com.dalnotro.spinandcoins.freecoins.freespins.utils.ConnectivityUtils;
import com.dalnotro.spinandcoins.freecoins.freespins.api.RetrofitClient;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Splash screen. After 1111 ms it fetches ad ids if online, stores them, then always continues to
 * Screen_Two_Activity, unless the splash was left before the delay ended.
 */
public class Screen_One_Activity extends AppCompatActivity {
    private final Handler splashHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_screen);

        // The 1111 ms delay keeps the splash layout visible before any network check.
        splashHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Offline skips the fetch, so ids stored on an earlier run stay as they were.
                if (ConnectivityUtils.isInternetOn(Screen_One_Activity.this)) {

                    fetchAdIds();

                } else {

                    ConnectivityUtils.getInstance().loadAdmobInterstitial(Screen_One_Activity.this);
                    Intent intentOne = new Intent(Screen_One_Activity.this, Screen_Two_Activity.class);
                    // If a Screen_Two_Activity is already in the task, the activities above it are
                    // closed rather than a new one being stacked on them.
                    intentOne.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intentOne);
                    Screen_One_Activity.this.finish();

                }
            }
        }, 1111);

    }

    // Leaving the splash before the delay ends drops the pending start of the next screen.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        splashHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Requests ids for the fixed key free_coin_tikboosterplay through Retrofit; enqueue runs off
     * the main thread and on Android delivers the callbacks on the main thread, so they can start
     * activities directly.
     */
    public void fetchAdIds() {

        ApiService api = RetrofitClient.getClient().create(ApiService.class);
        Call call = api.getAdId("free_coin_tikboosterplay");

        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {


                int statusCode = response.code();
                // isSuccessful covers codes 200 to 299, so the try block sees only 2xx; for
                // example 204 reaches the else branch and stores nothing.
                if (!response.isSuccessful()) {

                    ConnectivityUtils.getInstance().loadAdmobInterstitial(Screen_One_Activity.this);
                    Intent intentTwo = new Intent(Screen_One_Activity.this, Screen_Two_Activity.class);
                    intentTwo.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intentTwo);
                    finish();
                    return;

                }

                try {
                    if (statusCode == 200) {


                        Gson gson = new Gson();
                        // The body is untyped, so Gson writes it back to JSON text for org.json to
                        // parse.
                        String st = gson.toJson(response.body());
                        JSONObject object = new JSONObject(st);

                        // When data holds an object, getString gives its JSON text, which is
                        // parsed again. All reads come before any write, so one missing key throws
                        // before anything is stored.
                        String data = object.getString("data");
                        JSONObject objInner = new JSONObject(data);

                        String admobBanner = objInner.getString("Admob_Ads_Banner_ID");
                        String admobInterstitial = objInner.getString("Admob_Ads_Interstitial_ID");
                        String startappInterstitial = objInner.getString("StartApp_AdsID");
                        String fb_ads_banner = objInner.getString("Facebook_Ads_Banner_ID");
                        String fb_ads_interstitial = objInner.getString("Facebook_Ads_Interstitial_ID");
                        String fb_ads_interstitial1 = objInner.getString("Facebook_Ads_Interstitial_ID1");
                        String fb_ads_native = objInner.getString("Facebook_Ads_Native_ID");
                        String fb_ads_native1 = objInner.getString("Facebook_Ads_Native_ID1");
                        String fb_ads_native2 = objInner.getString("Facebook_Ads_Native_ID2");
                        String fb_ads_native3 = objInner.getString("Facebook_Ads_Native_ID3");
                        String fb_ads_native4 = objInner.getString("Facebook_Ads_Native_ID4");
                        String fb_ads_native5 = objInner.getString("Facebook_Ads_Native_ID5");
                        String fb_ads_native6 = objInner.getString("Facebook_Ads_Native_ID6");
                        String app_id = objInner.getString("Admob_Ads_Appli_ID");

                        // These keys are what later screens read back; Screen_Four_Activity reads
                        // FBADSNATIVE6 and FBADSINTERSTITIAL1.
                        PreferenceHelper.data_store_setString(Screen_One_Activity.this, "BANNER", admobBanner);
                        PreferenceHelper.data_store_setString(Screen_One_Activity.this, "INTERSTITIAL", admobInterstitial);
                        PreferenceHelper.data_store_setString(Screen_One_Activity.this, "STARTAPPADSID", startappInterstitial);

                        PreferenceHelper.data_store_setString(Screen_One_Activity.this, "FBADSBANNER", fb_ads_banner);
                        PreferenceHelper.data_store_setString(Screen_One_Activity.this, "FBADSINTERSTITIAL", fb_ads_interstitial);
                        PreferenceHelper.data_store_setString(Screen_One_Activity.this, "FBADSINTERSTITIAL1", fb_ads_interstitial1);
                        PreferenceHelper.data_store_setString(Screen_One_Activity.this, "FBADSNATIVE", fb_ads_native);
                        PreferenceHelper.data_store_setString(Screen_One_Activity.this, "FBADSNATIVE1", fb_ads_native1);
                        PreferenceHelper.data_store_setString(Screen_One_Activity.this, "FBADSNATIVE2", fb_ads_native2);
                        PreferenceHelper.data_store_setString(Screen_One_Activity.this, "FBADSNATIVE3", fb_ads_native3);
                        PreferenceHelper.data_store_setString(Screen_One_Activity.this, "FBADSNATIVE4", fb_ads_native4);
                        PreferenceHelper.data_store_setString(Screen_One_Activity.this, "FBADSNATIVE5", fb_ads_native5);
                        PreferenceHelper.data_store_setString(Screen_One_Activity.this, "FBADSNATIVE6", fb_ads_native6);
                        PreferenceHelper.data_store_setString(Screen_One_Activity.this, "ADMOB_APP_ID", app_id);

                        // Same handoff as the other branches, reached only after all fourteen ids
                        // are stored.
                        ConnectivityUtils.getInstance().loadAdmobInterstitial(Screen_One_Activity.this);
                        Intent intentThree = new Intent(Screen_One_Activity.this, Screen_Two_Activity.class);
                        intentThree.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intentThree);
                        Screen_One_Activity.this.finish();

                    } else {

                        ConnectivityUtils.getInstance().loadAdmobInterstitial(Screen_One_Activity.this);
                        Intent intentFour = new Intent(Screen_One_Activity.this, Screen_Two_Activity.class);
                        intentFour.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intentFour);
                        Screen_One_Activity.this.finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ConnectivityUtils.getInstance().loadAdmobInterstitial(Screen_One_Activity.this);
                    Intent intentFive = new Intent(Screen_One_Activity.this, Screen_Two_Activity.class);
                    intentFive.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intentFive);
                    Screen_One_Activity.this.finish();
                }

            }

            @Override
            public void onFailure(Call call, Throwable t) {

                ConnectivityUtils.getInstance().loadAdmobInterstitial(Screen_One_Activity.this);
                Intent intentSix = new Intent(Screen_One_Activity.this, Screen_Two_Activity.class);
                intentSix.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentSix);
                Screen_One_Activity.this.finish();
            }
        });
    }
}
