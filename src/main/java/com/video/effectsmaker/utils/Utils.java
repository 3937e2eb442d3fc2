/*
 * Static helpers for network state, app directory paths, file copying and naming, media scanning,
 * unit conversion and video metadata. The directory getters create their folder on demand and
 * return its path with a trailing separator. getOutputFileName and getExternalOutputFileName rely
 * on that separator when they append a timestamped file name.
 */
package com.video.effectsmaker.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.util.TypedValue;

import com.video.effectsmaker.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class Utils {
    /**
     * Returns true only when an active network exists and reports itself connected; no active
     * network gives false.
     */
    public static boolean isConnectingToInternet(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
        return (activeNetwork != null && activeNetwork.isConnected());
    }

    /**
     * Builds the folder under the external storage root from the saved_directory string resource.
     * mkdir creates only the last path segment, so its parent must already exist.
     */
    public static String getExternalDirectoryPath(Activity activity) {
        String dirPath = Environment.getExternalStorageDirectory().toString()
                + File.separator
                + activity.getResources().getString(R.string.saved_directory);
        File folder = new File(dirPath);
        if (!folder.exists()) {
            folder.mkdir();
        }
        return folder.getAbsolutePath() + File.separator;
    }

    public static String getDownloadDirectoryPath(Activity activity) {
        String dirPath = Environment.getExternalStorageDirectory().toString()
                + File.separator
                + activity.getResources().getString(R.string.download_directory);
        File folder = new File(dirPath);

        if (!folder.exists()) {
            folder.mkdir();
        }

        return folder.getAbsolutePath() + File.separator;
    }

    /**
     * Resolves to a subfolder named by root_directory inside the app's private files directory.
     */
    public static String getDataDirectoryPath(Activity activity) {
        String appFilesDirPath = activity.getFilesDir().getAbsolutePath()
                + File.separator
                + activity.getResources().getString(R.string.root_directory);
        File folder = new File(appFilesDirPath);

        if (!folder.exists()) {
            folder.mkdir();
        }

        return folder.getAbsolutePath() + File.separator;
    }

    /**
     * Same layout as getDataDirectoryPath but under the app cache directory.
     */
    public static String getCacheDirectoryPath(Activity activity) {
        String appFilesDirPath = activity.getCacheDir().getAbsolutePath()
                + File.separator
                + activity.getResources().getString(R.string.root_directory);
        File folder = new File(appFilesDirPath);

        if (!folder.exists()) {
            folder.mkdir();
        }

        return folder.getAbsolutePath() + File.separator;
    }

    /**
     * Copies the whole input file into outputPath with one channel transfer; FileOutputStream
     * truncates any existing output file first.
     */
    public static void copyFile(String inputPath, String outputPath)
            throws IOException {

        FileInputStream fis = new FileInputStream(inputPath);
        FileOutputStream fos = new FileOutputStream(outputPath);
        FileChannel inChannel = fis.getChannel();
        FileChannel outChannel = fos.getChannel();
        try {
            inChannel.transferTo(0, inChannel.size(), outChannel);
        } finally {
            fis.close();
            fos.close();
        }
    }

    /**
     * Asks the media scanner to index the file, so a newly saved video can appear in other media
     * apps.
     */
    public static void broadcastForFileSave(Activity activity, final File file) {
        Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanFileIntent.setData(Uri.fromFile(file));
        activity.sendBroadcast(scanFileIntent);
    }

    public static String getOutputFileName(Activity activity) {
        // The pattern uses 12-hour hh plus the locale's AM/PM marker, so 3:05:09 PM contributes
        // 030509 followed by that marker. Two calls within the same second produce the same name.
        String strDate = new SimpleDateFormat("yyyyMMddhhmmssa", Locale.getDefault()).format(Calendar.getInstance().getTime());
        return Utils.getCacheDirectoryPath(activity) + strDate + ".mp4";
    }

    public static String getExternalOutputFileName(Activity activity) {
        String strDate = new SimpleDateFormat("yyyyMMddhhmmssa", Locale.getDefault()).format(Calendar.getInstance().getTime());
        return Utils.getExternalDirectoryPath(activity) + strDate + ".mp4";
    }

    public static int dpToPx(Activity activity, float dp) {
        // The cast truncates toward zero: 10 dp at density 2.625 gives 26.25, returned as 26.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, activity.getResources().getDisplayMetrics());
    }

    public static String getFileNameFromPath(String filePath) {
        // Cuts at the last dot, but only when the first dot is past index 0. The directory part is
        // kept, so "/a.b/clip.mp4" becomes "/a.b/clip", while ".nomedia" is returned unchanged.
        if (filePath.indexOf(".") > 0) {
            filePath = filePath.substring(0, filePath.lastIndexOf("."));
        }
        return filePath;
    }

    public static boolean isVideoFile(String path) {
        // Judges only by the file-name extension; the file contents are never read.
        String mimeType = URLConnection.guessContentTypeFromName(path);
        return mimeType != null && mimeType.startsWith("video");
    }

    //Video Dimension
    public static int getVideoWidth(String filePath) {
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                // If the width key is missing, extractMetadata returns null and Integer.valueOf
                // throws NumberFormatException. The retriever is still released in finally.
                retriever.setDataSource(filePath);
                String w = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                return Integer.valueOf(w);
            } finally {
                retriever.release();
            }
        } catch (Throwable e) {
            // Rethrows whatever failed, including checked exceptions, without wrapping it or
            // declaring it in the signature.
            throw sneakyThrow(e);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable escapes unchanged. The
        // RuntimeException return type only lets callers write "throw sneakyThrow(e)"; the method
        // never returns normally.
        throw (T) thrown;
    }
}
