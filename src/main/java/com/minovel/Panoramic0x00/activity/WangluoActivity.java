/*
 * Network settings menu that forwards each tapped row to its own screen. Its static handler,
 * shared with other code through MsgType, finishes the latest instance on SETWUXIANOK. On SETWIFI
 * it shows a toast asking the user to reconnect after the camera restarts and calls
 * MyApplication.disconnect.
 */
package com.minovel.Panoramic0x00.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.minovel.Panoramic0x00.R;
import com.minovel.Panoramic0x00.application.MyApplication;
import com.minovel.Panoramic0x00.config.MsgType;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Opens WuxianActivity, YouxianActivity, WifiZhanghaoActivity or WifiPwdActivity depending on
 * which row is tapped.
 */
@ContentView(R.layout.activity_wangluo)
public class WangluoActivity  extends BaseActivity implements View.OnClickListener{
    /**
     * Set in onCreate so the static handler can finish the screen or show toasts on it.
     */
    private static WangluoActivity mContext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext=this;
        youxian.setOnClickListener(this);
        wuxian.setOnClickListener(this);
        wifi_zhanghao.setOnClickListener(this);
        wifi_pwd.setOnClickListener(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
    @ViewInject(R.id.youxian)
    private RelativeLayout youxian;
    @ViewInject(R.id.wuxian)
    private RelativeLayout wuxian;
    @ViewInject(R.id.wifi_zhanghao)
    private RelativeLayout wifi_zhanghao;
    @ViewInject(R.id.wifi_pwd)
    private RelativeLayout wifi_pwd;
    @Override
    public void onClick(View v) {
        if (v == wuxian) {
            startActivity(new Intent(this, WuxianActivity.class));
        }
        if (v == youxian) {
            startActivity(new Intent(this, YouxianActivity.class));
        }
        if (v == wifi_zhanghao) {
            startActivity(new Intent(this, WifiZhanghaoActivity.class));
        }
        if (v == wifi_pwd) {
            startActivity(new Intent(this, WifiPwdActivity.class));
        }
    }

    public static Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MsgType.SETWUXIANOK:
                    mContext.finish();
                    break;
                case MsgType.SETWIFI:
                    // The toast is shown before disconnecting, while mContext is still the active
                    // screen.
                    Toast.makeText(mContext, "WIFI设置成功，待相机重启后重新连接WIFI且重启程序", Toast.LENGTH_SHORT).show();
                    MyApplication.disconnect();
                    break;
            }
        }
    };
}
