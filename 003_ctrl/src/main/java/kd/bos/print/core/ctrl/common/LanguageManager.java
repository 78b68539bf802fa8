package kd.bos.print.core.ctrl.common;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Localised messages of the rendering core, looked up in resource bundles.
 */
public class LanguageManager {

    public static final Locale ZH_CN = Locale.SIMPLIFIED_CHINESE;

    /**
     * The key's message in the named bundle for the locale, or the default when the bundle or the
     * key is missing.
     */
    public static String getLangMessage(String key, String resource, Locale locale, String defaultValue) {
        try {
            return ResourceBundle.getBundle(resource, locale).getString(key);
        } catch (MissingResourceException e) {
            return defaultValue;
        }
    }
}
