package com.pellatro.sdk.utils;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * Reads the ids another install of the SDK left on the SD card: pellatro/imei.txt and
 * pellatro/mac.txt, each holding the value on its first line and the time it was written on the
 * second. Nothing is written here.
 */
public class StorageUtils {

    private static File sDir;

    public static void init(Context context) {
        sDir = new File(Environment.getExternalStorageDirectory(), "pellatro");
    }

    public static String readImeiFromSDCard(Context context) {
        return readLine("imei.txt", 0);
    }

    public static String readImeiTimeFromSDCard(Context context) {
        return readLine("imei.txt", 1);
    }

    public static String readMacFromSDCard(Context context) {
        return readLine("mac.txt", 0);
    }

    public static String readMacTimeFromSDCard(Context context) {
        return readLine("mac.txt", 1);
    }

    /**
     * @return the line, or "" when the file or the line is missing
     */
    private static String readLine(String fileName, int index) {
        File file = new File(sDir, fileName);
        if (!file.isFile()) {
            return "";
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line = "";
            for (int i = 0; i <= index && line != null; i++) {
                line = reader.readLine();
            }
            return line == null ? "" : line.trim();
        } catch (IOException | SecurityException e) {
            return "";
        }
    }
}
