package org.opencv.android;

import android.content.Context;

/**
 * Stand-in for the OpenCV Android package's loader: initDebug loads the native library that
 * openpnp's OpenCV ships for this machine (x86_64 or ARMv8) and answers whether that worked.
 */
public class OpenCVLoader {

    public static boolean initDebug() {
        try {
            nu.pattern.OpenCV.loadLocally();
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean initAsync(String version, Context context, LoaderCallbackInterface callback) {
        callback.onManagerConnected(initDebug() ? LoaderCallbackInterface.SUCCESS : LoaderCallbackInterface.INIT_FAILED);
        return true;
    }
}
