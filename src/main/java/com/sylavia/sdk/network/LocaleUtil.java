/*
 * Reports whether the default locale's country code is CN, ignoring case.
 */
package com.sylavia.sdk.network;

import java.util.Locale;

public class LocaleUtil {

	public static boolean isChinaLocale() {
		return "CN".equalsIgnoreCase(Locale.getDefault().getCountry());
	}
}
