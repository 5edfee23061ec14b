/*
 * Shared constants live here: request and parameter keys, integer type codes, date patterns, promo
 * type names and H5 page addresses. The class also holds mutable static fields that act as global
 * runtime state: CommonRequest writes activityStatuses and sysInfoItems, and ControlAuditUitl
 * writes auditOrclose. COMPRESS_DIR_PATH and FILE_PROVIDER are computed when the class loads, by
 * calling AppManager.getsApplication(), so that application must be available before any field
 * here is first used.
 */
package com.pridatra.app.tools;

import android.os.Environment;

import com.pridatra.app.entity.ActivityStatus;
import com.pridatra.app.entity.HornMsg;
import com.pridatra.app.entity.SysInfoItem;

import java.io.File;
import java.util.List;

/**
 * 常量
 */

public class Constant {


    public static final String AVATAR = "avatar";
    public static final String SYMBOL = "btcusdt";
    public static final String PERIOD_MIN_1 = "1min";
    public static final String PERIOD_MIN_60 = "60min";
    public static final String DIRECTION_BUY = "buy";
    public static final String DIRECTION_SELL = "sell";
    public static final int RISE = 1;
    public static final int FALL = 0;
    public static final String COINTYPE_USDT = "USDT";
    public static final int CHAIN_TYPE = 1;

    /**
     * 测试环境包名变更为 调试所有打印
     */
    public static boolean isDebug = false;

    public static final String URL = "url";
    public static final String URL_PREFIX_HTTP = "http://";
    public static final String URL_PREFIX_HTTPS = "https://";
    public static final String URL_PREFIX_RTMP = "rtmp://";
    public static final String URL_SUFFIX_FLV = ".flv";
    public static final String URL_SUFFIX_MP4 = ".mp4";
    public static final String URL_CONTENT_M3U8 = "m3u8";
    public static final String URL_TX_SECRET = "txSecret";
    public static final String URL_BIZID = "bizid";

    public static final String MSG_CODE = "msg_code";
    public static final String REQUEST_CODE = "request_code";
    // 直播间状态
    public static final int TYPE_LIVE_ROOM_STATUS_WAIT = 0;
    public static final int TYPE_LIVE_ROOM_STATUS_PLAY = 1;
    public static final int TYPE_LIVE_ROOM_STATUS_OVER = 2;

    public static final int TYPE_CHANGE_PWD = 3;

    public static final int TYPE_FORGET_PWD = 2;

    /**
     * Type codes belong to separate groups and reuse the same numbers: TYPE_REGISTER and
     * TYPE_LOGIN_PASSWORD are both 1, and TYPE_FORGET_PWD and TYPE_LOGIN_MSGCODE are both 2.
     * Compare a code only with constants from its own group.
     */
    public static final int TYPE_REGISTER = 1;
    public static final int TYPE_LOGIN_PASSWORD = 1;
    public static final int TYPE_LOGIN_MSGCODE = 2;
    public static final int TYPE_BANNER_LAUNCH = 1;
    public static final int TYPE_BANNER_UNLOGIN = 2;
    public static final int TYPE_BANNER_MORE = 3;
    public static final int TYPE_BANNER_LIVE_ROOM = 4;

    /**
     * CommonRequest's bet-order queries use this as the page size.
     */
    public static final int PAGE_SIZE = 40;

    public static final int STATUS_GOING = 1;
    public static final int STATUS_SUCCESS = 2;
    public static final int STATUS_FAILED = 3;

    public static final String PARAMS_DATA = "data";
    public static final String PARAMS_NONCE = "nonce";
    public static final String PARAMS_TIME = "time";
    public static final String PARAMS_SIGN = "sign";
    public static final String PARAMS_ID = "id";
    public static final String PARAMS_TYPE = "type";
    public static final String PARAMS_SUB_TYPE = "subtype";

    public static final String LIVEROOM = "liveRoom";
    public static final String TABINDEX = "tabIndex";

    public static final String PASSLOGIN = "PASSLOGIN";
    public static final String SMSLOGIN = "SMSLOGIN";
    public static final String TYPE = "type";
    // 获取验证码时的参数
    public static final String MOBILE_AREA = "86";
    public static final String MOBILEAREA = "mobileArea";
    public static final String SMSCODE = "smsCode";
    public static final String MOBILE = "mobile";
    public static final String PERIOD = "period";
    public static final String NICKNAME = "nickname";
    public static final String INTRODUCTION = "introduction";
    public static final String QUESTION = "question";
    public static final String CLIENTTYPE = "Android";
    public static final String ADDRESS = "address";

