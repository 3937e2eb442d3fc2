/*
 * Reads a whole text file into one string without its line breaks, and returns an empty string if
 * opening or reading fails.
 */
package com.video.effectsmaker.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

public class JsonFileManager {

    public static String readJsonFile(String filePath) {
        String ret = "";

        try (InputStream inputStream = new FileInputStream(new File(filePath))) {

            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

            String receiveString;
            StringBuilder stringBuilder = new StringBuilder();

            // readLine strips line terminators and nothing is added between lines, so a file
            // holding "{", "\"a\":1" and "}" on three lines yields "{\"a\":1}".
            while ((receiveString = bufferedReader.readLine()) != null) {
                stringBuilder.append(receiveString);
            }

            // ret is assigned only after the loop completes, so a failure partway through returns
            // an empty string, not partial text.
            ret = stringBuilder.toString();

        } catch (Throwable e) {
        }

        return ret;
    }
}
