/*
 * Loads full-screen interstitial ads from Google, Facebook and Appnext when created, and shows one
 * before moving to the video-creating, saved-video or video-player screen. Each checkAndOpen
 * method stores the target and its data in shared fields. It then runs ForegroundCheckTask to see
 * whether the app process is in the foreground, and calls the matching open method when it is or
 * when the check fails. Each open method re-registers close listeners on all three ads and shows
 * the first loaded ad in the order Google, Facebook, Appnext. The target screen starts when that
 * ad closes, or at once if none is loaded; onCreate must run first because it creates the ad
 * objects.
 */
package com.video.effectsmaker.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.base.Appnext;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdOpened;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.video.effectsmaker.MoreApp.MoreAppActivity;
import com.video.effectsmaker.activity.PinkPhoto_DownloadedVideoActivity;
import com.video.effectsmaker.activity.PinkPhoto_SaveVideoActivity;
import com.video.effectsmaker.activity.PinkPhoto_VideoCreatingActivity;
import com.video.effectsmaker.activity.PinkPhoto_VideoPlayActivity;
import com.video.effectsmaker.modalclass.EffectClass;
import com.video.effectsmaker.provider.AccountProvider;

import java.io.File;
import java.util.List;

import org.parceler.Parcels;

public class BaseActivity extends AppCompatActivity {
    /**
     * Set in onCreate from AccountProvider.sharedClass and public so subclasses can reach it.
     */
    public AccountProvider accountProvider;
    /**
     * Built with no looper argument, so it is bound to the looper of the thread that constructs
     * the activity; onStop clears anything queued on it.
     */
    Handler fullScreenHandler = new Handler();
    /**
     * Records which screen the latest checkAndOpen or openMusicListActivity call asked for; it
     * starts as NONE and the methods here never reset it.
     */
    NextOpenActivityType nextOpenActivityType = NextOpenActivityType.NONE;
    /**
     * Read when an ad closes, not when it is shown, so a second checkAndOpen call made before the
     * close changes the effect that the opened screen receives.
     */
    EffectClass selectedEffectClass;
    /**
     * Holds the file path passed to the saved-video and video-player screens; like
     * selectedEffectClass, it is read at ad-close time.
     */
    String savedVideoPath;
    Interstitial appnextInterstitial;
    private InterstitialAd facebookInterstitialAd;
    private com.google.android.gms.ads.InterstitialAd googleInterstitialAd;

    /**
     * Creates all three interstitials and starts their asynchronous loads. An open call made
     * before any load finishes falls through to starting the screen directly.
     */
    private void loadInterstitialAds() {

        googleInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        googleInterstitialAd.setAdUnitId(MoreAppActivity.GOOGLE_5);
        googleInterstitialAd.loadAd(new AdRequest.Builder().build());

        // Appnext.init has to run before the Appnext Interstitial is built from this context.
        Appnext.init(this);
        appnextInterstitial = new Interstitial(this, MoreAppActivity.appnext2);
        appnextInterstitial.loadAd();

        facebookInterstitialAd = new InterstitialAd(this, MoreAppActivity.FACEBOOK_5);
        facebookInterstitialAd.loadAd();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        accountProvider = AccountProvider.sharedClass(this);
        // Runs after AccountProvider setup and must finish before any open method, since those
        // dereference the three ad fields without null checks.
        loadInterstitialAds();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Passing null removes every pending callback and message on this handler, so nothing
        // posted to it runs after the activity stops.
        fullScreenHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the Facebook and Appnext ad objects together with the activity that created
        // them.
        facebookInterstitialAd.destroy();
        appnextInterstitial.destroy();
    }

    /**
     * Stores the effect and the CREATE_VIDEO target, then opens the creating screen only if this
     * app's process is in the foreground.
     */
    public void checkAndOpenCreateVideoActivity(EffectClass model) {
        nextOpenActivityType = NextOpenActivityType.CREATE_VIDEO;
        selectedEffectClass = model;
        try {
            // get() waits for the background check to finish, so the result is an ordinary boolean
            // here; when it is false nothing opens and the stored target stays in the fields.
            boolean isAppOnForeground = new ForegroundCheckTask().execute(this).get();
            if (isAppOnForeground) {
                openCreateVideoActivity();
            }
        } catch (Exception e) {
            // If the check throws or is interrupted, the screen opens anyway instead of being
            // dropped.
            openCreateVideoActivity();
        }
    }

