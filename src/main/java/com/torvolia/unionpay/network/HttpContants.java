/*
 * String constants for the client's HTTP layer: server origins, relative endpoint paths, request
 * parameter names, reply field names and result codes. The class has no methods and no behaviour
 * beyond field initialization. Several origins are picked once from Constants.IS_DEBUG when the
 * class initializes. Every endpoint path after them starts with a slash, so it pairs with an
 * origin that ends without one. Many parameter constants hold the same text, so the string sent
 * matters, not the constant's name. The only mutable state is BASE_URL_USER, which APP_URL copies
 * once during static initialization.
 */
package com.torvolia.unionpay.network;

import com.torvolia.unionpay.Constants;

/**
 * Network url，并存放正确返回各个码值
 */
public class HttpContants {

    /** 配置基本地址 */
    public static String BASE_URL_USER = "http://user.merchant-base.example:20080";// 用户地址
    /**
     * Chosen from Constants.IS_DEBUG once, when the class initializes, so it does not change
     * afterwards. When the flag is set, the order, delivery and pay origins all hold the same test
     * origin, so one test server receives all three groups of calls. BASE_URL_USER has no such
     * switch.
     */
    public static final String BASE_URL_ORDER = Constants.IS_DEBUG ? "http://test.retail-hub.example:28100"
            : "http://order.retail-hub.example:20080";// 订单地址
    /**
     * Uses the same debug switch as the order origin. In release builds it holds its own delivery
     * host; in debug builds it holds the shared test origin.
     */
    public static final String BASE_URL_DELIVERY = Constants.IS_DEBUG ? "http://test.retail-hub.example:28100"
            : "http://delivery.retail-hub.example:20080"; // 物流地址
    /**
     * Built by concatenation during static initialization, so it keeps whatever BASE_URL_USER held
     * then. BASE_URL_USER is not final, so reassigning it later affects code that reads it
     * directly but leaves APP_URL unchanged. Unlike the BASE_URL_* origins, this value ends with a
     * slash, so appending a path that already starts with one gives a doubled slash.
     */
    public static final String APP_URL = BASE_URL_USER + "/";
    /**** 支付的地址 */
    public static final String PAY_URL = Constants.IS_DEBUG ? "http://test.retail-hub.example:28100"
            : "http://pay.retail-hub.example:20080";
    /**
     * Not switched by Constants.IS_DEBUG, so it is the same in every build. Unlike PAY_URL it ends
     * with a trailing slash.
     */
    public static final String TEST_PAY_URL = "http://test.pay-gateway.example:28100/";
    /**
     * Scheme and host only, with no port and no trailing slash, and fixed for every build.
     */
    public static final String WXPAY_URL = "http://wx.retail-hub.example";// 微信支付url
    /** 用重发送 验证码 */
    public static final String SEND_MSM_URL = "/clouderp-sys-rest/api/login/mobile/sendSMS";

    /**
     * A relative path under the clouderp-pay-rest prefix. Its leading slash means it follows an
     * origin such as PAY_URL, which ends without one.
     */
    public static final String GET_ZXQRCODE = "/clouderp-pay-rest/api/pay/getZXQrCode";// 众信二维码

    /**
     * Unlike the BASE_URL_* origins, it uses https and already ends in a path segment rather than
     * a port. The HZR_* paths below start with a slash and carry no clouderp-* service prefix.
     */
    public static final String HZR_BASE_URL = "https://www.credit-partner.example/tobacco";// 基本路径
    /** 注册成功接口 */
    public static final String HZR_REGIST_SUC_URL = "/api/regist";
    /** 获取token */
    public static final String HZR_AUTH_URL = "/auth/token";
    /** 绑定客户 */
    public static final String HZR_BINDCUST_URL = "/api/bindCust";
    /** 获取最新支付 */
    public static final String HZR_SHOW_PAY_URL = "/api/showPay";

    /** 获取额度 */
    public static final String HZR_SHOW_CREDIT_LINE_URL = "/api/showCreditLine";

    /** 增加额度 */
    public static final String HZR_CREDIT_LINE_URL = "/api/creditLine";

    /**
     * 获取商店信息
     */
    public static final String GET_SHOPINFO_BY_ID = "/clouderp-shop-rest/api/shop/getShopInfo";

    // ----------------------------------------------发送给服务器的参数------------------------------------

    public static final String LATITUDE = "latitude";
    /** 经度 */
    public static final String LONGITUDE = "longitude";

    /** 获取数据用户的ID */
    public static final String USERID = "userId";

    /**
     * Holds the key text shopId. Many other constants in this class hold the same text, so any of
     * them produces the same request field, and they cannot be told apart once placed in one
     * parameter map.
     */
    public static final String SHOPID = "shopId";

    /** 签名 */
    public static final String SIGNATURE = "signature";

    public static final String STEPNUMBER = "stepNumber";

    /**
     * Lower-case appkey. UPDATE_KEY further down holds appKey with a capital K, and as map or JSON
     * keys these are two different fields.
     */
    public static final String APPKEY = "appkey";

    /**
     * All lower case, appversion, whereas VERSION below is plain version; they are distinct keys.
     */
    public static final String APPVERSION = "appversion";

    /**
     * osversion is a different key from OS (os) and from OS_NAME (osName) further down.
     */
    public static final String OSVERSION = "osversion";

    public static final String OS = "os";
    /** 上传的图片 */
    public static final String FILE_STR = "fileStr";
    /** 上传图片的格式 */
    public static final String FILE_TYPE = "fileType";

    public static final String UDID = "udid";
    // -------------------------------------------服务器返回的参数--------------------------------
    /** 返回码 */
    public static final String CODE = "code";
    public static final String MSG = "msg";
    public static final String DATA = "data";
    public static final String LIST = "list";
    /**
     * total is a reply field name. The paging request keys use different text (page, pageIndex,
     * pageSize), so none of those constants can stand in for it.
     */
    public static final String TOTAL = "total";

    /** 主动添加异常参数 */
    public static final String EXCEPTION = "exception";
    /** 详细描述 */
    public static final String DESC = "desc";

    /******------------------------------------------码值-----------------------------------------------*******/

    /** 缺少appkey_码值 */
    public static final String LACK_APPKEY_CODE = "101";

    /** 缺少签名_码值 */
    public static final String LACK_SIGN_CODE = "102";

    /** 缺少参数_码值 */
    public static final String LACK_ARG_CODE = "103";

    /** 用户不存在_码值 */
    public static final String NO_USER = "105";

    /** 请求错误_码值 */
    public static final String REQUEST_REEOR_CODE = "100";

    /** 没数据_码值 */
    public static final String NO_DATA_CODE = "001";

    /** 其他错误_码值 */
    public static final String OHTER_ERROR_CODE = "002";

    /** 成功返回_码值 */
    public static final String SUCCESS_CODE = "000";

    /** 错误返回_码值 */
    public static final String EOORO_CODE = "999";

    /*****
     * -----------------------------------------------------注册登录------------
     * ---------------------------
     */

    /** 商库 登录 */
    public static final String SIGN_URL = "/clouderp-sys-rest/api/login/userSignIn";

