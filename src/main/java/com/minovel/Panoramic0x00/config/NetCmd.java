/*
 * Defines the integer command ids used on the network link, mostly as request/response pairs where
 * the request takes an even value and its response the next odd value. Every member is a static
 * final int, so each value is a compile-time constant inlined into any code that reads it. The ids
 * fall into bands 0x80xx, 0x81xx, 0x82xx, 0x83xx, 0x84xx, 0x96xx and 0x999x. No two constants
 * share a value, so a received id maps to at most one name.
 */
package com.minovel.Panoramic0x00.config;

/**
 * Holds no instance state; callers read ids as NetCmd.NAME and never need an instance.
 */
public class NetCmd {

    /**
     * The 0x999x ids are mostly single values rather than pairs. CAMER_OUT_REQ sits at the odd
     * value 0x9991, and only FPGA_TMP has a matching response, 0x9992 to 0x9993.
     */
    public static final int CMD_SET_CAMER_OUT_REQ = 0x9991;
    public static final int CMD_SET_FPGA_TMP_REQ = 0x9992;
    public static final int CMD_SET_FPGA_TMP_RESP = 0x9993;

    /**
     * This is the highest id in the table, though it is declared between 0x9993 and 0x9994 in
     * source order.
     */
    public static final int CMD_PRINT_INFO = 0x9999;

    public static final int CMD_SET_SPLICE_REQ = 0x9994;
    public static final int CMD_SET_HISI_RAW_PIC = 0x9995;
    public static final int CMD_SET_FPGA_LVDS_RESET = 0x9996;
    public static final int CMD_SET_FPGA_RESTART = 0x9997;
    public static final int CMD_TEST_REQ = 0x9998;

    /*** app to encode cmd id  ****/
    public static final int CMD_APP_ENCODE_PARA_SET_REQ = 0x8000;
    /**
     * In this block each response equals its request plus one, for example 0x8000 + 1 = 0x8001, so
     * subtracting one from a received response id gives the request it answers.
     */
    public static final int CMD_APP_ENCODE_PARA_SET_RESP = 0x8001;
    public static final int CMD_APP_ENCODE_PARA_GET_REQ = 0x8002;
    public static final int CMD_APP_ENCODE_PARA_GET_RESP = 0x8003;

    /**
     * Each adjustable setting takes four consecutive ids in the order SET_REQ, SET_RESP, GET_REQ,
     * GET_RESP. White balance spans 0x8004 to 0x8007, and the next setting starts four higher.
     */
    public static final int CMD_APP_ENCODE_FPGA_SET_WB_REQ = 0x8004;
    public static final int CMD_APP_ENCODE_FPGA_SET_WB_RESP = 0x8005;
    public static final int CMD_APP_ENCODE_FPGA_GET_WB_REQ = 0x8006;
    public static final int CMD_APP_ENCODE_FPGA_GET_WB_RESP = 0x8007;

    public static final int CMD_APP_ENCODE_FPGA_SET_SAT_REQ = 0x8008;
    public static final int CMD_APP_ENCODE_FPGA_SET_SAT_RESP = 0x8009;
    public static final int CMD_APP_ENCODE_FPGA_GET_SAT_REQ = 0x800A;
    public static final int CMD_APP_ENCODE_FPGA_GET_SAT_RESP = 0x800B;


    /**
     * Every id in the table is at least 0x8000, which is above Short.MAX_VALUE (0x7FFF). If one is
     * narrowed to a Java short, 0x800C (32780) becomes -32756, so compare narrowed values after
     * masking with 0xFFFF.
     */
    public static final int CMD_APP_ENCODE_FPGA_SET_CONTRAST_REQ = 0x800C;
    public static final int CMD_APP_ENCODE_FPGA_SET_CONTRAST_RESP = 0x800D;
    public static final int CMD_APP_ENCODE_FPGA_GET_CONTRAST_REQ = 0x800E;
    public static final int CMD_APP_ENCODE_FPGA_GET_CONTRAST_RESP = 0x800F;

