/*
 * Groups the payment module's shared codes into nested interfaces, each a namespace of constants;
 * some groups are Strings that must be compared with equals, others ints compared with ==. Model
 * classes match server fields against them, for example DidipayCardItem.isCard tests detail_type
 * against DetailType.TYPE_CARD and needSign tests need_sign against SignState.NEED_SIGN. The same
 * digit means different things in different groups, so a value only makes sense together with its
 * group.
 */
package com.didi.didipay.pay.model;

public interface DDPayConstant {
    String TAG = "didipay";

    public interface RAVEN {
        String appId = "1193";
    }

    /**
     * Contract display codes are Strings, so compare them with equals, not ==.
     */
    public interface ContractShowStatus {
        String UN_SHOW = "0";   //不支持签约
        String SHOW_AND_UNCHECKED = "1"; //支持签约，未签约
        String SHOW_AND_CHECKED = "2"; //支持签约已签约
    }

    public interface SignSelectState {
        int UN_SELECTED = 0;  //复选框未选中
        int SELECTED = 1;   // 复选框选中
    }

    public interface PwdPageStyle {
        int NORMAL = 1;
        int CASHIER = 2;
    }

    public interface HeightMode {
        int LOW = 1;  //不足 半屏高度
        int HEIGHT = 2;  //大于 半屏高度
    }

    /**
     * Account status codes, also Strings compared with equals.
     */
    public interface UserStatus {
        String NORMAL = "1";   // 二要素验证通过
        String PRE_OPENED = "2";  // 预开户
        String UNOPENED = "3";   // 未开户
    }

    public interface AUTH_TYPE {
        int FACE_AUTH = 1;  // 人脸识别
    }

    /**
     * Page addresses; all but FORGOT_PASSWORD end in '?', so callers can append query parameters
     * directly.
     */
    public interface URL {
        String COUPON_USE_RULE = "https://ddpay.garmetro.com/checkstand/index.html#/couponRules?";  // 优惠券使用规则
        String MANAGE_CARD_URL = "https://ddpay.garmetro.com/checkstand/index.html#/cardManage?"; //卡管理
        String BIND_CARD_URL = "https://ddpay.garmetro.com/checkstand/index.html#addBankCard?"; //绑卡
        String QUICK_PAY_URL = "https://ddpay.garmetro.com/checkstand/index.html#/agreementPay/fast?";   // 快捷支付
        String SIGN_CARD_URL = "https://ddpay.garmetro.com/checkstand/index.html#/agreementPay?";  // 签约列表
        String PAY_ORDER_SETTING_URL = "https://ddpay.garmetro.com/checkstand/index.html#/paySetting?";  // 支付排序
        String SCENE_PWD_URL = "https://ddpay.garmetro.com/checkstand/index.html#/password?";
        String QRCODE_URL = "https://ddpay.garmetro.com/qrcode/index.html?"; //付款码
        String FACE_PERMISSION_URL = "https://ddpay.garmetro.com/checkstand/index.html#/agreementPay/faceRecognition?";  // 人脸识别免密码签约页面
        String SCENE_UNKNOW_URL = "https://ddpay.garmetro.com/checkstand/index.html#/redirect?";
        String WALLET_BALANCE = "https://ddpay.garmetro.com/checkstand/index.html#/wallet/balance?";

        String VERIFY_PWD_URL = "https://ddpay.garmetro.com/checkstand/index.html#/verifyPayPwd?";  // 验证密码页面
        String FORGOT_PASSWORD = "https://pay.diditaxi.com.cn/h5views/forget_password.html";
    }

    public interface TokenType {
        String VERIFY_PWD = "verifyPwd";
        String FORGET_PWD = "forgetPwd";
        String SET_PWD = "setPwd";
    }

    /**
     * Scene codes are String values, not ints.
     */
    public interface UsageScene {
        String DIDIPAY = "27"; //支付密码忘记密码等页面 场景字段
        String TAXI = "20";
        String COMMON = "15";
    }

