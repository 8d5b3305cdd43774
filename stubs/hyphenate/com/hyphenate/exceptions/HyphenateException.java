/*
 * Stand-in for Hyphenate's com.hyphenate.exceptions.HyphenateException (the chat SDK needs its
 * native code and the chat server).
 */
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {
    private final int errorCode;

    public HyphenateException(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getDescription() {
        return getMessage();
    }
}
