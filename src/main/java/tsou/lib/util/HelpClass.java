/*
 * String checks that treat a null string as matching nothing, so isNotEquals is true for null.
 */
package tsou.lib.util;

public class HelpClass {

	/** Whether s is one of values; false for a null array. */
	public static boolean isEqual(String s, String... values) {
		if (s == null || values == null)
			return false;
		for (String value : values) {
			// A null entry in values simply fails equals.
			if (s.equals(value))
				return true;
		}
		return false;
	}

	public static boolean isNotEquals(String s, String... values) {
		return !isEqual(s, values);
	}

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
