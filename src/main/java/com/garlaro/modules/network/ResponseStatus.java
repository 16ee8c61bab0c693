/*
 * Pairs each supported HTTP status code with a string resource for its message, read through
 * getCode and getMessageResId.
 */
package com.garlaro.modules.network;

import com.mobile.indomog.R;

public enum ResponseStatus {
	/**
	 * Thirteen constants; a code not listed here has no matching constant.
	 */
	OK(200, R.string.S200), CREATED(201, R.string.S201), ACCEPTED(202, R.string.S202), BAD_REQUEST(400,
			R.string.S400), AUTH_FAILURE(401, R.string.S401), FORBIDDEN(403, R.string.S403), RES_NOT_FOUND(404,
			R.string.S404), RES_NOT_ALLOWED(405, R.string.S405), CONFLICT(409, R.string.S409), PRECONDITION(412,
			R.string.S412), TOO_LARGE(413, R.string.S413), INTERNAL_ERROR(500, R.string.S500), NOT_IMPLEMENTED(501,
			R.string.S501);

	private int code;
	private int messageResId;

	private ResponseStatus(int code, int messageResId) {
		this.code = code;
		this.messageResId = messageResId;
	}

	public int getCode() {
		return code;
	}

	public int getMessageResId() {
		return messageResId;
	}

}
