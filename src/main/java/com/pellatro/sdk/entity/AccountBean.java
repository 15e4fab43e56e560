/*
 * Holds one account of the user as plain strings. BaseDataHandler.loginSuccess fills it from the
 * server's login data and saves it for one-click login unless it is a visitor. AccountType gives
 * the fixed lowercase word kept in accountType, so accounts are told apart by that word rather
 * than by the enum's name.
 */
package com.pellatro.sdk.entity;

/**
 * One account of the user: the values the server returns on login, plus the password the user
 * typed, kept for one-click login.
 */
public class AccountBean {

    /**
     * The kinds of account; getType() is the value stored and compared.
     */
    public enum AccountType {
        /**
         * Each constant's word is its name in lowercase. MainViewHandler sends the word of
         * FACEBOOK, GOOGLE or TWITTER as social_type, so changing a word changes what the server
         * receives.
         */
        VISITOR("visitor"),
        MEMBER("member"),
        PHONE("phone"),
        FACEBOOK("facebook"),
        GOOGLE("google"),
        TWITTER("twitter");

        private final String type;

        AccountType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    /**
     * Filled from the login data's user_name; userId comes from uid and userToken from token.
     */
    private String userName;
    private String userId;
    /**
     * Visitor and social logins pass an empty password here. Member logins keep
     * TempInfo.memberLoginPassword.
     */
    private String userPassword;
    private String userToken;
    /**
     * Holds the word from AccountType.getType(), such as "member", not the enum itself.
     */
    private String accountType;
    private String phoneNumber;
    private String phoneAreaCode;
    /**
     * The login, expiry and creation times stay as the server sent them in login_time, over_time
     * and create_time; nothing here parses them.
     */
    private String loginTime;
    private String overTime;
    private String createTime;
    private String gameId;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPhoneAreaCode() {
        return phoneAreaCode;
    }

    public void setPhoneAreaCode(String phoneAreaCode) {
        this.phoneAreaCode = phoneAreaCode;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    public String getOverTime() {
        return overTime;
    }

    public void setOverTime(String overTime) {
        this.overTime = overTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }
}
