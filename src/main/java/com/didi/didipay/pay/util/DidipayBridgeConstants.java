package com.didi.didipay.pay.util;

/**
 * description: js jsbridge 对应的常量
 */
public class DidipayBridgeConstants {

    /**
     * JSBirdge中打开H5页面JS唤起native对应的bridge名称
     */
    public static final String OPEN_NATIVE_WEB_PAGE = "openNativeWebPage";

    /**
     * JSBirdge中设置H5页面标题JS唤起native对应的bridge名称
     */
    public static final String SET_WEB_TITLE = "setWebTitle";

    /**
     * JSBirdge中JS调用OCR识别SDK对应的bridge名称
     */
    public static final String OCR_RECOGNIZE_BANKCARD = "ocrRecognizeBankCard";

    /**
     * JSBirdge中JS判断是否支持OCR识别银行卡的bridge名称
     */
    public static final String IS_SUPPORT_OCR_RECOGNIZE_BANKCARD = "isSupportOCRRecognizeBankCard";

    /**
     * JSBirdge中JS调用Native方法打开webview
     */
    public static final String OPEN_CONTAINER_WEB_VIEW = "openContainerWebView";

    /**
     * JSBirdge中JS调用Native方法设置右上角按钮列表
     */
    public static final String SET_RIGHT_BUTTONS = "setRightButtons";

    /**
     * JSBirdge中JS调用Native方法打开物理返回键监听
     */
    public static final String REGISTER_BACK_LISTENER = "registerBackListener";

    /**
     * JSBirdge中JS调用Native方法设置页面的userInterfaceDisabled状态
     */
    public static final String SET_USER_INTERFACE_DISABLED = "setUserinterfaceDisabled";

    /**
     * JSBirdge中JS调用Native方法打开三方H5页面
     */
    public static final String OPEN_THIRD_PART_H5_PAGE = "openThirdpartH5Page";

    /**
     * JSBridge中Native获取当前界面的截图
     */
    public static final String GET_CUR_PAGE_SCREENSHOT = "getCurPageScreenshot";

    /**
     * JSBridge中JS调用Native方法获取系统信息
     */
    public static final String GET_SYSTEM_INFO = "getSystemInfo";

    /**
     * JSBridge中JS调用Native方法获取用户信息
     */
    public static final String GET_USER_INFO = "getUserInfo";

    /**
     * JSBridge中JS调用Native方法获取位置信息
     */
    public static final String GET_LOCATION_INFO = "getLocationInfo";

    /**
     * JSBridge中JS调用Native方法校验是否已安装招行app
     */
    public static final String HAS_INSTALLED_CMB_APP = "hasInstalledCMBApp";

    /**
     * JSBridge中JS调用Native方法关闭webview
     */
    public static final String CLOSE_WEB_VIEW = "closeWebView";

    /**
     * JSBridge中获取所有支持的bridge列表
     */
    public static final String GET_ALL_SUPPORT = "getAllSupport";

    /**
     * JSBridge中JS调用Native方法检查是否支持某一能力
     */
    public static final String IS_SUPPORT = "isSupport";

    /**
     * JSBridge中JS调用Native方法获取native数据
     */
    public static final String GET_NATIVE_DATA = "getNativeData";

    /**
     * JSBridge中JS唤起native方法识别参数
     */
    public static final String BRIDGE_NAME = "bridgeName";

    /**
     * JSBridge中JS收到的返回结果
     */
    public static final String RESULT = "result";

    /**
     * JSBridge中Native接受人脸识别回调
     */
    public static final String FACE_RECOGNIZE = "faceRecognize";


    /**
     * JSBridge中绑定银行卡回调
     */
    public static final String BIND_CARD_CALLBACK = "bindCardCallback";

    /**
     * JSBridge中忘记密码回调
     */
    public static final String FORGET_PWD_CALLBACK = "forgetPwdCallback";

    /**
     * JSBridge中验证支付密码回调
     */
    public static final String VERIFY_PAY_PWD_CALLBACK = "verifyPayPwdCallback";

    /**
     * 校验是否有相机权限
     */
    public static final String HAS_OCR_PERMISSION = "hasOcrPermission";

    /**
     * 动态请求相机权限
     */
    public static final String REQUEST_OCR_PERMISSION = "requestOcrPermission";

    /**
     * 校验是否有指定权限
     */
    public static final String HAS_PERMISSIONS = "hasPermissions";

    /**
     * 验证支付密码
     */
    public static final String VERIFY_PAY_PASSWORD = "verifyPayPassword";

}
