package com.quareria.mydad_free;

import android.util.Base64;

/**
 * Reverses the per-character shift on stored text and decodes Base64 blobs.
 */
public class Decoder {

	/**
	 * unscramble strings by shifting each character back by its 1-based
	 * position
	 * 
	 * @param value
	 *            input string to be decoded
	 * @return decoded string
	 */
	public static String unscramble(String value) {
		StringBuilder temp = new StringBuilder(value);

		for (int i = 1; i < value.length() + 1; i++) {
			// The character at index i - 1 is lowered by i. For example, "bdf" becomes "abc". An
			// empty string comes back empty.
			temp.setCharAt(i - 1, (char) (temp.charAt(i - 1) - i));
		}

		return temp.toString();
	}

	/**
	 * returns decoded array of bytes from a coded source
	 * 
	 * @param value
	 *            coded byte array
	 * @return decoded byte array
	 */
	public static byte[] base64Decode(byte[] value) {
		return Base64.decode(value, Base64.DEFAULT);
	}

}
