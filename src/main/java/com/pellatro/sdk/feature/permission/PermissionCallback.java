package com.pellatro.sdk.feature.permission;

import java.util.Map;

/**
 * Receives the status of each permission asked for.
 */
public interface PermissionCallback {
    void getPermissionRes(Map<String, PermissionStatus> result);
}
