/*
 * Shows magnetometer readings as a rotating needle, a number, a small graph and a banner, and
 * beeps inside a band of field strengths. onResume registers the activity for magnetic field
 * events and onPause unregisters it, so onSensorChanged runs only while the screen is in the
 * foreground. Each event computes the field's magnitude once and redraws every view from that one
 * value. currentDegree keeps the needle's angle so that the next rotation starts where the last
 * one ended. The beep player is created in onCreate, released and rebuilt as readings leave and
 * re-enter the band, and released in onDestroy.
 */
package com.torranix.emfMeter.radiationDetector.emfSensor.emfdetector;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class Analog extends AppCompatActivity implements SensorEventListener {
    /**
     * The angle the needle was last rotated to; RotateAnimation needs it as its start angle,
     * otherwise each reading would swing the needle from zero.
     */
    private float currentDegree = 0.0f;
    ImageView image_needle;
    int[] beep = {R.raw.beep};
    /**
     * Static, so one formatter is shared by all instances and reassigned by every onCreate; the
     * pattern gives two decimals and no forced leading digit.
     */
    public static DecimalFormat DECIMAL_FORMATTER;
    private TextView tv_value, tv_small_text, tv_banner_text;
    private AdView adView;
    MediaPlayer beepPlayer;
    GraphView graph;
    LineGraphSeries<DataPoint> series;
    private final String TAG = "Analog";
    private SensorManager sensorManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_analog);
        AdRequest adRequest = new AdRequest.Builder()
                // Optionally populate the ad request builder.
                .build();
        adView = findViewById(R.id.adView);
        adView.loadAd(adRequest);

        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        graph = findViewById(R.id.graph);
        image_needle = findViewById(R.id.image_needle);
        tv_value = findViewById(R.id.value);
        Typeface myTypeface = Typeface.createFromAsset(getAssets(), "dottext.ttf");
        tv_value.setTypeface(myTypeface);

        tv_small_text = findViewById(R.id.value_small);
        tv_banner_text = findViewById(R.id.banner_txt);
        //media play
        // MediaPlayer.create returns null on failure, so onSensorChanged checks for null before
        // playing.
        beepPlayer = MediaPlayer.create(this, beep[0]);

        // US symbols with '.' as the separator keep the decimal point fixed whatever the device
        // locale is.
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
            // Euclidean length of the field vector in microtesla; with x=30, y=40 and z=0 it is
            // 50.
            double magnitude = Math.sqrt(x * x + y * y + z * z);
            // Plots the y and z components alternately over five points, so the line zig-zags
            // between the two values of this one reading.
            series = new LineGraphSeries<DataPoint>(new DataPoint[]{
                    new DataPoint(0, y),
                    new DataPoint(1, z),
                    new DataPoint(2, y),
                    new DataPoint(3, z),
                    new DataPoint(4, y)

            });
            // the previous reading's series goes, so the graph does not grow with every reading
            graph.removeAllSeries();
            graph.addSeries(series);
            // Truncates toward zero, so 49.9 shows as 49, and anything under 1 becomes 0, which is
            // treated as no sensor data.
            int wholeMagnitude = (int) magnitude;
            tv_small_text.setText(DECIMAL_FORMATTER.format(magnitude / 2));
            if (wholeMagnitude == 0) {
                tv_small_text.setText("Sensor Not Found!");
                tv_small_text.setTextColor(Color.parseColor("#d78928"));
                tv_small_text.setTextSize(15);
                tv_value.setTextColor(Color.WHITE);

            } else {
                // Shows a third of the magnitude, so 50 shows as "16.67"; the "#" drops the
                // leading zero, so 1.0 shows as ".33".
                tv_small_text.setText(DECIMAL_FORMATTER.format(magnitude / 3));
                tv_value.setTextColor(Color.WHITE);
                tv_small_text.setTextSize(25);
            }

            String magnitudeText = String.valueOf(wholeMagnitude);
            if (magnitudeText != null) {
                tv_value.setTextColor(Color.WHITE);
                tv_value.setTextSize(40);
                tv_value.setTextColor(Color.WHITE);
                tv_value.setText(magnitudeText + " " + getResources().getString(R.string._45_0));
            }

            // The magnitude is used directly as degrees, so 50 turns the needle to 50 degrees
            // about the image's centre (0.5, 0.5 relative to itself).
            float newDegree = (float) magnitude;

            RotateAnimation ra = new RotateAnimation(currentDegree, newDegree,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF,
                    0.5f);

            ra.setDuration(210);

            // Keeps the needle at the end angle after the 210 ms animation instead of letting it
            // snap back.
            ra.setFillAfter(true);

            image_needle.startAnimation(ra);
            currentDegree = newDegree;
            // The beep starts only for magnitudes strictly between 70 and 140; readings above 60
            // and up to 70 neither start nor stop it, so the player keeps its current state there.
            if (magnitude > 70 && magnitude < 140) {
                if (beepPlayer == null) {
                    beepPlayer = MediaPlayer.create(this, beep[0]);
                }
                beepPlayer.start();
            }
            // At 60 or below, and at 140 or above, any running beep is stopped.
            if (magnitude <= 60 || magnitude >= 140) {
                if (beepPlayer != null) {
                    beepPlayer.stop();
                    // a stopped player can't start again, so it is rebuilt on the next beep
                    beepPlayer.release();
                    beepPlayer = null;
                }
            }
            // Banner bands are under 45, 45 to 60, above 70 to 120, above 120 to 140, and above
            // 140; a reading above 60 and up to 70 matches none, so the banner keeps its previous
            // text.
            if (magnitude < 45) {
                tv_banner_text.setText(getResources().getString(R.string.no_potential_camera_detected));
            } else if (magnitude >= 45 && magnitude <= 60) {
                tv_banner_text.setText("WEAK EMF DETECTED");
            } else if (magnitude > 70 && magnitude <= 120) {
                tv_banner_text.setText("POTENTIAL EMF DETECTED");
            } else if (magnitude > 120 && magnitude <= 140) {
                tv_banner_text.setText("HIGH POTENTIAL EMF DETECTED");
            } else if (magnitude > 140) {
                tv_banner_text.setText("EXTREMELY HIGH EMF DETECTED");
            }
        }
    }
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Uses the device's default magnetic field sensor at the normal delay rate.
        sensorManager.registerListener(this,
                sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD),
                SensorManager.SENSOR_DELAY_NORMAL);
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Stops sensor callbacks while the activity is not in the foreground.
        sensorManager.unregisterListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (beepPlayer != null) {
            // Frees the player's native resources; it is null here if the last reading had already
            // stopped and released it.
            beepPlayer.release();
        }
    }

    private void layoutTransition() {
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // CLEAR_TOP with SINGLE_TOP brings an existing EMF instance forward and closes the
        // activities above it, rather than stacking a new one.
        startActivity(new Intent(this, EMF.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        // Must come right after startActivity to replace the default transition with a slide.
        layoutTransition();
        finish();
    }
}
