package com.pellatro.sdk.entity;

/**
 * One phone area code, such as "86".
 */
public class CountryCodeBean {

    private final String code;

    public CountryCodeBean(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
