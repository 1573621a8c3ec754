/*
 * encrypt and decrypt are exact inverses over one 62-character cycle running '0'-'9', 'A'-'Z',
 * 'a'-'z' and back to '0'. Characters outside it, such as the Base64 '+', '/' and '=', keep their
 * value.
 */
package com.melvavio.utils.misc;

public class StringCipher {

	// Shifts each alphanumeric back by (index % 10), wrapping across the
	// digit/upper/lower ranges, then Base64-decodes the result.
	public static String decrypt(String s) {
		String result;
		char[] chars = s.toCharArray();
		int length = chars.length;
		
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < length; i++) {
			char ch = s.charAt(i);
			int code;
			if (ch >= '0' && ch <= '9' || ch >= 'A' && ch <= 'Z' || ch >= 'a'
					&& ch <= 'z') {
				// Worked example: at index 3, 'B' minus 3 is 63, which is below 'A', so it wraps
				// to '9' - (65 - 63) + 1, giving '8'. encrypt maps '8' at index 3 to 59, which is
				// above '9', so it becomes 'A' + 2 - 1, giving 'B'.
				code = ch - i % 10;
				if (code < '0') {
					// A value below '0' wraps to the top of the lowercase range. For example, '1'
					// at index 5 gives 44, then 'z' - 4 + 1 gives 'w'.
					code = 'z' - ('0' - code) + 1;
				} else if (ch >= 'A' && code < 'A') {
					code = '9' - ('A' - code) + 1;
				} else if (ch >= 'a' && code < 'a') {
					code = 'Z' - ('a' - code) + 1;
				}

			} else {
				code = ch;
			}
			try {
				// Each code is passed as a decimal string through fromCharCodes, which turns it
				// back into one char.
				b.append(fromCharCodes(String.valueOf(code)));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		try {
			// A failed decode yields an empty string instead of an exception.
			result = new String(Base64Util.decode(String.valueOf(b)));
		} catch (Exception e) {
			e.printStackTrace();
			result = "";
		}
		return result;
	}

	public static String fromCharCodes(String s) {
		StringBuffer sb = null;
		try {
			 sb = new StringBuffer();
			 // Accepts comma-separated decimal codes and returns their chars in order. A
			 // non-numeric entry ends parsing and returns the chars built so far.
			 String[] ss = s.split(",");
			for (int i = 0; i < ss.length; i++) {
				sb.append((char) Integer.parseInt(ss[i]));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sb.toString();
	}
	
	// Base64-encodes, then shifts each alphanumeric forward by (index % 10),
	// wrapping across the digit/upper/lower ranges.
	public static String encrypt(String s) {
		StringBuilder b = new StringBuilder();		
		// getBytes uses the platform default charset, the same one decrypt's new String uses, so a
		// round trip needs both sides to share it.
		char[] chars = Base64Util.encode(s.getBytes()).toCharArray();
		for (int i = 0; i < chars.length; i++) {
			char ch = chars[i];
			int code;
			if (ch >= '0' && ch <= '9' || ch >= 'A' && ch <= 'Z' || ch >= 'a'
					&& ch <= 'z') {
				code = i % 10 + ch;
				if (code > 'z') {
					code = '0' + (code - 'z') - 1;
				} else if (ch <= 'Z' && code > 'Z') {
					code = 'a' + (code - 'Z') - 1;
				} else if (ch <= '9' && code > '9') {
					code = 'A' + (code - '9') - 1;
				}

			} else {
				code = ch;
			}
			b.append(fromCharCodes(String.valueOf(code)));
		}
		return b.toString();
	}
}
