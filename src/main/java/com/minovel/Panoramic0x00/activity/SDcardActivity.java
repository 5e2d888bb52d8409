/*
 * Shows the camera's photos and videos in a grid, read over FTP, and marks which ones already
 * exist in the local Panoramic0x00 folder. onCreate starts a worker thread that fills the shared
 * MyApplication.mList from the camera's /pic and /video folders and matches names against local
 * files. The thread then posts messages to the static handler, which builds the adapter and count
 * label on the handler's thread. Tapping an item toggles its selection in selection mode, starts a
 * download, or opens a downloaded file. The handler, adapter, grid and label are static, so they
 * always refer to the latest instance.
 */
package com.minovel.Panoramic0x00.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.minovel.Panoramic0x00.R;
import com.minovel.Panoramic0x00.adapter.ImageGridViewAdapter;
import com.minovel.Panoramic0x00.application.MyApplication;
import com.minovel.Panoramic0x00.config.MsgType;
import com.minovel.Panoramic0x00.util.GetFTP;
import com.minovel.Panoramic0x00.vrplay.ImagePlayerActivity;

import java.io.File;

import org.apache.commons.net.ftp.FTPClient;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_sdcard)
public class SDcardActivity extends Base2Activity implements View.OnClickListener {
    //定义FTPClient对象
    private static FTPClient ftp;
    private static final String TAG = "SDcardActivity";
    @ViewInject(R.id.select)
    private LinearLayout mSelect;
    @ViewInject(R.id.select_txt)
    private TextView mMoreTitle;
    @ViewInject(R.id.del)
    private LinearLayout del;
    private static int video_count;
    private static int image_count;
    private static String sdCardDir = Environment.getExternalStorageDirectory().getAbsolutePath();
    private static GridView file_gridview;
    private static TextView file_count;