    public static final String CHANNEL = "channel";
    public static final String DEVICE = "device";
    public static final String PHONE = "phone";
    public static final String H_CLIENT_TYPE = "h-client-type";
    public static final String OS_TYPE = "ANDROID";
    public static final int MIN_SEND_COIN = 50;
    public static final String TITLE = "title";
    public static final String BET_TYPE = "betType";
    public static final String BETTYPE_TEAM = "1";
    public static final String BETTYPE_ANCHOR = "2";
    public static final String REFREASH = "refreash";
    public static final String RESET = "reset";
    // 请求接口返回code码
    public static final int HTTP_CODE_HAS_REGIST = 600100;
    public static final int REQUEST_PICK_PICTURE = 17;
    public static final int REQUEST_INPUT_CODE = 18;
    /**
     * The request codes are derived in a chain: 18+1 gives 19, and 19+1 gives 20 for
     * REQUEST_PICK_NICKNAME. That fills the gap up to REQUEST_SCAN at 21, so codes 17 to 21 are
     * all distinct.
     */
    public static final int REQUEST_PICK_AVATAR = REQUEST_INPUT_CODE + 1;
    public static final int REQUEST_PICK_NICKNAME = REQUEST_PICK_AVATAR + 1;
    public static final int REQUEST_SCAN = 21;

    public static final String APPTYPE_WEIXING = "wechat";
    public static final String APPTYPE_QQ = "qq";

    /**
     * This is computed once, when the class loads, from the application's external cache directory
     * with a "panda" subfolder added.
     */
    public static final String COMPRESS_DIR_PATH = AppManager.getsApplication().getExternalCacheDir() + File.separator + "panda";
    /**
     * This uses the shared external storage root, not the app cache, with the same "panda"
     * subfolder.
     */
    public static final String COMMON_PATH = Environment.getExternalStorageDirectory() + File.separator + "panda";
    /**
     * The authority is built from the running package name, so it changes with the application id
     * of each build.
     */
    public static final String FILE_PROVIDER = AppManager.getsApplication().getPackageName() + ".fileprovider";
    //weixinAppid
    public static String WX_APPId = "";
    public static final String WX_URL = "https://api.weixin.qq.com/sns/oauth2/access_token";


    //交易类型
    public static enum TRADE_TYPE {
        GIVE_COIN, // 赠送金额
        GIVEN_COIN, // 被送金额
        BUY_ALIPAY_ORDER, // 下单购买支付宝商品
        BUY_WECHAT_ORDER, // 下单购买微信商品
        RECHARGE_GIFT,     //充值金额
        REGISTER_GIFT,    //注册赠送
        ZJ_BET, //竞猜投注扣减本金
        BET_SETTLE_FINISH, //竞猜结算完成
        BET_FROZEN, //竞猜结算冻结本金退出投注队列
        BET_UNFROZEN, //竞猜结算解冻本金进入投注队列
        BET_CANCEL, //竞猜取消本金
        BET_RE_SETTLE, //竞猜重新结算
        BUY_GOODS //礼物购买
    }

    //转赠状态
    public static final String GIVE_SUC = "GIVE_SUC";// 转赠成功
    public static final String GIVE_ACCEPT = "GIVE_ACCEPT";// 转赠接受
    public static final String GIVE_CANCEL = "GIVE_CANCEL";// 转赠取消
    public static final String GIVEN_SUC = "GIVEN_SUC";// 被转赠成功
    public static final String GIVEN_ACCEPT = "GIVEN_ACCEPT";// 被转赠接受
    public static final String GIVEN_CANCEL = "GIVEN_CANCEL";// 被转赠取消
    public static final String WECHAT_RECHARGE_SUC = "WECHAT_RECHARGE_SUC";// 微信充值成功
    public static final String ALIPAY_RECHARGE_SUC = "ALIPAY_RECHARGE_SUC";// 支付宝充值成功
    public static final String WECHAT = "WECHAT";
    public static final String ALIPAY = "ALIPAY";
    public static final String QQ = "QQ";

    public static boolean sysDefendOpen = false;

