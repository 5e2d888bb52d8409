package com.asha.vrlib;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.Log;
import android.view.Surface;
import android.view.View;

import com.asha.vrlib.texture.MD360BitmapTexture;

/**
 * Stand-in for the 360° renderer library; it renders nothing. It keeps and logs the display,
 * interaction and projection modes it is switched to, shows the bitmap it is given as the
 * background of the view it is built on, and hands a video player a Surface to draw on.
 */
public class MDVRLibrary {
    private static final String TAG = "MDVRLibrary";
    private final View view;
    private int displayMode;
    private int interactiveMode;
    private int projectionMode;

    public interface IImageLoadProvider {
        void onProvideBitmap(Uri uri, MD360BitmapTexture.Callback callback);
    }

    public interface IOnSurfaceReadyCallback {
        void onSurfaceReady(Surface surface);
    }

    private MDVRLibrary(View view) {
        this.view = view;
    }

    public static Builder with(Activity activity) {
        return new Builder();
    }

    public void switchDisplayMode(Activity activity, int mode) {
        displayMode = mode;
        Log.i(TAG, "display mode " + mode);
    }

    public void switchInteractiveMode(Activity activity, int mode) {
        interactiveMode = mode;
        Log.i(TAG, "interactive mode " + mode);
    }

    public void switchProjectionMode(Activity activity, int mode) {
        projectionMode = mode;
        Log.i(TAG, "projection mode " + mode);
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public int getInteractiveMode() {
        return interactiveMode;
    }

    public int getProjectionMode() {
        return projectionMode;
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onDestroy() {
    }

    public void onOrientationChanged(Activity activity) {
    }

    public static class Builder {
        private IOnSurfaceReadyCallback surfaceCallback;
        private Uri bitmapUri;
        private IImageLoadProvider bitmapProvider;

        public Builder asVideo(IOnSurfaceReadyCallback callback) {
            surfaceCallback = callback;
            return this;
        }

        public Builder asBitmap(Uri uri, IImageLoadProvider provider) {
            bitmapUri = uri;
            bitmapProvider = provider;
            return this;
        }

        /**
         * Calls onSurfaceReady at once, on the calling thread, with a Surface on a new
         * SurfaceTexture. The library itself calls it later, once its GL surface has been created.
         */
        public MDVRLibrary build(final View view) {
            MDVRLibrary library = new MDVRLibrary(view);
            if (surfaceCallback != null) {
                surfaceCallback.onSurfaceReady(new Surface(new SurfaceTexture(0)));
            }
            if (bitmapProvider != null) {
                bitmapProvider.onProvideBitmap(bitmapUri, new MD360BitmapTexture.Callback() {
                    @Override
                    public void texture(Bitmap bitmap) {
                        view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
                    }

                    @Override
                    public int getMaxTextureSize() {
                        // This stub returns a fixed size, whereas the library reports the limit of
                        // its GL context.
                        return 4096;
                    }
                });
            }
            return library;
        }
    }
}
