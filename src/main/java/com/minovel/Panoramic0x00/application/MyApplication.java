/*
 * Keeps one TCP command session with a camera in static fields and exposes its commands as static
 * methods, along with FTP download and delete of its files and a ground-image upload. openDev
 * starts a heartbeat thread. That thread connects, sets the camera clock and polls the device, and
 * after the first good reply it loads the full configuration into the fields. Each command builds
 * a little-endian frame on the caller's thread and sends it from a new thread through sendAndRecv,
 * which serializes traffic on the shared streams with one lock. Results are stored in the fields
 * and reported as Messages to the activities' static Handlers.
 */
package com.minovel.Panoramic0x00.application;

import android.app.Application;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.minovel.Panoramic0x00.activity.ConnectActivity;
import com.minovel.Panoramic0x00.activity.SDcardActivity;
import com.minovel.Panoramic0x00.activity.SetActivity;
import com.minovel.Panoramic0x00.activity.WangluoActivity;
import com.minovel.Panoramic0x00.activity.WuxianActivity;
import com.minovel.Panoramic0x00.activity.YouxianActivity;
import com.minovel.Panoramic0x00.config.MsgType;
import com.minovel.Panoramic0x00.config.NetCmd;
import com.minovel.Panoramic0x00.model.PathModel;
import com.minovel.Panoramic0x00.util.FileUtil;
import com.minovel.Panoramic0x00.vrplay.MD360PlayerActivity;

import it.sauronsoftware.ftp4j.FTPClient;
import it.sauronsoftware.ftp4j.FTPDataTransferListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.core.MatOfByte;
import org.opencv.core.Size;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;
import org.xutils.x;

/**
 * Holds the whole camera session in static state, so any screen can read the latest values and
 * call commands directly; the fields below are written by worker threads and read by the screens
 * after a posted message.
 */
public class MyApplication extends Application {
	private static final String TAG = "MyApplication";
	//from camera
	public static HashMap<String, String> device_hash_map;
	/**
	 * Filled from the get_all reply. The name and serial come from zero-terminated strings, and
	 * the two versions are formatted as dotted hex by getAll.
	 */
	public static String dev_name = "";
	public static String dev_hard_ver = "";
	public static String dev_soft_ver = "";
	public static String dev_sn = "";
	/**
	 * Set only by getAll, to 1 through 7, by matching the reply's type string against the seven
	 * name constants below. A string that matches none of them also yields 1, and changePhotoMode
	 * does nothing while the value is 1.
	 */
	public static int dev_type ;
	public static final String DEV_TYPE_01_NAME = "M1";
	public static final String DEV_TYPE_02_NAME = "M2";
	public static final String DEV_TYPE_03_NAME = "M1_Plus";
	public static final String DEV_TYPE_04_NAME = "G1";
	public static final String DEV_TYPE_05_NAME = "M3";
	public static final String DEV_TYPE_06_NAME = "M3_Pro";
	public static final String DEV_TYPE_07_NAME = "M3_MJK";
	/**
	 * getAll picks one of these from the camera's reported mode and status; the SHOOTING and
	 * RECORDING values are chosen when the camera reports a capture already running.
	 */
	public enum WorkMode {PHOTO, SHOOT, SHOOTING, RECORD, RECORDING};
	public static WorkMode work_mode = WorkMode.PHOTO;
	public static boolean recording = false;	//是否在录像
	public static boolean shooting = false;		//是否在shooting
	public static long rec_time = 0;						//录像时间
	public static int shoot_mode = 0;					//拍照模式 0单张 1间隔
	public static int shoot_time = 5;					//间隔拍照时间
	public static int jineiwai = 0;							//锁定视角 0 内 1 外
	public static int baipinghengstatu = 0;			//白平衡 0 自动 1自定义
	public static int baipingh = 3;							//白平衡数值
	public static int baipingvalue = 0;					//白平衡原始值
	public static int IsoType = 0;					//手动或自动
	public static int ISO;							//ISO自动时显示
	public static int Shutter;					//快门值
	public static int EV;									//ev值
	public static int HDMI = 0;							//0代表关  1代表打开
	public static int kangshanshuo = 2;			//抗闪烁模式
	public static int jingxiang = 0;						//镜像 0 关闭 1 开启
	public static int malv = 2;							//码率1080p
	public static int malv_4K = 20;					//码率4K
	public static int budi = 0;								//暗光补地
	public static int pinjie = 0;							//是否智能拼接 0 否 1 是
	public static String ap_zhanghao = "";		//WIFI账户
	public static String ap_mima = "";			//wifi密码
	public static int batteryCharge = 1;				//电池容量
	public static int batteryFlag = 1;					//电池状态
	public static int remainPercent = 90;			//剩余电量
	public static int sdcardOnline = 1;  			//sd卡是否在线
	public static long TotalSpace;				    //总容量
	public static long FreeSpace;						//剩余空间
	public static long UsedSpace;						//已用空间
	public static long timer = 0;		        //录像时长
	public static String timeStr = "";			//时间显示文字
	public static int shengyin = 0;					//声音
	public static List<String> files = new ArrayList<>();								//sdcard文件列表
	public static List<String> bendifiles = new ArrayList<>();								//使用的文件列表
	/**
	 * downLoadFile reads entries by position and the transfer listener finds them by name.
	 * deleteImg removes selected entries in place and then notifies the SD card screen's adapter.
	 */
	public static List<PathModel> mList = new ArrayList<>();							//使用的模块对象列表
	/**
	 * Name of the entry being fetched. The transfer listener compares it with mList names to mark
	 * progress, so it is set before each download starts.
	 */
	public static String downloading_filename;											//下载中的文件
	public static int iszhibo = 0;									//是否在直播 0 否 1 是
	public static String zhibodizhi = "";						//直播地址
	public static int zhibofenbianlv = 0;						//直播分辨率
	public static boolean is_starting_zhibo = false;				//是否在开启直播过程中
	public static int dhcp = 1;									//是否动态获取IP 0 否 1 是
	/**
	 * openDev stores the address dialed here. getAll and getYouxian overwrite it with the address
	 * the camera reports, and the FTP and ground-image connections read whatever value is current.
	 */
	public static String cam_ip;							//IP
	public static String cam_mask;							//mask 子网掩码
	public static String cam_gate;							//gate
	public static String cam_dns;							//dns
	/**
	 * Request frames built here start with 24 bytes, all little-endian: zeros at 0 to 11, the
	 * command word at 12, the payload length at 16 and four zero bytes at 20. Replies carry their
	 * command word at offset 12.
	 */
	public static int msg_header_len = 24;

	//to app
	private static MyApplication instance;
	/**
	 * The single command connection. It is opened by connectCam on the heartbeat thread and closed
	 * by the heartbeat's cleanup or by disconnect.
	 */
	private static Socket socket;
	/**
	 * Shared by all command threads. Read or write them only while holding sockt_lock, or one
	 * thread's reply could be consumed by another thread's request.
	 */
	public static OutputStream outputStream;
	public static InputStream inputStream;
	/**
	 * Lets only one request/response exchange run at a time, covering both sendAndRecv and the
	 * heartbeat's inline exchange, so each reply is read by the thread that sent its request.
	 */
	private static ReentrantLock sockt_lock = new ReentrantLock();
	/**
	 * Set true by the heartbeat loop when it starts; clearing it makes the loop end after its
	 * current pass, which is how disconnect stops it.
	 */
	private static boolean isRunning = false;
	public static boolean isOpenMD36 = false;
	/**
	 * True once connectCam has opened the socket. The heartbeat skips connecting when it is
	 * already set, and it clears the flag on exit.
	 */
	public static boolean iscon = false;
	/**
	 * One FTP connection shared by downloads and deletes. It is created in onCreate and connected
	 * on first use.
	 */
	private static FTPClient client;
	/**
	 * Held for the whole of one download, so a second request made meanwhile fails tryLock and is
	 * turned away with a message.
	 */
	public static ReentrantLock downloading_lock = new ReentrantLock();
	private static MyTransferListener listen;

	/**
	 * Each handler is copied once, when this class is initialized, from the activity's static
	 * handler field; a later reassignment of that field is not seen here.
	 */
	private static final Handler md360playerHandler = MD360PlayerActivity.handler;
	private static final Handler connectHandler = ConnectActivity.handler;
	private static final Handler wangluoHandler = WangluoActivity.handler;
	private static final Handler youxianHandler = YouxianActivity.handler;
	private static final Handler wuxianHandler = WuxianActivity.handler;
	private static final Handler setHandler = SetActivity.handler;
	private static final Handler sdcardHandler = SDcardActivity.handler;
	@Override
	public void onCreate() {
		// Order matters for later calls: downloads and deletes use client and listen, which exist
		// only after this runs. The listener is an inner class and needs this instance to be
		// built.
		super.onCreate();
		initXutils();
		device_hash_map = new HashMap<>();
		listen = new MyTransferListener();
		client = new FTPClient();
	}

