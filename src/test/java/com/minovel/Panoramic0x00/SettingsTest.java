/*
 * Robolectric tests of the settings screen and the network, hotspot, WiFi account and password,
 * wired address and camera info screens it opens. open taps a view, checks that the started intent
 * names the expected class and builds that screen, so tests chain screens the way a user would.
 * type and save fill in fields and check the toast shown on saving. Each form is fed bad input one
 * refusal at a time, then good input, after which the test waits for the camera's fields and
 * MyApplication's connection flag to change. The last test checks the double back press that
 * leaves the app.
 */
package com.minovel.Panoramic0x00;

import static com.minovel.Panoramic0x00.LiveTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.minovel.Panoramic0x00.activity.AboutActivity;
import com.minovel.Panoramic0x00.activity.CamInfoActivity;
import com.minovel.Panoramic0x00.activity.ConnectActivity;
import com.minovel.Panoramic0x00.activity.ContactUsActivity;
import com.minovel.Panoramic0x00.activity.SetActivity;
import com.minovel.Panoramic0x00.activity.WangluoActivity;
import com.minovel.Panoramic0x00.activity.WifiPwdActivity;
import com.minovel.Panoramic0x00.activity.WifiZhanghaoActivity;
import com.minovel.Panoramic0x00.activity.WuxianActivity;
import com.minovel.Panoramic0x00.activity.YouxianActivity;
import com.minovel.Panoramic0x00.application.MyApplication;

import java.security.Permission;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings screen and the screens it opens, against the camera stand-in. */
public class SettingsTest extends CameraTest {

