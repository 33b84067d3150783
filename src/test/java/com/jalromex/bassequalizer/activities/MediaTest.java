/*
 * Drives ListViewActivity, EqualizerbassViewActivity, MainActivity and SongMixActivity under
 * Robolectric. Two Equalizer shadows keep band levels in an array and record the session they were
 * built on. A ContentProvider answers MediaStore audio queries with fixed rows. Before each test
 * every media source gets media info so MediaPlayer accepts any path, and after each test
 * SongMixActivity's static player arrays are emptied. Picks come back as result intents carrying a
 * "url" extra, built by picked.
 */
package com.jalromex.bassequalizer.activities;

import static com.jalromex.bassequalizer.activities.Screens.field;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.audiofx.Equalizer;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.SeekBar;

import com.jalromex.bassequalizer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEqualizer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Song list, equalizer, Bass and song mix screens. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MediaTest.FiveBandEqualizer.class)
public class MediaTest {
    /** Stands in for a device's equalizer effect: five bands at level 0, levels -1500..1500. */
    @Implements(Equalizer.class)
    public static class FiveBandEqualizer extends ShadowEqualizer {
        /**
         * Sized by getNumberOfBands, which Java dispatches to the subclass even during field
         * initialization, so SixBandEqualizer gets six slots. Every level starts at 0.
         */
        final short[] levels = new short[getNumberOfBands()];
        int session;

        @RealObject
        Equalizer real;

        /**
         * Robolectric calls this in place of Equalizer's constructor. It records the session for
         * the assertions, then runs the real constructor on the same object.
         */
        @Implementation
        protected void __constructor__(int priority, int session) {
            this.session = session;
            Shadow.invokeConstructor(Equalizer.class, real,
                    ClassParameter.from(int.class, priority), ClassParameter.from(int.class, session));
        }

        @Implementation
        protected short getNumberOfBands() {
            return 5;
        }

        @Implementation
        protected short getBandLevel(short band) {
            return levels[band];
        }

        @Implementation
        protected void setBandLevel(short band, short level) {
            levels[band] = level;
        }

        @Implementation
        protected short[] getBandLevelRange() {
            return new short[]{-1500, 1500};
        }

        @Implementation
        protected int[] getBandFreqRange(short band) {
            // Each band reports its own thousand, so band 2 gives 2000..2999.
            return new int[]{band * 1000, band * 1000 + 999};
        }
    }

    /** A device's equalizer with one band more than the screen has bars. */
    @Implements(Equalizer.class)
    public static class SixBandEqualizer extends FiveBandEqualizer {
        @Implementation
        @Override
        protected short getNumberOfBands() {
            return 6;
        }
    }

