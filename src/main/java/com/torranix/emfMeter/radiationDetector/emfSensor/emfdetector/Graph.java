/*
 * Shows the magnetic field strength on a gauge plus two text readouts, using the same beep band
 * and banner thresholds as the digital screen. onResume registers with the default magnetometer
 * and onPause unregisters, so onSensorChanged, which does all the work, runs only while the screen
 * is visible. Each event is reduced to one magnitude: the gauge and the large text get its
 * whole-number part, the small text gets a third of it, and the beep and banner follow fixed
 * bands. onCreate builds the formatter and player that these callbacks rely on.
 */
package com.torranix.emfMeter.radiationDetector.emfSensor.emfdetector;

import android.content.Intent;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.github.anastr.speedviewlib.ProgressiveGauge;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class Graph extends AppCompatActivity implements SensorEventListener {

    private AdView adView;

    private final String TAG = "Graph";
    MediaPlayer beepPlayer;

    int [] beep={R.raw.beep};

    private SensorManager sensorManager;
    public static DecimalFormat DECIMAL_FORMATTER;
    ProgressiveGauge speedometer;
    TextView value;
    TextView valueSmall;
    TextView banner_txt;


    private float currentDegree = 0f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_graph);


        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView = findViewById(R.id.adView);
        adView.loadAd(adRequest);
        

        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        speedometer = findViewById(R.id.awesomeSpeedometer);
        banner_txt = findViewById(R.id.banner_txt);
        value = findViewById(R.id.value);
        valueSmall = findViewById(R.id.value_small);


        beepPlayer = MediaPlayer.create(this, beep[0]);


        DecimalFormatSymbols symbol = new DecimalFormatSymbols(Locale.US);
        symbol.setDecimalSeparator('.');
        // US symbols with a '.' separator keep the decimal point the same on any locale. With
        // "#.00", 0.4 prints as ".40".
        DECIMAL_FORMATTER = new DecimalFormat("#.00", symbol);



    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {

            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            double magnitude = Math.sqrt(x * x + y * y + z * z);

            // Both branches below replace this text. The small readout ends up showing either the
            // missing-sensor note or a third of the magnitude.
            valueSmall.setText(DECIMAL_FORMATTER.format((magnitude/2)));


            // A magnitude under 1 truncates to 0 and is treated as no sensor. For 87.6 the else
            // branch shows "29.20".
            if ((int)magnitude == 0){
                valueSmall.setText("Sensor Not Found!");
                valueSmall.setTextColor(Color.parseColor("#1a1a1a"));
                valueSmall.setTextSize(15f);
            }
            else {

                valueSmall.setText(DECIMAL_FORMATTER.format((magnitude/3)));
                valueSmall.setTextSize(25f);

            }

            int wholeMagnitude = (int)magnitude;

            String magnitudeText = String.valueOf(wholeMagnitude);

            // String.valueOf(int) never returns null, so this block runs on every event. Of the
            // two color calls the second one wins, which leaves the text white.
            if (magnitudeText != null) {
                value.setTextColor(Color.parseColor("#1a1a1a"));
                value.setTextSize(40f);
                value.setTextColor(Color.WHITE);


                // For a magnitude of 87.6 this shows "87 " followed by the _45_0 string resource.
                value.setText(magnitudeText + " " + getResources().getString(R.string._45_0));

            }

            long magLong = (long)magnitude;


            // The pivot is the view's centre (0.5 of its own width and height). The rotation runs
            // from the last stored magnitude to the new one.
            RotateAnimation rotateAnimation = new RotateAnimation(currentDegree, (float) magnitude,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                    0.5f);


            rotateAnimation.setDuration(210);

            rotateAnimation.setFillAfter(true);

            currentDegree = (float) magnitude;


            // Same beep band as the digital screen: the beep is on for 70 < magnitude < 140, the
            // player is released at 60 or below and at 140 or above, and nothing changes in
            // between.
            if (magnitude > 70 && magnitude < 140) {
                if(beepPlayer == null){
                    beepPlayer = MediaPlayer.create(this, beep[0]);
                }
                beepPlayer.start(); }

            if ((magnitude <= 60) || (magnitude >= 140)){
                if(beepPlayer != null){
                    beepPlayer.stop();
                    // a stopped player can't start again, so it is rebuilt on the next beep
                    beepPlayer.release();
                    beepPlayer = null;
                }
            }

            // A reading above 60 and up to 70 matches no branch, so the banner keeps its previous
            // text.
            if (magnitude < 45) {
                banner_txt.setText(getResources().getString(R.string.no_potential_camera_detected));
            }
            else if(magnitude >= 45 && magnitude <=60) {
                banner_txt.setText("WEAK EMF DETECTED");
            }
            else if(magnitude > 70 && magnitude <=120) {
                banner_txt.setText("POTENTIAL EMF DETECTED");
            }

            else if(magnitude > 120 && magnitude <=140) {
                banner_txt.setText("HIGH POTENTIAL EMF DETECTED");
            }
            else if(magnitude > 140) {
                banner_txt.setText("EXTREMELY HIGH EMF DETECTED");
            }

            // The gauge gets the truncated raw magnitude, not the divided value shown in the small
            // text. For 87.6 it moves to 87.
            speedometer.speedTo(magLong);
        }

    }


    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD),
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    protected void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skipped when a reading outside the beep band has already released the player and cleared
        // the field.
        if (beepPlayer != null) {
            beepPlayer.release();
        }
    }

    private void layoutTransition() {
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(Graph.this,EMF.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        layoutTransition();
        finish();
    }
}
