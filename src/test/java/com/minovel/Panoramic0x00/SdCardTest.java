/*
 * Robolectric tests of the SD card browser, which lists, downloads, opens and deletes the camera's
 * pictures and videos over FTP. Each test first makes files on the camera with shoot() and
 * record(). It then opens SDcardActivity from the intent started by the live screen's SD button
 * and works the grid through cell and tap. Download state is read from MyApplication.mList, where
 * the assertions treat isdown 0, 1 and 2 as not downloaded, downloading and downloaded. The
 * phone-side folder is Panoramic0x00 under the storage directory, and it is emptied before each
 * test.
 */
package com.minovel.Panoramic0x00;

import static com.minovel.Panoramic0x00.LiveControlsTest.assertShows;
import static com.minovel.Panoramic0x00.LiveTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.minovel.Panoramic0x00.activity.SDcardActivity;
import com.minovel.Panoramic0x00.application.MyApplication;
import com.minovel.Panoramic0x00.util.GetFTP;
import com.minovel.Panoramic0x00.vrplay.ImagePlayerActivity;
import com.minovel.Panoramic0x00.vrplay.MD360PlayerActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.Arrays;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The SD card browser, over FTP from the camera stand-in's media folder. */
public class SdCardTest extends CameraTest {
    /**
     * Folder on the phone where downloads land; phoneStorage sets it up again before each test.
     */
    File phone;

    /**
     * The SD card screen keeps the phone's storage folder from when the app first started, as a
     * phone's stays put; Robolectric gives each test a new one, so the tests share that first one.
     */
    @Before
    public void phoneStorage() throws Exception {
        // Reads the static sdCardDir by reflection (get(null) works only because the field is
        // static) and points Robolectric's storage directory at it, so files the tests write land
        // where the screen looks.
        Field first = SDcardActivity.class.getDeclaredField("sdCardDir");
        first.setAccessible(true);
        ShadowEnvironment.setExternalStorageDirectory(Paths.get((String) first.get(null)));
        phone = new File(Environment.getExternalStorageDirectory(), "Panoramic0x00");
        phone.mkdirs();
        // Leftover files are deleted so every entry starts at isdown 0. If the folder could not be
        // made, listFiles returns null and the loop throws.
        for (File f : phone.listFiles()) f.delete();
        // Reports 60000 of 100000 blocks free, which is enough for downloads.
        // downloadIsRefusedWithoutSpaceOrFtp drops this to 20000 to get the refusal.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 60000, 60000);
    }

    /**
     * Opens the browser the way a user would: the SD button must start an intent, and that intent
     * builds SDcardActivity. The wait ends once the grid has an adapter and the count label starts
     * with the picture-count text.
     */
    SDcardActivity sdcard() {
        MD360PlayerActivity live = live().get();
        click(live, R.id.SDCardFiles);
        Intent intent = shadowOf(live).getNextStartedActivity();
        SDcardActivity a = Robolectric.buildActivity(SDcardActivity.class, intent).setup().get();
        waitFor("the list", () -> ((GridView) a.findViewById(R.id.image_select_gv)).getAdapter() != null
                && text(a, R.id.file_count).startsWith("图片数"));
        return a;
    }

    /**
     * Asks the adapter for a new row view at that position instead of reading the one on screen,
     * so it reflects the list as it is when called.
     */
    static View cell(SDcardActivity a, int position) {
        GridView grid = a.findViewById(R.id.image_select_gv);
        return grid.getAdapter().getView(position, null, grid);
    }

