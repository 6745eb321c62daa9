/*
 * Stand-in for the chat SDK's exception (a chat service that can't be had here):
 * an error code and a message.
 */
package com.easemob.exceptions;

public class EaseMobException extends Exception {

	private int errorCode;

	public EaseMobException(int errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
