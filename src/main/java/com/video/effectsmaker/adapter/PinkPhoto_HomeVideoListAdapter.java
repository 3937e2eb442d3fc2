/*
 * Lists saved video files by path, each row with a frame thumbnail and the file name, and opens
 * the player through the host activity when a row is tapped. The path list is empty until
 * replaceDownloadedVideoList hands one in, and it is replaced as a whole, never merged.
 */
package com.video.effectsmaker.adapter;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.video.effectsmaker.R;
import com.video.effectsmaker.utils.BaseActivity;

import java.io.File;
import java.util.ArrayList;

public class PinkPhoto_HomeVideoListAdapter extends RecyclerView.Adapter<PinkPhoto_HomeVideoListAdapter.VideoViewHolder> {
    BaseActivity activity;
    ArrayList<String> downloadedVideoList = new ArrayList<>();

    /**
     * isDownloadedVideos true: the items are saved video paths, the only mode this app has.
     */
    public PinkPhoto_HomeVideoListAdapter(BaseActivity activity, boolean isDownloadedVideos) {
        this.activity = activity;
    }

    public void replaceDownloadedVideoList(ArrayList<String> downloadedVideoList) {
        this.downloadedVideoList = downloadedVideoList;
        // Every row is rebound, and the new list is the caller's object, not a copy.
        notifyDataSetChanged();
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_video, parent, false));
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        final String path = downloadedVideoList.get(position);
        // A frame is decoded from the file on every bind; null comes back when no frame can be
        // read, e.g. for a missing or unreadable file, and the placeholder is shown instead.
        Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
        if (thumbnail != null) {
            holder.thumbnail.setImageBitmap(thumbnail);
        } else {
            holder.thumbnail.setImageResource(R.drawable.video_placeholder);
        }
        // Only the last path segment shows, e.g. "saved/a.mp4" as "a.mp4".
        holder.name.setText(new File(path).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped path goes to BaseActivity's checkAndOpenVideoPlayerActivity, with
                // null as its first argument.
                activity.checkAndOpenVideoPlayerActivity(null, path);
            }
        });
    }

    @Override
    public int getItemCount() {
        return downloadedVideoList.size();
    }

    static class VideoViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        TextView name;

        VideoViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.iv_thumbnail);
            name = itemView.findViewById(R.id.tv_video_name);
        }
    }
}
