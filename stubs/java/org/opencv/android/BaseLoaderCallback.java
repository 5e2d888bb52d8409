package org.opencv.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the OpenCV Android package's base loader callback: a status other than SUCCESS is
 * logged.
 */
public abstract class BaseLoaderCallback implements LoaderCallbackInterface {
    protected Context mAppContext;

    public BaseLoaderCallback(Context context) {
        mAppContext = context;
    }

    public void onManagerConnected(int status) {
        Log.e("OpenCVLoader", "OpenCV failed to load, status " + status);
    }
}
