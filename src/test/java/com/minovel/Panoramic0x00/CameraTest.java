/*
 * Base for tests that drive the app's screens under Robolectric against a Camera whose media
 * folder is a fresh temporary folder. Setup resets MyApplication's static shooting state, grants
 * storage and Wi-Fi permissions, sets the phone's Wi-Fi address and registers the preview stream
 * with the media player shadow. The helpers build on one another: connect() taps through the
 * search popup to a live connection, and live() goes on to open the live screen. waitFor and click
 * run the main looper so that background replies and posted UI work land before assertions.
 */
package com.minovel.Panoramic0x00;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.PopupMenu;

import com.minovel.Panoramic0x00.activity.ConnectActivity;
import com.minovel.Panoramic0x00.application.MyApplication;
import com.minovel.Panoramic0x00.vrplay.MD360PlayerActivity;

import camera.Camera;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.util.DataSource;

/**
 * Runs the app against the camera stand-in, started afresh for each test on this machine's
 * loopback, as the phone would on the camera's Wi-Fi.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class CameraTest {
    /**
     * Registered in startCamera so the shadow media player can prepare this stream.
     */
    static final Uri PREVIEW = Uri.parse("rtsp://127.0.0.1:554/preview");
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    protected Camera camera;
    /** The connect screen that connect() launched. */
    protected ConnectActivity connectScreen;

    @Before
    public void startCamera() throws Exception {
        // These statics outlive activities and tests, so each test starts idle.
        MyApplication.recording = false;
        MyApplication.shooting = false;
        MyApplication.timer = 0;
        camera = new Camera(tmp.newFolder("media")).start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,
                Manifest.permission.CHANGE_WIFI_MULTICAST_STATE);
        phoneAddress(0x0501a8c0); // 192.168.1.5
        // MediaInfo(60000, 0) makes a 60 s stream that prepares with no delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), PREVIEW),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    @After
    public void stopCamera() {
        // Drops the app's static connection, which would otherwise carry into the next test.
        MyApplication.disconnect();
        camera.stop();
    }

    /** The phone's Wi-Fi address, as a little-endian int. */
    static void phoneAddress(int ip) {
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.ipAddress = ip;
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setDhcpInfo(dhcp);
    }

    /** Lets the main looper run until the condition holds, for at most 20 s. */
    static void waitFor(String what, BooleanSupplier condition) {
        // The deadline is 20 s in nanoseconds; nanoTime does not jump with the wall clock.
        long end = System.nanoTime() + 20_000_000_000L;
        while (true) {
            // The looper is idled before each check so the condition sees what was posted; the 50
            // ms sleep gives background threads time between checks.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.nanoTime() > end) fail("timed out waiting for " + what);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    static void click(Activity activity, int id) {
        View v = activity.findViewById(id);
        // Fails when the view is hidden, because performClick would fire anyway and hide a wrong
        // screen state.
        assertTrue("tap on a hidden view", v.isShown());
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Launches the app, taps 连接 and picks the camera that the search lists. */
    protected ConnectActivity connect() {
        ConnectActivity activity = connectScreen = Robolectric.buildActivity(ConnectActivity.class).setup().get();
        click(activity, R.id.lianjie);
        // The search fills ConnectActivity's static menu in the background, so this waits for at
        // least one entry and for the popup to be showing.
        waitFor("the search popup", () -> ConnectActivity.menu.size() > 0 && shadowOf(ConnectActivity.popupMenu).isShowing());
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the listener with the first item, as a tap on the listed camera would.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(0));
        // Both the static flag and the visible marker are required, so the screen has caught up
        // with the connection.
        waitFor("the connection", () -> MyApplication.iscon && activity.findViewById(R.id.isconn).getVisibility() == View.VISIBLE);
        return activity;
    }

    /** Connects and opens the live screen, which then shows what get_all reported. */
    protected ActivityController<? extends MD360PlayerActivity> live() {
        ConnectActivity connect = connect();
        // The enter tap waits until get_all has put the camera's name into dev_name.
        waitFor("get_all", () -> MyApplication.dev_name.equals(camera.name));
        click(connect, R.id.enter);
        // Robolectric records but does not launch the started activity, so its intent is replayed
        // into a new VideoPlayerActivity.
        Intent intent = shadowOf(connect).getNextStartedActivity();
        ActivityController<? extends MD360PlayerActivity> controller =
                Robolectric.buildActivity(com.minovel.Panoramic0x00.vrplay.VideoPlayerActivity.class, intent).setup();
        // Lets the player's prepare callback and the first posted UI updates run.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }
}
