/*
 * String and number helpers: a blank check, English plural forms and integer parsing that falls
 * back to a default value.
 */
package com.lanrolor;

public class Utilities {
	public static boolean isNullOrEmpty(String stringToCheck) {
		return ((stringToCheck == null) || (stringToCheck.trim().length() <= 0));
	}
	
	public static String pluralString(String word, int amount) {
		// Any amount except exactly 1 is pluralised: "bus" gives "buses", "city" gives "cities",
		// and "day" gives "days" because its next-to-last letter is a vowel.
		return (amount == 1) ? word : (word.endsWith("s") ? word + "es" : ((word.endsWith("y") && !nextToLastCharIsVowel(word)) ? word.substring(0, word.length() - 1) + "ies" : word + "s"));
	}

	private static boolean nextToLastCharIsVowel(String word) {
		return (word.length() > 1) ? isVowel((word.toCharArray())[word.length() - 2]) : false;
	}

	public static boolean isVowel(char c) {
		return (c == 'a' || c == 'A' ||
				c == 'e' || c == 'E' ||
				c == 'i' || c == 'I' ||
				c == 'o' || c == 'O' ||
				c == 'u' || c == 'U');
	}

	/**
	 * A null or malformed string raises NumberFormatException inside parseInt, so either one
	 * returns defaultInt.
	 */
	public static int tryParseInt(String number, int defaultInt) {
		int retVal = defaultInt;
		try {
			retVal = Integer.parseInt(number);
		} catch (NumberFormatException e) {
			// Silently capture this and return the default int.
		}
		return retVal;
	}
}