    private GetFTP getFTP;
    public static ImageGridViewAdapter adapter;
    public static SDcardActivity mContext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "SDcardActivity onCreate************** " );
        super.onCreate(savedInstanceState);
        // The FTP listing blocks, so it runs on its own thread. INIT_FTP_FILESHOW is sent from
        // inside initGridViewData and REFRESH_FTP_FILECOUNT only after it returns, so the grid
        // message is queued first. The count message is still sent when the listing throws.
        new Thread(new Runnable() {
            @Override
            public void run() {
                initGridViewData();
                handler.sendEmptyMessage(MsgType.REFRESH_FTP_FILECOUNT);
            }
        }).start();
        mContext = this;
        file_gridview = (GridView) findViewById(R.id.image_select_gv);
        file_count = (TextView) findViewById(R.id.file_count);
        mSelect.setOnClickListener(this);
        del.setOnClickListener(this);
        // Selected means normal browsing mode; the first tap on mSelect in onClick switches to
        // selection mode.
        mSelect.setSelected(true);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Clears the shared lists, then lists both camera folders into mList and derives the counts
     * from the list size. The image count is the size after /pic, and the video count is the
     * growth after /video. For example, 12 entries after /pic and 20 after /video give 12 images
     * and 8 videos.
     */
    private void initGridViewData() {
        try {
            MyApplication.files.clear();
            MyApplication.mList.clear();
            getFTP = new GetFTP();
            ftp = getFTP.loginFTP(MyApplication.cam_ip, "root", "<FTP_PASSWORD>");
            // image_count = ftp中图片数量
            getFTP.ListFTP(this.ftp, "/pic");
            image_count = MyApplication.mList.size();
            getFTP.ListFTP(this.ftp, "/video");
            video_count = MyApplication.mList.size() - image_count;
            getFTP.ftpClose(this.ftp);
            // 获取SD卡，文件夹
            File sd = new File(sdCardDir + "/Panoramic0x00");
            // Creating the folder first means listFiles returns an array, possibly empty, for a
            // new install.
            if (!sd.exists())
                sd.mkdirs();

            // 获得各SD卡文件列表
            File[] file = sd.listFiles();
            //将文件名存入list集合中,null
            MyApplication.bendifiles.clear();
            getFileName(file);

            //设置本地已下载文件状态
            for (int i = 0; i < MyApplication.mList.size(); i++) {
                for (int j = 0; j < MyApplication.bendifiles.size(); j++) {
                    if (MyApplication.mList.get(i).getName().equalsIgnoreCase(MyApplication.bendifiles.get(j))) {
                        MyApplication.mList.get(i).setIsdown(2);
                    }
                }
            }
            // tryLock is used only as a probe. If it fails, another thread holds downloading_lock,
            // and the item whose name exactly equals downloading_filename is marked 1. If it
            // succeeds, the lock is released at once.
            if (!MyApplication.downloading_lock.tryLock()) {
                for (int k=0;k<MyApplication.mList.size();k++){
                    if(MyApplication.mList.get(k).getName().equals(MyApplication.downloading_filename)){
                        MyApplication.mList.get(k).setIsdown(1);
                        break;
                    }
                }
            }else{
                MyApplication.downloading_lock.unlock();
            }

            handler.sendEmptyMessage(MsgType.INIT_FTP_FILESHOW);

        } catch (Exception e) {
            Log.i(TAG, "eeeeeeeeeeeeeeeeeeeeee");
            e.printStackTrace();
        }
    }

    public static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MsgType.NORMAL_MSG:
                    // Lets worker threads, such as the download runnable, show a toast through
                    // this handler.
                    Toast.makeText(SDcardActivity.mContext, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    break;
                case MsgType.REFRESH_FTP_FILECOUNT:
                    file_count.setText("图片数:" + image_count + "\n视频数:" + video_count);
                    break;
                case MsgType.UPDATE_FTP_FILESHOW:
                    //刷新gridview页面
                    adapter.notifyDataSetChanged();
                    break;
                case MsgType.INIT_FTP_FILESHOW:
                    // The adapter wraps the shared mList itself. Changes to isdown or selected
                    // flags made elsewhere appear after notifyDataSetChanged.
                    adapter = new ImageGridViewAdapter(mContext, MyApplication.mList);
                    file_gridview.setAdapter(adapter);
                    file_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                final int position, long id) {

                            // In selection mode, the model flag and the row's sel image are
                            // flipped together so later redraws match what was tapped.
                            if (adapter.isShow()) {

                                ImageView state = ((ImageView) view.findViewById(R.id.sel));
                                if (MyApplication.mList.get(position).isSelected()) {
                                    MyApplication.mList.get(position).setSelected(false);
                                    state.setSelected(false);
                                } else {
                                    MyApplication.mList.get(position).setSelected(true);
                                    state.setSelected(true);
                                }
                            } else {
                                //下载操作
                                if (MyApplication.mList.get(position).getIsdown() == 0) {
                                    Runnable runnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            // Bytes are divided by 1024 twice to get MB, and
                                            // anything under 100 MB is refused. For example,
                                            // 95,000,000 bytes gives 90 MB, which is refused.
                                            long available_size = getAvailableInternalMemorySize()/1024/1024;
                                            if(available_size<100){
                                                // 在主线程中显示提示
                                                handler.obtainMessage(MsgType.NORMAL_MSG, "存储空间不足，无法下载").sendToTarget();
                                            }else{
                                                Log.i(TAG, "available_size:" + available_size+ "MB");
                                                Log.i(TAG, "点击下载！");
                                                //下载文件
                                                MyApplication.downLoadFile(sdCardDir + "/Panoramic0x00/", MyApplication.mList.get(position).getName(), position);
                                            }
                                        }
                                    };
                                    new Thread(runnable).start();
                                } else if (MyApplication.mList.get(position).getIsdown() == 2) {
                                    //进入播放界面
                                    if (!MyApplication.mList.get(position).getPath().contains(".JPG") && !MyApplication.mList.get(position).getPath().contains(".jpg")) {
                                        ImagePlayerActivity.startVideo(mContext, Uri.parse(sdCardDir + "/Panoramic0x00/" + MyApplication.mList.get(position).getName().toLowerCase()));
                                    } else {
                                        ImagePlayerActivity.startBitmap(mContext, Uri.parse(sdCardDir + "/Panoramic0x00/" + MyApplication.mList.get(position).getName().toLowerCase()));
                                    }
                                    Log.i(TAG, "地址：" + sdCardDir + "/Panoramic0x00/" + MyApplication.files.get(position).toLowerCase());
                                }
                            }

                        }
                    });
                    break;
            }
        }
    };

    /**
     * Despite the name, this measures free space on external storage as available blocks times
     * block size. For example, 25,000 blocks of 4096 bytes give 102,400,000 bytes.
     */
    public static long getAvailableInternalMemorySize() {//sd卡
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return availableBlocks * blockSize;
    }

    /**
     * Tapping mSelect toggles selection mode. Entering it shows the delete button and relabels the
     * button 取消; leaving it reverses both. The adapter null checks cover taps made before the FTP
     * thread has built it.
     */
    @Override
    public void onClick(View v) {
        if (v == mSelect) {
            if (mSelect.isSelected()) {
                del.setVisibility(View.VISIBLE);
                mMoreTitle.setText("取消");
                mSelect.setSelected(false);
                if (adapter != null) {
                    adapter.setShow(true);
                    adapter.notifyDataSetChanged();
                }
            } else {
                del.setVisibility(View.GONE);
                mMoreTitle.setText("选择");
                mSelect.setSelected(true);
                if (adapter != null) {
                    adapter.setShow(false);
                    adapter.notifyDataSetChanged();
                }
            }
        }
        if (v == del) {
            // Deletion is left entirely to MyApplication.deleteImg.
            MyApplication.deleteImg();
        }
    }

    // 将sd卡的文件名存入list
    private void getFileName(File[] file) {
        // listFiles returns null for an unreadable folder, and such a folder is skipped.
        if (file != null) {// 先判断目录是否为空，否则会报空指针
            for (File file1 : file) {
                if (file1.isDirectory()) {
                    // 若是目录，递归打印该目录下的文件
                    getFileName(file1.listFiles());
                } else {
                    // 若是文件，直接打印
                    String fileName = file1.getName();
                    if (fileName.endsWith(".JPG") || fileName.endsWith(".MP4") || fileName.endsWith(".jpg") || fileName.endsWith(".mp4")) {
                        MyApplication.bendifiles.add(fileName.toUpperCase());
                        Log.i(TAG, "本地文件：" + fileName.toUpperCase());
                    }
                }
            }
        }
    }
}
