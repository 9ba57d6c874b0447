package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.Headers;

import java.io.UnsupportedEncodingException;
import java.util.List;

/** One call to the stand-in backend: its method, the path parameters after it, and its body. */
public class Request {

	public final String method;
	public final List<String> params;
	public final byte[] body;
	public final Headers headers;

	Request(String method, List<String> params, byte[] body, Headers headers) {
		this.method = method;
		this.params = params;
		this.body = body;
		this.headers = headers;
	}

	/** The i-th path parameter, or "" when the path has fewer. */
	public String param(int i) {
		return i < params.size() ? params.get(i) : "";
	}

	/** The POST body as a JSON object. */
	public JSONObject json() {
		try {
			return JSON.parseObject(new String(body, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
