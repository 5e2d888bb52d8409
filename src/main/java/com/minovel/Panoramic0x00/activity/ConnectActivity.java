/*
 * Drives the camera connection screen: a tap on the connect label finds cameras on the Wi-Fi
 * network, lists them in a popup menu and opens the chosen one, and the enter control starts the
 * panoramic RTSP player. A SearchDevice thread either opens the hotspot camera directly when the
 * phone's address starts with 10.104.15, or multicasts a search packet and gathers replies into
 * MyApplication.device_hash_map, keyed by IP with the device name as value. The thread reports its
 * outcome through the static handler, which updates the static views and ends the busy state.
 * busy() and cancelBusy() bracket each long step, and the views are static so those static members
 * can reach them, which makes onCreate a precondition for all of them.
 */
package com.minovel.Panoramic0x00.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.DhcpInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.minovel.Panoramic0x00.R;
import com.minovel.Panoramic0x00.application.MyApplication;
import com.minovel.Panoramic0x00.config.MsgType;
import com.minovel.Panoramic0x00.vrplay.MD360PlayerActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_connect)
public class ConnectActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static so the static handler and the static busy()/cancelBusy() can reach the activity and
     * its views; each onCreate overwrites them with the newest instance.
     */
    private static ConnectActivity mContext;
    private static TextView lianjie, isconn;
    private static TextView enter;
    private static LinearLayout set;
    private static ProgressBar progress;
    /**
     * Checked in onClick to refuse a second search; the handler cases for search result, connect
     * failure, search error and hotspot connect reset it to false.
     */
    public static boolean is_searching = false;
    /**
     * Built in onCreate and anchored to the connect label; SEARCHRESULT refills menu with one item
     * per found device name.
     */
    public static PopupMenu popupMenu;
    public static Menu menu;
    /**
     * Set by SearchDevice when the phone is on the camera hotspot; UPDATECONNECTSTATUS then shows
     * a fixed connected label instead of the name stored under cam_ip.
     */
    private static boolean is_local_ip = false;
    private SharedPreferences sharepreferences;
    private SharedPreferences.Editor editor;
    private static final String TAG = "ConnectActivity";

    Dialog dialog;
    //定义一个处理消息的Handler
    public static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {        //主线程里面执行
            super.handleMessage(msg);
            switch (msg.what) {
                case MsgType.SEARCHRESULT:
                    is_searching = false;
                    cancelBusy();
                    // Cleared first so a repeated search does not stack items from earlier runs;
                    // items are device names (map values), and the click listener maps a name back
                    // to its IP.
                    menu.clear();
                    if (MyApplication.device_hash_map.isEmpty()) {
                        Toast tast = Toast.makeText(mContext, "没有搜索到设备", Toast.LENGTH_SHORT);
                        tast.setGravity(Gravity.CENTER, 0, 0);
                        tast.show();

                    } else {
                        for (String key : MyApplication.device_hash_map.keySet()) {
                            menu.add(MyApplication.device_hash_map.get(key));
                        }
                        popupMenu.show();
                    }
                    break;

                case MsgType.UPDATECONNECTSTATUS:
                    cancelBusy();
                    try {
                        Thread.sleep(500);
                        if (MyApplication.iscon) {
                            if (is_local_ip) {
                                lianjie.setText("已连接");
                                isconn.setVisibility(View.VISIBLE);
                            } else {
                                lianjie.setText(MyApplication.device_hash_map.get(MyApplication.cam_ip));
                                isconn.setVisibility(View.VISIBLE);
                            }
                        } else {
                            lianjie.setText("未连接");
                            isconn.setVisibility(View.INVISIBLE);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    break;
                case MsgType.CONNECTFAILED:
                    is_searching = false;
                    cancelBusy();
                    // Only arg1 == 0 gets a toast, saying another device is already connected to
                    // the camera; other values just end the busy state.
                    if (msg.arg1 == 0) {
                        Toast tast1 = Toast.makeText(mContext, "已有设备连接到相机", Toast.LENGTH_SHORT);
                        tast1.setGravity(Gravity.CENTER, 0, 0);
                        tast1.show();
                    }
                    break;

                case MsgType.SEARCHERROR:
                    is_searching = false;
                    cancelBusy();
                    Toast.makeText(mContext, "搜索出错", Toast.LENGTH_SHORT).show();
                    break;
                // Unlike the other outcomes this case leaves the controls disabled; they come back
                // on the next cancelBusy, e.g. from onResume or a connect status update.
                case MsgType.AP_CONNECT:
                    is_searching = false;
                    Toast.makeText(mContext, "热点直连", Toast.LENGTH_SHORT).show();
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        Log.i(TAG, "ConnectActivity onCreate************** ");
        super.onCreate(savedInstanceState);
        // The "check" preferences hold one flag, "fristload", defaulting to true, so the privacy
        // dialog appears only on the first launch; commit writes the flag synchronously.
        sharepreferences = getSharedPreferences("check", Context.MODE_PRIVATE);
        editor = sharepreferences.edit();
        if (sharepreferences.getBoolean("fristload", true)) {

            showPrivacy("privacy.txt");
            editor.putBoolean("fristload", false);
            editor.commit();
        }
        // The permission request is asynchronous, so the screen goes on loading whether or not the
        // permissions are granted.
        getPermission();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); //隐藏状态栏
        // The handler and busy()/cancelBusy() dereference mContext and these static views, so they
        // rely on this assignment having run.
        mContext = this;
        lianjie = findViewById(R.id.lianjie);
        isconn = findViewById(R.id.isconn);
        enter = findViewById(R.id.enter);
        set = findViewById(R.id.set);
        progress = findViewById(R.id.progress);

        lianjie.setOnClickListener(this);
        enter.setOnClickListener(this);
        set.setOnClickListener(this);

        popupMenu = new PopupMenu(ConnectActivity.this, lianjie);
        menu = popupMenu.getMenu();
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Scans the map for the IP key whose device name matches the tapped item; if none
                // matches, Name keeps its initial value.
                String Name = "";
                for (String key : MyApplication.device_hash_map.keySet()) {
                    if (MyApplication.device_hash_map.get(key) == item.toString()) {
                        Name = key;
                        break;
                    }
                }
                // Disables the controls while the camera is opened; a later cancelBusy from a
                // handler message or onResume re-enables them.
                busy();
                MyApplication.openDev(Name);
                return true;
            }
        });
    }

    /**
     * Shows a text asset in a custom dialog sized to 4/5 of the screen width and 1/2 of its
     * height, e.g. 864×960 on a 1080×1920 screen; the size is applied to the window the shown
     * dialog has created, and the transparent background leaves only the inflated layout visible.
     */
    public void showPrivacy(String fileNmae) {
        String text = initAssets(fileNmae);
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_privacy_show, null);
        ((TextView) inflate.findViewById(R.id.tv_title)).setText("隐私政策和用户协议");
        ((TextView) inflate.findViewById(R.id.tv_content)).setText(text);
        dialog = new AlertDialog.Builder(this).setView(inflate).show();

        DisplayMetrics outMetrics = new DisplayMetrics();
        //获取屏幕宽高
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = outMetrics.widthPixels * 4 / 5;
        params.height = outMetrics.heightPixels * 1 / 2;
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);


    }

    /**
     * Loads a whole asset as text and turns each \n into \r\n; e.g. lines "a" and "b" come back
     * from getString as "a\nb\n" and leave here as "a\r\nb\r\n".
     */
    public String initAssets(String fileNmae) {
        String mString = null;
        InputStream is = null;
        try {
            is = getAssets().open(fileNmae);
            mString = getString(is);
        } catch (IOException e) {
            e.printStackTrace();
        }
        //兼容换行
        mString = mString.replace("\n", "\r\n");
        return mString;
    }


    /**
     * Reads the stream line by line as UTF-8 and re-adds \n after every line, so a non-empty
     * stream gives text ending in \n and an empty one gives ""; \r\n line ends in the source
     * become \n because readLine drops the terminator.
     */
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
     * Closes the privacy dialog, which exists only after showPrivacy has run.
     */
    public void onClickAgree(View view) {
        dialog.dismiss();
    }

    public static void cancelBusy() {
        progress.setVisibility(View.GONE);
        lianjie.setEnabled(true);
        enter.setEnabled(true);
        set.setEnabled(true);
    }

    /**
     * Disables the connect label, enter and settings controls and shows the spinner, so no second
     * search, playback or settings screen starts while a step is pending; cancelBusy reverses each
     * of these.
     */
    public static void busy() {
        lianjie.setEnabled(false);
        enter.setEnabled(false);
        set.setEnabled(false);
        progress.setVisibility(View.VISIBLE);
    }

    /**
     * Time of the last back press that showed the exit hint; starting at 0 makes the first press
     * always show it.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Exit needs two back presses within 2000 ms: after a hint at t=0, a press at t=1500
            // finishes and ends the process, while one at t=2500 only shows the hint again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {

        // A search starts only when none is marked running; busy() comes first so the controls are
        // disabled before the thread can post its result.
        if (v == lianjie) {
            if (is_searching) {
                Toast.makeText(getApplicationContext(), "正在搜索，请稍后", Toast.LENGTH_SHORT).show();
            } else {
                busy();
                SearchDevice searchDevice = new SearchDevice();
                searchDevice.start();
            }
        }
        if (v == enter) {
            if (MyApplication.iscon) {
                busy();
                MD360PlayerActivity.startVideo(ConnectActivity.this, Uri.parse("rtsp://" + MyApplication.cam_ip + ":554/preview"));
            } else {
                Toast tast1 = Toast.makeText(ConnectActivity.this, "请先连接相机", Toast.LENGTH_SHORT);
                tast1.setGravity(Gravity.CENTER, 0, 0);
                tast1.show();
                // With iscon false any device name still in the label is stale, so it is reset to
                // the disconnected text.
                lianjie.setText("未连接");
                isconn.setVisibility(View.INVISIBLE);
            }
        }
        if (v == set) {
            Intent intent = new Intent(ConnectActivity.this, SetActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Builds the 36-byte search request sent to the multicast group, placing each field at a fixed
     * offset: zeros at 0, 4 and 8, the toLH search command at 12, toLH(12) as the data length at
     * 16, zeros from 20 to 31, and toLH(16) as the ID length at 32.
     */
    private byte[] search_buf() {
        byte[] buf = new byte[36];
        byte[] b_4 = {0, 0, 0, 0};
        System.arraycopy(b_4, 0, buf, 0, b_4.length);
        byte[] b_4_1 = {0, 0, 0, 0};
        System.arraycopy(b_4_1, 0, buf, 4, b_4_1.length);
        byte[] b_4_2 = {0, 0, 0, 0};
        System.arraycopy(b_4_2, 0, buf, 8, b_4_2.length);
        byte[] b_2 = MyApplication.toLH(28672);  //搜索
        System.arraycopy(b_2, 0, buf, 12, b_2.length);
        byte[] b_2_1 = MyApplication.toLH(12);  //发送数据长度
        System.arraycopy(b_2_1, 0, buf, 16, b_2_1.length);
        byte[] b_2_2 = new byte[4];
        System.arraycopy(b_2_2, 0, buf, 20, b_2_2.length);
        byte[] t_b8 = new byte[8];
        System.arraycopy(t_b8, 0, buf, 24, t_b8.length);
        byte[] b_4_3 = MyApplication.toLH(16);  //ID长度
        System.arraycopy(b_4_3, 0, buf, 32, b_4_3.length);
        return buf;
    }

    @Override
    public void onResume() {
        Log.i(TAG, "MonResume**************");
        // Portrait is requested again only when another orientation has been set, so an unchanged
        // screen gets no new request.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onResume();
        cancelBusy();   //开机默认进入连接界面，测试是否连接相机并显示
        // Only the disconnected state is drawn here; a connected label stays as the handler last
        // set it.
        if (MyApplication.iscon == false) {
            lianjie.setText("未连接");
            isconn.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Collects the storage, mount and multicast permissions not yet granted and asks for all of
     * them in one request with code 127; below SDK 23 nothing is requested.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void getPermission() {
        //Android 6.0需要动态获取权限
        if (Build.VERSION.SDK_INT >= 23) {
            List<String> permissionList = new ArrayList<String>();
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (checkSelfPermission(Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS);
            }
            if (checkSelfPermission(Manifest.permission.CHANGE_WIFI_MULTICAST_STATE) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.CHANGE_WIFI_MULTICAST_STATE);
            }

            if (permissionList.size() > 0) {
                requestPermissions(permissionList.toArray(new String[permissionList.size()]), 127);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 127 is the request code used in getPermission.
        if (requestCode == 127) {
            for (int grantResult : grantResults) {
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    //设备搜索线程
    public class SearchDevice extends Thread {
        @Override
        public void run() {
            // Reset at the start of each search so a hotspot result from an earlier run does not
            // carry over.
            is_local_ip = false;
            try {
                DhcpInfo dhcpInfo = ((WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE)).getDhcpInfo();
                int ipAddress = dhcpInfo.ipAddress;
                byte[] quads = new byte[4];
                // The code takes the first octet from the low byte; e.g. 0x640F680A splits into
                // 0x0A, 0x68, 0x0F, 0x64, i.e. 10.104.15.100.
                quads[0] = (byte) (ipAddress & 0xFF);
                quads[1] = (byte) ((ipAddress >> 8) & 0xFF);
                quads[2] = (byte) ((ipAddress >> 16) & 0xFF);
                quads[3] = (byte) ((ipAddress >> 24) & 0xFF);
                InetAddress iAddress = InetAddress.getByAddress(quads);
                System.out.println("Wifi info----->" + iAddress.getHostAddress());
                // On a 10.104.15 address the multicast search is skipped and the camera is opened
                // directly, reported as a hotspot connection.
                if (iAddress.getHostAddress().indexOf("10.104.15") == 0) {
                    is_local_ip = true;
                    // The camera's own address on its hotspot; the camera.ip setting can point it
                    // elsewhere.
                    MyApplication.openDev(System.getProperty("camera.ip", "10.104.15.100"));
                    handler.sendEmptyMessage(MsgType.AP_CONNECT);
                    return;
                }

            } catch (Exception e) {
                e.printStackTrace();
                handler.sendEmptyMessage(MsgType.SEARCHERROR);
                return;
            }
            // Cleared before each multicast search so the menu lists only devices that answer this
            // time.
            MyApplication.device_hash_map.clear();
            InetAddress groupIp;
            MulticastSocket multicastSocket;
            try {
                groupIp = InetAddress.getByName("239.55.0.0");  //目标IP
                // The socket joins the group before the request is sent so that replies arriving
                // right after the send are received; the 200 ms timeout later ends the receive
                // loop.
                multicastSocket = new MulticastSocket(7600);
                multicastSocket.setSoTimeout(200); //设定超时时间
                multicastSocket.joinGroup(groupIp);  //加入组群播
                byte[] searchBuf = search_buf();
                DatagramPacket sendDatagramSocket = new DatagramPacket(searchBuf, searchBuf.length, groupIp, 7600);
                //发送
                multicastSocket.send(sendDatagramSocket);

            } catch (Exception e) {
                handler.sendEmptyMessage(MsgType.SEARCHERROR);
                Log.i(TAG, "加入组播出错");
                e.printStackTrace();
                return;
            }

            try {
                //收到数据长度为
                byte[] receiveDataBuffer = new byte[132 + 24 + 128 + 8]; //设定默认值
                //使用DatagramPacket封装数据
                try {
                    // Loops until receive throws; with no packet for 200 ms that is a timeout, so
                    // the search lasts 200 ms past the last reply, and every exit from the loop
                    // goes through the catch below.
                    while (true) {
                        Log.i(TAG, "接收新数据包");
                        DatagramPacket receiveDatagram = new DatagramPacket(receiveDataBuffer, receiveDataBuffer.length);
                        //设置阻塞接收数据
                        multicastSocket.receive(receiveDatagram);
                        //数据包长度不是预期值
                        if (receiveDatagram.getLength() != receiveDataBuffer.length) {
                            System.out.println(receiveDatagram.getLength());
                            //如果不是预期的数据包，字符串根据实际长度来格式化指令
                            String msg = new String(receiveDatagram.getData(), 0, receiveDatagram.getLength());
                            System.out.println(msg);
                            Log.i(TAG, "非预期数据包，来自：" + receiveDatagram.getAddress().getHostAddress());
                            continue;
                        } else  //得到预期数据包
                        {
                            byte[] data = receiveDatagram.getData();
                            Log.i(TAG, "搜索返回数据包：" + data);
                            //设备名在数据包最后64字节
                            byte[] devName = new byte[64];
                            // With the 292-byte buffer the name occupies bytes 228 to 291; trim
                            // drops padding spaces and control characters such as trailing zero
                            // bytes.
                            System.arraycopy(data, data.length - 64, devName, 0, devName.length);
                            String devNameString = new String(devName).trim();
                            String ip = receiveDatagram.getAddress().getHostAddress();
                            //判断hashmap中有没有，没有则加入设备链表
                            if (MyApplication.device_hash_map.containsKey(ip) == false) {
                                MyApplication.device_hash_map.put(ip, devNameString);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Reaching this catch, normally through the receive timeout, is the regular
                    // end of a search: the list is logged and SEARCHRESULT shows the menu or the
                    // nothing-found toast.
                    Log.i(TAG, "搜索结束..." + e.toString());
                    Log.i(TAG, "设备列表：" + e.toString());
                    for (String key : MyApplication.device_hash_map.keySet()) {
                        Log.i(TAG, key + " ：" + MyApplication.device_hash_map.get(key));
                    }
                    //搜索完毕弹出菜单
                    handler.sendEmptyMessage(MsgType.SEARCHRESULT);
                }

            } catch (Exception e) {
                // Only exceptions escaping the inner catch reach here, and they are reported as a
                // search error.
                Log.i(TAG, "挂了");
                e.printStackTrace();
                handler.sendEmptyMessage(MsgType.SEARCHERROR);
            } finally {
                // Closing also leaves the group and frees port 7600 for the next search.
                multicastSocket.close();
            }
        }
    }
}
