package com.minovel.Panoramic0x00.activity;

/**
 * Base of the SD card screen; it binds its views as BaseActivity does.
 */
public class Base2Activity extends BaseActivity {
}
