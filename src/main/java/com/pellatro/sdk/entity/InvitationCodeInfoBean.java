package com.pellatro.sdk.entity;

/**
 * Asks for the user's own invitation code.
 */
public class InvitationCodeInfoBean extends InvitationBaseBean {
}
