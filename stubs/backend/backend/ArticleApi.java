package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The stand-in backend's methods for must-read articles ("news"), viewpoint videos ("viewpoints")
 * and their comments, over data/article.json. Each item keeps its comments, newest first,
 * in "Discus"; a viewpoint names its recommended viewpoints by Id in "Rec".
 */
public class ArticleApi {

	/** Comments per page of a comment list. */
	static final int PAGE = 10;

	private final Store store;

	ArticleApi(Store store) {
		this.store = store;
	}

	/** GET LcNewsDetail/{id}: the article, read once more, with its comment count. */
	public JSONObject LcNewsDetail(Request r) {
		JSONObject news = item("news", r.param(0));
		news.put("ReadCount", String.valueOf(news.getIntValue("ReadCount") + 1));
		return shown(news, "DiscuCount");
	}

	/** GET LcViewPointDetailDate/{id}/{ProgramId}: the viewpoint with its comment count and recommended videos. */
	public JSONObject LcViewPointDetailDate(Request r) {
		JSONObject point = shown(item("viewpoints", r.param(0)), "ViewPointDiscu");
		JSONArray recs = new JSONArray();
		for (Object id : (JSONArray) point.remove("Rec")) {
			JSONObject rec = item("viewpoints", (String) id);
			JSONObject row = new JSONObject(true);
			row.put("VideoTitle", rec.getString("ViewPointTitle"));
			row.put("VideoScreen", rec.getString("VideoScreen"));
			row.put("Id", rec.getString("Id"));
			row.put("ProgramId", rec.getString("ProgramId"));
			recs.add(row);
		}
		point.put("VideoRec", recs);
		return point;
	}

	/** POST LcMustReadLikePush {mustReadid}. */
	public JSONObject LcMustReadLikePush(Request r) {
		return like("news", r.json().getString("mustReadid"), "LcMustReadLikePushResult");
	}

	/** POST LcViewPointLikePush {viewPointid}. */
	public JSONObject LcViewPointLikePush(Request r) {
		return like("viewpoints", r.json().getString("viewPointid"), "LcViewPointLikePushResult");
	}

	/** POST LcMustReadDiscu {mustReadid, lcUserId, discuContent}. */
	public JSONObject LcMustReadDiscu(Request r) {
		return discu("news", r.json().getString("mustReadid"), r.json(), "LcMustReadDiscuResult");
	}

	/** POST LcViewPointDiscu {viewPointid, lcUserId, discuContent}. */
	public JSONObject LcViewPointDiscu(Request r) {
		return discu("viewpoints", r.json().getString("viewPointid"), r.json(), "LcViewPointDiscuResult");
	}

	/** GET LcMustReadDiscuListFirst/{id}: the first page of the article's comments. */
	public JSONArray LcMustReadDiscuListFirst(Request r) {
		return discus("news", r.param(0), null, "MustReadDiscu");
	}

	/** GET LcMustReadDiscuList/{id}/{lastId}: the page after the comment lastId. */
	public JSONArray LcMustReadDiscuList(Request r) {
		return discus("news", r.param(0), r.param(1), "MustReadDiscu");
	}

	/** GET LcViewPointDiscuListFirst/{id}. */
	public JSONArray LcViewPointDiscuListFirst(Request r) {
		return discus("viewpoints", r.param(0), null, "ViewPointDiscu");
	}

	/** GET LcViewPointDiscuList/{id}/{lastId}. */
	public JSONArray LcViewPointDiscuList(Request r) {
		return discus("viewpoints", r.param(0), r.param(1), "ViewPointDiscu");
	}

	private JSONObject item(String key, String id) {
		JSONObject item = store.find("article", key, "Id", id);
		if (item == null) {
			throw new IllegalArgumentException("no " + key + " " + id);
		}
		return item;
	}

	/** A copy of the item to send, its comments replaced by their count. */
	private static JSONObject shown(JSONObject item, String countKey) {
		JSONObject shown = new JSONObject(true);
		shown.putAll(item);
		shown.put(countKey, String.valueOf(((JSONArray) shown.remove("Discus")).size()));
		return shown;
	}

	private JSONObject like(String key, String id, String resultKey) {
		JSONObject item = store.find("article", key, "Id", id);
		if (item != null) {
			item.put("LikeCount", String.valueOf(item.getIntValue("LikeCount") + 1));
		}
		return result(resultKey, item != null);
	}

	private JSONObject discu(String key, String id, JSONObject body, String resultKey) {
		JSONObject item = store.find("article", key, "Id", id);
		String text = body.getString("discuContent");
		boolean done = item != null && store.user(body.getString("lcUserId")) != null && text != null && !text.trim().isEmpty();
		if (done) {
			JSONObject discu = new JSONObject(true);
			discu.put("Id", store.newId());
			discu.put("LcUserid", body.getString("lcUserId"));
			discu.put("CrTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
			discu.put("Text", text);
			item.getJSONArray("Discus").add(0, discu);
		}
		return result(resultKey, done);
	}

	private JSONArray discus(String key, String id, String lastId, String textKey) {
		JSONArray all = item(key, id).getJSONArray("Discus");
		int from = lastId == null ? 0 : all.size();
		for (int i = 0; lastId != null && i < all.size(); i++) {
			if (lastId.equals(all.getJSONObject(i).getString("Id"))) {
				from = i + 1;
			}
		}
		JSONArray page = new JSONArray();
		for (int i = from; i < Math.min(from + PAGE, all.size()); i++) {
			JSONObject discu = all.getJSONObject(i);
			JSONObject user = store.user(discu.getString("LcUserid"));
			JSONObject row = new JSONObject(true);
			row.put("LcUserHeadPic", user.getString("BgPic"));
			row.put("LcUserName", user.getString("UserNickName"));
			row.put("CrTime", discu.getString("CrTime"));
			row.put(textKey, discu.getString("Text"));
			row.put("Id", discu.getString("Id"));
			page.add(row);
		}
		return page;
	}

	private static JSONObject result(String key, boolean done) {
		JSONObject result = new JSONObject();
		result.put("result", done ? "0" : "1");
		JSONObject answer = new JSONObject();
		answer.put(key, result);
		return answer;
	}
}
