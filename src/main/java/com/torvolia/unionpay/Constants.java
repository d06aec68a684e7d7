/*
 * Holds app-wide static values: key names for passing or storing data, plus short string or int
 * codes that mark payment channels, entry points, roles, audit states and reward actions. Nothing
 * here runs logic, and every field is static. All but IS_DEBUG, IS_RSA and FROM_SET_MONEY are
 * final compile-time constants. Codes such as "1", "3" or "5" reappear in several groups, so a
 * code only has meaning together with the key or field it is read from.
 */
package com.torvolia.unionpay;

public class Constants {

     /**
      * Not final, so any code can reassign this flag at run time; every reader sees the one shared
      * value, which starts as true.
      */
     public static boolean IS_DEBUG = true;

         /**
          * Also non-final and starting as true; because it is not a compile-time constant, each
          * read fetches the current value rather than a copy fixed into the caller.
          */
         public static boolean IS_RSA = true;

    /**
     * Key names are plain strings, so a typo at a read site silently looks up a different key;
     * writers and readers should both refer to the constant rather than repeat its text.
     */
    public static final String CURRENTY_USERS = "currentUsers";

    public static final String TIP_TYPE = "";

    /**
     * AppRegister.onReceive passes this to registerApp, so it is the ID the WeChat API is
     * registered under each time that receiver runs.
     */
    public static final String WXAPP_ID = "YOUR_WX_APP_ID";

    public static final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";

    public static final String CHANNEL_ID = "CHANNEL_ID";

    public static final String TAG = "com.torvolia.unionpay";

    public static final String DATA = "data";

    public static final String TYPE = "type";

    /**
     * GESTURE_PWD and GESTURE_SWITCH are separate keys, so a value stored under one stays
     * untouched when the other is written or cleared.
     */
    public static final String GESTURE_PWD = "GESTURE_PWD";
    public static final String GESTURE_SWITCH = "GESTURE_SWITCH";

    public static final String MESSAGE_TYPE = "messageType";

    public static final String MESSAGE_DATA = "messageData";

    public static final String UIDKEY = "UIDKEY";

    // 票据账户
    public static final String MERCHANT_CODE_LPS = "YOUR_MERCHANT_CODE";  // 正式的
    // 普查汇总
    public static final String ORGCODE_PANZHOU = "11520201";
    //扫码付
    public static final String AMTPAY = "7";
    //微信支付
    public static final String WEIXINPAY = "1";
    //大农慢巴
    public static final String DA_NA_BA = "-7";
    //商支通子账户
    public static final String SHOPPAY_TYPE = "2";
    //银联包子支付
    public static final String POSPAY = "6";

    /**
     * UNIPAY completes the payment-channel codes above ("7", "1", "-7", "2", "6", "5"); they are
     * strings, so compare them with equals rather than ==.
     */
    public static final String UNIPAY = "5";

    /**
     * Mutable shared static: a value written by one screen stays visible to every later reader in
     * the process until something overwrites it.
     */
    public static String FROM_SET_MONEY = "";

    public static final String SIGN_ID = "SIGN_ID";

    //我的银行卡
    public static final String MY_BANKCARD = "mybankcard";
    // 我的订单
    public static final String MY_ORDERLIST = "myorder";
    // 微信支付
    public static final String FROM_WECHAT = "wechat";
    // 银联
    public static final String FROM_UNIONPAY = "unionpay";
    /**
     * FROM_AILIPAY and the lowercase tags above it are words, while FROM_MY_BANKCARD and the
     * FROM_ORDER group are digit strings, so the two kinds never match each other by equals.
     */
    public static final String FROM_AILIPAY = "alipay";

    // 我的银行卡
    public static final String FROM_MY_BANKCARD = "3";

    public static final String FROM_TYPE = "fromType";

    public static final String ENTER_TYPE = "enterType";

    /**
     * 订单
     */
    public static final String FROM_ORDER = "1";

    /**
     * 订单列表
     */
    public static final String FROM_ORDER_LIST = "2";

    /**
     * 存储式盘点商品
     */
    public static final String FROM_PRODMANAGE = "4";

    /**
     * 商品接收
     */
    public static final String FROM_RECEI = "5";

    /**
     * 物料管理
     */
    public static final String FROM_WULIAO_MANAGER = "8";

    /**
     * 商铺管理
     */
    public static final String FROM_SHOPS = "7";

