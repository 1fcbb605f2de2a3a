/*
 * Shows a scrollable, styled help page on why spin or coin links are missing on some days and,
 * when a connection is detected, adds one Audience Network native ad. onCreate starts loadNativeAd
 * and fills the text. The SDK's onAdLoaded callback hands the ad to showNativeAd for binding.
 * onDestroy releases the shared nativeAd field, which is null if no request was made.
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

public class Guide_Line_Spin_Activity extends Activity {

    TextView guideText;
    private NativeAd nativeAd;
    private void loadNativeAd() {

        // The placement id is read from stored preferences under this screen's key, with the given
        // default when it is unset.
        String FbNativeAdId= PreferenceHelper.data_store_getString(getApplicationContext(),"FBADSNATIVE2","");
        nativeAd = new NativeAd(this,FbNativeAdId);

        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // loadNativeAd reassigns the field each time, so any ad from an older request
                // fails this check.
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
        // The request is asynchronous; results come back through the listener.
        nativeAd.loadAd();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spin_line_guide);

        final boolean isNetworkConnecting = ConnectivityUtils.isInternetOn(this);

        // When offline, no ad is requested and the ad containers stay empty.
        if(isNetworkConnecting) {

            loadNativeAd();
        }

        // This must come after setContentView; the id has to exist in that layout or the next call
        // throws.
        guideText=findViewById(R.id.Guide_Line_Spins_txtview);
        guideText.setMovementMethod(new ScrollingMovementMethod());
        // The heading uses colour and bold tags, and the br tags give the line breaks once the
        // string is parsed as HTML.
        String text="<font color='#e79718'><b>Why some days links, Tips, spin, coin, spin and coin both links are not available?</b></font><br><br>";
        text+="<b>Answer:</b><br><br>Actually all listed links are collected from different public sources of tips, mostly links shared by Coin Master, so, its depends on Coin Master to provide spin, coin or spin and coin both tips link.";
        text+="<br><br>Some days spin, coin or spin and coin both link not provided, so it not updated in app to give you more tips and links.";

        guideText.setText(Html.fromHtml(text));

    }

    // Destroying the ad releases it and its listener, which hold this screen.
    @Override
    protected void onDestroy() {
        // Null when the screen opened offline and no ad was created.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }


    private void showNativeAd(NativeAd nativeAd) {
        // Releases any earlier binding before the fresh view is registered.
        nativeAd.unregisterView();

        // Add the Ad view into the ad container.
        LinearLayout nativeAdContainer = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(Guide_Line_Spin_Activity.this);
        // Inflate the Ad view.
        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.native_fb_twofifthy, nativeAdContainer, false);
        // The view was inflated unattached so it takes the container's layout parameters; another
        // successful load would append a second view.
        nativeAdContainer.addView(adView);

        // Add the AdChoicesView
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(Guide_Line_Spin_Activity.this, nativeAd, true);
        adChoicesContainer.addView(adChoicesView, 0);

        // Create native UI using the ad metadata.
        ImageView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        // These ids are searched within adView, so they must exist in the ad layout or later calls
        // throw.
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
        // INVISIBLE keeps the button's space in the layout when the ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the button respond as ad clicks.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        //Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

}
