/*
 * Robolectric tests that register a magnetometer with the shadow SensorManager, push readings to
 * the listeners the meter screens register, and check texts, needle rotation, graph series, gauge
 * speed, beep and back navigation. The expected figures follow the vector's magnitude. For
 * example, (30, 40, 0) gives 50 µT; Analog and Graph show a third of it, 16.67, and Digital shows
 * half, 25.00. A reading of magnitude 0.5 is expected to show as no sensor.
 */
package com.torranix.emfMeter.radiationDetector.emfSensor.emfdetector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;

/** The four meter screens: a magnetometer reading in, the texts, needle, graph and gauges out. */
@RunWith(RobolectricTestRunner.class)
public class MeterTest {
    private SensorManager sensorManager;
    /**
     * Added to the shadow manager in setUp, before any screen is built, so the screens can find it
     * and register for it.
     */
    private Sensor magnetometer;

    @Before
    public void setUp() {
        // the host's media player knows no data source until told; the beep then plays
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
        sensorManager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        shadowOf(sensorManager).addSensor(magnetometer);
    }

    private void read(float x, float y, float z) {
        // The shadow manager calls every registered listener directly, so the assertions can
        // follow the call at once.
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(magnetometer).setValues(new float[] {x, y, z}).setTimestamp(1).setAccuracy(3).build());
    }

    /**
     * Throws ClassCastException if the id is not a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void analogTurnsNeedleAndShowsReadingGraphAndBanner() {
        Analog analog = Robolectric.buildActivity(Analog.class).setup().get();
        // Magnitude sqrt(30² + 40²) = 50.
        read(30f, 40f, 0f);

        assertEquals("50 µT", text(analog, R.id.value));
        assertEquals("16.67", text(analog, R.id.value_small));
        assertEquals("WEAK EMF DETECTED", text(analog, R.id.banner_txt));
        assertEquals(1, analog.graph.getSeries().size());
        // The highest point is 40, the largest of the three components, not the magnitude 50.
        // After the next read it is 20, the largest of (0, 20, 10).
        assertEquals(40.0, analog.series.getHighestValueY(), 0.001);

        Animation needle = analog.image_needle.getAnimation();
        Transformation end = new Transformation();
        needle.initialize(160, 160, 160, 160);
        // The call at 0 starts the animation's clock; the call at 1000 ms reads its end state,
        // provided the animation lasts no longer than that.
        needle.getTransformation(0, end);
        needle.getTransformation(1000, end);
        float[] m = new float[9];
        end.getMatrix().getValues(m);
        // For a rotation about any pivot, skewY is sin θ and scaleX is cos θ, so atan2 recovers θ:
        // 50 degrees for the 50 µT reading.
        assertEquals(50.0, Math.toDegrees(Math.atan2(m[Matrix.MSKEW_Y], m[Matrix.MSCALE_X])), 0.01);

        // the graph shows the latest reading only, rather than piling one series on another
        read(0f, 20f, 10f);
        assertEquals(1, analog.graph.getSeries().size());
        assertEquals(20.0, analog.graph.getSeries().get(0).getHighestValueY(), 0.001);
    }

    @Test
    public void digitalShowsHalfTheReadingAndTheNativeAd() {
        Digital digital = Robolectric.buildActivity(Digital.class).setup().get();
        read(30f, 40f, 0f);

        // Half of 50, with two decimals.
        assertEquals("25.00", text(digital, R.id.txtProgress));
        // Digital shows the short form of the WEAK EMF DETECTED banner that the other screens show
        // for the same reading.
        assertEquals("WEAK", text(digital, R.id.banner_txt));
        FrameLayout nativemain = digital.findViewById(R.id.nativemain);
        // Open is the call-to-action the loader supplies, so this shows the native ad reached
        // Digital's frame.
        assertEquals("Open", ((TextView) nativemain.findViewById(R.id.ad_call_to_action)).getText().toString());
    }

    @Test
    public void gaugeAndSpeedometerMoveToTheWholeNumber() {
        Graph graph = Robolectric.buildActivity(Graph.class).setup().get();
        read(30f, 40f, 0.5f);
        // (30, 40, 0.5) has magnitude about 50.0025; the gauge lands on exactly 50.
        assertEquals(50f, graph.speedometer.getSpeed(), 0f);
        assertEquals("50 µT", text(graph, R.id.value));
        assertEquals("16.67", text(graph, R.id.value_small));
        assertEquals("WEAK EMF DETECTED", text(graph, R.id.banner_txt));

        Caliberationn speedometer = Robolectric.buildActivity(Caliberationn.class).setup().get();
        read(0f, 0f, 99.9f);
        // 99.9 goes to 99, so the whole number comes from truncation, not rounding.
        assertEquals(99f, speedometer.speedometer.getSpeed(), 0f);
        assertEquals("99 µT", text(speedometer, R.id.value));
        assertEquals("POTENTIAL EMF DETECTED", text(speedometer, R.id.banner_txt));
    }

    @Test
    public void levelBandsAndMissingSensorOnEveryScreen() {
        // magnitude, banner of Analog, Graph and Caliberationn, word of Digital
        Object[][] bands = {
                {10f, "NO POTENTIAL EMF DETECTED", "NO NEED TO WORRY"},
                {65f, "NO POTENTIAL EMF DETECTED", "NO NEED TO WORRY"}, // 60 to 70 keeps the last
                {100f, "POTENTIAL EMF DETECTED", "POTENTIAL"},
                {130f, "HIGH POTENTIAL EMF DETECTED", "HIGH POTENTIAL"},
                {150f, "EXTREMELY HIGH EMF DETECTED", "EXTREMELY HIGH"},
        };
        // Each magnitude is sent on the y axis alone, so it equals the y value. Row order matters:
        // the 65 row expects what the 10 row left, so reordering the rows changes its expectation.
        for (Class<? extends Activity> screen : List.of(Analog.class, Graph.class, Caliberationn.class, Digital.class)) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
            Activity activity = controller.get();
            for (Object[] band : bands) {
                read(0f, (float) band[0], 0f);
                String banner = screen == Digital.class ? (String) band[2] : (String) band[1];
                assertEquals(screen.getSimpleName() + " " + band[0], banner, text(activity, R.id.banner_txt));
            }
            if (screen != Digital.class) {
                // Magnitude 0.5, expected to read as no sensor and 0 µT.
                read(0.3f, 0.4f, 0f);
                assertEquals("Sensor Not Found!", text(activity, R.id.value_small));
                assertEquals("0 µT", text(activity, R.id.value));
            }
            // Pauses before building the next screen, because the shadow manager sends each
            // reading to every listener still registered.
            controller.pause();
        }
    }

    @Test
    public void beepPlaysOnlyBetween70And140() {
        Digital digital = Robolectric.buildActivity(Digital.class).setup().get();
        read(0f, 70f, 0f);
        // At exactly 70 the player stays silent, so the lower bound is exclusive; 100 is inside
        // the range.
        assertFalse(digital.beepPlayer.isPlaying());
        read(0f, 100f, 0f);
        assertTrue(digital.beepPlayer.isPlaying());
    }

    @Test
    public void backOnEveryMeterReturnsToMenu() {
        for (Class<? extends Activity> screen : List.of(Analog.class, Digital.class, Graph.class, Caliberationn.class)) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            // Each meter overrides back to start EMF, rather than only finishing.
            activity.onBackPressed();
            Intent menu = shadowOf(activity).getNextStartedActivity();
            assertEquals(EMF.class.getName(), menu.getComponent().getClassName());
            // the menu underneath is brought back, not stacked a second time
            assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, menu.getFlags());
            // The meter finishes as well, so it does not remain under the menu.
            assertTrue(activity.isFinishing());
        }
    }
}
