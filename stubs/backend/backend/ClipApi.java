package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The stand-in backend's methods for voice clip upload. */
public class ClipApi {

	private final Store store;
	/** The clips received whole, in order. */
	public final List<byte[]> clips = new ArrayList<byte[]>();

	ClipApi(Store store) {
		this.store = store;
	}

	/** POST of a clip's bytes, with their count in the streamLength header: kept when it arrived whole. */
	public JSONObject lcVideoStream(Request request) {
		JSONObject answer = new JSONObject();
		if (String.valueOf(request.body.length).equals(request.headers.getFirst("streamLength"))) {
			synchronized (clips) {
				clips.add(request.body);
			}
			store.log("clip of " + request.body.length + " bytes kept");
			answer.put("Result", "success");
		} else {
			answer.put("Result", "fail");
		}
		return answer;
	}
}
