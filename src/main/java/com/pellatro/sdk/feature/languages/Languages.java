package com.pellatro.sdk.feature.languages;

/**
 * The languages of the SDK's texts: desc is the name shown to the user, code the value stored.
 */
public enum Languages {
    CHINESE("简体中文", "zh"),
    CHINESE_TAIWAN("繁體中文", "zh_tw"),
    ENGLISH("English", "en");

    public final String desc;
    public final String code;

    Languages(String desc, String code) {
        this.desc = desc;
        this.code = code;
    }
}