    /**
     * Resolution and rate continue the four-id SET/GET layout, at 0x8010 to 0x8013 and 0x8014 to
     * 0x8017.
     */
    public static final int CMD_APP_ENCODE_SET_RESOLUTION_REQ = 0x8010;
    public static final int CMD_APP_ENCODE_SET_RESOLUTION_RESP = 0x8011;
    public static final int CMD_APP_ENCODE_GET_RESOLUTION_REQ = 0x8012;
    public static final int CMD_APP_ENCODE_GET_RESOLUTION_RESP = 0x8013;
    public static final int CMD_APP_ENCODE_SET_RATE_REQ = 0x8014;
    public static final int CMD_APP_ENCODE_SET_RATE_RESP = 0x8015;
    public static final int CMD_APP_ENCODE_GET_RATE_REQ = 0x8016;
    public static final int CMD_APP_ENCODE_GET_RATE_RESP = 0x8017;

    public static final int CMD_APP_ENCODE_SET_SHUTTER_REQ = 0x8018;
    public static final int CMD_APP_ENCODE_SET_SHUTTER_RESP = 0x8019;
    public static final int CMD_APP_ENCODE_GET_SHUTTER_REQ = 0x801A;
    public static final int CMD_APP_ENCODE_GET_SHUTTER_RESP = 0x801B;
    public static final int CMD_APP_ENCODE_SET_ISO_REQ = 0x801C;
    public static final int CMD_APP_ENCODE_SET_ISO_RESP = 0x801D;
    public static final int CMD_APP_ENCODE_GET_ISO_REQ = 0x801E;
    public static final int CMD_APP_ENCODE_GET_ISO_RESP = 0x801F;
    public static final int CMD_APP_ENCODE_SET_LUM_REQ = 0x8020;
    public static final int CMD_APP_ENCODE_SET_LUM_RESP = 0x8021;
    public static final int CMD_APP_ENCODE_GET_LUM_REQ = 0x8022;
    public static final int CMD_APP_ENCODE_GET_LUM_RESP = 0x8023;
    public static final int CMD_APP_ENCODE_SET_EXPOSURE_REQ = 0x8024;
    public static final int CMD_APP_ENCODE_SET_EXPOSURE_RESP = 0x8025;
    public static final int CMD_APP_ENCODE_GET_EXPOSURE_REQ = 0x8026;
    public static final int CMD_APP_ENCODE_GET_EXPOSURE_RESP = 0x8027;

    public static final int CMD_APP_ENCODE_SET_EV_REQ = 0x8028;
    public static final int CMD_APP_ENCODE_SET_EV_RESP = 0x8029;
    public static final int CMD_APP_ENCODE_GET_EV_REQ = 0x802A;
    public static final int CMD_APP_ENCODE_GET_EV_RESP = 0x802B;

    /**
     * These queries have no SET counterpart, so ids advance by two per query: PICTHUM at 0x802C,
     * PICTURE_NUM at 0x802E, and so on through BATTERY_ENERGY at 0x8036.
     */
    public static final int CMD_APP_ENCODE_GET_PICTHUM_REQ = 0x802C;
    public static final int CMD_APP_ENCODE_GET_PICTHUM_RESP = 0x802D;
    public static final int CMD_APP_ENCODE_GET_PICTURE_NUM_REQ = 0x802E;
    public static final int CMD_APP_ENCODE_GET_PICTURE_NUM_RESP = 0x802F;

    public static final int CMD_APP_ENCODE_GET_VIDEO_NUM_REQ = 0x8030;
    public static final int CMD_APP_ENCODE_GET_VIDEO_NUM_RESP = 0x8031;
    public static final int CMD_APP_ENCODE_GET_SD_CAPACITY_REQ = 0x8032;
    public static final int CMD_APP_ENCODE_GET_SD_CAPACITY_RESP = 0x8033;
    public static final int CMD_APP_ENCODE_GET_VERSION_REQ = 0x8034;
    public static final int CMD_APP_ENCODE_GET_VERSION_RESP = 0x8035;

    public static final int CMD_APP_ENCODE_GET_BATTERY_ENERGY_REQ = 0x8036;
    public static final int CMD_APP_ENCODE_GET_BATTERY_ENERGY_RESP = 0x8037;

    /**
     * IMAGE_GAIN (0x803C to 0x803F) is declared before SHARPER (0x8038 to 0x803B), so source order
     * does not follow numeric order. Both still use the four-id SET/GET layout.
     */
    public static final int CMD_APP_ENCODE_SET_IMAGE_GAIN_REQ = 0x803C;
    public static final int CMD_APP_ENCODE_SET_IMAGE_GAIN_RESP = 0x803D;

