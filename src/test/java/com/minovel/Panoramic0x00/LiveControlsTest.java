/*
 * Drives each control of the screen opened by live() and checks two sides: the Camera fields the
 * app's requests changed, and the app's views, toasts and MyApplication state. Taps go through
 * click, seek bars through release, and confirm dialogs through confirm. Replies from other
 * threads are awaited with waitFor, while timer-driven effects are advanced with idleFor on the
 * main looper. Some tests change the Camera directly and wait for the app's polling to notice.
 */
package com.minovel.Panoramic0x00;

import static com.minovel.Panoramic0x00.LiveTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import com.asha.vrlib.MDVRLibrary;
import com.minovel.Panoramic0x00.application.MyApplication;
import com.minovel.Panoramic0x00.view.MSeekBar;
import com.minovel.Panoramic0x00.view.MSeekBar2;
import com.minovel.Panoramic0x00.view.MSeekBarBai;
import com.minovel.Panoramic0x00.vrplay.BitmapPlayerActivity;
import com.minovel.Panoramic0x00.vrplay.CubemapPlayerActivity;
import com.minovel.Panoramic0x00.vrplay.MD360PlayerActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Timer;
import java.util.TimerTask;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Every control of the live screen, against the camera stand-in. */
public class LiveControlsTest extends CameraTest {

    static void release(Activity a, int bar, int progress) {
        SeekBar seekBar = a.findViewById(bar);
        assertTrue(seekBar.isShown());
        seekBar.setProgress(progress);
        // setProgress alone is not the finger lift the app reacts to, so the stop-tracking
        // callback is called by hand with the bar's new value.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
    }

    static int background(Activity a, int id) {
        // Gives the drawable resource id the background was made from, so a test can tell which
        // state image a button shows.
        return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
    }

    static void toast(String text) {
        // Waits rather than asserting at once, because these toasts follow replies on another
        // thread; it matches any toast with this text, not only the latest.
        waitFor("the toast " + text, () -> ShadowToast.showedToast(text));
    }

