package com.ab.http;

/**
 * Stand-in for the AndBase library's text response listener (the library is not served).
 */
public abstract class AbStringHttpResponseListener extends AbHttpResponseListener {

	public abstract void onSuccess(int statusCode, String content);
}
