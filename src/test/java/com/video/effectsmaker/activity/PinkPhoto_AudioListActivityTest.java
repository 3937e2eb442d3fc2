/*
 * Runs the music list activity under Robolectric against FakeMediaStore and shadow media players.
 * It checks which tracks are offered for an effect length, how play, pause and Use redraw rows,
 * how the start-time sheet seeks and returns its result, and when players reach END. Each test
 * must set the static tracks table before starting the activity, because the fake provider reads
 * it on every query. Any file other than thirty.mp3 needs its own media info or exception.
 */
package com.video.effectsmaker.activity;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.video.effectsmaker.R;
import com.video.effectsmaker.modalclass.AudioClass;
import com.video.effectsmaker.modalclass.EffectClass;
import com.video.effectsmaker.utils.StringUtils;

import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PinkPhoto_AudioListActivityTest {
    /** The device's tracks: display name and length in ms. */
    static Object[][] tracks;

    /** Stands in for MediaStore's provider, with the columns the music list reads. */
    public static class FakeMediaStore extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The query ignores uri, projection, selection and sort order and returns one row per
            // track, so a selection passed in filters nothing here. Each row holds the length in
            // ms, a path of /music/ plus the name, the name, album "Album" and album id 1.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.DATA,
                    MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ALBUM_ID});
            for (Object[] track : tracks) {
                // The path matches the data sources given to ShadowMediaPlayer.
                cursor.addRow(new Object[]{track[1], "/music/" + track[0], track[0], "Album", 1L});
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
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        // background work runs at once, so each step below sees its result
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // "media" is MediaStore's authority, so MediaStore audio URIs resolve to FakeMediaStore.
        Robolectric.buildContentProvider(FakeMediaStore.class).create("media");
        // MediaInfo(30000, 0) means a 30-second length and no preparation delay, so playback
        // starts without waiting.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/music/thirty.mp3"), new ShadowMediaPlayer.MediaInfo(30000, 0));
    }

    /**
     * DURATION is the effect length in seconds; setup runs the activity through resume, and idle
     * drains posted work so that the rows exist before a test reads them.
     */
    private static PinkPhoto_AudioListActivity startList(int duration) {
        Intent intent = new Intent().putExtra("DURATION", duration);
        PinkPhoto_AudioListActivity activity = Robolectric.buildActivity(PinkPhoto_AudioListActivity.class, intent).setup().get();
        shadowOf(activity.getMainLooper()).idle();
        return activity;
    }

    private static View row(PinkPhoto_AudioListActivity activity, int id) {
        return row(activity, 0, id);
    }

    /**
     * Idles first so that a pending notifyDataSetChanged is laid out;
     * findViewHolderForAdapterPosition returns null for a row that is not laid out.
     */
    private static View row(PinkPhoto_AudioListActivity activity, int position, int id) {
        shadowOf(activity.getMainLooper()).idle();
        return activity.audioListRecyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void picksMusicForTheCreatingScreen() {
        // Against a 20-second effect, the 10 s track is too short and the 500 s one is also left
        // out, so only thirty.mp3 is listed.
        tracks = new Object[][]{{"ten.mp3", 10000}, {"thirty.mp3", 30000}, {"long.mp3", 500000}};
        EffectClass effect = new Gson().fromJson("{\"id\":\"7\",\"duration\":20}", EffectClass.class);
        PinkPhoto_VideoCreatingActivity creating = Robolectric.buildActivity(PinkPhoto_VideoCreatingActivity.class,
                new Intent().putExtra(StringUtils.EFFECT, Parcels.wrap(effect))).setup().get();
        // The music button must start the list for a result, with the effect's 20 seconds under
        // DURATION.
        creating.findViewById(R.id.btn_music).performClick();
        ShadowActivity.IntentForResult request = shadowOf(creating).getNextStartedActivityForResult();
        assertEquals(20, request.intent.getIntExtra("DURATION", 0));

        PinkPhoto_AudioListActivity list = Robolectric.buildActivity(PinkPhoto_AudioListActivity.class, request.intent).setup().get();
        RecyclerView recyclerView = list.findViewById(R.id.rv_audio_list);
        assertEquals(1, recyclerView.getAdapter().getItemCount());
        assertEquals("thirty.mp3", ((TextView) row(list, R.id.tv_song_name)).getText().toString());
        // No row is playing or paused yet, so Use is hidden.
        assertEquals(View.GONE, row(list, R.id.btn_use).getVisibility());

        row(list, R.id.ib_play_pause).performClick();
        assertTrue(list.mediaPlayer.isPlaying());
        // Use opens the start-time sheet, and idling commits its fragment transaction so that
        // getView is not null.
        row(list, R.id.btn_use).performClick();
        shadowOf(list.getMainLooper()).idle();
        View sheet = list.audioCutBottomFragment.getView();
        SeekBar seekBar = sheet.findViewById(R.id.sb_start_time);
        // The 30-second track minus the 20-second effect leaves starts 0 to 10.
        assertEquals(30 - 20, seekBar.getMax());
        // Moving to 4 reaches the activity through the sheet's listener, which seeks the player to
        // 4 × 1000 = 4000 ms.
        seekBar.setProgress(4);
        shadowOf(list.getMainLooper()).idle();
        assertEquals(4000, list.mediaPlayer.getCurrentPosition());
        assertEquals("0:04", ((TextView) sheet.findViewById(R.id.tv_start_time)).getText().toString());
        // Done hands second 4 to the activity, which answers RESULT_OK with "4" under START_TIME
        // and the wrapped track under AUDIO_PATH, and then finishes.
        sheet.findViewById(R.id.btn_done).performClick();

        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        Intent result = shadowOf(list).getResultIntent();
        assertEquals("4", result.getStringExtra(PinkPhoto_VideoCreatingActivity.START_TIME));
        AudioClass audio = Parcels.unwrap(result.getParcelableExtra(PinkPhoto_VideoCreatingActivity.AUDIO_PATH));
        assertEquals("/music/thirty.mp3", audio.getAudioPath());
        // Feeds that result to the creating screen's onActivityResult, which shows the song and
        // the formatted start.
        shadowOf(creating).receiveResult(request.intent, Activity.RESULT_OK, result);
        assertEquals("thirty.mp3 from 0:04", ((TextView) creating.findViewById(R.id.tv_music)).getText().toString());
    }

    @Test
    public void tappingThePlayingRowPausesItAndTappingAgainResumes() {
        tracks = new Object[][]{{"thirty.mp3", 30000}};
        PinkPhoto_AudioListActivity list = startList(20);
        // The first tap plays and the second pauses: the icon returns to play but Use stays,
        // because the row is now the paused one. A third tap resumes it.
        row(list, R.id.ib_play_pause).performClick();
        row(list, R.id.ib_play_pause).performClick();
        assertFalse(list.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_play, shadowOf(((android.widget.ImageButton) row(list, R.id.ib_play_pause)).getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, row(list, R.id.btn_use).getVisibility());
        row(list, R.id.ib_play_pause).performClick();
        assertTrue(list.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_pause, shadowOf(((android.widget.ImageButton) row(list, R.id.ib_play_pause)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void anotherRowReleasesTheOldPlayerAndTheOldPausedRowStartsAfresh() {
        tracks = new Object[][]{{"thirty.mp3", 30000}, {"forty.mp3", 40000}};
        // forty.mp3 needs its own 40-second media info, because setUp covers only thirty.mp3.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/music/forty.mp3"), new ShadowMediaPlayer.MediaInfo(40000, 0));
        ActivityController<PinkPhoto_AudioListActivity> controller = Robolectric.buildActivity(PinkPhoto_AudioListActivity.class,
                new Intent().putExtra("DURATION", 20)).setup();
        PinkPhoto_AudioListActivity list = controller.get();
        row(list, 0, R.id.ib_play_pause).performClick();
        MediaPlayer first = list.mediaPlayer;
        // Row 0 is paused and then row 1 is tapped, so the paused player must be released, which
        // its END state shows.
        row(list, 0, R.id.ib_play_pause).performClick();
        row(list, 1, R.id.ib_play_pause).performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());

        MediaPlayer second = list.mediaPlayer;
        // Back on row 0, a new player opens thirty.mp3 and plays instead of resuming the released
        // one, and row 1's player is released.
        row(list, 0, R.id.ib_play_pause).performClick();
        assertEquals(DataSource.toDataSource("/music/thirty.mp3"), shadowOf(list.mediaPlayer).getDataSource());
        assertTrue(list.mediaPlayer.isPlaying());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(second).getState());
        // Destroying the activity must release the player that is still playing.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(list.mediaPlayer).getState());
    }

    @Test
    public void aTrackThatCannotBeOpenedIsNotMarkedAsPlaying() {
        tracks = new Object[][]{{"broken.mp3", 30000}};
        // The shadow player throws IOException for this path, so opening the track fails.
        ShadowMediaPlayer.addException(DataSource.toDataSource("/music/broken.mp3"), new IOException("unreadable"));
        PinkPhoto_AudioListActivity list = startList(20);
        // Two taps are used: if the failed first tap had marked the row as playing, the second
        // would pause it and show Use, but Use must stay hidden.
        row(list, R.id.ib_play_pause).performClick();
        row(list, R.id.ib_play_pause).performClick();
        assertEquals(View.GONE, row(list, R.id.btn_use).getVisibility());
    }

    @Test
    public void noTrackLongEnoughShowsTheEmptyView() {
        // Against a 20-second effect, 10 s is too short and 420 s is left out too, so no track
        // qualifies, the empty view shows and the list is GONE.
        tracks = new Object[][]{{"ten.mp3", 10000}, {"seven-minutes.mp3", 420000}};
        PinkPhoto_AudioListActivity list = startList(20);
        assertEquals(View.VISIBLE, list.findViewById(R.id.no_audio_view).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.rv_audio_list).getVisibility());
    }
}