    /**
     * 存货商品
     */
    public static final String FROM_STORAGE = "6";
    /**
     * FROM_SHOPLISTS completes a digit set: FROM_ORDER "1", FROM_ORDER_LIST "2", FROM_MY_BANKCARD
     * "3", FROM_PRODMANAGE "4", FROM_RECEI "5", FROM_STORAGE "6", FROM_SHOPS "7",
     * FROM_WULIAO_MANAGER "8" and this "9" are all different, so string equality tells any two
     * apart.
     */
    public static final String FROM_SHOPLISTS = "9";

    public static final String AUTH_LOGIN = "auth_login";

    /**
     * Key only; among the role codes below, SHOPS_EMPLOYEE_OWER and TYPE_BOSS are both "003", and
     * "003001" and "003002" also begin with "003", so an equals test on "003" matches both owner
     * constants, while a startsWith("003") test would match manager and cashier too.
     */
    public static final String USER_TYPE = "userType";
   //员工添加标识
    public static final int EMPLOYEE_SEETING_ADD = 0;
    /**
     * 员工修改标识
     */
    public static final int EMPLOYEE_SEETING_MODIFY = 1;
    /**
     * 员工管理标识 同意
     */
    public static final String EMPLOYEE_MAAGER_AGGREE = "1";
    /**
     * 员工管理标识 拒绝
     */
    public static final String EMPLOYEE_MAAGER_UNAGGREE = "3";
    /**
     * 员工管理标识 店主加入
     */
    public static final String EMPLOYEE_MAAGER_SHOP_AGGREE = "5";
    /**
     * 店员
     */
    public static final String SHOPS_EMPLOYEE_CASHIER = "003002";
    /**
     * 管理员
     */
    public static final String SHOPS_EMPLOYEE_MANAGER = "003001";
    /**
     * 店主
     */
    public static final String SHOPS_EMPLOYEE_OWER = "003";


    /**
     * 身份标识2
     */
    public static final String TYPE_MANAGER = "002";

    /**
     * 身份标识 老板
     */
    public static final String TYPE_BOSS = "003";

    /**
     * 身份标识 普通用户
     */
    public static final String TYPE_USER = "004";

    /**
     * 普通用户认证
     */
    public static final String XIAOYUN_ID2 = "-2";
    /**
     * 商铺门头照认证
     */
    public static final String XIAOYUN_ID3 = "-3";
    /**
     * 营业执照认证
     */
    public static final String XIAOYUN_ID4 = "-4";
    /**
     * 医疗器械
     */
    public static final String XIAOYUN_ID5 = "-5";

    /**
     * 商铺管理 1 已通过
     */
    public static final String SHOP_AUDITED = "1";
    /**
     * SHOP_AUDITED7 and SHOP_AUDITED5 add "7" and "5" to the audit values "1" and "3"; all four
     * strings differ, so each is matched on its own.
     */
    public static final String SHOP_AUDITED7 = "7";
    public static final String SHOP_AUDITED5 = "5";
    /**
     * 商铺管理 3 未通过
     */
    public static final String SHOP_UNAUDIT = "3";

    /**
     * 商铺存储
     */
    public static final int MAKESTOCKMANA = 4;
    /**
     * 商城物料管理
     */
    public static final int STOCKMANA = 5;

    /**
     * The three point states are 0, 1 and 2 with no gap, so they can index a three-element array
     * or be used directly in a switch.
     */
    public static final int POINT_STATE_NORMAL = 0;// 正常状态
    public static final int POINT_STATE_SELECTED = 1;// 选中状态
    public static final int POINT_STATE_WRONG = 2;// 错误状态

    /**
     * The stored text is what matters for keys like this: renaming the constant changes nothing at
     * run time, but editing the string means any data saved under the old text is no longer found.
     */
    public static final String HOW_MONEY = "howmoney";

    public static final String STATE = "state";

    public static final String VERSION = "version";

    public static final String FORWARD_MSG_ID = "forward_msg_id";

    public static final String QR_CODE = "qrcode";

    public static final String FRIEND = "friend";

    //入驻
    public static final int PUTIN_TYPE = 1;


    public static final String RAND_NUMBER = "randNumber";
    /**
     * 个人签到时间
     */
    public static final String SIGN_TIME = "SIGN_TIME";

    /**
     * 天用户签到
     */
    public static final String TYPEOF_DAY = "hh24";
    /**
     * 周签到用户
     */
    public static final String TYPEOF_WEEK = "D";
    /**
     * 月签到用户
     */
    public static final String TYPEOF_MOUTH = "dd";
    /**
     * 年签到用户
     */
    public static final String TYPEOF_YEAR = "mm";

