/*
 * Lists device audio tracks whose length fits a required range, lets the user preview them one at
 * a time, and returns the chosen track and a start time to the caller. A background task reads
 * MediaStore into audioList, and the adapter is then built on the UI thread. Rows call back into
 * clickedAudioPlay, clickedAudioUse, changedAudioStartTime and audioSelected. Playback state lives
 * in the two position fields and the single current MediaPlayer. clickedAudioUse and audioSelected
 * read selectedAudioClass, which clickedAudioPlay sets when a new row is chosen.
 */
package com.video.effectsmaker.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.video.effectsmaker.Custom.MyItemDecoration;
import com.video.effectsmaker.EffectVideoApplication;
import com.video.effectsmaker.R;
import com.video.effectsmaker.adapter.PinkPhoto_AudioListAdapter;
import com.video.effectsmaker.fragment.AudioCutBottomFragment;
import com.video.effectsmaker.modalclass.AudioClass;

import java.io.IOException;
import java.util.ArrayList;

import org.parceler.Parcels;

public class PinkPhoto_AudioListActivity extends AppCompatActivity {
    Handler adHandler = new Handler();
    Context context;
    RelativeLayout audioErrorView;
    ImageButton backButton;
    RecyclerView audioListRecyclerView;
    PinkPhoto_AudioListAdapter audioListAdapter;

    ContentResolver contentResolver;
    Uri uri;
    Cursor cursor;

    ArrayList<AudioClass> audioList = new ArrayList<>();
    /**
     * Holds the row whose track is paused, or -1. clickedAudioPlay leaves at most one of this
     * field and audioPlayingPosition set to a value other than -1.
     */
    int audioPausePosition = -1;    // -1 default value
    int audioPlayingPosition = -1;  // -1 default value
    /**
     * This first instance gets no data source. clickedAudioPlay releases it when the first row is
     * chosen and puts a new player in its place.
     */
    MediaPlayer mediaPlayer = new MediaPlayer();
    AudioClass selectedAudioClass;
    /**
     * Minimum track length in seconds. onCreate overwrites it with the DURATION extra, which falls
     * back to 0, so then any track under 420 seconds qualifies.
     */
    int requiredTimeDuration = 22;
    AudioCutBottomFragment audioCutBottomFragment;

