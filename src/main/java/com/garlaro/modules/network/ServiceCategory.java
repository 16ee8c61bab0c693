/*
 * Six fixed category constants with no fields or behavior of their own.
 */
package com.garlaro.modules.network;

public enum ServiceCategory {
	MOGPlay,
	Games,
	Content,
	Pulsa,
	Utilities,
	Ticketing
}
