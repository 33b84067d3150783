/*
 * Adjusts equalizer bands for an audio session passed in by the caller as an intent extra.
 * setupEqualizer reads the session id, finishes early if it is absent, attaches an Equalizer with
 * priority 0 to that session, binds up to five seek bars and enables the effect. After that,
 * onProgressChanged turns each bar's position into a band level, and onDestroy releases the
 * equalizer. A banner is added first when ads are enabled.
 */
package com.jalromex.bassequalizer.activities;

import android.app.Activity;
import android.media.MediaPlayer;
import android.media.audiofx.Equalizer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.facebook.ads.f;
import com.facebook.ads.g;
import com.jalromex.bassequalizer.AppConfig;
import com.jalromex.bassequalizer.R;

public class EqualizerbassViewActivity extends Activity implements SeekBar.OnSeekBarChangeListener {
    final String logTag = "myLogs";
    MediaPlayer mediaPlayer;
    int audioSessionId;
    private Equalizer equalizer;
    int bandCount;
    short bandIndex = 0;
    int[] bandFreqRange = new int[2];
    short[] bandLevelRange = new short[2];
    /**
     * Maps band index to seek bar view id; its length of 5 caps how many bands can be shown.
     */
    final int[] bandViewIds = new int[]{R.id.sb_band1, R.id.sb_band2, R.id.sb_band3, R.id.sb_band4, R.id.sb_band5};
    SeekBar[] bandSeekBars;

    private void setupEqualizer() {

        // A default of -1 marks a missing extra; the key is built from
        // SongMixActivity.extraPrefix.
        audioSessionId = getIntent().getIntExtra(SongMixActivity.extraPrefix + "audioSessionId", -1);
        Log.d(logTag, "id = " + audioSessionId);

        // Finishes with RESULT_OK without creating an equalizer, which leaves equalizer null; the
        // null check in onDestroy covers this case.
        if (audioSessionId == -1) {
            setResult(RESULT_OK);
            finish();
            return;
        }
        equalizer = new Equalizer(0, audioSessionId);

        // For example, a device reporting 10 bands gets 5 bars, and one reporting 3 gets 3.
        bandCount = Math.min(equalizer.getNumberOfBands(), bandViewIds.length);
        bandSeekBars = new SeekBar[bandCount];

        // Seek bar progress is the band level shifted by 1500.
        for (int i = 0; i < bandCount; i++) {
            bandSeekBars[i] = findViewById(bandViewIds[i]);
            // For example, a level of -300 gives progress 1200, and 0 gives 1500. The listener is
            // attached only after setProgress, so these initial positions are not written back to
            // the equalizer.
            bandSeekBars[i].setProgress(equalizer.getBandLevel((short) i) + 1500);
            bandSeekBars[i].setOnSeekBarChangeListener(this);
        }
        bandLevelRange = equalizer.getBandLevelRange();
        Log.d(logTag, "band level range:" + bandLevelRange[0] + " " + bandLevelRange[1]);
        // Logs the frequency range and level for every band the device reports, including any
        // beyond the bars shown.
        for (short i = 0; i < equalizer.getNumberOfBands(); i++) {
            bandFreqRange = equalizer.getBandFreqRange(this.bandIndex);
            Log.d(logTag, "band " + i + " range:" + equalizer.getBandFreqRange(this.bandIndex)[0] + " " + equalizer.getBandFreqRange(this.bandIndex)[1]);
            Log.d(logTag, "band " + i + " level:" + equalizer.getBandLevel(this.bandIndex));
            this.bandIndex = (short) (this.bandIndex + 1);
        }
        Log.d(logTag, "enabled = " + equalizer.getEnabled());
        equalizer.setEnabled(true);
        Log.d(logTag, "enabled = " + equalizer.getEnabled());
    }

    public void Back(View view) {
        setResult(RESULT_OK);
        finish();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equalizer_view);

        if(AppConfig.adsEnabled){

            RelativeLayout adViewContainer = findViewById(R.id.adViewContainer);
            g adViewBanner = new g(this, getString(R.string.fb_banner), f.a);
            adViewContainer.addView(adViewBanner);
            adViewBanner.a();

        }


        setupEqualizer();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    protected void onResume() {

        super.onResume();
    }

    protected void onDestroy() {
        // Release happens before super.onDestroy so the effect on the session is freed as the
        // screen goes away.
        if (equalizer != null) {
            equalizer.release();
        }

        super.onDestroy();
    }

    protected void onPause() {
        if (this.mediaPlayer != null) {
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
        super.onPause();
    }

    /**
     * Finds the bar by matching its id among the first bandCount ids and sets that band to
     * progress minus 1500. For example, 2100 becomes +600. Bars whose ids are not matched are
     * ignored.
     */
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        for (int band = 0; band < this.bandCount; band++) {
            if (seekBar.getId() == this.bandViewIds[band]) {
                Log.d(this.logTag, "i=" + fromUser);
                this.equalizer.setBandLevel((short) band, (short) (progress - 1500));
                return;
            }
        }
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
