/*
 * Builds an Android LocaleList from an array of locales, and offers a method that does nothing.
 */
package app.locale;

import android.os.LocaleList;

import java.util.Locale;

public abstract class LocaleListUtils {
	
	public static LocaleList createLocaleList(Locale[] locales) {
		return new LocaleList(locales);
	}
	
	public static void noop() {
	}
}
