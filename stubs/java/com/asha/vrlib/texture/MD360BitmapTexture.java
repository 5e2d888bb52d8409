package com.asha.vrlib.texture;

import android.graphics.Bitmap;

/**
 * Stand-in for the renderer library's bitmap texture: only the callback that hands it a bitmap.
 */
public class MD360BitmapTexture {

    public interface Callback {
        void texture(Bitmap bitmap);

        int getMaxTextureSize();
    }
}
