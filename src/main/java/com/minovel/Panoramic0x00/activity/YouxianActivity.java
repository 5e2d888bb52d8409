/*
 * Shows four text fields filled from MyApplication.cam_ip, cam_mask, cam_gate and cam_dns, with
 * their editability driven by the shared MyApplication.dhcp flag: at 0 they are locked and
 * dhcpchange shows jk_127, otherwise they are editable and it shows jk_124. Tapping dhcpchange
 * flips the flag between 0 and 1; tapping save either validates all four fields and calls
 * MyApplication.setYouxian with mode 1, or calls it with mode 0 and empty strings. Refreshes and
 * results arrive on the static handler, which acts through the static mContext and, on success,
 * notifies WangluoActivity.handler before finishing.
 */
package com.minovel.Panoramic0x00.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

@ContentView(R.layout.activity_youxian)
public class YouxianActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.ipaddress)
    private EditText ipaddress;
    @ViewInject(R.id.ziwangyanma)
    private EditText ziwangyanma;
    @ViewInject(R.id.wangguan)
    private EditText wangguan;
    @ViewInject(R.id.dns)
    private EditText dns;
    @ViewInject(R.id.dhcpchange)
    private TextView dhcpchange;

    @ViewInject(R.id.save)
    private TextView save;
    /**
     * Reachable as YouxianActivity.handler without an instance, but it works only after onCreate
     * has set mContext. GETYOUXIAN repeats the view setup from onCreate so the screen picks up the
     * current values in MyApplication; unmatched what codes are ignored.
     */
    public static Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MsgType.GETYOUXIAN:
                    // Same rule as onCreate: only 0 locks the fields, any other value unlocks
                    // them.
                    if (MyApplication.dhcp == 0) {
                        mContext.dhcpchange.setBackgroundResource(R.drawable.jk_127);
                        mContext.ipaddress.setFocusable(false);
                        mContext.ziwangyanma.setFocusable(false);
                        mContext.wangguan.setFocusable(false);
                        mContext.dns.setFocusable(false);
                        mContext.ipaddress.setFocusableInTouchMode(false);
                        mContext.ziwangyanma.setFocusableInTouchMode(false);
                        mContext.wangguan.setFocusableInTouchMode(false);
                        mContext.dns.setFocusableInTouchMode(false);
                    } else {
                        mContext.dhcpchange.setBackgroundResource(R.drawable.jk_124);
                        mContext.ipaddress.setFocusableInTouchMode(true);
                        mContext.ziwangyanma.setFocusableInTouchMode(true);
                        mContext.wangguan.setFocusableInTouchMode(true);
                        mContext.dns.setFocusableInTouchMode(true);
                        mContext.ipaddress.setFocusable(true);
                        mContext.ziwangyanma.setFocusable(true);
                        mContext.wangguan.setFocusable(true);
                        mContext.dns.setFocusable(true);
                    }
                    // Text is refreshed in both branches, so locked fields still display the
                    // current values.
                    mContext.ipaddress.setText(MyApplication.cam_ip);
                    mContext.ziwangyanma.setText(MyApplication.cam_mask);
                    mContext.wangguan.setText(MyApplication.cam_gate);
                    mContext.dns.setText(MyApplication.cam_dns);
                    break;
                case MsgType.SETYOUXIANOK:
                    Toast.makeText(mContext, "设置成功,待相机重启后重新连接相机！",
                            Toast.LENGTH_SHORT).show();

                    // A fresh Message is built because msg is still being dispatched here, and
                    // Android refuses to send a Message that is in use.
                    Message msgs = new Message();
                    msgs.what = MsgType.SETYOUXIANOK;
                    WangluoActivity.handler.sendMessage(msgs);
                    mContext.finish();

                    break;
                case MsgType.SETYOUXIANFAILED:
                    Toast.makeText(mContext, "设置失败！", Toast.LENGTH_SHORT)
                            .show();
            }
        }


    };
    /**
     * Most recently created instance, set in onCreate and read by handler.
     */
    private static YouxianActivity mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before the setup below, which reaches the views through mContext, equal to this
        // at that point.
        mContext = this;
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        save.setOnClickListener(this);
        dhcpchange.setOnClickListener(this);
        // Any nonzero value, not just 1, leaves the fields editable here.
        if (MyApplication.dhcp == 0) {
            mContext.dhcpchange.setBackgroundResource(R.drawable.jk_127);
            mContext.ipaddress.setFocusable(false);
            mContext.ziwangyanma.setFocusable(false);
            mContext.wangguan.setFocusable(false);
            mContext.dns.setFocusable(false);
            mContext.ipaddress.setFocusableInTouchMode(false);
            mContext.ziwangyanma.setFocusableInTouchMode(false);
            mContext.wangguan.setFocusableInTouchMode(false);
            mContext.dns.setFocusableInTouchMode(false);
        } else {
            mContext.dhcpchange.setBackgroundResource(R.drawable.jk_124);
            mContext.ipaddress.setFocusableInTouchMode(true);
            mContext.ziwangyanma.setFocusableInTouchMode(true);
            mContext.wangguan.setFocusableInTouchMode(true);
            mContext.dns.setFocusableInTouchMode(true);
            mContext.ipaddress.setFocusable(true);
            mContext.ziwangyanma.setFocusable(true);
            mContext.wangguan.setFocusable(true);
            mContext.dns.setFocusable(true);
        }
        mContext.ipaddress.setText(MyApplication.cam_ip);
        mContext.ziwangyanma.setText(MyApplication.cam_mask);
        mContext.wangguan.setText(MyApplication.cam_gate);
        mContext.dns.setText(MyApplication.cam_dns);


    }

    @Override
    public void onClick(View v) {

        // Changes the shared flag at once, before any save, so leaving the screen without saving
        // still leaves MyApplication.dhcp changed. Only 0 and 1 are written: 0 becomes 1 and every
        // other value becomes 0.
        if (v == dhcpchange) {
            if (MyApplication.dhcp == 0) {
                MyApplication.dhcp = 1;
                dhcpchange.setBackgroundResource(R.drawable.jk_124);
                ipaddress.setFocusableInTouchMode(true);
                ziwangyanma.setFocusableInTouchMode(true);
                wangguan.setFocusableInTouchMode(true);
                dns.setFocusableInTouchMode(true);
                ipaddress.setFocusable(true);
                ziwangyanma.setFocusable(true);
                wangguan.setFocusable(true);
                dns.setFocusable(true);

            } else {
                MyApplication.dhcp = 0;
                dhcpchange.setBackgroundResource(R.drawable.jk_127);
                ipaddress.setFocusable(false);
                ziwangyanma.setFocusable(false);
                wangguan.setFocusable(false);
                dns.setFocusable(false);
                ipaddress.setFocusableInTouchMode(false);
                ziwangyanma.setFocusableInTouchMode(false);
                wangguan.setFocusableInTouchMode(false);
                dns.setFocusableInTouchMode(false);
            }
        }

        // After a dhcpchange tap this test is false, so a toggle never also saves.
        if (v == save) {
            // Only exactly 1 takes the validating path; any other value, including a nonzero one
            // that onCreate shows as editable, sends mode 0 with empty strings.
            if (MyApplication.dhcp == 1) {

                // Checks run in a fixed order, all four emptiness tests before any format test,
                // and stop at the first failure with a single toast; e.g. an empty dns together
                // with a malformed ipaddress yields only the empty-DNS toast, because dns
                // emptiness is tested before isIP runs.
                if (isenputy(ipaddress)) {
                    if (isenputy(ziwangyanma)) {
                        if (isenputy(wangguan)) {
                            if (isenputy(dns)) {
                                if (isIP(ipaddress.getText().toString().trim())) {
                                    if (isIP(ziwangyanma.getText()
                                            .toString().trim())) {
                                        if (isIP(wangguan.getText()
                                                .toString().trim())) {
                                            if (isIP(dns.getText().toString()
                                                    .trim())) {
                                                // Sends the same trimmed text that was validated;
                                                // this branch shows no toast itself.
                                                MyApplication.setYouxian(
                                                        1,
                                                        ipaddress.getText()
                                                                .toString()
                                                                .trim(),
                                                        ziwangyanma.getText()
                                                                .toString()
                                                                .trim(), wangguan
                                                                .getText()
                                                                .toString()
                                                                .trim(), dns
                                                                .getText()
                                                                .toString()
                                                                .trim());
                                            } else {
                                                Toast.makeText(this, "DNS格式错误！",
                                                        Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            Toast.makeText(this, "网关格式错误！",
                                                    Toast.LENGTH_SHORT).show();
                                        }

                                    } else {
                                        Toast.makeText(this, "子网掩码格式错误！",
                                                Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(this, "IP地址格式错误！",
                                            Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(this, "DNS不能为空！",
                                        Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(this, "网关不能为空！", Toast.LENGTH_SHORT)
                                    .show();
                        }
                    } else {
                        Toast.makeText(this, "子网掩码不能为空！",
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "IP地址不能为空！", Toast.LENGTH_SHORT).show();
                }
            } else {
                // Mode 0 is sent without reading or checking the four fields.
                MyApplication.setYouxian(0, "", "", "", "");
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
     * True only when the text is non-empty after trim, so whitespace-only input counts as empty
     * and triggers the matching "cannot be empty" toast.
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
