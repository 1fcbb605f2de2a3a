/*
 * Shows a scrollable, styled help page on how long listed links stay usable and, when a connection
 * is detected, adds one Audience Network native ad. onCreate starts loadNativeAd and then sets the
 * text. The SDK's onAdLoaded callback passes the ad to showNativeAd for inflating and binding. The
 * nativeAd field ties these steps to onDestroy, which releases it, and it stays null if no request
 * was made.
 */
package com.dalnotro.spinandcoins.freecoins.freespins;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnotro.spinandcoins.freecoins.freespins.utils.ConnectivityUtils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

public class Guide_Line_Expiration_Activity extends Activity {
    TextView guideText;
    private NativeAd nativeAd;
    private void loadNativeAd() {

        // The placement id is read from stored preferences under this screen's key, with the given
        // default when nothing is stored.
        String FbNativeAdId= PreferenceHelper.data_store_getString(getApplicationContext(),"FBADSNATIVE3","");
        nativeAd = new NativeAd(this, FbNativeAdId);

        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // The field is reassigned on every loadNativeAd call, so only the most recent
                // request's ad gets past this check.
                if (nativeAd == null || nativeAd != ad) {
                    // Ignore callbacks for an ad other than the current one
                    return;
                }
                // Inflate Native Ad into Container
                showNativeAd(nativeAd);

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }

            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }
        });
        // This returns before any result; success or failure arrives later through the listener
        // set above.
        nativeAd.loadAd();

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expiration_line_guide);

        final boolean isNetworkConnecting = ConnectivityUtils.isInternetOn(this);

        // Without a connection no ad object exists and the ad containers stay empty.
        if(isNetworkConnecting) {

            loadNativeAd();
        }


        guideText=findViewById(R.id.Guide_Line_expiratio_txtView);
        guideText.setMovementMethod(new ScrollingMovementMethod());
        String text="<font color='#e79718'><b>How many days old links we can use? (Link expiration period)</b></font><br><br>";
        text+="<b>Answer -</b> Nice question from app users";
        text+="<br><br><font color='#e79718'><b>\u25B6 Rare Links</b></font><br>";
        text+="Some links are for limited period, e.g., 2hr/4-5hr that will be shows expired message same day.(such links are rare.) Mostly we check all links and not add expired links.";
        text+="<br><br><font color='#e79718'><b>\u25B6 Normal Links</b></font><br>";
        text+="Normal links seems work for all users who using them first time. Here in Tips last 18-20 days old links maintained. You can test this tips any time, if you think some old links you missed.";

        guideText.setText(Html.fromHtml(text));
    }

    // Destroying the ad releases it and its listener, which hold this screen.
    @Override
    protected void onDestroy() {
        // Null here means the screen opened offline and loadNativeAd never ran.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }


    private void showNativeAd(NativeAd nativeAd) {
        // Drops any previous view binding for this ad, so the registration at the end applies to
        // the new view only.
        nativeAd.unregisterView();

        // Add the Ad view into the ad container.
        LinearLayout nativeAdContainer = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(Guide_Line_Expiration_Activity.this);
        // Inflate the Ad view.
        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.native_fb_twofifthy, nativeAdContainer, false);
        // The view was inflated unattached so that it takes the container's layout parameters.
        // Because it is added here, a second successful load would stack a second ad view.
        nativeAdContainer.addView(adView);

        // Add the AdChoicesView
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(Guide_Line_Expiration_Activity.this, nativeAd, true);
        // Inserting at index 0 keeps the AdChoices control first among the container's children.
        adChoicesContainer.addView(adChoicesView, 0);

        // Create native UI using the ad metadata.
        ImageView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        // These are looked up inside adView, so the ids must belong to the ad layout; a null
        // result makes the calls below throw.
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE keeps the button's space reserved when the ad has no call to action, so the
        // layout does not shift.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only these two views trigger the ad's click; the other text fields are display only.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        //Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

}
