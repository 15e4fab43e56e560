package com.pellatro.sdk.entity;

/**
 * Asks how many people the user has invited and what they brought.
 */
public class InvitationDetailInfoBean extends InvitationBaseBean {
}
