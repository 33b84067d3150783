/*
 * Lists .mp3 files found through MediaStore's external and internal music tables and returns the
 * chosen file's path to the caller. The paths and their display names are collected once in
 * onCreate, and SongPickListener sends the picked path back as the "url" extra with RESULT_OK.
 * While this screen is shown, onPause and onResume pause and restart the shared players held in
 * SongMixActivity's static arrays.
 */
package com.jalromex.bassequalizer.activities;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.jalromex.bassequalizer.AppConfig;
import com.jalromex.bassequalizer.R;

import java.util.Vector;

public class ListViewActivity extends Activity {
    int selectedIndex = 0;
    String selectedPath;
    ListView listView;
    AdapterView.OnItemClickListener itemClickListener = new SongPickListener();

    /**
     * Parallel lists: entry i of displayNames is the file name of entry i of mediaPaths, so a list
     * position indexes both.
     */
    Vector<String> displayNames = new Vector<String>();
    Vector<String> mediaPaths = new Vector<String>();

    private AdView bannerAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_view);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        if (AppConfig.adsEnabled) {
            bannerAdView = findViewById(R.id.adView);
            AdRequest bannerAdRequest = new AdRequest.Builder().build();
            bannerAdView.loadAd(bannerAdRequest);
        }

            String[] projection = new String[]
                    {
                            MediaStore.Audio.Media._ID,
                            MediaStore.Audio.Media.DATA
                    };

            // A limit of 0 means queryWithLimit appends no limit parameter, and the selection
            // keeps only rows marked as music.
            Cursor externalCursor = queryWithLimit(this,
                    android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    "is_music != 0 ",
                    null,
                    null,
                    0);

            Cursor internalCursor = queryWithLimit(this,
                    android.provider.MediaStore.Audio.
                            Media.INTERNAL_CONTENT_URI,
                    projection,
                    "is_music != 0 ",
                    null,
                    null,
                    0);
            if (externalCursor != null) {
                for (int i = 0; i < externalCursor.getCount(); ++i) {
                    externalCursor.moveToPosition(i);

                    // Column 1 is DATA, the file path, following the projection order.
                    String path = externalCursor.getString(1);
                    // A case-sensitive suffix test: "/a/song.mp3" is kept, while "/a/song.MP3" and
                    // ".ogg" files are skipped.
                    if (!path.endsWith("mp3")) {
                        continue;
                    }
                    mediaPaths.addElement(path);
                }
                externalCursor.close();
            }

            if (internalCursor != null) {
                for (int j = 0; j < internalCursor.getCount(); ++j) {
                    internalCursor.moveToPosition(j);
                    String path = internalCursor.getString(1);
                    if (!path.endsWith("mp3")) {
                        continue;
                    }
                    mediaPaths.addElement(path);
                }
                internalCursor.close();
            }

            for (int index = 0; index < mediaPaths.size(); index++) {
                String mediaPath = mediaPaths.get(index);
                // Takes the text after the last '/'; for example, "/sdcard/Music/a.mp3" gives
                // "a.mp3". A path without '/' gives lastIndexOf -1, so the whole string is used.
                String displayName = mediaPath.substring(mediaPath.lastIndexOf("/") + 1);
                displayNames.addElement(displayName);
            }

            listView = findViewById(R.id.listView1);

            ArrayAdapter adapter = new ArrayAdapter(
                    this,
                    android.R.layout.simple_list_item_1,
                    displayNames);

            listView.setAdapter(adapter);
            listView.setOnItemClickListener(itemClickListener);

            // With no matches a toast is shown and selectedPath stays null.
            if (mediaPaths.isEmpty()) {

                Toast.makeText(this, "no media found", Toast.LENGTH_LONG).show();
            } else {
                selectedPath = mediaPaths.elementAt(selectedIndex);
            }
    }

    /**
     * Returns null when there is no ContentResolver or the provider throws
     * UnsupportedOperationException. A positive limit is added as a query parameter; for example,
     * 20 gives "?limit=20".
     */
    public static Cursor queryWithLimit(Context context, Uri uri,
                                        String[] projection, String selection, String[] selectionArg,
                                        String sortOrder, int limit) {
        try {
            ContentResolver cr = context.getContentResolver();
            if (cr == null) {
                return null;
            }
            if (limit > 0) {
                uri = uri.buildUpon().appendQueryParameter("limit", String.valueOf(limit)).build();
            }
            return cr.query(uri, projection,
                    selection, selectionArg, sortOrder);
        } catch (UnsupportedOperationException ex) {
            return null;
        }
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    protected void onPause() {
        // Pauses each player that is currently playing and sets its paused flag, so onResume
        // restarts only those players.
        for (int index = 0; index < SongMixActivity.mixPlayers.length; ++index) {
            if (!SongMixActivity.mixPlayers[index].isPlaying()) {
                continue;
            }
            SongMixActivity.mixPlayers[index].pause();
            SongMixActivity.mixPlayersPaused[index] = true;
        }

        for (int index = 0; index < SongMixActivity.soundPlayers.length; index++) {
            if (!SongMixActivity.soundPlayers[index].isPlaying()) {
                continue;
            }
            SongMixActivity.soundPlayers[index].pause();
            SongMixActivity.soundPlayersPaused[index] = true;
        }
        super.onPause();
    }

    protected void onResume() {

        super.onResume();
        // Restarts only the flagged players and clears each flag, so a player the user had stopped
        // stays stopped.
        for (int i = 0; i < SongMixActivity.mixPlayers.length; ++i) {
            if (!SongMixActivity.mixPlayersPaused[i]) {
                continue;
            }
            SongMixActivity.mixPlayers[i].start();
            SongMixActivity.mixPlayersPaused[i] = false;
        }
        for (int j = 0; j < SongMixActivity.soundPlayers.length; ++j) {
            if (!SongMixActivity.soundPlayersPaused[j]) {
                continue;
            }
            SongMixActivity.soundPlayers[j].start();
            SongMixActivity.soundPlayersPaused[j] = false;
        }
    }


    class SongPickListener implements AdapterView.OnItemClickListener {
        /**
         * The loop stops at the entry equal to position, sends its path back as "url" with
         * RESULT_OK and finishes; a position outside mediaPaths does nothing.
         */
        public void onItemClick(AdapterView parent, View view, int position, long id) {
            for (int i = 0; i < mediaPaths.size(); i++) {
                if (i == position) {
                    selectedPath = mediaPaths.elementAt(i);

                    Intent intent = new Intent();
                    intent.putExtra("url", selectedPath);
                    ListViewActivity.this.setResult(RESULT_OK, intent);
                    ListViewActivity.this.finish();
                    return;
                }
            }
        }
    }
}
