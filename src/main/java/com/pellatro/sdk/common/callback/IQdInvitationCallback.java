package com.pellatro.sdk.common.callback;

/**
 * Receives the results of the invitation code, detail and bind requests.
 */
public interface IQdInvitationCallback {
    void getcodesuccess(String code);

    void getcodefail(String msg);

    void getdetailsuccess(String total_amount, String total_people);

    void getdetailfail(String msg);

    void getbindsuccess(boolean isBind);

    void getbindfail(String msg);
}
