package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.util.Calendar;

import static backend.AccountApi.obj;

/**
 * The stand-in backend's methods for courses, teachers, my lessons, live classes and payment,
 * over data/course.json: tags, teachers (userinfoList), lessons, live classes
 * (TimetablesList, each with its playbacks in "living"), who follows whom, what was bought.
 */
public class CourseApi {

	private static final String[] LESSON = { "Lessonid", "LessonName", "TeacherName", "PriceNow", "PriceNowRate",
			"CutdownDays", "LessonStatus", "BgPic", "SingleOrNot" };

	private final Store store;

	CourseApi(Store store) {
		this.store = store;
	}

	/** The lessons whose field has the value (all for a null field), as the lists show them. */
	private JSONArray lessons(String field, String value) {
		JSONArray found = new JSONArray();
		for (Object row : store.list("course", "LcPrivateLessonList")) {
			JSONObject lesson = (JSONObject) row;
			if (field == null || lesson.getString(field).equals(value)) {
				JSONObject shown = new JSONObject(true);
				for (String key : LESSON) {
					shown.put(key, lesson.getString(key));
				}
				found.add(shown);
			}
		}
		return found;
	}

	private boolean follows(String user, String teacher) {
		for (Object row : store.list("course", "follows")) {
			if (((JSONObject) row).getString("LcUserid").equals(user) && ((JSONObject) row).getString("Userid").equals(teacher)) {
				return true;
			}
		}
		return false;
	}

	/** Whether the user may watch the whole lesson: it is free, or he bought it. */
	private boolean owns(String user, JSONObject lesson) {
		for (Object row : store.list("course", "purchases")) {
			if (((JSONObject) row).getString("LcUserid").equals(user)
					&& ((JSONObject) row).getString("Lessonid").equals(lesson.getString("Lessonid"))) {
				return true;
			}
		}
		return false;
	}

	private static JSONObject found(JSONObject row, String what) {
		if (row == null) {
			throw new IllegalArgumentException("no such " + what);
		}
		return row;
	}

	/** A video address as the app reads it: it cuts 5 characters when today's day is even, 6 when odd. */
	private static String padded(String url) {
		return url.isEmpty() ? url : url + "000000".substring(Calendar.getInstance().get(Calendar.DAY_OF_MONTH) % 2 == 0 ? 1 : 0);
	}

	/** GET collegeFirstListStandBy/: the 课堂 tab's lessons, tags, teachers and live classes. */
	public JSONObject collegeFirstListStandBy(Request r) {
		return obj("LcPrivateLessonList", lessons(null, null), "LcVideoTagList", store.list("course", "LcVideoTagList"),
				"userinfoList", store.list("course", "userinfoList"), "TimetablesList", store.list("course", "TimetablesList"));
	}

	/** GET tagInforList//{tag Id or "-" for the first}: every tag, and the lessons of the chosen one. */
	public JSONObject tagInforList(Request r) {
		JSONArray tags = store.list("course", "LcVideoTagList");
		String tag = r.param(1).equals("-") && !tags.isEmpty() ? tags.getJSONObject(0).getString("Id") : r.param(1);
		return obj("LcTagLists", tags, "LcVideoLists", lessons("TagId", tag));
	}

	/** GET teacherInfoDetailList/{teacher Userid}/{LcUserid or "-"}: the teacher, whether the user follows him, his lessons. */
	public JSONObject teacherInfoDetailList(Request r) {
		JSONObject teacher = found(store.find("course", "userinfoList", "Userid", r.param(0)), "teacher");
		return obj("TeacherIntr", teacher.getString("TeacherIntr"), "TeacherName", teacher.getString("RealName"),
				"AttentionStatus", follows(r.param(1), r.param(0)) ? "1" : "0", "HeadPic", teacher.getString("HeadPic"),
				"LcPrivateLessonList", lessons("TeacherId", r.param(0)));
	}