    //竞猜订单状态
    public static enum ORDER_STATUS {
        ZJ_ORDER_START, // 进行中
        ZJ_ORDER_ACCEPT, // 被转赠接受
        ZJ_ORDER_CANCEL, // 被转赠取消
        ZJ_ORDER_BACK_CANCEL, // 主动取消
        ZJ_ORDER_FINISH // 完赛
    }

    //竞猜投注状态
    public static final int BET_STATUS_OPEN = 1;//正常开放投注
    public static final int BET_STATUS_LOCK = 2;//锁定赛事
    public static final int BET_STATUS_BLOCK = 3;//投注赛事封锁
    public static final int BET_STATUS_SETTLED = 4;//投注赛事已结算
    public static final int BET_STATUS_CANCEL = 5;//取消赛事

    /**
     * These are date-format patterns. The last two contain Chinese literal characters between the
     * fields.
     */
    public static final String FORMAT_DATE = "yyyy-MM-dd";
    public static final String FORMAT_DATA_ALL = "yyyy-MM-dd HH:mm:ss";
    public static final String FORMAT_DATE_TIME = "MM-dd HH:mm";
    public static final String FORMAT_DATE_TIME_SEC = "MM-dd HH:mm:ss";
    public static final String FORMAT_TIME = "HH:mm:ss";
    public static final String FORMAT_MIN_PERIOD = "yyyy-MM-dd HH:mm";
    public static final String FORMAT_HOUR_TIME = "HH:mm";
    public static final String FORMAT_INT_HOUR = "HH:00";
    public static final String FORMAT_TIME_PERIOD = "yyyyMMddHH";
    public static final String FORMAT_YEAR_MONTH = "yyyy年MM月";
    public static final String FORMAT_MONTH_DAY = "MM月dd日";
    //一级比分table的选中逻辑
    public static final int LIVEMODE_GAME = 2;// 赛事筛选，游戏名字在前   （Game）
    public static final int LIVEMODE_CUSTOM = 1;// 自定义筛选，默认热门 （League）

    /**
     * This stays null until CommonRequest.getActivityConfigure succeeds, and each success replaces
     * it.
     */
    public static List<ActivityStatus> activityStatuses;

    public static List<HornMsg> hornMsgs;
    //是否是前端还是后台，如果是前台不显示游戏界面，如果是后台点击不打开GamePage
    public static boolean forgrund;
    /**
     * These fields are not final and are written at run time by code elsewhere.
     */
    public static String notifiData;

    //默认是审核状态，直至从渠道接口中获取，知道这个变量
    public static boolean auditOrclose = true;

    public static final String HOME_POP_ADDR = "HOME_POP_ADDR";

    //红利
    public static String RECHARGE_FIRST = "RECHARGE_FIRST";
    public static final String REGISTER_GIFT = "REGISTER_GIFT";

    public static String FIVE_CASH_BEFORE = "FIVE_CASH_BEFORE";
    public static String FIVE_CASH_AFTER = "FIVE_CASH_AFTER";
    public static String RECHARGE_DAILY="RECHARGE_DAILY";

    public static String PODCAST_RUB_HEAT="PODCAST_RUB_HEAT";
    /**
     * CommonRequest.checkActivity compares activity types against its own string literals, not
     * these fields, so reassigning a field here does not change that check.
     */
    public static String PROMO_QUIZ_REBATE="PROMO_QUIZ_REBATE";
    public static String PROMO_REVIVAL="PROMO_REVIVAL";
    //存储本地的加密串
    public static final String localStrKey = "LOCAL_STR_KEY_PLACEHOLDER";


    /**
     * These are the H5 page addresses for the agreement, exchange, privacy, bet rules and recharge
     * pages.
     */
    public static final String ASSERT_AGREEMENT = "http://www.h5host.example/h5-user";
    public static final String ASSERT_EXCHANGE = "http://www.h5host.example/h5-exchange";
    public static final String ASSERT_PRIVATE = "http://www.h5host.example/h5-privacy";
    public static final String ASSERT_BETRULE = "http://www.h5host.example/h5-prophecy";
    public static final String ASSERT_RECHARGE = "http://www.h5host.example/h5-recharge";

    /**
     * true为显示更新弹框 false 为不显示
     */
    public static boolean updataDialogShow;
    /**
     * 充值是否开启
     */
    public static boolean drawOpen = false;

    /**
     * This stays null until CommonRequest.getParam succeeds.
     */
    public static List<SysInfoItem> sysInfoItems;
}
