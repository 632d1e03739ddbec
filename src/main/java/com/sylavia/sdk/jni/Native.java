package com.sylavia.sdk.jni;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.GregorianCalendar;

/**
 * File system and calendar helpers.
 */
public final class Native {

	private static final String[] MONTHS = { "正", "二", "三", "四", "五", "六", "七", "八", "九",
			"十", "冬", "腊" };
	private static final String[] DIGITS = { "一", "二", "三", "四", "五", "六", "七", "八", "九",
			"十" };

	/**
	 * The target of one symbolic link, made absolute against the link's folder; null when the
	 * path is not a link or cannot be read. A chain of links is followed one step per call.
	 */
	public static String getLinkTarget(String path) {
		try {
			Path link = Paths.get(path);
			if (!Files.isSymbolicLink(link)) {
				return null;
			}
			Path target = Files.readSymbolicLink(link);
			if (!target.isAbsolute() && link.getParent() != null) {
				target = link.getParent().resolve(target);
			}
			return target.toString();
		} catch (IOException | RuntimeException e) {
			return null;
		}
	}

	/**
	 * Names of the folders directly inside path, hidden ones included; null when path cannot be
	 * listed.
	 */
	public static String[] readSubDirs(String path) {
		File[] files = new File(path).listFiles();
		if (files == null) {
			return null;
		}
		ArrayList names = new ArrayList();
		for (File file : files) {
			if (file.isDirectory()) {
				names.add(file.getName());
			}
		}
		return (String[]) names.toArray(new String[names.size()]);
	}

	/**
	 * The Chinese lunar date of a Gregorian day, e.g. 2024-02-10 gives "正月初一", a day in a leap
	 * month "闰四月初一". month is 1 to 12; a day past the month's end rolls into the next month.
	 */
	public static String getLunarDay(int year, int month, int day) {
		GregorianCalendar date = new GregorianCalendar(year, month - 1, day, 12, 0);
		android.icu.util.ChineseCalendar lunar = new android.icu.util.ChineseCalendar();
		lunar.setTimeInMillis(date.getTimeInMillis());
		int lunarMonth = lunar.get(android.icu.util.ChineseCalendar.MONTH);
		int lunarDay = lunar.get(android.icu.util.ChineseCalendar.DAY_OF_MONTH);
		StringBuilder text = new StringBuilder();
		if (lunar.get(android.icu.util.ChineseCalendar.IS_LEAP_MONTH) == 1) {
			text.append("闰");
		}
		text.append(MONTHS[lunarMonth]).append("月");
		if (lunarDay <= 10) {
			text.append("初").append(DIGITS[lunarDay - 1]);
		} else if (lunarDay < 20) {
			text.append("十").append(DIGITS[lunarDay - 11]);
		} else if (lunarDay == 20) {
			text.append("二十");
		} else if (lunarDay < 30) {
			text.append("廿").append(DIGITS[lunarDay - 21]);
		} else {
			text.append("三十");
		}
		return text.toString();
	}
}