    @Before
    public void anyMediaPlays() {
        // Any data source gets media info with a 60000 ms duration and no preparation delay, so
        // setDataSource and prepare accept whatever path a test picks.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    @After
    public void closeTheMix() {
        // These statics outlive the activities, so a test that never destroys its mix would leave
        // its players in them for the next test.
        SongMixActivity.mixPlayers = new MediaPlayer[0];
        SongMixActivity.mixPlayersPaused = new boolean[0];
        SongMixActivity.soundPlayers = new MediaPlayer[0];
        SongMixActivity.soundPlayersPaused = new boolean[0];
    }

    /** Stands in for the device's MediaStore: music files on the external and internal volumes. */
    public static class Songs extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Columns are whatever the caller projected. Every row has two values, so
            // MatrixCursor.addRow fails for a projection of any other width.
            MatrixCursor cursor = new MatrixCursor(projection);
            // The external volume holds an mp3 and an ogg and the internal one an mp3. Any other
            // URI gets an empty cursor.
            if (uri.equals(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI)) {
                cursor.addRow(new Object[]{1, "/sdcard/Music/one.mp3"});
                cursor.addRow(new Object[]{2, "/sdcard/Music/tone.ogg"});
            } else if (uri.equals(MediaStore.Audio.Media.INTERNAL_CONTENT_URI)) {
                cursor.addRow(new Object[]{3, "/system/media/two.mp3"});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static Intent picked(String path) {
        return new Intent().putExtra("url", path);
    }

    @Test
    public void songListShowsMp3FilesAndReturnsThePickedPath() {
        // Registered under MediaStore.AUTHORITY so the list's queries reach Songs.
        // songListWithoutSongsSaysSo skips this and gets the toast instead.
        Robolectric.setupContentProvider(Songs.class, MediaStore.AUTHORITY);
        ListViewActivity list = Robolectric.setupActivity(ListViewActivity.class);
        ListView view = list.findViewById(R.id.listView1);

        // Of the three rows, only the two .mp3 files are expected, shown by file name with
        // external before internal, so tone.ogg is left out.
        assertEquals(2, view.getAdapter().getCount());
        assertEquals("one.mp3", view.getAdapter().getItem(0));
        assertEquals("two.mp3", view.getAdapter().getItem(1));
        // The rows are checked as child views only after the main looper has run what is queued.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, view.getChildCount());
        // Clicking position 1 is expected to finish the list with RESULT_OK and the full path, not
        // the shown name, in url.
        shadowOf(view).performItemClick(1);
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertEquals("/system/media/two.mp3", shadowOf(list).getResultIntent().getStringExtra("url"));
    }

    @Test
    public void songListWithoutSongsSaysSo() {
        Robolectric.setupActivity(ListViewActivity.class);
        assertEquals("no media found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void equalizerBarsSetTheBandLevelsOfTheSession() throws Exception {
        Intent session = new Intent().putExtra(SongMixActivity.extraPrefix + "audioSessionId", 7);
        EqualizerbassViewActivity screen =
                Robolectric.buildActivity(EqualizerbassViewActivity.class, session).setup().get();
        SeekBar band3 = screen.findViewById(R.id.sb_band3);
        // Level 0 in the range -1500..1500 is expected to show as progress 1500, that is, level
        // minus the lower bound.
        assertEquals(1500, band3.getProgress());

        // Progress 2000 on band3 (index 2) should set level 2000 - 1500 = 500 on the effect built
        // for session 7.
        band3.setProgress(2000);
        FiveBandEqualizer effect = Shadow.extract(field(screen, "equalizer"));
        assertEquals(500, effect.levels[2]);
        assertEquals(7, effect.session);

        // Back takes a view, as a click handler would, and is expected to finish the screen.
        screen.Back(band3);
        assertTrue(screen.isFinishing());
    }

    @Test
    @Config(shadows = SixBandEqualizer.class)
    public void equalizerWithMoreBandsThanBarsSetsTheFirstFive() throws Exception {
        Intent session = new Intent().putExtra(SongMixActivity.extraPrefix + "audioSessionId", 7);
        EqualizerbassViewActivity screen =
                Robolectric.buildActivity(EqualizerbassViewActivity.class, session).setup().get();
        ((SeekBar) screen.findViewById(R.id.sb_band5)).setProgress(1000);
        FiveBandEqualizer effect = Shadow.extract(field(screen, "equalizer"));
        assertEquals(-500, effect.levels[4]);
    }

    @Test
    public void equalizerWithoutSessionFinishes() {
        // With no audioSessionId extra, the screen is expected to finish during setup.
        assertTrue(Robolectric.setupActivity(EqualizerbassViewActivity.class).isFinishing());
    }

    @Test
    public void bassPlaysThePickedSongAndEqualizesItsSession() {
        MainActivity bass = Robolectric.setupActivity(MainActivity.class);
        bass.findViewById(R.id.btn_pick_song).performClick();
        Intent pick = shadowOf(bass).getNextStartedActivityForResult().intent;
        assertEquals(ListViewActivity.class.getName(), pick.getComponent().getClassName());

        // A cancelled result with null data must not start the player. Only the RESULT_OK pick
        // below is expected to play.
        shadowOf(bass).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertFalse(bass.mediaPlayer.isPlaying());
        shadowOf(bass).receiveResult(pick, Activity.RESULT_OK, picked("/music/a.mp3"));
        assertTrue(bass.mediaPlayer.isPlaying());
        assertEquals(DataSource.toDataSource("/music/a.mp3"),
                shadowOf(bass.mediaPlayer).getDataSource());

        bass.findViewById(R.id.btn_equalizer).performClick();
        Intent equalizer = shadowOf(bass).getNextStartedActivity();
        assertEquals(EqualizerbassViewActivity.class.getName(), equalizer.getComponent().getClassName());
        // The -1 default makes a missing extra fail rather than match.
        assertEquals(bass.mediaPlayer.getAudioSessionId(),
                equalizer.getIntExtra(SongMixActivity.extraPrefix + "audioSessionId", -1));
    }

    @Test
    public void songMixPlaysBothDecksAcrossTheSongListAndPausesWhenLeft() {
        ActivityController<SongMixActivity> mix = Robolectric.buildActivity(SongMixActivity.class).setup();
        for (int deck = 0; deck < 2; deck++) {
            mix.get().findViewById(deck == 0 ? R.id.btn_deck1 : R.id.btn_deck2).performClick();
            ShadowActivity.IntentForResult pick = shadowOf(mix.get()).getNextStartedActivityForResult();
            // The request code is the deck index, which later routes the result to that deck.
            assertEquals(deck, pick.requestCode);
            // Mirrors leaving for the list: the mix pauses, the list sets up, and the list pauses
            // before the pick returns.
            mix.pause();
            ActivityController<ListViewActivity> list = Robolectric.buildActivity(ListViewActivity.class).setup();
            // While the list is up, deck 0 is expected to play on the second round, because the
            // list resumes what the mix paused. Deck 1 has no song yet.
            assertPlaying(deck == 1, false);
            list.pause();
            // The result for request code deck loads /music/0.mp3 or /music/1.mp3 on that deck
            // before the mix resumes.
            shadowOf(mix.get()).receiveResult(pick.intent, Activity.RESULT_OK, picked("/music/" + deck + ".mp3"));
            mix.resume();
        }
        assertPlaying(true, true);

        // onPause stops both decks and flags them, and onResume starts exactly those two again.
        mix.pause();
        assertPlaying(false, false);
        mix.resume();
        assertPlaying(true, true);

        // Play 1 toggles deck 0 off and leaves deck 1 playing. The pad then plays on its own
        // player.
        mix.get().findViewById(R.id.btn_play1).performClick();
        assertPlaying(false, true);
        mix.get().findViewById(R.id.btn_sound).performClick();
        assertTrue(SongMixActivity.soundPlayers[0].isPlaying());

        // After destroy the static arrays are expected to be empty again.
        mix.pause().stop().destroy();
        assertEquals(0, SongMixActivity.mixPlayers.length);
    }

    private static void assertPlaying(boolean deck1, boolean deck2) {
        assertEquals(deck1, SongMixActivity.mixPlayers[0].isPlaying());
        assertEquals(deck2, SongMixActivity.mixPlayers[1].isPlaying());
    }
}
