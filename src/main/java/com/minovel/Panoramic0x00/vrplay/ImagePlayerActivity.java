/*
 * The launch helpers put the file's Uri in the intent data and a video flag in an extra. onCreate
 * reads both, makes a bare View the render target, and configures MDVRLibrary either to hand its
 * surface to a MediaPlayer or to decode the file into a texture. The renderer then follows the
 * activity's resume, pause and destroy calls.
 */
package com.minovel.Panoramic0x00.vrplay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Surface;
import android.view.View;

import com.asha.vrlib.MDVRLibrary;
import com.asha.vrlib.texture.MD360BitmapTexture;
import com.minovel.Panoramic0x00.R;

/**
 * Shows a file downloaded from the camera in the 360° viewer: a picture, or a video played with
 * the media player. It has no camera controls and leaves the camera connected.
 */
public class ImagePlayerActivity extends Activity {
    /**
     * Extra key for the video flag; a missing extra means picture.
     */
    private static final String EXTRA_VIDEO = "video";
    private MDVRLibrary mVRLibrary;
    /**
     * Created only for video, so it stays null for pictures, which is why onDestroy checks it.
     */
    private MediaPlayer mMediaPlayer;

    public static void startVideo(Context context, Uri uri) {
        start(context, uri, true);
    }

    public static void startBitmap(Context context, Uri uri) {
        start(context, uri, false);
    }

    private static void start(Context context, Uri uri, boolean video) {
        Intent intent = new Intent(context, ImagePlayerActivity.class);
        intent.setData(uri);
        intent.putExtra(EXTRA_VIDEO, video);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This plain View, given gl_view's id, is the whole content and is also the view the
        // renderer is built on.
        View view = new View(this);
        view.setId(R.id.gl_view);
        setContentView(view);
        // Both branches open the file by this path, not through a content resolver.
        final String path = getIntent().getData().getPath();
        MDVRLibrary.Builder builder = MDVRLibrary.with(this);
        if (getIntent().getBooleanExtra(EXTRA_VIDEO, false)) {
            mMediaPlayer = new MediaPlayer();
            builder.asVideo(new MDVRLibrary.IOnSurfaceReadyCallback() {
                @Override
                public void onSurfaceReady(Surface surface) {
                    mMediaPlayer.setSurface(surface);
                    try {
                        mMediaPlayer.setDataSource(path);
                        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                mp.start();
                            }
                        });
                        // Prepares without blocking; onPrepared starts playback. Any failure here
                        // is only logged.
                        mMediaPlayer.prepareAsync();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            builder.asBitmap(getIntent().getData(), new MDVRLibrary.IImageLoadProvider() {
                @Override
                public void onProvideBitmap(Uri uri, MD360BitmapTexture.Callback callback) {
                    // Decodes the whole file at full size; the uri argument is not used, only
                    // path.
                    callback.texture(BitmapFactory.decodeFile(path));
                }
            });
        }
        mVRLibrary = builder.build(view);
        mVRLibrary.switchDisplayMode(this, 101);
        mVRLibrary.switchInteractiveMode(this, 1);
        mVRLibrary.switchProjectionMode(this, 201);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mVRLibrary.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVRLibrary.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the renderer first, then the player if this was a video.
        mVRLibrary.onDestroy();
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
    }
}
