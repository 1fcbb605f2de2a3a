/*
 * Shows a scrollable, styled help page on why a link may report its reward as already collected
 * and, when a connection is detected, adds one Audience Network native ad. onCreate, placed after
 * the ad helpers here, starts loadNativeAd before it sets the text. The SDK's onAdLoaded callback
 * then passes the ad to showNativeAd. The nativeAd field ties loading, display and onDestroy
 * together and stays null if no request was made.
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

public class Guide_Line_Receive_Link_Activity extends Activity {
    TextView guideText;
    private NativeAd nativeAd;
    private void loadNativeAd() {

        // The placement id is read from stored preferences under this screen's key, with the given
        // default when it is unset.
        String FbNativeAdId= PreferenceHelper.data_store_getString(getApplicationContext(),"FBADSNATIVE5","");
        // A new ad replaces the field on each call, and the onAdLoaded identity check depends on
        // that to ignore stale ads.
        nativeAd = new NativeAd(this, FbNativeAdId);

        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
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

            // Load failures are ignored, so the ad containers simply stay empty.
            @Override
            public void onError(Ad ad, AdError adError) {

            }
        });
        // This is asynchronous; onCreate does not wait for the ad.
        nativeAd.loadAd();

    }


    private void showNativeAd(NativeAd nativeAd) {
        // Clears any earlier binding before the new view is registered at the end.
        nativeAd.unregisterView();

        // Add the Ad view into the ad container.
        LinearLayout nativeAdContainer = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(Guide_Line_Receive_Link_Activity.this);
        // Inflate the Ad view.
        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.native_fb_twofifthy, nativeAdContainer, false);
        // The view was inflated without attaching, so it gets the container's layout parameters;
        // each successful load appends one more view here.
        nativeAdContainer.addView(adView);

        // Add the AdChoicesView
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(Guide_Line_Receive_Link_Activity.this, nativeAd, true);
        // Index 0 puts the AdChoices control before other children.
        adChoicesContainer.addView(adChoicesView, 0);

        // Create native UI using the ad metadata.
        ImageView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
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
        // INVISIBLE, unlike GONE, keeps the button's space when there is no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        // Only the title and the button register ad clicks.
        clickableViews.add(nativeAdCallToAction);

        //Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_line_guide);

        final boolean isNetworkConnecting = ConnectivityUtils.isInternetOn(this);

        // When offline, nativeAd stays null and no ad space is filled.
        if(isNetworkConnecting) {

            loadNativeAd();
        }



        guideText=findViewById(R.id.Guide_Line_text_eCoint);
        guideText.setMovementMethod(new ScrollingMovementMethod());
        // The HTML fragments are concatenated into one string. Colour and bold tags style the
        // heading, and br tags supply the line breaks.
        String text="<font color='#e79718'><b>Why link not work and showing</b></font><br><br>";
        text+="You already received the gift from this link? ";
        text+="<br><br><b>\u25B6 Answer</b><br>";
        text+="Links collected from different fb pages and listed at app. Mostly there are limited Tips links given in different places, So if you already follow some fb page and clicked link from there and collected rewards tips. In such cases it may possible, your Tips links already used message.";
        text+="<br>";

        // Html.fromHtml converts the tags into styled spans instead of showing markup.
        guideText.setText(Html.fromHtml(text));


    }

    // Destroying the ad releases it and its listener, which hold this screen.
    @Override
    protected void onDestroy() {
        // Null here means loadNativeAd never ran because the screen opened offline.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }
}
