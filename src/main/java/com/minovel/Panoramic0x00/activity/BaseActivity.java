package com.minovel.Panoramic0x00.activity;

import android.app.Activity;
import android.os.Bundle;

import org.xutils.x;

/**
 * Base of the app's screens: sets the @ContentView layout and binds the @ViewInject fields before
 * a subclass's onCreate goes on to use them.
 */
public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
    }
}
