package com.share.share;

/**
 * The answer of one share. On failure msg tells why, and throwable is the cause when there is one.
 */
public interface ShareListener {

    void onResult(boolean success, String msg, Throwable throwable);
}
