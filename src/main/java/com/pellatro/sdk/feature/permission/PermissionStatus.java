package com.pellatro.sdk.feature.permission;

/**
 * GRANTED, REJECT (denied, may be asked again) or REJECT_NO_ASK (denied for good).
 */
public enum PermissionStatus {
    GRANTED,
    REJECT,
    REJECT_NO_ASK
}
