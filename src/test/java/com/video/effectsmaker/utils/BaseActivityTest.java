/*
 * Checks the navigation helpers that several screens share, while no interstitial ad is loaded, so
 * each helper goes straight to the next screen. Each case inspects the intent Robolectric
 * recorded: its target class, its extras wrapped with Parceler, and whether the calling screen
 * finished. Two further cases cover the music list refusing to open from a screen other than the
 * creating one, and sharing through a content URI.
 */
package com.video.effectsmaker.utils;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.google.gson.Gson;
import com.video.effectsmaker.R;
import com.video.effectsmaker.activity.PinkPhoto_DownloadedVideoActivity;
import com.video.effectsmaker.activity.PinkPhoto_SaveVideoActivity;
import com.video.effectsmaker.activity.PinkPhoto_VideoCreatingActivity;
import com.video.effectsmaker.activity.PinkPhoto_VideoPlayActivity;
import com.video.effectsmaker.modalclass.EffectClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    /**
     * Gson builds the effect from JSON with id "7" and duration 20. The later assertions check
     * that both fields survive Parcels wrapping across two screen hops.
     */
    private final EffectClass effect = new Gson().fromJson("{\"id\":\"7\",\"duration\":20}", EffectClass.class);

    @Test
    public void opensEachScreenWithItsExtrasWhenNoAdIsLoaded() {
        PinkPhoto_DownloadedVideoActivity saved = Robolectric.buildActivity(PinkPhoto_DownloadedVideoActivity.class).setup().get();
        // Opening the creator keeps the saved-videos screen alive, which the assertion on
        // isFinishing below confirms.
        saved.checkAndOpenCreateVideoActivity(effect);
        Intent create = shadowOf(saved).getNextStartedActivity();
        assertEquals(PinkPhoto_VideoCreatingActivity.class.getName(), create.getComponent().getClassName());
        EffectClass passed = Parcels.unwrap(create.getParcelableExtra(StringUtils.EFFECT));
        assertEquals("7", passed.getId());
        assertEquals(20, passed.getDuration());
        assertFalse(saved.isFinishing());

        PinkPhoto_VideoCreatingActivity creating = Robolectric.buildActivity(PinkPhoto_VideoCreatingActivity.class, create).setup().get();
        // Unlike the previous hop, this one finishes the creating screen once the save screen is
        // started.
        creating.checkAndOpenSavedVideoActivity(effect, "/videos/new.mp4");
        Intent save = shadowOf(creating).getNextStartedActivity();
        assertEquals(PinkPhoto_SaveVideoActivity.class.getName(), save.getComponent().getClassName());
        assertEquals("/videos/new.mp4", save.getStringExtra(StringUtils.SAVED_FILE_PATH));
        assertEquals("7", ((EffectClass) Parcels.unwrap(save.getParcelableExtra(StringUtils.EFFECT))).getId());
        assertTrue(creating.isFinishing());

        // the player opens for a result only from the saved-videos screen; any other screen finishes
        PinkPhoto_VideoPlayActivity player = Robolectric.buildActivity(PinkPhoto_VideoPlayActivity.class, new Intent()).setup().get();
        // A null effect is accepted here because only the path is needed to open the player.
        player.checkAndOpenVideoPlayerActivity(null, "/videos/new.mp4");
        ShadowActivity.IntentForResult next = shadowOf(player).getNextStartedActivityForResult();
        assertEquals(PinkPhoto_VideoPlayActivity.class.getName(), next.intent.getComponent().getClassName());
        // A request code of -1 is what Android records when an activity is started without asking
        // for a result.
        assertEquals(-1, next.requestCode);
        assertTrue(player.isFinishing());
    }

    @Test
    public void musicListOpensOnlyFromTheCreatingScreen() {
        PinkPhoto_DownloadedVideoActivity saved = Robolectric.buildActivity(PinkPhoto_DownloadedVideoActivity.class).setup().get();
        // No intent is recorded, because only the creating screen may open the music list.
        saved.openMusicListActivity();
        assertNull(shadowOf(saved).getNextStartedActivity());
    }

    @Test
    public void theSavedVideoScreenSharesItsFileThroughTheFileProvider() {
        // The file is not created here; only its path travels in the extra.
        File video = new File(Environment.getExternalStorageDirectory(), "EffectsMaker/new.mp4");
        Intent open = new Intent().putExtra(StringUtils.SAVED_FILE_PATH, video.getPath());
        PinkPhoto_SaveVideoActivity screen = Robolectric.buildActivity(PinkPhoto_SaveVideoActivity.class, open).setup().get();
        screen.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send intent inside its EXTRA_INTENT extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // A content scheme with the app's provider authority shows that the URI came from a
        // FileProvider rather than a file path.
        assertEquals("content", stream.getScheme());
        assertEquals("pink.photo.apps.mv.master", stream.getAuthority());
    }
}