    /** 注册 */
    public static final String REGIST_URL = "/clouderp-sys-rest/api/user/register";
    /**
     * 第三方注册
     */
    public static final String GET_THIRDREGISTER_URL = "/clouderp-sys-rest/api/user/thirdRegister";
    /**
     * Keys for the third-party registration path above. Despite the _URL suffix, these hold field
     * names, not paths.
     */
    public static final String GET_THIRDREGISTER_ID_URL = "id";// 三方登录id
    public static final String GET_THIRDREGISTER_FACEID_URL = "faceId";// 头像
    /**
     * Holds certNo, the same text as CERTNO further down, so both constants produce one field.
     */
    public static final String GET_THIRDREGISTER_CERTNO_URL = "certNo";// 证件号
    public static final String GET_THIRDREGISTER_AGE_URL = "age";// 年龄
    public static final String GET_THIRDREGISTER_GEN_URL = "gender";// 性别
    /**
     * thirdSource is only the field name; the values allowed in it are not defined in this class.
     */
    public static final String GET_THIRDREGISTER_THIRDSOURCE_URL = "thirdSource";// 三方来源
    /**
     * extraData is a single key. Any structure placed in its value is not described here, and it
     * differs from COINEXCHANGE_EXTDATA, which holds extData.
     */
    public static final String GET_THIRDREGISTER_EXTRADATA_URL = "extraData";// 扩展字段

    /**
     * Same text as USERID, so either constant reads or writes a field named userId.
     */
    public static final String SIGN_USERID = "userId";
    /** 用户不存在信息 */
    public static final String CODE_ON_USER_MSG = "用户不存在";
    /** 用户不存在码值 */
    public static final String EOORO_CODE_ON_USER = "120005";

    /** 注册 手机号 */
    public static final String USER_MOBILE = "userMobile";
    /** 验证码 */
    public static final String PASSWORD = "verifyCode";
    /** 登录接口 */
    public static final String SIGNIN_URL = "/clouderp-sys-rest/api/login/signin";

    /**
     * Differs from SIGNIN_URL only by the trailing s in its last segment. They are separate paths,
     * so an edit to one should not be copied to the other without checking.
     */
    public static final String SIGNINS_URL = "/clouderp-sys-rest/api/login/signins";

    /*** 查询用户对应商店 */
    public static final String GET_SHOPID_URL = "/clouderp-shop-rest/api/shop/getShopByUserId";
    /**
     * The name is spelled SHOUID, but the key it holds is shopId, the same text as SHOPID.
     */
    public static final String GET_SHOPID_SHOUID = "shopId";
    public static final String GET_SHOPID_USERID = "userId";

    /** 查询商店列表 */
    public static final String GET_SHOPSLIST_URL = "/clouderp-shop-rest/api/shop/getshopList";

    public static final String GET_SHOPSLIST_USERID = "userId";
    /** 查询商店商品列表 */
    public static final String GET_PRODINFO_SHOPID = "shopId";

    /**
     * Uses the clouderp-prod-rest prefix. Its shopId key is declared just above it, not below as
     * in most groups here.
     */
    public static final String GET_PRODINFO_URL = "/clouderp-prod-rest/api/product/getShopProductList";

    /**
     * 条形码商品查询
     */

    public static final String GET_BARCODE_BCID = "barCode";

    public static final String GET_BARCODE_SHOPID = "shopId";

    /**
     * Bar-code lookup path. Its two keys, barCode and shopId, are declared above it.
     */
    public static final String GET_BARCODE_URL = "/clouderp-prod-rest/api/product/getProductByBC";

    /**
     * ---------------------------------------------------
     * 类别---------------------------------------
     */
    // 保存
    public static final String SAVEPRODORDER_SHOPID_URL = "shopId";
    public static final String SAVEPRODORDER_USERID_URL = "userId";
    public static final String SAVEPRODORDER_TOTALPRICE_URL = "totalPrice";
    /**
     * amt is also the text of AMT, COINEXCHANGE_AMT and SKY_AMT, so all these amount fields go out
     * under the same key name.
     */
    public static final String SAVEPRODORDER_AMT_URL = "amt";
    public static final String SAVEPRODORDER_PRODLIST_URL = "prodList";
    /**
     * batchNo, the same text as SKY_BATCHNO.
     */
    public static final String SAVEPRODORDER_BATCHNO_URL = "batchNo";
    public static final String SAVEPRODORDER_BENEFITPRICE_URL = "benefitPrice";

    /**
     * These drop the _URL suffix, but like the SAVEPRODORDER_ keys above they are field names, not
     * paths.
     */
    public static final String SAVEPRODORDER_CUSTOMERADDRESS = "customerAddress";
    public static final String SAVEPRODORDER_CUSTOMERMOBILE = "customerMobile";
    public static final String SAVEPRODORDER_CUSTOMERNAME = "customerName";
    /**
     * orderId. ORDER_ID, ORDERID, ORDERDETEAL_ORDERID, SENDPAYRESULT_ORDERID and
     * CANCELORDER_ORDERIDURL hold exactly the same text.
     */
    public static final String SAVEPRODORDER_ORDERID = "orderId";

    /**
     * Eleven SAVEPRODORDER_ key constants are grouped with this path, from shopId through orderId.
     */
    public static final String SAVEPRODORDER_URL = "/clouderp-shop-rest/api/shop/saveProdOrder";

    /**
     * 库存
     */

    public static final String GET_PRODUCTTYPEINFO_SHOPID_URL = "shopId";
    /**
     * prodTypeId, the same text as GET_AREASHOPPROD_PRODTYPEID_URL.
     */
    public static final String GET_PRODUCTTYPEINFO_PRODTYPEID_URL = "prodTypeId";

    public static final String GET_PRODUCTTYPEINFO_URL = "/clouderp-prod-rest/api/product/getShopProductTypeList";

    /**
     * 保存个人库存
     */
    public static final String SAVEINSTOCK_SHOPID = "shopId";
    /**
     * prodList again, identical in text to SAVEPRODORDER_PRODLIST_URL.
     */
    public static final String SAVEINSTOCK_PRODLIST_URL = "prodList";
    /**
     * totalPrice, identical to SAVEPRODORDER_TOTALPRICE_URL.
     */
    public static final String SAVEINSTOCK_TOTALPRICE = "totalPrice";
    public static final String SAVEINSTOCK_URL = "/clouderp-shop-rest/api/shop/saveInstock";

    // 更新库存
    public static final String UPDATE_PRODINFO_SHOPID = "shopId";
    /**
     * seqId. The same text is held by UPDATEPAYTYPE_SEQID, DELETEBANKCARDINFO_SEQID_URL and
     * UPDATEBANKCARDINFO_SEQID_URL.
     */
    public static final String UPDATE_PRODINFO_SEQID = "seqId";
    public static final String UPDATE_PRODINFO_BARCODE = "barCode";
    public static final String UPDATE_PRODINFO_PRODNAME = "prodName";
    /**
     * rtlPrice and cstPrice below are two separate price fields whose names differ by only a few
     * letters. Swapping the constants would swap the values sent.
     */
    public static final String UPDATE_PRODINFO_RTLPRICE = "rtlPrice";
    public static final String UPDATE_PRODINFO_CSTPRICE = "cstPrice";
    public static final String UPDATE_PRODINFO_STOCK = "stock";
    public static final String UPDATE_PRODINFO_WARNINGSTOCK = "warningStock";
    /**
     * This path ends in saveProduct while the constants are prefixed UPDATE_. Search by the path
     * text when matching requests to this constant.
     */
    public static final String UPDATE_PRODINFO_URL = "/clouderp-prod-rest/api/product/saveProduct";

    /**
     * ------------------------------------------商品信息
     */
    /*** 查询推荐商店 */

