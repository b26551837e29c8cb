/*
 * Home screen with two buttons that open the EMF and Tips screens, showing an interstitial ad on
 * every second press. A press counter is read from shared preferences in onCreate and written back
 * with commit on each press, so the cycle continues across launches and both buttons share it. The
 * interstitial object is built in onCreate, and a fresh ad is requested in every onStart, so a
 * returning user has a new ad ready. If no ad has loaded when one is due, the press navigates
 * straight away. Back opens the Back screen.
 */
package com.torranix.emfMeter.radiationDetector.emfSensor.emfdetector;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.torranix.emfMeter.radiationDetector.emfSensor.emfdetector.Ads.NativeLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Dashboard extends AppCompatActivity {
    private ImageView emfBtn, tipsBtn;
    private FrameLayout nativemain;
    private Intent intent;

    private InterstitialAd mInterstitialAd;

    /**
     * Counts presses since the last ad turn; starting from the default 0, it alternates between 0
     * and 1.
     */
    int clickPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        SharedPreferences pref = getSharedPreferences("YOUR_PREF_NAME", Context.MODE_PRIVATE);
        // A missing key gives 0, so the first press after install does not show an ad.
        clickPosition = pref.getInt("SNOW_DENSITY", 0); // 0 is the default value.

        Log.e("adclick",String.valueOf(clickPosition));

        emfBtn = findViewById(R.id.emfBtn);
        tipsBtn = findViewById(R.id.tipsBtn);
        nativemain = findViewById(R.id.nativemain);
        // Passes the nativemain frame, the native_button layout and the native_ads unit string to
        // NativeLayout.refreshAd.
        new NativeLayout().refreshAd(Dashboard.this,R.layout.native_button,nativemain,getResources().getString(R.string.native_ads));

        // Must run before onStart, which calls loadAd on the object created here.
        loadInterstitial();

        emfBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Worked cycle: from a stored 0, the first press stores 1 and opens EMF directly;
                // the second press finds 1, stores 0 and takes the ad path.
                if(clickPosition ==1)
                {
                    clickPosition = 0;

                    SharedPreferences pref = getSharedPreferences("YOUR_PREF_NAME", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor= pref.edit();
                    editor.putInt("SNOW_DENSITY", clickPosition);
                    // commit writes synchronously, so the stored count matches the field before
                    // any screen opens.
                    editor.commit();

                    if (mInterstitialAd != null && mInterstitialAd.isLoaded())
                    {
                        mInterstitialAd.show();
                        // The listener is attached after show, and EMF opens only once the ad is
                        // closed.
                        mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                intent = new Intent(Dashboard.this, EMF.class);
                                startActivity(intent);
                            }
                        });
                    } else {
                        // No ad is ready, so this ad turn passes with the counter already reset
                        // and EMF opens at once.
                        intent = new Intent(Dashboard.this, EMF.class);
                        startActivity(intent);
                    }
                }else
                    {

                    clickPosition= clickPosition + 1;

                    SharedPreferences pref = getSharedPreferences("YOUR_PREF_NAME", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor= pref.edit();
                    editor.putInt("SNOW_DENSITY", clickPosition);
                    editor.commit();

                    Log.e("adclick",String.valueOf(clickPosition));

                    intent = new Intent(Dashboard.this, EMF.class);
                    startActivity(intent);
                }
            }
        });
        tipsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // This counter is the same one the EMF button uses, so a press on either button
                // advances the shared cycle.
                if(clickPosition ==1)
                {
                    clickPosition = 0;
                    SharedPreferences pref = getSharedPreferences("YOUR_PREF_NAME", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor= pref.edit();
                    editor.putInt("SNOW_DENSITY", clickPosition);
                    editor.commit();

                    if (mInterstitialAd != null && mInterstitialAd.isLoaded())
                    {
                        mInterstitialAd.show();
                        // Tips opens from onAdClosed, after the ad is dismissed.
                        mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                intent = new Intent(Dashboard.this, Tips.class);
                                startActivity(intent);
                            }
                        });
                    } else {
                        intent = new Intent(Dashboard.this, Tips.class);
                        startActivity(intent);
                    }
                }else{
                    clickPosition= clickPosition + 1;

                    SharedPreferences pref = getSharedPreferences("YOUR_PREF_NAME", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor= pref.edit();
                    editor.putInt("SNOW_DENSITY", clickPosition);
                    editor.commit();

                    Log.e("adclick",String.valueOf(clickPosition));


                    intent = new Intent(Dashboard.this, Tips.class);
                    startActivity(intent);
                }

            }
        });


    }
    /**
     * Only creates the interstitial and sets its unit id; the load request is made in onStart.
     */
    private void loadInterstitial()
    {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstitial_id));
    }

    @Override
    protected void onStart() {
        super.onStart();
        AdRequest adRequest = new AdRequest.Builder().build();
        // Requests a new interstitial each time the activity becomes visible again, for example
        // after returning from EMF or Tips.
        mInterstitialAd.loadAd(adRequest);
    }

    private void layoutTransition() {
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so Dashboard stays and the Back screen opens on top
        // of it with a slide transition.
        Intent intent = new Intent(this, Back.class);
        startActivity(intent);
        layoutTransition();
    }
}
