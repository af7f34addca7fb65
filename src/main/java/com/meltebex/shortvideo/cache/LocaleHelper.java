/*
 * Keeps the chosen language name in Prefs and turns it back into a Locale. applySavedLocale sets
 * that locale as the JVM default and on the context's resources, so it must run before a screen
 * loads its strings.
 */
package com.meltebex.shortvideo.cache;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.meltebex.shortvideo.util.Prefs;

import java.util.Locale;

/**
 * The language picked in the user center, saved by its display name ("English" until one is
 * picked), and applied to the resources of each activity.
 */
public class LocaleHelper {
    private static final String languageKey = "key_language";

    public static String getSavedLanguage() {
        return Prefs.getString(languageKey, "English");
    }

    public static void setSavedLanguage(String language) {
        Prefs.putString(languageKey, language);
    }

    /**
     * The locale whose language name, in English or in itself, equals the saved language; English
     * when none does.
     */
    static Locale getSavedLocale() {
        String language = getSavedLanguage();
        for (Locale locale : Locale.getAvailableLocales()) {
            if (language.equalsIgnoreCase(locale.getDisplayLanguage(Locale.ENGLISH))
                    || language.equalsIgnoreCase(locale.getDisplayLanguage(locale))) {
                // Only the language code is kept, so a match on fr_CA yields plain fr. For
                // example, a saved "Français" matches French by its own name.
                return new Locale(locale.getLanguage());
            }
        }
        return Locale.ENGLISH;
    }

    public static void applySavedLocale(Context context) {
        Locale locale = getSavedLocale();
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        // updateConfiguration changes these resources in place, so strings loaded afterwards come
        // in the new language.
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