    public static final String GET_RECOMMENDORDER_URL = "/clouderp-shop-rest/api/shop/getRecommendOrder";

    /**
     * V1-searching new 代办列表
     */

    public static final String GET_RECOMMENDORDER_URL_V1 = "/clouderp-shop-rest/api/shop/getRecommendOrderV1";

    public static final String GET_TIGHTPINSMOKE_URL = "/clouderp-shop-rest/api/shop/getTightPinSmoke";

    public static final String GET_SHOPTAG_URL = "/clouderp-shop-rest/api/shop/getShopTag";

    /** 获取 商店的相信信息 */
    public static final String GET_AREASHOPADMIN_URL = "/clouderp-shop-rest/api/shop/getAreaShopAdmin";

    /**
     * Here the path is declared before its keys; comment, score and tagList follow it.
     */
    public static final String GET_SAVESHOPCOMMENT_URL = "/clouderp-shop-rest/api/shop/saveShopComment";
    // 保存用户对店铺的评论
    public static final String GET_SAVESHOPCOMMENT_COMMENT_URL = "comment";
    // 保存用户对店铺的评论
    public static final String GET_SAVESHOPCOMMENT_SCORE_URL = "score";

    // 保存用户对店铺的评论
    public static final String GET_SAVESHOPCOMMENT_TAGLIST_URL = "tagList";

    /**
     * 获取商品的详细信息
     */
    public static final String GET_AREASHOPPROD_URL = "/clouderp-shop-rest/api/shop/getAreaShopProdInfo";

    /**
     * 参数
     */
    public static final String GET_AREASHOPPROD_PRODTYPEID_URL = "prodTypeId";
    /**
     * 参数
     */
    public static final String GET_AREASHOPPROD_CODE_URL = "code";
    /**
     * 参数
     */
    public static final String GET_AREASHOPPROD_TYPE_URL = "type";

    /**
     * 参数
     */
    public static final String GET_AREASHOPPROD_PRODUCTNAME_URL = "productName";

    /** 参数 */
    public static final String GET_AREASHOPPROD_STOCK_URL = "stock";

    /**
     * ------------------------------------------上传图片----
     */

    public static final String UPLOAD = "/clouderp-upload-rest/api/upload/upload";

    // ---------------------------------------------商店-----------OVER------

    /**
     * 获得销售信息
     */
    public static final String SALES_STATIS_URL = "/clouderp-shop-rest/api/commodity/getSalesStatistics";
    public static final String SALES_STATIS_USERID = "userId"; // 用户ID
    /**
     * selectType is only the selector's field name; the accepted values are not defined here.
     */
    public static final String SALES_STATIS_SELECTTYPE = "selectType";// 查询日期
    public static final String SALES_STATIS_SHOPID = "shopId";// 商店
    /**
     * userType also appears as SALESLIST_USERTYPE. USER_TYPE further down holds the different text
     * user.
     */
    public static final String SALES_STATIS_USERTYPE = "userType";

    /**
     * 预定的 具体日期
     */
    public static final String BEGIN_DATE = "beginDate";// 开始时间
    /**
     * The pair beginDate and endDate are only key names; no date format is fixed by this class.
     */
    public static final String END_DATE = "endDate";// 结束时间

    /**
     * 获得订单信息
     */
    public static final String ORDERDETEAL_URL = "/clouderp-shop-rest/api/commodity/getOrderCommodityInfo";
    public static final String ORDERDETEAL_ORDERID = "orderId";// ID

    /**
     * 保存物流评论
     */
    public static final String SAVELOGISTICSCOMMENT_URL = "/clouderp-cgt-order-rest/api/cgt/other/saveLogisticsComment";
    /**
     * coNum, the same text as GET_GETCUSTOMERORDERSTATUS_CONUM_URL, GET_PRODSTORAGE_CONUM_URL and
     * CO_NUM.
     */
    public static final String SAVELOGISTICSCOMMENT_CONUM_URL = "coNum";// 保存物流评论
    public static final String SAVELOGISTICSCOMMENT_COMMENTTEXT_URL = "commentText";// 保存物流评论
    /**
     * 获得订单信息
     */
    public static final String SALESLIST_URL = "/clouderp-shop-rest/api/commodity/getProdOrOperatorOrderList";
    /**
     * page is this list's paging key. The comment list uses pageIndex and pageSize instead, so the
     * two paging styles are not interchangeable.
     */
    public static final String SALESLIST_PAGE = "page";// 页 面
    public static final String SALESLIST_USERTYPE = "userType";
    public static final String SALESLIST_SHOPID = "shopId";// 商店
    public static final String SALESLIST_USERID = "userId";// userId
    /**
     * operator also appears in the pay-setting, employee delete, employee modify and employee save
     * groups.
     */
    public static final String SALESLIST_OPERATOR = "operator";

    /**
     * 库存分析 /api/commodity/getProfitStatistics
     */
    public static final String GET_PRODUCTPROFITSTATIC_URL = "/clouderp-shop-rest/api/commodity/getProfitStatistics";

    /**
     * 库存分析 /api/commodity/getFirstFiveBitStatistics
     */
    public static final String GET_PRODUCTBITSTATIC_URL = "/clouderp-shop-rest/api/commodity/getFirstFiveBitStatistics";

    /******************* 订单信息修改 。。。。。 *******************/

    /**
     * 选择支付方式
     */
    public static final String GETPAYTYPE = "/clouderp-shop-rest/api/shop/getPaySetting";
    public static final String GETPAYTYPE_SHOPID = "shopId";

    /**
     * 确认支付方式
     */
    public static final String UPDATEPAYTYPE = "/clouderp-shop-rest/api/shop/saveOrUpdataPaySetting";
    public static final String UPDATEPAYTYPE_SHOPID = "shopId";
    public static final String UPDATEPAYTYPE_SEQID = "seqId";
    /**
     * payMethod is its own key. PAY_TYPE (payType) and PAYTYPE (type) hold other text and cannot
     * replace it.
     */
    public static final String UPDATEPAYTYPE_PAYMETHOD = "payMethod";
    /**
     * status, the same text as STATUS in the order section.
     */
    public static final String UPDATEPAYTYPE_STATUS = "status";
    public static final String UPDATEPAYTYPE_OPERATOR = "operator";

    /**
     * 盘店现金交接记录
     */
    public static final String GET_SAVECASH_SYS_URL = "/clouderp-shop-rest/api/shop/getShopSaleAmt";

    /**
     * Record-list path next to GET_SAVECASH_SYS_URL. No key constants in this class are grouped
     * with it.
     */
    public static final String GET_GETSHOPSALEAMTRECORDLIST_URL = "/clouderp-shop-rest/api/shop/getShopSaleAmtRecordList";

    /**
     * 获取物流信息
     */
    public static final String GET_LOGISTICS_URL = "/clouderp-cgt-order-rest/api/cgt/other/getOrderLogistics";

    public static final String GET_CUSTDELIVERYLOGISTICS_URL = "/clouderp-cgt-order-rest/api/cgt/other/getCustDeliveryLogistics";
    /** 物流跟踪 */
    public static final String LOGISTICS_TRACKING_URL = "/clouderp-platform-web/Honest/postCheck";

    /**
     * The deliveryId key is declared before its path, the reverse of most groups here.
     */
    public static final String SENDGOODBYORDERID_DELIVERYID_URL = "deliveryId";
    public static final String SENDGOODBYORDERID_URL = "/clouderp-shop-rest/api/shop/sendGoodByOrderId";

