/*
 * Builds the 360° renderer in bitmap mode and loads getUri() through mAndroidProvider.
 */
package com.minovel.Panoramic0x00.vrplay;

import com.asha.vrlib.MDVRLibrary;
import com.minovel.Panoramic0x00.R;

/**
 * Shows the picture at getUri() in the 360° viewer.
 */
public class BitmapPlayerActivity extends MD360PlayerActivity {

    @Override
    protected MDVRLibrary createVRLibrary() {
        // Renders into the layout's gl_view view.
        return MDVRLibrary.with(this)
                .asBitmap(getUri(), mAndroidProvider)
                .build(findViewById(R.id.gl_view));
    }
}
