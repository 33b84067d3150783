/*
 * Runs two song decks and one sound pad on MediaPlayers kept in public static arrays, each paired
 * with a paused-flag array of the same length. onCreate fills the arrays and wires one deck button
 * and one play button per deck. A deck button opens ListViewActivity with the deck index as
 * request code, and onActivityResult uses that code to choose which player play loads the returned
 * path into. onPause and onResume stop and restart only what was playing, through the flags.
 * onDestroy releases every player and puts back empty arrays.
 */
package com.jalromex.bassequalizer.activities;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;

import com.jalromex.bassequalizer.R;

import java.io.IOException;

/**
 * DJ screen: two decks that play picked songs together, and a sound pad. The players stay in the
 * static arrays while this screen lives, so the song list can pause and resume them too.
 */
public class SongMixActivity extends Activity {
    /**
     * Prefix for intent extra keys shared with MainActivity and the equalizer screen, as in
     * extraPrefix + "audioSessionId".
     */
    public static final String extraPrefix = "com.jalromex.bassequalizer.";

    /**
     * These arrays are empty, not null, before onCreate and again after onDestroy, so the pause
     * and resume loops do nothing then.
     */
    public static MediaPlayer[] mixPlayers = new MediaPlayer[0];
    public static boolean[] mixPlayersPaused = new boolean[0];
    public static MediaPlayer[] soundPlayers = new MediaPlayer[0];
    public static boolean[] soundPlayersPaused = new boolean[0];

    /**
     * Index i of both arrays belongs to deck i and matches mixPlayers[i]. The loop in onCreate
     * needs them at least as long as mixPlayers.
     */
    final int[] deckViewIds = new int[]{R.id.btn_deck1, R.id.btn_deck2};
    final int[] playViewIds = new int[]{R.id.btn_play1, R.id.btn_play2};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song_mix);

        mixPlayers = new MediaPlayer[]{new MediaPlayer(), new MediaPlayer()};
        mixPlayersPaused = new boolean[mixPlayers.length];
        // MediaPlayer.create returns an already prepared player, so the pad can start without a
        // prepare call.
        soundPlayers = new MediaPlayer[]{MediaPlayer.create(this, R.raw.sound_pad)};
        soundPlayersPaused = new boolean[soundPlayers.length];

        for (int i = 0; i < mixPlayers.length; i++) {
            // Copied to a final local so each listener keeps its own deck, and the request code
            // sent is that index.
            final int deck = i;
            findViewById(deckViewIds[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivityForResult(new Intent(SongMixActivity.this, ListViewActivity.class), deck);
                }
            });
            findViewById(playViewIds[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mixPlayers[deck].isPlaying()) {
                        mixPlayers[deck].pause();
                    } else {
                        mixPlayers[deck].start();
                    }
                }
            });
        }

        findViewById(R.id.btn_sound).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rewinding first makes every tap play the pad from its start, even while it is
                // still sounding.
                soundPlayers[0].seekTo(0);
                soundPlayers[0].start();
            }
        });
    }

    // Resets the player, then plays the file at path from its start.
    static void play(MediaPlayer player, String path) {
        try {
            // reset puts the player back to idle so setDataSource is allowed from any state.
            // prepare is synchronous, so start runs only once the file is ready. On IOException
            // the trace is printed and the player is left unstarted.
            player.reset();
            player.setDataSource(path);
            player.prepare();
            player.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // requestCode is the index the deck button sent, 0 or 1, so it indexes mixPlayers
            // directly.
            play(mixPlayers[requestCode], data.getStringExtra("url"));
        }
    }

    // The same pause and resume as ListViewActivity's, so players keep on across the song list.
    static void pause(MediaPlayer[] players, boolean[] paused) {
        for (int i = 0; i < players.length; i++) {
            // Only players that are playing get paused and flagged, so resume never starts a deck
            // the user had stopped.
            if (players[i].isPlaying()) {
                players[i].pause();
                paused[i] = true;
            }
        }
    }

    static void resume(MediaPlayer[] players, boolean[] paused) {
        for (int i = 0; i < players.length; i++) {
            if (paused[i]) {
                players[i].start();
                // Clearing the flag means a second resume with no pause in between starts nothing.
                paused[i] = false;
            }
        }
    }

    @Override
    protected void onPause() {
        pause(mixPlayers, mixPlayersPaused);
        pause(soundPlayers, soundPlayersPaused);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resume(mixPlayers, mixPlayersPaused);
        resume(soundPlayers, soundPlayersPaused);
    }

    @Override
    protected void onDestroy() {
        // The empty arrays assigned below replace the released players, so the static fields never
        // keep a released one.
        for (MediaPlayer player : mixPlayers) {
            player.release();
        }
        for (MediaPlayer player : soundPlayers) {
            player.release();
        }
        mixPlayers = new MediaPlayer[0];
        mixPlayersPaused = new boolean[0];
        soundPlayers = new MediaPlayer[0];
        soundPlayersPaused = new boolean[0];
        super.onDestroy();
    }
}