    /**
     * 绑定银行卡
     */
    public static final String BIND_BANKCARD_URL = "/clouderp-pay-rest/api/pay/bindBankCard";
    /**
     * Shares the clouderp-pay-rest prefix with BIND_BANKCARD_URL. Despite VERIFY_CODE in its name,
     * it holds a path, not a key.
     */
    public static final String BIND_BANKCARD_VERIFY_CODE = "/clouderp-pay-rest/api/pay/getSmsVerificationCode";

    /**
     * Card-binding field names only; these constants carry key text, never card data.
     */
    public static final String CERT_CODE = "certCode";
    public static final String EXPIRE_DATE = "expireDate";
    public static final String CARD_TYPE = "cardType";
    public static final String CVN2 = "cvn2";
    public static final String BANK_NAME = "bankName";
    public static final String CARD_BIN = "cardBin";
    public static final String BIND_TYPE = "bindType";

    /**
     * 查询绑定的银行卡
     */
    public static final String SERCH_BIND_BANKCARD = "/clouderp-pay-rest/api/pay/getBindedBankCard";

    /**
     * 获得支付二维码
     */
    public static final String GET_QRCODE = "/clouderp-pay-rest/api/pay/getQrCode";

    /**
     * A pay-rest path; its key, orderId, is declared just below it.
     */
    public static final String SENDPAYRESULT = "/clouderp-pay-rest/api/pay/sendPayResult";

    public static final String SENDPAYRESULT_ORDERID = "orderId";

    /**
     * 解绑银行卡
     */
    public static final String UNBIND_BANKCARD_URL = "/clouderp-pay-rest/api/pay/unbindBankCard";
    /**
     * Keys for the unbind path. PRODUCT_TYPE holds product, not productType.
     */
    public static final String CUSTOMER_ID = "customerId";
    public static final String PRODUCT_TYPE = "product";
    public static final String ORDER_ID = "orderId";
    /**
     * accNo, the same text as SUBMIT_UNIPAYWXREGISTER_ACCNO_URL.
     */
    public static final String ACC_NO = "accNo";
    public static final String BIND_ID = "bindId";

    /**
     * 删除银行卡信息 /api/clearing/deleteBankcard deleteBankcard(seqId)
     */

    public static final String DELETEBANKCARDINFO_URL = "/clouderp-pay-rest/api/clearing/deleteBankcard";

    public static final String DELETEBANKCARDINFO_SEQID_URL = "seqId";

    /**
     * 修改银行卡信息 /api/clearing/updateBankcard updateBankcard(seqId, validFlag)
     */
    public static final String UPDATEBANKCARDINFO_URL = "/clouderp-pay-rest/api/clearing/updateBankcard";

    public static final String UPDATEBANKCARDINFO_SEQID_URL = "seqId";
    /**
     * The name reads VAILDFLAG, but the key text is validFlag; match server fields by the string.
     */
    public static final String UPDATEBANKCARDINFO_VAILDFLAG_URL = "validFlag";

    /**
     * 获取银行卡数据 /api/clearing/getBankcardList getBankcardList()
     */

    public static final String GETBINDCARDLIST_URL = "/clouderp-pay-rest/api/clearing/getBankcardList";
    /**
     * 添加银行卡信息
     */

    public static final String SAVEBANKCARDINFO_URL = "/clouderp-pay-rest/api/clearing/saveBankcard";

    public static final String SAVEBANKCARDINFO_IDCARDNO_URL = "idCardNo";
    public static final String SAVEBANKCARDINFO_CARDHOLDER_URL = "cardHolder";
    public static final String SAVEBANKCARDINFO_BANKCARDNO_URL = "bankCardNo";
    public static final String SAVEBANKCARDINFO_BANKOFDEPOSIT_URL = "bankOfDeposit";
    /**
     * clearingType, clearingWay and clearing are three separate fields despite their shared
     * prefix.
     */
    public static final String SAVEBANKCARDINFO_CLEARINGTYPE_URL = "clearingType";
    public static final String SAVEBANKCARDINFO_CLEARINGWAY_URL = "clearingWay";
    public static final String SAVEBANKCARDINFO_CLEARING_URL = "clearing";

    /**
     * 虚拟库存的----盘库
     */

    public static final String QUTAKESROCK_URL = "/clouderp-platform-web/ktTakeStock/quTakeSrock";
    /**
     * The keys in this stock-take group use underscores, unlike the camelCase keys elsewhere in
     * the class.
     */
    public static final String U_NAME = "u_name";// u_name
    public static final String U_TYPE = "u_type";// u_type
    /**
     * M and U are single-letter texts, not key names. Compared as strings, case matters.
     */
    public static final String U_TYPE_M = "M";// u_type
    public static final String U_TYPE_U = "U";// u_type

    /**
     * 虚拟库存的----掌柜
     */
    public static final String UPTAKESROCK_URL = "/clouderp-platform-web/ktTakeStock/upTakeSrock";
    public static final String TAKEID = "takeId";

    public static final String QUTAKESTOCKITEM_URL = "/clouderp-platform-web/ktTakeStockItem/quTakeStockItem";
    public static final String TAKENUMBER = "takeNumber";
    /**
     * Save paths for the stock take and its items sit on two different controller segments,
     * ktTakeStock and ktTakeStockItem, so they are two distinct paths.
     */
    public static final String SAVETAKESROCK_URL = "/clouderp-platform-web/ktTakeStock/saveTakeSrock";
    public static final String SAVETAKESROCKITEM_URL = "/clouderp-platform-web/ktTakeStockItem/saveTakeSrockItem";

    public static final String STOCKID = "stockId";
    public static final String STOCKNAME = "stockName";

    public static final String NBR = "nbr";
    /** 用户信息接口 */
    public static final String GET_USER_INFO = "/clouderp-sys-rest/api/user/getUserInfo";

    /**
     * 客户状态
     */
    public static final String GET_GETCUSTOMERORDERSTATUS_URL = "/clouderp-cgt-order-rest/api/cgt/other/getCustomerOrderStatus";

    /**
     * custCode, the same text as GET_PRODSTORAGE_CUSTCODE_URL. It differs from CUST_ID (custId)
     * and CUSTOMER_ID (customerId).
     */
    public static final String CUST_CODE = "custCode";

    public static final String GET_GETCUSTOMERORDERSTATUS_CONUM_URL = "coNum";

    /**
     * A full origin rather than a relative path, despite the PATH suffix. It has no trailing slash
     * and is fixed for every build.
     */
    public static final String GET_USER_ICON_PATH = "http://203.0.113.10:28095";

    /**
     * -------------------------------------增加和删除 商店的员工
     */

    /**
     * 删除员工
     */
    public static final String DELETE_EMPLOYEE_URL = "/clouderp-shop-rest/api/shop/deleteShopEmp";
    public static final String DELETE_EMPLOYEE_OPERATOR = "operator";
    /**
     * empId is shared in text by the delete, modify and save employee groups.
     */
    public static final String DELETE_EMPLOYEE_EMPID = "empId";
    public static final String DELETE_EMPLOYEE_SHOPID = "shopId";

    /**
     * 获取员工列表
     */

    public static final String GET_EMPLOYEELIST_URL = "/clouderp-shop-rest/api/shop/getEmpList";
    public static final String GET_EMPLOYEELIST_SHOPID = "shopId";

