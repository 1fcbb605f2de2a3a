/*
 * Shows a short styled page about daily coin and spin links and, when a connection is detected,
 * adds one Audience Network native ad. onCreate starts loadNativeAd and sets the text. The SDK's
 * onAdLoaded callback passes the ad to showNativeAd for binding. The nativeAd field is shared with
 * onDestroy, which releases it, and stays null if no request was made.
 */
package com.dalnotro.spinandcoins.freecoins.freespins;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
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

public class Guide_line_Unlimited_Activity extends Activity {
    TextView guideText;
    private NativeAd nativeAd;
    private void loadNativeAd() {

        // The placement id is read from stored preferences under this screen's key, with the given
        // default when nothing is stored.
        String FbNativeAdId= PreferenceHelper.data_store_getString(getApplicationContext(),"FBADSNATIVE4","");
        // The field is replaced on each call, which lets the onAdLoaded identity check discard
        // older ads.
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

            @Override
            public void onError(Ad ad, AdError adError) {

            }
        });
        // The request is asynchronous; the outcome arrives through the listener.
        nativeAd.loadAd();

    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acrivity_unlimited_line_guide);


        final boolean isNetworkConnecting = ConnectivityUtils.isInternetOn(this);

        // When offline, nativeAd stays null and the ad area is left empty.
        if(isNetworkConnecting) {

            loadNativeAd();
        }


        guideText=findViewById(R.id.Guide_Line_DailyLink_textview);
        // This is replaced after setText below. LinkMovementMethod also scrolls, and it
        // additionally makes any link spans in the text clickable.
        guideText.setMovementMethod(new ScrollingMovementMethod());
        // The tags style the heading and break lines once Html.fromHtml parses the string.
        String text="<font color='#e79718'><b>Free Links Coin Spin Daily</b></font><br><br>";
        text+="Please Keep visiting this app and you will receive daily Links Tips for Coin and Spin";
        text+="<br><br>";

        guideText.setText(Html.fromHtml(text));
        guideText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    // Destroying the ad releases it and its listener, which hold this screen.
    @Override
    protected void onDestroy() {
        // Null means the screen opened offline and no ad was created.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    private void showNativeAd(NativeAd nativeAd) {
        // Drops any earlier view binding before the new one is registered.
        nativeAd.unregisterView();

        // Add the Ad view into the ad container.
        LinearLayout nativeAdContainer = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(Guide_line_Unlimited_Activity.this);
        // Inflate the Ad view.
        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.native_fb_twofifthy, nativeAdContainer, false);
        // The view was inflated unattached so it takes the container's layout parameters; each
        // successful load appends another view.
        nativeAdContainer.addView(adView);

        // Add the AdChoicesView
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(Guide_line_Unlimited_Activity.this, nativeAd, true);
        // Index 0 makes the AdChoices control the first child.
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
        // INVISIBLE keeps the button's space when there is no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        // Only the title and the button trigger the ad's click.
        clickableViews.add(nativeAdCallToAction);

        //Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

}
