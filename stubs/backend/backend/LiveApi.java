package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in backend's methods for picture-text live, discussion, guest answers and questions to experts,
 * over data/live.json: "pictures" (live posts), "talks" (discussion remarks), "questions" (questions to experts, with
 * their answers), newest first. A page runs after the row whose Id was shown last, and each day opens with a header row.
 */
public class LiveApi {

	private static final int PAGE = 10;

	private final Store store;

	LiveApi(Store store) {
		this.store = store;
	}

	/** GET lc_GetPicLiveFpage/: the first page of live posts. */
	public JSONArray lc_GetPicLiveFpage(Request r) {
		return page("pictures", "", PAGE);
	}

	/** GET lc_GetPicLiveSpage/{lastId}. */
	public JSONArray lc_GetPicLiveSpage(Request r) {
		return page("pictures", r.param(0), PAGE);
	}

	/** GET Lc_VSAskAnswer/{userid or _}: the discussion. */
	public JSONObject Lc_VSAskAnswer(Request r) {
		JSONObject answer = new JSONObject(true);
		answer.put("askList", page("talks", "", PAGE));
		return answer;
	}

	/** GET Lc_VSAskAnswerListPage/{userid}/{lastId}/{size}/{pageIndex}. */
	public JSONArray Lc_VSAskAnswerListPage(Request r) {
		return page("talks", r.param(1), Integer.parseInt(r.param(2)));
	}

	/** POST LcDiscuTalkCommit {userId, talkContent, talkTitle}: a remark, shown first in the discussion. */
	public JSONObject LcDiscuTalkCommit(Request r) {
		JSONObject body = r.json();
		JSONObject row = entry(body.getString("userId"));
		if (row != null) {
			row.put("ContentSplitUp", body.getString("talkTitle"));
			row.put("AskContent", body.getString("talkContent"));
			row.put("CheckState", "0");
			store.list("live", "talks").add(0, row);
		}
		return result("LcDiscuTalkCommitResult", row);
	}

	/** GET lc_VSAnswerFPage/: the first page of answered questions. */
	public JSONArray lc_VSAnswerFPage(Request r) {
		return page(answered(), "", PAGE);
	}

	/** GET lc_VSAnswerSPage/{lastId}/{pageIndex}. */
	public JSONArray lc_VSAnswerSPage(Request r) {
		return page(answered(), r.param(0), PAGE);
	}

	/** GET VSAskAnswer/{userid or _}: the notice, the rules, the most-asked stocks and the first page of questions. */
	public JSONObject VSAskAnswer(Request r) {
		JSONObject answer = new JSONObject(true);
		answer.put("Askwarn", store.area("live").getString("notice"));
		answer.put("AskRule", store.area("live").getString("rule"));
		answer.put("stockSort", VSAskAnswerSort(r));
		answer.put("askList", page("questions", "", PAGE));
		return answer;
	}

	/** GET VSAskAnswerListPage/{userid}/{lastId}/{size}/{pageIndex}. */
	public JSONArray VSAskAnswerListPage(Request r) {
		return page("questions", r.param(1), Integer.parseInt(r.param(2)));
	}

	/** GET VSAskAnswerSort: the six stocks asked about most, with their number of questions. */
	public JSONArray VSAskAnswerSort(Request r) {
		final Map<String, JSONObject> counts = new LinkedHashMap<String, JSONObject>();
		for (Object o : store.list("live", "questions")) {
			JSONObject question = (JSONObject) o;
			JSONObject stock = counts.get(question.getString("stockNumber"));
			if (stock == null) {
				stock = new JSONObject(true);
				stock.put("StockName", question.getString("stockName"));
				stock.put("StockNumber", question.getString("stockNumber"));
				stock.put("Count", 0);
				counts.put(question.getString("stockNumber"), stock);
			}
			stock.put("Count", stock.getIntValue("Count") + 1);
		}
		List<JSONObject> sorted = new ArrayList<JSONObject>(counts.values());
		Collections.sort(sorted, new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				return b.getIntValue("Count") - a.getIntValue("Count");
			}
		});
		return new JSONArray(new ArrayList<Object>(sorted.subList(0, Math.min(6, sorted.size()))));
	}

	/** POST lc_UserAskSubmit {askUserId, stockNumber, stockName, costPrice, holdCount, NowGains, askContent, dealMoney}. */
	public JSONObject lc_UserAskSubmit(Request r) {
		JSONObject body = r.json();
		JSONObject row = entry(body.getString("askUserId"));
		if (row != null) {
			row.putAll(body);
			row.put("ContentSplitUp", body.getString("stockName") + "(" + body.getString("stockNumber") + ") 成本"
					+ body.getString("costPrice") + " 仓位" + body.getString("holdCount") + "%");
			row.put("AskContent", body.getString("askContent"));
			row.put("CheckState", "2");
			row.put("AnswerContent", "");
			store.list("live", "questions").add(0, row);
		}
		return result("lc_UserAskSubmitResult", row);
	}

	/** A new row by the user, stamped now, or null when there is no such user. */
	private JSONObject entry(String userId) {
		JSONObject user = store.user(userId);
		if (user == null) {
			return null;
		}
		JSONObject row = new JSONObject(true);
		row.put("Id", store.newId());
		row.put("Day", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
		row.put("AskTime", new SimpleDateFormat("HH:mm").format(new Date()));
		row.put("AskUserName", user.getString("UserNickName"));
		row.put("AskUserPic", user.getString("BgPic"));
		return row;
	}

	private JSONObject result(String key, JSONObject stored) {
		JSONObject result = new JSONObject(true);
		result.put("result", stored != null ? "0" : "1");
		result.put("message", stored != null ? "提交成功" : "用户不存在");
		store.log(key + " " + result);
		JSONObject answer = new JSONObject();
		answer.put(key, result);
		return answer;
	}

	private List<Object> answered() {
		List<Object> rows = new ArrayList<Object>();
		for (Object o : store.list("live", "questions")) {
			if (!((JSONObject) o).getString("AnswerContent").isEmpty()) {
				rows.add(o);
			}
		}
		return rows;
	}

	private JSONArray page(String key, String lastId, int size) {
		return page(store.list("live", key), lastId, size);
	}

	/** The rows after the one with Id lastId (all when none has it), at most size, each day opened by a header row. */
	private JSONArray page(List<Object> rows, String lastId, int size) {
		int start = 0;
		for (int i = 0; i < rows.size(); i++) {
			if (((JSONObject) rows.get(i)).getString("Id").equals(lastId)) {
				start = i + 1;
			}
		}
		String day = start > 0 ? ((JSONObject) rows.get(start - 1)).getString("Day") : "";
		JSONArray page = new JSONArray();
		for (int i = start; i < rows.size() && i < start + size; i++) {
			JSONObject row = new JSONObject(true);
			row.putAll((JSONObject) rows.get(i));
			if (!row.getString("Day").equals(day)) {
				day = row.getString("Day");
				JSONObject header = new JSONObject(true);
				header.put("Id", "");
				header.put("DayTime", day);
				page.add(header);
			}
			row.put("DayTime", "0");
			page.add(row);
		}
		return page;
	}
}
