/*
 * Sets the about screen's version line to the app name, then " V", then the installed package's
 * versionName.
 */
package com.minovel.Panoramic0x00.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.minovel.Panoramic0x00.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Shows the app's name and version.
 */
@ContentView(R.layout.activity_about)
public class AboutActivity extends BaseActivity {
    @ViewInject(R.id.version_txt)
    private TextView version_txt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This call must come first, because it binds version_txt, which is null until then.
        super.onCreate(savedInstanceState);
        // Reading the app's own package info is not expected to fail; if it does, the trace is
        // printed and the text view keeps its layout text.
        try {
            version_txt.setText(getString(R.string.app_name) + " V" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
