/*
 * Payment method constants, each carrying a short code that toString returns, so BMOD_CC prints as
 * CC.
 */
package com.garlaro.modules.network;

public enum PaymentModule {
	BMOD_MOGACC("MOGACC"),
	BMOD_MOGVCH("MOGVCH"),
	BMOD_KPYBCA("KPYBCA"),
	BMOD_COMBCL("COMBCL"),
	BMOD_INTMAN("INTMAN"),
	BMOD_SMSMAN("SMSMAN"),
	BMOD_BCATRF("BCATRF"),
	BMOD_CC("CC"),
	BMOD_KLIKBCA("KLIKBCA");
	
	private String code;
	
	private PaymentModule(String code) {this.code = code;}
	@Override
	public String toString() {
		return code;
	}
}
