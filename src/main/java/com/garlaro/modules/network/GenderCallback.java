/*
 * Receives the choice from AppUtils.showGenderDialog as "M" or "F".
 */
package com.garlaro.modules.network;

public interface GenderCallback {
	public void onGenderSelected(String gender);
}
