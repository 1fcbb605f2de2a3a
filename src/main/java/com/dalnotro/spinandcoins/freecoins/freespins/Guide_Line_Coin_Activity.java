/*
 * Shows a scrollable, styled help page on how to protect a village and, when a connection is
 * detected, adds one native ad from the Audience Network SDK. onCreate builds the page and starts
 * loadNativeAd. The SDK later calls the listener's onAdLoaded, which hands the ad to showNativeAd
 * to inflate and bind. The nativeAd field links these steps and onDestroy, and it stays null when
 * no request was made.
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

public class Guide_Line_Coin_Activity extends Activity {

    TextView guideText;
    private NativeAd nativeAd;
    private void loadNativeAd() {

        String FbNativeAdId= PreferenceHelper.data_store_getString(getApplicationContext(),"FBADSNATIVE1","");
        // Replacing the field here is what makes the identity check in onAdLoaded reject any ad
        // object from an earlier request.
        nativeAd = new NativeAd(this,FbNativeAdId);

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

            // A failed load is ignored, so nothing is added to the ad containers.
            @Override
            public void onError(Ad ad, AdError adError) {

            }
        });
        // The request runs asynchronously, so onCreate goes on and the guide text appears before
        // any ad.
        nativeAd.loadAd();

    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coin_line_guide);

        // load native ads

        final boolean isNetworkConnecting = ConnectivityUtils.isInternetOn(this);

        // When offline, no ad is created, nativeAd stays null and the ad containers stay empty for
        // this screen's lifetime.
        if(isNetworkConnecting) {

            loadNativeAd();
        }



        guideText=findViewById(R.id.Guide_Line_GetCoins_txtview);
        guideText.setMovementMethod(new ScrollingMovementMethod());
        String text="<font color='#e79718'><b>How to protect your village coin master game?</b></font><br><br>";
        text+="<b>Answer:</b> There are two ways to protect your village from Attacks in Coin master game.";
        text+="<br><br><font color='#e79718'><b>\u25B6 Protect village from attacks by using shields</b></font><br>";
        text+="Protect village by using shields, when a player attacks your village the shield will protect your tips items automatically and break in the process.";
        text+="<br><br><font color='#e79718'><b>\u25B6 Protect village from attacks by hatching the Rhino pet links</b></font><br>";
        text+="Protect village by hatching the Rhino pet links. When you do not have any shields, the Rhino will have a certain percentage chance of blocking the tips attack.";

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
        // Clears any earlier view binding for this ad before registerViewForInteraction binds it
        // to the newly inflated view.
        nativeAd.unregisterView();

        // Add the Ad view into the ad container.
        LinearLayout nativeAdContainer = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(Guide_Line_Coin_Activity.this);
        // Inflate the Ad view.
        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.native_fb_twofifthy, nativeAdContainer, false);
        // Inflating against the container with attachToRoot false gives the view the container's
        // layout parameters; this call attaches it. Each successful load appends another view
        // rather than replacing the last.
        nativeAdContainer.addView(adView);

        // Add the AdChoicesView
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(Guide_Line_Coin_Activity.this, nativeAd, true);
        // Index 0 places the AdChoices control ahead of any child already in that container.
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
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the call-to-action button act as ad clicks; the body, social context
        // and sponsored label do not.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

    //Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

}
