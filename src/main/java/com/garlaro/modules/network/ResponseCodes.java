/*
 * Classifies integer status codes: 0, 1 and 2 count as success, while 301 and 134 count as
 * redirects.
 */
package com.garlaro.modules.network;

public class ResponseCodes {
	public static boolean isFailure(int httpCode) {
		return (httpCode != 0 && httpCode != 1 && httpCode != 2);
	}

	public static boolean isFailure(String httpCode) {
		return isRedirect(Integer.parseInt(httpCode));
	}

	public static boolean isRedirect(int httpCode) {
		return (httpCode == 301 || httpCode == 134);
	}

}
