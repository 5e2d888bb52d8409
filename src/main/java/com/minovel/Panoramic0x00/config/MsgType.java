/*
 * Collects integer codes as named constants, grouped by name into settings requests, capture and
 * storage actions, device search and connection results, FTP file-list updates and further
 * settings codes. Every value is distinct, so one int identifies one constant, but numbers do not
 * follow declaration order, e.g. SETHDMI is 16 while GETMALV is 19.
 */
package com.minovel.Panoramic0x00.config;

public class MsgType {
    public static final int NORMAL_MSG=1;

	public static final int ISO=2;
	public static final int SHUTTER=3;
	public static final int EV=4;
	public static final int AUTO=5;

	public static final int GETISO=6;
	public static final int GETSHUTTER=7;
	public static final int GETEV=8;
	public static final int GETHDMI=9;

	public static final int GETMALV=19;
	public static final int GETBAIPINGHENG=20;
	public static final int GETAEWB=23;
	public static final int GETDIANCHI=24;
	public static final int SETHDMI=16;
	public static final int SETJINGXIANG=17;
	public static final int SETMALV=18;
	public static final int SETBAIPINGHENG=21;

	public static final int SETPINGJIE=22;

	public static final int GETSDCARDINFO=32;
	public static final int PHOTO=33;
	public static final int VIDEOSTART=34;
	public static final int VIDEOEND=35;
	public static final int SETFENGMINGQI=36;
	public static final int GETALL=37;
	public static final int FORMATSDCARD=38;
	public static final int SETDEFAULT=39;
	public static final int SETWIFI=40;
	public static final int SETBUDI=41;
	
	/**
	 * Search and connection results start at 256, above every command code declared here, so the
	 * two groups cannot collide.
	 */
	public static final int SEARCHRESULT=256;
	public static final int UPDATECONNECTSTATUS=257;
	public static final int CONNECTFAILED=258;
	public static final int SEARCHERROR=259;
    public static final int AP_CONNECT=260;

    /**
     * FTP file-display codes; UPDATE_FTP_FILESHOW is 4610, not the value after 513.
     */
    public static final int REFRESH_FTP_FILECOUNT = 512;
    public static final int INIT_FTP_FILESHOW=513;
    public static final int UPDATE_FTP_FILESHOW=4610;

	public static final int GETYOUXIAN=50;
	public static final int SETYOUXIANOK=51;
	public static final int SETYOUXIANFAILED=52;
	public static final int SETWUXIANOK=53;
	public static final int SETWUXIANFAILED=54;
	public static final int REFRESH_DEV_TYPE=55;

	public static final int GETRTMP=48;
	public static final int SETRTMP=49;
}