    /**
     * 修改 员工
     */

    public static final String MODIFY_SHOPEMPLOYEE_STATEURL = "/clouderp-shop-rest/api/shop/updateAddShopEmpApply";

    public static final String MODIFY_SHOPEMPLOYEE_OPERATOR = "operator";
    public static final String MODIFY_SHOPEMPLOYEE_OPERATORNAME = "operatorName";
    /**
     * state, the same text as STATE and GET_SAVEUSERDELIVERYADDRESS_STATE_URL.
     */
    public static final String MODIFY_SHOPEMPLOYEE_STATE = "state";
    /**
     * inviteUserId is a distinct key from userId, so the two are separate fields in one request.
     */
    public static final String MODIFY_SHOPEMPLOYEE_INVITEUSERID = "inviteUserId";
    public static final String MODIFY_SHOPEMPLOYEE_EMPID = "empId";
    /**
     * save and change employee info、
     */
    public static final String SAVE_MDY_EMT_URL = "/clouderp-shop-rest/api/shop/saveShopEmp";

    public static final String SAVE_MDY_EMT_USERID = "userId";
    public static final String SAVE_MDY_EMT_SHOPID = "shopId";
    public static final String SAVE_MDY_EMT_SHOPNAME = "shopName";
    public static final String SAVE_MDY_EMT_EMPID = "empId";
    public static final String SAVE_MDY_EMT_OPERATOR = "operator";
    public static final String SAVE_MDY_EMT_OPERATORNAME = "operatorName";
    public static final String SAVE_MDY_EMT_EMPTYPE = "empType";
    public static final String SAVE_MDY_EMT_EMPTYPENAME = "empTypeName";
    /**
     * 获取经纬度的 商店
     */

    public static final String GETAREA_SHOP_URL = "/clouderp-shop-rest/api/shop/getAreaShopList";
    public static final String GETAREA_SHOP_LATITUDE = "latitude ";
    /**
     * The longitude key for this area query; LONGITUDE and APPLY_LONGITUDE hold the same text.
     */
    public static final String GETAREA_SHOP_LONGITUDE = "longitude";

    /** ------------------------------获取第一页新的代办 */

    public static final String GETSHOPSIGNIN_URL = "/clouderp-cgt-order-rest/api/cgt/other/getShopSignIn";

    /** ------------------------------获取第一页新的代办 ---- request the url */

    public static final String GET_CUST_ORDER_URL = "/clouderp-cgt-order-rest/api/cgt/other/getCustOrder";

    /** 收款方式 */
    public static final String GETSHOPRECEIVE_URL = "/clouderp-shop-rest/api/shop/getShopReceive";
    /** 保存收款方式 */
    public static final String SAVESHOPRECEIVE_URL = "/clouderp-shop-rest/api/shop/saveShopReceive";

    /**
     * payUrl is a field name whose value is a URL; the constant itself is not a path.
     */
    public static final String SAVESHOPRECEIVE_PAYURL_URL = "payUrl";

    /** 获取银行卡列表 */
    public static final String GET_BANKCARD_LIST = "/clouderp-pay-rest/api/pay/getBankCardList";

    public static final String MEMBER_SHIP_ID = "membershipId";

    public static final String MER_ID = "merId";

    /**
     * authCode is a key name. It is unrelated to CUST_AUTH_CODE, which holds a string of digits.
     */
    public static final String AUTHCODE = "authCode";

    public static final String SHOP_CODE = "shopCode";
    public static final String FEED_BACK_TYPE_ID = "feedbackTypeId";

    /**
     * save the feedback info
     **/
    public static final String GET_FEEDBACK = "/clouderp-common-rest/api/common/feedback/setFeedback";
    /**
     * feedUesrId is the exact key text with its letters in this order. Changing the spelling would
     * send a different field.
     */
    public static final String FEED_UESR_ID = "feedUesrId";
    public static final String FEED_CONTENT = "feedContent";

    /** 配送清单 */
    public static final String DELIVER_URL = "/clouderp-mas-web/api/deliver/index";

    public static final String VERSION = "version";
    public static final String PAY_TYPE = "payType";

    /**
     * 用户电子协议
     */
    public static final String USER_PROTOCOL = "/clouderp-sys-web/htmls/helpCenter/protocol.html";
    /**
     * 提交神秘码
     */
    public static final String DELIVER_LINE_CODE = "deliverLineCode";

    public static final String SCAN_TYPE = "scanType";

    /**
     * Version-check path; the keys next to it are appKey and appPlatform.
     */
    public static final String UPDATE_URL = "/clouderp-common-rest/api/common/getLastestVersion";

    public static final String UPDATE_KEY = "appKey";
    public static final String UPDATE_PLATFORM = "appPlatform";
    /** ----------------------------新的订单模块-------------------- */

    /** 创建订单 */
    public static final String INSERT_ORDER = "/clouderp-cgt-order-rest/api/cgt/order/insertOrder";

    public static final String ORDER_DATE = "orderDate";
    /**
     * USER_ID duplicates the text of USERID and SIGN_USERID.
     */
    public static final String USER_ID = "userId";
    public static final String ORD_QTY_SUM = "ordQtySum";
    public static final String ORD_AMT_SUM = "ordAmtSum";
    /**
     * friendId, also held by SKY_FRIENDID.
     */
    public static final String FRIEND_ID = "friendId";

    public static final String STATUS = "status";

    public static final String CO_NUM = "coNum";

    public static final String COMMENT = "comment";

    public static final String REMARK = "remark";

    /**
     * orderNo is a different key from orderId, so one cannot be sent in place of the other.
     */
    public static final String ORDER_NO = "orderNo";

    /** 删除订单 */
    public static final String DELETE_ORDER = "/clouderp-cgt-order-rest/api/cgt/order/deleteOrder";

    /** 获取订单列表 */
    public static final String GET_ORDER = "/clouderp-cgt-order-rest/api/cgt/order/getOrder";

    public static final String BEGIN_DELIVER_TASK = "/clouderp-cgt-order-rest/api/cgt/other/beginDeliverTask";

    /**
     * operateTime is the only key declared beside the begin and finish delivery-task paths.
     */
    public static final String OPERATETIME = "operateTime";

    public static final String END_DELIVER_TASK = "/clouderp-cgt-order-rest/api/cgt/other/finishDeliverTask";

    /** 按条件获取订单 */
    public static final String GET_ORDER_ITEM = "/clouderp-cgt-order-rest/api/cgt/order/getOrderItem2";

    /** 预订单查询 */
    public static final String GET_PRODUCT_URL = "/clouderp-cgt-order-rest/api/cgt/order/getProduct";

    /** 预定默认两条 */
    public static final String GET_ORDER_NEW = "/clouderp-cgt-order-rest/api/cgt/other/getOrder2";

    /** AI查询商品接口 */
    public static final String GET_PRODUCT_FILTER = "/clouderp-cgt-order-rest/api/cgt/order/getProductFilter";
    public static final String NAME = "name";
    public static final String ORG_CODE = "orgCode";

    /** 获取用户已买商品的版本 */
    public static final String GET_PRODUCT_VERSION_URL = "/clouderp-cgt-order-rest/api/cgt/order/getProductVersion";

