/*
 * Starting screen of the app. It loads a banner ad and an interstitial ad; the interstitial shows
 * as soon as it loads. The start button opens MainActivity, passing through the interstitial first
 * when one is ready. Other buttons open a privacy page and store pages. Pressing back shows a
 * dialog built in onCreate, whose buttons open more store pages or exit through the interstitial.
 */
package com.landevex.real.metal.detector;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class DashBoard extends AppCompatActivity implements View.OnClickListener {

    /**
     * These buttons live in the exit dialog's layout, not in the activity's layout.
     */
    Button always_on_display, speedometer, more_apps, exit;
    Dialog dialog;

    ImageView btn_start, btn_privacy, btn_moreApps;

    private AdView mAdView;

    /**
     * Shared by the auto-show listener, the start button and the exit button. Each of the last two
     * replaces the listener when it shows an ad.
     */
    InterstitialAd mInterstitialAd;


    /**
     * Starts an asynchronous load. The result arrives through whichever AdListener is set on
     * mInterstitialAd at that moment.
     */
    private void request_new_intestitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mInterstitialAd.loadAd(adRequest);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_board);

        // The dialog is created once here and only shown later by onBackPressed, so its buttons
        // can be wired up during onCreate.
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);

        // The lookup goes through dialog.findViewById because these ids belong to custom_dialog.
        // Looking them up on the activity would find nothing.
        always_on_display = dialog.findViewById(R.id.instal_alwaysondisplay);
        speedometer = dialog.findViewById(R.id.install_speedometer);
        more_apps = dialog.findViewById(R.id.more_apps_dialog);
        exit = dialog.findViewById(R.id.exit_dialog);

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

        btn_start = findViewById(R.id.btn_start);
        btn_privacy = findViewById(R.id.btn_privacy);
        btn_moreApps = findViewById(R.id.btn_moreApps);

        //interstitial ads
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial));
        request_new_intestitial();
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Shows the interstitial as soon as a load completes. While this listener is in
                // place, every successful load pops up an ad without any user action.
                if (mInterstitialAd.isLoaded()) {
                    Log.i("ADDS", "INTERTITIAL ADDS LOADED");
                    mInterstitialAd.show();
                }

            }

            @Override
            public void onAdOpened() {
                Log.i("ADDS", "add opened");
            }

            @Override
            public void onAdFailedToLoad(int errorcode) {
                Log.i("ADDS", "INTERTITIAL ADDS failed");
            }
        });


        always_on_display.setOnClickListener(this);
        speedometer.setOnClickListener(this);
        more_apps.setOnClickListener(this);
        exit.setOnClickListener(this);


        btn_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When an ad is ready, it is shown and MainActivity opens only after the ad
                // closes. Otherwise MainActivity opens at once and a fresh load is requested for
                // the next time.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    // This replaces the listener set in onCreate. After this point, loaded ads no
                    // longer show themselves, and closing an ad starts MainActivity.
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            Intent intent = new Intent(DashBoard.this, MainActivity.class);
                            startActivity(intent);
                        }
                    });
                } else {
                    Intent intent = new Intent(DashBoard.this, MainActivity.class);
                    startActivity(intent);
                    request_new_intestitial();
                }

            }
        });

        btn_privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(Intent.ACTION_VIEW);
                in.setData(Uri.parse("https://apps-studio.example/privacy-policy.html"));
                startActivity(in);
            }
        });


        btn_moreApps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.landevex.real.metal.detector");
                Intent like = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(like);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The first three cases open store pages in a viewer through ACTION_VIEW. The exit case
        // dismisses the dialog and finishes the activity, after any ready interstitial has closed.
        switch (view.getId()) {

            case R.id.instal_alwaysondisplay:
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.sampleapps.amoled.alwaysondisplay");
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                break;

            case R.id.install_speedometer:
                Uri uri1 = Uri.parse("https://play.google.com/store/apps/details?id=com.exampleapps.gps.speedometer.odometer.offline");
                startActivity(new Intent(Intent.ACTION_VIEW, uri1));
                break;

            case R.id.more_apps_dialog:
                Uri uri2 = Uri.parse("https://play.google.com/store/search?q=exampleapps&hl=en");
                startActivity(new Intent(Intent.ACTION_VIEW, uri2));
                break;

            case R.id.exit_dialog:
                // If no ad is loaded, the dialog is dismissed and the activity finishes at once,
                // with no new ad request.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            dialog.dismiss();
                            finish();
                        }
                    });
                } else {
                    dialog.dismiss();
                    finish();
                }
                break;
        }
    }

    /**
     * super is not called, so back never leaves this screen by itself. The activity finishes only
     * through the dialog's exit button.
     */
    @Override
    public void onBackPressed() {
        dialog.show();
    }
}