	/**
	 * Overwrites a fixed file in the external storage root with the given bytes; an IOException is
	 * only printed.
	 */
	public static void txt(byte[] bs) {
		String address = Environment.getExternalStorageDirectory().getAbsolutePath();
		File au_file = new File(address,"aaaa.txt");
		try (FileOutputStream fos = new FileOutputStream(au_file)) {
			fos.write(bs);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds an instance with new on the first call and returns that same cached object
	 * afterwards.
	 */
	public static MyApplication getInstance() {
		if (instance == null)
			instance = new MyApplication();
		return instance;
	}

	/**
	 * Hands this application to the xUtils library and turns its debug logging off; it runs first
	 * in onCreate.
	 */
	private void initXutils(){
		x.Ext.init(this);
		x.Ext.setDebug(false);
	}

	//发送消息并接收返回消息
	public static boolean sendAndRecv(byte[] send_msg,byte[] ret_msg) {
		// Sends one frame and blocks until ret_msg is filled; ret_msg's length is the exact
		// expected reply size. It returns true only for a full reply, or for get_all one exactly
		// 12 bytes short. Any exception, including null streams before a connection exists, yields
		// false.
		try {
			int ret;
			// The lock is taken before touching the streams and released in finally, so concurrent
			// command threads queue here and exchanges never interleave.
			sockt_lock.lock();

			// Bytes still waiting from an earlier, timed-out exchange are discarded first;
			// otherwise they would be read as the start of this reply.
			int last_data = inputStream.available();
			if (last_data > 0)
			{
				inputStream.skip(last_data);
				Log.i(TAG, "inputStream skip last_data "+last_data);
			}

			outputStream.write(send_msg);
			outputStream.flush();
			int len = ret_msg.length;
			// The request's own command word, read back from offset 12 for the get_all allowance
			// and the log line.
			int s_cmd = bytesToInt(send_msg, 12);
			int count = 0;
			int total_count = 0;
			while (total_count < len) {
				if (inputStream.available() <= 0) {
					count++;
					// The counter is not reset when data arrives, so one call waits at most 30
					// idle polls of 100 ms, about three seconds, across the whole reply.
					if (count <= 30) {
						Thread.sleep(100);
						continue;
					} else {
						break;
					}
				}
				// A read can return fewer bytes than asked for. The offset advances by what
				// arrived, and the loop asks only for the rest.
				ret = inputStream.read(ret_msg, total_count, len - total_count);
				if (ret == -1) {
					Log.i(TAG, "inputStream read "+ret);
					break;
				}
				total_count += ret;
			}
			// For getAll the buffer is 24 + 1780 = 1804 bytes, so a reply of 1792 bytes is still
			// accepted; the last 12 bytes of the buffer then stay zero.
			if (total_count != len) {
				//get_all 的返回允许少 12 字节
				if(s_cmd == NetCmd.CMD_GET_ALL_CONFIG_REQ && total_count == ret_msg.length - 12) {
				} else {
					Log.i(TAG, "tcp not receive complete " + len + " " + inputStream.available()+" "+total_count+" "+count+" "+s_cmd);
					return false;
				}
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			sockt_lock.unlock();
		}
		// Reached only after an exception, which is printed.
		return false;
	}


	/**
	 * Does nothing unless iscon is set. Otherwise it signals the heartbeat loop to stop, waits for
	 * that thread to end, then closes the socket. The wait can last a full heartbeat pass of
	 * several seconds, and the caller blocks for that time.
	 */
	public static void disconnect() {
		if (iscon)
		{
			isRunning = false;
			try {
				// join returns after the heartbeat's finally block has run, which has already
				// cleared iscon and posted its failure messages.
				heartBeatThread.join();
				if (socket != null) {
					socket.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Records the address, tears down any running session, then starts a fresh heartbeat thread
	 * that does the actual connect. It returns before the connection exists, and results arrive as
	 * messages to the connect screen.
	 */
	public static void openDev(String addr) {
		cam_ip = addr;
		System.out.println("open:"+cam_ip);
		disconnect();

		if (iscon)
		{
			isRunning = false;
			try {
				heartBeatThread.join();
				if (socket != null) {
					socket.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// A new thread is made on each call; heartBeatThread is the one disconnect later joins.
		heartBeatThread = new Thread(heartBeat);
		heartBeatThread.start();
	}

	public static String getCurrentIP() {
		return cam_ip;
	}

	/**
	 * Runs on the heartbeat thread. It opens the command socket, stores its streams and sends the
	 * phone's clock as the first request. It returns false only when opening the socket fails; the
	 * outcome of the clock request does not affect the result.
	 */
	private static boolean connectCam(){
		if (socket != null && socket.isConnected()) {
			try {
				socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		try {
			Log.i(TAG, "open ip: "+cam_ip+" port:"+"6001");
			// Blocking connect to port 6001; an unreachable address surfaces as the IOException
			// handled below.
			socket = new Socket(cam_ip, 6001);
			if (socket.isConnected()) {
				Log.i(TAG, "connectCam: socket isConnected");
				outputStream = socket.getOutputStream();
				inputStream = socket.getInputStream();
                Log.i(TAG, "setTime");
				// Frame of 52 bytes: the 24-byte header, then seven 4-byte little-endian ints at
				// 24 through 48 for year, month, day, hour, minute, second and weekday.
				byte msgByte[] = new byte[52];
				byte reserve[] = new byte[]{0, 0, 0, 0};
				System.arraycopy(reserve, 0, msgByte, 0, reserve.length);
				System.arraycopy(reserve, 0, msgByte, 4, reserve.length);
				System.arraycopy(reserve, 0, msgByte, 8, reserve.length);

				byte cmd[] = toLH(NetCmd.CMD_SET_CAMER_TIME_REQ);
				System.arraycopy(cmd, 0, msgByte, 12, cmd.length);
				byte data_len[] = toLH(4);
				System.arraycopy(data_len, 0, msgByte, 16, data_len.length);

				byte attachData[] = new byte[4];
				System.arraycopy(attachData, 0, msgByte, 20, attachData.length);
				Calendar cal = Calendar.getInstance();
				int year = cal.get(Calendar.YEAR);
				// Calendar months run 0 to 11, so one is added to send 1 to 12.
				int mon = cal.get(Calendar.MONTH) + 1;
				int mday = cal.get(Calendar.DAY_OF_MONTH);
				int hour = cal.get(Calendar.HOUR_OF_DAY);
				int min = cal.get(Calendar.MINUTE);
				int sec = cal.get(Calendar.SECOND);
				int week = cal.get(Calendar.DAY_OF_WEEK);
				// DAY_OF_WEEK gives 1 for Sunday through 7 for Saturday; subtracting one sends 0
				// through 6, so a Saturday goes out as 6.
				week = week - 1;
				Log.i(TAG, "setTime: "+year+" "+mon+" "+mday+" "+hour+" "+min+" "+sec+" "+week);
				byte msg_data[] = toLH(year);
				System.arraycopy(msg_data, 0, msgByte, 24, msg_data.length);
				msg_data = toLH(mon);
				System.arraycopy(msg_data, 0, msgByte, 28, msg_data.length);
				msg_data = toLH(mday);
				System.arraycopy(msg_data, 0, msgByte, 32, msg_data.length);
				msg_data = toLH(hour);
				System.arraycopy(msg_data, 0, msgByte, 36, msg_data.length);
				msg_data = toLH(min);
				System.arraycopy(msg_data, 0, msgByte, 40, msg_data.length);
				msg_data = toLH(sec);
				System.arraycopy(msg_data, 0, msgByte, 44, msg_data.length);
				msg_data = toLH(week);
				System.arraycopy(msg_data, 0, msgByte, 48, msg_data.length);
				try {
					// The reply is a bare 24-byte header, and sendAndRecv's result is not checked
					// here.
					byte ret_msg[] = new byte[msg_header_len];
					sendAndRecv(msgByte,ret_msg);
				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}
				// The session is marked connected once the socket is open, which lets the
				// heartbeat loop start polling.
				iscon = true;
			} else {
				Log.i(TAG, "connectCam: socket.isConnected() = false");
				return false;
			}

		} catch (IOException e) {
			Log.i(TAG, "connectCam: failed");
			e.printStackTrace();
			return false;
		} finally {
			System.out.println("connectCam finished");
		}

		return true;
	}

	//LH格式byte
	public static byte[] toLH1(int n) {
		byte b[] = new byte[1];
		b[0] = (byte) (n & 0xff);
		return b;
	}

	/**
	 * Low 16 bits of n, low byte first. Higher bits are dropped, so 70000 (0x11170) becomes {0x70,
	 * 0x11}.
	 */
	public static byte[] toLH2(int n) {
		byte b[] = new byte[2];
		b[0] = (byte) (n & 0xff);
		b[1] = (byte) (n >> 8 & 0xff);
		return b;
	}

	/**
	 * Little-endian 4-byte form used for the ints in these frames: 0x12345678 becomes {0x78, 0x56,
	 * 0x34, 0x12}.
	 */
	public static byte[] toLH(int n) {
		byte b[] = new byte[4];
		b[0] = (byte) (n & 0xff);
		b[1] = (byte) (n >> 8 & 0xff);
		b[2] = (byte) (n >> 16 & 0xff);
		b[3] = (byte) (n >> 24 & 0xff);
		return b;
	}

	//byte -> LH
	public static int bytesToInt(byte[] b,int pos) {
		// Inverse of toLH. Each byte is masked with 0xff before shifting so a negative byte does
		// not sign-extend; {0xA0, 0x0F, 0, 0} at pos gives 4000.
		int val = (b[pos] & 0xff) | (b[pos+1] & 0xff) << 8 | (b[pos+2] & 0xff) << 16 | (b[pos+3] & 0xff) << 24;
		return val;
	}

	public static long bytesToIntlong(byte[] b,int pos) {
		// Same little-endian assembly over eight bytes. The 0xffL masks make each term a long, so
		// shifts past 31 bits keep their value.
		long val = (b[pos] & 0xffL) | (b[pos+1] & 0xffL) << 8 |
				(b[pos+2] & 0xffL) << 16 | (b[pos+3] & 0xffL) << 24 |
				(b[pos+4] & 0xffL) << 32 | (b[pos+5] & 0xffL) << 40 |
				(b[pos+6] & 0xffL) << 48 | (b[pos+7] & 0xffL) << 56;
		return val;
	}

	public static long bytesToLong(byte[] data, int pos, boolean littleEnd)
	{
		// ByteBuffer defaults to big-endian, so the order is switched only when littleEnd is true.
		// The buffer's window starts at pos, and the read takes exactly its eight bytes.
		ByteBuffer buf = ByteBuffer.wrap(data, pos, 8);
		if (littleEnd) {
			buf.order(ByteOrder.LITTLE_ENDIAN);
		}
		return buf.getLong();
	}

	/**
	 * Sends the phone's time the way connectCam does, weekday 0..6 included, but from a worker
	 * thread.
	 */
	public static void setTime() {
		Log.i(TAG, "setTime");
		final byte msgByte[] = new byte[52];
		byte reserve[] = new byte[]{0, 0, 0, 0};
		System.arraycopy(reserve, 0, msgByte, 0, reserve.length);
		System.arraycopy(reserve, 0, msgByte, 4, reserve.length);
		System.arraycopy(reserve, 0, msgByte, 8, reserve.length);

		byte cmd[] = toLH(NetCmd.CMD_SET_CAMER_TIME_REQ);
		System.arraycopy(cmd, 0, msgByte, 12, cmd.length);
		byte data_len[] = toLH(4);
		System.arraycopy(data_len, 0, msgByte, 16, data_len.length);

		byte attachData[] = new byte[4];
		System.arraycopy(attachData, 0, msgByte, 20, attachData.length);

		// The clock is read here on the caller's thread, so the camera gets the time of this call
		// even if the send waits behind other requests.
		Calendar cal = Calendar.getInstance();
		int year = cal.get(Calendar.YEAR);
		int mon = cal.get(Calendar.MONTH) + 1;
		int mday = cal.get(Calendar.DAY_OF_MONTH);
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		int min = cal.get(Calendar.MINUTE);
		int sec = cal.get(Calendar.SECOND);
		int week = cal.get(Calendar.DAY_OF_WEEK) - 1;
		Log.i(TAG, "setTime: "+year+" "+mon+" "+mday+" "+hour+" "+min+" "+sec+" "+week);
		byte msg_data[] = toLH(year);
		System.arraycopy(msg_data, 0, msgByte, 24, msg_data.length);
		msg_data = toLH(mon);
		System.arraycopy(msg_data, 0, msgByte, 28, msg_data.length);
		msg_data = toLH(mday);
		System.arraycopy(msg_data, 0, msgByte, 32, msg_data.length);
		msg_data = toLH(hour);
		System.arraycopy(msg_data, 0, msgByte, 36, msg_data.length);
		msg_data = toLH(min);
		System.arraycopy(msg_data, 0, msgByte, 40, msg_data.length);
		msg_data = toLH(sec);
		System.arraycopy(msg_data, 0, msgByte, 44, msg_data.length);
		msg_data = toLH(week);
		System.arraycopy(msg_data, 0, msgByte, 48, msg_data.length);

		Runnable setTime = new Runnable() {
			public void run() {
				try {
					byte ret_msg[] = new byte[msg_header_len];
					boolean is_send_recv = sendAndRecv(msgByte,ret_msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		new Thread(setTime).start();
	}

	//ISO值
	public static void setISO(int iso) {
		Log.i(TAG, "setISO: "+iso);
		// 28-byte frame: the header plus the gain value as one little-endian int at 24.
		final byte msgByte[] = new byte[28];
		byte reserve[] = new byte[]{0, 0, 0, 0};
		System.arraycopy(reserve, 0, msgByte, 0, reserve.length);
		System.arraycopy(reserve, 0, msgByte, 4, reserve.length);
		System.arraycopy(reserve, 0, msgByte, 8, reserve.length);

		byte cmd[] = toLH(NetCmd.CMD_APP_ENCODE_SET_IMAGE_GAIN_REQ);
		System.arraycopy(cmd, 0, msgByte, 12, cmd.length);
		byte data_len[] = toLH(4);
		System.arraycopy(data_len, 0, msgByte, 16, data_len.length);

		byte attachData[] = new byte[4];
		System.arraycopy(attachData, 0, msgByte, 20, attachData.length);
		byte msg_data[] = toLH(iso);
		System.arraycopy(msg_data, 0, msgByte, 24, msg_data.length);
		Runnable setISO = new Runnable() {
			public void run() {
				try {
					byte ret_msg[] = new byte[msg_header_len];
					boolean is_send_recv = sendAndRecv(msgByte,ret_msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		new Thread(setISO).start();
	}

	//快门
	public static void setShutter(int shutter) {
		final byte msgByte[] = new byte[28];
		byte reserve[] = new byte[]{0, 0, 0, 0};
		System.arraycopy(reserve, 0, msgByte, 0, reserve.length);
		System.arraycopy(reserve, 0, msgByte, 4, reserve.length);
		System.arraycopy(reserve, 0, msgByte, 8, reserve.length);

		byte cmd[] = toLH(NetCmd.CMD_APP_ENCODE_SET_SHUTTER_REQ);
		System.arraycopy(cmd, 0, msgByte, 12, cmd.length);
		byte data_len[] = toLH(4);
		System.arraycopy(data_len, 0, msgByte, 16, data_len.length);

		byte attachData[] = new byte[4];
		System.arraycopy(attachData, 0, msgByte, 20, attachData.length);
		// The camera takes the reciprocal: shutter 250 goes out as 1000000 / 250 = 4000, and
		// getShutter divides the same way back. A shutter of 0 throws ArithmeticException here, on
		// the calling thread, before any worker starts.
		byte msg_data[] = toLH(1000000 / shutter);
		System.arraycopy(msg_data, 0, msgByte, 24, msg_data.length);
		Runnable setISO = new Runnable() {
			public void run() {
				try {
					byte ret_msg[] = new byte[msg_header_len];
					boolean is_send_recv = sendAndRecv(msgByte,ret_msg);
					// A failed exchange leaves ret_msg zero or partly filled, so the command check
					// normally fails and nothing is posted.
					int cmd = bytesToInt(ret_msg,12);
					if (cmd == NetCmd.CMD_APP_ENCODE_SET_SHUTTER_RESP)
					{
						Message message = new Message();
						message.what = MsgType.SHUTTER;
						message.obj = cmd;
						md360playerHandler.sendMessage(message);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		new Thread(setISO).start();
	}

	//ev值
	public static void setEV(int ev) {
		final byte msgByte[] = new byte[28];
		byte reserve[] = new byte[]{0, 0, 0, 0};
		System.arraycopy(reserve, 0, msgByte, 0, reserve.length);
		System.arraycopy(reserve, 0, msgByte, 4, reserve.length);
		System.arraycopy(reserve, 0, msgByte, 8, reserve.length);

		byte cmd[] = toLH(NetCmd.CMD_APP_ENCODE_SET_EV_REQ);
		System.arraycopy(cmd, 0, msgByte, 12, cmd.length);
		byte data_len[] = toLH(4);
		System.arraycopy(data_len, 0, msgByte, 16, data_len.length);

		byte attachData[] = new byte[4];
		System.arraycopy(attachData, 0, msgByte, 20, attachData.length);
		// EV is sent as a plain int; negative values go out in two's-complement little-endian
		// form.
		byte msg_data[] = toLH(ev);
		System.arraycopy(msg_data, 0, msgByte, 24, msg_data.length);
		Runnable setEV = new Runnable() {
			public void run() {
				try {

					byte ret_msg[] = new byte[msg_header_len];
					boolean is_send_recv = sendAndRecv(msgByte,ret_msg);
					int cmd = bytesToInt(ret_msg,12);
					if (cmd == NetCmd.CMD_APP_ENCODE_SET_EV_RESP)
					{
						Message message = new Message();
						message.what = MsgType.EV;
						message.obj = cmd;
						md360playerHandler.sendMessage(message);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		new Thread(setEV).start();
	}

	//设置auto值
	public static void setAuto(int autoValue,int value) {
		Log.i(TAG, "setAuto: "+autoValue+" "+value);
		// IsoType is updated at once for modes 1 and 2, before the camera confirms, so the stored
		// flag changes even if the request later fails.
		if (autoValue == 1 || autoValue == 2 ) {
			IsoType = value;
		}
		// 29-byte frame with a 5-byte payload: one mode byte at 24 and a little-endian int at 25,
		// unaligned.
		final byte msgByte[] = new byte[29];
		byte reserve[] = new byte[]{0, 0, 0, 0};
		System.arraycopy(reserve, 0, msgByte, 0, reserve.length);
		System.arraycopy(reserve, 0, msgByte, 4, reserve.length);
		System.arraycopy(reserve, 0, msgByte, 8, reserve.length);

		byte cmd[] = toLH(NetCmd.CMD_APPP_ENCODE_SET_AEWBMODE_REQ);
		System.arraycopy(cmd, 0, msgByte, 12, cmd.length);
		byte lenth[] = toLH(5);
		System.arraycopy(lenth, 0, msgByte, 16, lenth.length);

		byte attachData[] = new byte[4];
		System.arraycopy(attachData, 0, msgByte, 20, attachData.length);
		// Only modes 0 to 3 write the mode byte; any other autoValue leaves it zero, the same as
		// mode 0.
		if (autoValue == 0) {
			attachData = new byte[]{0};
			System.arraycopy(attachData, 0, msgByte, 24, attachData.length);
		} else if (autoValue == 1) {
			attachData = new byte[]{1};
			System.arraycopy(attachData, 0, msgByte, 24, attachData.length);
		} else if (autoValue == 2) {
			attachData = new byte[]{2};
			System.arraycopy(attachData, 0, msgByte, 24, attachData.length);
		} else if (autoValue == 3) {
			attachData = new byte[]{3};
			System.arraycopy(attachData, 0, msgByte, 24, attachData.length);
		}

		byte msg_data[] = toLH(value);
		System.arraycopy(msg_data, 0, msgByte, 25, msg_data.length);
		Runnable setAuto = new Runnable() {
			public void run() {
				try {

					byte ret_msg[] = new byte[msg_header_len];
					boolean is_send_recv = sendAndRecv(msgByte,ret_msg);
					int cmd = bytesToInt(ret_msg,12);
					if (cmd == NetCmd.CMD_APPP_ENCODE_SET_AEWBMODE_RESP)
					{
						Message message = new Message();
						message.what = MsgType.AUTO;
						message.obj = cmd;
						md360playerHandler.sendMessage(message);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		new Thread(setAuto).start();
	}

	//获取ISO值
	public static void getISO() {
		final byte msgByte[] = new byte[msg_header_len];
		byte reserve[] = new byte[]{0, 0, 0, 0};
		System.arraycopy(reserve, 0, msgByte, 0, reserve.length);
		System.arraycopy(reserve, 0, msgByte, 4, reserve.length);
		System.arraycopy(reserve, 0, msgByte, 8, reserve.length);

		byte cmd[] = toLH(NetCmd.CMD_APP_ENCODE_GET_IMAGE_GAIN_REQ);
		System.arraycopy(cmd, 0, msgByte, 12, cmd.length);
		byte lenth[] = toLH(0);
		System.arraycopy(lenth, 0, msgByte, 16, lenth.length);

		byte attachData[] = new byte[4];
		System.arraycopy(attachData, 0, msgByte, 20, attachData.length);

		Runnable getISO = new Runnable() {
			public void run() {
				try {
					// The reply is a header plus one int at 24, so the buffer is 28 bytes. Whether
					// anything is posted depends only on the reply command below, not on
					// sendAndRecv's result.
					byte ret_msg[] = new byte[msg_header_len + 4];
					boolean is_send_recv = sendAndRecv(msgByte,ret_msg);
					int cmd = bytesToInt(ret_msg,12);
					if (cmd == NetCmd.CMD_APP_ENCODE_GET_IMAGE_GAIN_RESP)
					{
						Message message = new Message();
						message.what = MsgType.GETISO;
						// ISO is stored in the shared field before the message carries it, so
						// readers see the value either way.
						ISO = bytesToInt(ret_msg,24);
						message.obj = ISO;
						md360playerHandler.sendMessage(message);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		};
		new Thread(getISO).start();
	}

	//获取快门值
	public static void getShutter() {
		final byte msgByte[] = new byte[msg_header_len];
		byte reserve[] = new byte[]{0, 0, 0, 0};
		System.arraycopy(reserve, 0, msgByte, 0, reserve.length);
		System.arraycopy(reserve, 0, msgByte, 4, reserve.length);
		System.arraycopy(reserve, 0, msgByte, 8, reserve.length);

		byte cmd[] = toLH(NetCmd.CMD_APP_ENCODE_GET_SHUTTER_REQ);
		System.arraycopy(cmd, 0, msgByte, 12, cmd.length);
		byte lenth[] = toLH(0);
		System.arraycopy(lenth, 0, msgByte, 16, lenth.length);

		byte attachData[] = new byte[4];
		System.arraycopy(attachData, 0, msgByte, 20, attachData.length);

		Runnable getShutter = new Runnable() {
			public void run() {
				try {
					byte ret_msg[] = new byte[msg_header_len + 4];
					boolean is_send_recv = sendAndRecv(msgByte,ret_msg);
					int cmd = bytesToInt(ret_msg,12);
					if (cmd == NetCmd.CMD_APP_ENCODE_GET_SHUTTER_RESP) {
						Message message = new Message();
						message.what = MsgType.GETSHUTTER;
						int shutter = bytesToInt(ret_msg,24);
						// A zero or negative raw value leaves Shutter unchanged, which avoids
						// dividing by zero; a raw 4000 converts back to 250.
						if(shutter > 0)
							Shutter = 1000000 / shutter;
						message.obj = Shutter;
						md360playerHandler.sendMessage(message);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		new Thread(getShutter).start();
	}

	//获取EV值
	public static void getEV() {
		final byte msgByte[] = new byte[msg_header_len];
		byte reserve[] = new byte[]{0, 0, 0, 0};
		System.arraycopy(reserve, 0, msgByte, 0, reserve.length);
		System.arraycopy(reserve, 0, msgByte, 4, reserve.length);
		System.arraycopy(reserve, 0, msgByte, 8, reserve.length);

		byte cmd[] = toLH(NetCmd.CMD_APP_ENCODE_GET_EV_REQ);
		System.arraycopy(cmd, 0, msgByte, 12, cmd.length);
		byte lenth[] = toLH(0);
		System.arraycopy(lenth, 0, msgByte, 16, lenth.length);

		byte attachData[] = new byte[4];
		System.arraycopy(attachData, 0, msgByte, 20, attachData.length);
		Runnable getEV = new Runnable() {
			public void run() {
				try {
					byte ret_msg[] = new byte[msg_header_len + 4];
					boolean is_send_recv = sendAndRecv(msgByte,ret_msg);
					int cmd = bytesToInt(ret_msg,12);
					if (cmd == NetCmd.CMD_APP_ENCODE_GET_EV_RESP) {
						Message message = new Message();
						message.what = MsgType.GETEV;
						EV = bytesToInt(ret_msg,24);
						message.obj = EV;
						md360playerHandler.sendMessage(message);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		new Thread(getEV).start();
	}

	//获取HDMI
	public static void getHDMI() {
		final byte msgByte[] = new byte[msg_header_len];
		byte reserve[] = new byte[]{0, 0, 0, 0};
		System.arraycopy(reserve, 0, msgByte, 0, reserve.length);
		System.arraycopy(reserve, 0, msgByte, 4, reserve.length);
		System.arraycopy(reserve, 0, msgByte, 8, reserve.length);

		byte cmd[] = toLH(NetCmd.CMD_GET_HDMI_OUT_RESOLUTION_REQ);
		System.arraycopy(cmd, 0, msgByte, 12, cmd.length);
		byte lenth[] = toLH(0);
		System.arraycopy(lenth, 0, msgByte, 16, lenth.length);

		byte attachData[] = new byte[4];
		System.arraycopy(attachData, 0, msgByte, 20, attachData.length);
		Runnable getHDMI = new Runnable() {
			public void run() {
				try {
					byte ret_msg[] = new byte[msg_header_len + 4];
					boolean is_send_recv = sendAndRecv(msgByte,ret_msg);
					int cmd = bytesToInt(ret_msg,12);
					// Message 222 goes out first with the raw reply command, whatever it is,
					// before the specific result. Several methods below follow the same
					// two-message pattern.
					Message message = new Message();
					message.what = 222;
					message.obj = cmd;
					md360playerHandler.sendMessage(message);
					if (cmd == NetCmd.CMD_GET_HDMI_OUT_RESOLUTION_RESP) {
						Message message3 = new Message();
						message3.what = MsgType.GETHDMI;
						// Only the first payload byte is read, and any nonzero value is stored as
						// 1.
						HDMI = ret_msg[24];
						if (HDMI != 0)
							HDMI = 1;
						message3.obj = HDMI;
						md360playerHandler.sendMessage(message3);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		new Thread(getHDMI).start();
	}

	//设置HDMI
	public static void setHDMI(int Hdmiinfo) {
		// 25-byte frame: the header plus one byte, 0 for input 0 and 1 for anything else.
		final byte msgByte[] = new byte[25];
		byte reserve[] = new byte[]{0, 0, 0, 0};
		System.arraycopy(reserve, 0, msgByte, 0, reserve.length);
		System.arraycopy(reserve, 0, msgByte, 4, reserve.length);
		System.arraycopy(reserve, 0, msgByte, 8, reserve.length);

		byte cmd[] = toLH(NetCmd.CMD_SET_HDMI_OUT_RESOLUTION_REQ);
		System.arraycopy(cmd, 0, msgByte, 12, cmd.length);
		byte lenth[] = toLH(1);
		System.arraycopy(lenth, 0, msgByte, 16, lenth.length);

		byte attachData[] = new byte[4];
		System.arraycopy(attachData, 0, msgByte, 20, attachData.length);
		if (Hdmiinfo == 0) {
			attachData = new byte[]{0};
			System.arraycopy(attachData, 0, msgByte, 24, attachData.length);
		} else {
			attachData = new byte[]{1};
			System.arraycopy(attachData, 0, msgByte, 24, attachData.length);
		}
		Runnable setHDMI = new Runnable() {
			public void run() {
				try {
					byte ret_msg[] = new byte[msg_header_len];
					boolean is_send_recv = sendAndRecv(msgByte,ret_msg);
					int cmd = bytesToInt(ret_msg,12);
					if (cmd == NetCmd.CMD_SET_HDMI_OUT_RESOLUTION_RESP) {
						Message message = new Message();
						message.what = MsgType.SETHDMI;
						message.obj = cmd;
						md360playerHandler.sendMessage(message);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		new Thread(setHDMI).start();
	}

	//镜像设置
	public static void setjingxiang(int jingxiangpama) {
		final byte msgByte[] = new byte[25];
		byte reserve[] = new byte[]{0, 0, 0, 0};
		System.arraycopy(reserve, 0, msgByte, 0, reserve.length);
		System.arraycopy(reserve, 0, msgByte, 4, reserve.length);
		System.arraycopy(reserve, 0, msgByte, 8, reserve.length);

		byte cmd[] = toLH(NetCmd.CMD_SET_VIDEO_MIRROR_REQ);
		System.arraycopy(cmd, 0, msgByte, 12, cmd.length);
		byte lenth[] = toLH(1);
		System.arraycopy(lenth, 0, msgByte, 16, lenth.length);

		byte attachData[] = new byte[4];
		System.arraycopy(attachData, 0, msgByte, 20, attachData.length);
		// Same on/off collapse as setHDMI: 0 stays 0, and any other value sends 1.
		if (jingxiangpama == 0) {
			attachData = new byte[]{0};
			System.arraycopy(attachData, 0, msgByte, 24, attachData.length);
		} else {
			attachData = new byte[]{1};
			System.arraycopy(attachData, 0, msgByte, 24, attachData.length);
		}
		Runnable setJingxiang = new Runnable() {
			public void run() {
				try {
					byte ret_msg[] = new byte[msg_header_len];
					boolean is_send_recv = sendAndRecv(msgByte,ret_msg);
					int cmd = bytesToInt(ret_msg,12);
					if (cmd == NetCmd.CMD_SET_VIDEO_MIRROR_RESP) {
						Message message = new Message();
						message.what = MsgType.SETJINGXIANG;
						message.obj = cmd;
						md360playerHandler.sendMessage(message);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		new Thread(setJingxiang).start();
	}

	//码率设置
	public static void setMalv(int fenbianlvvalue, int malvvalue) {
		// 30-byte frame with a 6-byte payload: a zero byte at 24, the resolution selector at 25
		// and the rate as a little-endian int at 26.
		final byte msgByte[] = new byte[30];
		byte reserve[] = new byte[]{0, 0, 0, 0};
		System.arraycopy(reserve, 0, msgByte, 0, reserve.length);
		System.arraycopy(reserve, 0, msgByte, 4, reserve.length);
		System.arraycopy(reserve, 0, msgByte, 8, reserve.length);

		byte cmd[] = toLH(NetCmd.CMD_APP_ENCODE_SET_RATE_REQ);
		System.arraycopy(cmd, 0, msgByte, 12, cmd.length);
		byte lenth[] = toLH(6);
		System.arraycopy(lenth, 0, msgByte, 16, lenth.length);

		byte attachData[] = new byte[4];
		System.arraycopy(attachData, 0, msgByte, 20, attachData.length);
		attachData = new byte[]{0};
		System.arraycopy(attachData, 0, msgByte, 24, attachData.length);
		// Only 0 or 1 are written; other values leave the selector byte zero.
		if (fenbianlvvalue == 0) {
			attachData = new byte[]{0};
			System.arraycopy(attachData, 0, msgByte, 25, attachData.length);
		} else if (fenbianlvvalue == 1) {
			attachData = new byte[]{1};
			System.arraycopy(attachData, 0, msgByte, 25, attachData.length);
		}
		lenth = toLH(malvvalue);
		System.arraycopy(lenth, 0, msgByte, 26, lenth.length);
		Runnable setmalv = new Runnable() {
			public void run() {
				try {
					byte ret_msg[] = new byte[msg_header_len];
					boolean is_send_recv = sendAndRecv(msgByte,ret_msg);
					int cmd = bytesToInt(ret_msg,12);
					Log.i(TAG, "setMalv: is_get_buff_ok "+is_send_recv);
					// Success is judged by a full reply, not by the reply command. Only then is
					// the local copy updated: selector 0 stores into malv_4K and anything else
					// into malv. arg1 tells the screen 1 for success and 0 for failure.
					if (is_send_recv) {
						Log.i(TAG, "setMalv 1 : is_get_buff_ok "+is_send_recv);
						if (fenbianlvvalue == 0) {
							malv_4K = malvvalue;
						} else
							malv = malvvalue;
						Message message = new Message();
						message.what = MsgType.SETMALV;
						message.arg1 = 1;
						md360playerHandler.sendMessage(message);
					} else {
						Log.i(TAG, "setMalv 0 : is_get_buff_ok "+is_send_recv);
						Message message = new Message();
						message.what = MsgType.SETMALV;
						message.arg1 = 0;
						md360playerHandler.sendMessage(message);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		new Thread(setmalv).start();
	}

	//获取码率
	public static void getmalv(int fenbianlv_t) {
		// The reply is 29 bytes, with the rate as an int at 25 after a byte at 24 that is not
		// read. Selector 1 stores the rate into malv, and other values store it into malv_4K.
		final int fenbianlv = fenbianlv_t;
		final byte msgByte[] = new byte[25];
		byte reserve[] = new byte[]{0, 0, 0, 0};
		System.arraycopy(reserve, 0, msgByte, 0, reserve.length);
		System.arraycopy(reserve, 0, msgByte, 4, reserve.length);
		System.arraycopy(reserve, 0, msgByte, 8, reserve.length);

		byte cmd[] = toLH(NetCmd.CMD_APP_ENCODE_GET_RATE_REQ);
		System.arraycopy(cmd, 0, msgByte, 12, cmd.length);
		byte lenth[] = toLH(1);
		System.arraycopy(lenth, 0, msgByte, 16, lenth.length);

		byte attachData[] = new byte[4];
		System.arraycopy(attachData, 0, msgByte, 20, attachData.length);
		if (fenbianlv == 0) {
			attachData = new byte[]{0};
			System.arraycopy(attachData, 0, msgByte, 24, attachData.length);
		} else {
			attachData = new byte[]{1};
			System.arraycopy(attachData, 0, msgByte, 24, attachData.length);
		}
		Runnable getMalv = new Runnable() {
			public void run() {
				try {
					byte ret_msg[] = new byte[msg_header_len + 5];
					boolean is_send_recv = sendAndRecv(msgByte,ret_msg);
					int cmd = bytesToInt(ret_msg,12);
					// Returns silently, posting nothing, on a short reply or an unexpected
					// command.
					if (!is_send_recv || cmd != NetCmd.CMD_APP_ENCODE_GET_RATE_RESP) return;
					int m = bytesToInt(ret_msg,25);
					if (fenbianlv == 1)
						malv = m;
					else
						malv_4K = m;
					Message message = new Message();
					message.what = MsgType.GETMALV;
					md360playerHandler.sendMessage(message);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		new Thread(getMalv).start();
	}

	//获取白平衡状态
	public static void getbaipingheng() {
		final byte msgByte[] = new byte[msg_header_len];
		byte reserve[] = new byte[]{0, 0, 0, 0};
		System.arraycopy(reserve, 0, msgByte, 0, reserve.length);
		System.arraycopy(reserve, 0, msgByte, 4, reserve.length);
		System.arraycopy(reserve, 0, msgByte, 8, reserve.length);

		byte cmd[] = toLH(NetCmd.CMD_APP_ENCODE_FPGA_GET_WB_REQ);
		System.arraycopy(cmd, 0, msgByte, 12, cmd.length);
		byte lenth[] = toLH(0);
		System.arraycopy(lenth, 0, msgByte, 16, lenth.length);

		byte attachData[] = new byte[4];
		System.arraycopy(attachData, 0, msgByte, 20, attachData.length);
		Runnable getbaiphenghengstaur = new Runnable() {
			public void run() {
				try {
					// Reply of 29 bytes: a status byte at 24 and a little-endian int at 25.
					byte ret_msg[] = new byte[msg_header_len + 5];
					boolean is_send_recv = sendAndRecv(msgByte,ret_msg);
					int cmd = bytesToInt(ret_msg,12);

					Message message2 = new Message();
					message2.what = 222;
					message2.obj = cmd;
					md360playerHandler.sendMessage(message2);
					if (cmd == NetCmd.CMD_APP_ENCODE_FPGA_GET_WB_RESP) {
						Message message = new Message();
						message.what = MsgType.GETBAIPINGHENG;
						baipinghengstatu = ret_msg[24];
						// The raw int is stored as received. getAll instead maps the raw value to
						// 3 through 7, so after this call baipingh holds the camera's raw form.
						baipingh = bytesToInt(ret_msg,25);
						message.obj = baipinghengstatu;
						md360playerHandler.sendMessage(message);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		new Thread(getbaiphenghengstaur).start();
	}

	//设置拍照
	public static void setShoot(int fenbianlv) {
		final byte msgByte[] = new byte[30];
		byte reserve[] = new byte[]{0, 0, 0, 0};
		System.arraycopy(reserve, 0, msgByte, 0, reserve.length);
		System.arraycopy(reserve, 0, msgByte, 4, reserve.length);
		System.arraycopy(reserve, 0, msgByte, 8, reserve.length);

		byte cmd[] = toLH(NetCmd.CMD_APP_ENCODE_SET_RATE_REQ);
		System.arraycopy(cmd, 0, msgByte, 12, cmd.length);
		byte lenth[] = toLH(6);
		System.arraycopy(lenth, 0, msgByte, 16, lenth.length);

		byte attachData[] = new byte[4];
		System.arraycopy(attachData, 0, msgByte, 20, attachData.length);
		if (fenbianlv == 0) {
			attachData = new byte[]{0};
			System.arraycopy(attachData, 0, msgByte, 24, attachData.length);
		} else {
			attachData = new byte[]{1};
			System.arraycopy(attachData, 0, msgByte, 24, attachData.length);
		}
		Runnable setShoot = new Runnable() {
			public void run() {
			}
		};
		new Thread(setShoot).start();
	}

	//设置拼接值
	public static void setPinjie(int pinjieinfo, int pinjiezhi) {
		// 26-byte frame with two payload bytes: pinjieinfo at 24 (0 or 1) and pinjiezhi at 25 (0
		// to 3). Values outside those sets leave their byte zero.
		final byte msgByte[] = new byte[26];
		byte reserve[] = new byte[]{0, 0, 0, 0};
		System.arraycopy(reserve, 0, msgByte, 0, reserve.length);
		System.arraycopy(reserve, 0, msgByte, 4, reserve.length);
		System.arraycopy(reserve, 0, msgByte, 8, reserve.length);

		byte cmd[] = toLH(NetCmd.CMD_SET_SPLICE_MODE_REQ);
		System.arraycopy(cmd, 0, msgByte, 12, cmd.length);
		byte lenth[] = toLH(2);
		System.arraycopy(lenth, 0, msgByte, 16, lenth.length);

		byte attachData[] = new byte[4];
		System.arraycopy(attachData, 0, msgByte, 20, attachData.length);
		if (pinjieinfo == 0) {
			attachData = new byte[]{0};
			System.arraycopy(attachData, 0, msgByte, 24, attachData.length);
		} else if (pinjieinfo == 1) {
			attachData = new byte[]{1};
			System.arraycopy(attachData, 0, msgByte, 24, attachData.length);
		}
		if (pinjiezhi == 0) {
			attachData = new byte[]{0};
			System.arraycopy(attachData, 0, msgByte, 25, attachData.length);
		} else if (pinjiezhi == 1) {
			attachData = new byte[]{1};
			System.arraycopy(attachData, 0, msgByte, 25, attachData.length);

		} else if (pinjiezhi == 2) {
			attachData = new byte[]{2};
			System.arraycopy(attachData, 0, msgByte, 25, attachData.length);
		} else if (pinjiezhi == 3) {
			attachData = new byte[]{3};
			System.arraycopy(attachData, 0, msgByte, 25, attachData.length);
		}
		Runnable setpinjie = new Runnable() {
			public void run() {
				try {

					byte ret_msg[] = new byte[msg_header_len];
					boolean is_send_recv = sendAndRecv(msgByte,ret_msg);
					int cmd = bytesToInt(ret_msg,12);
					if (cmd == NetCmd.CMD_SET_SPLICE_MODE_RESP) {
						Message message2 = new Message();
						message2.what = MsgType.SETPINGJIE;
						message2.obj = cmd;
						md360playerHandler.sendMessage(message2);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		new Thread(setpinjie).start();
	}

	//设置白平衡
	public static void setBaipingheng(int baipinghenginfo, int baipingzhi) {
		// 29-byte frame: a mode byte at 24 and a 4-byte value at 25.
		final byte msgByte[] = new byte[29];
		byte reserve[] = new byte[]{0, 0, 0, 0};
		System.arraycopy(reserve, 0, msgByte, 0, reserve.length);
		System.arraycopy(reserve, 0, msgByte, 4, reserve.length);
		System.arraycopy(reserve, 0, msgByte, 8, reserve.length);

		byte cmd[] = toLH(NetCmd.CMD_APP_ENCODE_FPGA_SET_WB_REQ);
		System.arraycopy(cmd, 0, msgByte, 12, cmd.length);
		byte lenth[] = toLH(5);
		System.arraycopy(lenth, 0, msgByte, 16, lenth.length);

		byte attachData[] = new byte[4];
		System.arraycopy(attachData, 0, msgByte, 20, attachData.length);
		if (baipinghenginfo == 0) {
			attachData = new byte[]{0};
			System.arraycopy(attachData, 0, msgByte, 24, attachData.length);
		} else if (baipinghenginfo == 1) {
			attachData = new byte[]{1};
			System.arraycopy(attachData, 0, msgByte, 24, attachData.length);
		}
		// Presets 3 to 6 are sent with the number repeated in both 16-bit halves, so 4 becomes
		// 0x40004, bytes {4, 0, 4, 0}; any other number is sent unchanged. getAll maps those four
		// patterns back to 3 through 6 and everything else to 7.
		if (baipingzhi == 3) {
			lenth = toLH(0x30003);
			System.arraycopy(lenth, 0, msgByte, 25, lenth.length);
		} else if (baipingzhi == 4) {
			lenth = toLH(0x40004);
			System.arraycopy(lenth, 0, msgByte, 25, lenth.length);

		} else if (baipingzhi == 5) {
			lenth = toLH(0x50005);
			System.arraycopy(lenth, 0, msgByte, 25, lenth.length);
		} else if (baipingzhi == 6) {
			lenth = toLH(0x60006);
			System.arraycopy(lenth, 0, msgByte, 25, lenth.length);
		} else
			lenth = toLH(baipingzhi);
		System.arraycopy(lenth, 0, msgByte, 25, lenth.length);
		Runnable setbaipinghenga = new Runnable() {
			public void run() {
				try {
					byte ret_msg[] = new byte[msg_header_len];
					boolean is_send_recv = sendAndRecv(msgByte,ret_msg);

					int cmd = bytesToInt(ret_msg,12);
					Message message2 = new Message();
					message2.what = 222;
					message2.obj = cmd;
					md360playerHandler.sendMessage(message2);

					if (cmd == NetCmd.CMD_APP_ENCODE_FPGA_SET_WB_RESP) {
						Message message = new Message();
						message.what = MsgType.SETBAIPINGHENG;
						message.obj = cmd;
						md360playerHandler.sendMessage(message);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		new Thread(setbaipinghenga).start();
	}

	//获取IOS快门  手动或自动
	public static void getAWEB() {
		final byte msgByte[] = new byte[msg_header_len];
		byte reserve[] = new byte[]{0, 0, 0, 0};
		System.arraycopy(reserve, 0, msgByte, 0, reserve.length);
		System.arraycopy(reserve, 0, msgByte, 4, reserve.length);
		System.arraycopy(reserve, 0, msgByte, 8, reserve.length);

		byte cmd[] = toLH(NetCmd.CMD_APPP_ENCODE_GET_AEWBMODE_REQ);
		System.arraycopy(cmd, 0, msgByte, 12, cmd.length);
		byte lenth[] = toLH(0);
		System.arraycopy(lenth, 0, msgByte, 16, lenth.length);

		byte attachData[] = new byte[4];
		System.arraycopy(attachData, 0, msgByte, 20, attachData.length);

		Runnable getAWEB = new Runnable() {
			public void run() {
				try {
					byte ret_msg[] = new byte[msg_header_len + 4];
					boolean is_send_recv = sendAndRecv(msgByte,ret_msg);
					int cmd = bytesToInt(ret_msg,12);

					Message message2 = new Message();
					message2.what = 222;
					message2.obj = cmd;

					md360playerHandler.sendMessage(message2);
					if (cmd == NetCmd.CMD_APPP_ENCODE_GET_AEWBMODE_RESP) {
						Message message = new Message();
						message.what = MsgType.GETAEWB;
						// Keeps bits 8 and 16 of the little-endian int at 24, the low bits of
						// bytes 25 and 26. IsoType is 1 only when both bits are set, so 0x00010100
						// gives 1 and 0x00000100 gives 0.
						int status = bytesToInt(ret_msg,24) & 0x00010100;
						if (status == 0x00010100)
							IsoType = 1;
						else
							IsoType = 0;
						message.arg1 = IsoType;
						md360playerHandler.sendMessage(message);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		new Thread(getAWEB).start();
	}

	//获取电池信息
	public static void getDianchi() {
		final byte msgByte[] = new byte[msg_header_len];
		byte reserve[] = new byte[]{0, 0, 0, 0};
		System.arraycopy(reserve, 0, msgByte, 0, reserve.length);
		System.arraycopy(reserve, 0, msgByte, 4, reserve.length);
		System.arraycopy(reserve, 0, msgByte, 8, reserve.length);

		byte cmd[] = toLH(NetCmd.CMD_GET_BATTERY_REMAIN_CAPACITYE_REQ);
		System.arraycopy(cmd, 0, msgByte, 12, cmd.length);
		byte lenth[] = toLH(0);
		System.arraycopy(lenth, 0, msgByte, 16, lenth.length);

		byte attachData[] = new byte[4];
		System.arraycopy(attachData, 0, msgByte, 20, attachData.length);
		Runnable getDianchi = new Runnable() {
			public void run() {
				try {
					// Reply of 36 bytes: three little-endian ints at 24, 28 and 32, read into
					// batteryCharge, batteryFlag and remainPercent.
					byte ret_msg[] = new byte[msg_header_len + 12];
					boolean is_send_recv = sendAndRecv(msgByte,ret_msg);
					int cmd = bytesToInt(ret_msg,12);
					// The fields change only on a full reply with the expected command. The
					// message carries no data, so the screen reads the statics.
					if (is_send_recv && cmd == NetCmd.CMD_GET_BATTERY_REMAIN_CAPACITYE_RESP) {
						batteryCharge = bytesToInt(ret_msg,24);
						batteryFlag = bytesToInt(ret_msg,28);
						remainPercent = bytesToInt(ret_msg,32);

						Message message = new Message();
						message.what = MsgType.GETDIANCHI;
						md360playerHandler.sendMessage(message);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		new Thread(getDianchi).start();
	}

	//获取存储空间
	public static void getSDcardInfo() {
		final byte msgByte[] = new byte[msg_header_len];
		byte reserve[] = new byte[]{0, 0, 0, 0};
		System.arraycopy(reserve, 0, msgByte, 0, reserve.length);
		System.arraycopy(reserve, 0, msgByte, 4, reserve.length);
		System.arraycopy(reserve, 0, msgByte, 8, reserve.length);

		byte cmd[] = toLH(NetCmd.CMD_GET_SD_SPACHE_INFO_REQ);
		System.arraycopy(cmd, 0, msgByte, 12, cmd.length);
		byte lenth[] = toLH(0);
		System.arraycopy(lenth, 0, msgByte, 16, lenth.length);

		byte attachData[] = new byte[4];
		System.arraycopy(attachData, 0, msgByte, 20, attachData.length);
		Runnable getSDcardinfo = new Runnable() {
			public void run() {
				try {
					// Reply of 49 bytes: the online byte at 24, then three 8-byte little-endian
					// sizes at 25, 33 and 41 for total, free and used space.
					byte ret_msg[] = new byte[msg_header_len + 25];
					boolean is_send_recv = sendAndRecv(msgByte,ret_msg);
					int cmd = bytesToInt(ret_msg,12);
					if (is_send_recv && cmd == NetCmd.CMD_GET_SD_SPACHE_INFO_RESP) {
						sdcardOnline = ret_msg[24];
						TotalSpace = MyApplication.bytesToLong(ret_msg, 25, true);
						FreeSpace = MyApplication.bytesToLong(ret_msg, 33, true);
						UsedSpace = MyApplication.bytesToLong(ret_msg, 41, true);
						Message message = new Message();
						message.what = MsgType.GETSDCARDINFO;
						md360playerHandler.sendMessage(message);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		new Thread(getSDcardinfo).start();
	}

	//模式改变
	public static void changePhotoMode() {
		// Skipped for device type 1, which is also the fallback getAll sets for an unrecognized
		// type string.
		if (dev_type == 1)
			return;
		final byte msgByte[] = new byte[36];
		byte reserve[] = new byte[]{0, 0, 0, 0};
		System.arraycopy(reserve, 0, msgByte, 0, reserve.length);
		System.arraycopy(reserve, 0, msgByte, 4, reserve.length);
		System.arraycopy(reserve, 0, msgByte, 8, reserve.length);

		byte cmd[] = toLH(NetCmd.CMD_APP_SET_PHOTO_MODE_REQ);
		System.arraycopy(cmd, 0, msgByte, 12, cmd.length);
		byte lenth[] = toLH(12);
		System.arraycopy(lenth, 0, msgByte, 16, lenth.length);

		byte attachData[] = new byte[4];
		System.arraycopy(attachData, 0, msgByte, 20, attachData.length);
		// 36-byte frame that sends the current jineiwai, shoot_mode and shoot_time statics as ints
		// at 24, 28 and 32, so callers set those fields before calling.
		byte msg_data[] = toLH(jineiwai);
		System.arraycopy(msg_data, 0, msgByte, 24, msg_data.length);
		msg_data = toLH(shoot_mode);
		System.arraycopy(msg_data, 0, msgByte, 28, msg_data.length);
		msg_data = toLH(shoot_time);
		System.arraycopy(msg_data, 0, msgByte, 32, msg_data.length);

		Runnable changePhotoMode = new Runnable() {
			public void run() {
				try {
					byte ret_msg[] = new byte[msg_header_len];
					boolean is_send_recv = sendAndRecv(msgByte,ret_msg);
					int cmd = bytesToInt(ret_msg,12);
					System.out.println(cmd);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		new Thread(changePhotoMode).start();
	}

	//切换设备到普通模式/理线模式
	public static void changeDevMode(int mode) {
		// Only 0 and 1 are sent; any other mode returns without a request.
		if (mode != 0 && mode != 1) {
			return;
		}
		final byte msgByte[] = new byte[25];
		byte reserve[] = new byte[]{0, 0, 0, 0};
		System.arraycopy(reserve, 0, msgByte, 0, reserve.length);
		System.arraycopy(reserve, 0, msgByte, 4, reserve.length);
		System.arraycopy(reserve, 0, msgByte, 8, reserve.length);

		byte cmd[] = toLH(NetCmd.CMD_SET_WORKMODE_REQ);
		System.arraycopy(cmd, 0, msgByte, 12, cmd.length);
		byte dataLen[] = toLH(1);
		System.arraycopy(dataLen, 0, msgByte, 16, dataLen.length);

		byte attachData[] = new byte[4];
		System.arraycopy(attachData, 0, msgByte, 20, attachData.length);
		byte msg_data[] = new byte[]{(byte) mode};
		System.arraycopy(msg_data, 0, msgByte, 24, msg_data.length);

		Runnable changeDevMod = new Runnable() {
			public void run() {
				try {
					byte ret_msg[] = new byte[msg_header_len];
					boolean is_send_recv = sendAndRecv(msgByte,ret_msg);
					int cmd = bytesToInt(ret_msg,12);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		new Thread(changeDevMod).start();
	}

	//start拍照
	public static void startPhoto() {
		final byte msgByte[] = new byte[msg_header_len];
		byte reserve[] = new byte[]{0, 0, 0, 0};
		System.arraycopy(reserve, 0, msgByte, 0, reserve.length);
		System.arraycopy(reserve, 0, msgByte, 4, reserve.length);
		System.arraycopy(reserve, 0, msgByte, 8, reserve.length);

		byte cmd[] = toLH(NetCmd.CMD_APP_ENCODE_PICTURE_START_REQ);
		System.arraycopy(cmd, 0, msgByte, 12, cmd.length);
		byte lenth[] = toLH(0);
		System.arraycopy(lenth, 0, msgByte, 16, lenth.length);

		byte attachData[] = new byte[4];
		System.arraycopy(attachData, 0, msgByte, 20, attachData.length);
		Runnable startPhoto = new Runnable() {
			public void run() {
				try {

					byte ret_msg[] = new byte[msg_header_len];
					boolean is_send_recv = sendAndRecv(msgByte,ret_msg);
					int cmd = bytesToInt(ret_msg,12);

					// The 222 message with the raw reply command is posted first; PHOTO follows
					// only when the camera answered with the start response.
					Message message5 = new Message();
					message5.what = 222;
					message5.obj = cmd;
					md360playerHandler.sendMessage(message5);
					if (cmd == NetCmd.CMD_APP_ENCODE_PICTURE_START_RESP) {
						Message message = new Message();
						message.what = MsgType.PHOTO;
						md360playerHandler.sendMessage(message);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		new Thread(startPhoto).start();
	}

	//停止拍照
	public static void stopPhoto() {
		final byte msgByte[] = new byte[msg_header_len];
		byte reserve[] = new byte[]{0, 0, 0, 0};
		System.arraycopy(reserve, 0, msgByte, 0, reserve.length);
		System.arraycopy(reserve, 0, msgByte, 4, reserve.length);
		System.arraycopy(reserve, 0, msgByte, 8, reserve.length);

		byte cmd[] = toLH(NetCmd.CMD_APP_ENCODE_PICTURE_STOP_REQ);
		System.arraycopy(cmd, 0, msgByte, 12, cmd.length);
		byte lenth[] = toLH(0);
		System.arraycopy(lenth, 0, msgByte, 16, lenth.length);

		byte attachData[] = new byte[4];
		System.arraycopy(attachData, 0, msgByte, 20, attachData.length);
		Runnable stopPhoto = new Runnable() {
			public void run() {
				try {
					// The reply is consumed but not reported, so the caller learns nothing about
					// the outcome.
					byte ret_msg[] = new byte[msg_header_len];
					boolean is_send_recv = sendAndRecv(msgByte,ret_msg);

					int cmd = bytesToInt(ret_msg,12);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		new Thread(stopPhoto).start();
	}

	//开始录像
	public static void videoStart() {
		final byte msgByte[] = new byte[msg_header_len];
		byte reserve[] = new byte[]{0, 0, 0, 0};
		System.arraycopy(reserve, 0, msgByte, 0, reserve.length);
		System.arraycopy(reserve, 0, msgByte, 4, reserve.length);
		System.arraycopy(reserve, 0, msgByte, 8, reserve.length);

		byte cmd[] = toLH(NetCmd.CMD_APP_ENCODE_VIDEO_RECORD_START_REQ);
		System.arraycopy(cmd, 0, msgByte, 12, cmd.length);
		byte lenth[] = toLH(0);
		System.arraycopy(lenth, 0, msgByte, 16, lenth.length);

		byte attachData[] = new byte[4];
		System.arraycopy(attachData, 0, msgByte, 20, attachData.length);
		Runnable videoStart = new Runnable() {
			public void run() {
				try {
					byte ret_msg[] = new byte[msg_header_len];
					boolean is_send_recv = sendAndRecv(msgByte,ret_msg);
					int cmd = bytesToInt(ret_msg,12);

					Message message5 = new Message();
					message5.what = 222;
					message5.obj = cmd;
					md360playerHandler.sendMessage(message5);

					// VIDEOSTART goes to the player only on the start response; the recording
					// flags are not changed here.
					if (cmd == NetCmd.CMD_APP_ENCODE_VIDEO_RECORD_START_RESP) {
						Message message = new Message();
						message.what = MsgType.VIDEOSTART;
						md360playerHandler.sendMessage(message);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		new Thread(videoStart).start();
	}

	//停止录像
	public static void videoEnd() {
		final byte msgByte[] = new byte[msg_header_len];
		byte reserve[] = new byte[]{0, 0, 0, 0};
		System.arraycopy(reserve, 0, msgByte, 0, reserve.length);
		System.arraycopy(reserve, 0, msgByte, 4, reserve.length);
		System.arraycopy(reserve, 0, msgByte, 8, reserve.length);

		byte cmd[] = toLH(NetCmd.CMD_APP_ENCODE_VIDEO_RECORD_STOP_REQ);
		System.arraycopy(cmd, 0, msgByte, 12, cmd.length);
		byte lenth[] = toLH(0);
		System.arraycopy(lenth, 0, msgByte, 16, lenth.length);

		byte attachData[] = new byte[4];
		System.arraycopy(attachData, 0, msgByte, 20, attachData.length);
		Runnable videoEnd = new Runnable() {
			public void run() {
				try {
					byte ret_msg[] = new byte[msg_header_len];
					boolean is_send_recv = sendAndRecv(msgByte,ret_msg);

					int cmd = bytesToInt(ret_msg,12);

					Message message5 = new Message();
					message5.what = 222;
					message5.obj = cmd;
					md360playerHandler.sendMessage(message5);

					// VIDEOEND follows the 222 message only when the stop response comes back.
					if (cmd == NetCmd.CMD_APP_ENCODE_VIDEO_RECORD_STOP_RESP) {
						Message message = new Message();
						message.what = MsgType.VIDEOEND;
						md360playerHandler.sendMessage(message);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		new Thread(videoEnd).start();
	}

	//设置蜂鸣器
	public static void setfengming(int fengminginfo) {
		final byte msgByte[] = new byte[25];
		byte reserve[] = new byte[]{0, 0, 0, 0};
		System.arraycopy(reserve, 0, msgByte, 0, reserve.length);
		System.arraycopy(reserve, 0, msgByte, 4, reserve.length);
		System.arraycopy(reserve, 0, msgByte, 8, reserve.length);

		byte cmd[] = toLH(NetCmd.CMD_SET_CAMER_BEEP_REQ);
		System.arraycopy(cmd, 0, msgByte, 12, cmd.length);
		byte lenth[] = toLH(1);
		System.arraycopy(lenth, 0, msgByte, 16, lenth.length);

		byte attachData[] = new byte[4];
		System.arraycopy(attachData, 0, msgByte, 20, attachData.length);
		if (fengminginfo == 0) {
			attachData = new byte[]{0};
			System.arraycopy(attachData, 0, msgByte, 24, attachData.length);
		} else {
			attachData = new byte[]{1};
			System.arraycopy(attachData, 0, msgByte, 24, attachData.length);
		}
		Runnable setfengming = new Runnable() {
			public void run() {
				try {
					byte ret_msg[] = new byte[msg_header_len];
					boolean is_send_recv = sendAndRecv(msgByte,ret_msg);
					int cmd = bytesToInt(ret_msg,12);
					Message message3 = new Message();
					message3.what = 222;
					message3.obj = cmd;
					md360playerHandler.sendMessage(message3);

					// SETFENGMINGQI is posted whatever the reply was, after the 222 message
					// carrying the raw command.
					Message message5 = new Message();
					message5.what = MsgType.SETFENGMINGQI;
					md360playerHandler.sendMessage(message5);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		new Thread(setfengming).start();
	}

	//全部数据 get_all
	public static void getAll() {
		final byte msgByte[] = new byte[msg_header_len];
		byte reserve[] = new byte[]{0, 0, 0, 0};
		System.arraycopy(reserve, 0, msgByte, 0, reserve.length);
		System.arraycopy(reserve, 0, msgByte, 4, reserve.length);
		System.arraycopy(reserve, 0, msgByte, 8, reserve.length);

		byte cmd[] = toLH(NetCmd.CMD_GET_ALL_CONFIG_REQ);
		System.arraycopy(cmd, 0, msgByte, 12, cmd.length);
		byte lenth[] = toLH(0);
		System.arraycopy(lenth, 0, msgByte, 16, lenth.length);

		byte attachData[] = new byte[4];
		System.arraycopy(attachData, 0, msgByte, 20, attachData.length);
		// Buffer for the whole get_all reply, 1804 bytes. A fresh zeroed array is made per call,
		// so any tail the camera omits reads as zeros.
		final byte alldata[] = new byte[msg_header_len + 1780];
		Runnable getall = new Runnable() {
			public void run() {
				try {
					int cmd;
					// sendAndRecv accepts this reply when it is 12 bytes short, and in that case
					// data17 below is parsed from zeros.
					boolean is_send_recv = sendAndRecv(msgByte,alldata);
					cmd = bytesToInt(alldata,12);
					if (is_send_recv && cmd == NetCmd.CMD_GET_ALL_CONFIG_RESP) {
						byte data1[] = new byte[msg_header_len];
						byte data2[] = new byte[29];
						byte data3[] = new byte[16];
						byte data4[] = new byte[109];
						byte data5[] = new byte[20];
						byte data6[] = new byte[1026];
						byte data7[] = new byte[1];
						byte data8[] = new byte[2];
						byte data9[] = new byte[257];
						byte data10[] = new byte[66];
						byte data11[] = new byte[20];
						byte data12[] = new byte[12];
						byte data13[] = new byte[73];
						byte data14[] = new byte[129];
						byte data15[] = new byte[4];
						byte data16[] = new byte[4];
						byte data17[] = new byte[12];

						// The reply is cut into 17 consecutive blocks, with offsets that follow
						// from the sizes in order. data2 starts at 24, data3 at 53, data4 at 69,
						// data5 at 178, data6 at 198, data9 at 1227, data10 at 1484, data11 at
						// 1550, data12 at 1570, data13 at 1582 and data17 at 1792, ending at 1804.
						int pos = 0;
						System.arraycopy(alldata, pos, data1, 0, data1.length);
						pos += data1.length;
						System.arraycopy(alldata, pos, data2, 0, data2.length);
						pos += data2.length;
						System.arraycopy(alldata, pos, data3, 0, data3.length);
						pos += data3.length;
						System.arraycopy(alldata, pos, data4, 0, data4.length);
						pos += data4.length;
						System.arraycopy(alldata, pos, data5, 0, data5.length);
						pos += data5.length;
						System.arraycopy(alldata, pos, data6, 0, data6.length);
						pos += data6.length;
						System.arraycopy(alldata, pos, data7, 0, data7.length);
						pos += data7.length;
						System.arraycopy(alldata, pos, data8, 0, data8.length);
						pos += data8.length;
						System.arraycopy(alldata, pos, data9, 0, data9.length);
						pos += data9.length;
						System.arraycopy(alldata, pos, data10, 0, data10.length);
						pos += data10.length;
						System.arraycopy(alldata, pos, data11, 0, data11.length);
						pos += data11.length;
						System.arraycopy(alldata, pos, data12, 0, data12.length);
						pos += data12.length;
						System.arraycopy(alldata, pos, data13, 0, data13.length);
						pos += data13.length;
						System.arraycopy(alldata, pos, data14, 0, data14.length);
						pos += data14.length;
						System.arraycopy(alldata, pos, data15, 0, data15.length);
						pos += data15.length;
						System.arraycopy(alldata, pos, data16, 0, data16.length);
						pos += data16.length;
						System.arraycopy(alldata, pos, data17, 0, data17.length);

						// Block two holds the status byte at 0, the raw value at 1 to 4, the
						// IsoType byte at 5, the ISO int at 6, the shutter int at 11 and the EV
						// int at 16.
						baipinghengstatu = data2[0];
						baipingvalue = bytesToInt(data2, 1);
						// A raw value of 0x50005 gives baipingh 5; any pattern other than the four
						// presets gives 7.
						if (baipingvalue == 0x30003)
							baipingh = 3;
						else if (baipingvalue == 0x40004)
							baipingh = 4;
						else if (baipingvalue == 0x50005)
							baipingh = 5;
						else if (baipingvalue == 0x60006)
							baipingh = 6;
						else
							baipingh = 7;
						Log.i(TAG, "baipinghengstatu: "+baipinghengstatu);
						Log.i(TAG, "baipingvalue: "+baipingvalue);
						Log.i(TAG, "baipingh: "+baipingh);
						IsoType  = data2[5];
						ISO  = bytesToInt(data2, 6);
						// Same reciprocal as getShutter: a raw 4000 becomes 250, and zero leaves
						// Shutter unchanged.
						int value  = bytesToInt(data2, 11);
						if (value > 0)
							Shutter  = 1000000 / value;
						EV  = bytesToInt(data2, 16);
						Log.i(TAG, "IsoType: "+IsoType);
						Log.i(TAG, "ISO: "+ISO);
						Log.i(TAG, "Shutter: "+Shutter);
						Log.i(TAG, "EV: "+EV);

						// Block three holds the mode at 0, the status at 4 and an 8-byte record
						// time at 8. The photo mode is the int at offset 4 of block seventeen.
						int cur_mode = bytesToInt(data3, 0);
						int cur_status = bytesToInt(data3, 4);
						long rec_time_t = bytesToIntlong(data3, 8);
						Log.i(TAG, "rec_time_t: "+rec_time_t);
						int cur_photo_mode = bytesToInt(data17, 4);
						// Status takes priority over mode. Status 2 selects SHOOTING and status 1
						// selects RECORDING, copying the camera's elapsed time. Otherwise mode 0
						// gives RECORD, and only then does photo mode 0 give PHOTO and any other
						// value give SHOOT; for example, status 0, mode 1 and photo mode 1 yield
						// SHOOT.
						if (cur_status == 2) {
							work_mode = WorkMode.SHOOTING;
							shooting = true;
							shoot_time = 5;
						} else if (cur_status == 1) {
							work_mode = WorkMode.RECORDING;
							recording = true;
							rec_time = rec_time_t;
						} else if (cur_mode == 0) {
							work_mode = WorkMode.RECORD;
						} else if (cur_photo_mode == 0) {
							work_mode = WorkMode.PHOTO;
						} else {
							work_mode = WorkMode.SHOOT;
							shoot_time = 5;
						}
						Log.i(TAG, "cur_mode: "+cur_mode);
						Log.i(TAG, "cur_status: "+cur_status);
						Log.i(TAG, "cur_photo_mode: "+cur_photo_mode);
						Log.i(TAG, "work_mode: "+work_mode);

						// Block four holds the name in its first 32 bytes, the hardware version
						// int at 32 and two software version ints at 36 and 40. The access point
						// name and password follow as 32-byte fields at 44 and 76.
						dev_name = get_c_string(data4,0,32);
						int dev_hard_ver_t = bytesToInt(data4, 32);
						int dev_soft_ver1 = bytesToInt(data4, 36);
						int dev_soft_ver2 = bytesToInt(data4, 40);
						dev_hard_ver = String.format("%x.%x.%x.%x", dev_hard_ver_t >> 24,
								(dev_hard_ver_t & 0x00ff0000) >> 16, (dev_hard_ver_t & 0x0000ff00) >> 8,
								dev_hard_ver_t & 0x000000ff);
						dev_soft_ver = String.format("%x.%x.%x.%x", ((dev_soft_ver1 & 0xff000000) >> 20) + ((dev_soft_ver1 & 0x00ff0000) >> 16),
								((dev_soft_ver1 & 0x0000ff00) >> 4) + ((dev_soft_ver1 & 0x000000ff) >> 0),
								((dev_soft_ver2 & 0xff000000) >> 20) + ((dev_soft_ver2 & 0x00ff0000) >> 16),
								((dev_soft_ver2 & 0x0000ff00) >> 4) + ((dev_soft_ver2 & 0x000000ff) >> 0));
						// The serial starts two bytes into block ten, after the shengyin and
						// jingxiang bytes read further down.
						dev_sn = get_c_string(data10, 2, 64);
						Log.i(TAG, "dev_name:" + dev_name);
						Log.i(TAG, "dev_hard_ver:"+dev_hard_ver);
						Log.i(TAG, "dev_soft_ver:"+dev_soft_ver);
						Log.i(TAG, "dev_sn:"+dev_sn);

						// trim removes characters up to U+0020, which strips the zero padding, so
						// a padded type name compares equal to its constant.
						String dev_type_str = new String(data11).trim();
						if (dev_type_str.equals(DEV_TYPE_01_NAME))
							dev_type = 1;
						else if (dev_type_str.equals(DEV_TYPE_02_NAME))
							dev_type = 2;
						else if (dev_type_str.equals(DEV_TYPE_03_NAME))
							dev_type = 3;
						else if (dev_type_str.equals(DEV_TYPE_04_NAME))
							dev_type = 4;
						else if(dev_type_str.equals(DEV_TYPE_05_NAME))
							dev_type = 5;
						else if (dev_type_str.equals(DEV_TYPE_06_NAME))
							dev_type = 6;
						else if (dev_type_str.equals(DEV_TYPE_07_NAME))
							dev_type = 7;
						else dev_type = 1;
						Log.i(TAG, "dev_type_str: "+dev_type_str);
						Log.i(TAG, "dev_type: "+dev_type);

						// malv_4K comes from offset 0 of block five and malv from offset 8.
						malv_4K = bytesToInt(data5, 0);
						malv = bytesToInt(data5, 8);
						Log.i(TAG, "malv_4K 4K: "+malv_4K);
						Log.i(TAG, "malv 1080P: "+malv);

						// These battery values are only logged here; the battery fields are
						// updated by getDianchi.
						int batteryCharge_t = bytesToInt(data12, 0);
						byte batteryFlag_t = data12[4];
						int remainPercent_t = bytesToInt(data12, 8);
						Log.i(TAG, "batteryCharge: "+batteryCharge_t);
						Log.i(TAG, "batteryFlag: "+batteryFlag_t);
						Log.i(TAG, "remainPercent: "+remainPercent_t);

						// Block six holds a flag byte, then the stream address as a
						// zero-terminated string of up to 1024 bytes.
						iszhibo = data6[0];
						zhibodizhi = get_c_string(data6, 1, 1024);
						Log.i(TAG, "iszhibo: "+iszhibo);
						Log.i(TAG, "zhibodizhi: "+zhibodizhi);

						// Block seventeen; on a reply 12 bytes short, all three values read as
						// zero.
						jineiwai = bytesToInt(data17, 0);
						shoot_mode = bytesToInt(data17, 4);
						shoot_time = bytesToInt(data17, 8);
						Log.i(TAG, "jineiwai: "+jineiwai);
						Log.i(TAG, "shoot_mode: "+shoot_mode);
						Log.i(TAG, "shoot_time: "+shoot_time);
						// Only intervals 5 and 8 are kept; anything else, including the zero from
						// a short reply, becomes 5.
						if (shoot_time != 5 && shoot_time != 8) {
							shoot_time = 5;
						}

						// Block nine holds the dhcp byte, then address, mask, gateway and DNS as
						// 64-byte zero-terminated strings at 1, 65, 129 and 193. cam_ip is
						// replaced by the camera's reported address.
						dhcp = data9[0];
						cam_ip = get_c_string(data9, 1, 64);
						cam_mask = get_c_string(data9, 65, 64);
						cam_gate = get_c_string(data9, 129, 64);
						cam_dns = get_c_string(data9, 193, 64);
						Log.i(TAG, "dhcp: "+dhcp);
						Log.i(TAG, "cam_ip: "+cam_ip);
						Log.i(TAG, "cam_mask: "+cam_mask);
						Log.i(TAG, "cam_gate: "+cam_gate);
						Log.i(TAG, "cam_dns: "+cam_dns);

						shengyin = data10[0];
						Log.i(TAG, "shengyin: "+shengyin);

						jingxiang = data10[1];
						Log.i(TAG, "jingxiang: "+jingxiang);

						// pinjie comes from the second byte of block eight; the first byte is not
						// read.
						pinjie = data8[1];
						Log.i(TAG, "pinjie: "+pinjie);

						ap_zhanghao = get_c_string(data4, 44, 32);
						ap_mima = get_c_string(data4, 76, 32);
						Log.i(TAG, "wifi zhanghao: "+ap_zhanghao);

						// budi is the first byte of block thirteen; blocks seven, fourteen,
						// fifteen and sixteen are not read.
						budi = data13[0];
						Log.i(TAG, "budi: "+budi);

						// GETALL carries no data; the screen reads the statics filled above.
						Message message = new Message();
						message.what = MsgType.GETALL;
						md360playerHandler.sendMessage(message);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		new Thread(getall).start();
	}

	//SDcard格式化
	public static void formatSDcard() {
		final byte msgByte[] = new byte[msg_header_len];
		byte reserve[] = new byte[]{0, 0, 0, 0};
		System.arraycopy(reserve, 0, msgByte, 0, reserve.length);
		System.arraycopy(reserve, 0, msgByte, 4, reserve.length);
		System.arraycopy(reserve, 0, msgByte, 8, reserve.length);

		// The command word is given as a literal rather than a NetCmd constant, and the reply is a
		// bare header.
		byte cmd[] = toLH(0x8116);
		System.arraycopy(cmd, 0, msgByte, 12, cmd.length);
		byte lenth[] = toLH(0);
		System.arraycopy(lenth, 0, msgByte, 16, lenth.length);

		byte attachData[] = new byte[4];
		System.arraycopy(attachData, 0, msgByte, 20, attachData.length);
		Runnable formatSDcard = new Runnable() {
			public void run() {
				try {
					byte ret_msg[] = new byte[msg_header_len];
					boolean is_send_recv = sendAndRecv(msgByte,ret_msg);
					int cmd = bytesToInt(ret_msg,12);
					//处理错误信息
					Message message3 = new Message();
					message3.what = 222;
					message3.obj = cmd;
					md360playerHandler.sendMessage(message3);
					System.out.printf("%x\n", cmd);
					// FORMATSDCARD is posted on any full reply, without checking the reply
					// command.
					if (is_send_recv) {
						Message message = new Message();
						message.what = MsgType.FORMATSDCARD;
						md360playerHandler.sendMessage(message);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		new Thread(formatSDcard).start();
	}

	//恢复出厂设置
	public static void setDefault() {
		final byte msgByte[] = new byte[msg_header_len];
		byte reserve[] = new byte[]{0, 0, 0, 0};
		System.arraycopy(reserve, 0, msgByte, 0, reserve.length);
		System.arraycopy(reserve, 0, msgByte, 4, reserve.length);
		System.arraycopy(reserve, 0, msgByte, 8, reserve.length);

		byte cmd[] = toLH(NetCmd.CMD_SET_PRODUCT_DEFAULT_PARA_REQ);
		System.arraycopy(cmd, 0, msgByte, 12, cmd.length);
		byte lenth[] = toLH(0);
		System.arraycopy(lenth, 0, msgByte, 16, lenth.length);

		byte attachData[] = new byte[4];
		System.arraycopy(attachData, 0, msgByte, 20, attachData.length);
		Runnable setDefault = new Runnable() {
			public void run() {
				try {

					byte ret_msg[] = new byte[msg_header_len];
					boolean is_send_recv = sendAndRecv(msgByte,ret_msg);
					int cmd = bytesToInt(ret_msg,12);
					Message message3 = new Message();
					message3.what = 222;
					message3.obj = cmd;
					md360playerHandler.sendMessage(message3);
					// SETDEFAULT follows the 222 message only when the matching response comes
					// back.
					if (cmd == NetCmd.CMD_SET_PRODUCT_DEFAULT_PARA_RESP) {
						Message message = new Message();
						message.what = MsgType.SETDEFAULT;
						md360playerHandler.sendMessage(message);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		new Thread(setDefault).start();
	}

	//设置无线账户密码
	public static void setwifi(String wifizhanghao, String wifimima) {
		// 88-byte frame: the account and password are each zero-padded into 32-byte fields at 24
		// and 56, encoded with the platform default charset. A value longer than 32 bytes makes
		// arraycopy throw on the calling thread.
		final byte msgByte[] = new byte[88];
		byte reserve[] = new byte[]{0, 0, 0, 0};
		System.arraycopy(reserve, 0, msgByte, 0, reserve.length);
		System.arraycopy(reserve, 0, msgByte, 4, reserve.length);
		System.arraycopy(reserve, 0, msgByte, 8, reserve.length);

		byte cmd[] = toLH(NetCmd.CMD_SET_WIFI_USER_PWD_REQ);
		System.arraycopy(cmd, 0, msgByte, 12, cmd.length);
		byte lenth[] = toLH(64);
		System.arraycopy(lenth, 0, msgByte, 16, lenth.length);

		byte attachData[] = new byte[4];
		System.arraycopy(attachData, 0, msgByte, 20, attachData.length);
		byte msg_data[] = new byte[32];
		System.arraycopy(wifizhanghao.getBytes(), 0, msg_data, 0, wifizhanghao.getBytes().length);
		System.arraycopy(msg_data, 0, msgByte, 24, msg_data.length);
		msg_data = new byte[32];
		System.arraycopy(wifimima.getBytes(), 0, msg_data, 0, wifimima.getBytes().length);
		System.arraycopy(msg_data, 0, msgByte, 56, msg_data.length);
		Runnable setwuxian = new Runnable() {
			public void run() {
				try {
					byte ret_msg[] = new byte[msg_header_len];
					boolean is_send_recv = sendAndRecv(msgByte,ret_msg);
					int cmd = bytesToInt(ret_msg,12);
					// SETWIFI goes to the network screen whatever the outcome.
					Message message = new Message();
					message.what = MsgType.SETWIFI;
					wangluoHandler.sendMessage(message);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		new Thread(setwuxian).start();
	}

	//设置补地
	public static void setbudi(int info) {
		final byte msgByte[] = new byte[25];
		byte reserve[] = new byte[]{0, 0, 0, 0};
		System.arraycopy(reserve, 0, msgByte, 0, reserve.length);
		System.arraycopy(reserve, 0, msgByte, 4, reserve.length);
		System.arraycopy(reserve, 0, msgByte, 8, reserve.length);

		byte cmd[] = toLH(NetCmd.CMD_SET_GROUND_PIC_REQ);
		System.arraycopy(cmd, 0, msgByte, 12, cmd.length);
		byte lenth[] = toLH(1);
		System.arraycopy(lenth, 0, msgByte, 16, lenth.length);

		byte attachData[] = new byte[4];
		System.arraycopy(attachData, 0, msgByte, 20, attachData.length);
		// 25-byte frame with one on/off byte. The posted text depends only on info, not on the
		// reply.
		if (info == 0) {
			attachData = new byte[]{0};
			System.arraycopy(attachData, 0, msgByte, 24, attachData.length);
		} else {
			attachData = new byte[]{1};
			System.arraycopy(attachData, 0, msgByte, 24, attachData.length);
		}
		Runnable setbudi = new Runnable() {
			public void run() {
				try {

					byte ret_msg[] = new byte[msg_header_len];
					boolean is_send_recv = sendAndRecv(msgByte,ret_msg);
					int cmd = bytesToInt(ret_msg,12);
					Message message3 = new Message();
					message3.what = 222;
					message3.obj = cmd;
					md360playerHandler.sendMessage(message3);

					Message message5 = new Message();
					message5.what = MsgType.SETBUDI;
					if (info == 0) {
						message5.obj = "关闭补地成功";
					} else
						message5.obj = "打开补地成功";
					md360playerHandler.sendMessage(message5);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		new Thread(setbudi).start();
	}

	//获取直播状态
	public static void getRTMP() {
		final byte msgByte[] = new byte[msg_header_len];
		byte reserve[] = new byte[]{0, 0, 0, 0};
		System.arraycopy(reserve, 0, msgByte, 0, reserve.length);
		System.arraycopy(reserve, 0, msgByte, 4, reserve.length);
		System.arraycopy(reserve, 0, msgByte, 8, reserve.length);

		byte cmd[] = toLH(NetCmd.CMD_GET_RTMP_URL_RESOLUTION_REQ);
		System.arraycopy(cmd, 0, msgByte, 12, cmd.length);
		byte lenth[] = toLH(0);
		System.arraycopy(lenth, 0, msgByte, 16, lenth.length);

		byte attachData[] = new byte[4];
		System.arraycopy(attachData, 0, msgByte, 20, attachData.length);
		Runnable getZhibo = new Runnable() {
			public void run() {
				try {
					// Reply of 1053 bytes: a byte at 24, the 1024-byte address at 25 and four
					// trailing bytes; only the address is read.
					byte ret_msg[] = new byte[msg_header_len + 1 + 1024 + 4];
					boolean is_send_recv = sendAndRecv(msgByte,ret_msg);
					int cmd = bytesToInt(ret_msg,12);
					if (cmd == NetCmd.CMD_GET_RTMP_URL_RESOLUTION_RESP) {
						byte zhibodizhi[] = new byte[1024];
						for (int i = 0; i < 1024; i++) {
							zhibodizhi[i] = ret_msg[i + 25];
						}
						// trim drops the zero padding at the end of the fixed field.
						MyApplication.zhibodizhi = new String(zhibodizhi).trim();

						Message message = new Message();
						message.what = MsgType.GETRTMP;
						md360playerHandler.sendMessage(message);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		new Thread(getZhibo).start();
	}

	//设置直播状态
	public static void setRTMP(int kaiguan, String dizhi, int fenbianlv) {
		final int openclose_t = kaiguan;
		final String dizhi_t = dizhi;
		final int fenbianlv_t = fenbianlv;

		// Set before the worker starts and cleared in the worker's finally, so the flag covers the
		// whole request even when it fails.
		MyApplication.is_starting_zhibo = true;
		// 1050-byte frame: the on/off byte at 24, the address zero-padded to 1024 bytes at 25, and
		// the resolution byte at 1049. The length word is 1026, the payload size.
		final byte msgByte[] = new byte[1050];
		byte reserve[] = new byte[]{0, 0, 0, 0};
		System.arraycopy(reserve, 0, msgByte, 0, reserve.length);
		System.arraycopy(reserve, 0, msgByte, 4, reserve.length);
		System.arraycopy(reserve, 0, msgByte, 8, reserve.length);

		byte cmd[] = toLH(NetCmd.CMD_SET_RTMP_URL_RESOLUTION_REQ);
		System.arraycopy(cmd, 0, msgByte, 12, cmd.length);
		byte lenth[] = toLH(1026);
		System.arraycopy(lenth, 0, msgByte, 16, lenth.length);

		byte attachData[] = new byte[4];
		System.arraycopy(attachData, 0, msgByte, 20, attachData.length);
		if (openclose_t == 0) {
			attachData = new byte[]{0};
			System.arraycopy(attachData, 0, msgByte, 24, attachData.length);
		} else {
			attachData = new byte[]{1};
			System.arraycopy(attachData, 0, msgByte, 24, attachData.length);
		}

		attachData = new byte[1024];
		// The address must fit in 1024 bytes in the platform default charset, or arraycopy throws
		// on the calling thread.
		System.arraycopy(dizhi_t.getBytes(), 0, attachData, 0, dizhi_t.getBytes().length);
		System.arraycopy(attachData, 0, msgByte, 24 + 1, attachData.length);

		if (fenbianlv_t == 0) {
			attachData = new byte[] {0};
		} else {
			attachData = new byte[] {1};
		}
		System.arraycopy(attachData, 0, msgByte, 24 + 1 + 1024, attachData.length);
		Runnable setZhibo = new Runnable() {
			public void run() {
				try {
					byte ret_msg[] = new byte[msg_header_len];
					boolean is_send_recv = sendAndRecv(msgByte,ret_msg);
					int cmd = bytesToInt(ret_msg,12);
					// Offset 20, zero in requests, carries a status in this reply. Success needs a
					// full reply, the set response and a status of 0.
					int status = bytesToInt(ret_msg,20);
					int getstatu = -1;
					if (is_send_recv && cmd == NetCmd.CMD_SET_RTMP_URL_RESOLUTION_RESP && status == 0) {
						getstatu = 0;
						// Only a confirmed switch-on records the address and resolution; a
						// confirmed switch-off just clears iszhibo.
						if (openclose_t == 1) {
							iszhibo = 1;
							zhibodizhi = dizhi_t;
							zhibofenbianlv = fenbianlv_t;
						} else {
							iszhibo = 0;
						}
					}
					Message message1 = new Message();
					message1.what = MsgType.SETRTMP;
					// arg1 is 0 on success and -1 otherwise.
					message1.arg1 = getstatu;
					md360playerHandler.sendMessage(message1);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					MyApplication.is_starting_zhibo = false;
				}
			}
		};
		new Thread(setZhibo).start();
	}

	//获取有线网络设置
	public static void getYouxian() {
		final byte msgByte[] = new byte[msg_header_len];
		byte reserve[] = new byte[]{0, 0, 0, 0};
		System.arraycopy(reserve, 0, msgByte, 0, reserve.length);
		System.arraycopy(reserve, 0, msgByte, 4, reserve.length);
		System.arraycopy(reserve, 0, msgByte, 8, reserve.length);

		byte cmd[] = toLH(NetCmd.CMD_GET_NETWOTK_MODE_INFO_REQ);
		System.arraycopy(cmd, 0, msgByte, 12, cmd.length);
		byte lenth[] = toLH(0);
		System.arraycopy(lenth, 0, msgByte, 16, lenth.length);

		byte attachData[] = new byte[4];
		System.arraycopy(attachData, 0, msgByte, 20, attachData.length);
		Runnable getIP = new Runnable() {
			public void run() {
				try {
					// Reply of 281 bytes: the dhcp byte at 24 and four 64-byte fields at 25, 89,
					// 153 and 217.
					byte ret_msg[] = new byte[msg_header_len + 257];
					boolean is_send_recv = sendAndRecv(msgByte, ret_msg);
					int cmd = bytesToInt(ret_msg, 12);
					if (is_send_recv && cmd == NetCmd.CMD_GET_NETWOTK_MODE_INFO_RESP) {
						dhcp = ret_msg[24];
						byte cam_ip_t[] = new byte[64];
						System.arraycopy(ret_msg, 25, cam_ip_t, 0, cam_ip_t.length);
						// trim removes the trailing zero padding; the last field uses
						// get_c_string, which stops at the first zero instead.
						cam_ip = new String(cam_ip_t).trim();
						cam_ip_t = new byte[64];
						System.arraycopy(ret_msg, 25 + 64, cam_ip_t, 0, cam_ip_t.length);
						cam_mask = new String(cam_ip_t).trim();
						cam_ip_t = new byte[64];
						System.arraycopy(ret_msg, 25 + 64 * 2, cam_ip_t, 0, cam_ip_t.length);
						cam_gate = new String(cam_ip_t).trim();
						cam_ip_t = new byte[64];
						System.arraycopy(ret_msg, 25 + 64 * 3, cam_ip_t, 0, cam_ip_t.length);
						cam_dns = get_c_string(ret_msg, 25+64*3, 64);
						Log.i(TAG, "dhcp: "+dhcp);
						Log.i(TAG, "cam_ip: "+cam_ip);
						Log.i(TAG, "cam_mask: "+cam_mask);
						Log.i(TAG, "cam_gate: "+cam_gate);
						Log.i(TAG, "cam_dns: "+cam_dns);
						Message message = new Message();
						message.what = MsgType.GETYOUXIAN;
						// The result goes to the wired-network screen's handler, not the player's.
						youxianHandler.sendMessage(message);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		new Thread(getIP).start();
	}

	//设置有线网络参数
	public static void setYouxian(int dhcp_t, String cam_ip_t, String cam_mask_t, String cam_gate_t, String cam_dns_t) {
		final int dhcp_local = dhcp_t;
		final String cam_ip_local = cam_ip_t;
		final String cam_mask_local = cam_mask_t;
		final String cam_gate_local = cam_gate_t;
		final String cam_dns_local = cam_dns_t;

		// 281-byte frame laid out like getYouxian's reply: the dhcp byte at 24 (1 for input 1,
		// else 0) and four 64-byte zero-padded strings at 25, 89, 153 and 217. A string over 64
		// bytes makes arraycopy throw on the calling thread.
		final byte msgByte[] = new byte[25+64*4];
		byte reserve[] = new byte[]{0, 0, 0, 0};
		System.arraycopy(reserve, 0, msgByte, 0, reserve.length);
		System.arraycopy(reserve, 0, msgByte, 4, reserve.length);
		System.arraycopy(reserve, 0, msgByte, 8, reserve.length);

		byte cmd[] = toLH(NetCmd.CMD_SET_NETWOTK_MODE_INFO_REQ);
		System.arraycopy(cmd, 0, msgByte, 12, cmd.length);
		byte lenth[] = toLH(257);
		System.arraycopy(lenth, 0, msgByte, 16, lenth.length);

		byte attachData[] = new byte[4];
		System.arraycopy(attachData, 0, msgByte, 20, attachData.length);
		if (dhcp_local == 1) {
			attachData = new byte[]{1};
			System.arraycopy(attachData, 0, msgByte, 24, attachData.length);
		} else {
			attachData = new byte[]{0};
			System.arraycopy(attachData, 0, msgByte, 24, attachData.length);
		}

		byte msg_data[] = new byte[64];
		byte msg_data_t[] = cam_ip_local.getBytes();
		System.arraycopy(msg_data_t, 0, msg_data, 0, msg_data_t.length);
		System.arraycopy(msg_data, 0, msgByte, 25, msg_data.length);
		msg_data = new byte[64];
		msg_data_t = cam_mask_local.getBytes();
		System.arraycopy(msg_data_t, 0, msg_data, 0, msg_data_t.length);
		System.arraycopy(msg_data, 0, msgByte, 25+64, msg_data.length);
		msg_data = new byte[64];
		msg_data_t = cam_gate_local.getBytes();
		System.arraycopy(msg_data_t, 0, msg_data, 0, msg_data_t.length);
		System.arraycopy(msg_data, 0, msgByte, 25+64*2, msg_data.length);
		msg_data = new byte[64];
		msg_data_t = cam_dns_local.getBytes();
		System.arraycopy(msg_data_t, 0, msg_data, 0, msg_data_t.length);
		System.arraycopy(msg_data, 0, msgByte, 25+64*3, msg_data.length);
		Log.d(TAG, "setYouxian: "+dhcp_t+cam_ip_t+cam_mask_t+cam_gate_t+cam_dns_t);
		Runnable setIP = new Runnable() {
			public void run() {
				try {
					byte ret_msg[] = new byte[msg_header_len];
					boolean is_send_recv = sendAndRecv(msgByte,ret_msg);
					int cmd = bytesToInt(ret_msg,12);
					Message message = new Message();
					// SETYOUXIANOK is posted whatever the reply.
					message.what = MsgType.SETYOUXIANOK;
					youxianHandler.sendMessage(message);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		new Thread(setIP).start();
	}

	//设置无线账户密码
	public static void setWuxian(String zhanghao,String mima) {
		// Same command and 64-byte payload as setwifi, with 32-byte fields at 24 and 56.
		final byte msgByte[] = new byte[24+64];
		byte reserve[] = new byte[]{0, 0, 0, 0};
		System.arraycopy(reserve, 0, msgByte, 0, reserve.length);
		System.arraycopy(reserve, 0, msgByte, 4, reserve.length);
		System.arraycopy(reserve, 0, msgByte, 8, reserve.length);

		byte cmd[] = toLH(NetCmd.CMD_SET_WIFI_USER_PWD_REQ);
		System.arraycopy(cmd, 0, msgByte, 12, cmd.length);
		byte lenth[] = toLH(64);
		System.arraycopy(lenth, 0, msgByte, 16, lenth.length);

		byte attachData[] = new byte[4];
		System.arraycopy(attachData, 0, msgByte, 20, attachData.length);

		// The strings are copied straight into the zeroed frame, so unused bytes of each 32-byte
		// field stay zero; the account and the password must each fit in 32 bytes.
		byte msg_data[] = zhanghao.getBytes();
		System.arraycopy(msg_data, 0, msgByte, 24, msg_data.length);

		msg_data = mima.getBytes();
		System.arraycopy(msg_data, 0, msgByte, 24+32, msg_data.length);

		Runnable setwx = new Runnable() {
			public void run() {
				try {
					byte ret_msg[] = new byte[msg_header_len];
					boolean is_send_recv = sendAndRecv(msgByte, ret_msg);
					// On success three screens are told, and then the session is closed.
					// disconnect blocks this worker until the heartbeat thread ends.
					if (is_send_recv) {
						Message message = new Message();
						message.what = MsgType.SETWUXIANOK;
						wuxianHandler.sendMessage(message);

						Message message1 = new Message();
						message1.what = MsgType.SETWUXIANOK;
						wangluoHandler.sendMessage(message1);

						Message message2 = new Message();
						message2.what = MsgType.SETWUXIANOK;
						setHandler.sendMessage(message2);
						disconnect();
					} else {
						Message message = new Message();
						message.what = MsgType.SETWUXIANFAILED;
						wuxianHandler.sendMessage(message);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		new Thread(setwx).start();
	}

	public static void getWuxian(String zhanghao, String mima) {

	}

	//设置补地图片
	//fentian: 1 1080P, 0 4K
	private static void SetGroudPic(String imagPath, int fentian) {
		System.out.println("Welcome to OpenCV " + Core.VERSION);
		Log.i(TAG, "upload image: "+imagPath);
		// Reads the image and unrolls it around its center into a 160-row strip, encodes the strip
		// as BMP and streams it to port 6466 on its own socket in 10240-byte chunks. fentian 1
		// gives a width of 1920 and 0 gives 3840; any other value stays at 1920. The result goes
		// to the player as SETBUDI text.
		Mat imgMat = Imgcodecs.imread(imagPath);
		int highPic = 160;
		int widthPic = 1920;
		if (fentian == 1)
			widthPic = 1920;
		else if (fentian == 0) {
			widthPic = 3840;
		}
		// Scaled to 321 by 321, so every radius from 0 to 159 around the center pixel (160, 160)
		// stays inside the image.
		Imgproc.resize(imgMat, imgMat, new Size(2 * highPic + 1, 2 * highPic + 1));
		//极坐标展开成条带图
		Mat resultMat = new Mat(highPic, widthPic, imgMat.type());
		for (int i = 0; i < highPic; i++) {
			for (int j = 0; j < widthPic; j++) {
				// Column j is an angle: for width 1920, j = 480 gives beta = pi/2.
				double beta = 2 * Math.PI * j / widthPic;

				// Row i is the radius. For i = 10 and j = 0 the source is (170, 160), and at beta
				// = pi/2 it is (160, 150). Mat.get takes row then column, so x acts as the row.
				int x = (int) (i * Math.cos(beta)) + highPic;
				int y = (int) (i * (-Math.sin(beta))) + highPic;
				resultMat.get(highPic - i - 1, j);
				// Output row highPic - i - 1 puts radius 0 on the bottom row and radius 159 on the
				// top row.
				resultMat.put(highPic - i - 1, j, imgMat.get(x, y));
			}
		}

		MatOfByte backFileMat = new MatOfByte();
		Imgcodecs.imencode(".bmp", resultMat, backFileMat);
		byte[] bytes = backFileMat.toArray();

		OutputStream outputStream = null;
		InputStream inputStream = null;
		Socket socket = null;

		try {
			// A connection separate from the command socket, so this upload does not take
			// sockt_lock.
			socket = new Socket(cam_ip, 6466);
			outputStream = socket.getOutputStream();
			inputStream = socket.getInputStream();
		} catch (IOException e) {
			e.printStackTrace();
			Message message = new Message();
			message.what = MsgType.SETBUDI;
			if (fentian == 0)
				message.obj = "设置4K补地失败";
			else
				message.obj = "设置1080P补地失败";
			md360playerHandler.sendMessage(message);
			return;
		}



		// Each packet is 24 + 6 + 16 + 10240 = 10286 bytes, and the length word at 16 holds that
		// full size, not the payload size. The command word at 12 is zero. After the header come
		// four zero bytes, fentian at 28, width and height as 16-bit values at 29 and 31, the
		// total image size at 33, the chunk index at 37, the last-chunk flag at 41, an int at 42
		// (10240 for full chunks, the remainder for the last), and the chunk data at 46, always
		// zero-padded to 10240 bytes.
		int len_perframe = 1024*10;
		// Number of full chunks. For a 25000-byte image it is 2, giving packets 0 and 1 of 10240
		// bytes and a final packet 2 carrying 4520.
		int totalpack = bytes.length/len_perframe;


		// One buffer is reused for all packets; only the index, flag, size and data fields change
		// between them.
		byte msg[] = new byte[24+6+16+len_perframe];

		byte reserve[] = new byte[]{0, 0, 0, 0};
		System.arraycopy(reserve, 0, msg, 0, reserve.length);
		System.arraycopy(reserve, 0, msg, 4, reserve.length);
		System.arraycopy(reserve, 0, msg, 8, reserve.length);
		System.arraycopy(reserve, 0, msg, 12, reserve.length);
		byte lenth[] = toLH(24+6+16+len_perframe);
		System.arraycopy(lenth, 0, msg, 16, lenth.length);
		byte attachData[] = new byte[4];
		System.arraycopy(attachData, 0, msg, 20, attachData.length);

		byte data[] = new byte[]{0,0,0,0};
		System.arraycopy(data, 0, msg, 24, data.length);

		data = new byte[]{(byte) fentian};
		System.arraycopy(data, 0, msg, 28, data.length);

		// Width and height go out as 16-bit values, 1920 or 3840 by 160.
		data = toLH2(resultMat.width());
		System.arraycopy(data, 0, msg, 29, data.length);

		data = toLH2(resultMat.height());
		System.arraycopy(data, 0, msg, 31, data.length);

		// Total encoded size, the same in every packet.
		data = toLH(bytes.length);
		System.arraycopy(data, 0, msg, 33, data.length);

		// With at least one full chunk, the loop sends totalpack + 1 packets, the last one
		// carrying the remainder. Otherwise the else branch sends the whole image as one final
		// packet.
		if (totalpack>0) {

			for (int i=0; i<totalpack+1; i++) {
				data = toLH(i);
				System.arraycopy(data, 0, msg, 24+13, data.length);

				// The final packet gets flag 1 and a size of bytes.length % 10240. When the image
				// is an exact multiple, such as 20480 bytes, that packet carries size 0 and only
				// padding.
				if (i==totalpack) {
					data = new byte[]{1};
					System.arraycopy(data, 0, msg, 24+13+4, data.length);

					data = toLH(bytes.length%len_perframe);
					System.arraycopy(data, 0, msg, 24+13+5, data.length);


					byte copy_data[] = new byte[len_perframe];
					// copy_data is freshly zeroed, so the unused tail of the final chunk is sent
					// as zeros.
					System.arraycopy(bytes, i*len_perframe, copy_data, 0, bytes.length%len_perframe);
					System.arraycopy(copy_data, 0, msg, 24+13+9, copy_data.length);
				} else {
					data = new byte[]{0};
					System.arraycopy(data, 0, msg, 24+13+4, data.length);

					data = toLH(len_perframe);
					System.arraycopy(data, 0, msg, 24+13+5, data.length);


					byte copy_data[] = new byte[len_perframe];
					System.arraycopy(bytes, i*len_perframe, copy_data, 0, len_perframe);
					System.arraycopy(copy_data, 0, msg, 24+13+9, copy_data.length);
				}
				// A failed write is logged and the loop continues with the next chunk; the success
				// text is posted only when the final packet's write succeeds.
				try {
					outputStream.write(msg);
					Log.i(TAG, "完成！"+i);
					if (i==totalpack) {
						Message message = new Message();
						message.what = MsgType.SETBUDI;
						if (fentian == 0)
							message.obj = "设置4K补地成功";
						else
							message.obj = "设置1080P补地成功";
						md360playerHandler.sendMessage(message);
					}
				} catch (Exception e) {
					e.printStackTrace();
					Log.i(TAG, "挂了！");
				}
			}

		} else {
			// A single packet: index 0, flag 1, and the full length as its size, since length %
			// 10240 equals the length here.
			data = toLH(0);
			System.arraycopy(data, 0, msg, 24+13, data.length);

			data = new byte[]{1};
			System.arraycopy(data, 0, msg, 24+13+4, data.length);

			data = toLH(bytes.length%len_perframe);
			System.arraycopy(data, 0, msg, 24+13+5, data.length);

			byte copy_data[] = new byte[len_perframe];
			System.arraycopy(bytes, 0, copy_data, 0, bytes.length);
			System.arraycopy(copy_data, 0, msg, 24+13+9, copy_data.length);

			try {
				outputStream.write(msg);
				Message message = new Message();
				message.what = MsgType.SETBUDI;
				if (fentian == 0)
					message.obj = "设置4K补地成功";
				else
					message.obj = "设置1080P补地成功";
				md360playerHandler.sendMessage(message);
				Log.i(TAG, "完成！");
			} catch (Exception e) {
				e.printStackTrace();
				Log.i(TAG, "挂了！");
			}

		}
		// Closed after the last packet; no reply is read from this connection.
		try {
			socket.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
	//设置补地两个图片
	public static void SetGroudPic(String imagPath) {

		// Runs both uploads on one worker thread, fentian 1 first and then 0, so they never
		// overlap and each posts its own SETBUDI message.
		final String imagPath_t = imagPath;

		Runnable setGroudPic = new Runnable() {
			public void run() {
				SetGroudPic(imagPath_t, 1);
				SetGroudPic(imagPath_t, 0);
			}
		};
		new Thread(setGroudPic).start();
	}

	//下载文件
	public static boolean downLoadFile(String FilePath_t, String FileName_t, int position_t) {

		// Returns true at once. The download runs on its own thread and reports through the SD
		// card screen's handler and the transfer listener.
		Log.i(TAG, "downLoadFile");
		final String FilePath = FilePath_t;
		final String FileName = FileName_t;
		final int position = position_t;
		Runnable downloadfile = new Runnable() {
			public void run() {

				// tryLock runs inside the worker, so if a download is already running this one is
				// dropped with a message instead of being queued.
				if(!downloading_lock.tryLock()) {
					Message message1 = new Message();
					message1.what = MsgType.NORMAL_MSG;
					message1.obj = "正在下载，请等待上一个资源下载完成";
					sdcardHandler.sendMessage(message1);
					Log.i(TAG, "downLoadFile: 正在下载");
					return;
				}

				// Reuses a logged-in FTP session; otherwise it connects to port 21 at the current
				// cam_ip and logs in with fixed credentials.
				if (client.isConnected() && client.isAuthenticated()) {

				} else {
					try {
						client.connect(MyApplication.cam_ip, 21);
						client.login("root", "FTP_PASSWORD");
					} catch (Exception e) {
						e.printStackTrace();
						// The lock is released here by hand because this early return sits outside
						// the try whose finally unlocks.
						downloading_lock.unlock();
						Message message1 = new Message();
						message1.what = MsgType.NORMAL_MSG;
						message1.obj = "ftp登录失败";
						sdcardHandler.sendMessage(message1);
						return;
					}
				}
				// The local name is the lowercased file name appended to FilePath as is, so
				// FilePath must end with a separator.
				File fNew = new File(FilePath + FileName.toLowerCase());
				Log.i(TAG, "path:" + FilePath + FileName);
				try {
					// Set before the transfer starts so the listener's started and completed
					// callbacks can find this entry by name; position must be a valid index into
					// mList.
					downloading_filename = mList.get(position).getName();
					// The remote folder is chosen by a case-sensitive match: names containing .JPG
					// come from /pic/, names containing .MP4 come from /video/, and any other name
					// downloads nothing.
					if (FileName.contains(".JPG"))
					{
						Log.i(TAG, "path:/pic/" + FileName);
						client.download("/pic/" + FileName, fNew, listen);
					}
					else if(FileName.contains(".MP4"))
						client.download("/video/" + FileName, fNew, listen);
				} catch (Exception e) {
					e.printStackTrace();
					Message message1 = new Message();
					message1.what = MsgType.NORMAL_MSG;
					message1.obj = "下载出错："+e.getMessage();
					sdcardHandler.sendMessage(message1);
					// Deletes the partial local file after a failed transfer.
					fNew.delete();
				} finally {
					downloading_lock.unlock();
				}
			}
		};
		new Thread(downloadfile).start();
		return true;
	}

	/**
	 * An inner class, so it can be created only through an instance, which onCreate does once. It
	 * marks the mList entry named downloading_filename.
	 */
	public class MyTransferListener implements FTPDataTransferListener{
		int lengtha = 0;
		long newbaifenbi,oldbaifenbi;

		public MyTransferListener() {
		}

		@Override
		public void started() {
			// Marks the first entry whose name matches as downloading (isdown 1) and asks the SD
			// card screen to redraw.
			for (int i = 0; i < mList.size(); i++) {
				String name = mList.get(i).getName();
				if (name.equals(downloading_filename)) {
					mList.get(i).setIsdown(1);
					sdcardHandler.sendEmptyMessage(MsgType.UPDATE_FTP_FILESHOW);
					break;
				}
			}
		}

		@Override
		public void transferred(int length) {

		}

		@Override
		public void completed() {
			for (int i = 0; i < mList.size(); i++) {
				String name = mList.get(i).getName();
				if (name.equals(downloading_filename)) {
					mList.get(i).setIsdown(2);
					// isdown 2 marks a completed download, which deleteImg later uses to remove
					// the local copy as well; the name is also recorded in bendifiles.
					bendifiles.add(mList.get(i).getName());
					sdcardHandler.sendEmptyMessage(MsgType.UPDATE_FTP_FILESHOW);
					break;
				}
			}
		}

		@Override
		public void aborted() {
		}

		@Override
		public void failed() {
		}
	}

	//删除文件
	public static void deleteImg() {
		// Walks mList; for each selected entry it removes any downloaded local copy, deletes the
		// remote file on a worker thread and drops the entry from the list. The adapter is
		// notified directly at the end, so call this on the main thread.
		if (mList == null)
			return;
		for (int i = 0; i < mList.size(); i++) {
			if (mList.get(i).isSelected()) {
				// path is captured here because the worker may run after the entry is removed
				// below.
				final String path = mList.get(i).getPath();
				if (mList.get(i).getIsdown() == 2) {
					File vDirPath = Environment.getExternalStorageDirectory();
					String paht = vDirPath.getAbsolutePath();
					// Same lowercased name used when downloading, under the Panoramic0x00 folder
					// of external storage.
					String imagePath = paht + "/Panoramic0x00/" + mList.get(i).getName().toLowerCase();
					Log.i(TAG, "bendi:" + imagePath);
					FileUtil.deleteFilePath(imagePath);
				}
				Runnable deletefile = new Runnable() {
					public void run() {
						// One delete at a time: the client is shared, and a second thread must find it
						// connected rather than connect it again.
						synchronized (client) {
							try {
								if (client.isConnected() && client.isAuthenticated()) {

								} else {
									try {
										client.connect(MyApplication.cam_ip, 21);
										client.login("root", "FTP_PASSWORD");
									} catch (Exception e) {
										e.printStackTrace();
										Message message1 = new Message();
										message1.what = MsgType.NORMAL_MSG;
										message1.obj = "ftp登录失败";
										sdcardHandler.sendMessage(message1);
										return;
									}
								}
								// Deletes by the entry's path on the camera; success or failure is
								// reported as a text message.
								client.deleteFile(path);
								Message message1 = new Message();
								message1.what = MsgType.NORMAL_MSG;
								message1.obj = "删除文件成功";
								sdcardHandler.sendMessage(message1);
							} catch (Exception e) {
								e.printStackTrace();
								Message message1 = new Message();
								message1.what = MsgType.NORMAL_MSG;
								message1.obj = "删除文件失败";
								sdcardHandler.sendMessage(message1);
							}
						}
					}
				};
				new Thread(deletefile).start();
				Log.i("i", "i:" + i);
				Log.i(TAG, "path:" + path);
				// After a removal the next entry shifts into index i, so i is stepped back to
				// visit it. With selected entries at 2 and 3, the second one is checked at index 2
				// again.
				mList.remove(i);
				i--;
			}
		}
		// Runs right after the removals, before the background deletes finish.
		SDcardActivity.adapter.notifyDataSetChanged();
	}

	public static String get_c_string(byte data[], int pos, int max_len) {
		int len = 0;
		// Counts bytes from pos until a zero, max_len or the array end, and decodes them with the
		// platform default charset. With "abc\0xyz" at pos 0 and max_len 32 it gives "abc".
		for (len=0;(len+pos<data.length) && (len<max_len) && (data[len+pos] != 0);len++);

		byte c_array[] = new byte[len];
		System.arraycopy(data, pos, c_array, 0, c_array.length);
		return new String(c_array);
	}

	//心跳包线程
	private static Thread heartBeatThread;
	/**
	 * Body of the heartbeat thread. It connects unless already connected, then polls the camera
	 * with the online request. The first good reply triggers getAll and a connected notice, and
	 * each good reply refreshes storage and battery before a pause of about four seconds. The loop
	 * ends on an exception, on five short replies in a row, or when isRunning is cleared; on
	 * leaving it, the thread closes the socket and posts failure messages.
	 */
	private static Runnable heartBeat = new Runnable() {
		public void run() {
			if (iscon || connectCam()) {
				boolean reconnect = false;
				try {
					byte ret_msg[] = new byte[msg_header_len];

					// Heart beat msg
					byte msgByte[] = new byte[msg_header_len];
					byte reserve[] = new byte[] { 0, 0, 0, 0 };
					System.arraycopy(reserve, 0, msgByte, 0, reserve.length);
					System.arraycopy(reserve, 0, msgByte, 4, reserve.length);
					System.arraycopy(reserve, 0, msgByte, 8, reserve.length);

					// The heartbeat frame is a bare header with the online request command, built
					// once and resent on each pass.
					byte cmd[] = toLH(NetCmd.CMD_GET_DEV_ONLINE_REQ);
					System.arraycopy(cmd, 0, msgByte, 12, cmd.length);
					byte data_len[] = toLH(0);
					System.arraycopy(data_len, 0, msgByte, 16, data_len.length);

					byte attachData[] = new byte[4];
					System.arraycopy(attachData, 0, msgByte, 20, attachData.length);

					boolean is_send_recv;
					int count = 0;

					isRunning = true;
					boolean is_get_buff_ok = false;
					// count tracks consecutive short replies; five in a row end the loop.
					while (isRunning && count < 5) {
						try {
							// Same exchange as sendAndRecv, done inline under the same lock, but
							// with a shorter wait of 10 polls of 100 ms.
							sockt_lock.lock();
							int last_data = inputStream.available();
							if (last_data > 0) {
								inputStream.skip(last_data);
								Log.i(TAG, "inputStream skip last_data " + last_data);
							}

							outputStream.write(msgByte);
							outputStream.flush();
							int len = ret_msg.length;
							int s_cmd = bytesToInt(msgByte, 12);
							int count2 = 0;
							int total_count = 0;
							while (total_count < len) {
								if (inputStream.available() <= 0) {
									count2++;
									if (count2 <= 10) {
										Thread.sleep(100);
										continue;
									} else {
										break;
									}
								}
								int ret = inputStream.read(ret_msg, total_count, len - total_count);
								if (ret == -1) {
									Log.i(TAG, "inputStream read " + ret);
									break;
								}
								total_count += ret;
							}
							if (total_count != len) {
								Log.i(TAG, "tcp not receive complete " + len + " " + inputStream.available() + " " + total_count + " " + count2 + " " + s_cmd);
								is_get_buff_ok = false;
							} else {
								is_get_buff_ok = true;
							}
							//未收完整则重发，最多 5 次
							if (!is_get_buff_ok) {
								count++;
								Thread.sleep(300);
								continue;
							}
						} catch (Exception e) {
							// An I/O failure marks the session down and falls through to the
							// failure branch below.
							e.printStackTrace();
							iscon = false;
							is_get_buff_ok = false;
						}
						finally {
							sockt_lock.unlock();
						}
						// Reached only after a full reply or an exception; a short reply takes the
						// continue above, whose finally still releases the lock.
						if (is_get_buff_ok) {
							count = 0;
							is_send_recv = true;
						} else {
							is_send_recv = false;
						}
						int cmd_ret = bytesToInt(ret_msg, 12);
						if (is_send_recv) {
							Thread.sleep(500);
							// These two calls start their own threads, which queue on sockt_lock
							// behind this one.
							getSDcardInfo();
							Thread.sleep(500);
							getDianchi();
							// Only the first good reply fetches the full configuration and posts
							// the connected notice. reconnect then stays true, which turns the
							// arg1 of later failure messages to 1.
							if (!reconnect) {
								getAll();
								Message message = new Message();
								message.what = MsgType.UPDATECONNECTSTATUS;
								connectHandler.sendMessage(message);
								reconnect = true;
							}
							// With the two half-second pauses, one pass takes about four seconds
							// plus the round trip.
							Thread.sleep(3000);
						} else {
							// Reached only after an exception; the failure is posted to both
							// screens and the loop ends.
							Log.i(TAG, "连接失败 "+is_send_recv+" "+cmd_ret);
							iscon = true;
							Message message = new Message();
							message.what = MsgType.CONNECTFAILED;
							message.arg1 = reconnect?1:0;
							connectHandler.sendMessage(message);

							Message message1 = new Message();
							message1.what = MsgType.CONNECTFAILED;
							message1.arg1 = reconnect?1:0;
							md360playerHandler.sendMessage(message1);
							break;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Cleanup runs however the loop ended, including after disconnect, so the
					// screens get failure messages even for a requested disconnect.
					try {
						isRunning = false;
						iscon = false;
						socket.close();
					} catch (Exception e) {
						e.printStackTrace();
					}

					// The player gets arg1 1 here, while the connect screen gets 1 only if a good
					// reply was seen.
					Message message1 = new Message();
					message1.what = MsgType.CONNECTFAILED;
					message1.arg1 = 1;
					md360playerHandler.sendMessage(message1);

					Message message = new Message();
					message.what = MsgType.CONNECTFAILED;
					message.arg1 = reconnect?1:0;
					connectHandler.sendMessage(message);

					Message message3 = new Message();
					message3.what = MsgType.UPDATECONNECTSTATUS;
					connectHandler.sendMessage(message3);
					Log.i(TAG, "心跳线程退出");
				}
			} else {
				// connectCam failed: only the connect screen is told, with arg1 0.
				Message message = new Message();
				message.what = MsgType.CONNECTFAILED;
				message.arg1 = 0;
				connectHandler.sendMessage(message);
			}
		}
	};
}
