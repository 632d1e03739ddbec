package com.telteria.gallery.together.util;

import java.util.regex.Pattern;

/**
 * Mobile numbers: 11 digits starting with 1, optionally after +86 or 86.
 */
public class PhoneValidator {

	private static final Pattern MOBILE = Pattern.compile("^(\\+?86)?1\\d{10}$");

	public static boolean isValid(String phone) {
		return phone != null && MOBILE.matcher(phone).matches();
	}
}
