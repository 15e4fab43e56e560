/*
 * Holds the server endpoint paths, the base domain they are joined to, the success status code and
 * the path of the register protocol page, all as compile-time string constants. Keeping them
 * together means a path or the domain is changed in one place.
 */
package com.pellatro.sdk.config;

/**
 * Endpoint paths are relative to PELLATRO_DOMAIN. The domain ends with "/", so paths start without
 * one; a leading slash would give a double slash.
 */
public class HttpConfig {

    /**
     * Each path is appended to PELLATRO_DOMAIN; for example, PELLATRO_INIT gives the domain
     * followed by api/init/config. Every endpoint here starts with api/ except PELLATRO_PURCHASE,
     * which starts with notify/.
     */
    public static final String PELLATRO_INIT = "api/init/config";
    public static final String PELLATRO_VISITOR_LOGIN = "api/visitor/login";
    public static final String PELLATRO_MEMBER_LOGIN_IN = "api/user/login";
    public static final String PELLATRO_MEMBER_REGISTER = "api/user/register";
    public static final String PELLATRO_BE_MEMBER = "api/visitor/becomeMember";
    public static final String PELLATRO_FIND_PASS = "api/user/findPassword";
    public static final String PELLATRO_BIND_MAIL = "api/user/bindEmail";
    public static final String PELLATRO_RESET_PASS = "api/user/changePassword";
    public static final String PELLATRO_ORDER = "api/charge/google";
    public static final String PELLATRO_PURCHASE = "notify/googlePay/callback";
    public static final String PELLATRO_REPORT_ROLE = "api/role/report";
    public static final String PELLATRO_INVITATION_CODE = "api/invitation/getCode";
    public static final String PELLATRO_INVITATION_DETAIL = "api/invitation/statistic";
    public static final String PELLATRO_INVITATION_BIND = "api/invitation/bindInvitation";
    public static final String PELLATRO_CHECK_ACCOUNT = "api/user/checkAccount";
    public static final String PELLATRO_SOCIAL_LOGIN = "api/social/login";
    public static final String PELLATRO_SEND_SMS = "api/phone/sendSms";
    public static final String PELLATRO_PHONE_REGISTER = "api/phone/register";
    public static final String PELLATRO_PHONE_LOGIN_IN = "api/phone/login";
    public static final String PELLATRO_BIND_PHONE_STATUS = "api/phone/getBindPhoneStatus";
    public static final String PELLATRO_FACEPICTURE_INDEX = "api/FacePicture/index";
    public static final String PELLATRO_FACEPICTURE_FACESWITCH = "api/FacePicture/FaceSwitch";
    public static final String PELLATRO_FLOATWIN_INDEX = "api/floatwin/index";

    public static final String PELLATRO_DOMAIN = "https://api.sdk.gamevendor.example/";

    /**
     * This is the String "0", not an int, so comparing against it needs equals rather than ==,
     * which would test identity.
     */
    public static final String NORMAL_STATUS_CODE = "0";

    /**
     * Relative like the endpoint paths but under page/, and it likewise has no leading slash.
     */
    public static final String CONSTANT_REGISTER_PROTOCOL_URL = "page/register_protocol.html";
}
