/*
 * Stand-in for the licence library, which can't be had here. It always refuses: no key, setting or
 * date lets a check pass, so every check answers "not licensed".
 */
package com.a.a.a.a;

public class LicenseChecker {
	public void checkAccess(m callback) {
		callback.b(0);
	}
}
