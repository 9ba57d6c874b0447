package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What the stand-in backend knows: one JSON document per area, read from stubs/backend/data
 * (or the folder named by the system property backend.data) when the backend is made, and
 * changed in memory by what the app writes.
 */
public class Store {

	private final Map<String, JSONObject> areas = new HashMap<String, JSONObject>();
	public final List<String> log = new ArrayList<String>();
	private int nextId = 100000;

	/** The data of one area, from data/NAME.json. */
	public synchronized JSONObject area(String name) {
		JSONObject data = areas.get(name);
		if (data == null) {
			File file = new File(System.getProperty("backend.data", "stubs/backend/data"), name + ".json");
			try {
				data = JSON.parseObject(new String(Files.readAllBytes(file.toPath()), "UTF-8"), Feature.OrderedField);
			} catch (IOException e) {
				throw new IllegalStateException("no data file " + file, e);
			}
			areas.put(name, data);
		}
		return data;
	}

	/** A list of one area's data, e.g. list("account", "users"). */
	public JSONArray list(String area, String key) {
		return area(area).getJSONArray(key);
	}

	/** The first row of list(area, key) whose field has the value, or null. */
	public JSONObject find(String area, String key, String field, String value) {
		for (Object row : list(area, key)) {
			if (value != null && value.equals(((JSONObject) row).getString(field))) {
				return (JSONObject) row;
			}
		}
		return null;
	}

	/** The stored user with this LcUserid, or null. */
	public JSONObject user(String lcUserid) {
		return find("account", "users", "LcUserid", lcUserid);
	}

	/** A new id, unique in this store. */
	public synchronized String newId() {
		return String.valueOf(nextId++);
	}

	public synchronized void log(String line) {
		log.add(line);
		System.out.println("[backend] " + line);
	}
}
