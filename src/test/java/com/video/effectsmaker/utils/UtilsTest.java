/*
 * Checks the static file helpers in Utils and JsonFileManager, using a bare Robolectric Activity
 * only as a Context. The cases cover folder paths under the files, cache and external storage
 * roots, the time-stamped output name, byte copying, names and types taken from a path, and JSON
 * reading.
 */
package com.video.effectsmaker.utils;

import android.app.Activity;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    /**
     * The activity is created without setup, since only its Context methods are used.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).get();

    @Test
    public void foldersAreMadeUnderTheirRootsAndNamedByResources() {
        String separator = File.separator;
        // Each folder path ends with a separator, so callers can append a file name directly.
        assertEquals(activity.getFilesDir() + separator + "EffectsMaker" + separator, Utils.getDataDirectoryPath(activity));
        assertEquals(activity.getCacheDir() + separator + "EffectsMaker" + separator, Utils.getCacheDirectoryPath(activity));
        String saved = Utils.getExternalDirectoryPath(activity);
        assertEquals(Environment.getExternalStorageDirectory() + separator + "EffectsMaker" + separator, saved);
        assertTrue(new File(saved).isDirectory());
        // Pattern.quote makes the separators and dots in the cache path match literally. The name
        // is then 14 digits, AM or PM and .mp4, for example 12345678901234PM.mp4.
        assertTrue(Utils.getOutputFileName(activity).matches(
                java.util.regex.Pattern.quote(Utils.getCacheDirectoryPath(activity)) + "\\d{14}[AP]M\\.mp4"));
    }

    @Test
    public void copyFileReplacesALongerOutput() throws IOException {
        File in = new File(activity.getCacheDir(), "in.bin");
        File out = new File(activity.getCacheDir(), "out.bin");
        Files.write(in.toPath(), new byte[]{1, 2, 3});
        // The output starts longer than the input, so a passing copy must truncate it: the length
        // becomes 3 and the byte at index 1 becomes 2.
        Files.write(out.toPath(), new byte[]{9, 9, 9, 9, 9, 9});
        Utils.copyFile(in.getPath(), out.getPath());
        assertEquals(3, out.length());
        assertEquals(2, Files.readAllBytes(out.toPath())[1]);
    }

    @Test
    public void namesAndTypesComeFromThePathAlone() {
        // Only the extension is cut and the folder part is kept, while a name whose only dot is
        // its first character comes back unchanged.
        assertEquals("/videos/clip", Utils.getFileNameFromPath("/videos/clip.mp4"));
        assertEquals(".nomedia", Utils.getFileNameFromPath(".nomedia"));
        // The type is judged by extension alone, so none of these files has to exist.
        assertTrue(Utils.isVideoFile("a.mp4"));
        assertFalse(Utils.isVideoFile("a.mp3"));
        assertFalse(Utils.isVideoFile("a.xyz"));
    }

    @Test
    public void readJsonFileDropsLineBreaksAndGivesEmptyForAMissingFile() throws IOException {
        File json = new File(activity.getCacheDir(), "effect.json");
        try (FileOutputStream out = new FileOutputStream(json)) {
            // The newlines are dropped on reading, so "{\n\"id\": 7\n}\n" comes back as {"id": 7}.
            // A missing file gives an empty string rather than an exception.
            out.write("{\n\"id\": 7\n}\n".getBytes(StandardCharsets.UTF_8));
        }
        assertEquals("{\"id\": 7}", JsonFileManager.readJsonFile(json.getPath()));
        assertEquals("", JsonFileManager.readJsonFile(new File(activity.getCacheDir(), "none.json").getPath()));
    }
}
