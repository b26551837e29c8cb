/*
 * Exit prompt with two buttons. Yes ends this activity and every one below it in the task through
 * finishAffinity. No finishes only this one, so the screen underneath shows again.
 */
package com.torranix.emfMeter.radiationDetector.emfSensor.emfdetector;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Exit screen opened by back on Dashboard. Yes closes the app, Dashboard underneath included; no
 * returns to Dashboard.
 */
public class Back extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back);

        findViewById(R.id.yesBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishAffinity();
            }
        });
        findViewById(R.id.noBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts nothing; returning depends on the activity below still running, which the
                // exit-screen test checks.
                finish();
            }
        });
    }
}
