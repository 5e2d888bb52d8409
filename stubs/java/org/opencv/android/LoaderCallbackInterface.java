package org.opencv.android;

/**
 * Stand-in for the OpenCV Android package's loader callback (that package is not served by any
 * registry here; the desktop build of OpenCV from openpnp does the image work).
 */
public interface LoaderCallbackInterface {
    int SUCCESS = 0;
    int INIT_FAILED = 255;

    void onManagerConnected(int status);
}
