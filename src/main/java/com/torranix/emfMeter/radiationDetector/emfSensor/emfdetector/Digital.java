/*
 * Shows the live magnetic field strength as digital text. onResume registers this screen with the
 * default magnetometer and onPause unregisters it, so onSensorChanged runs only while the screen
 * is in the foreground. Each reading is reduced to one magnitude, which drives three outputs: the
 * number in txtProgress, a beep within one band, and a banner label picked by fixed thresholds.
 * onCreate must run first, because it builds the formatter, the player and the sensor manager that
 * the callbacks use.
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
import android.os.Handler;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.torranix.emfMeter.radiationDetector.emfSensor.emfdetector.Ads.NativeLayout;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class Digital extends AppCompatActivity implements SensorEventListener  {
    MediaPlayer beepPlayer;


    private TextView txtProgress;
    private TextView tv_banner_text;
    private int pStatus = 0;
    private Handler handler = new Handler();
    private SensorManager sensorManager;
    private float currentDegree = 0F;
    public static DecimalFormat DECIMAL_FORMATTER;
    /**
     * Holds a single raw sound resource. Only index 0 is read, both at creation and when the
     * player is rebuilt after a stop.
     */
    int [] beep={R.raw.beep};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_digital);

        FrameLayout nativemain=findViewById(R.id.nativemain);
        NativeLayout nativeLayout=new NativeLayout();
        // Hands this screen, the native_button layout, the nativemain container and the native_ads
        // string to NativeLayout.refreshAd.
        nativeLayout.refreshAd(Digital.this,R.layout.native_button,nativemain,getResources().getString(R.string.native_ads));

        txtProgress=findViewById(R.id.txtProgress);
        tv_banner_text = findViewById(R.id.banner_txt);

        // The dottext.ttf asset must exist in assets, because createFromAsset fails during screen
        // creation if it is missing.
        Typeface type = Typeface.createFromAsset(getAssets(),"dottext.ttf");
        txtProgress.setTypeface(type);
        tv_banner_text.setTypeface(type);






        beepPlayer = MediaPlayer.create(this, beep[0]);


        // US symbols with an explicit '.' separator keep the output the same on every device
        // locale. With the "#.00" pattern the integer part is optional, so 0.5 prints as ".50".
        DecimalFormatSymbols symbol = new DecimalFormatSymbols(Locale.US);
        symbol.setDecimalSeparator('.');

        DECIMAL_FORMATTER = new DecimalFormat("#.00",symbol);
        sensorManager=(SensorManager)getSystemService(SENSOR_SERVICE);



    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if (sensorEvent.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {

            float x = sensorEvent.values[0];
            float y = sensorEvent.values[1];
            float z = sensorEvent.values[2];
            // This is the Euclidean length of the three axis readings, which Android reports in
            // microtesla. For x=30, y=40, z=0 it is 50: the text shows "25.00" after halving, and
            // the banner reads WEAK.
            double magnitude = Math.sqrt(x * x + y * y + z * z);

            txtProgress.setText(DECIMAL_FORMATTER.format((magnitude/2)));
            txtProgress.setTextSize(45f);
            txtProgress.setTextColor(Color.parseColor("#f4f3ef"));
            currentDegree = (float) magnitude;

            // The beep sounds only when 70 < magnitude < 140. The player is recreated here if a
            // low or high reading released it earlier.
            if (magnitude > 70 && magnitude < 140) {
                if(beepPlayer == null){
                    beepPlayer = MediaPlayer.create(this, beep[0]);
                }
                beepPlayer.start(); }

            // Between 60 and 70 neither beep branch runs, so the player stays in whatever state
            // the last reading left it.
            if ((magnitude <= 60) || (magnitude >= 140)){
                if(beepPlayer != null){
                    beepPlayer.stop();
                    // a stopped player can't start again, so it is rebuilt on the next beep
                    beepPlayer.release();
                    beepPlayer = null;
                }
            }

            // The thresholds test the full magnitude, not the halved value on screen. A reading
            // above 60 and up to 70 matches no branch, so the banner keeps its previous text.
            if (magnitude < 45) {
                tv_banner_text.setText("NO NEED TO WORRY");
            }
            else if(magnitude >= 45 && magnitude <=60) {
                tv_banner_text.setText("WEAK");
            }
            else if(magnitude > 70 && magnitude <=120) {
                tv_banner_text.setText("POTENTIAL");
            }

            else if(magnitude > 120 && magnitude <=140) {
                tv_banner_text.setText("HIGH POTENTIAL");
            }
            else if(magnitude > 140) {
                tv_banner_text.setText("EXTREMELY HIGH");
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD),SensorManager.SENSOR_DELAY_NORMAL);


    }

    @Override
    protected void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // If a reading outside the beep band already released the player, the field is null and
        // this step is skipped.
        if (beepPlayer != null) {
            beepPlayer.release();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }

    private void layoutTransition() {
        // Uses the platform slide animations. It must be called right after startActivity or
        // finish so that it applies to that transition.
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    /**
     * Back always returns to EMF explicitly, bringing back the EMF screen underneath, and finishes
     * this screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(Digital.this,EMF.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        layoutTransition();
        finish();
    }
}
