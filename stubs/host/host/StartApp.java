package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.minovel.Panoramic0x00.R;
import com.minovel.Panoramic0x00.activity.ConnectActivity;
import com.minovel.Panoramic0x00.application.MyApplication;
import com.minovel.Panoramic0x00.vrplay.VideoPlayerActivity;

import camera.Camera;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.util.DataSource;

/**
 * The host's part of the start command: Robolectric stands in for the phone. It starts the camera
 * stand-in with a few pictures and videos, launches the app as a phone would (MyApplication, then
 * ConnectActivity), taps 连接, picks the camera, taps 进入 and prints what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        File media = Files.createTempDirectory("camera").toFile();
        Camera camera = new Camera(media).start();
        camera.shoot();
        camera.shoot();
        camera.record();
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.ipAddress = 0x0501a8c0; // the phone at 192.168.1.5 on the camera's network
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
        Uri preview = Uri.parse("rtsp://127.0.0.1:554/preview");
        // Robolectric's media player fetches nothing. Registering this URI with a 60000 ms
        // duration lets the live screen's player prepare without an RTSP server.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, preview), new ShadowMediaPlayer.MediaInfo(60000, 0));

        ConnectActivity connect = Robolectric.buildActivity(ConnectActivity.class).setup().get();
        print("Connect screen", connect);
        connect.findViewById(R.id.lianjie).performClick();
        waitFor(() -> ConnectActivity.menu.size() > 0);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        System.out.println("Cameras found: " + popup.getMenu().getItem(0).getTitle());
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(0));
        waitFor(() -> MyApplication.iscon && connect.findViewById(R.id.isconn).getVisibility() == View.VISIBLE);
        waitFor(() -> MyApplication.dev_name.equals(camera.name));
        print("Connect screen, connected", connect);
        connect.findViewById(R.id.enter).performClick();
        Intent intent = shadowOf(connect).getNextStartedActivity();
        VideoPlayerActivity live = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        waitFor(() -> ((TextView) live.findViewById(R.id.sdcount)).getText().length() > 0);
        print("Live screen (" + intent.getData() + ")", live);
        MyApplication.disconnect();
        camera.stop();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            // Robolectric runs main-thread work only when the looper is idled here, so each step
            // first runs what the app posted; 400 steps of 50 ms cap a wait at about 20 s.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void print(String title, Activity activity) {
        StringBuilder out = new StringBuilder("== " + title + " ==\n");
        collect(activity.getWindow().getDecorView(), out);
        System.out.println(out);
    }

    private static void collect(View v, StringBuilder out) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().length() > 0) {
            out.append("  ").append(((TextView) v).getText().toString().trim()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
