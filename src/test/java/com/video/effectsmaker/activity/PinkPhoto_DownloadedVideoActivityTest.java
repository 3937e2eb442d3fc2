/*
 * Drives the saved-videos list screen end to end under Robolectric. It seeds files into the
 * EffectsMaker folder on external storage and checks which of them the list shows. It then opens
 * the player by clicking the one row, deletes that file from the player and feeds the player's
 * result back to the list. The two screens share only the file on disk and the intent passed
 * between them, so the test hands the same request intent to the player and back to the list.
 */
package com.video.effectsmaker.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.video.effectsmaker.R;
import com.video.effectsmaker.utils.StringUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PinkPhoto_DownloadedVideoActivityTest {

    /**
     * Writes a file of `size` zero bytes into the EffectsMaker folder at the external storage root
     * and returns it for later existence checks. The folder is created first, and the result of
     * mkdirs is ignored because a second call finds the folder already there.
     */
    private static File savedFile(String name, int size) throws IOException {
        File folder = new File(Environment.getExternalStorageDirectory(), "EffectsMaker");
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    @Test
    public void listsSavedVideosAndRescansAfterTheOneShownIsDeleted() throws IOException {
        // Of these three files only clip.mp4 is listed (one item, and its path is the one sent on
        // click). So a 1024-byte mp4 and a non-video file are both left out, while a 1025-byte mp4
        // is kept.
        File video = savedFile("clip.mp4", 1025);
        savedFile("tiny.mp4", 1024);
        savedFile("notes.txt", 4096);
        PinkPhoto_DownloadedVideoActivity list = Robolectric.buildActivity(PinkPhoto_DownloadedVideoActivity.class).setup().get();
        // The Google AdView posts its failure callback to the main looper, so the fallback banner
        // is only added once the looper runs that posted work.
        shadowOf(list.getMainLooper()).idle();
        RecyclerView grid = list.findViewById(R.id.rv_video_list);
        assertEquals(1, grid.getAdapter().getItemCount());
        // the Google banner finds no ad, so the Facebook one takes its place
        assertTrue(((LinearLayout) list.findViewById(R.id.banner_container5)).getChildAt(0) instanceof com.facebook.ads.AdView);

        // The row's view holder exists only because setup laid the RecyclerView out; clicking
        // position 0 starts the player for a result.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowActivity.IntentForResult request = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(PinkPhoto_DownloadedVideoActivity.DELETED_VIDEO, request.requestCode);
        assertEquals(PinkPhoto_VideoPlayActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(video.getPath(), request.intent.getStringExtra(StringUtils.SAVED_FILE_PATH));

        // The player is built from the very intent the list sent, so it reads the same saved path
        // extra.
        PinkPhoto_VideoPlayActivity player = Robolectric.buildActivity(PinkPhoto_VideoPlayActivity.class, request.intent).setup().get();
        player.findViewById(R.id.btn_delete).performClick();
        assertFalse(video.exists());
        // Deleting the file broadcasts a media-scan intent, which is the first broadcast recorded
        // on the application.
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, shadowOf(player.getApplication()).getBroadcastIntents().get(0).getAction());
        assertTrue(player.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(player).getResultCode());

        // The request intent matches the pending DELETED_VIDEO request, so the list rescans. With
        // clip.mp4 gone and the other two files filtered out, the list shows its empty view.
        shadowOf(list).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, list.findViewById(R.id.rv_no_video_view).getVisibility());
        assertEquals(View.GONE, grid.getVisibility());
        list.findViewById(R.id.iv_back).performClick();
        assertTrue(list.isFinishing());
    }
}
