/*
 * Stand-in for the licence library, which can't be had here. Answers come from LicenseChecker,
 * which always refuses.
 */
package com.a.a.a.a;

public interface m {
	void a(int reason);

	void b(int reason);

	void c(int reason);
}
