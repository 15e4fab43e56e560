package com.pellatro.sdk.entity;

/**
 * An invitation request; its subclass tells which one.
 */
public abstract class InvitationBaseBean {
}
