package tool;

import java.util.regex.Pattern;

public class AbStrUtil {

	/** True for null or text that is only white space. */
	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	/** A mainland mobile number: 13x, 15x (not 154) or 180, 185-189, then eight digits. */
	public static Boolean isMobileNo(String str) {
		return str != null && Pattern.matches("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$", str);
	}

	/** Only digits and latin letters, at least one. */
	public static Boolean isNumberLetter(String str) {
		return str != null && Pattern.matches("^[A-Za-z0-9]+$", str);
	}
}
