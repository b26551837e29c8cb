/*
 * Static screen that only inflates activity_tips; back uses the default handling, which finishes
 * it.
 */
package com.torranix.emfMeter.radiationDetector.emfSensor.emfdetector;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Tips on measuring EMF. Back returns to Dashboard, which stays underneath.
 */
public class Tips extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tips);
    }
}