    /**
     * Every call replaces the listeners on all three ads, so whichever open method ran last
     * decides where a closing ad leads. This path never calls finish(), so Back from the creating
     * screen returns here.
     */
    public void openCreateVideoActivity() {

        googleInterstitialAd.setAdListener(new AdListener() {
            public void onAdClosed() {
                // Starts loading a fresh Google ad as soon as this one closes, so the next
                // navigation has a chance of showing one.
                googleInterstitialAd
                        .loadAd(new AdRequest.Builder().build());
                Intent intent = new Intent(BaseActivity.this, PinkPhoto_VideoCreatingActivity.class);
                intent.putExtra(StringUtils.EFFECT, Parcels.wrap(selectedEffectClass));
                startActivity(intent);
            }
        });

        // The Appnext opened, clicked and error callbacks do nothing; only the closed callback
        // reloads and navigates.
        appnextInterstitial.setOnAdOpenedCallback(new OnAdOpened() {
            @Override
            public void adOpened() {

            }
        });
        appnextInterstitial.setOnAdClickedCallback(new OnAdClicked() {
            @Override
            public void adClicked() {

            }
        });
        appnextInterstitial.setOnAdClosedCallback(new OnAdClosed() {
            @Override
            public void onAdClosed() {
                appnextInterstitial.loadAd();
                Intent intent = new Intent(BaseActivity.this, PinkPhoto_VideoCreatingActivity.class);
                intent.putExtra(StringUtils.EFFECT, Parcels.wrap(selectedEffectClass));
                startActivity(intent);
            }
        });
        appnextInterstitial.setOnAdErrorCallback(new OnAdError() {
            @Override
            public void adError(String error) {
            }
        });

        // Of the Facebook callbacks, only onInterstitialDismissed does work: it reloads the
        // Facebook ad and starts the creating screen.
        facebookInterstitialAd.setAdListener(new InterstitialAdListener() {

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                facebookInterstitialAd.loadAd();
                Intent intent = new Intent(BaseActivity.this, PinkPhoto_VideoCreatingActivity.class);
                intent.putExtra(StringUtils.EFFECT, Parcels.wrap(selectedEffectClass));
                startActivity(intent);
            }
        });
        // Shows at most one ad per call. If Google is not loaded but Facebook and Appnext both
        // are, Facebook shows and the Appnext ad stays loaded for a later call.
        if (googleInterstitialAd.isLoaded()) {
            googleInterstitialAd.show();
        } else if (facebookInterstitialAd.isAdLoaded()) {
            facebookInterstitialAd.show();
        } else if (appnextInterstitial.isAdLoaded()) {
            appnextInterstitial.showAd();
        } else {
            // No ad ready: open the screen directly
            Intent intent = new Intent(BaseActivity.this, PinkPhoto_VideoCreatingActivity.class);
            intent.putExtra(StringUtils.EFFECT, Parcels.wrap(selectedEffectClass));
            startActivity(intent);
        }
    }

    /**
     * Stores the effect, file path and SAVED_VIDEO target, then follows the same foreground check
     * as checkAndOpenCreateVideoActivity.
     */
    public void checkAndOpenSavedVideoActivity(EffectClass model, String file) {
        savedVideoPath = file;
        selectedEffectClass = model;
        nextOpenActivityType = NextOpenActivityType.SAVED_VIDEO;
        try {
            boolean isAppOnForeground = new ForegroundCheckTask().execute(this).get();
            if (isAppOnForeground) {
                openSavedVideoActivity();
            }
        } catch (Exception e) {
            openSavedVideoActivity();
        }
    }

    /**
     * Passes both the saved file path and the effect. Every branch calls finish() after starting
     * the screen, so this activity leaves the back stack.
     */
    public void openSavedVideoActivity() {

        googleInterstitialAd.setAdListener(new AdListener() {
            public void onAdClosed() {
                googleInterstitialAd
                        .loadAd(new AdRequest.Builder().build());
                Intent intent = new Intent(BaseActivity.this, PinkPhoto_SaveVideoActivity.class);
                intent.putExtra(StringUtils.SAVED_FILE_PATH, savedVideoPath);
                intent.putExtra(StringUtils.EFFECT, Parcels.wrap(selectedEffectClass));
                startActivity(intent);
                finish();
            }
        });

        appnextInterstitial.setOnAdOpenedCallback(new OnAdOpened() {
            @Override
            public void adOpened() {

            }
        });
        appnextInterstitial.setOnAdClickedCallback(new OnAdClicked() {
            @Override
            public void adClicked() {

            }
        });
        appnextInterstitial.setOnAdClosedCallback(new OnAdClosed() {
            @Override
            public void onAdClosed() {
                appnextInterstitial.loadAd();
                Intent intent = new Intent(BaseActivity.this, PinkPhoto_SaveVideoActivity.class);
                intent.putExtra(StringUtils.SAVED_FILE_PATH, savedVideoPath);
                intent.putExtra(StringUtils.EFFECT, Parcels.wrap(selectedEffectClass));
                startActivity(intent);
                finish();
            }
        });
        appnextInterstitial.setOnAdErrorCallback(new OnAdError() {
            @Override
            public void adError(String error) {
            }
        });

        facebookInterstitialAd.setAdListener(new InterstitialAdListener() {

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                facebookInterstitialAd.loadAd();
                Intent intent = new Intent(BaseActivity.this, PinkPhoto_SaveVideoActivity.class);
                intent.putExtra(StringUtils.SAVED_FILE_PATH, savedVideoPath);
                intent.putExtra(StringUtils.EFFECT, Parcels.wrap(selectedEffectClass));
                startActivity(intent);
                finish();
            }
        });
        if (googleInterstitialAd.isLoaded()) {
            googleInterstitialAd.show();
        } else if (facebookInterstitialAd.isAdLoaded()) {
            facebookInterstitialAd.show();
        } else if (appnextInterstitial.isAdLoaded()) {
            appnextInterstitial.showAd();
        } else {
            // No ad ready: open the screen directly
            Intent intent = new Intent(BaseActivity.this, PinkPhoto_SaveVideoActivity.class);
            intent.putExtra(StringUtils.SAVED_FILE_PATH, savedVideoPath);
            intent.putExtra(StringUtils.EFFECT, Parcels.wrap(selectedEffectClass));
            startActivity(intent);
            finish();
        }
    }

    /**
     * Stores the effect, path and VIDEO_PLAYER target, then opens the player when the app is in
     * the foreground or the check fails.
     */
    public void checkAndOpenVideoPlayerActivity(EffectClass model, String path) {
        nextOpenActivityType = NextOpenActivityType.VIDEO_PLAYER;
        selectedEffectClass = model;
        savedVideoPath = path;
        try {
            boolean isAppOnForeground = new ForegroundCheckTask().execute(this).get();
            if (isAppOnForeground) {
                openVideoPlayerActivity();
            }
        } catch (Exception e) {
            openVideoPlayerActivity();
        }
    }

    /**
     * Uses the same ad order and listener replacement as the other open methods. How the player is
     * started depends on the runtime type of this activity.
     */
    public void openVideoPlayerActivity() {
        googleInterstitialAd.setAdListener(new AdListener() {
            public void onAdClosed() {
                googleInterstitialAd
                        .loadAd(new AdRequest.Builder().build());
                Intent intent = new Intent(BaseActivity.this, PinkPhoto_VideoPlayActivity.class);
                intent.putExtra(StringUtils.EFFECT, Parcels.wrap(selectedEffectClass));
                intent.putExtra(StringUtils.SAVED_FILE_PATH, savedVideoPath);
                // A PinkPhoto_DownloadedVideoActivity stays open and gets a result back under
                // request code DELETED_VIDEO; any other subclass starts the player and finishes
                // itself.
                if (BaseActivity.this instanceof PinkPhoto_DownloadedVideoActivity) {
                    BaseActivity.this.startActivityForResult(intent, PinkPhoto_DownloadedVideoActivity.DELETED_VIDEO);
                } else {
                    BaseActivity.this.startActivity(intent);
                    finish();
                }
            }
        });
        appnextInterstitial.setOnAdOpenedCallback(new OnAdOpened() {
            @Override
            public void adOpened() {

            }
        });
        appnextInterstitial.setOnAdClickedCallback(new OnAdClicked() {
            @Override
            public void adClicked() {

            }
        });
        appnextInterstitial.setOnAdClosedCallback(new OnAdClosed() {
            @Override
            public void onAdClosed() {
                appnextInterstitial.loadAd();
                Intent intent = new Intent(BaseActivity.this, PinkPhoto_VideoPlayActivity.class);
                intent.putExtra(StringUtils.EFFECT, Parcels.wrap(selectedEffectClass));
                intent.putExtra(StringUtils.SAVED_FILE_PATH, savedVideoPath);
                if (BaseActivity.this instanceof PinkPhoto_DownloadedVideoActivity) {
                    BaseActivity.this.startActivityForResult(intent, PinkPhoto_DownloadedVideoActivity.DELETED_VIDEO);
                } else {
                    BaseActivity.this.startActivity(intent);
                    finish();
                }
            }
        });
        appnextInterstitial.setOnAdErrorCallback(new OnAdError() {
            @Override
            public void adError(String error) {
            }
        });

        facebookInterstitialAd.setAdListener(new InterstitialAdListener() {

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                facebookInterstitialAd.loadAd();
                Intent intent = new Intent(BaseActivity.this, PinkPhoto_VideoPlayActivity.class);
                intent.putExtra(StringUtils.EFFECT, Parcels.wrap(selectedEffectClass));
                intent.putExtra(StringUtils.SAVED_FILE_PATH, savedVideoPath);
                if (BaseActivity.this instanceof PinkPhoto_DownloadedVideoActivity) {
                    BaseActivity.this.startActivityForResult(intent, PinkPhoto_DownloadedVideoActivity.DELETED_VIDEO);
                } else {
                    BaseActivity.this.startActivity(intent);
                    finish();
                }
            }
        });
        if (googleInterstitialAd.isLoaded()) {
            googleInterstitialAd.show();
        } else if (facebookInterstitialAd.isAdLoaded()) {
            facebookInterstitialAd.show();
        } else if (appnextInterstitial.isAdLoaded()) {
            appnextInterstitial.showAd();
        } else {
            // No ad is loaded, so the player starts immediately with the same type-based choice as
            // in the close callbacks.
            Intent intent = new Intent(BaseActivity.this, PinkPhoto_VideoPlayActivity.class);
            intent.putExtra(StringUtils.EFFECT, Parcels.wrap(selectedEffectClass));
            intent.putExtra(StringUtils.SAVED_FILE_PATH, savedVideoPath);
            if (BaseActivity.this instanceof PinkPhoto_DownloadedVideoActivity) {
                BaseActivity.this.startActivityForResult(intent, PinkPhoto_DownloadedVideoActivity.DELETED_VIDEO);
            } else {
                BaseActivity.this.startActivity(intent);
                finish();
            }
        }
    }

    /**
     * Shows no ad; after the foreground check it acts only when this is a
     * PinkPhoto_VideoCreatingActivity, so on any other subclass it only updates
     * nextOpenActivityType.
     */
    public void openMusicListActivity() {
        nextOpenActivityType = NextOpenActivityType.MUSIC_LIST;
        try {
            boolean isAppOnForeground = new ForegroundCheckTask().execute(this).get();
            if (isAppOnForeground) {
                if (this instanceof PinkPhoto_VideoCreatingActivity) {
                    ((PinkPhoto_VideoCreatingActivity) BaseActivity.this).openAudioListActivity();
                }
            }
        } catch (Exception e) {
            if (this instanceof PinkPhoto_VideoCreatingActivity) {
                ((PinkPhoto_VideoCreatingActivity) BaseActivity.this).openAudioListActivity();
            }
        }
    }

    public void shareVideoWithShareIntent(String file) {
        Context context = getApplicationContext();
        // The authority string must match a FileProvider declared in the app manifest, and the
        // file must lie under one of that provider's configured paths, otherwise getUriForFile
        // throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, "pink.photo.apps.mv.master", new File(file));
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.setType("video/*");
        // FLAG_ACTIVITY_NEW_TASK goes on the inner send intent; the chooser wrapping it is started
        // from this activity.
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "share an Video");
        // The message body is the share text, a single space, then the store link.
        shareIntent.putExtra(Intent.EXTRA_TEXT, StringUtils.SHARE_TEXT + " " + StringUtils.PLAY_STORE_URL);
        startActivity(Intent.createChooser(shareIntent, "Share File Using!"));
    }

    /**
     * Target screens a checkAndOpen or openMusicListActivity call can record; NONE is the initial
     * value.
     */
    public enum NextOpenActivityType {
        CREATE_VIDEO,
        VIDEO_PLAYER,
        SAVED_VIDEO,
        MUSIC_LIST,
        NONE
    }

    /**
     * As a static nested class it keeps no implicit reference to the enclosing activity while the
     * check runs.
     */
    private static class ForegroundCheckTask extends AsyncTask<Context, Void, Boolean> {

        @Override
        public Boolean doInBackground(Context... params) {
            // Takes the application context of the first argument, so callers must pass exactly
            // one Context.
            final Context context = params[0].getApplicationContext();
            return isAppOnForeground(context);
        }

        private boolean isAppOnForeground(Context context) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
            // getRunningAppProcesses can return null, which counts as not in the foreground.
            if (appProcesses == null) {
                return false;
            }
            final String packageName = context.getPackageName();
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                // Requires an exact process-name match and importance exactly
                // IMPORTANCE_FOREGROUND. A process named with a suffix such as ":remote", or one
                // that is only visible, does not count.
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName.equals(packageName)) {
                    return true;
                }
            }
            return false;
        }
    }
}
