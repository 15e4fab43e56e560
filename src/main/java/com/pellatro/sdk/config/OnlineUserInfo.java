/*
 * Keeps the signed-in user's account data and the game's current role data in static fields shared
 * across the SDK. fillUserInfo copies every account field from an AccountBean and derives
 * loginType from the account type, and clearUserInfo resets everything on logout. The role fields
 * start as "default", and their setters ignore null, so passing null keeps the previous value.
 */
package com.pellatro.sdk.config;

import com.pellatro.sdk.entity.AccountBean;
import com.pellatro.sdk.utils.log.QdJvLog;

public class OnlineUserInfo {

    private static final String TAG = OnlineUserInfo.class.getSimpleName();

    public static String userName;
    public static String userId;
    public static String userPassword;
    public static String userToken;
    public static String phoneNumber;
    public static String loginTime; // 登录时间
    public static String loginType; // 内部登陆状态
    public static String overTime; // 过期时间
    public static String gameId;
    public static String createTime;
    public static String accountType;

    /**
     * Set to true by fillUserInfo and to false by clearUserInfo; nothing else in this class
     * changes it.
     */
    public static boolean isLoginStatus = false;

    /**
     * The role and server fields use "default" as their empty marker, both at start and after
     * clearUserInfo, while the account fields reset to "".
     */
    private static String roleId = "default";
    private static String roleName = "default";
    private static String serverId = "default";
    private static String serverName = "default";
    private static String roleLevel = "default";

    public static String getRoleId() {
        return roleId;
    }

    public static String getRoleName() {
        return roleName;
    }

    public static String getServerId() {
        return serverId;
    }

    public static String getServerName() {
        return serverName;
    }

    public static String getRoleLevel() {
        return roleLevel;
    }

    public static String getCreateTime() {
        return createTime;
    }

    public static void setRoleId(String roleId) {
        if (null != roleId) {
            OnlineUserInfo.roleId = roleId;
        }
    }

    public static void setRoleName(String roleName) {
        if (null != roleName) {
            OnlineUserInfo.roleName = roleName;
        }
    }

    public static void setServerId(String serverId) {
        if (null != serverId) {
            OnlineUserInfo.serverId = serverId;
        }
    }

    public static void setServerName(String serverName) {
        if (null != serverName) {
            OnlineUserInfo.serverName = serverName;
        }
    }

    public static void setRoleLevel(String roleLevel) {
        if (null != roleLevel) {
            OnlineUserInfo.roleLevel = roleLevel;
        }
    }

    /**
     * This setter ignores null, but fillUserInfo assigns createTime directly, so a null from the
     * AccountBean is stored there.
     */
    public static void setCreateTime(String createTime) {
        if (null != createTime) {
            OnlineUserInfo.createTime = createTime;
        }
    }

    /**
     * accountBean and its account type must be non-null, because equals is called on the value
     * returned by getAccountType.
     */
    public static void fillUserInfo(AccountBean accountBean) {

        isLoginStatus = true;
        userName = accountBean.getUserName();
        userId = accountBean.getUserId();
        loginTime = accountBean.getLoginTime();
        gameId = accountBean.getGameId();
        createTime = accountBean.getCreateTime();
        userToken = accountBean.getUserToken();
        userPassword = accountBean.getUserPassword();
        overTime = accountBean.getOverTime();
        accountType = accountBean.getAccountType();
        phoneNumber = accountBean.getPhoneNumber();

        // Maps the account type to a code string: visitor "0", member "1", phone "2", Facebook
        // "3", Google "5" and Twitter "6". A type that matches none of these leaves loginType at
        // whatever value it held before.
        if (accountType.equals(AccountBean.AccountType.VISITOR.getType())){
            loginType = "0";
        }else if (accountType.equals(AccountBean.AccountType.MEMBER.getType())){
            loginType = "1";
        }else if (accountType.equals(AccountBean.AccountType.PHONE.getType())){
            loginType = "2";
        }else if (accountType.equals(AccountBean.AccountType.FACEBOOK.getType())){
            loginType = "3";
        }else if (accountType.equals(AccountBean.AccountType.TWITTER.getType())){
            loginType = "6";
        }else if (accountType.equals(AccountBean.AccountType.GOOGLE.getType())){
            loginType = "5";
        }

        QdJvLog.debug(TAG, "isLoginStatus:" + isLoginStatus);
        QdJvLog.debug(TAG, "userName:" + userName);
        QdJvLog.debug(TAG, "userId:" + userId);
        QdJvLog.debug(TAG, "loginTime:" + loginTime);
        QdJvLog.debug(TAG, "gameId:" + gameId);
        QdJvLog.debug(TAG, "createTime:" + createTime);
        // 令牌和密码不写入日志
        QdJvLog.debug(TAG, "userToken:***");
        QdJvLog.debug(TAG, "userPassword:***");
        QdJvLog.debug(TAG, "overTime:" + overTime);
        QdJvLog.debug(TAG, "accountType:" + accountType);
        QdJvLog.debug(TAG, "phoneNumber:" + phoneNumber);
        QdJvLog.debug(TAG, "loginType:" + loginType);

    }

    /**
     * The role fields also go back to "default", so after a logout no role data remains until the
     * role setters are called again.
     */
    public static void clearUserInfo(){
        isLoginStatus = false;
        userName = "";
        userId = "";
        loginTime = "";
        gameId = "";
        createTime = "";
        userToken = "";
        userPassword = "";
        overTime = "";
        accountType = "";
        phoneNumber = "";
        loginType = "";
        roleId = "default";
        roleName = "default";
        serverId = "default";
        serverName = "default";
        roleLevel = "default";
    }
}
