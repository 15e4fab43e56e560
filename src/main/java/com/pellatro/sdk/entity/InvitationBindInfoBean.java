package com.pellatro.sdk.entity;

/**
 * Binds the user to the invitation code of another user.
 */
public class InvitationBindInfoBean extends InvitationBaseBean {

    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
