/*
 * Pairs an id and a dainz string with a fastjson JSONObject.
 */
package entity;

import com.alibaba.fastjson.JSONObject;

/**
 * 缓存
 */
public class Wacthfocusinfor_enter {
	private String id;
	private String dainz;
	private JSONObject jb;
	
	public JSONObject getJb() {
		return jb;
	}
	public void setJb(JSONObject jb) {
		// Keeps the given object itself, so later edits to that object show through getJb.
		this.jb = jb;
	}
	public String getDainz() {
		return dainz;
	}
	public void setDainz(String dainz) {
		this.dainz = dainz;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	

}
