/*
 * Robolectric tests that drive screens by click and back press and check which activity each one
 * starts, with what flags, and the tap counter kept in shared preferences. tap() clicks a view and
 * reads the next recorded start. When the click goes through an interstitial, nothing is recorded
 * yet, so it idles the main looper to run the posted onAdClosed that starts the screen. The tests
 * expect the counter to alternate between 1 and 0, with a tap that finds it at 1 going through an
 * interstitial while one is loaded.
 */
package com.torranix.emfMeter.radiationDetector.emfSensor.emfdetector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Home, menu, tips and exit screens, the shared tap counter and the interstitial between screens. */
@RunWith(RobolectricTestRunner.class)
public class AppFlowTest {

    /**
     * -1 means the screens have not yet written the counter.
     */
    private static int counter() {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences("YOUR_PREF_NAME", Context.MODE_PRIVATE).getInt("SNOW_DENSITY", -1);
    }

    /** Taps the view and returns the screen that opens, once any interstitial is closed. */
    private static Class<?> tap(Activity activity, int id, boolean throughInterstitial) {
        activity.findViewById(id).performClick();
        Intent direct = shadowOf(activity).getNextStartedActivity();
        // Checks the route: a direct tap records a start at once, and an interstitial tap records
        // none until its close callback runs.
        assertEquals(throughInterstitial, direct == null);
        if (direct != null) {
            return classOf(direct);
        }
        // Runs the interstitial's posted close callback, which is what starts the next screen.
        shadowOf(Looper.getMainLooper()).idle();
        return classOf(shadowOf(activity).getNextStartedActivity());
    }

    private static Class<?> classOf(Intent intent) {
        try {
            // A class that fails to load fails the test rather than yielding null.
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void dashboardShowsNativeAdAndOpensMenuThenTipsThroughInterstitial() {
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        FrameLayout nativemain = dashboard.findViewById(R.id.nativemain);
        // By the time setup() returns, the posted native-ad callback has already run, because the
        // frame holds its one child.
        assertEquals(1, nativemain.getChildCount());
        assertEquals("Stand-in native ad", ((TextView) nativemain.findViewById(R.id.ad_headline)).getText().toString());

        assertEquals(EMF.class, tap(dashboard, R.id.emfBtn, false));
        // Counter unset, so this tap opens EMF directly and writes 1. The next tap finds 1, goes
        // through the interstitial and writes 0.
        assertEquals(1, counter());
        assertEquals(Tips.class, tap(dashboard, R.id.tipsBtn, true));
        assertEquals(0, counter());
    }

    @Test
    public void menuOpensFourMetersWithCounterCarriedOverFromPreferences() {
        // Seeds the counter at 1, so the menu's first tap is an ad turn.
        RuntimeEnvironment.getApplication().getSharedPreferences("YOUR_PREF_NAME", Context.MODE_PRIVATE)
                .edit().putInt("SNOW_DENSITY", 1).commit();
        EMF emf = Robolectric.buildActivity(EMF.class).setup().get();

        assertEquals(Analog.class, tap(emf, R.id.analogBtn, true));
        assertEquals(0, counter());
        assertEquals(Digital.class, tap(emf, R.id.digitalBtn, false));
        assertEquals(1, counter());
        // the interstitial is used up until the menu starts again, so this ad turn opens directly
        assertEquals(Graph.class, tap(emf, R.id.graphBtn, false));
        assertEquals(0, counter());
        // The counter was 0, so this tap is direct and writes 1 again.
        assertEquals(Caliberationn.class, tap(emf, R.id.calibBtn, false));
        assertEquals(1, counter());
    }

    @Test
    public void tipsScreenShowsTheTipsAndBackLeavesIt() {
        Tips tips = Robolectric.buildActivity(Tips.class).setup().get();
        ViewGroup content = tips.findViewById(android.R.id.content);
        // Reaches the text by position, as the first child of the layout's root, so this depends
        // on the structure of activity_tips.
        TextView text = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals(tips.getString(R.string.tips_text), text.getText().toString());
        // Tips keeps AppCompatActivity's back handling, which finishes the activity.
        tips.onBackPressed();
        assertTrue(tips.isFinishing());
    }

    @Test
    public void backOnMenuReturnsHomeAndBackOnHomeOpensExitScreen() throws InterruptedException {
        // Snapshots the live threads, so only threads started by the menu are counted below.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<EMF> menu = Robolectric.buildActivity(EMF.class).setup();
        List<Thread> timers = new ArrayList<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Timer- is the default prefix java.util.Timer gives its thread, which picks out the
            // menu's timer.
            if (!before.contains(thread) && thread.getName().startsWith("Timer-")) {
                timers.add(thread);
            }
        }
        // Setup must start exactly one timer; a second would show a timer leaking across lifecycle
        // calls.
        assertEquals(1, timers.size());
        EMF emf = menu.get();
        emf.onBackPressed();
        Intent home = shadowOf(emf).getNextStartedActivity();
        assertEquals(Dashboard.class, classOf(home));
        // the home screen underneath is brought back, not stacked a second time
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, home.getFlags());
        assertTrue(emf.isFinishing());
        // the menu's scroll timer ends with the screen
        menu.pause().stop().destroy();
        // The join has a timeout, so a timer that is never cancelled fails the assertion below
        // instead of hanging the test.
        timers.get(0).join(2000);
        assertFalse(timers.get(0).isAlive());

        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        dashboard.onBackPressed();
        assertEquals(Back.class, classOf(shadowOf(dashboard).getNextStartedActivity()));
        // Home stays alive under the exit screen, so No on that screen can return to it.
        assertFalse(dashboard.isFinishing());
    }

    @Test
    public void exitScreenYesAndNoBothLeaveIt() {
        Back yes = Robolectric.buildActivity(Back.class).setup().get();
        yes.findViewById(R.id.yesBtn).performClick();
        // finishAffinity marks this activity as finishing, as finish would.
        assertTrue(yes.isFinishing());

        Back no = Robolectric.buildActivity(Back.class).setup().get();
        no.findViewById(R.id.noBtn).performClick();
        assertTrue(no.isFinishing());
        assertNull(shadowOf(no).getNextStartedActivity());
    }
}
