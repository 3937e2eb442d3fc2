/*
 * Shows the app's saved videos in a two-column grid under a banner ad, and rescans the folder when
 * a delete comes back as a result. onCreate first attaches an empty adapter, then scans the
 * external directory given by Utils. The scan keeps video files over 1024 bytes and hands their
 * paths to the adapter. An empty result swaps the grid for an error view.
 */
package com.video.effectsmaker.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.video.effectsmaker.Custom.VideoThemeItemDecoration;
import com.video.effectsmaker.MoreApp.MoreAppActivity;
import com.video.effectsmaker.R;
import com.video.effectsmaker.adapter.PinkPhoto_HomeVideoListAdapter;
import com.video.effectsmaker.utils.BaseActivity;
import com.video.effectsmaker.utils.Utils;

import java.io.File;
import java.util.ArrayList;

public class PinkPhoto_DownloadedVideoActivity extends BaseActivity {
    RecyclerView downloadedVideoRecyclerView;
    PinkPhoto_HomeVideoListAdapter downloadVideoAdapter;
    RelativeLayout videoErrorView;
    /**
     * Request code checked in onActivityResult; a RESULT_OK reply with this code triggers a
     * rescan.
     */
    public static int DELETED_VIDEO = 12;
    ImageButton iv_back;
    Handler adHandler = new Handler();
    ArrayList<String> downloadedVideos = new ArrayList<>();
    LinearLayout banner_container;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloaded_video);

        // intializations
        downloadedVideoRecyclerView = findViewById(R.id.rv_video_list);
        videoErrorView = findViewById(R.id.rv_no_video_view);
        iv_back = findViewById(R.id.iv_back);

        bannerAds();
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The adapter must be attached before the scan, because the scan passes its results to
        // that adapter.
        setDownloadedVideoList();
        fetchDownloadedVideosList();
    }


    /**
     * Builds an AdMob banner and a Facebook fallback up front. The AdMob view is added once it
     * loads; if it fails, the Facebook banner is loaded and added instead.
     */
    private void bannerAds() {
        banner_container = findViewById(R.id.banner_container5);
        AdView mAdmobView = new AdView(this);

        mAdmobView.setAdSize(AdSize.SMART_BANNER);
        mAdmobView.setAdUnitId(MoreAppActivity.GOOGLE_B);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdmobView.loadAd(adRequest);

        final com.facebook.ads.AdView adViewFb = new com.facebook.ads.AdView(this, MoreAppActivity.FACEBOOK_B, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        mAdmobView.setAdListener(new AdListener() {
            public void onAdLoaded() {
                banner_container.addView(mAdmobView);
            }

            public void onAdFailedToLoad(int errorCode) {
                adViewFb.loadAd();
                banner_container.addView(adViewFb);
            }
        });
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        adHandler.removeCallbacksAndMessages(null);
    }

    public void setDownloadedVideoList() {
        // Two columns filled vertically; the staggered layout lets cells differ in height.
        downloadedVideoRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL));
        downloadVideoAdapter = new PinkPhoto_HomeVideoListAdapter(this, true);
        downloadedVideoRecyclerView.addItemDecoration(new VideoThemeItemDecoration(this,8));
        downloadedVideoRecyclerView.setAdapter(downloadVideoAdapter);
    }

    public void fetchDownloadedVideosList() {
        // Clearing first keeps a rescan from listing the same path twice.
        downloadedVideos.clear();

        File destinationFile = new File(Utils.getExternalDirectoryPath(this));
        File[] listFiles = destinationFile.listFiles();


        // Files are kept in the order listFiles returns them, and that order is not guaranteed.
        for(File f : listFiles) {

            // skip files of 1 kb = 1024 bytes or less
            if(Utils.isVideoFile(f.getPath()) && f.length() > 1024) {
                downloadedVideos.add(f.getPath());
            }
        }

        // When nothing qualifies, the adapter is not updated, so it keeps any earlier list while
        // the grid is hidden.
        if(downloadedVideos.size() == 0){
            videoErrorView.setVisibility(View.VISIBLE);
            downloadedVideoRecyclerView.setVisibility(View.GONE);
        }else{
            downloadVideoAdapter.replaceDownloadedVideoList(downloadedVideos);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(resultCode == Activity.RESULT_OK && requestCode == DELETED_VIDEO){
            // Runs after a child screen reports a deletion. The list is rebuilt from the directory
            // rather than by removing one entry.
            fetchDownloadedVideosList();
        }
    }

}