	/** GET GetAttentionLiveUser/{teacher Userid}/{LcUserid}/{1 follow, 0 unfollow}. */
	public JSONObject GetAttentionLiveUser(Request r) {
		found(store.user(r.param(1)), "user");
		JSONArray follows = store.list("course", "follows");
		for (int i = follows.size() - 1; i >= 0; i--) {
			if (follows.getJSONObject(i).getString("LcUserid").equals(r.param(1)) && follows.getJSONObject(i).getString("Userid").equals(r.param(0))) {
				follows.remove(i);
			}
		}
		if (r.param(2).equals("1")) {
			follows.add(obj("LcUserid", r.param(1), "Userid", r.param(0)));
		}
		return obj("Result", "sucess");
	}

	/** GET myLessonList//{LcUserid}: the lessons the user may watch, and the live classes of the teachers he follows. */
	public JSONObject myLessonList(Request r) {
		String user = r.param(1);
		JSONArray mine = new JSONArray();
		for (Object row : lessons(null, null)) {
			String status = ((JSONObject) row).getString("LessonStatus");
			if (status.equals("0") || status.equals("1") || owns(user, (JSONObject) row)) {
				mine.add(row);
			}
		}
		JSONArray classes = new JSONArray();
		for (Object row : store.list("course", "TimetablesList")) {
			if (follows(user, ((JSONObject) row).getString("TeacherId"))) {
				classes.add(row);
			}
		}
		return obj("LcPrivateLessonList", mine, "TimetablesList", classes);
	}

	/** GET lessonInfoStatus/{Lessonid}/{LcUserid or "-"}: the whole lesson with its teacher, outline and whether it is bought. */
	public JSONObject lessonInfoStatus(Request r) {
		JSONObject lesson = JSON.parseObject(found(store.find("course", "LcPrivateLessonList", "Lessonid", r.param(0)), "lesson")
				.toJSONString(), Feature.OrderedField);
		JSONObject teacher = store.find("course", "userinfoList", "Userid", lesson.getString("TeacherId"));
		lesson.put("PurchaseAuthority", owns(r.param(1), lesson) ? "1" : "0");
		lesson.put("TeacherheadPic", teacher.getString("HeadPic"));
		lesson.put("TeacherInstru", teacher.getString("TeacherIntr"));
		lesson.put("SingleVideoUrl", padded(lesson.getString("SingleVideoUrl")));
		for (Object group : lesson.getJSONArray("LcVideoTagList")) {
			for (Object video : ((JSONObject) group).getJSONArray("LcVideoLists")) {
				((JSONObject) video).put("VideoUrl", padded(((JSONObject) video).getString("VideoUrl")));
			}
		}
		return lesson;
	}

	/** GET soughtInfor/: the WeChat account and the hotline. */
	public JSONObject soughtInfor(Request r) {
		return store.area("course").getJSONObject("contact");
	}

	/** GET GetCClivePlaybackList//{LiveRoomId}: the room's playbacks. */
	public JSONArray GetCClivePlaybackList(Request r) {
		return found(store.find("course", "TimetablesList", "LiveRoomId", r.param(1)), "room").getJSONArray("living");
	}

	/** GET GetCClivePlaybackListP1//{class Id}: the live class with its playbacks, its CourseType in words. */
	public JSONObject GetCClivePlaybackListP1(Request r) {
		JSONObject course = (JSONObject) found(store.find("course", "TimetablesList", "Id", r.param(1)), "class").clone();
		course.put("CourseType", course.getString("CourseType").equals("2") ? "网络课" : "公开课");
		return course;
	}

	/** GET getuserinfoLoginName//{GzUserid}: the login name of that account as a JSON string, "" for none. */
	public String getuserinfoLoginName(Request r) {
		JSONObject user = store.find("account", "users", "GzUserid", r.param(1));
		return user == null || r.param(1).isEmpty() ? "" : JSON.toJSONString(user.getString("LoginName"));
	}

	/** GET weChatUnifiedorder/{Lessonid}/{LcUserid}/{money}: places the order; no payment can be made here, so it stays unpaid. */
	public JSONObject weChatUnifiedorder(Request r) {
		found(store.find("course", "LcPrivateLessonList", "Lessonid", r.param(0)), "lesson");
		return obj("result", "1", "message", "订单未支付，课程尚未解锁");
	}
}