    /**
     * coQtyLmt is distinct from QTY_LMT (qtyLmt), though the names are close.
     */
    public static final String COQTY_LMT = "coQtyLmt";
    /** 每日飘哨上限 */
    public static final String GET_CUST_LMT_URL = "/clouderp-cgt-order-rest/api/cgt/order/getCustLmt";
    /** 保存订单货到付款 */
    public static final String PAY_ORDER = "/clouderp-cgt-order-rest/api/cgt/order/payOrder";

    /** 手续费退回请求 */
    public static final String BACK_POUNDAG_EREQUEST = "/clouderp-cgt-order-rest/api/cgt/order/backPoundageRequest";
    /** 更新订单状态 */
    public static final String UPDATE_ORDER = "/clouderp-cgt-order-rest/api/cgt/order/updateOrder";

    public static final String GET_DELIVER_TASK = "/clouderp-cgt-order-rest/api/cgt/other/getDeliverTask";

    /** 当前用户信息 */
    public static final String GET_CUST = "/clouderp-cgt-order-rest/api/cgt/order/getCust";

    /** 获取用户配额 */
    public static final String GET_CGT_LMT = "/clouderp-cgt-order-rest/api/cgt/order/getCgtLmt";

    /** 商户信息 */
    public static final String GET_MERCHANT = "/clouderp-cgt-order-rest/api/cgt/order/getMerchant";

    /**
     * The IM group paths below share the clouderp-common-rest prefix. Their keys come later in
     * separate blocks after REMARK_NAME.
     */
    public static final String ADDMENBER_URL = "/clouderp-common-rest/api/imGroup/addMemberToGroup";
    public static final String CREATEGROUPURL = "/clouderp-common-rest/api/imGroup/createGroup";
    public static final String MODIFY_GROUP_URL = "/clouderp-common-rest/api/imGroup/updateGroupInfo";
    public static final String SINGLE_GROUP_URL = "/clouderp-common-rest/api/imGroup/getGroupInfo";
    /**
     * Removal path; REMOVEMENBER_USERID sends deleteUsers, not userId.
     */
    public static final String REMOVEMENBER_URL = "/clouderp-common-rest/api/imGroup/deleteMemberToGroup";
    public static final String MATCH_MOBILES = "/clouderp-common-rest/api/im/matchMobiles";
    public static final String SEARCH_FRIEND = "/clouderp-common-rest/api/im/searchFriend";
    public static final String GET_FRIEND_LIST_URL = "/clouderp-common-rest/api/im/getFriendList";
    public static final String GETCUSTUSERLIST_URL = "/clouderp-common-rest/api/imGroup/getCustUserList";
    public static final String GETMENBER_URL = "/clouderp-common-rest/api/imGroup/getMembersByGroupId";
    public static final String GETGROUPLIST_URL = "/clouderp-common-rest/api/imGroup/getGroupList";
    /**
     * An advertising carousel path grouped with the IM paths. Its key, SHUFFLING_GROUPID, holds
     * linkGroupId rather than groupId.
     */
    public static final String SHUFFLING_URL = "/clouderp-common-rest/api/common/link/getAdvList";
    public static final String DISSOLVE_URL = "/clouderp-common-rest/api/imGroup/deleteGroup";
    public static final String EXIT_GROUP_URL = "/clouderp-common-rest/api/imGroup/exitGroup";

    public static final String REMARK_NAME = "remarkName";
    /**
     * 解散群聊
     */
    public static final String DISSOLVE_GROUPID = "groupId";
    /**
     * Dissolve and exit both send plain userId and groupId, the same text as GROUP_ID and
     * GETGROUPLIST_USERID.
     */
    public static final String DISSOLVE_USERID = "userId";
    /**
     * 退出群聊
     */
    public static final String EXIT_GROUP_USERID = "userId";
    public static final String EXIT_GROUP_GROUPID = "groupId";

    /**
     * 轮播广告
     */
    public static final String SHUFFLING_GROUPID = "linkGroupId";

    /**
     * 得到群聊
     */
    public static final String SINGLE_GROUP_GROUPID = "groupId";

    /**
     * 查看群成员
     */
    public static final String GETMENBER_GROUPID = "groupId";// 群ID

    /** 获取群列表 */
    public static final String GETGROUPLIST_USERID = "userId";

    /** 修改群聊 */
    public static final String MODIFY_GROUP_GROUPID = "groupId";// 群ID
    public static final String MODIFY_GROUP_USERID = "userId";
    /**
     * groupName, the same text as GROUP_NAME.
     */
    public static final String MODIFY_GROUP_NAME = "groupName";

    /** 创建群聊 */
    public static final String GROUP_ID = "groupId";// 群ID
    public static final String GROUP_ICON = "groupIcon";
    public static final String GROUP_NAME = "groupName";
    public static final String GROUP_TYPE = "groupType";
    public static final String GROUP_USERS = "groupUsers";// 群成员
    /**
     * The creator goes out under plain userId; no creator-specific key exists here.
     */
    public static final String GROUP_CREATOR = "userId";

    /** 添加群成员 */
    public static final String ADDMENBER_GROUPID = "groupId";// 群ID
    /**
     * Users to add go under addedUsers, so despite its name this constant does not hold userId.
     */
    public static final String ADDMENBER_USERID = "addedUsers";

    /** 删除群成员 */
    public static final String REMOVEMENBER_GROUPID = "groupId";// 群ID
    public static final String REMOVEMENBER_USERID = "deleteUsers";

    /**
     * noticeFlag has no path declared beside it.
     */
    public static final String NOTICE_FLAG = "noticeFlag";

    /** 根据手机号发送验证码 */
    public static final String SEND_INVITATION_CODE = "/clouderp-common-rest/api/im/sendInvitationCode";

    /** 根据用户id发送添加好友的申请 */
    public static final String SEND_SINGLE_APPLY = "/clouderp-common-rest/api/im/sendSingleApply";

    public static final String MOBILE = "mobile";
    /**
     * mobile and mobiles are separate keys one letter apart; choosing the wrong one sends a
     * different field.
     */
    public static final String MOBILES = "mobiles";

    public static final String UPDATE_SINGLE_APPLY = "/clouderp-common-rest/api/im/updateSingleApply";

    public static final String GET_APPLY_LIST = "/clouderp-common-rest/api/im/getApplyList";

    public static final String UPDATE_FRIEND_SETTINGS = "/clouderp-common-rest/api/im/updateFriendSettings";

    public static final String UPDATE_GROUP_SETTINGS = "/clouderp-common-rest/api/imGroup/updateGroupSettings";
    /** ----------------------------银联接入----------------- **/

    public static final String SUB_MER_ID = "subMerId";
    /**
     * Held as strings of digits, like the result codes above; compare them as text.
     */
    public static final String CUST_AUTH_CODE = "1011002";
    public static final String XSM_LOGIN_CODE = "1011001";

    public static final String DO_CANCEL_CUST_AUTH_URL = "/clouderp-cgt-order-rest/api/cgt/order/doCancelCustAuth";

    public static final String DO_CUST_AUTH_URL = "/clouderp-cgt-order-rest/api/cgt/order/doCustAuth";

    public static final String RECV_USERID = "recvUserId";
    public static final String SEND_USERID = "sendUserId";

    /** ------------------各支付方式金额--------------- **/
    public static final String UNIONPAYAMT = "unionpayAmt";
    public static final String WXAMT = "wxAmt";
    public static final String ALIPAYAMT = "alipayAmt";
    public static final String CASHAMT = "cashAmt";
    public static final String POSAMT = "posAmt";

