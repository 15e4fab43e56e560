/*
 * Stand-in for the phone's OAID service (the device identifier service of the Mobile Security
 * Alliance, a device part not rebuilt here): only the members this project calls.
 */
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();
}
