/*
 * Shows the tracks that the music list activity found, one row each with art, song and album
 * names, a play/pause button and a Use button, and sends every tap back to that activity by row
 * position. The activity keeps the player and tells the adapter which row plays and which is
 * paused; the adapter only redraws from those two indices. The list is the activity's own object,
 * held by reference.
 */
package com.video.effectsmaker.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.video.effectsmaker.R;
import com.video.effectsmaker.activity.PinkPhoto_AudioListActivity;
import com.video.effectsmaker.modalclass.AudioClass;

import java.util.ArrayList;

public class PinkPhoto_AudioListAdapter extends RecyclerView.Adapter<PinkPhoto_AudioListAdapter.AudioViewHolder> {
    PinkPhoto_AudioListActivity activity;
    ArrayList<AudioClass> audioList;
    int audioPlayingPosition = -1;  // -1: no row
    int audioPausePosition = -1;    // -1: no row

    public PinkPhoto_AudioListAdapter(PinkPhoto_AudioListActivity activity, ArrayList<AudioClass> audioList) {
        this.activity = activity;
        this.audioList = audioList;
    }

    /**
     * The playing row shows pause and every other row play; only the playing or paused row shows
     * "Use".
     */
    public void setAudioPlayingPausePosition(int audioPlayingPosition, int audioPausePosition) {
        this.audioPlayingPosition = audioPlayingPosition;
        this.audioPausePosition = audioPausePosition;
        // Every row is rebound because both the old and the new playing row change, e.g. moving
        // playback from row 0 to row 2 must reset row 0 to the play icon.
        notifyDataSetChanged();
    }

    @Override
    public AudioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for its layout params but not attached, because RecyclerView
        // attaches rows itself.
        return new AudioViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_audio, parent, false));
    }

    @Override
    public void onBindViewHolder(final AudioViewHolder holder, int position) {
        AudioClass audio = audioList.get(position);
        holder.songName.setText(audio.getSongName());
        holder.albumName.setText(audio.getAlbumName());
        holder.albumArt.setImageURI(audio.getAlbumArt());
        // setImageURI leaves no drawable when the track has no album art
        if (holder.albumArt.getDrawable() == null) {
            holder.albumArt.setImageResource(R.drawable.album_placeholder);
        }
        // With playing 2 and paused -1, row 2 gets the pause icon and Use; with playing -1 and
        // paused 2, row 2 gets the play icon but still shows Use.
        holder.playPause.setImageResource(position == audioPlayingPosition ? R.drawable.ic_pause : R.drawable.ic_play);
        holder.use.setVisibility(position == audioPlayingPosition || position == audioPausePosition ? View.VISIBLE : View.GONE);
        holder.playPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, not captured at bind, so it stays correct
                // after rows shift; it can be RecyclerView.NO_POSITION (-1) while a layout is
                // pending.
                activity.clickedAudioPlay(holder.getAdapterPosition());
            }
        });
        holder.use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.clickedAudioUse(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return audioList.size();
    }

    static class AudioViewHolder extends RecyclerView.ViewHolder {
        ImageView albumArt;
        TextView songName;
        TextView albumName;
        ImageButton playPause;
        Button use;

        AudioViewHolder(View itemView) {
            super(itemView);
            albumArt = itemView.findViewById(R.id.iv_album_art);
            songName = itemView.findViewById(R.id.tv_song_name);
            albumName = itemView.findViewById(R.id.tv_album_name);
            playPause = itemView.findViewById(R.id.ib_play_pause);
            use = itemView.findViewById(R.id.btn_use);
        }
    }
}