    /*************************** 新流程发订单 ***********************************/
    public static final String LOGIN = "login";
    /**
     * orderAmt and orderQty differ from ORD_AMT_SUM and ORD_QTY_SUM (ordAmtSum, ordQtySum), so the
     * two order key sets cannot be mixed.
     */
    public static final String ORDER_AMT = "orderAmt";
    public static final String ORDER_QTY = "orderQty";
    public static final String QTY_LMT = "qtyLmt";

    /**
     * merchantId is distinct from MER_ID (merId), MERCHANT_CODE (merchantCode) and SUB_MER_ID
     * (subMerId).
     */
    public static final String MERCHANT_ID = "merchantId";

    public static final String OUTREFUND = "outRefund";
    public static final String OUTTRADE = "outTrade";
    public static final String REFUND = "refund";
    /**
     * A refund path under clouderp-platform-web. outRefund, outTrade and refund above it are plain
     * key names.
     */
    public static final String REFUND_URL = "/clouderp-platform-web/wechat/refund";

    /**
     * oriOrderId is a separate key from orderId.
     */
    public static final String ORIORDER_ID = "oriOrderId";

    /** 获取物流 */
    public static final String GET_USERDELIVERYADDRESS_URL = "/clouderp-shop-rest/api/shop/getUserDeliveryAddress";

    /**
     * locationAddress is also held by APPLY_ADDRESS, while APPLY_DETEALADDRESS holds plain
     * address.
     */
    public static final String LOCATION_ADDRESS = "locationAddress";
    public static final String USER_NAME = "userName";

    /***
     * ****************************商店物流申请******************************************
     */
    /** 申请成为物流商 */
    public static final String APPLY_SHOPS = "/clouderp-shop-rest/api/shop/saveShopInfo";
    public static final String APPLY_SHOPNAME = "shopName";
    public static final String APPLY_SHOPUSERID = "userId";
    public static final String APPLY_AREAID = "areaId";
    public static final String APPLY_ADDRESS = "locationAddress";
    public static final String APPLY_DETEALADDRESS = "address";
    public static final String APPLY_MOBILE = "mobile";
    public static final String APPLY_LONGITUDE = "longitude";
    public static final String APPLY_LATITUDE = "latitude";
    public static final String APPLY_SHOPID = "shopId";
    public static final String APPLY_USERNAME = "userName";
    public static final String APPLY_IMAGEURL = "imageUrl";

    /** 获取预定的列表 */
    public static final String GET_PRODSTORAGE_URL = "/clouderp-cgt-order-rest/api/cgt/other/frontStorageRequest";
    public static final String GET_PRODSTORAGE_CUSTCODE_URL = "custCode";
    public static final String GET_PRODSTORAGE_CONUM_URL = "coNum";

    /**
     * oauthLoginName and oauthPassword are only key names; no credential value is stored in this
     * class.
     */
    public static final String OAUTH_LOGIN_NAME = "oauthLoginName";
    public static final String OAUTH_PASSWORD = "oauthPassword";

    public static final String STATE = "state";

    public static final String CURRENTYMENBER_USERID = "userId";

    public static final String GET_SAVEUSERDELIVERYADDRESS_URL = "/clouderp-shop-rest/api/shop/saveUserDeliveryAddress";
    public static final String GET_SAVEUSERDELIVERYADDRESS_STATE_URL = "state";
    public static final String GET_SAVEUSERDELIVERYADDRESS_ADDRESSID_URL = "addressId";
    /**
     * defaultFlag and addressId are specific to the delivery-address save, while its state key
     * shares text with STATE.
     */
    public static final String GET_SAVEUSERDELIVERYADDRESS_DEFAULTFLAG_URL = "defaultFlag";

    public static final String SAVE_USER_RANDNUMBER_INFO = "/clouderp-shop-rest/api/shop/saveUserRandNumberInfo";

    public static final String SAVE_ORDER_LOGISTICS = "/clouderp-cgt-order-rest/api/cgt/other/saveOrderLogistics";

    /**
     * imageUrl, the same text as APPLY_IMAGEURL.
     */
    public static final String IMAGE_URL = "imageUrl";

    /**
     * custId, distinct from custCode and customerId.
     */
    public static final String CUST_ID = "custId";

    public static final String CERTNO = "certNo";

    public static final String GET_CUST_ORDER_TIME = "/clouderp-cgt-order-rest/api/cgt/order/getCustOrderTime";

    /** 获取买家评论 **/
    public static final String GET_SHOPCOMMENTLIST_URL = "/clouderp-shop-rest/api/shop/getShopCommentList";
    public static final String GET_SHOPCOMMENTLIST_PAGESIZE_URL = "pageSize";
    public static final String GET_SHOPCOMMENTLIST_PAGEINDEX_URL = "pageIndex";

    /** 金币兑换 */
    public static final String COINEXCHANGE_PRODUCT_URL = "/clouderp-sys-rest/api/coin/exchangeProd";

    /**
     * prodId is not the same text as PRODUCT_CODE (productCode) or ID (id).
     */
    public static final String COINEXCHANGE_PRODUCTID = "prodId";
    public static final String COINEXCHANGE_USERID = "userId";
    public static final String COINEXCHANGE_AMT = "amt";
    /**
     * coinType, shared with SKY_CORETYPE.
     */
    public static final String COINEXCHANGE_COINTYPE = "coinType";
    public static final String COINEXCHANGE_EXTDATA = "extData";
    public static final String COINEXCHANGE_SHOPID = "shopId";
    public static final String COINEXCHANGE_LIST_URL = "/clouderp-sys-rest/api/coin/getCoinExchangeProdList";
    /**
     * type, the same text as TYPE, PAYTYPE and SKY_TYPE. PAY_TYPE holds payType and is a different
     * key.
     */
    public static final String COINEXCHANGE_TYPE = "type";

    /** 获得优惠券信息 */
    public static final String COINGETGROUPON_URL = "/clouderp-sys-rest/api/coin/getCouponList";
    public static final String COINGETGROUPON_USERID = "userId";

    /** 查询明细 */
    public static final String SKY_DETEAL_URL = "/clouderp-sys-rest/api/coin/getCoinOperatorDetail";
    public static final String SKY_DETEAL_USERID = "userId";
    /** 天空币接口 **/
    public static final String GET_SKY_URL = "/clouderp-sys-rest/api/coin/getUserCoins";
    public static final String GET_SKY_USERID = "userId";
    /** 天空币转账接口 **/
    public static final String SKY_CORE_URL = "/clouderp-sys-rest/api/coin/coinOperator";
    public static final String SKY_USERID = "userId";
    public static final String SKY_FRIENDID = "friendId";
    public static final String SKY_AMT = "amt";
    public static final String SKY_TYPE = "type";
    public static final String SKY_BATCHNO = "batchNo";
    public static final String SKY_CORETYPE = "coinType";

    /** 保存物流位置 */
    public static final String SAVE_LOGISTICS_LOCATION = "/clouderp-cgt-order-rest/api/cgt/other/saveLogisticsLocation";
    /**
     * Save and get paths for the same settings segment, differing only in the leading verb.
     */
    public static final String SAVE_DK_SETTINGS = "/clouderp-cgt-order-rest/api/cgt/other/saveDkSettings";
    public static final String GET_DK_SETTINGS = "/clouderp-cgt-order-rest/api/cgt/other/getDkSettings";
    /** 获取物流详情 */
    public static final String GET_OTHER_LOGISTICS_URL = "/clouderp-cgt-order-rest/api/cgt/other/getDeliverOrderDetail";

