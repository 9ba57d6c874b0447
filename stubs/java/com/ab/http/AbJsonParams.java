package com.ab.http;

/**
 * Stand-in for the AndBase library's JSON request body (the library is not served):
 * http.AbHttpUtil.postJson sends what getJson() returns.
 */
public abstract class AbJsonParams {

	public abstract String getJson();
}
