/*
 * Collects app-wide static values: request codes for activity results, server and download URLs,
 * string keys, broadcast action names, and interval and paging numbers. Several fields are static
 * but not final, so any code can reassign them at runtime and every reader then sees the new
 * value.
 */
package com.management.module.utils;

/**
 * 常量
 *
 */
public class Constants {

    public static final boolean isPrint = true;
    public static final String EXTRA_KEY = "extra_key";
    public static final int SPLASH_TIME = 3000;

    /**
     * Read once when the class is initialized. The easysleep.server system property must therefore
     * be set before Constants is first used; later changes to the property have no effect.
     */
    public static final String Base_Ip = System.getProperty("easysleep.server", "http://203.0.113.10:8282/");

    public static final int VIDEO = 304;
    public static final int RECORD = 305;
    public static String MYPICFILE = "CacheImage";
    public static String PICNAME = "_photo";

    public static final int REFRESH = 113;
    public static final long VIDEO_COUNT = 40L;
    public static final int VIDEO_QUALITYT = 1;
    public static final int VIDEO_TIME = 61;

    /**
     * The request-style codes 99–102, 203, 300–307, 400, REQUEST_CODE2 (1) and REQUEST_CODE
     * (0x400, which is 1024) are all distinct, so one onActivityResult can tell them apart.
     */
    public static final int CODE_CUT_IMG = 99;// 缩小图像
    public static final int CODE_PHOTO = 100;// 图像库
    public static final int CODE_CAMRE = 101;// 打开摄影机拍照
    public static final int PHOTO_CROP = 102;// 裁切(拍照)

    public static final int REQUEST_CODE2 = 1;
    public static final int RESULT_CODE = 1;
    public static final int REQUEST_CODE = 0x400;

    public static final int SELECT_LOCATION = 203;
    public static final int SELECT_PHOTO = 300;
    public static final int SELECT_VIDEO = 301;
    public static final int SELECT_RECODE = 302;
    public static final int CAMERA = 303;
    public static final int EVENT_AREA = 307;
    public static final int EVENT_TYPE = 306;
    public static final String ADD_CONTACT = "";
    public static final int USERHEAD = 400;

    public static final int PRAISE = 123;


    public static String userId = "7654322496350124076";

    /**
     * URLHEAD, URLHEAD2 and APP_UPLOAD are built on Base_Ip, which already holds the scheme and
     * the closing slash.
     */
    public static String URLHEAD = Base_Ip + "LLGSIP/";
    public static String httphost = "httphost";
    /**
     * URLHEAD2 is Base_Ip itself and URLHEAD adds the LLGSIP/ path, so endpoint paths appended to
     * either must not begin with a slash.
     */
    public static String URLHEAD2 = Base_Ip;
    //应用更新的地址
    public static String APP_UPLOAD = Base_Ip + "LLGSIP/app/dsfaldsk.xml";
    /**
     * FILE_URL, like APP_FILE_UPLOAD and UPDATA_URL below, is a fixed literal that does not follow
     * Base_Ip, so overriding the system property does not move it.
     */
    public static String FILE_URL = "http://203.0.113.20:57/";

    /**
     * The suffixes include the leading dot, so they are appended directly to a file name.
     */
    public final static String USER_PHOTO_SUFFIX = ".jpg";
    public final static String USER_VIDEO_SUFFIX = ".mp4";

    public static final String IMG_FILE = "stellarService";
    public static final String MUL_FILE = "stellarService_mul";

    public static String APP_FILE_UPLOAD = "http://203.0.113.10:8282/new?type=1";
    public static String WORK_TYPE_FIRST = "isFirst";
    public static String WORK_TYPE_DEFULT = "isDefult";
    public static String ACTION_CLOSE = "ACTION_CLOSE";
    public static String ACTION_PRV = "ACTION_PRV";
    public static String ACTION_NEXT = "ACTION_NEXT";
    public static String ACTION_PAUSE = "ACTION_PAUSE";
    public static String ACTION_PLAY = "ACTION_PLAY";
    public static final String ADDRESS_USER_LIST = "ADDRESS_USER_LIST";
    public static final String UPDATA_URL = "http://appupdate.example/appver/version.xml";
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    public static final int LOC_INTERVAL = 20;
    public static final String LATLOCATION = "latLocation";
    public static final String LNGLOCATION = "lngLocation";
    public static final String ADDRESS = "address";

    //此轨迹最大采集点(分页参数)
    public static final int PAGE_SIZE2 = 5000;
    public static final int PAGE_SIZE = 15;
    public static final String TAG = "BaiduTraceSDK_V3";

    public static final int STAY_TIME = 60;//秒
    public static final int DEFAULT_PACK_INTERVAL = 60; // 默认打包周期
    public static final int ANALYSIS_QUERY_INTERVAL = 60; // 默认Service查询周期
    public static final int DEFAULT_GATHER_INTERVAL = 15; // 默认采集周期
    public static final int DEFAULT_RADIUS_THRESHOLD = 0; // 默认位置过滤半径阈值
    public static final String LAST_LOCATION = "last_location"; // 上报地址解析出来的地名


    /**
     * 分享书本的 url
     */

    public static final String SHAR_BOOKVIEW_URL = "http://h5.bookshare.example/share/bookview/kid/";
    //分享时 跳到浏览器的 的书籍参数
    public static final String BOOKNAME = "bookName";
    public static final String BOOKTYPE = "bookType";
}
