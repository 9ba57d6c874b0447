package http;

import com.alibaba.fastjson.JSON;

import java.util.Map;

public class JsonUtils {

	/** The map as the text of a JSON object. */
	public static String obj2JsonString(Map map) {
		return JSON.toJSONString(map);
	}
}
