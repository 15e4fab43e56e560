package com.pellatro.sdk.feature.languages;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.pellatro.sdk.config.SdkConfig;
import com.pellatro.sdk.config.TipMessConfig;
import com.pellatro.sdk.utils.SharedPreferencesUtils;

import java.util.Locale;

/**
 * Stores the chosen language and applies it to the resources the SDK's texts come from.
 */
public class LanguageManager {

    public static void switchLanguage(Languages languages) {
        SharedPreferencesUtils.put(SharedPreferencesUtils.PellatroInfo.PELLATRO_LANGUAGE, languages.code);
        SdkConfig.setLanguage(languages.code);
    }

    /**
     * Applies SdkConfig's language ("zh", "zh_tw", "en" or the device's) to the context's
     * resources and reloads the tip texts.
     */
    public static void initLanguage(Context context) {
        String language = SdkConfig.getLanguage();
        Locale locale = Languages.CHINESE_TAIWAN.code.equals(language) ? Locale.TRADITIONAL_CHINESE
                : Languages.CHINESE.code.equals(language) ? Locale.SIMPLIFIED_CHINESE : new Locale(language);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        TipMessConfig.init(context);
    }
}
