/*
 * Plays the video whose path arrives under SAVED_FILE_PATH, starting at once in onCreate, and
 * keeps that path for the share and delete buttons. PinkPhoto_SaveVideoActivity reuses this screen
 * with delete hidden.
 */
package com.video.effectsmaker.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.VideoView;

import com.video.effectsmaker.R;
import com.video.effectsmaker.utils.BaseActivity;
import com.video.effectsmaker.utils.StringUtils;
import com.video.effectsmaker.utils.Utils;

import java.io.File;

/**
 * Plays a saved video, shares it, or deletes it and answers RESULT_OK so that the list rescans.
 */
public class PinkPhoto_VideoPlayActivity extends BaseActivity {
    String videoPath;
    VideoView videoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        videoPath = getIntent().getStringExtra(StringUtils.SAVED_FILE_PATH);
        videoView = findViewById(R.id.video_view);
        videoView.setVideoPath(videoPath);
        videoView.start();
        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the file at the kept path through the BaseActivity helper.
                shareVideoWithShareIntent(videoPath);
            }
        });
        findViewById(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File file = new File(videoPath);
                // Playback stops before the file is removed, so the view no longer reads from a
                // file being deleted.
                videoView.stopPlayback();
                file.delete();
                Utils.broadcastForFileSave(PinkPhoto_VideoPlayActivity.this, file);
                // The result has to be set before finish() for the caller to receive RESULT_OK.
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }
}
