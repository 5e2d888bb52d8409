/*
 * Full-screen camera control and panorama viewer screen. It is an abstract Activity: subclasses
 * supply the MDVRLibrary renderer, and this class wires every button, panel and seek bar to static
 * calls on MyApplication that talk to the camera. Device replies come back as messages to the
 * static handler, which redraws the affected views or calls RefreshUIInfo to repaint everything
 * from MyApplication's fields. Because that handler is static, the views it touches and mContext
 * are static fields reassigned by each onCreate. A one-second self-posting Runnable drives the
 * recording clock, a java.util.Timer polls ISO and shutter while automatic exposure is shown, and
 * onDestroy stops both before disconnecting.
 */
package com.minovel.Panoramic0x00.vrplay;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.SimpleArrayMap;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.asha.vrlib.MDVRLibrary;
import com.asha.vrlib.model.MDPosition;
import com.asha.vrlib.model.position.MDMutablePosition;
import com.asha.vrlib.plugins.MDAbsPlugin;
import com.asha.vrlib.texture.MD360BitmapTexture;
import com.minovel.Panoramic0x00.R;
import com.minovel.Panoramic0x00.activity.ConnectActivity;
import com.minovel.Panoramic0x00.activity.SDcardActivity;
import com.minovel.Panoramic0x00.application.MyApplication;
import com.minovel.Panoramic0x00.config.MsgType;
import com.minovel.Panoramic0x00.util.DialogUtil;
import com.minovel.Panoramic0x00.util.PreferencesUtil;
import com.minovel.Panoramic0x00.util.SystemFunUtil;
import com.minovel.Panoramic0x00.util.TimeUtil;
import com.minovel.Panoramic0x00.view.MSeekBar;
import com.minovel.Panoramic0x00.view.MSeekBar2;
import com.minovel.Panoramic0x00.view.MSeekBarBai;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.opencv.android.BaseLoaderCallback;
import org.opencv.android.LoaderCallbackInterface;
import org.opencv.android.OpenCVLoader;

/**
 * Subclasses supply the renderer through createVRLibrary. This class forwards onResume, onPause,
 * onDestroy and configuration changes to that renderer, and it owns all the camera controls, the
 * settings panels and the status bar drawn over the view.
 */
public abstract class MD360PlayerActivity extends Activity {

    /**
     * Set in onCreate to the newest instance. The static handler shows its toasts on it and
     * finishes it on CONNECTFAILED, where a null value is skipped; the other toast cases assume it
     * is already set.
     */
    public static MD360PlayerActivity mContext;
    private static final String TAG = "MD360PlayerActivity";

    /**
     * Label tables keyed by the mode codes that the three view buttons and onCreate pass to
     * MDVRLibrary, filled once in the static block. For example, 101 maps to NORMAL, 1 to MOTION
     * and 209 to PLANE FULL, which is the mode set onCreate starts in.
     */
    private static final SparseArray<String> sDisplayMode = new SparseArray<>();
    private static final SparseArray<String> sInteractiveMode = new SparseArray<>();
    private static final SparseArray<String> sProjectionMode = new SparseArray<>();
    private static final SparseArray<String> sAntiDistortion = new SparseArray<>();
    private static final SparseArray<String> sPitchFilter = new SparseArray<>();
    private static final SparseArray<String> sFlingEnabled = new SparseArray<>();

    /**
     * Called once in onCreate, after click() has attached the listeners and before the initial
     * mode switches. The result must not be null, because onResume, onPause, onDestroy,
     * onConfigurationChanged and the view-mode buttons all use it without a check.
     */
    protected abstract MDVRLibrary createVRLibrary();

    /**
     * Picasso-backed provider; see ImageLoadProvider for its sizing and cache rules. It is
     * private, whereas mAndroidProvider below is protected and therefore reachable from
     * subclasses.
     */
    private MDVRLibrary.IImageLoadProvider mImageLoadProvider = new ImageLoadProvider();
    protected MDVRLibrary.IImageLoadProvider mAndroidProvider = new AndroidProvider(this);

    /**
     * startVideo, startBitmap and startCubemap differ only in the subclass they launch. Each hands
     * the uri to start, which stores it as the Intent data that getUri later reads back.
     */
    public static void startVideo(Context context, Uri uri) {
        start(context, uri, VideoPlayerActivity.class);
    }

    public static void startBitmap(Context context, Uri uri) {
        start(context, uri, BitmapPlayerActivity.class);
    }

    public static void startCubemap(Context context, Uri uri) {
        start(context, uri, CubemapPlayerActivity.class);
    }

    /**
     * The uri travels as the Intent data, not as an extra, so getUri returns null in the new
     * screen when null was passed here.
     */
    private static void start(Context context, Uri uri, Class<? extends Activity> clz) {
        Intent intent = new Intent(context, clz);
        intent.setData(uri);
        context.startActivity(intent);
    }

    /**
     * Assigned in onCreate from createVRLibrary and used directly by the lifecycle methods and the
     * view-mode buttons; it is null before that point.
     */
    private MDVRLibrary mVRLibrary;

    private List<MDAbsPlugin> plugins = new LinkedList<>();
    private MDPosition logoPosition = MDMutablePosition.newInstance().setY(-8).setYaw(-90);
    private MDPosition[] positions = new MDPosition[]{
            MDPosition.newInstance().setZ(-8).setYaw(-45),
            MDPosition.newInstance().setZ(-18).setYaw(15).setAngleX(15),
            MDPosition.newInstance().setZ(-10).setYaw(-10).setAngleX(-15),
            MDPosition.newInstance().setZ(-10).setYaw(30).setAngleX(30),
            MDPosition.newInstance().setZ(-10).setYaw(-30).setAngleX(-30),
            MDPosition.newInstance().setZ(-5).setYaw(30).setAngleX(60),
            MDPosition.newInstance().setZ(-3).setYaw(15).setAngleX(-45),
            MDPosition.newInstance().setZ(-3).setYaw(15).setAngleX(-45).setAngleY(45),
            MDPosition.newInstance().setZ(-3).setYaw(0).setAngleX(90),
    };
    /**
     * Views and helpers that the static handler or the static RefreshUIInfo must reach are static.
     * Each onCreate overwrites them with the new instance's views, so after a second instance is
     * created, replies are drawn on that one. Fields left non-static can only be touched from
     * instance code such as click and hide_set_lay.
     */
    private static SystemFunUtil imgUtil;
    private static File saveFile;
    private static TextView hotspot_point1;
    private static TextView hotspot_point2;
    private static LinearLayout show_ctrl_bar;
    private static LinearLayout hide_ctrl_bar;
    private RelativeLayout top_ctrl_bar;
    private RelativeLayout right_ctrl_bar;
    private static TextView time;
    private static TextView photo;
    private static TextView video;
    private static TextView start_video;
    private static TextView start_photo;
    private TextView pingbustatu;
    private TextView qjstatu;
    private TextView vrstatu;
    private static LinearLayout jia;
    private static LinearLayout jian;
    private static TextView jiajian;
    private static TextView jiajiannum;
    /**
     * Exposure step shown on jiajiannum, kept between -3 and 3 by the jia and jian buttons. GETEV
     * and RefreshUIInfo derive it from the camera value with (v - 15) / 9 - 3, and jisuanEV
     * converts it back, so all three must use the same formula.
     */
    private static int jiajiancount = 0;
    private static TextView sdimg;
    private static TextView sdcount;
    private static TextView dianchiimg;
    private static TextView dianchiliang;
    /**
     * Debounce flag for the three view-mode buttons: it is set when a switch starts and cleared
     * 500 ms later, so taps inside that window are ignored rather than queued.
     */
    private boolean ischange = false;
    private static LinearLayout SDCardFiles;
    private static LinearLayout open_set;
    private static LinearLayout set_exposure;
    private static LinearLayout set_video;
    private static LinearLayout set_other;
    private static LinearLayout set_exposure_lay;
    private RelativeLayout set_video_lay;
    private ScrollView set_other_lay;
    private RelativeLayout set_1080p_malv;
    private RelativeLayout set_4k_malv;
    private RelativeLayout set_baipingheng;
    private static LinearLayout set1_lay_baipingheng;
    private static LinearLayout set1_lay_baipingheng_back;
    private RelativeLayout set_lay;
    private TextView set_baipinghimg_txt;
    private static TextView malv_txt_1080p;
    private static TextView malv_txt_4K;
    private static MSeekBar2 seekbar_malv_1080p;
    private static MSeekBar2 seekbar_malv_4k;
    /**
     * Last values chosen on the two bit-rate seek bars, each progress + 1, sent to the camera only
     * when the finger lifts.
     */
    private int seekbar_value_malv_1080p = 0, seekbar_value_malv_4k = 0;
    private static RelativeLayout set_shoot;
    private static RelativeLayout set3_shoot_lay;
    private LinearLayout set3_shoot_back;
    private static TextView set3_shoot_danpai, set3_shoot_5, set3_shoot_8, set_shoot_txt;
    private RelativeLayout set_kangshanshuo;
    private RelativeLayout set3_kangshanshuo_lay;
    private LinearLayout set3_kangshanshuo_back;
    private static TextView set3_kangshanshuo_guan, set3_kangshanshuo_50HZ, set3_kangshanshuo_60HZ, kangshanshuo_txt;
    private static LinearLayout zhibo_lay;
    private static RelativeLayout set_liveset, set3_liveset_lay;
    private static TextView zhibo_txt;
    private LinearLayout set3_liveset_back;
    /**
     * Shows the idle, recording or continuous-shooting state; the start buttons and RefreshUIInfo
     * write it, with shooting taking priority over recording in RefreshUIInfo.
     */
    private static TextView status_txt;
    private RelativeLayout set3_liveset_fenbianlv;
    private static RelativeLayout set3_zhibofenbianlv_lay, set3_zhibomalv_lay;
    private LinearLayout set3_zhibofenbianlv_back;
    private TextView set3_zhibofenbianlv_1, set3_zhibofenbianlv_2;
    private static TextView kaishizhibo, zhibo_img;
    private static EditText zhibodizhiedit;
    private RelativeLayout set_pinjie;
    private RelativeLayout set3_pinjie_lay;
    private LinearLayout set3_pinjie_back;
    private static TextView set3_pinjie_weiju, set3_pinjie_biaozhun, set3_pinjie_shiwai, set3_pinjie_hangpai, set_pinjie_txt;
    private static RelativeLayout set_hdmi;
    private static RelativeLayout set3_hdmi_lay;
    private LinearLayout set3_hdmi_back;
    private static TextView set3_hdmi_1, set3_hdmi_2;
    private static TextView hdmi_txt;
    private static RelativeLayout set_budi;
    private static RelativeLayout set3_budi_lay;
    private LinearLayout set3_budi_back;
    private static TextView set3_budi_change, set3_budi_upload;

    private static RelativeLayout set_photo_pinjie;
    private static RelativeLayout set3_photo_pingjie_lay;
    private LinearLayout set3_photo_pingjie_back;
    private static TextView set3_photo_pingjie_jinei, set3_photo_pingjie_jiwai, set_photo_pinjie_txt;
    private RelativeLayout set3_wangge, set3_wangge_lay;
    private LinearLayout set3_wangge_back;
    private TextView set3_wangge_guan, set3_wangge_jiugong, set3_wangge_sifen;
    private static RelativeLayout set_jingxiang;
    private static TextView set_jingxiang_change;
    private static RelativeLayout set_shengyin;
    private static TextView set_shengyin_change;
    private static RelativeLayout set_geshihua;
    private RelativeLayout set1_chushihua;
    /**
     * Read once when this class initialises, so it keeps whatever ConnectActivity.handler held at
     * that moment. onDestroy sends UPDATECONNECTSTATUS through it after disconnecting.
     */
    private static final Handler connectHandler = ConnectActivity.handler;

