/*
 * Static string helpers: a shortened uppercase MD5 hex digest, comma joining of a list, and
 * parsing of comma-separated numbers into Integer or Long lists. When there is nothing to split,
 * the two parsers return static shared lists instead of allocating new ones.
 */
package com.sylavia.sdk.network;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public final class StringUtil {
	static int[] emptyIntArray = new int[0];
	/**
	 * parseIntList and parseLongList return these as they are for null or comma-only input, so
	 * every such call gets the same instance.
	 */
	static ArrayList intList = new ArrayList();
	static ArrayList longList = new ArrayList();

	private StringUtil() {
	}

	/**
	 * Hex-encodes the 16-byte MD5 digest into 32 characters, padding each byte to two digits (0x0a
	 * becomes "0a"). It returns characters 8 to 23 uppercased, which are the 16 middle characters
	 * of the digest.
	 */
	public static String md5(String plainText) {
		MessageDigest md5 = null;

		try {
			md5 = MessageDigest.getInstance("MD5");
			md5.reset();
			md5.update(plainText.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			System.out.println("NoSuchAlgorithmException caught!");
			System.exit(-1);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		byte[] byteData = md5.digest();
		StringBuffer res = new StringBuffer();
		for (int i = 0; i < byteData.length; i++) {
			if (Integer.toHexString(0xFF & byteData[i]).length() == 1) {
				res.append("0").append(Integer.toHexString(0xFF & byteData[i]));
			} else {
				res.append(Integer.toHexString(0xFF & byteData[i]));
			}
		}
		return res.substring(8, 24).toString().toUpperCase();
	}

	/**
	 * Elements are appended in their string form, so null becomes "null". A separator is added
	 * only once the buffer is non-empty, so ["", "b"] yields "b" and an empty list yields "".
	 */
	public static String join(List list) {
		StringBuilder sb = new StringBuilder();
		for(Object obj : list) {
			if(sb.length() > 0) {
				sb.append(",");
			}
			sb.append(obj);
		}
		return sb.toString();
	}
	
	/**
	 * Entries that fail Integer.valueOf are printed and skipped, so "1,x,3" gives [1, 3]; spaces
	 * are not trimmed, so " 2" is skipped too. An empty string splits to one empty entry and
	 * returns a new empty list, while ",," splits to nothing and returns the shared intList.
	 */
	public static ArrayList parseIntList(String str) {
		if (str == null) {
			return intList;
		}
		String[] nums = str.split(",");
		if (nums.length == 0) {
			return intList;
		}
		ArrayList result = new ArrayList(nums.length);
		int len = nums.length;
		for (int i = 0; i < len; i++) {
			try {
				result.add(Integer.valueOf(nums[i]));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Follows the same rules as parseIntList, using Long.valueOf and the shared longList.
	 */
	public static ArrayList parseLongList(String str) {
		if (str == null) {
			return longList;
		}
		String[] nums = str.split(",");
		if (nums.length == 0) {
			return longList;
		}
		ArrayList result = new ArrayList(nums.length);
		int len = nums.length;
		for (int i = 0; i < len; i++) {
			try {
				result.add(Long.valueOf(nums[i]));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
}
