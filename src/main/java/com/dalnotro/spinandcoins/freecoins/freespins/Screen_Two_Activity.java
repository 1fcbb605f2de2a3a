/*
 * Shows a screen with a native ad carousel and a terms dialog, then fetches promoted apps from a
 * server whose base address is kept Base64-encoded. onCreate starts the ad load and ends with
 * initialize, which registers a close broadcast receiver and starts background tasks.
 * FetchAppsTask posts the package name, parses the JSON reply into AppInfo items, shows them in a
 * horizontal RecyclerView, and then starts FetchRecommendedTask. Both list fetches write the
 * shared status field, which showAppList reads on the main thread after each one. A separate count
 * request is sent only when a stored launch flag was already set.
 */
package com.dalnotro.spinandcoins.freecoins.freespins;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdScrollView;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdsManager;
import com.squareup.picasso.Picasso;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import net.khirr.android.privacypolicy.PrivacyPolicyDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Its button moves on to Screen_Three_Activity, and back press opens Screen_Four_Activity instead
 * of finishing this screen.
 */
public class Screen_Two_Activity extends AppCompatActivity {

    /**
     * Set to this activity in initialize; the loaders, the receiver setup and showAppList use it,
     * so they must run after initialize.
     */
    private Context context;

    /**
     * Broadcast action that CloseReceiver listens for, letting other code finish this screen.
     */
    public static final String TWO_ACTION_CLOSE = "TWO_ACTION_CLOSE";
    /**
     * Decoded in initialize into the base address that each endpoint file name is appended to.
     */
    public static final String ENCODED_SERVER_URL = "aHR0cDovL2F1bWRpYXRlY2guY29tL3R1cm5pbmdwb2ludC8=";
    /**
     * Filled by loadApps on a worker thread and shown by AppAdapter, which holds this same list
     * object.
     */
    ArrayList<AppInfo> apps = new ArrayList<>();
    /**
     * Filled by loadRecommendedApps and published through AppInfo.setRecommendedList.
     */
    ArrayList<AppInfo> recommendedApps = new ArrayList<>();

    String serverUrl;
    private CloseReceiver closeReceiver;
    /**
     * Last "success" value parsed from a server reply; showAppList builds the list only when it is
     * 1. Both list loaders overwrite it.
     */
    int status = 0;
    /**
     * Raw reply body of the count request; stays empty when the request fails or is not sent.
     */
    String appCountResponse = "";
    /**
     * Null until showAppList first builds the list; once set, later showAppList calls do not build
     * it again.
     */
    RecyclerView recyclerView;

    private NativeAdsManager nativeAdsManager;
    private NativeAdScrollView adView;

