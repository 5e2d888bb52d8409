package com.minovel.Panoramic0x00.vrplay;

/**
 * Shows a cube-map picture at getUri(); the renderer takes it as it takes any bitmap.
 */
public class CubemapPlayerActivity extends BitmapPlayerActivity {
}
