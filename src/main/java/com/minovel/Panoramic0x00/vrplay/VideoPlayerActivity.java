/*
 * Prepares a MediaPlayer for getUri() when the screen is created and gives it the renderer's
 * surface when the asVideo callback fires. The busy indicator stays up until the player is
 * prepared or setting the source throws.
 */
package com.minovel.Panoramic0x00.vrplay;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Surface;

import com.asha.vrlib.MDVRLibrary;
import com.minovel.Panoramic0x00.R;

/**
 * The camera's live view: plays getUri() with the media player on the renderer's surface.
 */
public class VideoPlayerActivity extends MD360PlayerActivity {
    /**
     * Created at construction, so onCreate and the surface callback can use it whichever runs
     * first.
     */
    private MediaPlayer mMediaPlayer = new MediaPlayer();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        busy();
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                cancelBusy();
                mp.start();
            }
        });
        try {
            // prepareAsync returns at once; onPrepared later hides the indicator and starts
            // playback.
            mMediaPlayer.setDataSource(this, getUri());
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            // Without this the indicator would stay up after a failed setup.
            cancelBusy();
        }
    }

    @Override
    protected MDVRLibrary createVRLibrary() {
        return MDVRLibrary.with(this)
                .asVideo(new MDVRLibrary.IOnSurfaceReadyCallback() {
                    @Override
                    public void onSurfaceReady(Surface surface) {
                        mMediaPlayer.setSurface(surface);
                    }
                })
                .build(findViewById(R.id.gl_view));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMediaPlayer.release();
    }
}