    public static final int CMD_APP_ENCODE_GET_IMAGE_GAIN_REQ = 0x803E;
    public static final int CMD_APP_ENCODE_GET_IMAGE_GAIN_RESP = 0x803F;

    public static final int CMD_APP_ENCODE_SET_SHARPER_REQ = 0x8038;
    public static final int CMD_APP_ENCODE_SET_SHARPER_RESP = 0x8039;

    public static final int CMD_APP_ENCODE_GET_SHARPER_REQ = 0x803A;
    public static final int CMD_APP_ENCODE_GET_SHARPER_RESP = 0x803B;

    /**
     * Continues the four-id SET/GET layout at 0x8040 to 0x8043. Refer to these ids by the APPP
     * spelling exactly as declared.
     */
    public static final int CMD_APPP_ENCODE_SET_AEWBMODE_REQ = 0x8040;
    public static final int CMD_APPP_ENCODE_SET_AEWBMODE_RESP = 0x8041;

    public static final int CMD_APPP_ENCODE_GET_AEWBMODE_REQ = 0x8042;
    public static final int CMD_APPP_ENCODE_GET_AEWBMODE_RESP = 0x8043;

    /**
     * Record and picture commands move to the 0x81xx band from 0x8100, each with an even request
     * and the odd response after it.
     */
    public static final int CMD_APP_ENCODE_VIDEO_RECORD_START_REQ = 0x8100;
    public static final int CMD_APP_ENCODE_VIDEO_RECORD_START_RESP = 0x8101;
    public static final int CMD_APP_ENCODE_VIDEO_RECORD_STOP_REQ = 0x8102;
    public static final int CMD_APP_ENCODE_VIDEO_RECORD_STOP_RESP = 0x8103;
    public static final int CMD_APP_ENCODE_PICTURE_START_REQ = 0x8104;
    public static final int CMD_APP_ENCODE_PICTURE_START_RESP = 0x8105;
    public static final int CMD_APP_ENCODE_PICTURE_STOP_REQ = 0x8106;
    public static final int CMD_APP_ENCODE_PICTURE_STOP_RESP = 0x8107;

    public static final int CMD_APP_ENCODE_GET_VIDEO_FILE_REQ = 0x8108;
    public static final int CMD_APP_ENCODE_GET_VIDEO_FILE_RESP = 0x8109;
    public static final int CMD_APP_ENCODE_GET_PICTURE_FILE_REQ = 0x810A;
    public static final int CMD_APP_ENCODE_GET_PICTURE_FILE_RESP = 0x810B;

    /**
     * DEL_VIDEO_FILE and DEL_FILE are separate pairs, 0x810C/0x810D and 0x810E/0x810F, and each
     * expects the response one above its own request.
     */
    public static final int CMD_APP_ENCODE_DEL_VIDEO_FILE_REQ = 0x810C;
    public static final int CMD_APP_ENCODE_DEL_VIDEO_FILE_RESP = 0x810D;
    public static final int CMD_APP_ENCODE_DEL_FILE_REQ = 0x810E;
    public static final int CMD_APP_ENCODE_DEL_FILE_RESP = 0x810F;

