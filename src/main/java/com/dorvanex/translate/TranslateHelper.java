/*
 * Reports the JVM default locale's language code, for example "en".
 */
package com.dorvanex.translate;

import java.util.Locale;

public class TranslateHelper {

	public static String getLanguageID() {
		return Locale.getDefault().getLanguage();
	}

}
