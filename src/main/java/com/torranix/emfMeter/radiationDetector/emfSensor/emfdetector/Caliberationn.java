/*
 * Shows the magnetic field's magnitude on a speedometer gauge, as a number and as a smaller
 * derived value, sets a banner by strength and beeps inside a band of strengths. The activity
 * receives magnetic field events only between onResume and onPause. Each event computes the
 * magnitude once, and every view is updated from that value. The beep player is created in
 * onCreate, released when a reading leaves the beep band, created again when one re-enters, and
 * released in onDestroy. Back returns to the EMF screen.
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
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.github.anastr.speedviewlib.AwesomeSpeedometer;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class Caliberationn extends AppCompatActivity implements SensorEventListener {
    TextView value, valueSmall, banner_txt;
    int[] beep = {R.raw.beep};
    private AdView adView;
    private SensorManager sensorManager;
    private float currentDegree = 0.0f;
    AwesomeSpeedometer speedometer;
    MediaPlayer beepPlayer;
    /**
     * Static, so one formatter is shared and replaced by each onCreate of this class; Analog keeps
     * its own.
     */
    public static DecimalFormat DECIMAL_FORMATTER;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_caliberationn);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView = findViewById(R.id.adView);
        adView.loadAd(adRequest);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        speedometer = findViewById(R.id.awesomeSpeedometer);
        banner_txt = findViewById(R.id.banner_txt);
        value = findViewById(R.id.value);
        valueSmall = findViewById(R.id.value_small);
        //media play
        // MediaPlayer.create returns null on failure, which the playback step checks for.
        beepPlayer = MediaPlayer.create(this, beep[0]);

        // US symbols with '.' as the separator keep the decimal point the same on any device
        // locale.
        DecimalFormatSymbols symbol = new DecimalFormatSymbols(Locale.US);
        symbol.setDecimalSeparator('.');

        DECIMAL_FORMATTER = new DecimalFormat("#.00", symbol);

    }
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            // Euclidean length of the three axes in microtesla; x=60, y=80 and z=0 give 100.
            double magnitude = Math.sqrt(x * x + y * y + z * z);

            valueSmall.setText(DECIMAL_FORMATTER.format(magnitude / 2));

            // Truncates toward zero; readings under 1 become 0 and are reported as no sensor.
            int wholeMagnitude = (int) magnitude;

            if (wholeMagnitude == 0) {
                valueSmall.setText("Sensor Not Found!");
                valueSmall.setTextColor(Color.WHITE);
                valueSmall.setTextSize(15);

            } else {
                // Shows a third of the magnitude, so 100 gives "33.33"; the "#.00" pattern has no
                // forced leading zero, so 1.5 gives ".50".
                valueSmall.setText(DECIMAL_FORMATTER.format(magnitude / 3));
                valueSmall.setTextSize(25);
            }
            String magnitudeText = String.valueOf(wholeMagnitude);
            if (magnitudeText != null) {
                value.setTextColor(Color.WHITE);
                value.setTextSize(40);
                value.setTextColor(Color.RED);
                value.setText(magnitudeText + " " + getResources().getString(R.string._45_0));
            }

            float newDegree = (float) magnitude;

            RotateAnimation ra = new RotateAnimation(currentDegree, newDegree,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF,
                    0.5f);

            ra.setDuration(210);
            ra.setFillAfter(true);
            currentDegree = newDegree;

            // The gauge takes a whole number, so 100.9 moves it to 100.
            long magLong = (long) magnitude;

            // A reading of 100 plays the beep, since the band is strictly between 70 and 140;
            // above 60 and up to 70 the player is left as it was.
            if (magnitude > 70 && magnitude < 140) {
                if (beepPlayer == null) {
                    beepPlayer = MediaPlayer.create(this, beep[0]);
                }
                beepPlayer.start();
            }
            if (magnitude <= 60 || magnitude >= 140) {
                if (beepPlayer != null) {
                    beepPlayer.stop();
                    // a stopped player can't start again, so it is rebuilt on the next beep
                    beepPlayer.release();
                    beepPlayer = null;
                }
            }
            // With 100 the banner reads "POTENTIAL EMF DETECTED"; readings above 60 and up to 70
            // match no branch and keep the previous text.
            if (magnitude < 45) {
                banner_txt.setText(getResources().getString(R.string.no_potential_camera_detected));
            } else if (magnitude >= 45 && magnitude <= 60) {
                banner_txt.setText("WEAK EMF DETECTED");
            } else if (magnitude > 70 && magnitude <= 120) {
                banner_txt.setText("POTENTIAL EMF DETECTED");
            } else if (magnitude > 120 && magnitude <= 140) {
                banner_txt.setText("HIGH POTENTIAL EMF DETECTED");
            } else if (magnitude > 140) {
                banner_txt.setText("EXTREMELY HIGH EMF DETECTED");
            }

            // Moves the gauge only after the texts and the beep have been updated for the same
            // reading.
            speedometer.speedTo(magLong);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // No events arrive until this registration runs; it uses the default magnetic field sensor
        // at the normal rate.
        sensorManager.registerListener(this,
                sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD),
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Without this the listener would keep receiving events after the screen is left.
        sensorManager.unregisterListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is null here when the last reading had already stopped and released it.
        if (beepPlayer != null) {
            beepPlayer.release();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }


    private void layoutTransition() {
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Returns to the EMF screen underneath and finishes this activity.
        startActivity(new Intent(this, EMF.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        // The slide animation has to be set right after startActivity to take effect.
        layoutTransition();
        finish();
    }
}