    public static final int CMD_APP_ENCODE_DEL_ALL_VIDEO_FILE_REQ = 0x8110;
    public static final int CMD_APP_ENCODE_DEL_ALL_VIDEO_FILE_RESP = 0x8111;
    public static final int CMD_APP_ENCODE_DEL_ALL_PIC_FILE_REQ = 0x8112;
    public static final int CMD_APP_ENCODE_DEL_ALL_PIC_FILE_RESP = 0x8113;
    public static final int CMD_APP_ENCODE_DEL_ALL_VIDEO_AND_PIC_FILE_REQ = 0x8114;
    public static final int CMD_APP_ENCODE_DEL_ALL_VIDEO_AND_PIC_FILE_RESP = 0x8115;
    /**
     * GET_PHOTO_MODE does not follow the plus-one rule: its response 0x8405 is three above the
     * request 0x8402. Match this reply by its own constant, not by request + 1.
     */
    public static final int CMD_APP_GET_PHOTO_MODE_REQ = 0x8402;
    public static final int CMD_APP_GET_PHOTO_MODE_RESP = 0x8405;
    /**
     * SET_PHOTO_MODE_REQ (0x8400) pairs with SET_PHOTO_MODE_RESP (0x8401), which is declared below
     * the KEYMODEOK ids.
     */
    public static final int CMD_APP_SET_PHOTO_MODE_REQ = 0x8400;
    /**
     * The four KEYMODEOK ids take consecutive values 0x8200 to 0x8203 and have no response
     * constants. Here the odd values are stop requests (start + 1), not replies.
     */
    public static final int CMD_KEYMODEOK_ENCODE_VIDEO_RECORD_START_REQ = 0x8200;
    public static final int CMD_KEYMODEOK_ENCODE_VIDEO_RECORD_STOP_REQ = 0x8201;
    public static final int CMD_KEYMODEOK_ENCODE_PICTURE_START_REQ = 0x8202;
    public static final int CMD_KEYMODEOK_ENCODE_PICTURE_STOP_REQ = 0x8203;
    public static final int CMD_APP_SET_PHOTO_MODE_RESP = 0x8401;

    /*** led check test */
    public static final int CMD_AUTO_TEST_LED_CHECK_REQ = 0x9600;
    /**
     * LED_CHECK and LED_TEST_MODE open the 0x96xx band at 0x9600 to 0x9603. The band continues
     * further down from 0x9604 to 0x960F.
     */
    public static final int CMD_AUTO_TEST_LED_CHECK_RESP = 0x9601;
    public static final int CMD_AUTO_TEST_LED_TEST_MODE_REQ = 0x9602;
    public static final int CMD_AUTO_TEST_LED_TEST_MODE_RESP = 0x9603;


    /**
     * GET_ALL_CONFIG (0x8122) is declared ahead of the 0x8118 to 0x8121 pairs that come before it
     * numerically.
     */
    public static final int CMD_GET_ALL_CONFIG_REQ = 0x8122;
    public static final int CMD_GET_ALL_CONFIG_RESP = 0x8123;
    /**
     * SD space, SD online status, work mode and FTP take consecutive even/odd pairs from 0x8118 to
     * 0x8121.
     */
    public static final int CMD_GET_SD_SPACHE_INFO_REQ = 0x8118;
    public static final int CMD_GET_SD_SPACHE_INFO_RESP = 0x8119;
    public static final int CMD_GET_SD_ONLINE_STATUS_REQ = 0x811A;
    public static final int CMD_GET_SD_ONLINE_STATUS_RESP = 0x811B;

    public static final int CMD_SET_WORKMODE_REQ = 0x811C;
    public static final int CMD_SET_WORKMODE_RESP = 0x811D;

    public static final int CMD_GET_WORKMODE_REQ = 0x811E;
    public static final int CMD_GET_WORKMODE_RESP = 0x811F;

    public static final int CMD_GET_FTP_REQ = 0x8120;
    public static final int CMD_GET_FTP_RESP = 0x8121;

    /**
     * PIC_QUALITY uses the four-id SET/GET layout at 0x8124 to 0x8127. FPGA_VERSION and
     * SOFT_VERSION are get-only pairs at 0x8128 and 0x812A.
     */
    public static final int CMD_SET_PIC_QUALITY_REQ = 0x8124;
    public static final int CMD_SET_PIC_QUALITY_RESP = 0x8125;
    public static final int CMD_GET_PIC_QUALITY_REQ = 0x8126;
    public static final int CMD_GET_PIC_QUALITY_RESP = 0x8127;
    public static final int CMD_GET_FPGA_VERSION_REQ = 0x8128;
    public static final int CMD_GET_FPGA_VERSION_RESP = 0x8129;
    public static final int CMD_GET_SOFT_VERSION_REQ = 0x812A;
    public static final int CMD_GET_SOFT_VERSION_RESP = 0x812B;

    /**
     * LATEST_FILE stays in the 0x81xx band, while the video variant below is placed in the 0x96xx
     * band at 0x9604/0x9605.
     */
    public static final int CMD_GET_LATEST_FILE_REQ = 0x812C;
    public static final int CMD_GET_LATEST_FILE_RESP = 0x812D;
    public static final int CMD_GET_LATEST_VIDEO_FILE_REQ = 0x9604;//get latest video file
    public static final int CMD_GET_LATEST_VIDEO_FILE_RESP = 0x9605;