    /**
     * The SKY_* action codes run from "1" to "12" without gaps, but as strings "10" sorts before
     * "2", so put them in order by parsing with Integer.parseInt rather than comparing the text.
     */
    public static final String SKY_INFO = "SKY_INFO";
    /**
     * 新吉利 签到
     */
    public static final String SKY_SIGN = "1";
    /**
     * 新吉利 绑卡
     */
    public static final String SKY_BIND_BANK = "2";
    /**
     *新吉利 邀新
     */
    public static final String SKY_INVINIT = "3";
    /**
     * 新吉利 注册，
     */
    public static final String SKY_REGIST = "4";
    /**
     * 新吉利 完善资料
     */
    public static final String SKY_IMFORMATION = "5";

    /**
     * 新吉利 扫码支付
     */
    public static final String SKY_PAY = "6";
    /**
     * 新吉利 转账出去
     */
    public static final String SKY_SENDGOLD = "7";
    public static final String SKY_GANME = "8";
    public static final String SKY_EXCHANGE = "9";
    /**
     * 新吉利 转盘
     */
    public static final String SKY_LUCKY = "10";
    /**
     * 新吉利 失败
     */

    public static final String SKY_FAILURE = "11";

    /***
     * 新吉利 阅读 时长
     */

    public static final String SKY_READH5 = "12";

    public static final String COLMULTI_COUNT = "colmultiCount";
    //扫一扫获取用户
    public static final String SCAN_USER = "scanUser";
    //新的朋友标识
    public static final String FRIEND_ASK = "friend_ask";
    //添加好友成功标识
    public static final String ADD_CONTACT_SUC = "addContactSuc";
    /**
     * 群聊创建
     */
    public static final String GROUP_CREAT = "create";
    /**
     * 群聊增加
     */
    public static final String GROUP_ADD = "add";

    /**
     * 群聊退出
     */
    public static final String GROUP_EXIT = "create";

    /**
     * 群聊解散
     */
    public static final String GROUP_JS = "delelte";

    /**
     * 群聊删除
     */
    public static final String GROUP_REMOVE = "remove";

    /**
     * 群聊修改
     */
    public static final String GROUP_UPDATE = "update";

    /**
     * 群id 类型
     */
    public static final String GROUP_TYPE = "groupType";

    /**
     * 群组id
     */
    public static final String GROUP_ID = "groupId";

    /**
     * 群组名
     */
    public static final String GROUP_NICKNAME = "groupName";

    /**
     * 群组标题
     */
    public static final String GROUP_TITLE = "title";

    /**
     * 群组时间
     */
    public static final String GROUP_CREATIME = "createTime";

    /**
     *  创建
     */
    public static final int TYPE_CREAT = 0;
    /**
     *  增加
     */
    public static final int TYPE_ADD = 1;
    /**
     * 删除
     */
    public static final int TYPE_REMOVE = 2;
    /**
     * 解散
     */
    public static final int TYPE_JS = 3;
    /**
     * 退出
     */
    public static final int TYPE_EXIT = 4;
    /**
     * 修改
     */
    public static final int TYPE_UPDATE = 5;

    public static final String ACTION = "action";

    /**
     * ADD has the same text "add" as GROUP_ADD, so equals cannot tell which of the two constants a
     * received value came from.
     */
    public static final String ADD = "add";

    public static final String DELETE = "delete";

    public static final String FROM = "from";


    public static final String UNIQUE_ID = "UNIQUE_ID";
    /**
     * 店铺补丁标识
     */
    public static final String PATCHSUC = "0";

    // 首页 各fragment
    public static final String ONE_FRAGMENT = "one_fragment";
    public static final String TWO_FRAGMENT = "two_fragment";
    public static final String CHAT_FRAGMENT = "chat_fragment";

    public static final String CURRENTLOCATION = "currentlocation";
    public static final String LOCATION_INFO = "LOCATION_INFO";
            //商品属性
    public static final String PRODUCT_BASE = "product_base";
    public static final String PRODUCT_FILTER = "product_filter";

    public static final String LOGIN_ACCOUNT = "LOGIN_ACCOUNT";
    public static final String LOGIN_PASSWORD = "LOGIN_PASSWORD";
    public static final String LOGIN_CGT_ACCOUNT = "LOGIN_CGT_ACCOUNT";


    public static final String USER_INFO = "USER_INFO";
    public static final String BANK_CARD = "BankCard";
    public static final String BANK_CARD_ID = "bankcardId";
    public static final String STATEMENT_BANKINFO = "STATEMENT_BANKINFO";
    public static final String CGT_CUST_INFO = "CGT_CUST_INFO";
    public static final String CGT_CUSTCODE = "CGT_CUSTCODE";
    public static final String CHAT_TYPE = "chatType";
    public static final String SHOPTAG = "shoptag";
    /**
     * 好友id
     */
    public static final String USER_ID = "userId";

