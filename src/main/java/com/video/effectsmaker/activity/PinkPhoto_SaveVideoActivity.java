package com.video.effectsmaker.activity;

import android.os.Bundle;
import android.view.View;

import com.video.effectsmaker.R;

/**
 * Shown once a new video is saved: the player's screen without delete, to play and share it.
 */
public class PinkPhoto_SaveVideoActivity extends PinkPhoto_VideoPlayActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.btn_delete).setVisibility(View.GONE);
    }
}