    /**
     * Shows the terms dialog on each onCreate; cancelling it finishes the activity.
     */
    private void showPrivacyDialog() {
        final PrivacyPolicyDialog dialog = new PrivacyPolicyDialog(this,
                "https://privacy.example/home",
                "https://privacy.example/home");
        dialog.setOnClickListener(new PrivacyPolicyDialog.OnClickListener() {
            @Override
            public void onCancel() {
                // Close activity if user doesn't agree
                Screen_Two_Activity.this.finish();
            }

            @Override
            public void onAccept(boolean isFirstTime) {

            }
        });
        dialog.addPoliceLine("We DO NOT collect or gather any personal information while you visit, download or upgrade any application, your personal information like your first name and last name, physical addresses, telephone numbers, fax numbers and information stored within your device. We will not collect or store your Personal Information and we will not use, transfer or disclose your Personal Information, excepting the personal information that you submit to us when you create a user account, send an error report or participate in online surveys and other activities. In the following circumstances, we may disclose your personal information according to your wish or regulations by law:");
        dialog.addPoliceLine("Protecting your privacy is important to us. We hope the following statement will help you understand how Sample Studio deals with the personal identifiable information ('PII') you may occasionally provide to us via Internet (the'Google Play'Platform)");
        dialog.addPoliceLine("1. Your prior permission.");
        dialog.addPoliceLine("2. By the applicable law within or outside your country of residence, legal process, litigation requests.");
        dialog.addPoliceLine("3. By requests from public and governmental authorities.");
        dialog.addPoliceLine("2. Ad Networks and Cross Promotion Ads\n" +
                "\n" +
                "We welcome the third parties ad networks for accepting advertisements (banners, interstitials and video ads etc\u2026). In our apps and games, these advertisements authorized to be displayed. Advertisers may use cookies and other web-tracking technologies to collect data, in case that user clicks on any of these advertisements.\n" +
                "\n" +
                "We promote third parties games, apps and services in different types of ways. That might include cross promoting of third parties games or Sample Studio while you are using a different games or apps of ours.\n" +
                "\n" +
                "We display ads to cross promote apps and games of third parties.\n" +
                "\n" +
                "We do not gather or share any of your personal identification information to display ads.");
        dialog.addPoliceLine("Privacy Policy Changes.");
        dialog.addPoliceLine("Our Privacy Policy may change from time to time, we will post any privacy policy changes on this page, so please review it periodically. We may provide you additional forms of notice of modifications or updates as appropriate under the circumstances.");
        dialog.setTitleTextColor(Color.parseColor("#222222"));
        dialog.setAcceptButtonColor(ContextCompat.getColor(this, R.color.colorPrimary));
        dialog.setTitle("Terms of Service");
        dialog.setTermsOfServiceSubtitle("If you click on {accept}, you acknowledge that it makes the content present and all the content of our {terms}Terms of Service{/terms} and implies that you have read our {privacy}Privacy Policy{privacy}.");
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the StartApp SDK before the layout is set.
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
        setContentView(R.layout.activity_two_screen);

        // Native ad unit id saved through PreferenceHelper; when none was saved, the empty default
        // is passed on to the manager.
        String nativeAdsId = PreferenceHelper.data_store_getString(getApplicationContext(), PreferenceHelper.FBADSNATIVE, "");

        // Asks for up to 5 native ads to fill one scrolling carousel.
        nativeAdsManager = new NativeAdsManager(this,nativeAdsId, 5);
        nativeAdsManager.setListener (new NativeAdsManager.Listener() {
            @Override public void onAdsLoaded() {
                // The carousel is built only after ads arrive and is added to hscrollContainer; on
                // an ad error nothing is added, so that container stays empty.
                adView = new NativeAdScrollView(Screen_Two_Activity.this, nativeAdsManager, NativeAdView.Type.HEIGHT_300);
                LinearLayout adContainer = findViewById(R.id.hscrollContainer);
                adContainer.addView(adView);
            }

            @Override public void onAdError(AdError adError) {
            }
        });

        // MediaCacheFlag.ALL asks the SDK to cache the ads' images and media before onAdsLoaded is
        // called.
        nativeAdsManager.loadAds(NativeAd.MediaCacheFlag.ALL);


        showPrivacyDialog();

        Button startingAppBtn = findViewById(R.id.two_starting_app_btn);

        startingAppBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Screen_Two_Activity.this, Screen_Three_Activity.class);
                // FLAG_ACTIVITY_CLEAR_TOP reuses a Screen_Three_Activity already in the back stack
                // and removes the activities above it, instead of stacking a second copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            }
        });
        // Runs last in onCreate; it sets context, which the tasks it starts depend on.
        initialize();
    }

    /**
     * Decodes the server address, registers the close receiver that onDestroy unregisters, and
     * starts the background fetches.
     */
    private void initialize() {
        context = this;
        byte[] data = Base64.decode(ENCODED_SERVER_URL, Base64.DEFAULT);
        // new String(byte[]) uses the default charset, which on Android is UTF-8.
        serverUrl = new String(data);
        IntentFilter filter = new IntentFilter(TWO_ACTION_CLOSE);
        closeReceiver = new CloseReceiver();
        registerReceiver(closeReceiver, filter);
        // The app count is reported only on launches after the first one
        if (checkFirstLaunch()) {
            new FetchAppCountTask().execute();

        }
        // AsyncTask.execute queues tasks on one serial executor on current Android, so on later
        // launches the app list fetch starts only after the count request ends.
        new FetchAppsTask().execute();
    }

    // Returns the stored flag and sets it on the first call
    private boolean checkFirstLaunch() {
        // Uses a preferences file named after the package, separate from the file PreferenceHelper
        // uses.
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);

        boolean dialogShown = prefs.getBoolean("install_pref_infius", false);

        if (!dialogShown) {
            // apply() writes in the background but updates the in-memory value at once, so a later
            // read in the same process already sees true.
            prefs.edit().putBoolean("install_pref_infius", true).apply();
        }
        // Example: a first launch reads false, stores true and returns false; each later launch
        // reads and returns true.
        return dialogShown;
    }

    /**
     * Runs on the main thread after each list fetch. Example: after FetchAppsTask parses 3 apps
     * with success 1, the list is built; after FetchRecommendedTask, recyclerView is already set,
     * so the else branch calls onNoApps, whose body is empty.
     */
    private void showAppList() {
        if (recyclerView == null && status == 1 && apps.size() > 0) {
            RelativeLayout layout = findViewById(R.id.RalativeL_Item);

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent, so the root's XML layout params are not applied before
            // addView.
            View view = inflater.inflate(R.layout.set_recycler_view, null);
            layout.addView(view);
            recyclerView = view.findViewById(R.id.grid_recyclerview);
            recyclerView.setHasFixedSize(true);
            // A frozen RecyclerView ignores layout requests and scrolling until it is unfrozen.
            recyclerView.setLayoutFrozen(true);
            LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayout.HORIZONTAL, false);
            recyclerView.setLayoutManager(llm);
            // The adapter gets the activity's apps list itself, not a copy.
            AppAdapter adapter = new AppAdapter(context, apps);
            recyclerView.setAdapter(adapter);
            ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                @Override
                public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                    // position indexes apps directly, because the adapter binds that same list in
                    // the same order.
                    openPlayStore(apps.get(position).getApp_name(), apps.get(position).getPackageName());
                }
            });
        } else {
            onNoApps();
        }
    }

    /**
     * Runs on the FetchAppsTask worker thread. Posts the package name as a form field and expects
     * JSON with an int "success" and, when it is 1, a "data" array of objects with app_name,
     * package_name and app_icon. Example: success 1 with two objects in data adds two AppInfo
     * items to apps.
     */
    private void loadApps() {
        String url = serverUrl + "turning_service_point.php";
        HttpClient client = new DefaultHttpClient();
        HttpPost post = new HttpPost(url);
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<>(3);
            nameValuePairs.add(new BasicNameValuePair("packagename", context.getPackageName()));
            post.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            // Blocking network call, so it must stay off the main thread.
            HttpResponse response = client.execute(post);
            HttpEntity entity = response.getEntity();
            String responseString = EntityUtils.toString(entity);

            Log.i("LocalAds : ", "" + responseString);

            JSONObject main = new JSONObject(responseString);
            // getInt throws JSONException when "success" is missing or not a number, so status
            // keeps its earlier value and apps is left as it was.
            status = main.getInt("success");
            if (status == 1) {
                JSONArray data = main.getJSONArray("data");
                for (int index = 0; index < data.length(); index++) {
                    // If an entry lacks one of the three fields, getString throws, the loop stops,
                    // and entries added before it stay in apps.
                    JSONObject object = data.getJSONObject(index);

                    String appName = object.getString("app_name");
                    String packageName = object.getString("package_name");
                    String appIcon = object.getString("app_icon");

                    AppInfo appInfo = new AppInfo();
                    appInfo.setApp_name(appName);
                    appInfo.setPackageName(packageName);
                    appInfo.setIconUrl(appIcon);

                    apps.add(appInfo);
                    // Points AppInfo's static list at this same apps object; it is set again on
                    // each entry, with the same result.
                    AppInfo.setAppList(apps);

                }
            }
        } catch (ClientProtocolException e) {
        } catch (IOException e) {
        } catch (JSONException e) {
        } finally {
            // Releases the client's connections whether the request succeeded or failed.
            client.getConnectionManager().shutdown();
        }
    }

    /**
     * Same endpoint, request and parsing as loadApps, but fills recommendedApps; it also
     * overwrites status, which the following showAppList call reads.
     */
    private void loadRecommendedApps() {
        String url = serverUrl + "turning_service_point.php";
        HttpClient client = new DefaultHttpClient();
        HttpPost post = new HttpPost(url);
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<>(4);
            nameValuePairs.add(new BasicNameValuePair("packagename", context.getPackageName()));
            post.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            HttpResponse response = client.execute(post);
            HttpEntity entity = response.getEntity();
            String responseString = EntityUtils.toString(entity);
            Log.i("Response : ", "" + responseString);
            JSONObject main = new JSONObject(responseString);
            status = main.getInt("success");
            if (status == 1) {
                JSONArray data = main.getJSONArray("data");
                for (int index = 0; index < data.length(); index++) {
                    JSONObject object = data.getJSONObject(index);

                    String appName = object.getString("app_name");
                    String packageName = object.getString("package_name");
                    String appIcon = object.getString("app_icon");

                    AppInfo appInfo = new AppInfo();
                    appInfo.setApp_name(appName);
                    appInfo.setPackageName(packageName);
                    appInfo.setIconUrl(appIcon);

                    recommendedApps.add(appInfo);
                    AppInfo.setRecommendedList(recommendedApps);
                }
            }
        } catch (ClientProtocolException e) {
        } catch (IOException e) {
        } catch (JSONException e) {
        } finally {
            client.getConnectionManager().shutdown();
        }
    }

    /**
     * Posts the package name to the count endpoint and keeps the raw reply in appCountResponse
     * without parsing it.
     */
    private void loadAppCount() {
        String url = serverUrl + "turning_app_count_point.php";
        HttpClient client = new DefaultHttpClient();
        HttpPost post = new HttpPost(url);
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair("packagename", context.getPackageName()));
            post.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            HttpResponse response = client.execute(post);
            HttpEntity entity = response.getEntity();
            appCountResponse = EntityUtils.toString(entity);
            Log.i("Response : ", "" + appCountResponse);
        } catch (ClientProtocolException ex) {

        } catch (IOException ex) {

        } finally {
            client.getConnectionManager().shutdown();
        }
    }

    private void openPlayStore(String appName, String packageName) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    private void onNoApps() {
    }

    @Override
    public void onBackPressed() {
        // Back press leaves this activity running and opens Screen_Four_Activity, with CLEAR_TOP
        // removing the activities above an existing instance.
        Intent intent = new Intent(context, Screen_Four_Activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in initialize, which onCreate has run before onDestroy
        // can happen.
        unregisterReceiver(closeReceiver);
    }

    /**
     * Finishes this activity when a TWO_ACTION_CLOSE broadcast arrives; the filter set in
     * initialize already passes only that action.
     */
    class CloseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(TWO_ACTION_CLOSE)) {
                finish();
            }
        }
    }

    /**
     * One app entry with name, package and icon URL. The static lists hold the most recently
     * loaded lists; their setters store the given reference, not a copy.
     */
    public static class AppInfo {
        static ArrayList<AppInfo> appList = new ArrayList<>();
        static ArrayList<AppInfo> recommendedList = new ArrayList<>();
        /**
         * Start as empty strings, so getters return "" for an item whose setters were not called.
         */
        String packageName = "";
        String iconUrl = "";
        String appName = "";

        static void setAppList(ArrayList<AppInfo> list) {
            appList = list;
        }

        public String getApp_name() {
            return appName;
        }

        public void setApp_name(String val) {
            appName = val;
        }

        String getPackageName() {
            return packageName;
        }

        void setPackageName(String val) {
            packageName = val;
        }

        String getIconUrl() {
            return iconUrl;
        }

        void setIconUrl(String val) {
            iconUrl = val;
        }

        static ArrayList<AppInfo> getRecommendedList() {
            return recommendedList;
        }

        static void setRecommendedList(ArrayList<AppInfo> list) {
            recommendedList = list;
        }

    }

    /**
     * Binds each AppInfo to a screen_two_item row; as an inner class it can reach the activity's
     * context for Picasso.
     */
    public class AppAdapter extends RecyclerView.Adapter<AppViewHolder> {
        ArrayList<AppInfo> apps;
        Context context;

        AppAdapter(Context context, ArrayList<AppInfo> apps) {
            this.apps = apps;
            this.context = context;
        }

        @Override
        public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.screen_two_item, parent, false);
            return new AppViewHolder(v);
        }

        @Override
        public void onBindViewHolder(AppViewHolder holder, int position) {
            AppInfo appInfo = apps.get(position);
            // Picasso loads the icon asynchronously and cancels the earlier request into the same
            // ImageView when a recycled holder is bound again.
            Picasso.with(Screen_Two_Activity.this.context).load(appInfo.getIconUrl()).into(holder.iconView);
            holder.titleView.setText(appInfo.getApp_name());
            // A TextView scrolls its text as a marquee only while selected, so this matters only
            // if the row layout sets marquee ellipsizing.
            holder.titleView.setSelected(true);
        }

        @Override
        public int getItemCount() {
            return apps.size();
        }

    }
    /**
     * Fetches the main list off the main thread, shows it, then starts FetchRecommendedTask, so
     * the two list requests never run at the same time.
     */
    @SuppressLint("StaticFieldLeak")
    private class FetchAppsTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            return fetchAppsInBackground(params);
        }

        @Override
        protected void onPostExecute(Void result) {
            // onPostExecute runs on the main thread, which lets showAppList change views here.
            onAppsLoaded(result);
        }

        protected Void fetchAppsInBackground(Void... params) {
            loadApps();
            return null;
        }

        protected void onAppsLoaded(Void result) {
            super.onPostExecute(result);
            showAppList();
            // Started only after showAppList, so the recommended reply's status cannot change
            // whether the first list is built.
            new Screen_Two_Activity.FetchRecommendedTask().execute();
        }
    }

    /**
     * Second list fetch; its completion calls showAppList again, which builds the list only if the
     * first attempt did not.
     */
    @SuppressLint("StaticFieldLeak")
    private class FetchRecommendedTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            return fetchRecommendedInBackground(params);
        }

        @Override
        protected void onPostExecute(Void result) {
            onRecommendedLoaded(result);
        }

        protected Void fetchRecommendedInBackground(Void... params) {
            loadRecommendedApps();
            return null;
        }

        protected void onRecommendedLoaded(Void result) {
            super.onPostExecute(result);
            showAppList();
        }
    }

    /**
     * Sends the count request on a worker thread; on completion it does nothing more than what
     * loadAppCount already stored.
     */
    @SuppressLint("StaticFieldLeak")
    private class FetchAppCountTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            return loadAppCountInBackground(params);
        }

        @Override
        protected void onPostExecute(Void result) {
            onAppCountLoaded(result);
        }

        protected Void loadAppCountInBackground(Void... params) {
            loadAppCount();
            return null;
        }

        protected void onAppCountLoaded(Void result) {
            super.onPostExecute(result);
        }
    }
}