    public interface SignMode {
        int USER = 1;   //用户签约
        int MERCHANT_PRE_ORDER = 2;  //商户预签约
        int SURE_PRE_ORDER = 3;   // 确认预签约
    }

    /**
     * Channel range codes are Strings from "1" to "5".
     */
    public interface PayChannelRange {
        String ALL = "1";
        String BANK_CARD = "2";
        String DEBIT_CARD = "3";
        String CREDIT_CARD = "4";
        String CHANGE = "5";
    }

    /**
     * Same int codes as the auth_type field documented on DidipayAuthCtrlModel, where 1 is face
     * and 5 is password input; AUTH_TYPE.FACE_AUTH repeats FACE.
     */
    public interface AuthType {
        int FACE = 1;
        int FINGERPRINT = 2;
        int NOTE = 3;
        int BIND_CARD = 4;
        int PWD = 5;
    }


    public interface VaultType {
        int ACCOUNT = 1;
        int CARD = 99;
    }

    public interface FACE_AUTH {
        int FACE_BIZ_CODE = 30027;
        int FACE_USAGE_SCENE = 26;
        int AUTHENTICATE_CLIENT_SOURCE = 2;
        int AUTHENTICATE_OS = 2;
        // 未获取到错误码
        int ERROR_CODE = 99999999;
    }

    public interface PageType {
        String NORMAL = "0";
        String LAST_PAGE = "1";
    }

    /**
     * Three-state sign code, unlike SignState below, which has only two values.
     */
    public interface SignStateCheckStatus {
        String NO_NEED_SIGN = "0"; //不需要签约
        String NEED_SIGN_UNCHECKED = "1"; //需要签约，未勾选
        String NEED_SIGN_AND_CHECKED = "2"; //需要签约，且勾选
    }

    /**
     * Two-valued sign flag read by DidipayCardItem.needSign; a card needs signing only when
     * need_sign equals "1".
     */
    public interface SignState {
        String NO_NEED_SIGN = "0";
        String NEED_SIGN = "1";
    }

    /**
     * Payment kinds; DidipayCardItem.isMoney and isCard match detail_type against TYPE_MONEY and
     * TYPE_CARD, so any other value, null included, is neither.
     */
    public interface DetailType {
        String TYPE_MONEY = "1";   // 余额
        String TYPE_DISCOUNT = "2";  //  优惠券
        String TYPE_CARD = "99";
        String TYPE_BLANKA = "100";
    }

    /**
     * Model isDisplay methods test the literal "1" and isInVisible tests "0", matching TYPE_NORMAL
     * and TYPE_INVISABLE, while DidipayCardItem.unAvailable tests "2", matching TYPE_UNABLE.
     */
    public interface DisplayType {
        String TYPE_INVISABLE = "0";  //   不展示
        String TYPE_NORMAL = "1";   //   可展示
        String TYPE_UNABLE = "2";   //   不可用
    }

    /**
     * The models' isSelected methods compare with the literal "1", which matches STATE_SELECTED.
     */
    public interface SelectState {
        String STATE_NORMAL = "0"; //  未选中
        String STATE_SELECTED = "1"; // 选中
    }

    /**
     * Parameter key names; EXTRA_DATA, MODE_PRESENT and WEB_TOP_OFFSET are marked as external
     * parameters.
     */
    public interface CommConstant {
        String EXTRA_DATA = "extraData"; //外部参数.
        String MODE_PRESENT = "presentMode"; //外部参数
        String WEB_TOP_OFFSET = "page_topOffset"; //外部参数
        String WEB_TITLE = "title";
        String PAY_PWD_TOKEN = "bindCardToken";
        String SESSION_ID = "sessionId";

    }

    public interface Balance {
        String UNSHOW = "0";
        String UNCHECK = "1";
        String CHECKED = "2";
    }

    public interface PresentMode {
        String BIBO = "0";  //  bibo
        String RIRO = "1";  //  riro
        String NONE = "2";  //  NONE
    }

}
