/*
 * Magnetic-field reader. While the screen is resumed it listens to the magnetometer and computes
 * the field magnitude as the length of the x, y, z vector. It shows the magnitude and the three
 * axes as whole numbers and colours and fills a progress bar by range. It vibrates at high
 * readings and beeps inside narrow bands when the saved sound setting is on. The sound icon flips
 * that saved setting, using the static state field to know the direction of the next tap.
 */
package com.landevex.real.metal.detector;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class MainActivity extends AppCompatActivity implements SensorEventListener {

    private SensorManager sensorManager;
    private TextView value, xvalue, yvalue, zvalue;
    /**
     * Static and replaced on every onCreate. onSensorChanged needs it already set, which holds
     * because listening only starts in onResume.
     */
    public static DecimalFormat DECIMAL_FORMATTER;
    ProgressBar progressBar;
    /**
     * Holds the most recent magnitude and is overwritten by every magnetometer event.
     */
    double magnitude;
    Toolbar toolbar;
    Vibrator v;
    ImageView sound;
    SharedPreference sharedPreference;

    boolean music = false;
    /**
     * At most one player is kept. AudioPlay and the sound toggle release the old player before
     * creating a new one, and onDestroy releases the last.
     */
    MediaPlayer mediaPlayer;
    /**
     * Static, so it outlives activity recreation; onCreate sets it from the saved setting. 1 means
     * the next tap turns sound on; 0 means the next tap turns it off.
     */
    static int state;

    InterstitialAd mInterstitialAd;


    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);


        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial));
        request_new_intestitial();


        sharedPreference = new SharedPreference(this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        sound = findViewById(R.id.img_sound);


        value = findViewById(R.id.value);
        xvalue = findViewById(R.id.x_value);
        yvalue = findViewById(R.id.y_value);
        zvalue = findViewById(R.id.z_value);

        progressBar = findViewById(R.id.progress_limit);

        // Readings are cast to int for the bar, so any magnitude of 200 or more shows a full bar.
        progressBar.setMax(200);

        // Brings the icon and the next-tap direction into line with the saved setting, so the
        // first tap after a restart flips the stored value.
        if (sharedPreference.getAlaram()) {
            sound.setImageResource(R.drawable.soundon);
            state = 0;
        } else {
            sound.setImageResource(R.drawable.soundoff);
            state = 1;
        }
        Typeface face = Typeface.createFromAsset(this.getAssets(),
                "font/digitalmeterfont.OTF");
        value.setTypeface(face);

        // Locale.US with pattern "#" prints a whole number with no grouping or decimals, so 47.6
        // shows as 48.
        DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(Locale.US);
        otherSymbols.setDecimalSeparator('.');
        DECIMAL_FORMATTER = new DecimalFormat("#", otherSymbols);

        // Only looked up here. Registering the listener is left to onResume.
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

        sound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Turning sound on plays one beep right away as feedback, then saves true so that
                // onSensorChanged starts beeping in its bands.
                if (state == 1) {
                    AudioPlay();
                    sound.setImageResource(R.drawable.soundon);
                    sharedPreference.saveAlaram(true);
                    state = 0;
                } else if (state == 0) {

                    // Turning sound off frees any existing player and keeps a freshly created,
                    // stopped player in mediaPlayer, so no beep is heard.
                    if (mediaPlayer != null) {
                        mediaPlayer.reset();
                        mediaPlayer.release();
                    }
                    mediaPlayer = MediaPlayer.create(MainActivity.this, R.raw.beep1);
                    mediaPlayer.stop();
                    sound.setImageResource(R.drawable.soundoff);
                    sharedPreference.saveAlaram(false);
                    state = 1;
                }
            }
        });

    }

    private void request_new_intestitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause means no readings are processed while the
        // screen is not in the foreground.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_NORMAL);
        Log.i("sound", "" + sharedPreference.getAlaram());
    }

    @Override
    protected void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);
        Log.i("sound", "" + sharedPreference.getAlaram());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Setting the field to null stops onDestroy from releasing the same player twice.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        sharedPreference.getAlaram();

        Log.i("sound", "" + sharedPreference.getAlaram());
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // Only one sensor type is registered, so this check just guards against events from other
        // sensors.
        if (sensorEvent.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {

            /*
             get values from sensors..
             call sensorevent defulat and pass values..
             */
            float x = sensorEvent.values[0];
            float y = sensorEvent.values[1];
            float z = sensorEvent.values[2];

            // For example, x = 30, y = 40, z = 0 gives sqrt(900 + 1600 + 0) = 50.
            magnitude = Math.sqrt((x * x) + (y * y) + (z * z));
            value.setText(DECIMAL_FORMATTER.format(magnitude) + " µ");

            Resources res = getResources();
            Rect prev = progressBar.getProgressDrawable().getBounds(); //keep old bounds, restored after the drawable is swapped

            // The first matching branch wins, so shared edges go to the lower range: exactly 20
            // gets blue. A reading of 50 gets secondary_progress_design, and 149.5 fails every
            // bound and gets red.
            if (magnitude >= 0 && magnitude <= 20) {
                progressBar.setProgressDrawable(res.getDrawable(R.drawable.blueprogress));

            } else if (magnitude >= 20 && magnitude <= 35) {
                progressBar.setProgressDrawable(res.getDrawable(R.drawable.skyprogreesbar));

            } else if (magnitude >= 35 && magnitude <= 70) {
                progressBar.setProgressDrawable(res.getDrawable(R.drawable.secondary_progress_design));
            } else if (magnitude >= 70 && magnitude <= 75) {
                progressBar.setProgressDrawable(res.getDrawable(R.drawable.grayprogress));
            } else if (magnitude >= 75 && magnitude <= 90) {
                progressBar.setProgressDrawable(res.getDrawable(R.drawable.pinkprogress));
            } else if (magnitude >= 90 && magnitude <= 149) {
                progressBar.setProgressDrawable(res.getDrawable(R.drawable.yellow));
            } else {
                progressBar.setProgressDrawable(res.getDrawable(R.drawable.red));
            }

            // Every event at 150 or above restarts the vibration pattern. Any lower reading
            // cancels it, so exactly 150 vibrates.
            if (magnitude >= 150) {

                customVibratePatternNoRepeat();

            } else if (magnitude <= 150) {

                Vibrator vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.cancel();
            }

            // When the saved setting is on, readings inside these bands, each 3 units wide, play a
            // beep. For example 46.2 beeps and 50 does not. Each qualifying event recreates the
            // player, so a steady reading inside a band restarts the beep on every event.
            if ((magnitude >= 35.00) && (magnitude <= 38.00)) {

                if (sharedPreference.getAlaram()) {
                    AudioPlay();
                }
            } else if ((magnitude >= 45.00) && (magnitude <= 48)) {

                if (sharedPreference.getAlaram()) {
                    AudioPlay();
                }

            } else if ((magnitude >= 60.00) && (magnitude <= 63.00)) {

                if (sharedPreference.getAlaram()) {
                    AudioPlay();
                }

            } else if ((magnitude >= 70) && (magnitude <= 73.00)) {

                if (sharedPreference.getAlaram()) {
                    AudioPlay();
                }

            } else if ((magnitude >= 90.00) && (magnitude <= 93.00)) {

                if (sharedPreference.getAlaram()) {
                    AudioPlay();
                }


            } else if ((magnitude >= 105.00) && (magnitude <= 108.00)) {

                if (sharedPreference.getAlaram()) {
                    AudioPlay();
                }


            } else if ((magnitude >= 130.00) && (magnitude <= 133.00)) {

                if (sharedPreference.getAlaram()) {
                    AudioPlay();
                }

            } else if ((magnitude >= 150.00) && (magnitude <= 153.00)) {

                if (sharedPreference.getAlaram()) {
                    AudioPlay();
                }

            } else if ((magnitude >= 170.00) && (magnitude <= 173.00)) {

                if (sharedPreference.getAlaram()) {
                    AudioPlay();
                }

            } else if ((magnitude >= 190.00) && (magnitude <= 193.00)) {

                if (sharedPreference.getAlaram()) {
                    AudioPlay();
                }
            }

            progressBar.getProgressDrawable().setBounds(prev);
            // The cast drops the fraction, so 47.9 fills the bar to 47 out of 200.
            progressBar.setProgress((int) magnitude);
            xvalue.setText(DECIMAL_FORMATTER.format(x));
            yvalue.setText(DECIMAL_FORMATTER.format(y));
            zvalue.setText(DECIMAL_FORMATTER.format(z));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // ACTION_SEND with a text/plain body lets the user pick any sharing app for the message.
        if (id == R.id.share_app) {

            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out my app at: https://play.google.com/store/apps/developer?id=detector");
            sendIntent.setType("text/plain");
            startActivity(sendIntent);

        }

        if (id == R.id.rate_us) {

            Uri uri2 = Uri.parse("https://play.google.com/store/apps/developer?id=detector");
            startActivity(new Intent(Intent.ACTION_VIEW, uri2));

        }

        // The menu is not marked handled here; super is returned even after one of the intents has
        // been started.
        return super.onOptionsItemSelected(item);
    }


    private void customVibratePatternNoRepeat() {
        Vibrator v = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
        // Start immediately
        // Vibrate for milliseconds
        // Sleep for milliseconds
        long[] pattern = {0, 4000, 200, 4000};
        // -1 plays the pattern once without repeating. One call covers 0 + 4000 + 200 + 4000 =
        // 8200 ms, and onSensorChanged starts it again on every high reading.
        v.vibrate(pattern, -1);
    }

    /**
     * Each call discards the previous player, so a new beep cuts off any beep still playing. The
     * player stays held until the next call or onDestroy.
     */
    public void AudioPlay() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(this, R.raw.beep1);
        mediaPlayer.start();
    }
}
