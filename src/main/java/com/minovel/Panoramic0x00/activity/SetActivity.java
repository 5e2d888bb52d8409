/*
 * Settings menu: each row opens a network, about, camera info or contact screen, or shows a
 * privacy dialog. The network and camera info rows act only while MyApplication.iscon is true, and
 * onCreate swaps the tip texts and enter arrows to match. A static handler finishes the latest
 * instance when SETYOUXIANOK or SETWUXIANOK arrives. The privacy text is read from an asset as
 * UTF-8 and shown in a dialog sized to the screen, which onClickAgree dismisses.
 */
package com.minovel.Panoramic0x00.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minovel.Panoramic0x00.R;
import com.minovel.Panoramic0x00.application.MyApplication;
import com.minovel.Panoramic0x00.config.MsgType;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_set)
public class SetActivity extends BaseActivity  implements View.OnClickListener{
    private static final String TAG = "SetActivity";
    private static SetActivity mContext;
    @ViewInject(R.id.wangluo)
    private RelativeLayout wangluo;
    @ViewInject(R.id.enter_about)
    private RelativeLayout enter_about;
    @ViewInject(R.id.cam_info)
    private RelativeLayout cam_info;
    @ViewInject(R.id.contact_us)
    private RelativeLayout contact_us;
    @ViewInject(R.id.privacy)
    private RelativeLayout privacy;
    @ViewInject(R.id.net_setting_tips)
    private TextView net_setting_tips;
    @ViewInject(R.id.cam_info_tips)
    private TextView cam_info_tips;
    @ViewInject(R.id.net_setting_enter)
    private TextView net_setting_enter;
    @ViewInject(R.id.cam_info_enter)
    private TextView cam_info_enter;
    Dialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        mContext = this;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        wangluo.setOnClickListener(this);
        enter_about.setOnClickListener(this);
        cam_info.setOnClickListener(this);
        contact_us.setOnClickListener(this);
        privacy.setOnClickListener(this);
        // iscon is read once here, so a connection change while the screen is open is not
        // reflected in these views.
        if (MyApplication.iscon) {
            net_setting_tips.setVisibility(View.INVISIBLE);
            cam_info_tips.setVisibility(View.INVISIBLE);
            net_setting_enter.setVisibility(View.VISIBLE);
            cam_info_enter.setVisibility(View.VISIBLE);
        } else {
            net_setting_tips.setVisibility(View.VISIBLE);
            cam_info_tips.setVisibility(View.VISIBLE);
            net_setting_enter.setVisibility(View.INVISIBLE);
            cam_info_enter.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Static, so it finishes whichever instance last ran onCreate and stored itself in mContext.
     */
    public static Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MsgType.SETYOUXIANOK:
                    mContext.finish();
                    break;
                case MsgType.SETWUXIANOK:
                    mContext.finish();
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        // The about, contact and privacy rows respond without a connection; network and camera
        // info need iscon.
        if (v == wangluo&&MyApplication.iscon) {
            startActivity(new Intent(this, WangluoActivity.class));
        }
        if (v == enter_about) {
            Log.i(TAG, "onClick: about_info");
            startActivity(new Intent(this, AboutActivity.class));
        }
        if (v == cam_info) {
            Log.i(TAG, "onClick: cam_info");
            if (MyApplication.iscon) {
                startActivity(new Intent(this, CamInfoActivity.class));
            }
        }
        if (v == contact_us) {
            Log.i(TAG, "onClick: contact_us");
            startActivity(new Intent(this, ContactUsActivity.class));
        }
        if (v == privacy) {
            Log.i(TAG, "onClick: privacy");
            showPrivacy("privacy.txt");
        }
    }
    /**
     * The size is set after show() on the dialog's live window. On a 1080x1920 screen, integer
     * arithmetic gives 1080*4/5 = 864 wide and 1920*1/2 = 960 high.
     */
    public void showPrivacy(String file){
        String text = initAssets(file);//初始化Assets数据
        View localView = LayoutInflater.from(SetActivity.this).inflate(R.layout.dialog_privacy_show,null);//获取布局
        TextView tv_title = (TextView) localView.findViewById(R.id.tv_title);
        tv_title.setText("隐私政策和用户协议");
        TextView tv_content = (TextView) localView.findViewById(R.id.tv_content);
        tv_content.setText(text);
        dialog = new AlertDialog.Builder(this)
                .setView(localView)
                .show();
        DisplayMetrics d = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(d); // 获取屏幕宽、高
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes(); // 获取对话框属性
        params.width = (int) (d.widthPixels * 4/5); // 宽度为屏宽*0.8
        params.height = (int) (d.heightPixels * 1/2); // 高度为屏高*0.5
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    //将Assets中的文件读取成字符串显示
    public String initAssets(String file){
        String text = null;
        try {
            text = getString(SetActivity.this.getAssets().open(file));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return text.replace("\n","\r\n");
    }
    //将流转换为字符串
    public static String getString(InputStream inputStream) {
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        BufferedReader reader = new BufferedReader(inputStreamReader);
        StringBuffer sb = new StringBuffer("");
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
    /**
     * 同意协议按钮
     * @param view
     */
    public void onClickAgree(View view){
        dialog.dismiss();
    }
}