    static void confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Presses the positive button of the latest dialog, then idles so the listener's posted
        // work runs.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void modeButtonsSwitchTheCameraAndRefuseWhileRecording() {
        MD360PlayerActivity a = live().get();
        // As the two waits show, the Camera holds video mode as workMode 0 and photo mode as 1.
        click(a, R.id.video);
        waitFor("video mode", () -> camera.workMode == 0);
        // While recording, the photo tap is refused with a toast and the mode stays.
        click(a, R.id.start_video);
        click(a, R.id.photo);
        assertEquals("录像中，请停止", ShadowToast.getTextOfLatestToast());
        // Stopping the recording lets the same photo tap go through.
        click(a, R.id.start_video);
        click(a, R.id.photo);
        waitFor("photo mode", () -> camera.workMode == 1);
        assertEquals(View.VISIBLE, a.findViewById(R.id.start_photo).getVisibility());
    }

    @Test
    public void recordCountsTheClockAndStopsWhenTheCardFills() {
        MD360PlayerActivity a = live().get();
        click(a, R.id.video);
        click(a, R.id.start_video);
        // Camera status 1 is recording, which the status text then shows.
        waitFor("recording", () -> camera.status == 1);
        assertEquals("正在录像", text(a, R.id.status_txt));
        // idleFor moves the looper's clock, so the on-screen timer counts 2 s without real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("00:00:02", text(a, R.id.time));
        // A Camera change read through a forced getAll swaps the mirror button's image, and the
        // clock must keep counting through that refresh.
        camera.mirror = 1;
        MyApplication.getAll();
        waitFor("get_all's refresh", () -> background(a, R.id.set_jingxiang_change) == R.drawable.jk_127);
        // 2 s plus 2.5 s is 4.5 s, which the clock shows as 00:00:04.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals("00:00:04", text(a, R.id.time));
        // Low free space mid-recording makes the Camera stop and keep one file; the app then shows
        // the card-full toast, zeroes the clock and returns to standby.
        camera.freeSpace = 400000000;
        waitFor("the video", () -> camera.status == 0 && camera.video.list().length == 1);
        assertEquals("剩余SD卡空间不足，请更换后再拍摄", ShadowToast.getTextOfLatestToast());
        assertEquals("00:00:00", text(a, R.id.time));
        assertEquals("待机", text(a, R.id.status_txt));
    }

    @Test
    public void recordIsRefusedWithoutCardSpaceOrBattery() {
        MD360PlayerActivity a = live().get();
        click(a, R.id.video);
        // 5% is below the 10% the toast names, so the start tap is refused.
        camera.remainPercent = 5;
        waitFor("the low battery", () -> MyApplication.remainPercent == 5);
        click(a, R.id.start_video);
        assertEquals("相机电量不足10%，请连接外部电源或更换电池", ShadowToast.getTextOfLatestToast());
        // With low card space set on the app's side as well, the card-space toast is the one
        // shown.
        MyApplication.FreeSpace = 400000000;
        click(a, R.id.start_video);
        assertEquals("剩余SD卡空间不足，请更换后再拍摄", ShadowToast.getTextOfLatestToast());
        // A missing card gives its own toast; after all three refusals nothing has been recorded
        // on either side.
        camera.sdcardOnline = 0;
        waitFor("the missing card", () -> MyApplication.sdcardOnline == 0);
        click(a, R.id.start_video);
        assertEquals("请给相机插入储存卡", ShadowToast.getTextOfLatestToast());
        assertFalse(MyApplication.recording);
        assertEquals(0, camera.status);
    }

    @Test
    public void photoShootsOnceOrAtIntervals() {
        MD360PlayerActivity a = live().get();
        click(a, R.id.start_photo);
        // A single shot leaves one file in the Camera's picture folder.
        waitFor("a picture", () -> camera.pic.list().length == 1);
        click(a, R.id.open_set);
        click(a, R.id.set_video);
        click(a, R.id.set_shoot);
        // Reached through settings, then the video page, then the shoot page; this choice sets
        // interval mode with 5 s.
        click(a, R.id.set3_shoot_5);
        waitFor("interval mode", () -> camera.shootMode == 1 && camera.shootTime == 5);
        click(a, R.id.set3_shoot_back);
        // Back closes the settings panel, not the screen.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        click(a, R.id.start_photo);
        // In interval mode the same button starts continuous shooting, Camera status 2.
        waitFor("shooting", () -> camera.status == 2);
        assertEquals("正在连拍", text(a, R.id.status_txt));
        // While shooting, both the mode switch and the shoot-mode page refuse with toasts.
        click(a, R.id.video);
        assertEquals("连拍中，请停止", ShadowToast.getTextOfLatestToast());
        click(a, R.id.open_set);
        click(a, R.id.set_video);
        click(a, R.id.set_shoot);
        assertEquals("正在连拍，不能更改", ShadowToast.getTextOfLatestToast());
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        click(a, R.id.start_photo);
        waitFor("the shooting to stop", () -> camera.status == 0);
        assertEquals("待机", text(a, R.id.status_txt));
    }

    @Test
    public void exposureAutoPollsManualSetsAndEvSteps() {
        // The Camera's ISO value n shows as n × 100, so 4 shows "400"; this agrees with MSeekBar's
        // label, where progress 5 is "600" and reaches the Camera as 6.
        camera.iso = 4;
        MD360PlayerActivity a = live().get();
        // Set to manual on the Camera so the next wait proves that opening settings sends auto for
        // both ISO and shutter.
        camera.isoAuto = 1;
        click(a, R.id.open_set);
        waitFor("the stored auto mode", () -> camera.isoAuto == 0 && camera.shutterAuto == 0);
        // In auto mode the app polls ISO and shutter and shows them.
        waitFor("the polled ISO and shutter", () -> text(a, R.id.ISO_txt).equals("400") && text(a, R.id.Shutter_txt).equals("1/250s"));
        // Seven taps down from +3 land on -3, so the range stops there; 69 and 15 are 54 apart
        // over six steps, which is 9 Camera units per step.
        for (int i = 0; i < 4; i++) click(a, R.id.jia);
        waitFor("EV +3", () -> camera.ev == 69);
        assertEquals("3", text(a, R.id.jiajiannum));
        for (int i = 0; i < 7; i++) click(a, R.id.jian);
        waitFor("EV -3", () -> camera.ev == 15);
        // At -3 the EV control shows the sos_16 image.
        assertEquals(R.drawable.sos_16, background(a, R.id.jiajian));
        click(a, R.id.manual_exposure);
        waitFor("manual", () -> camera.isoAuto == 1 && camera.shutterAuto == 1);
        release(a, R.id.seekbar_iso, 5);
        waitFor("ISO 600", () -> camera.iso == 6);
        // Shutter bar progress 490 reaches the Camera as 2000, which the wait names 1/500s.
        release(a, R.id.seekbar_shutter, 490);
        waitFor("1/500s", () -> camera.shutter == 2000);
        // Clearing the app's flag and reading back with getAWEB shows the Camera now reports
        // manual.
        MyApplication.IsoType = 0;
        MyApplication.getAWEB();
        waitFor("manual read back", () -> MyApplication.IsoType == 1);
    }

    @Test
    public void exposurePollEndsWithTheScreen() throws Exception {
        ActivityController<? extends MD360PlayerActivity> live = live();
        click(live.get(), R.id.open_set);
        // Opening settings started the autotime Timer. After destroy it must be cancelled, and
        // Timer.schedule throws IllegalStateException on a cancelled timer, so a schedule that
        // succeeds means the poll is still alive.
        live.pause().stop().destroy();
        Field poll = MD360PlayerActivity.class.getDeclaredField("autotime");
        poll.setAccessible(true);
        Timer timer = (Timer) poll.get(live.get());
        try {
            timer.schedule(new TimerTask() {
                public void run() {
                }
            }, 60000);
            fail("the poll outlived its screen");
        } catch (IllegalStateException cancelled) {
        } finally {
            // Cancels the timer in either case so a failing run leaves no timer thread behind.
            timer.cancel();
        }
    }

    @Test
    public void whiteBalancePresetsAutoAndCustom() {
        MD360PlayerActivity a = live().get();
        click(a, R.id.open_set);
        click(a, R.id.set_baipingheng);
        int[] presets = {R.id.set1_bph_qingtian, R.id.set1_bph_yintian, R.id.set1_bph_baichideng, R.id.set1_bph_yingguangdeng};
        for (int i = 0; i < 4; i++) {
            click(a, presets[i]);
            // Presets i = 0..3 are codes i + 3, sent in both 16-bit halves: preset 3 is 3 ×
            // 0x10001 = 0x30003.
            int code = (i + 3) * 0x10001;
            waitFor("preset " + (i + 3), () -> camera.wbAuto == 1 && camera.wbValue == code);
        }
        click(a, R.id.set1_bph_auto);
        waitFor("auto", () -> camera.wbAuto == 0);
        click(a, R.id.set1_bph_zidingyi);
        // Custom bar progress 10 reaches the Camera as 3500.
        release(a, R.id.seekbar_bph, 10);
        waitFor("3500K", () -> camera.wbAuto == 1 && camera.wbValue == 3500);
        click(a, R.id.set1_lay_baipingheng_back);
        assertEquals(R.drawable.jk_100, background(a, R.id.set_baipinghimg_txt));
    }

    @Test
    public void bitRateBarsSetTheCamera() {
        MD360PlayerActivity a = live().get();
        click(a, R.id.open_set);
        click(a, R.id.set_video);
        // These bars are zero-based: progress 9 is 10M for 1080p and 39 is 40M for 4K.
        release(a, R.id.seekbar_malv_1080p, 9);
        waitFor("1080p at 10M", () -> camera.rate1080p == 10);
        toast("码率设置成功");
        release(a, R.id.seekbar_malv_4k, 39);
        waitFor("4K at 40M", () -> camera.rate4K == 40);
        assertEquals("40M", text(a, R.id.malv_txt_4K));
    }

    @Test
    public void shootModeAndStitchingPlace() {
        MD360PlayerActivity a = live().get();
        click(a, R.id.open_set);
        click(a, R.id.set_video);
        click(a, R.id.set_shoot);
        click(a, R.id.set3_shoot_8);
        // On the Camera, interval shooting is shootMode 1 with its seconds in shootTime, and
        // single is 0.
        waitFor("8 s", () -> camera.shootMode == 1 && camera.shootTime == 8);
        click(a, R.id.set3_shoot_danpai);
        waitFor("single", () -> camera.shootMode == 0);
        click(a, R.id.set3_shoot_back);
        click(a, R.id.set_photo_pinjie);
        // External stitching is jineiwai 1; both page texts update on returning.
        click(a, R.id.set3_photo_pingjie_jiwai);
        waitFor("external stitching", () -> camera.jineiwai == 1);
        click(a, R.id.set3_photo_pingjie_back);
        assertEquals("机外", text(a, R.id.set_photo_pinjie_txt));
        assertEquals("单拍", text(a, R.id.set_shoot_txt));
    }

    @Test
    public void antiFlickerOffFiftySixty() {
        MD360PlayerActivity a = live().get();
        click(a, R.id.open_set);
        click(a, R.id.set_kangshanshuo);
        click(a, R.id.set3_kangshanshuo_50HZ);
        // The Camera holds anti-flicker as 0 for 50 Hz, 1 for 60 Hz and 2 for off.
        waitFor("50 Hz", () -> camera.antiFlicker == 0);
        click(a, R.id.set3_kangshanshuo_60HZ);
        waitFor("60 Hz", () -> camera.antiFlicker == 1);
        click(a, R.id.set3_kangshanshuo_guan);
        waitFor("off", () -> camera.antiFlicker == 2);
        assertEquals("关", text(a, R.id.kangshanshuo_txt));
    }

    @Test
    public void liveStreamStartsAndStops() {
        MD360PlayerActivity a = live().get();
        click(a, R.id.open_set);
        click(a, R.id.set_other);
        click(a, R.id.set_liveset);
        // An empty address is refused with a toast.
        click(a, R.id.kaishizhibo);
        assertEquals("直播地址不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.zhibodizhiedit)).setText("rtmp://127.0.0.1/live/cam");
        click(a, R.id.kaishizhibo);
        // A second tap while the stream is starting only gets a please-wait toast; the stream
        // still comes up with the typed address.
        click(a, R.id.kaishizhibo);
        assertEquals("正在开启直播，请稍后", ShadowToast.getTextOfLatestToast());
        waitFor("live", () -> text(a, R.id.zhibo_txt).equals("直播中"));
        assertEquals(1, camera.liveOn);
        assertEquals("rtmp://127.0.0.1/live/cam", camera.liveAddress);
        assertEquals("关闭直播", text(a, R.id.kaishizhibo));
        // A tap while live stops the stream and resets both texts.
        click(a, R.id.kaishizhibo);
        waitFor("stopped", () -> text(a, R.id.zhibo_txt).equals("未直播") && camera.liveOn == 0);
        assertEquals("开始直播", text(a, R.id.kaishizhibo));
    }

    @Test
    public void stitchHdmiMirrorSoundAndGroundFill() {
        MD360PlayerActivity a = live().get();
        click(a, R.id.open_set);
        click(a, R.id.set_video);
        click(a, R.id.set_pinjie);
        click(a, R.id.set3_pinjie_hangpai);
        // Aerial stitching is code 3 on the Camera; below, HDMI option 2 is code 1, shown as
        // 1920X1080.
        waitFor("aerial", () -> camera.stitch == 3);
        click(a, R.id.set3_pinjie_back);
        assertEquals("航拍", text(a, R.id.set_pinjie_txt));
        click(a, R.id.set_hdmi);
        click(a, R.id.set3_hdmi_2);
        waitFor("HDMI 1080", () -> camera.hdmi == 1);
        click(a, R.id.set3_hdmi_back);
        assertEquals("1920X1080", text(a, R.id.hdmi_txt));
        click(a, R.id.set_other);
        click(a, R.id.set_jingxiang_change);
        waitFor("mirror", () -> camera.mirror == 1);
        // Sound toggles off to 0 and its button takes the jk_124 image.
        click(a, R.id.set_shengyin_change);
        waitFor("sound off", () -> camera.sound == 0);
        assertEquals(R.drawable.jk_124, background(a, R.id.set_shengyin_change));
        click(a, R.id.set_budi);
        click(a, R.id.set3_budi_change);
        waitFor("ground fill", () -> camera.groundFill == 1);
        toast("打开补地成功");
    }

    @Test
    public void formatAndDefaultsAfterConfirming() throws Exception {
        // A picture is taken before connecting, so formatting has a file to erase.
        camera.shoot();
        MD360PlayerActivity a = live().get();
        // Changed after connecting so the reset back to 2 can be seen.
        camera.rate1080p = 9;
        click(a, R.id.open_set);
        click(a, R.id.set_other);
        click(a, R.id.set_geshihua);
        // Formatting and the reset each run only after the positive button of their confirm
        // dialog.
        confirm();
        waitFor("an empty card", () -> camera.pic.list().length == 0);
        toast("SD卡格式化成功！");
        click(a, R.id.set1_chushihua);
        confirm();
        waitFor("the defaults", () -> camera.rate1080p == 2);
        toast("参数初始化成功！");
    }

    @Test
    public void formatIsRefusedWhileShootingOrWithoutCard() {
        MD360PlayerActivity a = live().get();
        // Set on the app's side only; the refusal comes as a toast.
        MyApplication.shooting = true;
        click(a, R.id.open_set);
        click(a, R.id.set_other);
        click(a, R.id.set_geshihua);
        assertEquals("正在录像或连拍，请先停止", ShadowToast.getTextOfLatestToast());
        MyApplication.shooting = false;
        camera.sdcardOnline = 0;
        waitFor("the missing card", () -> MyApplication.sdcardOnline == 0);
        click(a, R.id.set_geshihua);
        assertEquals("没有检测到SD卡", ShadowToast.getTextOfLatestToast());
        // The latest dialog is not the format confirmation, so the missing card stopped the
        // request before any dialog.
        assertFalse("确认格式化SD卡吗？".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
    }

    @Test
    public void groundPictureGoesToTheCameraAsTwoStrips() throws Exception {
        File picture = tmp.newFile("ground.jpg");
        BufferedImage red = new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB);
        // Solid red, so a strongly red pixel in the output shows the picture's content arrived.
        for (int x = 0; x < 400; x++) for (int y = 0; y < 400; y++) red.setRGB(x, y, 0xd00000);
        ImageIO.write(red, "jpg", picture);
        MD360PlayerActivity a = live().get();
        click(a, R.id.open_set);
        click(a, R.id.set_other);
        click(a, R.id.set_budi);
        click(a, R.id.set3_budi_upload);
        // The upload opens the image picker through SystemFunUtil.openCamera; the result is fed
        // back as a file Uri, which getImageAbsolutePath turns straight into its path.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Two strips are expected, 1920×160 and 3840×160, which the Camera saves as BMP files.
        File small = new File(camera.media, "ground_1920x160.bmp"), large = new File(camera.media, "ground_3840x160.bmp");
        waitFor("both strips", () -> small.exists() && large.exists());
        assertEquals(1920, ImageIO.read(small).getWidth());
        assertEquals(160, ImageIO.read(large).getHeight());
        // The red channel at the middle of the large strip must be above 0xb0; JPEG gives back a
        // little less than the 0xd0 that was written.
        assertTrue((ImageIO.read(large).getRGB(1000, 80) >> 16 & 0xff) > 0xb0);
        toast("设置1080P补地成功");
        toast("设置4K补地成功");
    }

    @Test
    public void viewModeButtonsSwitchTheRendererAtMostEvery500ms() {
        MD360PlayerActivity a = live().get();
        MDVRLibrary lib = a.getVRLibrary();
        // The panorama button sets projection 201 with interactive mode 3.
        click(a, R.id.qjstatu);
        assertEquals(201, lib.getProjectionMode());
        assertEquals(3, lib.getInteractiveMode());
        click(a, R.id.vrstatu);
        assertEquals(101, lib.getDisplayMode());
        // The looper clock is moved 500 ms before the next tap, so the second tap on the same
        // button goes through and moves display from 101 to 102.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        click(a, R.id.vrstatu);
        assertEquals(102, lib.getDisplayMode());
        assertEquals(4, lib.getInteractiveMode());
        assertEquals(R.drawable.jk_27, background(a, R.id.vrstatu));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        click(a, R.id.pingbustatu);
        assertEquals(209, lib.getProjectionMode());
        assertEquals(1, lib.getInteractiveMode());
    }

    @Test
    public void barsHideAndPanelsCloseFirst() {
        MD360PlayerActivity a = live().get();
        // Tapping show_ctrl_bar hides the right bar; tapping hide_ctrl_bar brings the top bar
        // back.
        click(a, R.id.show_ctrl_bar);
        assertEquals(View.GONE, a.findViewById(R.id.right_ctrl_bar).getVisibility());
        click(a, R.id.hide_ctrl_bar);
        assertTrue(a.findViewById(R.id.top_ctrl_bar).isShown());
        click(a, R.id.open_set);
        // A mode tap while settings are open closes the panel and the mode button stays shown.
        click(a, R.id.video);
        assertEquals(View.GONE, a.findViewById(R.id.set_lay).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.video).getVisibility());
        click(a, R.id.open_set);
        // The first back closes settings and keeps the screen; only the second finishes it.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(a.isFinishing());
        assertTrue(a.findViewById(R.id.top_ctrl_bar).isShown());
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
    }

    @Test
    public void aNewLiveScreenTakesItsFirstTap() {
        ActivityController<? extends MD360PlayerActivity> first = live();
        click(first.get(), R.id.open_set);
        // The first screen is destroyed with settings open; the new screen's first tap on video
        // must still show the record button.
        first.pause().stop().destroy();
        MD360PlayerActivity a = live().get();
        click(a, R.id.video);
        assertEquals(View.VISIBLE, a.findViewById(R.id.start_video).getVisibility());
    }

    @Test
    public void seekBarsMakeRoomForTheirPictureAndDrawWithoutOne() {
        MD360PlayerActivity a = live().get();
        // Each of the three picture bars pads its top by the a_04 image's height plus 5.
        int height = BitmapFactory.decodeResource(a.getResources(), R.drawable.a_04).getHeight();
        for (int id : new int[]{R.id.seekbar_iso, R.id.seekbar_shutter, R.id.seekbar_bph})
            assertEquals(height + 5, a.findViewById(id).getPaddingTop());
        // Bars built in code, with no picture set, must still draw without throwing.
        Canvas canvas = new Canvas(Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888));
        for (SeekBar bar : new SeekBar[]{new MSeekBar(a), new MSeekBar2(a), new MSeekBarBai(a)}) {
            bar.layout(0, 0, 300, 100);
            bar.draw(canvas);
        }
    }

    @Test
    public void bitmapAndCubemapPlayersShowThePicture() throws Exception {
        File picture = tmp.newFile("pano.jpg");
        ImageIO.write(new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        MD360PlayerActivity.startBitmap(home, Uri.fromFile(picture));
        MD360PlayerActivity.startCubemap(home, Uri.fromFile(picture));
        // getNextStartedActivity returns the latest start first, so the cubemap intent comes
        // before the bitmap one.
        Intent cubemap = shadowOf(home).getNextStartedActivity(), bitmap = shadowOf(home).getNextStartedActivity();
        assertShows(Robolectric.buildActivity(BitmapPlayerActivity.class, bitmap).setup().get(), 200);
        assertShows(Robolectric.buildActivity(CubemapPlayerActivity.class, cubemap).setup().get(), 200);
    }

    static void assertShows(Activity player, int width) {
        // The shown picture is read from gl_view's background bitmap.
        BitmapDrawable shown = (BitmapDrawable) player.findViewById(R.id.gl_view).getBackground();
        assertEquals(width, shown.getBitmap().getWidth());
    }
}
