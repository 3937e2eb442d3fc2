/*
 * Bottom sheet that turns the track length and the needed gap into a seek bar range in whole
 * seconds. It reports each move to the host music list so that the list can seek, and hands the
 * final second to that host on Done. Cancel only closes the sheet.
 */
package com.video.effectsmaker.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.video.effectsmaker.R;
import com.video.effectsmaker.activity.PinkPhoto_AudioListActivity;

import java.util.Locale;

/**
 * Picks the second the chosen track starts at. Arguments: "duration" in ms, "fixGap" in seconds,
 * the length the track must still have after the start.
 */
public class AudioCutBottomFragment extends BottomSheetDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_audio_cut, container, false);
        // The host must be PinkPhoto_AudioListActivity, or this cast fails.
        final PinkPhoto_AudioListActivity activity = (PinkPhoto_AudioListActivity) getActivity();
        final TextView startTimeText = view.findViewById(R.id.tv_start_time);
        final SeekBar seekBar = view.findViewById(R.id.sb_start_time);

        // Whole seconds, with the fraction dropped: 30999 ms with fixGap 20 gives 30 - 20 = 10, so
        // the start can be 0 to 10.
        int lastStart = getArguments().getInt("duration") / 1000 - getArguments().getInt("fixGap");
        // A track shorter than fixGap, e.g. 15 s against 20, gives -5 here and is clamped to 0, so
        // 0 is the only start.
        seekBar.setMax(Math.max(lastStart, 0));
        startTimeText.setText(formatTime(0));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                startTimeText.setText(formatTime(progress));
                // This fires for user drags and for setProgress calls alike, and each time passes
                // the new second.
                activity.changedAudioStartTime(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        view.findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.audioSelected(seekBar.getProgress());
            }
        });
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    /**
     * Seconds as m:ss, e.g. 75 as "1:15".
     */
    public static String formatTime(int seconds) {
        // Locale.US keeps Latin digits, and %02d pads the seconds, so 4 reads "0:04".
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
