/*
 * Plays a song picked from ListViewActivity on one MediaPlayer and opens EqualizerbassViewActivity
 * on that player's audio session. The pick button starts the list for a result, and
 * onActivityResult passes the returned "url" extra to SongMixActivity.play. The player lives from
 * onCreate until onDestroy releases it.
 */
package com.jalromex.bassequalizer.activities;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.jalromex.bassequalizer.R;

/**
 * Bass screen: plays a song picked from the song list and opens the equalizer on its audio session.
 */
public class MainActivity extends Activity {
    MediaPlayer mediaPlayer;
    Button pickSongButton, equalizerButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Created once and reused for every pick, because play resets it before each new song, so
        // the session id sent to the equalizer is always this player's.
        mediaPlayer = new MediaPlayer();

        pickSongButton = findViewById(R.id.btn_pick_song);
        equalizerButton = findViewById(R.id.btn_equalizer);

        pickSongButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(MainActivity.this, ListViewActivity.class), 0);
            }
        });

        equalizerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, EqualizerbassViewActivity.class);
                // The key is built from SongMixActivity.extraPrefix, the same name the equalizer
                // screen is given. The id is read at click time, whether or not a song is loaded
                // yet.
                intent.putExtra(SongMixActivity.extraPrefix + "audioSessionId", mediaPlayer.getAudioSessionId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as a cancelled pick, leaves the current song as it was.
        if (resultCode == RESULT_OK) {
            SongMixActivity.play(mediaPlayer, data.getStringExtra("url"));
        }
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy, and nothing in this class uses the player after this.
        mediaPlayer.release();
        super.onDestroy();
    }
}
