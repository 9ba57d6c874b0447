package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * The stand-in backend's methods for the home page, must-read list and programs. The
 * banner, splash ad, notice, partners and current version are data/home.json's; every other section
 * is the newest rows of the areas that own them (articles, live, topics), or the 课堂 tab's (courses).
 */
public class HomeApi {

	private final Store store;

	HomeApi(Store store) {
		this.store = store;
	}

	/** GET getLcFirstListP2StandBy/: every section of the home page. */
	public JSONObject getLcFirstListP2StandBy(Request r) {
		JSONObject home = store.area("home");
		JSONObject page = new JSONObject(true);
		page.put("LcSlide", home.getJSONArray("slides"));
		page.put("pop", home.getJSONObject("pop"));
		page.put("Ver", home.getString("Ver"));
		page.put("NoticFpage", home.getString("notice"));
		page.put("magazineList", rows(store.list("live", "pictures"), 0, 3, "UserHeadPic=AskUserPic", "CrtimeStr=AskTime",
				"UserName=AskUserName", "Content=AskContent"));
		JSONArray answered = new JSONArray();
		for (Object question : store.list("live", "questions")) {
			if (!((JSONObject) question).getString("AnswerContent").isEmpty()) {
				answered.add(question);
			}
		}
		page.put("askList", rows(answered, 0, 2, "AnswerUserPic", "AskContent", "AnswerContent"));
		page.put("lcNewsList", rows(store.list("article", "news"), 0, 3, "NewsTextContent", "GzUserPic", "NewsId=Id",
				"GzUserName", "GzUserResume", "Crtime", "ReadCount"));
		page.put("videoRecommendList", rows(store.list("article", "viewpoints"), 0, 4, "VideoScreen",
				"VideoTitle=ViewPointTitle", "Id", "ProgramId"));
		page.put("topicList", rows(new TopicApi(store).LcVoteEachList(r), 0, 3, "TopicContent", "HotStatus",
				"HandinCount", "TopicId=Topicid"));
		page.put("LccooperationList", home.getJSONArray("partners"));
		JSONObject college = new CourseApi(store).collegeFirstListStandBy(r);
		for (String key : new String[] { "LcVideoTagList", "LcPrivateLessonList", "TimetablesList" }) {
			page.put(key, college.get(key));
		}
		return page;
	}

	/** GET LcNewsList/{size}/{page}: a page of the must-read articles. */
	public JSONArray LcNewsList(Request r) {
		return rows(store.list("article", "news"), r, "NewsTitle", "GzUserPic", "Crtime", "ReadCount", "Id", "GzUserName",
				"GzUserResume");
	}

	/** GET lc_getAllProgram/{size}/{page}: a page of the viewpoint videos. */
	public JSONArray lc_getAllProgram(Request r) {
		return rows(store.list("article", "viewpoints"), r, "VideoScreen", "VideoTitle=ViewPointTitle",
				"VideoLink=ViewPointUrl", "ProgramId", "Id");
	}

	/**
	 * The bytes of the picture at this path, for the one picture the stand-in has a file for: the
	 * splash ad at /upload/lcPicUp/{pop.AdPic}, kept beside the data files; null (404) for any other.
	 */
	public byte[] picture(String path) throws IOException {
		String name = store.area("home").getJSONObject("pop").getString("AdPic");
		if (!path.equals("/upload/lcPicUp/" + name)) {
			return null;
		}
		return Files.readAllBytes(new File(System.getProperty("backend.data", "stubs/backend/data"), name).toPath());
	}

	private static JSONArray rows(JSONArray list, Request r, String... keys) {
		int size = Integer.parseInt(r.param(0));
		return rows(list, size * (Integer.parseInt(r.param(1)) - 1), size, keys);
	}

	/** At most count rows of the list from index from, each with the named fields; "To=From" sends field From as To. */
	private static JSONArray rows(JSONArray list, int from, int count, String... keys) {
		JSONArray rows = new JSONArray();
		for (int i = from; i < list.size() && i < from + count; i++) {
			JSONObject row = new JSONObject(true);
			for (String key : keys) {
				String[] names = key.split("=");
				row.put(names[0], list.getJSONObject(i).getString(names[names.length - 1]));
			}
			rows.add(row);
		}
		return rows;
	}
}
