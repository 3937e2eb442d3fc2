/*
 * Seeds the saved-videos folder from the optional "saved" property and launches the manifest's
 * launcher activity through Robolectric. It then lets the activity's queued main-thread work run
 * and walks the visible view tree, printing text and list sizes.
 */
package com.video.effectsmaker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.video.effectsmaker.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, with Robolectric as its host (not a test): opens the manifest's launcher
 * activity and prints what its screen shows. Run: mvn -B -q test -Dtest=StartApp
 * With -Dsaved=a.mp4:b.mp4 the host first puts those files in the app's saved folder.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File savedFolder = new File(Environment.getExternalStorageDirectory(), context.getString(R.string.saved_directory));
        savedFolder.mkdirs();
        // Paths are split on File.pathSeparator, ':' on Unix, so "a.mp4:b.mp4" copies two files
        // under their own names; with no property the single empty entry is skipped.
        for (String file : System.getProperty("saved", "").split(File.pathSeparator)) {
            if (!file.isEmpty()) {
                Utils.copyFile(file, new File(savedFolder, new File(file).getName()).getPath());
            }
        }
        // The activity class is read from the launch intent, so changing the manifest's launcher
        // changes what starts here.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Posted tasks run before printing, so lists that are filled after setup show their items.
        shadowOf(activity.getMainLooper()).idle();
        System.out.println("Started " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A hidden view is skipped together with its whole subtree, GONE and INVISIBLE alike.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons are TextViews, so their labels print too; empty texts print nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        } else if (view instanceof RecyclerView) {
            System.out.println("  list: " + ((RecyclerView) view).getAdapter().getItemCount() + " items");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