    /** Taps the view and opens the screen it starts. */
    static <T extends Activity> T open(Activity from, int id, Class<T> screen) {
        click(from, id);
        // getNextStartedActivity returns null when the tap started nothing, which makes the next
        // line throw.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    /**
     * The toast is read right after the click, so this only suits checks whose toast appears at
     * once.
     */
    static void save(Activity a, String toast) {
        click(a, R.id.save);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /**
     * The settings screen opened by network(); the hotspot test keeps it to check that it finishes
     * too.
     */
    SetActivity set;

    WangluoActivity network() {
        ConnectActivity connect = connect();
        // dev_name matching the camera's name shows that the get_all reply arrived before settings
        // opens.
        waitFor("get_all", () -> MyApplication.dev_name.equals(camera.name));
        set = open(connect, R.id.set, SetActivity.class);
        return open(set, R.id.wangluo, WangluoActivity.class);
    }

    @Test
    public void networkAndCameraInfoNeedAConnection() {
        ConnectActivity connect = Robolectric.buildActivity(ConnectActivity.class).setup().get();
        SetActivity set = open(connect, R.id.set, SetActivity.class);
        // Without a connection, the tips view shows and the network and camera-info taps start
        // nothing. About, contact and privacy still work.
        assertEquals(View.VISIBLE, set.findViewById(R.id.net_setting_tips).getVisibility());
        click(set, R.id.wangluo);
        click(set, R.id.cam_info);
        assertNull(shadowOf(set).getNextStartedActivity());
        open(set, R.id.enter_about, AboutActivity.class);
        open(set, R.id.contact_us, ContactUsActivity.class);
        // Clearing earlier dialogs makes getLatestDialog return the privacy one.
        ShadowDialog.reset();
        click(set, R.id.privacy);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        connect = connect();
        set = open(connect, R.id.set, SetActivity.class);
        assertEquals(View.VISIBLE, set.findViewById(R.id.cam_info_enter).getVisibility());
        open(set, R.id.wangluo, WangluoActivity.class);
    }

    @Test
    public void cameraInfoShowsWhatTheCameraReported() {
        ConnectActivity connect = connect();
        waitFor("get_all", () -> MyApplication.dev_sn.equals(camera.serial));
        CamInfoActivity info = open(open(connect, R.id.set, SetActivity.class), R.id.cam_info, CamInfoActivity.class);
        assertEquals(camera.name, text(info, R.id.dev_name));
        // The versions shown must be the ones the camera object reports.
        assertEquals("1.0.2.0", text(info, R.id.dev_hard_ver));
        assertEquals("12.34.56.78", text(info, R.id.dev_soft_ver));
        assertEquals(camera.serial, text(info, R.id.dev_sn));
    }

    @Test
    public void wiredNetworkChecksEachAddressThenSaves() {
        YouxianActivity wired = open(network(), R.id.youxian, YouxianActivity.class);
        assertEquals("127.0.0.1", text(wired, R.id.ipaddress));
        // The DNS is changed on the camera and getYouxian asks again, so the screen must show the
        // camera's new value.
        camera.dns = "127.0.0.54";
        MyApplication.getYouxian();
        waitFor("the camera's addresses", () -> text(wired, R.id.dns).equals("127.0.0.54"));
        assertTrue(wired.findViewById(R.id.ipaddress).isFocusable());
        // The DHCP toggle makes the address field read-only and then editable again; it must end
        // editable for the checks below.
        click(wired, R.id.dhcpchange);
        assertFalse(wired.findViewById(R.id.ipaddress).isFocusable());
        click(wired, R.id.dhcpchange);
        assertTrue(wired.findViewById(R.id.ipaddress).isFocusable());
        // Bad values are refused one at a time, each with its own toast, in this order: empty IP,
        // a DNS of only a space, a three-part mask, and a gateway part of 300.
        type(wired, R.id.ipaddress, "");
        save(wired, "IP地址不能为空！");
        type(wired, R.id.ipaddress, "127.0.0.1");
        type(wired, R.id.dns, " ");
        save(wired, "DNS不能为空！");
        type(wired, R.id.dns, "127.0.0.53");
        type(wired, R.id.ziwangyanma, "255.255.0");
        save(wired, "子网掩码格式错误！");
        type(wired, R.id.ziwangyanma, "255.255.0.0");
        type(wired, R.id.wangguan, "127.0.300.1");
        save(wired, "网关格式错误！");
        type(wired, R.id.wangguan, "127.0.0.9");
        // A plain click is used because the success toast only comes after the camera replies.
        click(wired, R.id.save);
        waitFor("the camera to keep it", () -> "127.0.0.9".equals(camera.gateway));
        assertEquals("255.255.0.0", camera.mask);
        assertEquals(1, camera.dhcp);
        waitFor("the wired screen to close", wired::isFinishing);
        assertEquals("设置成功,待相机重启后重新连接相机！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void hotspotChecksNameAndPasswordThenSavesAndDisconnects() {
        WangluoActivity network = network();
        WuxianActivity hotspot = open(network, R.id.wuxian, WuxianActivity.class);
        assertEquals(camera.apName, text(hotspot, R.id.wifiname));
        type(hotspot, R.id.wifiname, "");
        save(hotspot, "热点名称不能为空！");
        // This name is 33 characters, one over the limit of 32 that the toast names.
        type(hotspot, R.id.wifiname, "123456789012345678901234567890123");
        save(hotspot, "保存失败，热点名称为空或超过32位");
        type(hotspot, R.id.wifiname, "MyCam");
        // Seven characters is under the minimum of 8; abc12345 has eight.
        type(hotspot, R.id.wifimima, "abc1234");
        save(hotspot, "保存失败，热点密码长度应为8-32位");
        type(hotspot, R.id.wifimima, "abc12345");
        click(hotspot, R.id.save);
        waitFor("the camera to keep it", () -> "MyCam".equals(camera.apName) && "abc12345".equals(camera.apPassword));
        // Saving the hotspot closes it, the network screen and settings, and then drops the
        // connection.
        waitFor("the screens to close", () -> hotspot.isFinishing() && network.isFinishing() && set.isFinishing());
        waitFor("the disconnection", () -> !MyApplication.iscon);
    }

    @Test
    public void wifiAccountAndPasswordChecksThenSave() {
        WangluoActivity network = network();
        WifiZhanghaoActivity account = open(network, R.id.wifi_zhanghao, WifiZhanghaoActivity.class);
        type(account, R.id.wifi_zhanghao_txt, "");
        save(account, "WIFI账号不能为空！");
        // A space is refused and an underscore is allowed.
        type(account, R.id.wifi_zhanghao_txt, "my cam");
        save(account, "WIFI账号只能用字母、数字或者下划线组成！");
        type(account, R.id.wifi_zhanghao_txt, "my_cam");
        click(account, R.id.save);
        assertTrue(account.isFinishing());
        waitFor("the camera to keep the account", () -> "my_cam".equals(camera.apName));
        // After the disconnect, the test connects again and waits for get_all to report the new
        // account before opening the password screen.
        toastAndDisconnect();
        connect();
        waitFor("get_all", () -> "my_cam".equals(MyApplication.ap_zhanghao));
        network = open(open(connect(), R.id.set, SetActivity.class), R.id.wangluo, WangluoActivity.class);
        WifiPwdActivity password = open(network, R.id.wifi_pwd, WifiPwdActivity.class);
        // Each row gives the old, new and confirm passwords and the expected toast. Each row fixes
        // the previous fault, so the rows step through the checks in order. The last row leaves
        // new as abcdefgh, so only the confirm field needs setting afterwards.
        String[][] refusals = {
                {"", "", "", "旧密码不能为空！"},
                {"wrong", "", "", "旧密码输入不正确！"},
                {camera.apPassword, "", "", "新密码不能为空！"},
                {camera.apPassword, "abc", "", "新密码不能低于8位！"},
                {camera.apPassword, "abcdefgh", "", "确认密码不能为空！"},
                {camera.apPassword, "abcd efgh", "abcd efgh", "新密码只能用字母、数字或者下划线组成！"},
                {camera.apPassword, "abcdefgh", "abcdefgi", "确认密码和新密码不一致！"}};
        for (String[] r : refusals) {
            type(password, R.id.old_pwd_txt, r[0]);
            type(password, R.id.new_pwd_txt, r[1]);
            type(password, R.id.psw_sure_txt, r[2]);
            save(password, r[3]);
        }
        type(password, R.id.psw_sure_txt, "abcdefgh");
        click(password, R.id.save);
        waitFor("the camera to keep the password", () -> "abcdefgh".equals(camera.apPassword));
        // Changing the password leaves the account as it was saved.
        assertEquals("my_cam", camera.apName);
        toastAndDisconnect();
    }

    /**
     * Waits for the success toast and then for iscon to drop; both the account and password saves
     * use it.
     */
    static void toastAndDisconnect() {
        waitFor("the network screen's word", () -> "WIFI设置成功，待相机重启后重新连接WIFI且重启程序".equals(ShadowToast.getTextOfLatestToast()));
        waitFor("the disconnection", () -> !MyApplication.iscon);
    }

    @Test
    public void backTwiceWithinTwoSecondsLeavesTheApp() {
        ConnectActivity connect = Robolectric.buildActivity(ConnectActivity.class).setup().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press is consumed and only shows a warning.
        assertTrue(connect.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(connect.isFinishing());
        SecurityManager before = System.getSecurityManager();
        // The second back press calls System.exit. A SecurityManager that throws from checkExit
        // turns that into an exception the test can catch, and the empty checkPermission allows
        // everything else, including putting the old manager back.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            connect.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        // The screen must be finishing even though the exit call threw, so finish has to run
        // before it.
        assertTrue(connect.isFinishing());
    }
}
