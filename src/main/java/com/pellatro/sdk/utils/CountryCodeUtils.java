package com.pellatro.sdk.utils;

import android.content.Context;

import com.pellatro.qdazzle_sdk_lib.R;
import com.pellatro.sdk.entity.CountryCodeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone area codes the SDK offers, read from the array resource; the first is the default.
 */
public class CountryCodeUtils {

    private static final List<CountryCodeBean> sCountryCodes = new ArrayList<>();

    public static void init(Context context) {
        sCountryCodes.clear();
        for (String code : context.getResources().getStringArray(R.array.pellatro_area_codes)) {
            sCountryCodes.add(new CountryCodeBean(code));
        }
    }

    public static List<CountryCodeBean> getCountryCodes() {
        return sCountryCodes;
    }
}