    public static final String QUESTION_NAIRE = "question_naire";
    /**
     * 用户订单详细
     */
    public static final String ORDER_DETAIL = "OrderDetail";

    public static final String ORDER = "order";

    public static final String ORD_QTY_SUM = "ordQtySum";


    public static final String DISCOVER_INIT_DATAS = "DISCOVER_INIT_DATAS";

    public static final String DISCOVER_INIT_DATAS_VERSION = "DISCOVER_INIT_DATAS_VERSION";

    /**
     * Being a compile-time constant, "51" is copied into each class that reads it, so changing it
     * takes effect only in classes recompiled afterwards.
     */
    public static final String DISCOVER_INIT_DATAS_VERSION_INFO = "51";
    /**
     * 好友或群组
     */
    public static final String GROUP = "IM_GROUP";

    public static final String CUSTOMER_ID = "customerId";

    public static final String SALT = "YOUR_SALT";

    public static final String TOKEN = "token";
    /**
     * 登录 购物车详情信息
     */
    public static final String CART_ORDER_DETAIL_INFO = "CART_ORDER_DETAIL_INFO";
    public static final String MER_ID = "merId";

    //录入存货
    public static final String STORAGEINFO = "storageinfo";

    public static final String PRODMANAGE_DATA = "prodmanage_data";

    public static final String USERIDENTITY = "useridentity";

    public static final String DELIVER = "DELIVER";

    public static final String TASK_LIST = "TASK_LIST";

    public static final String TASK_BEAN = "taskBean";

    public static final String BIG_TASK_BEAN = "BIG_TASK_BEAN";
    //待制作存货
    public static final String STOCKENTRY = "stockentry";

    /**
     * SHOPWXPAY_TYPE is the String "4" while SALEWXPAY_TYPE is the int 3; they are compared by
     * different means (equals versus ==) and never equal each other.
     */
    public static final String SHOPWXPAY_TYPE = "4";

    public static final int SALEWXPAY_TYPE = 3;

    public static final String PRODUCTPAYPWD = "productpaypwd";

    //手机号是否设置了支付密码
    public static final String PAYPWDSWITCH = "paypwdswitch";

    //待制作存货标识
    public static final String UNMAKESTORAGE = "unmakestock";
    //已制作存货
    public static final String MAKESTORAGEINFO = "makestorageinfo";


    public static final String PAY = "pay";

    public static final String PAYFOR = "3";

    //运动计步 type
    public static final String STEPNUM = "stepnum";

    //上一次运动计步结束时间
    public static final String STEPNUMTIME = "stepnumtime";

    //商支通子账户上发余额
    public static final String SYS_CASH = "sysCashAmt";
    /**
     * Each SYS_* value is a different field name, so one map or JSON object can hold all five
     * amounts at once without overwriting.
     */
    public static final String SYS_ALI = "sysAlipayAmt"; //支付宝
    public static final String SYS_UNIONPAY = "sysUnionpayAmt"; //银联扫牌
    public static final String SYS_POS = "sysPosAmt";  //银联包子
    public static final String SYS_WX = "sysWxAmt";  //微信
    /**
     * 金币种类
     */
    public static final String SEND_GOLD_TYPE = "goldType";
    /**
     * 金币数量
     */
    public static final String SEND_GOLD_NUMBER = "sendNum";
    //普通商户
    public static final int SALE_TYPE = 0;

    public static final int STEPMSG_FROM_CLIENT = 0;

    /**
     * TYPE_SKYGOLD 0 and TYPE_SKYSILVER 1 are ints, unlike the string SKY_* action codes, so they
     * can never equal one of those codes.
     */
    public static final int TYPE_SKYGOLD = 0;

    public static final int TYPE_SKYSILVER = 1;
    //实时监控
    public static final int SHISHIJIANKONG = 1;

    /**
     * YINXIAOHUODONG 0 and SHISHIJIANKONG 1 form one pair, while EXCHANGE_SHOPS through
     * MENDIANGUANLI run 0 to 3; a bare 0 appears in several groups, so it means nothing without
     * knowing which group produced it.
     */
    public static final int YINXIAOHUODONG = 0;
    /**
     * 兑换商铺
     */
    public static final int EXCHANGE_SHOPS = 0;
    /**
     * 我的店铺
     */
    public static final int STATE_SHOPS = 1;
    //订单管理
    public static final int DINGDANGUANLI = 2;
    //商铺管理
    public static final int MENDIANGUANLI = 3;

}