    private static TextView auto_exposure;
    private static TextView manual_exposure;
    private static TextView auto1, auto2;
    private static TextView m1, m2;
    private TextView Baipinghengseektxt;
    private static TextView ISO_txt;
    private MSeekBarBai seekbar_bph;
    private LinearLayout set1_bph_auto, set1_bph_qingtian, set1_bph_yintian, set1_bph_baichideng, set1_bph_yingguangdeng, set1_bph_zidingyi;
    private LinearLayout set1_bph_zidingyi_lay;
    private MSeekBar seekbar_iso;
    private MSeekBar2 seekbar_shutter;
    private TextView isoseektxt;
    private TextView Shutterseektxt;
    private static TextView Shutter_txt;
    private LinearLayout ISO_change_lay;
    private LinearLayout Shutter_change_lay;
    /**
     * Exposure poll state: autotime is the running Timer and istime says one is scheduled. Every
     * path that cancels the Timer also clears istime, and both paths that create one check or
     * reset the flag first, so at most one poll runs at a time.
     */
    private Timer autotime;
    private boolean istime = false;
    /**
     * Custom white-balance value shown on Baipinghengseektxt. The seek bar maps progress p to p *
     * 100 + 2500, so progress 0 gives 2500 and progress 30 gives 5500; the panel opening uses the
     * inverse.
     */
    private int baipinghengzidingyi = 2500;
    /**
     * Last ISO and shutter picks from the manual seek bars: ISO is progress + 1 and is shown
     * multiplied by 100, while shutter is progress + 10 and is shown as 1/value s.
     */
    private int seekbar_value_iso = 0;
    private int seekbar_value_shutter = 0;
    private ValueAnimator animator;
    /**
     * Handler() binds to the Looper of the thread that first initialises this class, and
     * handleMessage redraws static views from the message and from MyApplication fields. Only the
     * SD-card and battery cases check their views for null, and CONNECTFAILED checks mContext; the
     * other cases assume onCreate has already bound every view they use.
     */
    public static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // These four codes are accepted and ignored here.
                case MsgType.ISO:
                case MsgType.SHUTTER:
                case MsgType.EV:
                case MsgType.AUTO:
                    break;
                case MsgType.SETHDMI:
                    // The message's own value is not read here: the text comes from
                    // MyApplication.HDMI, so that field must hold the new value before this
                    // message is handled. 0 shows 3840X2160, and anything else shows 1920X1080.
                    if (MyApplication.HDMI == 0) {
                        hdmi_txt.setText("3840X2160");
                    } else {
                        hdmi_txt.setText("1920X1080");
                    }
                    break;
                case MsgType.GETEV://EV值
                    // msg.obj must be an Integer. Worked values: 42 gives 27 / 9 - 3 = 0, 15 gives
                    // -3 and 69 gives 3. Java integer division truncates toward zero, so every
                    // value from 7 to 23 also gives -3, while 6 gives -4, which falls to the
                    // default drawable.
                    int i = (int) msg.obj;
                    jiajiancount = (i - 15) / 9 - 3;
                    jiajiannum.setText("" + jiajiancount);
                    // Each step from -3 to 3 has its own drawable, and anything else shows the
                    // same drawable as 0. jisuanEV and RefreshUIInfo repeat this table, so a
                    // change here must be made in all three places.
                    switch (jiajiancount) {
                        case -3:
                            jiajian.setBackgroundResource(R.drawable.sos_16);
                            break;
                        case -2:
                            jiajian.setBackgroundResource(R.drawable.sos_14);
                            break;
                        case -1:
                            jiajian.setBackgroundResource(R.drawable.sos_12);
                            break;
                        case 0:
                            jiajian.setBackgroundResource(R.drawable.sos_10);
                            break;
                        case 1:
                            jiajian.setBackgroundResource(R.drawable.sos_08);
                            break;
                        case 2:
                            jiajian.setBackgroundResource(R.drawable.sos_06);
                            break;
                        case 3:
                            jiajian.setBackgroundResource(R.drawable.sos_03);
                            break;
                        default:
                            jiajian.setBackgroundResource(R.drawable.sos_10);
                            break;
                    }
                    break;
                case MsgType.SETBUDI://Obj 中为消息内容
                    // msg.obj is converted with toString, and an empty text produces no toast.
                    String s = msg.obj.toString();
                    if (s.length() > 0) {
                        Toast.makeText(mContext, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    }

                    break;
                case MsgType.CONNECTFAILED:
                    // A connection failure closes the current screen, and onDestroy then runs its
                    // normal teardown, including MyApplication.disconnect.
                    if (mContext == null) return;
                    mContext.finish();
                    break;
                case MsgType.GETSDCARDINFO://存储卡剩余空间
                    // Returns early while onCreate has not yet bound these views. sdcardOnline
                    // values 2 and 4 both count as a card being present, which is the same test
                    // used by the SD, record, shoot and format buttons.
                    if (sdimg == null || sdcount == null) return;
                    if (MyApplication.sdcardOnline == 2 || MyApplication.sdcardOnline == 4) {
                        sdimg.setBackgroundResource(R.drawable.pd_03);
                    } else {
                        sdimg.setBackgroundResource(R.drawable.jk_30);
                    }
                    // The label shows FreeSpace * 100 / TotalSpace; for example, 3000000000 free
                    // of 12000000000 gives 25. A zero total hides the label instead of dividing by
                    // zero.
                    if (MyApplication.TotalSpace == 0) {
                        sdcount.setVisibility(View.INVISIBLE);
                    } else {
                        sdcount.setVisibility(View.VISIBLE);
                        sdcount.setText(MyApplication.FreeSpace * 100 / MyApplication.TotalSpace + "%");
                    }
                    // Below the 500000000 threshold, an active recording or continuous shoot gets
                    // a warning toast and a click on its start button, which stops it. The start
                    // buttons check the same threshold, and all three places must agree.
                    if (MyApplication.FreeSpace < 500000000) {
                        // performClick runs the start_video listener, so the stop goes through the
                        // same videoEnd and clock reset as a user tap. That listener calls
                        // hide_set_lay first, so while a listed settings panel is open this click
                        // only closes the panel.
                        if (MyApplication.recording) {
                            Toast.makeText(mContext, "剩余SD卡空间不足，请更换后再拍摄", Toast.LENGTH_SHORT).show();
                            start_video.performClick();
                        }
                        if (MyApplication.shooting) {
                            Toast.makeText(mContext, "剩余SD卡空间不足，请更换后再拍摄", Toast.LENGTH_SHORT).show();
                            start_photo.performClick();
                        }

                    }
                    break;
                case MsgType.FORMATSDCARD://格式化成功
                    Toast.makeText(mContext, "SD卡格式化成功！", Toast.LENGTH_SHORT).show();
                    break;
                case MsgType.SETRTMP:
                    // arg1 0 means the request went through, and the view is redrawn from iszhibo.
                    // Any other arg1 is a failure; the toast text is then chosen from iszhibo,
                    // where 1 gives the close-failed text and anything else the open-failed text.
                    if (msg.arg1 == 0) {//直播状态
                        if (MyApplication.iszhibo == 1) {
                            zhibo_txt.setText("直播中");
                            zhibo_img.setBackgroundResource(R.drawable.jk_37);
                            kaishizhibo.setBackgroundResource(R.drawable.ll2);
                            kaishizhibo.setText("关闭直播");
                            // Only the live branch copies the stored address back into the edit
                            // box.
                            zhibodizhiedit.setText(MyApplication.zhibodizhi);
                        } else {
                            zhibo_txt.setText("未直播");
                            zhibo_img.setBackgroundResource(R.drawable.jk_36);
                            kaishizhibo.setBackgroundResource(R.drawable.ll);
                            kaishizhibo.setText("开始直播");
                        }
                    } else {
                        if (MyApplication.iszhibo == 1) {
                            Toast.makeText(mContext, "关闭直播失败", Toast.LENGTH_SHORT).show();

                        } else {
                            Toast.makeText(mContext, "开启直播失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case MsgType.GETISO://ISO
                    // msg.obj must be an Integer. It is scaled by 100 for display, so 4 shows 400,
                    // which matches the manual ISO seek bar's text.
                    int iso = (int) msg.obj;
                    iso *= 100;
                    String isost = iso + "";
                    ISO_txt.setText(isost);
                    break;
                case MsgType.GETSHUTTER://快门速度
                    // Shown as a reciprocal, so 60 reads 1/60s, which is the same format the
                    // shutter seek bar uses.
                    int progress = (int) msg.obj;
                    Shutter_txt.setText("1/" + progress + "s");
                    break;
                case MsgType.GETHDMI:
                    int getval = (int) msg.obj;
                    if (MyApplication.HDMI == 0) {
                        hdmi_txt.setText("3840X2160");
                    } else {
                        hdmi_txt.setText("1920X1080");
                    }
                    break;
                case MsgType.SETMALV://码率控制
                    // arg1 1 is success; any other value shows the failure toast.
                    if (msg.arg1 == 1) {
                        Toast.makeText(mContext, "码率设置成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, "码率设置失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case MsgType.GETMALV:
                    // Bit rates are whole numbers, and the seek bars are zero-based, so a value of
                    // 20 puts the bar at progress 19. setProgress also fires the bars'
                    // onProgressChanged, which adds 1 back into the stored value.
                    malv_txt_1080p.setText(MyApplication.malv + "M");
                    malv_txt_4K.setText(MyApplication.malv_4K + "M");
                    seekbar_malv_1080p.setProgress(MyApplication.malv - 1);
                    seekbar_malv_4k.setProgress(MyApplication.malv_4K - 1);

                    break;
                case MsgType.GETBAIPINGHENG:// 白平衡状态
                    int baipinghengstatu = MyApplication.baipinghengstatu;
                    break;

                case MsgType.GETALL:
                    // Repaints everything through RefreshUIInfo, which returns early if onCreate
                    // has not bound the views yet.
                    RefreshUIInfo();
                    break;
                case MsgType.SETDEFAULT:// 参数初始化成功
                    Toast.makeText(mContext, "参数初始化成功！", Toast.LENGTH_SHORT).show();
                    break;
                case MsgType.GETDIANCHI://电池电量
                    // Returns early before onCreate has bound the views. batteryCharge 0 with a
                    // nonzero batteryFlag shows the power icon, and batteryCharge 0 alone shows
                    // jk_75. Otherwise, remainPercent picks a band: above 0 up to 10, then each
                    // further ten up to 80, then above 80 up to 95, and above 95. A remainPercent
                    // of 0 or below matches no band and leaves the previous icon.
                    if (dianchiimg == null || dianchiliang == null) {
                        return;
                    }
                    if (MyApplication.batteryCharge == 0 && MyApplication.batteryFlag != 0) {
                        dianchiimg.setBackgroundResource(R.drawable.power);
                    } else if (MyApplication.batteryCharge == 0) {
                        dianchiimg.setBackgroundResource(R.drawable.jk_75);
                    } else if (MyApplication.remainPercent > 0 && MyApplication.remainPercent <= 10) {
                        dianchiimg.setBackgroundResource(R.drawable.jk_55);
                    } else if (MyApplication.remainPercent > 10 && MyApplication.remainPercent <= 20) {
                        dianchiimg.setBackgroundResource(R.drawable.jk_57);
                    } else if (MyApplication.remainPercent > 20 && MyApplication.remainPercent <= 30) {
                        dianchiimg.setBackgroundResource(R.drawable.jk_59);
                    } else if (MyApplication.remainPercent > 30 && MyApplication.remainPercent <= 40) {
                        dianchiimg.setBackgroundResource(R.drawable.jk_61);
                    } else if (MyApplication.remainPercent > 40 && MyApplication.remainPercent <= 50) {
                        dianchiimg.setBackgroundResource(R.drawable.jk_63);
                    } else if (MyApplication.remainPercent > 50 && MyApplication.remainPercent <= 60) {
                        dianchiimg.setBackgroundResource(R.drawable.jk_65);
                    } else if (MyApplication.remainPercent > 60 && MyApplication.remainPercent <= 70) {
                        dianchiimg.setBackgroundResource(R.drawable.jk_67);
                    } else if (MyApplication.remainPercent > 70 && MyApplication.remainPercent <= 80) {
                        dianchiimg.setBackgroundResource(R.drawable.jk_69);
                    } else if (MyApplication.remainPercent > 80 && MyApplication.remainPercent <= 95) {
                        dianchiimg.setBackgroundResource(R.drawable.jk_71);
                    } else if (MyApplication.remainPercent > 95) {
                        dianchiimg.setBackgroundResource(R.drawable.jk_73);
                    }
                    dianchiliang.setText(MyApplication.remainPercent + "%");

                    // A nonzero batteryFlag hides the percentage text. INVISIBLE rather than GONE
                    // is used, so the layout keeps its space.
                    if (MyApplication.batteryFlag != 0) {
                        dianchiliang.setVisibility(View.INVISIBLE);
                    } else {
                        dianchiliang.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    };
    /**
     * Repaints every status and settings view from MyApplication's fields; it is called from
     * onCreate and on GETALL. It returns early while video is null, which covers the time before
     * the first onCreate has bound the views.
     */
    private static void RefreshUIInfo() {
        if (video == null) return;
        // Photo, shoot and shooting work modes show the photo controls (the video switch and
        // start_photo). Every other mode shows the video controls and the recording clock. The
        // photo and video listeners apply the same two layouts when the user switches.
        if (MyApplication.work_mode == MyApplication.WorkMode.PHOTO||
                MyApplication.work_mode == MyApplication.WorkMode.SHOOT||
                MyApplication.work_mode == MyApplication.WorkMode.SHOOTING) {
            video.setVisibility(View.VISIBLE);
            photo.setVisibility(View.GONE);
            time.setVisibility(View.GONE);
            start_video.setVisibility(View.GONE);
            start_photo.setVisibility(View.VISIBLE);
        } else {
            photo.setVisibility(View.VISIBLE);
            video.setVisibility(View.GONE);
            time.setVisibility(View.VISIBLE);
            start_video.setVisibility(View.VISIBLE);
            start_photo.setVisibility(View.GONE);
        }
        if (MyApplication.sdcardOnline == 2 || MyApplication.sdcardOnline == 4) {
            sdimg.setBackgroundResource(R.drawable.pd_03);
        } else {
            sdimg.setBackgroundResource(R.drawable.jk_30);
        }
        malv_txt_1080p.setText(MyApplication.malv + "M");
        malv_txt_4K.setText(MyApplication.malv_4K + "M");
        seekbar_malv_1080p.setProgress(MyApplication.malv - 1);
        seekbar_malv_4k.setProgress(MyApplication.malv_4K - 1);

        // kangshanshuo 0 is 50HZ, 1 is 60HZ and anything else is off, which are the same codes the
        // three option buttons store. The selected option is painted #3385ff and the others
        // #0c000000.
        if (MyApplication.kangshanshuo == 0) {
            kangshanshuo_txt.setText("50HZ");
            set3_kangshanshuo_guan.setBackgroundColor(Color.parseColor("#0c000000"));
            set3_kangshanshuo_50HZ.setBackgroundColor(Color.parseColor("#3385ff"));
            set3_kangshanshuo_60HZ.setBackgroundColor(Color.parseColor("#0c000000"));
        } else if (MyApplication.kangshanshuo == 1) {
            kangshanshuo_txt.setText("60HZ");
            set3_kangshanshuo_guan.setBackgroundColor(Color.parseColor("#0c000000"));
            set3_kangshanshuo_50HZ.setBackgroundColor(Color.parseColor("#0c000000"));
            set3_kangshanshuo_60HZ.setBackgroundColor(Color.parseColor("#3385ff"));
        } else {
            kangshanshuo_txt.setText("关");
            set3_kangshanshuo_guan.setBackgroundColor(Color.parseColor("#3385ff"));
            set3_kangshanshuo_50HZ.setBackgroundColor(Color.parseColor("#0c000000"));
            set3_kangshanshuo_60HZ.setBackgroundColor(Color.parseColor("#0c000000"));
        }
        // HDMI 0 is 3840X2160 and anything else is 1920X1080, the same mapping used by the handler
        // and by set3_hdmi_back.
        if (MyApplication.HDMI == 0) {
            hdmi_txt.setText("3840X2160");
            set3_hdmi_1.setBackgroundColor(Color.parseColor("#3385ff"));
            set3_hdmi_2.setBackgroundColor(Color.parseColor("#0c000000"));
        } else {
            hdmi_txt.setText("1920X1080");
            set3_hdmi_1.setBackgroundColor(Color.parseColor("#0c000000"));
            set3_hdmi_2.setBackgroundColor(Color.parseColor("#3385ff"));
        }
        // For these on/off switches, 0 paints jk_124 and 1 paints jk_127, the same drawables their
        // toggle listeners set.
        if (MyApplication.jingxiang == 0) {
            set_jingxiang_change.setBackgroundResource(R.drawable.jk_124);
        } else {
            set_jingxiang_change.setBackgroundResource(R.drawable.jk_127);
        }
        if (MyApplication.shengyin == 0) {
            set_shengyin_change.setBackgroundResource(R.drawable.jk_124);
        } else {
            set_shengyin_change.setBackgroundResource(R.drawable.jk_127);
        }
        if (MyApplication.budi == 0) {
            set3_budi_change.setBackgroundResource(R.drawable.jk_124);
        } else {
            set3_budi_change.setBackgroundResource(R.drawable.jk_127);
        }
        if (MyApplication.shengyin == 0) {
            set_shengyin_change.setBackgroundResource(R.drawable.jk_124);
        } else {
            set_shengyin_change.setBackgroundResource(R.drawable.jk_127);
        }
        if (MyApplication.jingxiang == 0) {
            set_jingxiang_change.setBackgroundResource(R.drawable.jk_124);
        } else {
            set_jingxiang_change.setBackgroundResource(R.drawable.jk_127);
        }
        // pinjie codes 0 to 3 map to four labels; any other value leaves the label as it was.
        if (MyApplication.pinjie == 0) {
            set_pinjie_txt.setText("标准");
        } else if (MyApplication.pinjie == 1) {
            set_pinjie_txt.setText("室外");
        } else if (MyApplication.pinjie == 2) {
            set_pinjie_txt.setText("微距");
        } else if (MyApplication.pinjie == 3) {
            set_pinjie_txt.setText("航拍");
        }
        // shoot_mode 0 is single shot. Any other mode is continuous, with the 8-second option only
        // when shoot_time is 8 and the 5-second option otherwise.
        if (MyApplication.shoot_mode == 0) {
            set_shoot_txt.setText("单拍");
            set3_shoot_danpai.setBackgroundColor(Color.parseColor("#3385ff"));
            set3_shoot_5.setBackgroundColor(Color.parseColor("#0c000000"));
            set3_shoot_8.setBackgroundColor(Color.parseColor("#0c000000"));

        } else {
            if (MyApplication.shoot_time == 8) {
                set_shoot_txt.setText("连拍，间隔8秒");
                set3_shoot_danpai.setBackgroundColor(Color.parseColor("#0c000000"));
                set3_shoot_8.setBackgroundColor(Color.parseColor("#3385ff"));
                set3_shoot_5.setBackgroundColor(Color.parseColor("#0c000000"));
            } else {
                set_shoot_txt.setText("连拍，间隔5秒");
                set3_shoot_danpai.setBackgroundColor(Color.parseColor("#0c000000"));
                set3_shoot_5.setBackgroundColor(Color.parseColor("#3385ff"));
                set3_shoot_8.setBackgroundColor(Color.parseColor("#0c000000"));

            }
        }
        // jineiwai values other than 0 and 1 leave these views untouched.
        if (MyApplication.jineiwai == 0) {
            set3_photo_pingjie_jinei.setBackgroundColor(Color.parseColor("#3385ff"));
            set3_photo_pingjie_jiwai.setBackgroundColor(Color.parseColor("#0c000000"));
            set_photo_pinjie_txt.setText("机内");
        } else if (MyApplication.jineiwai == 1) {
            set3_photo_pingjie_jinei.setBackgroundColor(Color.parseColor("#0c000000"));
            set3_photo_pingjie_jiwai.setBackgroundColor(Color.parseColor("#3385ff"));
            set_photo_pinjie_txt.setText("机外");
        }
        zhibodizhiedit.setText(MyApplication.zhibodizhi);


        // iszhibo 0 shows the idle status text and icon. A nonzero value also switches kaishizhibo
        // to ll2 with the close text.
        if (MyApplication.iszhibo == 0) {
            zhibo_txt.setText("未直播");
            zhibo_img.setBackgroundResource(R.drawable.jk_36);
        } else {
            zhibo_txt.setText("直播中");
            zhibo_img.setBackgroundResource(R.drawable.jk_37);
            kaishizhibo.setBackgroundResource(R.drawable.ll2);
            kaishizhibo.setText("关闭直播");
        }
        // shooting wins over recording when both are set. While recording, countTimer restarts the
        // one-second clock, so the time label keeps counting when this runs from onCreate or
        // GETALL.
        if (MyApplication.shooting) {
            status_txt.setText("正在连拍");
            start_photo.setBackgroundResource(R.drawable.start_shoot_btn);
        } else if (MyApplication.recording) {
            status_txt.setText("正在录像");
            start_video.setBackgroundResource(R.drawable.video_record);
            countTimer();
        } else {
            status_txt.setText("待机");
            start_photo.setBackgroundResource(R.drawable.start_photo_btn);
            start_video.setBackgroundResource(R.drawable.video_normal);
        }

        // Same battery icon rules as the GETDIANCHI case in the handler; the two copies must
        // change together.
        if (MyApplication.batteryCharge == 0 && MyApplication.batteryFlag != 0) {
            dianchiimg.setBackgroundResource(R.drawable.power);
        } else if (MyApplication.batteryCharge == 0) {
            dianchiimg.setBackgroundResource(R.drawable.jk_75);
        } else if (MyApplication.remainPercent > 0 && MyApplication.remainPercent <= 10) {
            dianchiimg.setBackgroundResource(R.drawable.jk_55);
        } else if (MyApplication.remainPercent > 10 && MyApplication.remainPercent <= 20) {
            dianchiimg.setBackgroundResource(R.drawable.jk_57);
        } else if (MyApplication.remainPercent > 20 && MyApplication.remainPercent <= 30) {
            dianchiimg.setBackgroundResource(R.drawable.jk_59);
        } else if (MyApplication.remainPercent > 30 && MyApplication.remainPercent <= 40) {
            dianchiimg.setBackgroundResource(R.drawable.jk_61);
        } else if (MyApplication.remainPercent > 40 && MyApplication.remainPercent <= 50) {
            dianchiimg.setBackgroundResource(R.drawable.jk_63);
        } else if (MyApplication.remainPercent > 50 && MyApplication.remainPercent <= 60) {
            dianchiimg.setBackgroundResource(R.drawable.jk_65);
        } else if (MyApplication.remainPercent > 60 && MyApplication.remainPercent <= 70) {
            dianchiimg.setBackgroundResource(R.drawable.jk_67);
        } else if (MyApplication.remainPercent > 70 && MyApplication.remainPercent <= 80) {
            dianchiimg.setBackgroundResource(R.drawable.jk_69);
        } else if (MyApplication.remainPercent > 80 && MyApplication.remainPercent <= 95) {
            dianchiimg.setBackgroundResource(R.drawable.jk_71);
        } else if (MyApplication.remainPercent > 95) {
            dianchiimg.setBackgroundResource(R.drawable.jk_73);
        }

        dianchiliang.setText(MyApplication.remainPercent + "%");
        if (MyApplication.batteryFlag != 0) {
            dianchiliang.setVisibility(View.INVISIBLE);
        } else {
            dianchiliang.setVisibility(View.VISIBLE);
        }
        // Same EV conversion and drawable table as the GETEV case, applied here to
        // MyApplication.EV; for example, EV 51 gives 36 / 9 - 3 = 1 and drawable sos_08.
        jiajiancount = (MyApplication.EV - 15) / 9 - 3;
        jiajiannum.setText("" + jiajiancount);
        switch (jiajiancount) {
            case -3:
                jiajian.setBackgroundResource(R.drawable.sos_16);
                break;
            case -2:
                jiajian.setBackgroundResource(R.drawable.sos_14);
                break;
            case -1:
                jiajian.setBackgroundResource(R.drawable.sos_12);
                break;
            case 0:
                jiajian.setBackgroundResource(R.drawable.sos_10);
                break;
            case 1:
                jiajian.setBackgroundResource(R.drawable.sos_08);
                break;
            case 2:
                jiajian.setBackgroundResource(R.drawable.sos_06);
                break;
            case 3:
                jiajian.setBackgroundResource(R.drawable.sos_03);
                break;
            default:
                jiajian.setBackgroundResource(R.drawable.sos_10);
                break;
        }
        // dev_type picks rows to hide. 1 hides the shoot and photo-stitch rows, 2 hides set_budi,
        // 3 hides set_hdmi, and 4 hides the fifteen views listed. Nothing in this method makes
        // them visible again, except that the work-mode block at the top can set photo, video,
        // start_video and start_photo visible on each call before type 4 hides them once more.
        switch (MyApplication.dev_type) {
            case 1:
                set_shoot.setVisibility(View.GONE);
                set_photo_pinjie.setVisibility(View.GONE);
                break;
            case 2:
                set_budi.setVisibility(View.GONE);
                break;
            case 3:
                set_hdmi.setVisibility(View.GONE);
                break;
            case 4:
                set_shoot.setVisibility(View.GONE);
                set_photo_pinjie.setVisibility(View.GONE);
                set_budi.setVisibility(View.GONE);
                set_jingxiang.setVisibility(View.GONE);
                set_video.setVisibility(View.GONE);
                set_hdmi.setVisibility(View.GONE);
                zhibo_lay.setVisibility(View.GONE);
                set_liveset.setVisibility(View.GONE);
                set_geshihua.setVisibility(View.GONE);
                set_shengyin.setVisibility(View.GONE);
                photo.setVisibility(View.GONE);
                video.setVisibility(View.GONE);
                start_video.setVisibility(View.GONE);
                start_photo.setVisibility(View.GONE);
                SDCardFiles.setVisibility(View.GONE);
                break;
            default:
                break;
        }

    }

    /**
     * Empty or null counts as missing. kaishizhibo trims the address first, so an address made
     * only of spaces becomes "" and is rejected.
     */
    private boolean notnull(String str) {
        if (str == null || str.equals("")) {
            return false;
        }
        return true;
    }

    //===========================================================
    private void click() {
        /*------------------------------------video ctrl bar start---------------------------------------*/
        SDCardFiles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every control in the video bar starts with hide_set_lay: when a listed settings
                // panel is open, the tap only closes it and does nothing else. Browsing the card
                // needs sdcardOnline 2 or 4 and is refused while recording.
                if (hide_set_lay()) return;
                if (MyApplication.sdcardOnline == 2 || MyApplication.sdcardOnline == 4) {
                    if (MyApplication.recording) {
                        Toast.makeText(MD360PlayerActivity.this, "正在录像，浏览SD卡会导致录像损坏", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(MD360PlayerActivity.this, SDcardActivity.class);
                        startActivity(intent);
                    }
                } else {
                    Toast.makeText(MD360PlayerActivity.this, "请给相机插入储存卡", Toast.LENGTH_SHORT).show();
                }
            }
        });
        pingbustatu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hide_set_lay()) return;
                // pingbustatu selects the flat view: display 101 (NORMAL), interaction 1 (MOTION)
                // and projection 209 (PLANE FULL) per the label tables, the same modes onCreate
                // starts with. All three icons are repainted so that only one shows as selected.
                if (ischange == false) {
                    ischange = true;
                    mVRLibrary.switchDisplayMode(MD360PlayerActivity.this, 101);
                    mVRLibrary.switchInteractiveMode(MD360PlayerActivity.this, 1);
                    mVRLibrary.switchProjectionMode(MD360PlayerActivity.this, 209);
                    pingbustatu.setBackgroundResource(R.drawable.jk_23);
                    qjstatu.setBackgroundResource(R.drawable.jk_51);
                    vrstatu.setBackgroundResource(R.drawable.jk_52);
                    // The new Handler is created on the main thread inside the click, so the reset
                    // runs there 500 ms later. Until then, any tap on the three mode buttons is
                    // dropped.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            ischange = false;
                        }
                    }, 500);

                }

            }
        });
        qjstatu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hide_set_lay()) return;
                // qjstatu uses display 101 (NORMAL), interaction 3 (M & T) and projection 201
                // (SPHERE).
                if (ischange == false) {
                    ischange = true;
                    mVRLibrary.switchDisplayMode(MD360PlayerActivity.this, 101);
                    mVRLibrary.switchInteractiveMode(MD360PlayerActivity.this, 3);
                    mVRLibrary.switchProjectionMode(MD360PlayerActivity.this, 201);
                    pingbustatu.setBackgroundResource(R.drawable.jk_50);
                    qjstatu.setBackgroundResource(R.drawable.jk_25);
                    vrstatu.setBackgroundResource(R.drawable.jk_52);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            ischange = false;
                        }
                    }, 500);
                }
            }
        });
        vrstatu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hide_set_lay()) return;
                // vrstatu uses display 102 (GLASS), interaction 4 (CARDBOARD M) and projection 201
                // (SPHERE).
                if (ischange == false) {
                    ischange = true;
                    mVRLibrary.switchDisplayMode(MD360PlayerActivity.this, 102);
                    mVRLibrary.switchInteractiveMode(MD360PlayerActivity.this, 4);
                    mVRLibrary.switchProjectionMode(MD360PlayerActivity.this, 201);
                    pingbustatu.setBackgroundResource(R.drawable.jk_50);
                    qjstatu.setBackgroundResource(R.drawable.jk_51);
                    vrstatu.setBackgroundResource(R.drawable.jk_27);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {

                            ischange = false;
                        }
                    }, 500);
                }
            }
        });
        show_ctrl_bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // show_ctrl_bar collapses both bars and leaves hide_ctrl_bar as the only way back;
                // hide_ctrl_bar restores both bars and hides itself.
                if (hide_set_lay()) return;
                top_ctrl_bar.setVisibility(View.GONE);
                right_ctrl_bar.setVisibility(View.GONE);
                hide_ctrl_bar.setVisibility(View.VISIBLE);
            }
        });
        hide_ctrl_bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hide_set_lay()) return;
                top_ctrl_bar.setVisibility(View.VISIBLE);
                right_ctrl_bar.setVisibility(View.VISIBLE);
                hide_ctrl_bar.setVisibility(View.GONE);
            }
        });
        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hide_set_lay()) return;
                // Switching to photo is refused while recording. The layout matches
                // RefreshUIInfo's photo branch, and changeDevMode(1) asks the camera for the new
                // mode; the video button below uses 0 and is refused while shooting.
                if (!MyApplication.recording) {
                    video.setVisibility(View.VISIBLE);
                    photo.setVisibility(View.GONE);
                    time.setVisibility(View.GONE);
                    start_video.setVisibility(View.GONE);
                    start_photo.setVisibility(View.VISIBLE);
                    MyApplication.changeDevMode(1);

                } else {
                    Toast.makeText(MD360PlayerActivity.this, "录像中，请停止", Toast.LENGTH_SHORT).show();
                }
            }
        });
        video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hide_set_lay()) return;
                if (!MyApplication.shooting) {
                    photo.setVisibility(View.VISIBLE);
                    video.setVisibility(View.GONE);
                    time.setVisibility(View.VISIBLE);
                    start_video.setVisibility(View.VISIBLE);
                    start_photo.setVisibility(View.GONE);
                    MyApplication.changeDevMode(0);
                } else {
                    Toast.makeText(MD360PlayerActivity.this, "连拍中，请停止", Toast.LENGTH_SHORT).show();
                }
            }
        });
        start_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hide_set_lay()) return;
                // Starting needs a card (sdcardOnline 2 or 4) and a FreeSpace of at least
                // 500000000. When batteryCharge is nonzero and batteryFlag is 0, it also needs 10
                // percent charge: a remainPercent of 9 is refused while 10 is allowed. A nonzero
                // batteryFlag skips the battery check.
                if (!MyApplication.recording) {
                    if (MyApplication.sdcardOnline == 2 || MyApplication.sdcardOnline == 4) {
                        if (MyApplication.FreeSpace < 500000000) {
                            Toast.makeText(MD360PlayerActivity.mContext, "剩余SD卡空间不足，请更换后再拍摄", Toast.LENGTH_SHORT).show();
                        } else {
                            if (MyApplication.batteryCharge != 0 && MyApplication.batteryFlag==0 && MyApplication.remainPercent < 10) {
                                Toast.makeText(MD360PlayerActivity.this, "相机电量不足10%，请连接外部电源或更换电池", Toast.LENGTH_SHORT).show();
                            } else {
                                // recording is set right after videoStart without waiting for a
                                // reply. rec_time 0 makes TimerRunnable count from zero, and
                                // countTimer schedules the first tick one second later.
                                MyApplication.videoStart();
                                MyApplication.recording = true;
                                MyApplication.rec_time = 0;
                                countTimer();
                                start_video.setBackgroundResource(R.drawable.video_record);
                                status_txt.setText("正在录像");
                            }
                        }
                    } else {
                        Toast.makeText(MD360PlayerActivity.this, "请给相机插入储存卡", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // Stopping resets every clock field and removes the pending tick, so the label
                    // reads 00:00:00 and the self-posting chain ends.
                    MyApplication.videoEnd();
                    MyApplication.recording = false;
                    MyApplication.rec_time = 0;
                    MyApplication.timer = 0;
                    MyApplication.timeStr = "00:00:00";
                    handler.removeCallbacks(TimerRunnable);
                    time.setText(MyApplication.timeStr);
                    start_video.setBackgroundResource(R.drawable.video_normal);
                    status_txt.setText("待机");

                }
            }
        });
        start_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hide_set_lay()) return;
                Log.i(TAG, "MyApplication.shooting: "+MyApplication.shooting);
                Log.i(TAG, "MyApplication.shoot_mode: "+MyApplication.shoot_mode);
                // Uses the same card, space and battery checks as start_video. startPhoto is sent
                // in every mode, but shooting is only set when shoot_mode is nonzero. After a
                // single shot the button stays idle, so the next tap takes another photo instead
                // of calling stopPhoto.
                if (!MyApplication.shooting) {
                    if (MyApplication.sdcardOnline == 2 || MyApplication.sdcardOnline == 4) {
                        if (MyApplication.FreeSpace < 500000000) {
                            Toast.makeText(MD360PlayerActivity.mContext, "剩余SD卡空间不足，请更换后再拍摄", Toast.LENGTH_SHORT).show();
                        } else {
                            if (MyApplication.batteryCharge != 0 && MyApplication.batteryFlag==0 && MyApplication.remainPercent < 10) {
                                Toast.makeText(MD360PlayerActivity.this, "相机电量不足10%，请连接外部电源或更换电池", Toast.LENGTH_SHORT).show();
                            } else {
                                MyApplication.startPhoto();
                                if (MyApplication.shoot_mode != 0) {
                                    MyApplication.shooting = true;
                                    start_photo.setBackgroundResource(R.drawable.start_shoot_btn);
                                    status_txt.setText("正在连拍");
                                }
                            }
                        }
                    } else {
                        Toast.makeText(MD360PlayerActivity.this, "请给相机插入储存卡", Toast.LENGTH_SHORT).show();
                    }


                } else {
                    // A second tap during continuous shooting sends stopPhoto and returns the
                    // button and status to idle.
                    MyApplication.stopPhoto();
                    MyApplication.shooting = false;
                    start_photo.setBackgroundResource(R.drawable.start_photo_btn);
                    status_txt.setText("待机");
                }
            }
        });
        open_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening settings hides the top bar. performClick on set_exposure then selects
                // that tab and may start the ISO and shutter poll, and the auto or manual button
                // is clicked according to whether IsoType is 0. That click also sends the matching
                // setAuto calls to the camera.
                if (hide_set_lay()) return;
                set_lay.setVisibility(View.VISIBLE);
                top_ctrl_bar.setVisibility(View.GONE);
                set_exposure.performClick();
                if (MyApplication.IsoType == 0) {
                    auto_exposure.performClick();

                } else {
                    manual_exposure.performClick();
                }
            }
        });


        /*------------------------------------video ctrl bar end---------------------------------------*/
        /*------------------------------------set ctrl bar start---------------------------------------*/
        /*-----------------------------------曝光控制---------------------------------------*/
        set_exposure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any running poll is cancelled first, and a new one starts only while the manual
                // exposure rows are hidden. Its first run is 1000 ms away, then every 10000 ms, on
                // the Timer's own background thread, so getISO and getShutter must not touch
                // views; their replies reach the screen through the handler.
                if (autotime!=null) {
                    autotime.cancel();
                    istime=false;
                }
                if (ISO_change_lay.getVisibility() == View.GONE&& istime==false) {
                    istime=true;
                    autotime=new Timer();
                    autotime.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            MyApplication.getISO();
                            MyApplication.getShutter();
                        }
                    },1000,10000);
                }
                set_exposure.setBackgroundColor(Color.parseColor("#3385ff"));
                set_video.setBackgroundColor(Color.parseColor("#0c000000"));
                set_other.setBackgroundColor(Color.parseColor("#0c000000"));
                set_exposure_lay.setVisibility(View.VISIBLE);
                set_video_lay.setVisibility(View.GONE);
                set_other_lay.setVisibility(View.GONE);
            }
        });
        set_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving the exposure tab stops the poll. The tab highlight and panel visibility
                // follow the same pattern as the other two tabs.
                if (autotime!=null) {
                    autotime.cancel();
                    istime=false;
                }
                set_exposure.setBackgroundColor(Color.parseColor("#0c000000"));
                set_video.setBackgroundColor(Color.parseColor("#3385ff"));
                set_other.setBackgroundColor(Color.parseColor("#0c000000"));
                set_exposure_lay.setVisibility(View.GONE);
                set_video_lay.setVisibility(View.VISIBLE);
                set_other_lay.setVisibility(View.GONE);
            }
        });
        set_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (autotime!=null) {
                    autotime.cancel();
                    istime=false;
                }
                set_exposure.setBackgroundColor(Color.parseColor("#0c000000"));
                set_video.setBackgroundColor(Color.parseColor("#0c000000"));
                set_other.setBackgroundColor(Color.parseColor("#3385ff"));
                set_exposure_lay.setVisibility(View.GONE);
                set_video_lay.setVisibility(View.GONE);
                set_other_lay.setVisibility(View.VISIBLE);
            }
        });
        auto_exposure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Automatic exposure sends setAuto(1, 0) and setAuto(2, 0). It shows the read-only
                // ISO and shutter texts plus the jia and jian step buttons, and starts the poll
                // unless one is already scheduled.
                auto1.setBackgroundColor(Color.parseColor("#3385ff"));
                auto2.setBackgroundColor(Color.parseColor("#3385ff"));
                m1.setBackgroundColor(Color.parseColor("#0c000000"));
                m2.setBackgroundColor(Color.parseColor("#cccccc"));

                Log.i(TAG, "auto_exposure: 自动曝光");
                MyApplication.setAuto(1, 0);
                MyApplication.setAuto(2, 0);
                ISO_change_lay.setVisibility(View.GONE);
                ISO_txt.setVisibility(View.VISIBLE);
                Shutter_change_lay.setVisibility(View.GONE);
                Shutter_txt.setVisibility(View.VISIBLE);
                jia.setVisibility(View.VISIBLE);
                jian.setVisibility(View.VISIBLE);
                if (istime==false) {
                    istime=true;
                    autotime=new Timer();
                    autotime.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            MyApplication.getISO();
                            MyApplication.getShutter();
                        }
                    },1000,10000);
                }
            }
        });
        manual_exposure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Manual exposure stops the poll, sends setAuto(1, 1) and setAuto(2, 1), then
                // pushes the stored ISO and Shutter so the camera matches the seek bars. Progress
                // is the value minus the bar's offset: ISO 4 puts the bar at 3 and shows 400, and
                // Shutter 60 puts it at 50 and shows 1/60s.
                if (autotime!=null) {
                    autotime.cancel();
                    istime=false;
                }
                ISO_change_lay.setVisibility(View.VISIBLE);
                ISO_txt.setVisibility(View.GONE);
                Shutter_change_lay.setVisibility(View.VISIBLE);
                Shutter_txt.setVisibility(View.GONE);
                jia.setVisibility(View.GONE);
                jian.setVisibility(View.GONE);
                auto1.setBackgroundColor(Color.parseColor("#0c000000"));
                auto2.setBackgroundColor(Color.parseColor("#cccccc"));
                m1.setBackgroundColor(Color.parseColor("#3385ff"));
                m2.setBackgroundColor(Color.parseColor("#3385ff"));

                Log.i(TAG, "manual_exposure: 手动曝光");
                MyApplication.setAuto(1, 1);
                MyApplication.setAuto(2, 1);
                MyApplication.setISO(MyApplication.ISO);
                MyApplication.setShutter(MyApplication.Shutter);
                seekbar_iso.setProgress(MyApplication.ISO-1);
                isoseektxt.setText(MyApplication.ISO*100+"");
                seekbar_shutter.setProgress(MyApplication.Shutter-10);
                Shutterseektxt.setText("1/"+MyApplication.Shutter+"s");
            }
        });
        jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps stop at 3 and -3, and each accepted step sends the new value through
                // jisuanEV.
                if (jiajiancount < 3) {
                    jiajiancount++;
                    jisuanEV();
                }
            }
        });
        jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (jiajiancount > -3) {
                    jiajiancount--;
                    jisuanEV();
                }
            }
        });
        /*-----------------------------------白平衡控制---------------------------------------*/
        set_baipingheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                set_lay.setVisibility(View.GONE);
                set1_lay_baipingheng.setVisibility(View.VISIBLE);
                // Opens the white-balance panel in place of set_lay. Status 0 highlights auto;
                // otherwise baipingh 3 to 7 selects one of five options, and 7 also shows the
                // custom slider at (baipingvalue - 2500) / 100, so 5500 gives progress 30. Other
                // baipingh values leave the highlights unchanged.
                if (MyApplication.baipinghengstatu == 0) {
                    set1_bph_auto.setBackgroundColor(Color.parseColor("#3385ff"));
                    set1_bph_qingtian.setBackgroundColor(Color.parseColor("#0c000000"));
                    set1_bph_yintian.setBackgroundColor(Color.parseColor("#0c000000"));
                    set1_bph_baichideng.setBackgroundColor(Color.parseColor("#0c000000"));
                    set1_bph_yingguangdeng.setBackgroundColor(Color.parseColor("#0c000000"));
                    set1_bph_zidingyi.setBackgroundColor(Color.parseColor("#0c000000"));
                    set1_bph_zidingyi_lay.setVisibility(View.GONE);
                } else {
                    if (MyApplication.baipingh == 3) {
                        set1_bph_auto.setBackgroundColor(Color.parseColor("#0c000000"));
                        set1_bph_qingtian.setBackgroundColor(Color.parseColor("#3385ff"));
                        set1_bph_yintian.setBackgroundColor(Color.parseColor("#0c000000"));
                        set1_bph_baichideng.setBackgroundColor(Color.parseColor("#0c000000"));
                        set1_bph_yingguangdeng.setBackgroundColor(Color.parseColor("#0c000000"));
                        set1_bph_zidingyi.setBackgroundColor(Color.parseColor("#0c000000"));
                        set1_bph_zidingyi_lay.setVisibility(View.GONE);
                    } else if (MyApplication.baipingh == 4) {
                        set1_bph_auto.setBackgroundColor(Color.parseColor("#0c000000"));
                        set1_bph_qingtian.setBackgroundColor(Color.parseColor("#0c000000"));
                        set1_bph_yintian.setBackgroundColor(Color.parseColor("#3385ff"));
                        set1_bph_baichideng.setBackgroundColor(Color.parseColor("#0c000000"));
                        set1_bph_yingguangdeng.setBackgroundColor(Color.parseColor("#0c000000"));
                        set1_bph_zidingyi.setBackgroundColor(Color.parseColor("#0c000000"));
                        set1_bph_zidingyi_lay.setVisibility(View.GONE);
                    } else if (MyApplication.baipingh == 5) {
                        set1_bph_auto.setBackgroundColor(Color.parseColor("#0c000000"));
                        set1_bph_qingtian.setBackgroundColor(Color.parseColor("#0c000000"));
                        set1_bph_yintian.setBackgroundColor(Color.parseColor("#0c000000"));
                        set1_bph_baichideng.setBackgroundColor(Color.parseColor("#3385ff"));
                        set1_bph_yingguangdeng.setBackgroundColor(Color.parseColor("#0c000000"));
                        set1_bph_zidingyi.setBackgroundColor(Color.parseColor("#0c000000"));
                        set1_bph_zidingyi_lay.setVisibility(View.GONE);
                    } else if (MyApplication.baipingh == 6) {
                        set1_bph_auto.setBackgroundColor(Color.parseColor("#0c000000"));
                        set1_bph_qingtian.setBackgroundColor(Color.parseColor("#0c000000"));
                        set1_bph_yintian.setBackgroundColor(Color.parseColor("#0c000000"));
                        set1_bph_baichideng.setBackgroundColor(Color.parseColor("#0c000000"));
                        set1_bph_yingguangdeng.setBackgroundColor(Color.parseColor("#3385ff"));
                        set1_bph_zidingyi.setBackgroundColor(Color.parseColor("#0c000000"));
                        set1_bph_zidingyi_lay.setVisibility(View.GONE);
                    } else if (MyApplication.baipingh == 7) {
                        set1_bph_auto.setBackgroundColor(Color.parseColor("#0c000000"));
                        set1_bph_qingtian.setBackgroundColor(Color.parseColor("#0c000000"));
                        set1_bph_yintian.setBackgroundColor(Color.parseColor("#0c000000"));
                        set1_bph_baichideng.setBackgroundColor(Color.parseColor("#0c000000"));
                        set1_bph_yingguangdeng.setBackgroundColor(Color.parseColor("#0c000000"));
                        set1_bph_zidingyi.setBackgroundColor(Color.parseColor("#3385ff"));
                        set1_bph_zidingyi_lay.setVisibility(View.VISIBLE);
                        seekbar_bph.setProgress((MyApplication.baipingvalue-2500)/100);
                        baipinghengzidingyi=MyApplication.baipingvalue;
                        Baipinghengseektxt.setText(MyApplication.baipingvalue+"");
                    }
                }
            }
        });
        set1_lay_baipingheng_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing updates the summary drawable: status 0 gives jk_106, and baipingh 3, 4,
                // 5, 6 and 7 give jk_109, jk_111, jk_113, jk_115 and jk_100 respectively.
                set_lay.setVisibility(View.VISIBLE);
                set1_lay_baipingheng.setVisibility(View.GONE);
                if (MyApplication.baipinghengstatu == 0) {
                    set_baipinghimg_txt.setBackgroundResource(R.drawable.jk_106);
                } else {
                    if (MyApplication.baipingh == 3) {
                        set_baipinghimg_txt.setBackgroundResource(R.drawable.jk_109);
                    } else if (MyApplication.baipingh == 4) {
                        set_baipinghimg_txt.setBackgroundResource(R.drawable.jk_111);
                    } else if (MyApplication.baipingh == 5) {
                        set_baipinghimg_txt.setBackgroundResource(R.drawable.jk_113);
                    } else if (MyApplication.baipingh == 6) {
                        set_baipinghimg_txt.setBackgroundResource(R.drawable.jk_115);
                    }else if (MyApplication.baipingh == 7) {
                        set_baipinghimg_txt.setBackgroundResource(R.drawable.jk_100);
                    }
                }
            }
        });
        /*-----------------------------------白平衡值控制---------------------------------------*/
        seekbar_bph.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // p * 100 + 2500 is the inverse of the mapping used when the panel opens.
                baipinghengzidingyi = progress * 100 + 2500;
                Baipinghengseektxt.setText("" + baipinghengzidingyi);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Touching the slider switches to non-auto status and stores it under the
                // preference key baipinghengstatu. The value itself is sent only when the finger
                // lifts, so dragging does not send a stream of commands.
                MyApplication.baipinghengstatu = 1;
                PreferencesUtil.setStringData(mContext, "baipinghengstatu", 1 + "");
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Sends the chosen temperature, then records option 7 in memory and under the
                // baipingheng preference.
                MyApplication.setBaipingheng(1, baipinghengzidingyi);
                MyApplication.baipingh = 7;
                PreferencesUtil.setStringData(mContext, "baipingheng", 7 + "");
            }
        });

        set1_bph_auto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Auto only sends setAuto(0, 0) and sets status 0. baipingh keeps its last option,
                // which the panel and summary read only while status is nonzero.
                MyApplication.setAuto(0, 0);
                MyApplication.baipinghengstatu = 0;
                set1_bph_auto.setBackgroundColor(Color.parseColor("#3385ff"));
                set1_bph_qingtian.setBackgroundColor(Color.parseColor("#0c000000"));
                set1_bph_yintian.setBackgroundColor(Color.parseColor("#0c000000"));
                set1_bph_baichideng.setBackgroundColor(Color.parseColor("#0c000000"));
                set1_bph_yingguangdeng.setBackgroundColor(Color.parseColor("#0c000000"));
                set1_bph_zidingyi.setBackgroundColor(Color.parseColor("#0c000000"));
                set1_bph_zidingyi_lay.setVisibility(View.GONE);
            }
        });
        set1_bph_qingtian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each preset turns automatic white balance off with setAuto(0, 1), sends its code
                // through setBaipingheng(1, code) and stores the same code in baipingh: 3 here,
                // then 4, 5 and 6 below. Unlike the slider, these buttons do not write
                // preferences.
                MyApplication.setAuto(0, 1);
                MyApplication.setBaipingheng(1, 3);
                MyApplication.baipingh = 3;
                MyApplication.baipinghengstatu = 1;
                set1_bph_auto.setBackgroundColor(Color.parseColor("#0c000000"));
                set1_bph_qingtian.setBackgroundColor(Color.parseColor("#3385ff"));
                set1_bph_yintian.setBackgroundColor(Color.parseColor("#0c000000"));
                set1_bph_baichideng.setBackgroundColor(Color.parseColor("#0c000000"));
                set1_bph_yingguangdeng.setBackgroundColor(Color.parseColor("#0c000000"));
                set1_bph_zidingyi.setBackgroundColor(Color.parseColor("#0c000000"));
                set1_bph_zidingyi_lay.setVisibility(View.GONE);
            }
        });
        set1_bph_yintian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.setAuto(0, 1);
                MyApplication.setBaipingheng(1, 4);
                MyApplication.baipingh = 4;
                MyApplication.baipinghengstatu = 1;
                set1_bph_auto.setBackgroundColor(Color.parseColor("#0c000000"));
                set1_bph_qingtian.setBackgroundColor(Color.parseColor("#0c000000"));
                set1_bph_yintian.setBackgroundColor(Color.parseColor("#3385ff"));
                set1_bph_baichideng.setBackgroundColor(Color.parseColor("#0c000000"));
                set1_bph_yingguangdeng.setBackgroundColor(Color.parseColor("#0c000000"));
                set1_bph_zidingyi.setBackgroundColor(Color.parseColor("#0c000000"));
                set1_bph_zidingyi_lay.setVisibility(View.GONE);
            }
        });
        set1_bph_baichideng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.setAuto(0, 1);
                MyApplication.setBaipingheng(1, 5);
                MyApplication.baipingh = 5;
                MyApplication.baipinghengstatu = 1;
                set1_bph_auto.setBackgroundColor(Color.parseColor("#0c000000"));
                set1_bph_qingtian.setBackgroundColor(Color.parseColor("#0c000000"));
                set1_bph_yintian.setBackgroundColor(Color.parseColor("#0c000000"));
                set1_bph_baichideng.setBackgroundColor(Color.parseColor("#3385ff"));
                set1_bph_yingguangdeng.setBackgroundColor(Color.parseColor("#0c000000"));
                set1_bph_zidingyi.setBackgroundColor(Color.parseColor("#0c000000"));
                set1_bph_zidingyi_lay.setVisibility(View.GONE);
            }
        });
        set1_bph_yingguangdeng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.setAuto(0, 1);
                MyApplication.setBaipingheng(1, 6);
                MyApplication.baipingh = 6;
                MyApplication.baipinghengstatu = 1;
                set1_bph_auto.setBackgroundColor(Color.parseColor("#0c000000"));
                set1_bph_qingtian.setBackgroundColor(Color.parseColor("#0c000000"));
                set1_bph_yintian.setBackgroundColor(Color.parseColor("#0c000000"));
                set1_bph_baichideng.setBackgroundColor(Color.parseColor("#0c000000"));
                set1_bph_yingguangdeng.setBackgroundColor(Color.parseColor("#3385ff"));
                set1_bph_zidingyi.setBackgroundColor(Color.parseColor("#0c000000"));
                set1_bph_zidingyi_lay.setVisibility(View.GONE);
            }
        });
        set1_bph_zidingyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Custom sends setBaipingheng(1, 1000) and shows the slider; the slider's own
                // value is sent only on its next release.
                MyApplication.setAuto(0, 1);
                MyApplication.setBaipingheng(1, 1000);
                MyApplication.baipingh = 7;
                MyApplication.baipinghengstatu = 1;
                set1_bph_auto.setBackgroundColor(Color.parseColor("#0c000000"));
                set1_bph_qingtian.setBackgroundColor(Color.parseColor("#0c000000"));
                set1_bph_yintian.setBackgroundColor(Color.parseColor("#0c000000"));
                set1_bph_baichideng.setBackgroundColor(Color.parseColor("#0c000000"));
                set1_bph_yingguangdeng.setBackgroundColor(Color.parseColor("#0c000000"));
                set1_bph_zidingyi.setBackgroundColor(Color.parseColor("#3385ff"));
                set1_bph_zidingyi_lay.setVisibility(View.VISIBLE);
            }
        });
        /*-----------------------------------拍摄控制---------------------------------------*/
        set_shoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shoot mode cannot be changed during continuous shooting.
                if (MyApplication.shooting){
                    Toast.makeText(mContext, "正在连拍，不能更改", Toast.LENGTH_SHORT).show();
                }else{
                    set_lay.setVisibility(View.GONE);
                    set3_shoot_lay.setVisibility(View.VISIBLE);
                }
            }
        });
        set3_shoot_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                set_lay.setVisibility(View.VISIBLE);
                set3_shoot_lay.setVisibility(View.GONE);
            }
        });
        /*-----------------------------------拍摄控制---------------------------------------*/
        set3_shoot_danpai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Single shot writes shoot_mode 0 before changePhotoMode, so anything that call
                // reads from MyApplication already sees the new mode.
                MyApplication.shoot_mode = 0;
                set3_shoot_danpai.setBackgroundColor(Color.parseColor("#3385ff"));
                set3_shoot_5.setBackgroundColor(Color.parseColor("#0c000000"));
                set3_shoot_8.setBackgroundColor(Color.parseColor("#0c000000"));
                set_shoot_txt.setText("单拍");
                MyApplication.changePhotoMode();
            }
        });

        set3_shoot_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On dev_type 1, the stored mode and interval stay unchanged, while the highlight,
                // label and changePhotoMode call still happen. RefreshUIInfo hides set_shoot on
                // dev_type 1 and 4.
                if (MyApplication.dev_type!=1){
                    MyApplication.shoot_mode = 1;
                    MyApplication.shoot_time = 5;
                }

                set3_shoot_danpai.setBackgroundColor(Color.parseColor("#0c000000"));
                set3_shoot_5.setBackgroundColor(Color.parseColor("#3385ff"));
                set3_shoot_8.setBackgroundColor(Color.parseColor("#0c000000"));
                set_shoot_txt.setText("连拍，间隔5秒");
                MyApplication.changePhotoMode();
            }
        });

        set3_shoot_8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyApplication.dev_type!=1){
                    MyApplication.shoot_mode = 1;
                    MyApplication.shoot_time = 8;
                }
                set3_shoot_danpai.setBackgroundColor(Color.parseColor("#0c000000"));
                set3_shoot_5.setBackgroundColor(Color.parseColor("#0c000000"));
                set3_shoot_8.setBackgroundColor(Color.parseColor("#3385ff"));
                set_shoot_txt.setText("连拍，间隔8秒");
                MyApplication.changePhotoMode();
            }
        });

        /*-----------------------------------抗闪烁---------------------------------------*/
        set_kangshanshuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Panels open by hiding set_lay and showing their own layout, and each back button
                // reverses both. Panels listed in list_set_lay can also be closed by hide_set_lay.
                set_lay.setVisibility(View.GONE);
                set3_kangshanshuo_lay.setVisibility(View.VISIBLE);
            }
        });
        set3_kangshanshuo_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                set_lay.setVisibility(View.VISIBLE);
                set3_kangshanshuo_lay.setVisibility(View.GONE);
            }
        });
        set3_kangshanshuo_guan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setAuto(3, code) and kangshanshuo share codes: 2 is off, 0 is 50HZ and 1 is
                // 60HZ, matching RefreshUIInfo.
                MyApplication.setAuto(3, 2);
                MyApplication.kangshanshuo = 2;
                set3_kangshanshuo_guan.setBackgroundColor(Color.parseColor("#3385ff"));
                set3_kangshanshuo_50HZ.setBackgroundColor(Color.parseColor("#0c000000"));
                set3_kangshanshuo_60HZ.setBackgroundColor(Color.parseColor("#0c000000"));
                kangshanshuo_txt.setText("关");
            }
        });
        set3_kangshanshuo_50HZ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.setAuto(3, 0);
                MyApplication.kangshanshuo = 0;
                set3_kangshanshuo_guan.setBackgroundColor(Color.parseColor("#0c000000"));
                set3_kangshanshuo_50HZ.setBackgroundColor(Color.parseColor("#3385ff"));
                set3_kangshanshuo_60HZ.setBackgroundColor(Color.parseColor("#0c000000"));
                kangshanshuo_txt.setText("50HZ");
            }
        });
        set3_kangshanshuo_60HZ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.setAuto(3, 1);
                MyApplication.kangshanshuo = 1;
                set3_kangshanshuo_guan.setBackgroundColor(Color.parseColor("#0c000000"));
                set3_kangshanshuo_50HZ.setBackgroundColor(Color.parseColor("#0c000000"));
                set3_kangshanshuo_60HZ.setBackgroundColor(Color.parseColor("#3385ff"));
                kangshanshuo_txt.setText("60HZ");
            }
        });

        /*-----------------------------------直播控制---------------------------------------*/
        zhibo_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // zhibo_lay and set_liveset open the same live panel.
                set_lay.setVisibility(View.GONE);
                set3_liveset_lay.setVisibility(View.VISIBLE);
            }
        });
        set_liveset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                set_lay.setVisibility(View.GONE);
                set3_liveset_lay.setVisibility(View.VISIBLE);
            }
        });
        set3_liveset_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returning selects the Other tab with performClick, which also cancels any
                // exposure poll.
                set3_liveset_lay.setVisibility(View.GONE);
                set_lay.setVisibility(View.VISIBLE);
                set_other.performClick();
            }
        });
        set3_liveset_fenbianlv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stream resolution is locked while iszhibo is 1.
                if (MyApplication.iszhibo == 1) {
                    Toast.makeText(mContext, "直播中，无法修改直播分辨率", Toast.LENGTH_SHORT).show();
                } else {
                    set_lay.setVisibility(View.GONE);
                    set3_liveset_lay.setVisibility(View.GONE);
                    // Both set_lay and the live panel are hidden, so this third-level panel is the
                    // only one shown. It is in list_set_lay, so hide_set_lay can close it and
                    // restore the top bar.
                    set3_zhibofenbianlv_lay.setVisibility(View.VISIBLE);

                }
            }
        });
        set3_zhibofenbianlv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back from the resolution panel returns to the live panel, not to set_lay.
                set_lay.setVisibility(View.GONE);
                set3_liveset_lay.setVisibility(View.VISIBLE);
                set3_zhibofenbianlv_lay.setVisibility(View.GONE);
            }
        });
        /*-----------------------------------直播分辨率---------------------------------------*/
        set3_zhibofenbianlv_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                set3_zhibofenbianlv_2.setBackgroundColor(Color.parseColor("#0c000000"));
                set3_zhibofenbianlv_1.setBackgroundColor(Color.parseColor("#3385ff"));
                // Stored only locally; it is sent as the third argument of setRTMP when streaming
                // starts or stops.
                MyApplication.zhibofenbianlv = 0;
            }
        });
        set3_zhibofenbianlv_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                set3_zhibofenbianlv_1.setBackgroundColor(Color.parseColor("#0c000000"));
                set3_zhibofenbianlv_2.setBackgroundColor(Color.parseColor("#3385ff"));
                MyApplication.zhibofenbianlv = 1;
            }
        });
        /*-----------------------------------拼接模式---------------------------------------*/
        set_pinjie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                set_lay.setVisibility(View.GONE);
                set3_pinjie_lay.setVisibility(View.VISIBLE);
                // Opening highlights the stored pinjie code. The buttons below use 0 for biaozhun,
                // 1 for shiwai, 2 for weiju and 3 for hangpai, the same codes RefreshUIInfo
                // labels.
                if (MyApplication.pinjie == 0) {
                    set3_pinjie_weiju.setBackgroundColor(Color.parseColor("#0c000000"));
                    set3_pinjie_biaozhun.setBackgroundColor(Color.parseColor("#3385ff"));
                    set3_pinjie_shiwai.setBackgroundColor(Color.parseColor("#0c000000"));
                    set3_pinjie_hangpai.setBackgroundColor(Color.parseColor("#0c000000"));
                } else if (MyApplication.pinjie == 1) {
                    set3_pinjie_weiju.setBackgroundColor(Color.parseColor("#0c000000"));
                    set3_pinjie_biaozhun.setBackgroundColor(Color.parseColor("#0c000000"));
                    set3_pinjie_shiwai.setBackgroundColor(Color.parseColor("#3385ff"));
                    set3_pinjie_hangpai.setBackgroundColor(Color.parseColor("#0c000000"));
                } else if (MyApplication.pinjie == 2) {
                    set3_pinjie_weiju.setBackgroundColor(Color.parseColor("#3385ff"));
                    set3_pinjie_biaozhun.setBackgroundColor(Color.parseColor("#0c000000"));
                    set3_pinjie_shiwai.setBackgroundColor(Color.parseColor("#0c000000"));
                    set3_pinjie_hangpai.setBackgroundColor(Color.parseColor("#0c000000"));
                } else if (MyApplication.pinjie == 3) {
                    set3_pinjie_weiju.setBackgroundColor(Color.parseColor("#0c000000"));
                    set3_pinjie_biaozhun.setBackgroundColor(Color.parseColor("#0c000000"));
                    set3_pinjie_shiwai.setBackgroundColor(Color.parseColor("#0c000000"));
                    set3_pinjie_hangpai.setBackgroundColor(Color.parseColor("#3385ff"));
                }
            }
        });
        set3_pinjie_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                set_lay.setVisibility(View.VISIBLE);
                set3_pinjie_lay.setVisibility(View.GONE);
                // Closing rewrites the summary label from pinjie with the same mapping as
                // RefreshUIInfo.
                if (MyApplication.pinjie == 0) {
                    set_pinjie_txt.setText("标准");
                } else if (MyApplication.pinjie == 1) {
                    set_pinjie_txt.setText("室外");
                } else if (MyApplication.pinjie == 2) {
                    set_pinjie_txt.setText("微距");
                } else if (MyApplication.pinjie == 3) {
                    set_pinjie_txt.setText("航拍");
                }
            }
        });
        /*-----------------------------------拼接模式---------------------------------------*/
        set3_pinjie_weiju.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each option stores its code in pinjie and sends it as setPinjie(0, code); the
                // store comes first.
                MyApplication.pinjie = 2;
                set3_pinjie_weiju.setBackgroundColor(Color.parseColor("#3385ff"));
                set3_pinjie_biaozhun.setBackgroundColor(Color.parseColor("#0c000000"));
                set3_pinjie_shiwai.setBackgroundColor(Color.parseColor("#0c000000"));
                set3_pinjie_hangpai.setBackgroundColor(Color.parseColor("#0c000000"));
                MyApplication.setPinjie(0, 2);
            }
        });
        set3_pinjie_biaozhun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG, "onClick: 0");
                MyApplication.pinjie = 0;
                set3_pinjie_weiju.setBackgroundColor(Color.parseColor("#0c000000"));
                set3_pinjie_biaozhun.setBackgroundColor(Color.parseColor("#3385ff"));
                set3_pinjie_shiwai.setBackgroundColor(Color.parseColor("#0c000000"));
                set3_pinjie_hangpai.setBackgroundColor(Color.parseColor("#0c000000"));
                MyApplication.setPinjie(0, 0);
            }
        });
        set3_pinjie_shiwai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG, "onClick: 1");
                MyApplication.pinjie = 1;
                set3_pinjie_weiju.setBackgroundColor(Color.parseColor("#0c000000"));
                set3_pinjie_biaozhun.setBackgroundColor(Color.parseColor("#0c000000"));
                set3_pinjie_shiwai.setBackgroundColor(Color.parseColor("#3385ff"));
                set3_pinjie_hangpai.setBackgroundColor(Color.parseColor("#0c000000"));
                MyApplication.setPinjie(0, 1);
            }
        });
        set3_pinjie_hangpai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.pinjie = 3;
                set3_pinjie_weiju.setBackgroundColor(Color.parseColor("#0c000000"));
                set3_pinjie_biaozhun.setBackgroundColor(Color.parseColor("#0c000000"));
                set3_pinjie_shiwai.setBackgroundColor(Color.parseColor("#0c000000"));
                set3_pinjie_hangpai.setBackgroundColor(Color.parseColor("#3385ff"));
                MyApplication.setPinjie(0, 3);
            }
        });
        /*-----------------------------------HDMI---------------------------------------*/
        set_hdmi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // HDMI 0 highlights the first option, and anything else highlights the second.
                set_lay.setVisibility(View.GONE);
                set3_hdmi_lay.setVisibility(View.VISIBLE);
                if (MyApplication.HDMI == 0) {
                    set3_hdmi_1.setBackgroundColor(Color.parseColor("#3385ff"));
                    set3_hdmi_2.setBackgroundColor(Color.parseColor("#0c000000"));
                } else {
                    set3_hdmi_1.setBackgroundColor(Color.parseColor("#0c000000"));
                    set3_hdmi_2.setBackgroundColor(Color.parseColor("#3385ff"));
                }
            }
        });
        set3_hdmi_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                set_lay.setVisibility(View.VISIBLE);
                set3_hdmi_lay.setVisibility(View.GONE);
                if (MyApplication.HDMI == 0) {
                    hdmi_txt.setText("3840X2160");
                } else {
                    hdmi_txt.setText("1920X1080");
                }
            }
        });
        /*-----------------------------------HDMI---------------------------------------*/
        set3_hdmi_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                set3_hdmi_1.setBackgroundColor(Color.parseColor("#3385ff"));
                set3_hdmi_2.setBackgroundColor(Color.parseColor("#0c000000"));
                // The summary label hdmi_txt is not updated here; it changes on back or when a
                // SETHDMI or GETHDMI message arrives, both of which read MyApplication.HDMI.
                MyApplication.setHDMI(0);
                MyApplication.HDMI = 0;
            }
        });
        set3_hdmi_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                set3_hdmi_1.setBackgroundColor(Color.parseColor("#0c000000"));
                set3_hdmi_2.setBackgroundColor(Color.parseColor("#3385ff"));
                MyApplication.setHDMI(1);
                MyApplication.HDMI = 1;
            }
        });
        /*-----------------------------------拼接设置---------------------------------------*/
        set_photo_pinjie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                set_lay.setVisibility(View.GONE);
                set3_photo_pingjie_lay.setVisibility(View.VISIBLE);
                // jineiwai 0 highlights the first option and any other value the second; the back
                // button's label uses the same split.
                if (MyApplication.jineiwai == 0) {
                    set3_photo_pingjie_jinei.setBackgroundColor(Color.parseColor("#3385ff"));
                    set3_photo_pingjie_jiwai.setBackgroundColor(Color.parseColor("#0c000000"));
                } else {
                    set3_photo_pingjie_jinei.setBackgroundColor(Color.parseColor("#0c000000"));
                    set3_photo_pingjie_jiwai.setBackgroundColor(Color.parseColor("#3385ff"));
                }
            }
        });
        set3_photo_pingjie_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                set_lay.setVisibility(View.VISIBLE);
                set3_photo_pingjie_lay.setVisibility(View.GONE);
                if (MyApplication.jineiwai == 0) {
                    set_photo_pinjie_txt.setText("机内");
                } else {
                    set_photo_pinjie_txt.setText("机外");
                }
            }
        });
        set3_photo_pingjie_jinei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is written before changePhotoMode, so anything that call reads from
                // MyApplication already sees the new choice.
                MyApplication.jineiwai = 0;
                MyApplication.changePhotoMode();
                set3_photo_pingjie_jinei.setBackgroundColor(Color.parseColor("#3385ff"));
                set3_photo_pingjie_jiwai.setBackgroundColor(Color.parseColor("#0c000000"));
            }
        });
        set3_photo_pingjie_jiwai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.jineiwai = 1;
                MyApplication.changePhotoMode();
                set3_photo_pingjie_jinei.setBackgroundColor(Color.parseColor("#0c000000"));
                set3_photo_pingjie_jiwai.setBackgroundColor(Color.parseColor("#3385ff"));
            }
        });

        /*-----------------------------------网格---------------------------------------*/
        set3_wangge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This panel is not in list_set_lay, so only its own back button closes it.
                set_lay.setVisibility(View.GONE);
                set3_wangge_lay.setVisibility(View.VISIBLE);
            }
        });
        set3_wangge_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                set_lay.setVisibility(View.VISIBLE);
                set3_wangge_lay.setVisibility(View.GONE);
            }
        });
        /*-----------------------------------网格---------------------------------------*/
        set3_wangge_guan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                set3_wangge_guan.setBackgroundColor(Color.parseColor("#3385ff"));
                set3_wangge_jiugong.setBackgroundColor(Color.parseColor("#0c000000"));
                set3_wangge_sifen.setBackgroundColor(Color.parseColor("#0c000000"));
            }
        });
        set3_wangge_jiugong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                set3_wangge_guan.setBackgroundColor(Color.parseColor("#0c000000"));
                set3_wangge_jiugong.setBackgroundColor(Color.parseColor("#3385ff"));
                set3_wangge_sifen.setBackgroundColor(Color.parseColor("#0c000000"));
            }
        });
        set3_wangge_sifen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                set3_wangge_guan.setBackgroundColor(Color.parseColor("#0c000000"));
                set3_wangge_jiugong.setBackgroundColor(Color.parseColor("#0c000000"));
                set3_wangge_sifen.setBackgroundColor(Color.parseColor("#3385ff"));
            }
        });
        /*-----------------------------------镜像---------------------------------------*/
        set_jingxiang_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between 0 and 1: the field, the drawable (jk_127 for 1, jk_124 for 0)
                // and the setjingxiang value change together.
                if (MyApplication.jingxiang == 0) {
                    MyApplication.jingxiang = 1;
                    set_jingxiang_change.setBackgroundResource(R.drawable.jk_127);
                    MyApplication.setjingxiang(1);
                } else {
                    MyApplication.jingxiang = 0;
                    set_jingxiang_change.setBackgroundResource(R.drawable.jk_124);
                    MyApplication.setjingxiang(0);
                }
            }
        });
        /*----------------------------------- 声音---------------------------------------*/
        set_shengyin_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle pattern for shengyin, sent with setfengming.
                if (MyApplication.shengyin == 0) {
                    MyApplication.shengyin = 1;
                    set_shengyin_change.setBackgroundResource(R.drawable.jk_127);
                    MyApplication.setfengming(1);

                } else {
                    MyApplication.shengyin = 0;
                    set_shengyin_change.setBackgroundResource(R.drawable.jk_124);
                    MyApplication.setfengming(0);
                }
            }
        });
        /*-----------------------------------补地---------------------------------------*/
        set_budi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                set_lay.setVisibility(View.GONE);
                set3_budi_lay.setVisibility(View.VISIBLE);
            }
        });
        set3_budi_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                set_lay.setVisibility(View.VISIBLE);
                set3_budi_lay.setVisibility(View.GONE);
            }
        });
        set3_budi_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle pattern for budi, sent with setbudi.
                if (MyApplication.budi == 0) {
                    MyApplication.budi = 1;
                    set3_budi_change.setBackgroundResource(R.drawable.jk_127);
                    MyApplication.setbudi(1);
                } else {
                    MyApplication.budi = 0;
                    set3_budi_change.setBackgroundResource(R.drawable.jk_124);
                    MyApplication.setbudi(0);
                }
            }
        });
        set3_budi_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onActivityResult handles request code 2 (IMG_RESULT_PHONE_CODE), which is the
                // second argument passed here.
                imgUtil.openCamera(3, 2);
            }
        });
        /*-----------------------------------格式化---------------------------------------*/
        set_geshihua.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Formatting needs a card (sdcardOnline 2 or 4), no recording or shooting, and a
                // confirmation. Success is reported by the FORMATSDCARD message.
                if(MyApplication.sdcardOnline == 2 || MyApplication.sdcardOnline == 4) {
                    if (MyApplication.recording ||MyApplication.shooting){
                        Toast.makeText(MD360PlayerActivity.this, "正在录像或连拍，请先停止", Toast.LENGTH_SHORT).show();

                    }else{
                            DialogUtil.customSystemDialog(MD360PlayerActivity.this, true, "提示", "确认格式化SD卡吗？", "确认", "取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    MyApplication.formatSDcard();
                                }
                            });
                    }
                }else{
                    Toast.makeText(MD360PlayerActivity.this, "没有检测到SD卡", Toast.LENGTH_SHORT).show();

                }

            }
        });
        /*-----------------------------------初始化设置---------------------------------------*/
        set1_chushihua.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restoring defaults asks for confirmation first. The SETDEFAULT message only
                // shows a toast, so the views are repainted only when a GETALL message follows.
                DialogUtil.customSystemDialog(MD360PlayerActivity.this, true, "提示", "确认恢复默认参数吗？", "确认", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MyApplication.setDefault();
                    }
                });

            }
        });
        /*-----------------------------------直播地址---------------------------------------*/
        kaishizhibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // iszhibo 0 starts streaming unless a start is already in progress
                // (is_starting_zhibo). The trimmed address is saved to MyApplication.zhibodizhi
                // before the empty check, so even a rejected empty address overwrites it. The
                // outcome arrives as a SETRTMP message.
                if (MyApplication.iszhibo == 0) {
                    if (MyApplication.is_starting_zhibo){
                        Toast.makeText(mContext, "正在开启直播，请稍后", Toast.LENGTH_SHORT).show();
                    }else{
                        MyApplication.zhibodizhi = zhibodizhiedit.getText().toString().trim();
                        if (!notnull(MyApplication.zhibodizhi)) {
                            Toast.makeText(mContext, "直播地址不能为空", Toast.LENGTH_SHORT).show();
                        } else {
                            MyApplication.setRTMP(1, MyApplication.zhibodizhi, MyApplication.zhibofenbianlv);
                        }
                    }

                } else {
                    // Stopping sends the current box text rather than the stored address, together
                    // with the stored resolution.
                    MyApplication.setRTMP(0, zhibodizhiedit.getText().toString().trim(), MyApplication.zhibofenbianlv);

                }
            }
        });

        /*------------------------------------set ctrl bar end---------------------------------------*/
        seekbar_iso.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The ISO bar is zero-based: progress 3 means value 4, shown as 400. Only the
                // release sends setISO, and setProgress from manual_exposure also lands here with
                // fromUser false, refreshing the stored value.
                seekbar_value_iso = progress + 1;
                isoseektxt.setText(""+(seekbar_value_iso*100));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                MyApplication.setISO(seekbar_value_iso);
            }
        });
        seekbar_malv_1080p.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // progress + 1, so progress 0 is 1M. setMalv(1, …) is the 1080p bar and setMalv(0,
                // …) the 4K bar, each sent on release, and the SETMALV message reports the result.
                seekbar_value_malv_1080p = progress + 1;
                malv_txt_1080p.setText(seekbar_value_malv_1080p + "M");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                MyApplication.setMalv(1, seekbar_value_malv_1080p);
            }
        });
        seekbar_malv_4k.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                seekbar_value_malv_4k = progress + 1;
                malv_txt_4K.setText(seekbar_value_malv_4k + "M");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                MyApplication.setMalv(0, seekbar_value_malv_4k);
            }
        });
        seekbar_shutter.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The shutter offset is 10: progress 0 is 1/10s and progress 50 is 1/60s.
                // setShutter is sent on release.
                seekbar_value_shutter = progress + 10;
                Shutterseektxt.setText("1/"+seekbar_value_shutter+"s");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                MyApplication.setShutter(seekbar_value_shutter);
            }
        });

    }

    /**
     * Chained one second apart through countTimer, it always reposts itself, so only
     * removeCallbacks ends the chain; when not recording it just reposts. The first tick adds
     * rec_time while timer is 0, so with rec_time 5000 the timer becomes 6000 ms. Each tick then
     * adds 1000 and formats the result with TimeUtil.change.
     */
    private static Runnable TimerRunnable = new Runnable() {
        @Override
        public void run() {
            if (MyApplication.recording) {
                if (MyApplication.timer == 0) {
                    MyApplication.timer += MyApplication.rec_time;
                }
                MyApplication.timer += 1000;
                MyApplication.timeStr = TimeUtil.change(MyApplication.timer);

                // time is static and rebound by each onCreate, so the tick writes to the newest
                // screen's label.
                time.setText(MyApplication.timeStr);
            }
            countTimer();
        }
    };
    /**
     * Keeps a single pending run of the Runnable: any earlier one is removed first, so a second
     * start does not add a second tick.
     */
    private static void countTimer() {
        handler.removeCallbacks(TimerRunnable);
        handler.postDelayed(TimerRunnable, 1000);
    }

    /**
     * Inverse of the GETEV conversion: step s sends (s + 3) * 9 + 15, so -3 sends 15, 0 sends 42
     * and 3 sends 69. Each of these maps back to the same step in the handler, and the drawable
     * table matches GETEV and RefreshUIInfo.
     */
    private void jisuanEV() {

        jiajiannum.setText("" + jiajiancount);
        MyApplication.setEV((jiajiancount + 3) * 9 + 15);
        switch (jiajiancount) {
            case -3:
                jiajian.setBackgroundResource(R.drawable.sos_16);
                break;
            case -2:
                jiajian.setBackgroundResource(R.drawable.sos_14);
                break;
            case -1:
                jiajian.setBackgroundResource(R.drawable.sos_12);
                break;
            case 0:
                jiajian.setBackgroundResource(R.drawable.sos_10);
                break;
            case 1:
                jiajian.setBackgroundResource(R.drawable.sos_08);
                break;
            case 2:
                jiajian.setBackgroundResource(R.drawable.sos_06);
                break;
            case 3:
                jiajian.setBackgroundResource(R.drawable.sos_03);
                break;
            default:
                jiajian.setBackgroundResource(R.drawable.sos_10);
                break;
        }
    }

    /**
     * Returns true when a panel from list_set_lay is visible: the top bar is shown again and the
     * first visible panel found, index i, is hidden. Callers return at once on true, so a tap or
     * back press that closes a panel does nothing else. The top bar is restored only on this path.
     */
    private boolean hide_set_lay() {
        for (int i = 0; i < list_set_lay.size(); i++) {
            if (list_set_lay.get(i).getVisibility() == View.VISIBLE) {
                Log.i(TAG, "hide_set_lay: " + i);
                top_ctrl_bar.setVisibility(View.VISIBLE);
                for (int j = 0; j < list_set_lay.size(); j++) {
                    list_set_lay.get(i).setVisibility(View.GONE);
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open listed panel. Otherwise the screen asks for portrait and
        // finishes, and the event still reaches super.onKeyDown, whose return value is passed on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (hide_set_lay()) return true;
                Log.i(TAG, "onKeyDown: 返回按键");
                MD360PlayerActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Panels that hide_set_lay can close. The list is static, so onCreate clears it before adding
     * this instance's nine panels.
     */
    private static List<View> list_set_lay = new ArrayList<>();

    private static final int IMG_RESULT_PHONE_CODE = 2;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results with request code 2 are handled: the picked uri is turned into a
        // path by SystemFunUtil and passed to SetGroudPic. Any exception, including one from a
        // null data Intent, is printed and ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case IMG_RESULT_PHONE_CODE:
                    try {
                        String abpath = imgUtil.getImageAbsolutePath(data.getData());

                        MyApplication.SetGroudPic(abpath);
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
            }
        }
    }

    static {
        // Fills the label tables once when the class loads. Every display, interactive and
        // projection code passed to MDVRLibrary by the mode buttons and onCreate appears as a key
        // here.
        sDisplayMode.put(101, "NORMAL");
        sDisplayMode.put(102, "GLASS");

        sInteractiveMode.put(1, "MOTION");
        sInteractiveMode.put(2, "TOUCH");
        sInteractiveMode.put(3, "M & T");
        sInteractiveMode.put(4, "CARDBOARD M");
        sInteractiveMode.put(5, "CARDBOARD M&T");

        sProjectionMode.put(201, "SPHERE");
        sProjectionMode.put(202, "DOME 180");
        sProjectionMode.put(203, "DOME 230");
        sProjectionMode.put(204, "DOME 180 UPPER");
        sProjectionMode.put(205, "DOME 230 UPPER");
        sProjectionMode.put(212, "STEREO H SPHERE");
        sProjectionMode.put(213, "STEREO V SPHERE");

        sProjectionMode.put(207, "PLANE FIT");
        sProjectionMode.put(208, "PLANE CROP");
        sProjectionMode.put(209, "PLANE FULL");

        sProjectionMode.put(210, "MULTI FISH EYE HORIZONTAL");
        sProjectionMode.put(211, "MULTI FISH EYE VERTICAL");
        sProjectionMode.put(9611, "CUSTOM MULTI FISH EYE");

        sAntiDistortion.put(1, "ANTI-ENABLE");
        sAntiDistortion.put(0, "ANTI-DISABLE");

        sPitchFilter.put(1, "FILTER PITCH");
        sPitchFilter.put(0, "FILTER NOP");

        sFlingEnabled.put(1, "FLING ENABLED");
        sFlingEnabled.put(0, "FLING DISABLED");
    }

    private BaseLoaderCallback mLoaderCallback = new BaseLoaderCallback(this) {
        // Only logs. SUCCESS records that the library loaded; any other status goes to the base
        // class's default handling before the failure is logged.
        public void onManagerConnected(int status) {

            switch (status) {
                case SUCCESS: {
                    Log.i(TAG, "成功加载");
                }
                break;
                default: {
                    super.onManagerConnected(status);
                    Log.i(TAG, "加载失败");
                }
                break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // mContext is set first so that handler toasts have a context. The title and fullscreen
        // requests come before setContentView, because Android requires requestWindowFeature to be
        // called before content is set.
        super.onCreate(savedInstanceState);
        mContext = MD360PlayerActivity.this;
        // isOpenMD36 stays true from here until onDestroy clears it.
        MyApplication.isOpenMD36 = true;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_md_using_surface_view);

        hotspot_point1 = (TextView) findViewById(R.id.hotspot_point1);
        hotspot_point2 = (TextView) findViewById(R.id.hotspot_point2);
        show_ctrl_bar = (LinearLayout) findViewById(R.id.show_ctrl_bar);
        hide_ctrl_bar = (LinearLayout) findViewById(R.id.hide_ctrl_bar);
        top_ctrl_bar = (RelativeLayout) findViewById(R.id.top_ctrl_bar);
        right_ctrl_bar = (RelativeLayout) findViewById(R.id.right_ctrl_bar);
        time = (TextView) findViewById(R.id.time);
        photo = (TextView) findViewById(R.id.photo);
        video = (TextView) findViewById(R.id.video);
        start_video = (TextView) findViewById(R.id.start_video);
        start_photo = (TextView) findViewById(R.id.start_photo);
        jian = (LinearLayout) findViewById(R.id.jian);
        jia = (LinearLayout) findViewById(R.id.jia);
        jiajian = (TextView) findViewById(R.id.jiajian);
        jiajiannum = (TextView) findViewById(R.id.jiajiannum);
        pingbustatu = (TextView) findViewById(R.id.pingbustatu);
        qjstatu = (TextView) findViewById(R.id.qjstatu);
        vrstatu = (TextView) findViewById(R.id.vrstatu);
        Shutter_change_lay=(LinearLayout) findViewById(R.id.Shutter_change_lay);
        seekbar_shutter = (MSeekBar2) findViewById(R.id.seekbar_shutter);
        Shutterseektxt=(TextView) findViewById(R.id.Shutterseektxt);
        Shutter_txt=(TextView)findViewById(R.id.Shutter_txt);

        ISO_change_lay=(LinearLayout) findViewById(R.id.ISO_change_lay);
        ISO_txt = (TextView) findViewById(R.id.ISO_txt);
        seekbar_iso = (MSeekBar) findViewById(R.id.seekbar_iso);
        isoseektxt = (TextView) findViewById(R.id.isoseektxt);
        seekbar_malv_1080p = (MSeekBar2) findViewById(R.id.seekbar_malv_1080p);
        seekbar_malv_4k = (MSeekBar2) findViewById(R.id.seekbar_malv_4k);

        open_set = (LinearLayout) findViewById(R.id.open_set);
        set_lay = (RelativeLayout) findViewById(R.id.set_lay);
        set_exposure = (LinearLayout) findViewById(R.id.set_exposure);
        set_video = (LinearLayout) findViewById(R.id.set_video);
        set_other = (LinearLayout) findViewById(R.id.set_other);

        set_exposure_lay = (LinearLayout) findViewById(R.id.set_exposure_lay);
        set_video_lay = (RelativeLayout) findViewById(R.id.set_video_lay);
        set_other_lay = (ScrollView) findViewById(R.id.set_other_lay);

        set_1080p_malv = (RelativeLayout) findViewById(R.id.set_1080p_malv);
        set_4k_malv = (RelativeLayout) findViewById(R.id.set_4k_malv);
        set_baipingheng = (RelativeLayout) findViewById(R.id.set_baipingheng);
        set1_lay_baipingheng = (LinearLayout) findViewById(R.id.set1_lay_baipingheng);
        set1_lay_baipingheng_back = (LinearLayout) findViewById(R.id.set1_lay_baipingheng_back);
        set_baipinghimg_txt = (TextView) findViewById(R.id.set_baipinghimg_txt);

        sdimg = (TextView) findViewById(R.id.sdimg);
        sdcount = (TextView) findViewById(R.id.sdcount);
        SDCardFiles = (LinearLayout) findViewById(R.id.SDCardFiles);
        dianchiliang = (TextView) findViewById(R.id.dianchiliang);
        dianchiimg = (TextView) findViewById(R.id.dianchiimg);
        malv_txt_1080p = (TextView) findViewById(R.id.malv_txt_1080p);
        malv_txt_4K = (TextView) findViewById(R.id.malv_txt_4K);
        set1_bph_auto = (LinearLayout) findViewById(R.id.set1_bph_auto);
        set1_bph_qingtian = (LinearLayout) findViewById(R.id.set1_bph_qingtian);
        set1_bph_yintian = (LinearLayout) findViewById(R.id.set1_bph_yintian);
        set1_bph_baichideng = (LinearLayout) findViewById(R.id.set1_bph_baichideng);
        set1_bph_yingguangdeng = (LinearLayout) findViewById(R.id.set1_bph_yingguangdeng);
        set1_bph_zidingyi = (LinearLayout) findViewById(R.id.set1_bph_zidingyi);

        set1_bph_zidingyi_lay = (LinearLayout) findViewById(R.id.set1_bph_zidingyi_lay);
        seekbar_bph = (MSeekBarBai) findViewById(R.id.seekbar_bph);
        Baipinghengseektxt = (TextView) findViewById(R.id.Baipinghengseektxt);
        set_shoot = (RelativeLayout) findViewById(R.id.set_shoot);
        set3_shoot_lay = (RelativeLayout) findViewById(R.id.set3_shoot_lay);
        set3_shoot_back = (LinearLayout) findViewById(R.id.set3_shoot_back);
        set3_shoot_danpai = (TextView) findViewById(R.id.set3_shoot_danpai);
        set3_shoot_5 = (TextView) findViewById(R.id.set3_shoot_5);
        set3_shoot_8 = (TextView) findViewById(R.id.set3_shoot_8);
        set_shoot_txt = (TextView) findViewById(R.id.set_shoot_txt);
        set_kangshanshuo = (RelativeLayout) findViewById(R.id.set_kangshanshuo);
        set3_kangshanshuo_lay = (RelativeLayout) findViewById(R.id.set3_kangshanshuo_lay);
        set3_kangshanshuo_back = (LinearLayout) findViewById(R.id.set3_kangshanshuo_back);
        set3_kangshanshuo_guan = (TextView) findViewById(R.id.set3_kangshanshuo_guan);
        set3_kangshanshuo_50HZ = (TextView) findViewById(R.id.set3_kangshanshuo_50HZ);
        set3_kangshanshuo_60HZ = (TextView) findViewById(R.id.set3_kangshanshuo_60HZ);
        kangshanshuo_txt = (TextView) findViewById(R.id.kangshanshuo_txt);
        set_liveset = (RelativeLayout) findViewById(R.id.set_liveset);
        set3_liveset_lay = (RelativeLayout) findViewById(R.id.set3_liveset_lay);
        set3_liveset_back = (LinearLayout) findViewById(R.id.set3_liveset_back);
        set3_liveset_fenbianlv = (RelativeLayout) findViewById(R.id.set3_liveset_fenbianlv);
        set3_zhibofenbianlv_lay = (RelativeLayout) findViewById(R.id.set3_zhibofenbianlv_lay);
        set3_zhibofenbianlv_back = (LinearLayout) findViewById(R.id.set3_zhibofenbianlv_back);
        set3_zhibofenbianlv_1 = (TextView) findViewById(R.id.set3_zhibofenbianlv_1);
        set3_zhibofenbianlv_2 = (TextView) findViewById(R.id.set3_zhibofenbianlv_2);
        set_pinjie = (RelativeLayout) findViewById(R.id.set_pinjie);
        set3_pinjie_lay = (RelativeLayout) findViewById(R.id.set3_pinjie_lay);
        set3_pinjie_back = (LinearLayout) findViewById(R.id.set3_pinjie_back);
        set3_pinjie_weiju = (TextView) findViewById(R.id.set3_pinjie_weiju);
        set3_pinjie_biaozhun = (TextView) findViewById(R.id.set3_pinjie_biaozhun);
        set3_pinjie_shiwai = (TextView) findViewById(R.id.set3_pinjie_shiwai);
        set3_pinjie_hangpai = (TextView) findViewById(R.id.set3_pinjie_hangpai);
        set_pinjie_txt = (TextView) findViewById(R.id.set_pinjie_txt);

        set_hdmi = (RelativeLayout) findViewById(R.id.set_hdmi);
        set3_hdmi_lay = (RelativeLayout) findViewById(R.id.set3_hdmi_lay);
        set3_hdmi_back = (LinearLayout) findViewById(R.id.set3_hdmi_back);
        set3_hdmi_1 = (TextView) findViewById(R.id.set3_hdmi_1);
        set3_hdmi_2 = (TextView) findViewById(R.id.set3_hdmi_2);
        hdmi_txt = (TextView) findViewById(R.id.hdmi_txt);
        set_photo_pinjie = (RelativeLayout) findViewById(R.id.set_photo_pinjie);
        set3_photo_pingjie_lay = (RelativeLayout) findViewById(R.id.set3_photo_pingjie_lay);

        set3_photo_pingjie_back = (LinearLayout) findViewById(R.id.set3_photo_pingjie_back);
        set3_photo_pingjie_jinei = (TextView) findViewById(R.id.set3_photo_pingjie_jinei);
        set3_photo_pingjie_jiwai = (TextView) findViewById(R.id.set3_photo_pingjie_jiwai);
        set_photo_pinjie_txt = (TextView) findViewById(R.id.set_photo_pinjie_txt);

        set3_wangge = (RelativeLayout) findViewById(R.id.set3_wangge);
        set3_wangge_lay = (RelativeLayout) findViewById(R.id.set3_wangge_lay);
        set3_wangge_back = (LinearLayout) findViewById(R.id.set3_wangge_back);
        set3_wangge_guan = (TextView) findViewById(R.id.set3_wangge_guan);
        set3_wangge_jiugong = (TextView) findViewById(R.id.set3_wangge_jiugong);
        set3_wangge_sifen = (TextView) findViewById(R.id.set3_wangge_sifen);
        set_jingxiang_change = (TextView) findViewById(R.id.set_jingxiang_change);
        set_jingxiang = (RelativeLayout) findViewById(R.id.set_jingxiang);

        set_shengyin_change = (TextView) findViewById(R.id.set_shengyin_change);
        set_shengyin = (RelativeLayout) findViewById(R.id.set_shengyin);
        //补地设置
        set_budi = (RelativeLayout) findViewById(R.id.set_budi);
        set3_budi_lay = (RelativeLayout) findViewById(R.id.set3_budi_lay);
        set3_budi_back = (LinearLayout) findViewById(R.id.set3_budi_back);
        set3_budi_change = (TextView) findViewById(R.id.set3_budi_change);
        set3_budi_upload = (TextView) findViewById(R.id.set3_budi_upload);
        // imgUtil is static and rebuilt for each instance. It creates the upload root directory
        // kept in saveFile, and set3_budi_upload and onActivityResult both use it.
        imgUtil = new SystemFunUtil(mContext);
        saveFile = imgUtil.createRootDirectory("upload");
        set_geshihua = (RelativeLayout) findViewById(R.id.set_geshihua);
        set1_chushihua = (RelativeLayout) findViewById(R.id.set1_chushihua);
        zhibodizhiedit = (EditText) findViewById(R.id.zhibodizhiedit);
        kaishizhibo = (TextView) findViewById(R.id.kaishizhibo);
        zhibo_img = (TextView) findViewById(R.id.zhibo_img);
        zhibo_txt = (TextView) findViewById(R.id.zhibo_txt);
        zhibo_lay = (LinearLayout) findViewById(R.id.zhibo_lay);
        zhibodizhiedit.setText(MyApplication.zhibodizhi);
        status_txt = (TextView) findViewById(R.id.status_txt);
        auto_exposure = (TextView) findViewById(R.id.auto_exposure);
        manual_exposure = (TextView) findViewById(R.id.manual_exposure);
        auto1 = (TextView) findViewById(R.id.auto1);
        auto2 = (TextView) findViewById(R.id.auto2);
        m1 = (TextView) findViewById(R.id.m1);
        m2 = (TextView) findViewById(R.id.m2);
        // click() needs every view bound above, and it runs before the library exists. Its
        // listeners read mVRLibrary only when tapped, by which time createVRLibrary has assigned
        // it.
        click();
        mVRLibrary = createVRLibrary();
        List<View> hotspotTargets = new LinkedList<>();
        hotspotTargets.add(findViewById(R.id.hotspot_point1));
        hotspotTargets.add(findViewById(R.id.hotspot_point2));
        // 普通显示、陀螺仪交互、平面全屏投影
        mVRLibrary.switchDisplayMode(this, 101);
        mVRLibrary.switchInteractiveMode(this, 1);
        mVRLibrary.switchProjectionMode(this, 209);
        // list_set_lay must be filled before any tap or back press reaches hide_set_lay, with
        // this screen's panels only.
        list_set_lay.clear();
        list_set_lay.add(set_lay);
        list_set_lay.add(set3_shoot_lay);
        list_set_lay.add(set3_zhibofenbianlv_lay);
        list_set_lay.add(set3_pinjie_lay);
        list_set_lay.add(set3_photo_pingjie_lay);
        list_set_lay.add(set3_liveset_lay);
        list_set_lay.add(set3_hdmi_lay);
        list_set_lay.add(set3_kangshanshuo_lay);
        list_set_lay.add(set3_budi_lay);
        // RefreshUIInfo runs last, once every static view it reads has been bound, so the first
        // paint reflects MyApplication's current state.
        RefreshUIInfo();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "run: 111111111111111111111111111");
            }
        }, 2000);


    }

    /**
     * Null until onCreate has called createVRLibrary.
     */
    public MDVRLibrary getVRLibrary() {
        return mVRLibrary;
    }

    /**
     * Returns the uri that start stored as Intent data, or null when the Intent or its data is
     * missing.
     */
    protected Uri getUri() {
        Intent intent = getIntent();
        if (intent != null && intent.getData() != null) {
            return intent.getData();
        }
        return null;
    }

    /**
     * cancelBusy and busy only toggle the view with id progress; the layout must contain it, or
     * findViewById returns null here.
     */
    public void cancelBusy() {
        findViewById(R.id.progress).setVisibility(View.GONE);
    }

    public void busy() {
        findViewById(R.id.progress).setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The library resumes before OpenCV is loaded. initDebug tries the library bundled in the
        // app; if that fails, initAsync asks the OpenCV Manager and mLoaderCallback gets the
        // result later. Otherwise the callback is called at once with SUCCESS.
        mVRLibrary.onResume(this);
        Log.i(TAG, "onResume: " + "加载opencv库");
        if (!OpenCVLoader.initDebug()) {
            Log.d(TAG, "Internal OpenCV library not found. Using OpenCV Manager for initialization");
            OpenCVLoader.initAsync("4.1.0", this, mLoaderCallback);
        } else {
            Log.d(TAG, "OpenCV library found inside package. Using it!");
            mLoaderCallback.onManagerConnected(LoaderCallbackInterface.SUCCESS);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the library after the Activity's own onPause.
        mVRLibrary.onPause(this);
    }

    /**
     * The recording flags and the tick runnable are cleared only when recording is true; the
     * exposure poll is cancelled in any case. Afterwards the camera link is dropped and
     * ConnectActivity's handler receives message 0x0101.
     */
    @Override
    protected void onDestroy() {
        MyApplication.isOpenMD36 = false;
        if (MyApplication.recording) {
            MyApplication.recording = false;
            MyApplication.rec_time = 0;
            MyApplication.timer = 0;
            MyApplication.timeStr = "00:00:00";
            handler.removeCallbacks(TimerRunnable);
        }
        if (autotime!=null) {
            autotime.cancel();
            istime=false;
        }
        // The camera link is dropped and ConnectActivity is notified before super.onDestroy, and
        // the library is released last, after super.onDestroy.
        MyApplication.disconnect();
        Message msg = new Message();
        msg.what = MsgType.UPDATECONNECTSTATUS;
        connectHandler.sendMessage(msg);
        super.onDestroy();
        mVRLibrary.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Forwards orientation changes to the library. Android calls this only for configuration
        // changes the manifest declares as handled; other changes recreate the Activity and run
        // onCreate again.
        super.onConfigurationChanged(newConfig);
        mVRLibrary.onOrientationChanged(this);
    }

    /**
     * Loads through Picasso and scales the image down, never up, to fit inside a square of
     * callback.getMaxTextureSize, keeping its aspect ratio. Picasso's memory cache is skipped for
     * both reading and storing.
     */
    private class ImageLoadProvider implements MDVRLibrary.IImageLoadProvider {

        /**
         * Picasso holds Target objects only weakly, so each pending Target is kept here by uri
         * until it loads or fails. A second request for the same uri replaces the earlier entry.
         */
        private SimpleArrayMap<Uri, Target> targetMap = new SimpleArrayMap<>();

        @Override
        public void onProvideBitmap(final Uri uri, final MD360BitmapTexture.Callback callback) {
            final Target target = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    // The texture is handed over before the entry is dropped; on failure, only the
                    // entry is dropped and the callback is not called.
                    callback.texture(bitmap);
                    targetMap.remove(uri);
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                    targetMap.remove(uri);
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {

                }
            };
            targetMap.put(uri, target);
            Picasso.with(getApplicationContext())
                    .load(uri)
                    .resize(callback.getMaxTextureSize(), callback.getMaxTextureSize())
                    .onlyScaleDown()
                    .centerInside()
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .into(target);
        }
    }

    /**
     * Decodes the whole stream at full size on the calling thread; ContentResolver accepts
     * content, file and android.resource uris. Only FileNotFoundException is caught, and in that
     * case the callback is not called.
     */
    private class AndroidProvider implements MDVRLibrary.IImageLoadProvider {
        Activity activity;

        public AndroidProvider(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onProvideBitmap(Uri uri, MD360BitmapTexture.Callback callback) {
            try {
                InputStream inputStream = activity.getContentResolver().openInputStream(uri);
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                callback.texture(bitmap);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
}