    public static final String SAVE_SHOP_SIGNIN = "/clouderp-cgt-order-rest/api/cgt/other/saveShopSignin";

    /** 取消订单的销售和库存 */
    public static final String CANCELSALES_URL = "/clouderp-shop-rest/api/shop/cancelSalesByOrderId";
    /**
     * Sales and stock cancellation are two separate paths. CANCELORDER_ORDERIDURL and
     * CANCELORDER_USERID_URL are the keys declared with them.
     */
    public static final String CANCELSTOCK_URL = "/clouderp-shop-rest/api/shop/cancelStockByOrderId";
    public static final String CANCELORDER_ORDERIDURL = "orderId";
    public static final String CANCELORDER_USERID_URL = "userId";

    /** 销售商品详情 */
    public static final String GETSALEPRODDETAIL_URL = "/clouderp-shop-rest/api/commodity/getSaleProdDetail";

    /** 保存现金交接 */
    public static final String SAVESHOPSALEAMT_URL = "/clouderp-shop-rest/api/shop/saveShopSaleAmt";
    /**
     * handInCash and surplus are declared with SAVESHOPSALEAMT_URL as its field names.
     */
    public static final String HANDINCASH = "handInCash";
    public static final String SURPLUS = "surplus";

    /** 店长获取商店 */
    public static final String MANAGER_HETSHOP = "/clouderp-shop-rest/api/shop/getShop";
    public static final String MANAGER_SHOPID = "shopId";
    public static final String MANAGER_USERID = "userId";

    /** 值班签到签退 */
    public static final String YINGXIAOSIGNINOUT_URL = "/clouderp-shop-rest/api/shop/saveDutySignIn";

    /** 用户信息修改 */
    public static final String UPDATE_USERINFO = "/clouderp-sys-rest/api/user/updateUserInfo";
    public static final String UPDATE_USER_TYPE = "/clouderp-sys-rest/api/user/updateUserType";
    /**
     * HEADURL and HEAD_URL hold identical text, so either gives the same key.
     */
    public static final String HEADURL = "headUrl";
    public static final String HEAD_URL = "headUrl";
    public static final String USER_TYPE = "user";
    /**
     * usersession is all lower case and separate from TOKEN (token).
     */
    public static final String USERSESSION = "usersession";
    public static final String TOKEN = "token";
    /**
     * verifyCode, the same text as PASSWORD. SMS_CODE below is a separate key, shared in text with
     * SUBMIT_UNIPAYWXREGISTER_SMSCODE_URL.
     */
    public static final String VERIFY_CODE = "verifyCode";
    public static final String SMS_CODE = "smsCode";
    public static final String CUST_PWD = "custPwd";
    public static final String OS_NAME = "osName";
    /**
     * Unlike the keys around it, its text contains a hyphen.
     */
    public static final String CLOUDERP_APP = "clouderp-app";

    /** 通用参数 */
    public static final String ID = "id";
    public static final String URL = "url";
    public static final String TYPE = "type";
    public static final String AMT = "amt";
    public static final String ORDERID = "orderId";
    public static final String QUANTITY = "quantity";
    public static final String PRODUCT_CODE = "productCode";
    public static final String AHEAD_OF_TIME = "aheadOfTime";
    public static final String AUDITID = "auditId";
    public static final String AUDITNAME = "auditName";

    /** 支付 */
    public static final String GET_ALIPAYORDER_URL = "/clouderp-pay-rest/api/pay/getAlipayOrderString";
    /**
     * The path segment reads gerWxPayOrder. Paths are matched as exact text, so a one-letter
     * change would give a different URL.
     */
    public static final String GET_WXORDER_URL = "/clouderp-pay-rest/api/pay/gerWxPayOrder";
    /**
     * Declared in the pay block but uses the clouderp-cgt-order-rest prefix, not
     * clouderp-pay-rest.
     */
    public static final String FRONT_TRANSREQUEST = "/clouderp-cgt-order-rest/api/cgt/order/frontTransRequest";
    public static final String PAYTYPE = "type";
    public static final String SUBJECT = "subject";
    public static final String TOTALAMT = "totalAmt";
    public static final String MERCHANT_CODE = "merchantCode";
    public static final String MERCHANT_NAME = "merchantName";
    public static final String MER_ORDER_ID = "merOrderId";
    public static final String TRADE_SUB_TYPE = "tradeSubType";
    public static final String TXNAMT = "txnAmt";
    /**
     * TXNAMT and TXN_AMT hold identical text.
     */
    public static final String TXN_AMT = "txnAmt";
    public static final String TXNTERMS = "txnTerms";

    /** 按时间段获取订单 */
    public static final String GET_ORDERS_BY_PRIOD_URL = "/clouderp-cgt-order-rest/api/cgt/order/getOrdersByPeriod";

    /** 欢迎页 */
    public static final String WELCOME = "/clouderp-cgt-order-rest/api/cgt/assistant/welcome";

    /** 银联微信商户注册 */
    public static final String GETUNIPAYWXUSERINFO_URL = "/clouderp-unionpay-web/api/mchntInfo/queryMchntInfo";
    /**
     * SMS path for the registration below. Its key is phoneNo, not MOBILE or USER_MOBILE.
     */
    public static final String SUBMIT_UNIPAYWXREGISTERSENDSMS_URL = "/clouderp-unionpay-web/api/sendSms/sendSms";
    public static final String SUBMIT_UNIPAYWXREGISTERSENDSMS_PHONENO_URL = "phoneNo";
    public static final String SUBMIT_UNIPAYWXREGISTERSUBMITPIC_URL = "/clouderp-unionpay-web/api/uploadImg/UploadImg";
    /**
     * The image upload has three keys declared with it: imgType, imgCode and imgContent.
     */
    public static final String SUBMIT_UNIPAYWXREGISTERSUBMITPIC_IMAGETYPE_URL = "imgType";
    public static final String SUBMIT_UNIPAYWXREGISTERSUBMITPIC_IMGCODE_URL = "imgCode";
    public static final String SUBMIT_UNIPAYWXREGISTERSUBMITPIC_IMGCONTENT_URL = "imgContent";
    /**
     * This registration submit ends in createQrCode, so the path and the constant name differ;
     * search by path.
     */
    public static final String SUBMIT_UNIPAYWXREGISTER_URL = "/clouderp-unionpay-web/api/qrCode/createQrCode";
    public static final String SUBMIT_UNIPAYWXREGISTER_ACCNO_URL = "accNo";
    public static final String SUBMIT_UNIPAYWXREGISTER_BANKNO_URL = "bankNo";
    public static final String SUBMIT_UNIPAYWXREGISTER_CERTIFID_URL = "certifId";
    /**
     * certifTp and certifId are separate fields that differ only in their suffix.
     */
    public static final String SUBMIT_UNIPAYWXREGISTER_CERTIFTP_URL = "certifTp";
    public static final String SUBMIT_UNIPAYWXREGISTER_CUSTOMERNM_URL = "customerNm";
    public static final String SUBMIT_UNIPAYWXREGISTER_MERNAME_URL = "merName";
    public static final String SUBMIT_UNIPAYWXREGISTER_SMSCODE_URL = "smsCode";
    /**
     * smsId is separate from smsCode; both are declared for this submit.
     */
    public static final String SUBMIT_UNIPAYWXREGISTER_SMSID_URL = "smsId";

}
