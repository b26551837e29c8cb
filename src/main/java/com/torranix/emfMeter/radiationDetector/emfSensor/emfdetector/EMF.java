/*
 * Hub screen with four image buttons that open the Analog, Digital, Graph and Caliberationn
 * screens, plus a banner ad and an interstitial ad. The buttons share one click counter, held in
 * clickPosition and mirrored in private SharedPreferences, so every second tap across all buttons
 * goes through the interstitial before its target opens. loadInterstitial creates the ad object in
 * onCreate, and onStart requests an ad for it, so a fresh request is made each time this screen
 * becomes visible again. A Timer also posts a one-pixel scroll nudge to the UI thread every 1.5
 * seconds until onDestroy cancels it.
 */
package com.torranix.emfMeter.radiationDetector.emfSensor.emfdetector;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Timer;
import java.util.TimerTask;

public class EMF extends AppCompatActivity {

    private ImageView analogBtn;
    private ImageView digitalBtn;
    private ImageView calibBtn;
    private ScrollView scroll;
    private AdView adView;
    private InterstitialAd mInterstitialAd;

    private ImageView graphBtn;
    /**
     * Mirrors the stored counter. It is read from preferences only in onCreate and written back on
     * every tap, so the field and the stored value stay equal. Starting from the default 0, the
     * taps here only ever store 0 or 1.
     */
    int clickPosition;
    /**
     * Shared by all four buttons. Each tap or ad-close callback overwrites it just before starting
     * its activity.
     */
    private Intent intent;
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emf);

        // stored click counter; every second tap shows the interstitial first
        SharedPreferences prefs = getSharedPreferences("YOUR_PREF_NAME" , MODE_PRIVATE);
        clickPosition = prefs.getInt("SNOW_DENSITY",0);
        Log.e("adclick", String.valueOf(clickPosition));



        analogBtn = findViewById(R.id.analogBtn);
        digitalBtn = findViewById(R.id.digitalBtn);
        graphBtn = findViewById(R.id.graphBtn);
        calibBtn = findViewById(R.id.calibBtn);

        loadInterstitial();
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView = findViewById(R.id.adView);
        // The banner is requested once per creation of this screen. Unlike the interstitial, it is
        // not requested again in onStart.
        adView.loadAd(adRequest);

        analogBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    // Trace: with the counter at 0, a tap opens Analog at once and stores 1. The
                    // next tap on any button finds 1, stores 0 and goes through the interstitial,
                    // and then the cycle repeats.
                    if (clickPosition ==1) {

                    clickPosition=0;
                    SharedPreferences.Editor editor = getSharedPreferences("YOUR_PREF_NAME", MODE_PRIVATE).edit();
                    editor.putInt("SNOW_DENSITY", clickPosition);
                    // commit writes to disk before returning, so the reset is stored before the ad
                    // or the next screen appears.
                    editor.commit();



                    // If no ad has loaded yet, the screen opens directly. Because the counter was
                    // already reset, this turn passes without an ad.
                    if (mInterstitialAd != null && mInterstitialAd.isLoaded()){
                        mInterstitialAd.show();
                        // The listener is attached right after show(), and the target screen
                        // starts only from onAdClosed, so it opens once the user dismisses the ad.
                        // Each button installs its own listener, which replaces any listener set
                        // by an earlier tap.
                        mInterstitialAd.setAdListener(new AdListener(){
                            @Override
                            public void onAdClosed() {

                                super.onAdClosed();
                                intent = new Intent(EMF.this,Analog.class);
                                startActivity(intent);

                            }

                        });
                    } else {
                        intent = new Intent(EMF.this,Analog.class);
                        startActivity(intent);

                    }
                } else {
                        // Moves the counter from 0 to 1, so the next tap on any of the four
                        // buttons is the one that tries to show an ad.
                        clickPosition++;
                        SharedPreferences.Editor editor = getSharedPreferences("YOUR_PREF_NAME", MODE_PRIVATE).edit();
                        editor.putInt("SNOW_DENSITY", clickPosition);
                        editor.commit();
                        Log.e("adclick", String.valueOf(clickPosition));

                        intent = new Intent(EMF.this,Analog.class);
                        startActivity(intent);

                    }
            }
        });

        digitalBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uses the same counter and ad flow as the analog button, leading to Digital.
                if (clickPosition ==1) {

                    clickPosition=0;
                    SharedPreferences.Editor editor = getSharedPreferences("YOUR_PREF_NAME", MODE_PRIVATE).edit();
                    editor.putInt("SNOW_DENSITY", clickPosition);
                    editor.commit();



                    if (mInterstitialAd != null && mInterstitialAd.isLoaded()){
                        mInterstitialAd.show();
                        mInterstitialAd.setAdListener(new AdListener(){
                            @Override
                            public void onAdClosed() {

                                super.onAdClosed();
                                intent = new Intent(EMF.this,Digital.class);
                                startActivity(intent);

                            }

                        });
                    }else {
                        intent = new Intent(EMF.this,Digital.class);
                        startActivity(intent);
                    }

                } else {
                    clickPosition++;
                    SharedPreferences.Editor editor = getSharedPreferences("YOUR_PREF_NAME", MODE_PRIVATE).edit();
                    editor.putInt("SNOW_DENSITY", clickPosition);
                    editor.commit();
                    Log.e("adclick", String.valueOf(clickPosition));

                    intent = new Intent(EMF.this,Digital.class);
                    startActivity(intent);


                }
            }
        });

        graphBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uses the same counter and ad flow, leading to Graph.
                if (clickPosition ==1) {

                    clickPosition=0;
                    SharedPreferences.Editor editor = getSharedPreferences("YOUR_PREF_NAME", MODE_PRIVATE).edit();
                    editor.putInt("SNOW_DENSITY", clickPosition);
                    editor.commit();



                    if (mInterstitialAd != null && mInterstitialAd.isLoaded()){
                        mInterstitialAd.show();
                        mInterstitialAd.setAdListener(new AdListener(){
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                intent = new Intent(EMF.this,Graph.class);
                                startActivity(intent);

                            }
                        });
                    }else {
                        intent = new Intent(EMF.this,Graph.class);
                        startActivity(intent);
                    }

                } else {
                    clickPosition++;
                    SharedPreferences.Editor editor = getSharedPreferences("YOUR_PREF_NAME", MODE_PRIVATE).edit();
                    editor.putInt("SNOW_DENSITY", clickPosition);
                    editor.commit();
                    Log.e("adclick", String.valueOf(clickPosition));

                    intent = new Intent(EMF.this,Graph.class);
                    startActivity(intent);


                }
            }
        });

        calibBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uses the same counter and ad flow, leading to Caliberationn.
                if (clickPosition ==1) {

                    clickPosition=0;
                    SharedPreferences.Editor editor = getSharedPreferences("YOUR_PREF_NAME", MODE_PRIVATE).edit();
                    editor.putInt("SNOW_DENSITY", clickPosition);
                    editor.commit();



                    if (mInterstitialAd != null && mInterstitialAd.isLoaded()){
                        mInterstitialAd.show();
                        mInterstitialAd.setAdListener(new AdListener(){
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                intent = new Intent(EMF.this,Caliberationn.class);
                                startActivity(intent);

                            }
                        });
                    }else {
                        intent = new Intent(EMF.this,Caliberationn.class);
                        startActivity(intent);
                    }

                } else {
                    clickPosition++;
                    SharedPreferences.Editor editor = getSharedPreferences("YOUR_PREF_NAME", MODE_PRIVATE).edit();
                    editor.putInt("SNOW_DENSITY", clickPosition);
                    editor.commit();
                    Log.e("adclick", String.valueOf(clickPosition));

                    intent = new Intent(EMF.this,Caliberationn.class);
                    startActivity(intent);


                }
            }
        });



        scroll = findViewById(R.id.scroll);
        // Timer runs its task on its own background thread, first at once and then every 1500 ms.
        // Android views must be touched on the main thread, which is why the scroll work is posted
        // with runOnUiThread.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Moves the content up one pixel and then straight back down.
                        scroll.scrollBy(0, -1);
                        scroll.scrollBy(0,1);
                    }
                });
            }
        },0, 1500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // the timer thread would otherwise outlive this screen and keep it in memory
        timer.cancel();
    }

    private void layoutTransition() {
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(EMF.this,Dashboard.class);
        // brings back the Dashboard underneath instead of stacking a second one
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        layoutTransition();
        finish();
    }

    private void loadInterstitial() {

        // Only creates the ad object and sets its unit id from resources. The actual request is
        // made in onStart, which runs after onCreate, so mInterstitialAd is already set there.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstitial_id));
    }
    @Override
    protected void onStart() {
        super.onStart();
        AdRequest adRequest = new AdRequest.Builder().build();
        // Runs on every return to this screen, for example when Digital or Graph come back here on
        // back. A shown interstitial cannot be shown again, so this new request gives the next
        // ad-eligible tap something to display.
        mInterstitialAd.loadAd(adRequest);
    }
}
