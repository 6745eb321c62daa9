package org.kobjects.base64;

/**
 * Stand-in for the kobjects library's Base64 (shipped with ksoap2): standard Base64, written
 * without line breaks; line breaks are skipped when reading.
 */
public class Base64 {

	public static String encode(byte[] data) {
		return java.util.Base64.getEncoder().encodeToString(data);
	}

	public static byte[] decode(String s) {
		return java.util.Base64.getMimeDecoder().decode(s);
	}
}
