/*
 * Robolectric tests that launch the dashboard through the package's launcher intent and check its
 * ad requests, its start button, its link buttons and its exit dialog. Each test gets a fresh
 * dashboard from launch. Link checks go through assertOpens, which clicks a view and reads the
 * next activity the shadow recorded as started.
 */
package com.landevex.real.metal.detector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DashBoardTest {

    private Intent launch;
    private DashBoard dashBoard;

    @Before
    public void launch() {
        Application app = RuntimeEnvironment.getApplication();
        launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        dashBoard = Robolectric.buildActivity(DashBoard.class, launch).setup().get();
    }

    /**
     * Each call consumes one recorded intent, so consecutive calls pair each click with its own
     * view intent. If a click starts nothing, intent is null and the test fails with a
     * NullPointerException rather than an assertion message.
     */
    private void assertOpens(View button, String url) {
        button.performClick();
        Intent intent = shadowOf(dashBoard).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }

    @Test
    public void launcherOpensTheDashboardWhichRequestsItsAds() {
        // Checks that the launcher entry resolves to DashBoard and that both the banner and the
        // interstitial ad have started loading once setup finishes.
        assertEquals(DashBoard.class.getName(), launch.getComponent().getClassName());
        assertTrue(((AdView) dashBoard.findViewById(R.id.adView)).isLoading());
        assertTrue(dashBoard.mInterstitialAd.isLoading());
        assertEquals(View.VISIBLE, dashBoard.btn_start.getVisibility());
    }

    @Test
    public void startWithNoAdLoadedOpensTheDetectorAtOnce() {
        // With no interstitial loaded yet, the click must go straight to MainActivity and leave a
        // new ad load in progress.
        dashBoard.btn_start.performClick();
        Intent next = shadowOf(dashBoard).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(dashBoard.mInterstitialAd.isLoading());
    }

    @Test
    public void privacyAndMoreAppsOpenTheirPages() {
        assertOpens(dashBoard.btn_privacy, "https://apps-studio.example/privacy-policy.html");
        assertOpens(dashBoard.btn_moreApps,
                "https://play.google.com/store/apps/details?id=com.landevex.real.metal.detector");
    }

    @Test
    public void backShowsTheExitDialogWhoseButtonsOpenTheStoreAndExit() {
        dashBoard.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The back press must show the dialog without finishing. The activity finishes only
        // through the dialog's exit button, which also dismisses the dialog.
        assertFalse(dashBoard.isFinishing());

        assertOpens(dialog.findViewById(R.id.instal_alwaysondisplay),
                "https://play.google.com/store/apps/details?id=com.sampleapps.amoled.alwaysondisplay");
        assertOpens(dialog.findViewById(R.id.install_speedometer),
                "https://play.google.com/store/apps/details?id=com.exampleapps.gps.speedometer.odometer.offline");
        assertOpens(dialog.findViewById(R.id.more_apps_dialog),
                "https://play.google.com/store/search?q=exampleapps&hl=en");

        dialog.findViewById(R.id.exit_dialog).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(dashBoard.isFinishing());
    }
}
