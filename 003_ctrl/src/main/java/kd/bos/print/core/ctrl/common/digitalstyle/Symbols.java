/*
 * Holds the characters and words that make up a number, date, time and text display-format
 * pattern, plus small tests that sort one pattern character into a category. Callers classify
 * characters with the is... methods and turn a month number into an English month name with
 * getMonth. getDay returns a localized weekday name, which it looks up through LanguageManager
 * under the "Symbols" group.
 */
package kd.bos.print.core.ctrl.common.digitalstyle;

import java.util.Locale;

import kd.bos.print.core.ctrl.common.LanguageManager;

final class Symbols {
	/**
	 * Group name passed to every weekday lookup in getDay; the keys "sunday" to "saturday" are
	 * resolved inside this group.
	 */
	private static String symbols = "Symbols";
	final static char SYMBOL_ASTERISK = '*';// 两个*号表示格式填满单元格
	final static char SYMBOL_UNDERLINE = '_';// 表示下一个字符用空白填充
	final static char SYMBOL_BACKSLASH = '\\';// 表示下一个字符为普通字符
	final static char SYMBOL_EXLMMARK = '!';// 单个感叹号表示成为输入条件文本中的普通字符
	final static char SYMBOL_SEMICOLON = ';';// 分号作为分隔符,以区分正数、负数、零和文本的格式
	final static char SYMBOL_QUOTATIONMARK = '"';// 双引号内的文本显示为单元格内容
	final static char SYMBOL_LEFTSQUAREBKT = '[';
	final static char SYMBOL_RIGHTSQUAREBKT = ']';
	final static char SYMBOL_ZERO = '0';
	final static char SYMBOL_COMMA = ',';
	final static char SYMBOL_RADIXPOINT = '.';
	final static char SYMBOL_DIGIT = '#';

	final static char SYMBOL_QUEMARK = '?';
	final static char SYMBOL_PERCENT = '%';
	final static char SYMBOL_MINUS = '-';
	final static char SYMBOL_Y = 'y';
	final static char SYMBOL_M = 'm';
	final static char SYMBOL_MONTH = 'M';
	/**
	 * SYMBOL_MINUTE and SYMBOL_M are both lowercase 'm', so that character passes both isDate and
	 * isTime; only case separates month 'M' from it.
	 */
	final static char SYMBOL_MINUTE = 'm';
	final static char SYMBOL_D = 'd';
	final static char SYMBOL_H = 'h';
	final static char SYMBOL_S = 's';
	final static char SYMBOL_24H = 'H';
	final static char SYMBOL_ALTA = '@';
	final static char SYMBOL_SLASH = '/';
	final static char SYMBOL_E = 'e';
	static final String GENERAL = "G/通用格式";
	static final String AM_PM = "AM/PM";
	static final String AM = "AM";
	static final String PM = "PM";
	static final String JANUARY = "January";
	static final String FEBRUARY = "February";
	static final String MARCH = "March";
	static final String APRIL = "April";
	static final String MAY = "May";
	static final String JUNE = "June";
	static final String JULY = "July";
	static final String AUGUST = "August";
	static final String SEPTEMBER = "September";
	static final String OCTOBER = "October";
	static final String NOVEMBER = "November";
	static final String DECEMBER = "December";


	static final String BLACK = "black";
	static final String BLUE = "blue";
	static final String CYAN = "cyan";
	static final String GREEN = "green";
	static final String MAGENTA = "magenta";
	static final String RED = "red";
	static final String RED1 = "红色";
	static final String WHITE = "white";
	static final String YELLOW = "yellow";

	// 判断入参是否为英文a
	static boolean isA(char a) {
		return a == 'a';
	}

	// 判断入参是否为数字格式中的字符
	static boolean isNumberChar(char key) {
		// Only '#', '0' and '?' count as digit placeholders; the radix point and the comma have
		// their own tests below.
		switch (key) {
			case SYMBOL_DIGIT:
				return true;
			case SYMBOL_ZERO:
				return true;
			case SYMBOL_QUEMARK:
				return true;
		}
		return false;
	}

	static boolean isDecimalSeparator(char key) {
		return key == SYMBOL_RADIXPOINT;
	}

	// 判断入参是否为日期时间格式中的字符
	static boolean isDateTime(char key) {
		return isDate(key) || isTime(key);
	}

	static boolean isDate(char key) {
		// Checks 'y', 'M', 'm' and 'd'; lowercase 'm' appears here through SYMBOL_MINUTE and again
		// in isTime through SYMBOL_M.
		return key == SYMBOL_Y || key == SYMBOL_MONTH || key == SYMBOL_MINUTE || key == SYMBOL_D;
	}

	static boolean isTime(char key) {
		return key == SYMBOL_24H || key == SYMBOL_H || key == SYMBOL_M || key == SYMBOL_S;
	}

	static boolean isGroupSeparator(char key) {
		return key == SYMBOL_COMMA;
	}

	static boolean isText(char key) {
		return key == SYMBOL_ALTA;
	}

	static boolean isFraction(char key) {
		return key == SYMBOL_SLASH;
	}

	static boolean isScience(char key) {
		return key == SYMBOL_E;
	}

	static boolean isPercent(char key) {
		return key == SYMBOL_PERCENT;
	}

	static String getAmpm() {
		return AM_PM;
	}

	static String getGeneral() {
		return GENERAL;
	}

	static String getMonth(int month) {
		// Maps 1 to 12 onto English month names, e.g. 3 gives "March"; 0, 13 or a negative value
		// falls through to the empty string.
		switch (month) {
			case 1:
				return JANUARY;
			case 2:
				return FEBRUARY;
			case 3:
				return MARCH;
			case 4:
				return APRIL;
			case 5:
				return MAY;
			case 6:
				return JUNE;
			case 7:
				return JULY;
			case 8:
				return AUGUST;
			case 9:
				return SEPTEMBER;
			case 10:
				return OCTOBER;
			case 11:
				return NOVEMBER;
			case 12:
				return DECEMBER;
		}
		return "";
	}

	static String getDay(int day) {
		// Without a locale the lookup uses LanguageManager.ZH_CN.
		return getDay(day, LanguageManager.ZH_CN);
	}

	static String getDay(int day, Locale locale) {
		String langCode = "";
		String langName = "";
		// Numbering starts at Sunday: 1 is "sunday" with digit string "7", 2 is "monday" with "1",
		// and so on up to 7, "saturday" with "6". Each case passes the key, the group, the locale
		// and that digit string to LanguageManager.getLangMessage. Any other number returns ""
		// without a lookup.
		switch (day) {
		case 1:
			langCode = "sunday";
			langName = "7";
			return LanguageManager.getLangMessage(langCode, symbols, locale, langName);
		case 2:
			langCode = "monday";
			langName = "1";
			return LanguageManager.getLangMessage(langCode, symbols, locale, langName);
		case 3:
			langCode = "tuesday";
			langName = "2";
			return LanguageManager.getLangMessage(langCode, symbols, locale, langName);
		case 4:
			langCode = "wednesday";
			langName = "3";
			return LanguageManager.getLangMessage(langCode, symbols, locale, langName);
		case 5:
			langCode = "thursday";
			langName = "4";
			return LanguageManager.getLangMessage(langCode, symbols, locale, langName);
		case 6:
			langCode = "friday";
			langName = "5";
			return LanguageManager.getLangMessage(langCode, symbols, locale, langName);
		case 7:
			langCode = "saturday";
			langName = "6";
			return LanguageManager.getLangMessage(langCode, symbols, locale, langName);
		}
		return "";
	}
}
