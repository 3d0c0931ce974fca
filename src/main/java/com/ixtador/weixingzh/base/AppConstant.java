/*
 * Shared constants: WeChat official-account API endpoints, remote config keys, goods status codes,
 * and key strings for stored or passed values.
 */
package com.ixtador.weixingzh.base;

public class AppConstant {
    public static final String DEFAULT_SHARED_NAME = "WeiXinGZHXmlData";


    public static final String BMOB_APP_ID = "YOUR_BMOB_APP_ID";
    public static final String WP_APP_ID = "YOUR_WP_APP_ID";
    public static final String UMENG_APP_ID = "YOUR_UMENG_APP_ID";

    public static final String CONFIG_VIP = "configVIP";                    //高级功能VIP获取
    public static final String CONFIG_ADV_OPEN = "configAdvOpen";          //是否开启广告
    public static final String CONFIG_DOWNLOAD_POINT = "configDownloadPoint";   //下载类积分配置

    /**
     * Each endpoint ends in a question mark, so query parameters can be appended directly. The
     * token URL already carries grant_type, so any further parameter on it starts with an
     * ampersand.
     */
    public static final String JSON_URL_GROUP_GET_LIST = "https://api.weixin.qq.com/cgi-bin/groups/get?";
    public static final String JSON_URL_USER_GET_LIST = "https://api.weixin.qq.com/cgi-bin/user/get?";
    public static final String JSON_URL_USER_INFO = "https://api.weixin.qq.com/cgi-bin/user/info?";
    public static final String JSON_URL_USER_TOKEN = "https://api.weixin.qq.com/cgi-bin/token?grant_type=client_credential";


    /**
     * Goods status codes are three distinct small ints: 0 failed, 1 success, 2 unknown.
     */
    public static final int STATUS_GOODS_FAILED = 0;
    public static final int STATUS_GOODS_SUCCESS = 1;
    public static final int STATUS_GOODS_UNKOWN = 2;

    public static final String KEY_USER_INFO = "key_user_info";
    public static final String KEY_GOODS_INFO = "key_goods_info";
    public static final String KEY_GROUP_ID = "key_group_id";


    public static final String SHARE_CHANEEL_ID = "share_channel_id";
    public static final String SHARE_DOWNLOAD_POINT = "share_download_point";
    public static final String SHARE_IS_ADV_OPEN = "share_is_adv_open";

    public static final String SHARE_IS_SAVE_ACCOUNT = "share_is_save_account";
    public static final String SHARE_VISITOR_ACCOUNT = "share_visitor_account";     //是否是游客账号
}
