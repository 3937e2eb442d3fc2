/*
 * Screen where an effect, received as a Parcels-wrapped EffectClass, gets its music. The music
 * list is started for a result with the effect's length, and its answer, a track plus a start
 * second, is shown in the music text. The effect must be unwrapped in onCreate before the list
 * opens, because its duration goes into the request.
 */
package com.video.effectsmaker.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.video.effectsmaker.R;
import com.video.effectsmaker.fragment.AudioCutBottomFragment;
import com.video.effectsmaker.modalclass.AudioClass;
import com.video.effectsmaker.modalclass.EffectClass;
import com.video.effectsmaker.utils.BaseActivity;
import com.video.effectsmaker.utils.StringUtils;

import org.parceler.Parcels;

public class PinkPhoto_VideoCreatingActivity extends BaseActivity {
    /**
     * Result extras of the music list: the start second as a string, and the Parcels-wrapped
     * AudioClass.
     */
    public static final String START_TIME = "START_TIME";
    public static final String AUDIO_PATH = "AUDIO_PATH";
    /**
     * Request code that onActivityResult matches, so results of other requests are ignored.
     */
    static final int SELECT_AUDIO = 21;
    EffectClass effect;
    TextView musicText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_creating);
        effect = Parcels.unwrap(getIntent().getParcelableExtra(StringUtils.EFFECT));
        musicText = findViewById(R.id.tv_music);
        findViewById(R.id.btn_music).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMusicListActivity();
            }
        });
        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * The music list offers only tracks at least as long as the effect.
     */
    public void openAudioListActivity() {
        Intent intent = new Intent(this, PinkPhoto_AudioListActivity.class);
        // The duration is in seconds, as EffectClass keeps it, e.g. 20 for a 20-second effect.
        intent.putExtra("DURATION", effect.getDuration());
        startActivityForResult(intent, SELECT_AUDIO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled list answers with another result code and possibly no data, so the extras
        // are read only on RESULT_OK.
        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_AUDIO) {
            AudioClass audio = Parcels.unwrap(data.getParcelableExtra(AUDIO_PATH));
            // The start arrives as a decimal string, e.g. "4", which formatTime shows as "0:04"
            // after the song name.
            int startTime = Integer.parseInt(data.getStringExtra(START_TIME));
            musicText.setText(getString(R.string.music_chosen, audio.getSongName(), AudioCutBottomFragment.formatTime(startTime)));
        }
    }
}
