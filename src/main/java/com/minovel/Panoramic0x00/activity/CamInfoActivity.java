/*
 * Copies the camera details held in MyApplication's static fields into four text views when the
 * screen is created. They are set only in onCreate, so values that change while the screen is open
 * show only when it is opened again.
 */
package com.minovel.Panoramic0x00.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.minovel.Panoramic0x00.R;
import com.minovel.Panoramic0x00.application.MyApplication;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Shows the connected camera's name, hardware and software versions and serial, as getAll read
 * them.
 */
@ContentView(R.layout.activity_caminfo)
public class CamInfoActivity extends BaseActivity {
    @ViewInject(R.id.dev_name)
    private TextView dev_name;
    @ViewInject(R.id.dev_hard_ver)
    private TextView dev_hard_ver;
    @ViewInject(R.id.dev_soft_ver)
    private TextView dev_soft_ver;
    @ViewInject(R.id.dev_sn)
    private TextView dev_sn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before the setText calls, since it binds the four TextView fields they use.
        super.onCreate(savedInstanceState);
        dev_name.setText(MyApplication.dev_name);
        dev_hard_ver.setText(MyApplication.dev_hard_ver);
        dev_soft_ver.setText(MyApplication.dev_soft_ver);
        dev_sn.setText(MyApplication.dev_sn);
    }
}
