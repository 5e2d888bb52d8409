/*
 * Screen for renaming the camera's access point, pre-filled with MyApplication.ap_zhanghao. Save
 * rejects an empty name or one with characters other than letters, digits and underscore. A
 * changed name is stored in ap_zhanghao and sent with the current password through setwifi before
 * the screen closes; set_back closes it without saving.
 */
package com.minovel.Panoramic0x00.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.minovel.Panoramic0x00.R;
import com.minovel.Panoramic0x00.application.MyApplication;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_wifizhanghao)
public class WifiZhanghaoActivity extends BaseActivity  implements View.OnClickListener{
    private static final String TAG = "WifiZhanghaoActivity";
    @ViewInject(R.id.set_back)
    private LinearLayout set_back;
    @ViewInject(R.id.save)
    private TextView save;
    @ViewInject(R.id.wifi_zhanghao_txt)
    private EditText wifi_zhanghao_txt;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        set_back.setOnClickListener(this);
        save.setOnClickListener(this);
        wifi_zhanghao_txt.setText(MyApplication.ap_zhanghao);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onClick(View v) {
        if (v == set_back) {
            finish();
        }
        if (v == save) {
            Log.i(TAG, "账号："+wifi_zhanghao_txt.getText().toString().trim().getBytes());
            if (wifi_zhanghao_txt.getText().toString().trim().equals("") || wifi_zhanghao_txt.getText().toString().trim() == null) {
                Toast.makeText(this, "WIFI账号不能为空！", Toast.LENGTH_SHORT).show();
            } else if (!wifi_zhanghao_txt.getText().toString().trim().matches("[A-Za-z0-9_]+")) {
                Toast.makeText(this, "WIFI账号只能用字母、数字或者下划线组成！", Toast.LENGTH_SHORT).show();
            } else {
                // An unchanged name closes the screen without sending setwifi.
                if (wifi_zhanghao_txt.getText().toString().trim().equals(MyApplication.ap_zhanghao)) {
                    finish();
                    return;
                }
                // ap_zhanghao is updated first so setwifi sends the new name together with the
                // stored ap_mima.
                MyApplication.ap_zhanghao=wifi_zhanghao_txt.getText().toString().trim();
                MyApplication.setwifi(MyApplication.ap_zhanghao,MyApplication.ap_mima);
                finish();
            }
        }
    }
}