    /**
     * Base URI for album art; each track's ALBUM_ID is appended to it.
     */
    Uri sArtworkUri = Uri.parse("content://media/external/audio/albumart");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_list);

        context = getApplicationContext();
        // view initializations
        audioErrorView = findViewById(R.id.no_audio_view);
        backButton = findViewById(R.id.ib_icon_back_audio);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        audioListRecyclerView = findViewById(R.id.rv_audio_list);
        requiredTimeDuration = getIntent().getIntExtra("DURATION",0);

        audioListRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        audioListRecyclerView.addItemDecoration( new MyItemDecoration(EffectVideoApplication.getContext()));
        audioCutBottomFragment = new AudioCutBottomFragment();

        // The MediaStore query and filtering run off the main thread, and the adapter is attached
        // only in onPostExecute.
        new GetAudioAsync().execute();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing here stops playback when the screen leaves the foreground.
        mediaPlayer.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        adHandler.removeCallbacksAndMessages(null);
        mediaPlayer.release();
    }

    private class GetAudioAsync extends AsyncTask<Void, Void, Void> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        public Void doInBackground(Void... params) {
            contentResolver = context.getContentResolver();
            uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            cursor = contentResolver.query(uri, null, null, null, null);

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int duration = cursor.getInt((cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION)));
                    // Integer division truncates. For example, 22999 ms becomes 22 s and passes a
                    // 22 s minimum, while 420000 ms becomes 420 and is excluded, so the longest
                    // kept track is under 420 s.
                    int time_duration = duration / 1000;
                    if (time_duration >= requiredTimeDuration && time_duration < 420) {
                        String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                        String songName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
                        String albumName = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
                        Uri uriAlbumArt =ContentUris.withAppendedId(sArtworkUri, cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID)));
                        // The duration is stored in milliseconds, not as the truncated seconds
                        // used for filtering.
                        audioList.add(new AudioClass(songName, path,duration,uriAlbumArt,albumName));
                    }
                }
                cursor.close();
                // views may only be touched on the UI thread
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        checkAudioList();
                    }
                });
            }

            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            // Runs on the UI thread after doInBackground, so audioList is complete here. Until
            // this point audioListAdapter is null.
            audioListAdapter = new PinkPhoto_AudioListAdapter(PinkPhoto_AudioListActivity.this, audioList);
            audioListRecyclerView.setAdapter(audioListAdapter);
        }
    }

    public void checkAudioList(){
        if(audioList.size() == 0){
            audioListRecyclerView.setVisibility(View.GONE);
            audioErrorView.setVisibility(View.VISIBLE);
        }
    }

    public void clickedAudioPlay(int audioPosition) {

        // There are three cases: tapping the paused row resumes it, tapping the playing row pauses
        // it, and any other row starts fresh. For example, tap row 3 (it plays), tap 3 again
        // (paused, pause=3), tap 3 again (it resumes), then tap 5 (row 3's player is released and
        // row 5 loads).
        if (audioPausePosition == audioPosition) {
            audioPausePosition = -1;
            audioPlayingPosition = audioPosition;
            audioListAdapter.setAudioPlayingPausePosition(audioPlayingPosition, audioPausePosition);
            mediaPlayer.start();
        } else if (audioPlayingPosition == audioPosition) {
            audioPlayingPosition = -1;
            audioPausePosition= audioPosition;
            audioListAdapter.setAudioPlayingPausePosition(audioPlayingPosition, audioPausePosition);
            mediaPlayer.pause();
        } else {
            audioPlayingPosition = audioPosition;
            audioPausePosition = -1;
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
            mediaPlayer.release();
            try {
                // Each newly chosen row gets its own player, the previous one is released, and
                // seekTo and pause act on whichever one is current.
                mediaPlayer = new MediaPlayer();
                selectedAudioClass = audioList.get(audioPosition);
                mediaPlayer.setDataSource(selectedAudioClass.getAudioPath());
                // prepare() blocks the calling thread until the file is ready. If it throws, no
                // row is marked as playing.
                mediaPlayer.prepare();
                mediaPlayer.start();
                Log.d("Tag: ", " "+mediaPlayer.getDuration());
                audioListAdapter.setAudioPlayingPausePosition(audioPlayingPosition, audioPausePosition);
            } catch (IOException e) {
                e.printStackTrace();
                // Both positions are now -1, so the adapter shows no row as playing or paused.
                audioPlayingPosition = -1;
                audioListAdapter.setAudioPlayingPausePosition(audioPlayingPosition, audioPausePosition);
            }
        }

    }

    public void clickedAudioUse(int audioPosition) {
        Bundle bundle=new Bundle();
        // The duration comes from selectedAudioClass, the row last chosen in clickedAudioPlay, and
        // is in milliseconds. fixGap is the required length in seconds.
        bundle.putInt("duration", selectedAudioClass.getDuration());
        bundle.putInt("fixGap",requiredTimeDuration);
        // setting Bottom Sheet Cancelable to False
        audioCutBottomFragment.setCancelable(false);
        audioCutBottomFragment.setArguments(bundle);
        audioCutBottomFragment.show(getSupportFragmentManager(), audioCutBottomFragment.getTag());
    }

    public void changedAudioStartTime(int i) {
        // The start time arrives in seconds and MediaPlayer seeks in milliseconds, so 15 becomes
        // 15000.
        mediaPlayer.seekTo(i*1000);
    }

    public void audioSelected(int i) {
        Intent intent = new Intent();
        // The start time is sent as a string and the track as a Parceler-wrapped AudioClass, under
        // keys defined on PinkPhoto_VideoCreatingActivity.
        intent.putExtra(PinkPhoto_VideoCreatingActivity.START_TIME, String.valueOf(i));
        intent.putExtra(PinkPhoto_VideoCreatingActivity.AUDIO_PATH, Parcels.wrap(selectedAudioClass));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
