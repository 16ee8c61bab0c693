/*
 * Four named modes, declared in order live, stage, development server, development local.
 */
package com.garlaro.modules.network;

public enum DebugMode {
	DEBUG_MODE_LIVE,
	DEBUG_MODE_STAGE,
	DEBUG_MODE_DEV_SERVER,
	DEBUG_MODE_DEV_LOCAL;
}
