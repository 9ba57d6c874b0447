package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The stand-in backend's methods for discussion topics, votes, comments and likes, over
 * data/topic.json: topics with options (Count = earlier votes), votes (one per user and topic),
 * comments (discus, newest first, with Likes) and replies (subs, newest first).
 */
public class TopicApi {

	private final Store store;

	TopicApi(Store store) {
		this.store = store;
	}

	/** GET LcVoteEachList/: the first page of topics. */
	public JSONArray LcVoteEachList(Request r) {
		return topics(10, 1);
	}

	/** GET LcVoteEachListPage/{size}/{page}: a later page of topics. */
	public JSONArray LcVoteEachListPage(Request r) {
		return topics(Integer.parseInt(r.param(0)), Integer.parseInt(r.param(1)));
	}

	/** GET LcVoteEachMenuP1/{userid or 0}/{topicId}: the topic, its options' shares, the user's vote and the newest comments. */
	public JSONObject LcVoteEachMenuP1(Request r) {
		JSONObject topic = store.find("topic", "topics", "TopicId", r.param(1));
		JSONObject mine = vote(topic, r.param(0));
		JSONArray options = topic.getJSONArray("options");
		int total = 0;
		for (Object option : options) {
			total += count(topic, (JSONObject) option);
		}
		JSONObject answer = row(topic, "TopicId", "TopicTitle", "TopicContent");
		answer.put("HandinCount", handin(topic));
		answer.put("ChoedVoteClassify", "");
		answer.put("ChoedVoteName", "");
		JSONArray menu = new JSONArray();
		for (int i = 0; i < options.size(); i++) {
			JSONObject option = options.getJSONObject(i);
			if (mine != null && mine.getString("Voteid").equals(option.getString("Voteid"))) {
				answer.put("ChoedVoteClassify", String.valueOf((char) ('A' + i)));
				answer.put("ChoedVoteName", option.getString("VoteName"));
			}
			JSONObject item = row(option, "VoteName", "Voteid");
			item.put("VotePer", String.valueOf(total == 0 ? 0 : Math.round(100f * count(topic, option) / total)));
			menu.add(item);
		}
		answer.put("lcVoteMenu", menu);
		answer.put("lcVoteDiscus", discus(topic.getString("TopicId"), false, 10, 1));
		return answer;
	}

	/** GET LcVoteEachListforTime/{topicId}/{size}/{page}: a page of the topic's comments, newest first. */
	public JSONArray LcVoteEachListforTime(Request r) {
		return discus(r.param(0), false, Integer.parseInt(r.param(1)), Integer.parseInt(r.param(2)));
	}

	/** GET LcVoteEachListforLike/{topicId}/{size}/{page}: the same, most liked first. */
	public JSONArray LcVoteEachListforLike(Request r) {
		return discus(r.param(0), true, Integer.parseInt(r.param(1)), Integer.parseInt(r.param(2)));
	}

	/**
	 * POST LcVoteDiscuCommit {voteChodid, discuContent, lcUserid, topicid}: a vote when voteChodid
	 * is not "0" (once per user, while the vote is open), and a comment when the text is not empty.
	 * A comment carries the name of the option its writer voted for.
	 */
	public JSONObject LcVoteDiscuCommit(Request r) {
		JSONObject body = r.json();
		JSONObject topic = store.find("topic", "topics", "TopicId", body.getString("topicid"));
		String user = body.getString("lcUserid"), voteId = body.getString("voteChodid"), text = body.getString("discuContent");
		String message = "";
		if (topic == null || store.user(user) == null) {
			message = "话题或用户不存在";
		} else if (!voteId.equals("0")) {
			if (vote(topic, user) != null) {
				message = "您已经投过票了";
			} else if (!topic.getString("VoteStatus").equals("1")) {
				message = "投票已结束";
			} else if (option(topic, voteId) == null) {
				message = "没有这个选项";
			}
		} else if (text.isEmpty()) {
			message = "评论内容不能为空";
		}
		if (message.isEmpty() && !voteId.equals("0")) {
			JSONObject vote = new JSONObject(true);
			vote.put("TopicId", topic.getString("TopicId"));
			vote.put("Voteid", voteId);
			vote.put("LcUserid", user);
			store.list("topic", "votes").add(vote);
		}
		if (message.isEmpty() && !text.isEmpty()) {
			JSONObject mine = vote(topic, user);
			JSONObject comment = new JSONObject(true);
			comment.put("DisId", store.newId());
			comment.put("TopicId", topic.getString("TopicId"));
			comment.put("LcUserid", user);
			comment.put("LcVoteDiscuContent", text);
			comment.put("CrTime", now());
			comment.put("LcVoteChoedName", mine == null ? "" : option(topic, mine.getString("Voteid")).getString("VoteName"));
			comment.put("Likes", 0);
			store.list("topic", "discus").add(0, comment);
		}
		return result("LcVoteDiscuCommitResult", message);
	}