    /**
     * DEV_ONLINE, DEV_TYPE, SPLICE_MODE and CAMER_TIME take successive pairs from 0x812E to
     * 0x8135.
     */
    public static final int CMD_GET_DEV_ONLINE_REQ = 0x812E;
    public static final int CMD_GET_DEV_ONLINE_RESP = 0x812F;
    public static final int CMD_GET_DEV_TYPE_REQ = 0x8130;
    public static final int CMD_GET_DEV_TYPE_RESP = 0x8131;

    public static final int CMD_SET_SPLICE_MODE_REQ = 0x8132;
    public static final int CMD_SET_SPLICE_MODE_RESP = 0x8133;

    public static final int CMD_SET_CAMER_TIME_REQ = 0x8134;
    public static final int CMD_SET_CAMER_TIME_RESP = 0x8135;

    /**
     * RTMP_URL_RESOLUTION and HDMI_OUT_RESOLUTION each use the four-id SET/GET layout, at 0x8138
     * to 0x813B and 0x813C to 0x813F.
     */
    public static final int CMD_SET_RTMP_URL_RESOLUTION_REQ = 0x8138;

    public static final int CMD_SET_RTMP_URL_RESOLUTION_RESP = 0x8139;

    public static final int CMD_GET_RTMP_URL_RESOLUTION_REQ = 0x813A;
    public static final int CMD_GET_RTMP_URL_RESOLUTION_RESP = 0x813B;

    public static final int CMD_SET_HDMI_OUT_RESOLUTION_REQ = 0x813C;
    public static final int CMD_SET_HDMI_OUT_RESOLUTION_RESP = 0x813D;

    public static final int CMD_GET_HDMI_OUT_RESOLUTION_REQ = 0x813E;
    public static final int CMD_GET_HDMI_OUT_RESOLUTION_RESP = 0x813F;

    public static final int CMD_SET_PRODUCT_DEFAULT_PARA_REQ = 0x8140;
    public static final int CMD_SET_PRODUCT_DEFAULT_PARA_RESP = 0x8141;

    public static final int CMD_SET_SYS_UPGRADE_REQ = 0x8142;
    public static final int CMD_SET_SYS_UPGRADE_RESP = 0x8143;


    public static final int CMD_SET_VIDEO_MIRROR_REQ = 0x8144;
    public static final int CMD_SET_VIDEO_MIRROR_RESP = 0x8145;

    public static final int CMD_SET_CAMER_BEEP_REQ = 0x8146;
    public static final int CMD_SET_CAMER_BEEP_RESP = 0x8147;

    public static final int CMD_SET_NETWOTK_MODE_INFO_REQ = 0x8148;
    public static final int CMD_SET_NETWOTK_MODE_INFO_RESP = 0x8149;

    /**
     * A _BAK constant takes the odd value right after its base id, the slot a response uses
     * elsewhere. Here the base is 0x814A and the _BAK is 0x814B.
     */
    public static final int CMD_SEND_SDCARD_PLUG_STATUS_MSG = 0x814A;
    public static final int CMD_SEND_SDCARD_PLUG_STATUS_MSG_BAK = 0x814B;

    public static final int CMD_GET_BATTERY_REMAIN_CAPACITYE_REQ = 0x814C;
    public static final int CMD_GET_BATTERY_REMAIN_CAPACITYE_RESP = 0x814D;

    /**
     * Same base/_BAK layout as the SD card message: 0x814E and 0x814F.
     */
    public static final int CMD_DEV_TCP_LINK_STATUS = 0x814E;
    public static final int CMD_DEV_TCP_LINK_STATUS_BAK = 0x814F;

    public static final int CMD_SET_PRODUCT_SERIAL_NUM_REQ = 0x8150;
    public static final int CMD_SET_PRODUCT_SERIAL_NUM_RESP = 0x8151;

    public static final int CMD_GET_PRODUCT_SERIAL_NUM_REQ = 0x8152;
    public static final int CMD_GET_PRODUCT_SERIAL_NUM_RESP = 0x8153;

    public static final int CMD_SET_GROUND_PIC_REQ = 0x8154;
    public static final int CMD_SET_GROUND_PIC_RESP = 0x8155;

