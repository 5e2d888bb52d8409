/*
 * Robolectric tests of the connect screen and the live preview screen, run against the camera
 * object and helpers inherited from CameraTest. Each test builds ConnectActivity or gets the live
 * screen through live(). It then acts on views by id and checks labels, toasts, started activities
 * and the static flags in MyApplication, such as iscon and sdcardOnline. Results that come later
 * are checked through waitFor, and immediate ones are asserted directly. The static text helper is
 * also used by the other test classes.
 */
package com.minovel.Panoramic0x00;

import static com.minovel.Panoramic0x00.LiveControlsTest.background;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.minovel.Panoramic0x00.activity.ConnectActivity;
import com.minovel.Panoramic0x00.application.MyApplication;
import com.minovel.Panoramic0x00.vrplay.MD360PlayerActivity;
import com.minovel.Panoramic0x00.vrplay.VideoPlayerActivity;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Finding the camera, connecting, and the live screen. */
public class LiveTest extends CameraTest {

    /**
     * Reads a TextView's current text by id. A wrong id fails loudly: findViewById returning null
     * gives a NullPointerException, and another kind of view gives a ClassCastException.
     */
    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void searchListsTheCameraAndPickingItConnects() {
        ConnectActivity activity = connect();
        // The first element of camera.time must equal the phone's current year, so connecting is
        // expected to have set the camera's clock. The check could only trip if the test ran
        // across New Year's midnight.
        assertEquals(Calendar.getInstance().get(Calendar.YEAR), camera.time[0]);
        // Once the search has picked the camera, the connect button's label shows the camera's
        // name.
        waitFor("the camera's name", () -> text(activity, R.id.lianjie).equals(camera.name));
    }

    @Test
    public void searchWithNoCameraSaysSo() {
        // Stopping the camera before the screen is built leaves the search with nothing to find.
        camera.stop();
        ConnectActivity activity = Robolectric.buildActivity(ConnectActivity.class).setup().get();
        click(activity, R.id.lianjie);
        waitFor("the toast", () -> "没有搜索到设备".equals(ShadowToast.getTextOfLatestToast()));
        // A failed search must also leave the global connection flag down.
        assertFalse(MyApplication.iscon);
    }

    @Test
    public void onTheCameraHotspotItConnectsStraightAway() {
        // The phone is given an address on the camera's own network, so the button connects
        // without a search. The toast and a non-null camera.time confirm it.
        phoneAddress(0x070f680a); // 10.104.15.7
        ConnectActivity activity = Robolectric.buildActivity(ConnectActivity.class).setup().get();
        click(activity, R.id.lianjie);
        waitFor("the label", () -> text(activity, R.id.lianjie).equals("已连接"));
        assertEquals("热点直连", ShadowToast.getTextOfLatestToast());
        assertTrue(camera.time != null);
    }

    @Test
    public void enterNeedsAConnection() {
        ConnectActivity activity = Robolectric.buildActivity(ConnectActivity.class).setup().get();
        click(activity, R.id.enter);
        assertEquals("请先连接相机", ShadowToast.getTextOfLatestToast());
        // Without a connection, enter only shows the toast and starts no activity.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void liveScreenPlaysThePreviewAndShowsTheCamerasSettings() throws Exception {
        // Each value set here maps to one check below. For example, rate1080p 7 shows as "7M", and
        // remainPercent 55 shows as "55%" with battery drawable jk_65. Likewise stitch 2 gives the
        // macro label, jineiwai 1 gives the outside label, and liveOn 1 with liveAddress fills the
        // streaming status and address fields.
        camera.rate1080p = 7;
        camera.remainPercent = 55;
        camera.workMode = 0;
        camera.stitch = 2;
        camera.devType = "M1";
        camera.mirror = 1;
        camera.sound = 0;
        camera.groundFill = 1;
        camera.jineiwai = 1;
        camera.liveOn = 1;
        camera.liveAddress = "rtmp://127.0.0.1/live/cam";
        ActivityController<? extends MD360PlayerActivity> live = live();
        MD360PlayerActivity a = live.get();
        // The screen opened on the PREVIEW URI, and it is the VideoPlayerActivity subclass.
        assertEquals(PREVIEW, a.getIntent().getData());
        assertTrue(a instanceof VideoPlayerActivity);
        // The progress view turning GONE marks the preview as playing, and the settings checks run
        // only after that.
        waitFor("the preview to play", () -> a.findViewById(R.id.progress).getVisibility() == View.GONE);
        assertEquals("7M", text(a, R.id.malv_txt_1080p));
        assertEquals("55%", text(a, R.id.dianchiliang));
        assertEquals(View.VISIBLE, a.findViewById(R.id.start_video).getVisibility());
        assertEquals("微距", text(a, R.id.set_pinjie_txt));
        // With workMode 0, the start-video button shows and the shoot button is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.set_shoot).getVisibility());
        assertEquals(R.drawable.jk_65, background(a, R.id.dianchiimg));
        assertEquals(R.drawable.pd_03, background(a, R.id.sdimg));
        assertEquals(R.drawable.jk_127, background(a, R.id.set_jingxiang_change));
        assertEquals(R.drawable.jk_124, background(a, R.id.set_shengyin_change));
        assertEquals(R.drawable.jk_127, background(a, R.id.set3_budi_change));
        assertEquals("机外", text(a, R.id.set_photo_pinjie_txt));
        assertEquals("直播中", text(a, R.id.zhibo_txt));
        assertEquals(camera.liveAddress, text(a, R.id.zhibodizhiedit));
        // The card's free space is filled in later than the other labels, so the test waits until
        // the label ends in a percent sign.
        waitFor("the card's free space", () -> text(a, R.id.sdcount).endsWith("%"));
        // The screen is run through to destroy so it does not stay alive into the next test.
        live.pause().stop().destroy();
    }

    @Test
    public void heartbeatKeepsBatteryAndCardCurrent() {
        MD360PlayerActivity a = live().get();
        // The camera is changed after the screen is up, which checks that later updates reach the
        // battery label and the global card flag, not just the first read.
        camera.remainPercent = 31;
        camera.sdcardOnline = 0;
        waitFor("the new battery figure", () -> text(a, R.id.dianchiliang).equals("31%"));
        waitFor("the missing card", () -> MyApplication.sdcardOnline == 0);
    }

    @Test
    public void cameraGoneClosesTheLiveScreen() {
        ActivityController<? extends MD360PlayerActivity> live = live();
        // Once the camera stops, the live screen finishes itself and the connect screen held as
        // connectScreen returns to the not-connected label.
        camera.stop();
        waitFor("the live screen to close", () -> live.get().isFinishing());
        waitFor("the connect screen to say so", () -> text(connectScreen, R.id.lianjie).equals("未连接"));
        live.pause().stop().destroy();
    }

    @Test
    public void leavingTheLiveScreenDisconnects() {
        ActivityController<? extends MD360PlayerActivity> live = live();
        // onKeyDown is called directly with a back key so that the screen's own back handling
        // runs.
        live.get().onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        assertTrue(live.get().isFinishing());
        live.pause().stop().destroy();
        // The connection flag is checked after the full teardown.
        assertFalse(MyApplication.iscon);
    }
}