	/** GET LcVoteDiscuSubList/{DisId}/{size}/{page}: a page of a comment's replies, newest first. */
	public JSONArray LcVoteDiscuSubList(Request r) {
		JSONArray rows = new JSONArray();
		for (JSONObject reply : page(rows("subs", "DisId", r.param(0)), Integer.parseInt(r.param(1)), Integer.parseInt(r.param(2)))) {
			JSONObject user = store.user(reply.getString("LcUserid"));
			JSONObject row = row(reply, "CrTime", "VoteDiscuSubContent");
			row.put("VoteDiscuSubUserName", user.getString("UserNickName"));
			row.put("VoteDiscuSubUserPic", user.getString("BgPic"));
			rows.add(row);
		}
		return rows;
	}

	/** POST LcVoteDiscuSubCommit {DisId, discuContent, lcUserid}: a reply to a comment. */
	public JSONObject LcVoteDiscuSubCommit(Request r) {
		JSONObject body = r.json();
		boolean ok = store.find("topic", "discus", "DisId", body.getString("DisId")) != null
				&& store.user(body.getString("lcUserid")) != null && !body.getString("discuContent").isEmpty();
		if (ok) {
			JSONObject reply = new JSONObject(true);
			reply.put("DisId", body.getString("DisId"));
			reply.put("LcUserid", body.getString("lcUserid"));
			reply.put("VoteDiscuSubContent", body.getString("discuContent"));
			reply.put("CrTime", now());
			store.list("topic", "subs").add(0, reply);
		}
		return result("LcVoteDiscuSubCommitResult", ok ? "" : "回复失败");
	}

	/** POST LcVoteDiscuLikeAdd {DisId}: one more like on a comment. */
	public JSONObject LcVoteDiscuLikeAdd(Request r) {
		JSONObject comment = store.find("topic", "discus", "DisId", r.json().getString("DisId"));
		if (comment != null) {
			comment.put("Likes", comment.getIntValue("Likes") + 1);
		}
		return result("LcVoteDiscuLikeAddResult", comment == null ? "评论不存在" : "");
	}

	private JSONArray topics(int size, int page) {
		JSONArray rows = new JSONArray();
		for (Object o : page(store.list("topic", "topics"), size, page)) {
			JSONObject topic = (JSONObject) o;
			JSONObject row = row(topic, "TopicTitle", "TopicContent", "HotStatus", "VoteStatus");
			row.put("Topicid", topic.getString("TopicId"));
			row.put("HandinCount", handin(topic));
			rows.add(row);
		}
		return rows;
	}

	private JSONArray discus(String topicId, boolean byLikes, int size, int page) {
		List<JSONObject> found = rows("discus", "TopicId", topicId);
		if (byLikes) {
			found.sort((a, b) -> b.getIntValue("Likes") - a.getIntValue("Likes"));
		}
		JSONArray rows = new JSONArray();
		for (JSONObject comment : page(found, size, page)) {
			JSONObject user = store.user(comment.getString("LcUserid"));
			JSONObject row = row(comment, "DisId", "CrTime", "LcVoteDiscuContent", "LcVoteChoedName");
			row.put("LcUserNick", user.getString("UserNickName"));
			row.put("LcUserHeadPic", user.getString("BgPic"));
			row.put("LcVoteDiscuLikeCount", comment.getString("Likes"));
			row.put("LcVoteDiscuCount", String.valueOf(rows("subs", "DisId", comment.getString("DisId")).size()));
			rows.add(row);
		}
		return rows;
	}

	/** Everyone who voted (earlier votes included) plus every comment. */
	private String handin(JSONObject topic) {
		int n = rows("discus", "TopicId", topic.getString("TopicId")).size();
		for (Object option : topic.getJSONArray("options")) {
			n += count(topic, (JSONObject) option);
		}
		return String.valueOf(n);
	}

	private int count(JSONObject topic, JSONObject option) {
		int n = option.getIntValue("Count");
		for (JSONObject vote : rows("votes", "TopicId", topic.getString("TopicId"))) {
			n += vote.getString("Voteid").equals(option.getString("Voteid")) ? 1 : 0;
		}
		return n;
	}

	private JSONObject vote(JSONObject topic, String user) {
		for (JSONObject vote : rows("votes", "TopicId", topic.getString("TopicId"))) {
			if (vote.getString("LcUserid").equals(user)) {
				return vote;
			}
		}
		return null;
	}

	private static JSONObject option(JSONObject topic, String voteId) {
		for (Object option : topic.getJSONArray("options")) {
			if (((JSONObject) option).getString("Voteid").equals(voteId)) {
				return (JSONObject) option;
			}
		}
		return null;
	}

	private List<JSONObject> rows(String key, String field, String value) {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (Object row : store.list("topic", key)) {
			if (((JSONObject) row).getString(field).equals(value)) {
				found.add((JSONObject) row);
			}
		}
		return found;
	}

	private static <T> List<T> page(List<T> all, int size, int page) {
		int from = Math.min(all.size(), size * (page - 1));
		return all.subList(from, Math.min(all.size(), from + size));
	}

	private static JSONObject row(JSONObject from, String... keys) {
		JSONObject row = new JSONObject(true);
		for (String key : keys) {
			row.put(key, from.getString(key));
		}
		return row;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	private static JSONObject result(String key, String message) {
		JSONObject result = new JSONObject(true);
		result.put("result", message.isEmpty() ? "0" : "1");
		result.put("message", message);
		JSONObject answer = new JSONObject();
		answer.put(key, result);
		return answer;
	}
}
