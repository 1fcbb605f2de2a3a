/*
 * Shows an exit screen with a one-column list of recommended apps, a strip of native ads, two
 * rate-us links and a yes/no exit panel. onCreate starts loading up to five native ads and
 * preloads an interstitial whose dismissal finishes the screen, then initViews wires the clicks.
 * If the recommended-app list cached on Screen_Two_Activity.AppInfo is non-empty it is used;
 * otherwise FetchAppsTask fetches it off the UI thread, stores it back in that cache and calls
 * loadAppGrid. Back presses show the exit panel, which hides itself after 3500 ms, and choosing
 * "no" shows the interstitial if it is ready or else finishes.
 */
package com.dalnotro.spinandcoins.freecoins.freespins;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdScrollView;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdsManager;
import com.hsalf.smilerating.SmileRating;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.http.HttpResponse;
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

public class Screen_Four_Activity extends Activity implements View.OnClickListener {
    /**
     * Shown by the first back press and hidden by a second press or by the delayed timer.
     */
    public LinearLayout exitPanel;
    TextView yesText, noText;
    TextView rateUsText,rateUsAltText;
    /**
     * Set to this activity in initViews and used by the adapter, fetchAppsFromServer and
     * openPlayStore, so initViews must run before any of them.
     */
    private Context activityContext;
    RecyclerView recyclerView;
    /**
     * Server root decoded in initViews; fetchAppsFromServer appends the endpoint name to it, so it
     * must be set before FetchAppsTask runs.
     */
    String baseUrl;
    final Context hostContext = this;
    /**
     * Filled from the shared recommended list or by fetchAppsFromServer on the background thread;
     * loadAppGrid rereads the shared list before binding.
     */
    ArrayList<Screen_Two_Activity.AppInfo> appItems = new ArrayList<>();
    /**
     * Last "success" value read from the server; only 1 leads to parsing the data array.
     */
    int successCode = 0;
    /**
     * Base64 form of the server root, turned into baseUrl by initViews.
     */
    public static final String ENCODED_SERVER_URL = "aHR0cDovL2F1bWRpYXRlY2guY29tL3R1cm5pbmdwb2ludC8=";
    private InterstitialAd interstitialAd;
    private NativeAdsManager nativeAdsManager;
    private NativeAdScrollView nativeAdView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_four_screen);
        exitPanel = findViewById(R.id.exit_dialog);


        // Placement id the splash screen stores under FBADSNATIVE6; an empty default is passed on
        // when nothing was stored.
        String nativeAdsId = PreferenceHelper.data_store_getString(getApplicationContext(), "FBADSNATIVE6", "");
        // Requests up to five native ads for one shared scroll view.
        nativeAdsManager = new NativeAdsManager(this, nativeAdsId, 5);

        nativeAdsManager.setListener( new NativeAdsManager.Listener() {
            @Override
            public void onAdsLoaded() {
                // Built only on success, so the container stays empty when loading fails, since
                // onAdError does nothing.
                nativeAdView = new NativeAdScrollView(Screen_Four_Activity.this, nativeAdsManager, NativeAdView.Type.HEIGHT_300);
                //Add the Native Ad View to your ad container
                LinearLayout nativeAdContainer = findViewById(R.id.hscrollContainer);
                nativeAdContainer.addView(nativeAdView);
            }

            @Override
            public void onAdError(AdError adError) {}

        });

        // Initiate a request to load an ad.
        nativeAdsManager.loadAds( NativeAd.MediaCacheFlag.ALL);

        // Interstitial id the splash screen stores under FBADSINTERSTITIAL1.
        String interstitialId = PreferenceHelper.data_store_getString(Screen_Four_Activity.this,
                "FBADSINTERSTITIAL1", "");
        interstitialAd = new InterstitialAd(this, interstitialId);

        // Set listeners for the Interstitial Ad
        // Initialize and preload the Interstitial Ad
        try {
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // The ad is shown only from the "no" choice, so closing it completes that
                    // exit.
                    finish();
                    Screen_Four_Activity.this.interstitialAd.loadAd();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                }

                @Override
                public void onAdLoaded(Ad ad) {
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });
            // Preloading here gives isAdLoaded time to become true before "no" is tapped; any
            // exception during setup is swallowed and the screen runs without an interstitial.
            interstitialAd.loadAd();
        } catch (Exception e) {
        }

        initViews();
    }

    // Destroying the interstitial releases it and its listener, which hold this screen.
    @Override
    protected void onDestroy() {
        interstitialAd.destroy();
        super.onDestroy();
    }

    private void initViews() {

        activityContext = this;
        // Default flag decodes standard Base64, and the bytes become text in the platform default
        // charset.
        byte[] data = Base64.decode(ENCODED_SERVER_URL, Base64.DEFAULT);
        baseUrl = new String(data);

        rateUsText = findViewById(R.id.rate_us);
        rateUsAltText = findViewById(R.id.rate_us1);
        yesText = findViewById(R.id.txtYes);
        noText = findViewById(R.id.txtNo);
        rateUsText.setOnClickListener(this);
        rateUsAltText.setOnClickListener(this);
        yesText.setOnClickListener(this);
        noText.setOnClickListener(this);

        // With a non-empty cached list the grid is built at once; with an empty one the task
        // fetches, and its onPostExecute calls loadAppGrid.
        appItems = Screen_Two_Activity.AppInfo.getRecommendedList();
        if (appItems.size() > 0) {
            loadAppGrid();
        } else {
            new FetchAppsTask().execute();
        }


    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.rate_us:
                Uri uri1 = Uri.parse("market://details?id=" + getPackageName());
                Intent rateAppIntent1 = new Intent(Intent.ACTION_VIEW, uri1);
                // NO_HISTORY keeps the store listing out of the back stack, and NEW_DOCUMENT with
                // MULTIPLE_TASK opens it as its own task.
                rateAppIntent1.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(rateAppIntent1);
                } catch (ActivityNotFoundException e) {

                    // Reached when nothing handles market: links; the same listing opens over http
                    // instead.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                break;

            // Same behaviour as rate_us, for the second view.
            case R.id.rate_us1:
                Uri uri2 = Uri.parse("market://details?id=" + getPackageName());
                Intent rateAppIntent2 = new Intent(Intent.ACTION_VIEW, uri2);
                rateAppIntent2.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(rateAppIntent2);
                } catch (ActivityNotFoundException e) {

                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                break;

            case R.id.txtYes:
                showRateDialog();

                break;

            case R.id.txtNo:

                // If the interstitial is ready, its dismissal listener finishes the screen;
                // otherwise the screen finishes at once.
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    finish();
                }

                break;
        }
    }

    /**
     * Builds a cancelable dialog with a smiley rating, a rate button and an exit button; the
     * chosen smiley is only logged and neither button reads it.
     */
    public void showRateDialog() {

        final Dialog dialog = new Dialog(this);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.layout_exit_rate);

        TextView yesView = dialog.findViewById(R.id.txtYes);
        TextView exitView = dialog.findViewById(R.id.txtExit);
        SmileRating smileRating = dialog.findViewById(R.id.smile_rating);
        smileRating.setOnSmileySelectionListener(new SmileRating.OnSmileySelectionListener() {
            @Override
            public void onSmileySelected(int smiley, boolean reselected) {
                switch (smiley) {
                    case SmileRating.BAD:
                        Log.i("Dialog", "Bad");
                        break;
                    case SmileRating.GOOD:
                        Log.i("Dialog", "Good");
                        break;
                    case SmileRating.GREAT:
                        Log.i("Dialog", "Great");
                        break;
                    case SmileRating.OKAY:
                        Log.i("Dialog", "Okay");
                        break;
                    case SmileRating.TERRIBLE:
                        Log.i("Dialog", "Terrible");
                        break;
                }
            }

        });
        yesView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Opens the https listing directly, with no market: attempt first.
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
                startActivity(intent);
                dialog.dismiss();
            }
        });

        exitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Broadcasts TWO_ACTION_CLOSE so receivers registered for it can react, then
                // closes the dialog and this screen and sends the task to the back.
                Intent intent = new Intent("TWO_ACTION_CLOSE");
                sendBroadcast(intent);
                dialog.dismiss();
                finish();
                moveTaskToBack(true);
            }
        });

        dialog.show();

    }


    /**
     * Rereads the shared list so entries added by fetchAppsFromServer are seen; when the list has
     * items it builds the list and opens each tapped app's store page, and otherwise calls
     * showNoApps.
     */
    private void loadAppGrid() {
        appItems = Screen_Two_Activity.AppInfo.getRecommendedList();



        if (appItems.size() > 0) {
            recyclerView = findViewById(R.id.grid_recyclerview);
            recyclerView.setHasFixedSize(true);
            // Frozen layout blocks further layout passes and scrolling of the list.
            recyclerView.setLayoutFrozen(true);

            // One span makes the grid a single column.
            GridLayoutManager manager = new GridLayoutManager(this, 1);
            manager.setSpanCount(1);
            recyclerView.setLayoutManager(manager);


            AppsAdapter adapter = new AppsAdapter(activityContext, appItems);
            recyclerView.setAdapter(adapter);

            ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                @Override
                public void onItemClicked(RecyclerView recyclerView, int position, View v) {

                    // position indexes appItems, the same list the adapter was given.
                    String appPackageName = appItems.get(position).getPackageName();
                    openPlayStore(appPackageName);

                }
            });
        } else {
            showNoApps();
        }

    }


    /**
     * Binds each AppInfo's icon and name into screen_four_item rows.
     */
    public class AppsAdapter extends RecyclerView.Adapter<AppViewHolder> {
        ArrayList<Screen_Two_Activity.AppInfo> items;
        Context context;

        AppsAdapter(Context context, ArrayList<Screen_Two_Activity.AppInfo> items) {
            this.items = items;
            this.context = context;
        }

        @Override
        public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.screen_four_item, parent, false);

            AppViewHolder holder = new AppViewHolder(v);
            // A label is drawn from these fixed strings only when a row view is created, so a
            // recycled row keeps its first label; for example nextInt(8) returning 2 shows "4.3".
            String[] ratings = {"5.0", "4.8", "4.3", "4.5", "4.0", "4.1", "4.9", "4.6"};
            Random generator = new Random();
            String rate_i = ratings[generator.nextInt(ratings.length)];

            TextView rate_tview = v.findViewById(R.id.rate_tv);
            rate_tview.setText(rate_i);


            return holder;
        }

        @Override
        public void onBindViewHolder(AppViewHolder holder, int position) {
            Screen_Two_Activity.AppInfo appInfo = items.get(position);

            // Picasso loads the icon URL asynchronously into the row's image view.
            Picasso.with(activityContext)
                    .load(appInfo.getIconUrl())
                    .into(holder.iconView);

            holder.titleView.setText(appInfo.getApp_name());
            // Selected state lets the title scroll as a marquee if the row layout enables it.
            holder.titleView.setSelected(true);

        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }


    /**
     * doInBackground runs fetchAppsFromServer off the UI thread and onPostExecute calls
     * loadAppGrid on it; no result is returned, so the grid reads the shared list.
     */
    @SuppressLint("StaticFieldLeak")
    private class FetchAppsTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            fetchAppsFromServer();
            return null;
        }

        @Override
        protected void onPostExecute(Void param) {
            super.onPostExecute(param);
            onFetchFinished(param);
        }

        protected void onFetchFinished(Void param) {
            loadAppGrid();
        }

    }

    /**
     * Tries the market: scheme first and falls back to the http listing when no activity handles
     * it.
     */
    private void openPlayStore(String appPackageName) {

        try {
            activityContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (android.content.ActivityNotFoundException anfe) {
            activityContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
        }

    }

    /**
     * Posts this app's package name as the form field packagename and expects JSON such as
     * {"success":1,"data":[{"app_name":…,"package_name":…,"app_icon":…}]}. Each entry becomes an
     * AppInfo appended to appItems, which is stored as the shared recommended list. Network and
     * JSON errors are swallowed, keeping whatever was added before the failure.
     */
    private void fetchAppsFromServer() {
        String url = baseUrl + "turning_service_point.php";
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(url);
        String network_result;
        try {
            List<org.apache.http.NameValuePair> nameValuePairs = new ArrayList<>(1);
            nameValuePairs.add(new BasicNameValuePair("packagename", activityContext.getPackageName()));

            // The pair is sent as an application/x-www-form-urlencoded body.
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            HttpResponse response = httpClient.execute(httpPost);
            network_result = EntityUtils.toString(response.getEntity());

            Log.i("Local_Service : ", "" + network_result);

            JSONObject jRoot = new JSONObject(network_result);
            // A missing or non-numeric "success" throws JSONException and nothing is added.
            successCode = jRoot.getInt("success");
            if (successCode == 1) {
                JSONArray jArray = jRoot.getJSONArray("data");
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject jObject = jArray.getJSONObject(i);
                    String app_name = jObject.getString("app_name");
                    String package_name = jObject.getString("package_name");
                    String app_icon = jObject.getString("app_icon");
                    Screen_Two_Activity.AppInfo app = new Screen_Two_Activity.AppInfo();
                    app.setApp_name(app_name);
                    app.setPackageName(package_name);
                    app.setIconUrl(app_icon);
                    appItems.add(app);
                    Screen_Two_Activity.AppInfo.setRecommendedList(appItems);
                }
            }
        } catch (ClientProtocolException e) {
        } catch (IOException e) {
        } catch (JSONException e) {
        } finally {
            // Runs on every path, including errors, releasing the client's connections.
            httpClient.getConnectionManager().shutdown();
        }
    }

    private void showNoApps() {
    }


    /**
     * Back never closes the screen on its own. The first press shows the exit panel with a slide
     * animation and sets exitPending for 3500 ms. A second press in that time only hides the
     * panel, and when the timer fires it clears the flag and hides the panel.
     */
    @Override
    public void onBackPressed() {

        if (exitPending) {
            exitPanel.setVisibility(View.GONE);
            return;
        }
        exitPending = true;
        if (exitPanel.getVisibility() == View.GONE) {
            exitPanel.setVisibility(View.VISIBLE);
            exitPanel.setAnimation(AnimationUtils.loadAnimation(this, R.anim.duration_slide_ads));

        }

        // Each first press posts its own timer on the main thread's looper, where this Handler is
        // created.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                exitPending = false;
                exitPanel.setVisibility(View.GONE);

            }
        }, 3500);
    }
    /**
     * True from a first back press until that press's timer fires.
     */
    boolean exitPending = false;

}