    public static final int CMD_GET_NETWOTK_MODE_INFO_REQ = 0x8156;
    public static final int CMD_GET_NETWOTK_MODE_INFO_RESP = 0x8157;

    public static final int CMD_SET_DEVNAME_INFO_REQ = 0x8158;
    public static final int CMD_SET_DEVNAME_INFO_RESP = 0x8159;

    public static final int CMD_GET_DEVNAME_INFO_REQ = 0x815A;
    public static final int CMD_GET_DEVNAME_INFO_RESP = 0x815B;

    public static final int CMD_GET_FPGA_FILE_VERSION_INFO_REQ = 0x815C;
    public static final int CMD_GET_FPGA_FILE_VERSION_INFO_RESP = 0x815D;

    /**
     * Named RESP, yet it sits at the even value 0x815E, which requests use elsewhere. Its _BAK
     * takes 0x815F.
     */
    public static final int CMD_RTMP_RECONNECT_STATUS_RESP = 0x815E;
    public static final int CMD_RTMP_RECONNECT_STATUS_RESP_BAK = 0x815F;

    /**
     * WiFi client credentials use the four-id SET/GET layout at 0x8160 to 0x8163, and the app
     * version notify pair follows at 0x8164/0x8165.
     */
    public static final int CMD_SET_WIFI_CLIENT_SSID_PWD_STATUS_REQ = 0x8160;
    public static final int CMD_SET_WIFI_CLIENT_SSID_PWD_STATUS_RESP = 0x8161;

    public static final int CMD_GET_WIFI_CLIENT_SSID_PWD_STATUS_REQ = 0x8162;
    public static final int CMD_GET_WIFI_CLIENT_SSID_PWD_STATUS_RESP = 0x8163;


    public static final int CMD_NOTIFY_CAMER_APP_VERSION_TYPE_REQ = 0x8164;
    public static final int CMD_NOTIFY_CAMER_APP_VERSION_TYPE_RESP = 0x8165;

    /**
     * WIFI_USER_PWD at 0x8136/0x8137 is declared far from its numeric neighbours, CAMER_TIME
     * (0x8134) and RTMP_URL_RESOLUTION (0x8138).
     */
    public static final int CMD_SET_WIFI_USER_PWD_REQ = 0x8136;
    public static final int CMD_SET_WIFI_USER_PWD_RESP = 0x8137;

    /**
     * Returns to the 0x96xx band: the BATTERY_TMPRATURE, SYS_RESTART and SYS_TEST_BEEP pairs
     * occupy 0x960A to 0x960F.
     */
    public static final int CMD_GET_BATTERY_TMPRATURE_REQ = 0x960A;
    public static final int CMD_GET_BATTERY_TMPRATURE_RESP = 0x960B;

    public static final int CMD_SET_SYS_RESTART_REQ = 0x960C;
    public static final int CMD_SET_SYS_RESTART_RESP = 0x960D;

    public static final int CMD_SET_SYS_TEST_BEEP_REQ = 0x960E;
    public static final int CMD_SET_SYS_TEST_BEEP_RESP = 0x960F;

    /**
     * CAPTURE_INFO (0x9608) is declared before TESTGET_PRODUCT_BASE_INFO (0x9606), so 0x9606 to
     * 0x9609 appear here in reverse pair order.
     */
    public static final int CMD_AUTO_CAPTURE_INFO_REQ = 0x9608;
    public static final int CMD_AUTO_CAPTURE_INFO_RESP = 0x9609;
    public static final int CMD_AUTO_TESTGET_PRODUCT_BASE_INFO_REQ = 0x9606;
    public static final int CMD_AUTO_TESTGET_PRODUCT_BASE_INFO_RESP = 0x9607;
    /**
     * Maker info uses the 0x83xx band in the four-id layout. The GET pair at 0x8302/0x8303 is
     * declared before the SET pair at 0x8300/0x8301.
     */
    public static final int CMD_GET_PRODUCT_MAKER_INFO_REQ = 0x8302;
    public static final int CMD_GET_PRODUCT_MAKER_INFO_RESP = 0x8303;
    public static final int CMD_SET_PRODUCT_MAKER_INFO_REQ = 0x8300;
    public static final int CMD_SET_PRODUCT_MAKER_INFO_RESP = 0x8301;
}
