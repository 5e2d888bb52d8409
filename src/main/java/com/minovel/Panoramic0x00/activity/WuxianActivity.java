/*
 * Prefills two text fields from MyApplication.ap_zhanghao and ap_mima, checks their trimmed
 * lengths when save is tapped, and passes the trimmed values to MyApplication.setWuxian. Feedback
 * arrives on the static handler, which acts through the static mContext set in onCreate to show a
 * toast and, on MsgType.SETWUXIANOK, close the screen.
 */
package com.minovel.Panoramic0x00.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.minovel.Panoramic0x00.R;
import com.minovel.Panoramic0x00.application.MyApplication;
import com.minovel.Panoramic0x00.config.MsgType;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_wuxian)
public class WuxianActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.wifiname)
    private EditText wifiname;
    @ViewInject(R.id.wifimima)
    private EditText wifimima;
    @ViewInject(R.id.save)
    private TextView save;
    /**
     * Being static, it is reachable as WuxianActivity.handler without an instance, but it touches
     * the screen only through mContext, so a message must arrive after onCreate has stored it. Any
     * what code other than the two cases is ignored.
     */
    public static Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MsgType.SETWUXIANOK:
                    Toast.makeText(mContext, "设置成功,待相机重启后重新连接相机！",
                            Toast.LENGTH_SHORT).show();
                    mContext.finish();
                    break;
                case MsgType.SETWUXIANFAILED:
                    Toast.makeText(mContext, "设置失败！", Toast.LENGTH_SHORT)
                            .show();
            }
        }

        ;
    };
    /**
     * Most recently created instance, written in onCreate and read by handler.
     */
    private static WuxianActivity mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored before anything else so handler has a target for later results.
        mContext = this;
        save.setOnClickListener(this);
        wifiname.setFocusableInTouchMode(true);
        wifimima.setFocusableInTouchMode(true);
        wifiname.setFocusable(true);
        wifimima.setFocusable(true);
        wifiname.setText(MyApplication.ap_zhanghao);
        wifimima.setText(MyApplication.ap_mima);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

    }

    @Override
    public void onClick(View v) {
        if (v == save) {
            if (isenputy(wifiname)) {
                if (isenputy(wifimima)) {
                    // Name must be 1 to 32 characters and password 8 to 32, both measured after
                    // trim; e.g. password "abc1234" (7) gets the length toast while "abc12345" (8)
                    // is sent. The same trimmed text is both checked and sent.
                    if (wifiname.getText().toString().trim().length() != 0
                            && wifiname.getText().toString().trim()
                            .length() <= 32) {
                        if (wifimima.getText().toString().trim()
                                .length() >= 8
                                && wifimima.getText()
                                .toString()
                                .trim()
                                .length() <= 32) {
                            // This branch shows nothing itself; any feedback appears only through
                            // handler.
                            MyApplication.setWuxian(wifiname.getText()
                                    .toString().trim(), wifimima
                                    .getText().toString().trim());
                        } else {
                            Toast.makeText(this,
                                    "保存失败，热点密码长度应为8-32位",
                                    Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(this, "保存失败，热点名称为空或超过32位",
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "热点密码不能为空！", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "热点名称不能为空！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public boolean isIP(String addr) {
        if (addr.length() < 7 || addr.length() > 15 || "".equals(addr)) {
            return false;
        }

        Pattern pat = Pattern
                .compile("^((25[0-5]|2[0-4]\\d|[1]{1}\\d{1}\\d{1}|[1-9]{1}\\d{1}|\\d{1})($|(?!\\.$)\\.)){4}$");

        Matcher mc = pat.matcher(addr);

        return mc.matches();
    }

    /**
     * True only when the text is non-empty after trim, so whitespace-only input counts as empty.
     */
    public boolean isenputy(EditText content) {
        if (content.getText().toString().trim().equals("")
                || content.getText().toString().trim() == null) {
            return false;
        } else {
            return true;
        }
    }

}
