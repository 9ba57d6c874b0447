package com.ab.http;

/**
 * Stand-in for the AndBase library's response listener (the library is not served):
 * the callbacks that http.AbHttpUtil calls on the main thread.
 */
public abstract class AbHttpResponseListener {

	public abstract void onStart();

	public abstract void onFinish();

	public abstract void onFailure(int statusCode, String content, Throwable error);
}
