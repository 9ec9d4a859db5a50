/*
 * Robolectric tests of the detector screen. A magnetometer is registered with the sensor manager
 * before the activity is built, and read pushes x, y, z samples to every listener on it. The tests
 * expect the strength and axis texts, the progress bar value and drawable, vibration and the beep
 * to follow each sample. They also expect the sound icon and the saved alarm setting to follow the
 * toggle, and the menu to send share and rating intents.
 */
package com.landevex.real.metal.detector;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Vibrator;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final SensorManager sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
    private final Sensor magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
    private MainActivity activity;

    @Before
    public void open() {
        // Stands in for the device's decoder, so that MediaPlayer.create finds raw/beep1.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // The sensor has to exist before setup, so that the activity finds a magnetometer when it
        // registers its listener.
        shadowOf(sensorManager).addSensor(magnetometer);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void read(float x, float y, float z) {
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(magnetometer).setValues(new float[]{x, y, z}).setTimestamp(1).build());
    }

    private static int shownResource(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void readingShowsStrengthAxesAndBar() {
        // The strength is the vector length, sqrt(30² + 40² + 0²) = 50. It is shown as "50 µ" and
        // used as the bar progress, while each axis is shown as a whole number.
        read(30, 40, 0);
        assertEquals("50 µ", ((TextView) activity.findViewById(R.id.value)).getText().toString());
        assertEquals("30", ((TextView) activity.findViewById(R.id.x_value)).getText().toString());
        assertEquals("40", ((TextView) activity.findViewById(R.id.y_value)).getText().toString());
        assertEquals("0", ((TextView) activity.findViewById(R.id.z_value)).getText().toString());
        assertEquals(50, activity.progressBar.getProgress());
    }

    @Test
    public void barColourAndVibrationFollowTheRangesAtTheirEdges() {
        // Each reading is checked against the drawable expected for it. Since 149 gives yellow and
        // 149.5 gives red, the red range starts above 149 and at or below 149.5.
        float[] readings = {20, 35, 70, 75, 90, 149, 149.5f};
        int[] drawables = {R.drawable.blueprogress, R.drawable.skyprogreesbar,
                R.drawable.secondary_progress_design, R.drawable.grayprogress, R.drawable.pinkprogress,
                R.drawable.yellow, R.drawable.red};
        for (int i = 0; i < readings.length; i++) {
            read(readings[i], 0, 0);
            assertEquals("at " + readings[i], drawables[i],
                    shadowOf(activity.progressBar.getProgressDrawable()).getCreatedFromResId());
        }

        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        // 150 starts a repeating pattern: wait 0, vibrate 4000 ms, pause 200 ms, vibrate 4000 ms.
        // Dropping back to 149 must cancel it.
        read(150, 0, 0);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertArrayEquals(new long[]{0, 4000, 200, 4000}, shadowOf(vibrator).getPattern());
        read(149, 0, 0);
        assertTrue(shadowOf(vibrator).isCancelled());
    }

    @Test
    public void beepsInsideABandOnlyWhileTheAlarmIsOn() {
        // 40 produces no beep, so mediaPlayer stays null. 36 lies in a beeping band, so it creates
        // and starts the player.
        read(40, 0, 0);
        assertNull(activity.mediaPlayer);
        read(36, 0, 0);
        assertTrue(activity.mediaPlayer.isPlaying());

        // With the alarm saved as off, a reading of 91 must not create a new player, and the same
        // object reference confirms nothing was replaced.
        new SharedPreference(activity).saveAlaram(false);
        Object beep = activity.mediaPlayer;
        read(91, 0, 0);
        assertSame(beep, activity.mediaPlayer);
    }

    @Test
    public void soundToggleSavesTheAlarmAndSwapsTheIcon() {
        ImageView sound = activity.findViewById(R.id.img_sound);
        // The icon starts as sound on because nothing is saved yet, and getAlaram defaults to
        // true.
        assertEquals(R.drawable.soundon, shownResource(sound));

        sound.performClick();
        assertEquals(R.drawable.soundoff, shownResource(sound));
        assertFalse(new SharedPreference(app).getAlaram());
        // A second activity reads the saved value, which shows the toggle is stored in preferences
        // rather than held only in the first activity.
        MainActivity reopened = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(R.drawable.soundoff, shownResource(reopened.findViewById(R.id.img_sound)));

        sound.performClick();
        assertEquals(R.drawable.soundon, shownResource(sound));
        assertTrue(new SharedPreference(app).getAlaram());
        // Turning the sound back on must leave a playing beep, even though no reading arrived in
        // this test.
        assertTrue(activity.mediaPlayer.isPlaying());
    }

    @Test
    public void menuSharesTheAppAndOpensTheRatingPage() {
        // Each menu click is followed straight away by reading its started intent, so the share
        // intent and the rating intent are each checked against their own click.
        shadowOf(activity).clickMenuItem(R.id.share_app);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("Hey check out my app at: https://play.google.com/store/apps/developer?id=detector",
                share.getStringExtra(Intent.EXTRA_TEXT));

        shadowOf(activity).clickMenuItem(R.id.rate_us);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https", rate.getData().getScheme());
        assertEquals("https://play.google.com/store/apps/developer?id=detector", rate.getDataString());
    }
}