    static void tap(SDcardActivity a, int position) {
        GridView grid = a.findViewById(R.id.image_select_gv);
        // performItemClick goes through the grid's item click listener. Idling the main looper
        // afterwards runs anything posted to the main thread before the test checks the result.
        grid.performItemClick(cell(a, position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listShowsPicturesAndVideosAndWhatIsDownloaded() throws Exception {
        camera.shoot();
        camera.shoot();
        camera.record();
        // One byte saved as img_0002.jpg marks the second picture as already on the phone under
        // its lower-case name. So entry 1 reads isdown 2 while entry 0 stays 0.
        Files.write(new File(phone, "img_0002.jpg").toPath(), new byte[]{1});
        SDcardActivity a = sdcard();
        // Two shots and one recording give a count of 2 pictures and 1 video. The video is listed
        // after the pictures, at index 2.
        assertEquals("图片数:2\n视频数:1", text(a, R.id.file_count));
        assertEquals("IMG_0001.JPG", ((TextView) cell(a, 0).findViewById(R.id.imgtxt)).getText().toString());
        assertEquals("VID_0001.MP4", MyApplication.mList.get(2).getName());
        assertEquals(0, MyApplication.mList.get(0).getIsdown());
        assertEquals(2, MyApplication.mList.get(1).getIsdown());
    }

    @Test
    public void downloadFetchesOneFileAtATime() throws Exception {
        camera.shoot();
        camera.shoot();
        // With ftpRate at 1000, the first download is expected to still be running when the second
        // tap arrives, and the refusal toast depends on that.
        camera.ftpRate = 1000;
        SDcardActivity a = sdcard();
        tap(a, 0);
        waitFor("the download to start", () -> MyApplication.mList.get(0).getIsdown() == 1);
        assertEquals("下载中..", ((TextView) cell(a, 0).findViewById(R.id.downtxt)).getText().toString());
        tap(a, 1);
        // The second tap is refused while a download runs, with a toast asking the user to wait
        // for the previous one.
        waitFor("the refusal", () -> "正在下载，请等待上一个资源下载完成".equals(ShadowToast.getTextOfLatestToast()));
        File saved = new File(phone, "img_0001.jpg");
        waitFor("the picture", () -> MyApplication.mList.get(0).getIsdown() == 2);
        // The saved copy must match the camera's file byte for byte, under the lower-case name.
        assertArrayEquals(Files.readAllBytes(new File(camera.pic, "IMG_0001.JPG").toPath()), Files.readAllBytes(saved.toPath()));
        View downloaded = cell(a, 0);
        assertEquals(View.GONE, downloaded.findViewById(R.id.downtxt).getVisibility());
        ImageView thumbnail = downloaded.findViewById(R.id.img);
        // The thumbnail is loaded after the download finishes, and the test expects it 128 pixels
        // wide.
        waitFor("the thumbnail", () -> thumbnail.getDrawable() != null && thumbnail.getDrawable().getIntrinsicWidth() == 128);
        assertFalse(new File(phone, "img_0002.jpg").exists());
    }

    @Test
    public void downloadIsRefusedWithoutSpaceOrFtp() {
        camera.shoot();
        SDcardActivity a = sdcard();
        // With 20000 of 100000 blocks free, the download is refused for lack of space. Free space
        // is restored before the camera stops, so the second refusal can only come from the FTP
        // login.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 20000, 20000);
        tap(a, 0);
        waitFor("the refusal", () -> "存储空间不足，无法下载".equals(ShadowToast.getTextOfLatestToast()));
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 60000, 60000);
        camera.stop();
        tap(a, 0);
        waitFor("the login failure", () -> "ftp登录失败".equals(ShadowToast.getTextOfLatestToast()));
        // Neither refusal changes the first file's state.
        assertEquals(0, MyApplication.mList.get(0).getIsdown());
    }

    @Test
    public void downloadedFilesOpenInTheViewer() throws Exception {
        camera.shoot();
        camera.record();
        SDcardActivity a = sdcard();
        tap(a, 0);
        waitFor("the picture", () -> MyApplication.mList.get(0).getIsdown() == 2);
        tap(a, 1);
        waitFor("the video", () -> MyApplication.mList.get(1).getIsdown() == 2);
        // Tapping a file that is already downloaded opens the phone copy rather than downloading
        // it again.
        tap(a, 0);
        Intent picture = shadowOf(a).getNextStartedActivity();
        assertEquals(new File(phone, "img_0001.jpg").getPath(), picture.getData().getPath());
        ActivityController<ImagePlayerActivity> viewer = Robolectric.buildActivity(ImagePlayerActivity.class, picture).setup();
        assertShows(viewer.get(), 128);
        viewer.pause().stop().destroy();
        File video = new File(phone, "vid_0001.mp4");
        // ShadowMediaPlayer needs media info registered for a source before a player uses it; here
        // it is a 1000 ms duration for the video's path.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        tap(a, 1);
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(video.getPath(), intent.getData().getPath());
        // The video intent is also built into ImagePlayerActivity, and a back press must finish
        // it.
        viewer = Robolectric.buildActivity(ImagePlayerActivity.class, intent).setup();
        viewer.get().onBackPressed();
        assertTrue(viewer.get().isFinishing());
        viewer.pause().stop().destroy();
        // Viewing the files leaves the camera connection up.
        assertTrue(MyApplication.iscon);
    }

    @Test
    public void selectedFilesAreDeletedFromCameraAndPhone() throws Exception {
        camera.shoot();
        camera.record();
        SDcardActivity a = sdcard();
        tap(a, 0);
        waitFor("the download", () -> MyApplication.mList.get(0).getIsdown() == 2);
        // Select switches to selection mode and its label becomes cancel. Taps then mark files
        // instead of downloading or opening them.
        click(a, R.id.select);
        assertEquals("取消", text(a, R.id.select_txt));
        tap(a, 0);
        tap(a, 1);
        click(a, R.id.del);
        // The list empties at once, while the test waits for the camera side; the downloaded phone
        // copy is removed as well.
        assertEquals(0, MyApplication.mList.size());
        waitFor("the camera to lose both", () -> camera.pic.list().length == 0 && camera.video.list().length == 0);
        assertFalse(new File(phone, "img_0001.jpg").exists());
        waitFor("the toast", () -> "删除文件成功".equals(ShadowToast.getTextOfLatestToast()));
        // Leaving selection mode hides the delete button again.
        click(a, R.id.select);
        assertEquals(View.GONE, a.findViewById(R.id.del).getVisibility());
    }

    @Test
    public void severalFilesAreDeletedWithoutAnOpenFtpSession() throws Exception {
        camera.shoot();
        camera.shoot();
        camera.record();
        SDcardActivity a = sdcard();
        click(a, R.id.select);
        // All three files are selected without downloading any of them first, so the delete runs
        // with no FTP session opened earlier.
        for (int i = 0; i < 3; i++) tap(a, i);
        click(a, R.id.del);
        waitFor("the camera to lose all three", () -> camera.pic.list().length == 0 && camera.video.list().length == 0);
    }

    @Test
    public void sdButtonIsRefusedWhileRecordingOrWithoutCard() {
        MD360PlayerActivity live = live().get();
        // Setting MyApplication.recording directly makes the SD button show only its warning
        // toast.
        MyApplication.recording = true;
        click(live, R.id.SDCardFiles);
        assertEquals("正在录像，浏览SD卡会导致录像损坏", ShadowToast.getTextOfLatestToast());
        MyApplication.recording = false;
        camera.sdcardOnline = 0;
        // The card flag reaches MyApplication later, so the test waits for it before the second
        // tap.
        waitFor("the missing card", () -> MyApplication.sdcardOnline == 0);
        click(live, R.id.SDCardFiles);
        assertEquals("请给相机插入储存卡", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(live).getNextStartedActivity());
    }

    @Test
    public void getFtpListsTheWholeCard() throws Exception {
        camera.shoot();
        camera.record();
        // GetFTP.main reads the camera address from cam_ip and fills files and mList, so cam_ip is
        // set and both lists are cleared first. The video's path in mList is expected to start
        // with a double slash.
        MyApplication.cam_ip = "127.0.0.1";
        MyApplication.files.clear();
        MyApplication.mList.clear();
        GetFTP.main(new String[0]);
        assertEquals(Arrays.asList("IMG_0001.JPG", "VID_0001.MP4"), MyApplication.files);
        assertEquals("//video/VID_0001.MP4", MyApplication.mList.get(1).getPath());
    }
}
