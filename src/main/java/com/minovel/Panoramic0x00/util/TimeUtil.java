package com.minovel.Panoramic0x00.util;

public class TimeUtil {

    /**
     * Formats a duration in milliseconds as "HH:mm:ss", for example 66000 gives "00:01:06".
     */
    public static String change(long ms) {
        long second = ms / 1000;
        return String.format("%02d:%02d:%02d", second / 3600, second / 60 % 60, second % 60);
    }
}
