package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in backend's methods for index guessing and the daily stock pick, over
 * data/game.json. Guesses and picks are kept per user and count against the user's chances. A pick's
 * gain is its stock's change from PrevClose to TradeNow in data/market.json; each player's latest
 * pick is ranked by it, and once the round is closed ("Open" false) the first one has won.
 */
public class GameApi {

	private final Store store;

	GameApi(Store store) {
		this.store = store;
	}

	private JSONObject game(String key) {
		return store.area("game").getJSONObject(key);
	}

	private static JSONObject object(String key, Object value) {
		JSONObject o = new JSONObject(true);
		o.put(key, value);
		return o;
	}

	private static String now(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}

	// ---- index guessing ----

	private List<JSONObject> guesses(String userid) {
		List<JSONObject> mine = new ArrayList<JSONObject>();
		for (Object row : game("guess").getJSONArray("guesses")) {
			if (userid.equals(((JSONObject) row).getString("LcUserid"))) {
				mine.add(0, (JSONObject) row);
			}
		}
		return mine;
	}

	private static String message(JSONObject guess) {
		return guess.getString("Point") + "  " + guess.getString("Time");
	}

	/** GET guessPoint//{userid or -}: the round, the last round's result (exact hits win), my guesses. */
	public JSONObject guessPoint(Request r) {
		JSONObject g = game("guess"), last = g.getJSONObject("last");
		String userid = r.param(1);
		BigDecimal close = new BigDecimal(last.getString("ClosePoint"));
		List<String> winners = new ArrayList<String>();
		JSONObject nearest = null;
		BigDecimal near = null;
		for (Object row : last.getJSONArray("guesses")) {
			JSONObject guess = (JSONObject) row;
			BigDecimal off = new BigDecimal(guess.getString("Point")).subtract(close).abs();
			if (off.signum() == 0) {
				winners.add(guess.getString("UserName"));
			}
			if (near == null || off.compareTo(near) < 0) {
				near = off;
				nearest = guess;
			}
		}
		String status = winners.size() > 1 ? "2" : String.valueOf(winners.size());
		String name = status.equals("2") ? String.join("、", winners) : nearest.getString("UserName");
		JSONObject o = new JSONObject(true);
		o.put("GuessResult", "上轮收盘点位" + close + (status.equals("0") ? "，无人猜中"
				: "，" + name + (status.equals("1") ? "独享" : "瓜分") + last.getString("Pool") + "元"));
		o.put("UserName", name);
		o.put("Status", status);
		o.put("NearPoint", status.equals("0") ? near.toPlainString() : "");
		o.put("UserPic", nearest.getString("UserPic"));
		o.put("BeforeAwardPool", last.getString("Pool"));
		List<JSONObject> mine = guesses(userid);
		o.put("GuessCount", userid.equals("-") ? "" : String.valueOf(g.getIntValue("Chances") - mine.size()));
		JSONArray myGuess = new JSONArray();
		for (JSONObject guess : mine) {
			myGuess.add(message(guess));
		}
		o.put("myGuess", myGuess);
		o.put("awardList", g.getJSONArray("awards"));
		for (String key : new String[] { "Explain", "StatusOpen", "Ampm", "ShPoint", "Poolcount", "Pool", "Rule", "Notice" }) {
			o.put(key, g.getString(key));
		}
		return o;
	}

	/** GET ShPoint: the index level now. */
	public JSONObject ShPoint(Request r) {
		JSONObject o = object("message", "sucess");
		o.put("result", game("guess").getString("ShPoint"));
		return o;
	}

	/** POST VirtualStockGuessPoint {userid, guessPoint}: 4 kept, 3 no chance left, 2 refused, 1 closed. */
	public JSONObject VirtualStockGuessPoint(Request r) {
		JSONObject body = r.json(), g = game("guess"), result = new JSONObject(true);
		JSONObject user = store.user(body.getString("userid"));
		int left = g.getIntValue("Chances") - guesses(body.getString("userid")).size();
		if (user == null) {
			result.put("Status", "2");
			result.put("result", "请先登录");
		} else if (!g.getBooleanValue("Open")) {
			result.put("Status", "1");
		} else if (left <= 0) {
			result.put("Status", "3");
			result.put("result", "您本轮的竞猜机会已用完");
		} else {
			JSONObject guess = object("LcUserid", user.getString("LcUserid"));
			guess.put("UserName", user.getString("UserNickName"));
			guess.put("Point", body.getString("guessPoint"));
			guess.put("Time", now("HH:mm"));
			g.getJSONArray("guesses").add(guess);
			result.put("Status", "4");
			result.put("SurplusCount", String.valueOf(left - 1));
			result.put("MyGuessMessages", message(guess));
		}
		return object("VirtualStockGuessPointResult", result);
	}

	// ---- today's stock pick ----

	private JSONObject stock(JSONObject pick) {
		return store.find("market", "stocks", "StockNumber", pick.getString("StockNumber"));
	}

	private double gain(JSONObject pick) {
		JSONObject stock = stock(pick);
		double prev = stock.getDoubleValue("PrevClose");
		return Math.round((stock.getDoubleValue("TradeNow") - prev) / prev * 10000) / 100.0;
	}

	/** Each player's latest pick, the best gain first. */
	private List<JSONObject> ranking() {
		Map<String, JSONObject> latest = new LinkedHashMap<String, JSONObject>();
		for (Object row : game("stock").getJSONArray("picks")) {
			latest.put(((JSONObject) row).getString("LcUserid"), (JSONObject) row);
		}
		List<JSONObject> ranks = new ArrayList<JSONObject>(latest.values());
		Collections.sort(ranks, (a, b) -> Double.compare(gain(b), gain(a)));
		return ranks;
	}

	private static int rank(List<JSONObject> ranks, String userid) {
		for (int i = 0; i < ranks.size(); i++) {
			if (ranks.get(i).getString("LcUserid").equals(userid)) {
				return i;
			}
		}
		return -1;
	}

	/** GET virtualStockGuessNoUser: the leader, the notice and the recent best players. */
	public JSONObject virtualStockGuessNoUser(Request r) {
		List<JSONObject> ranks = ranking();
		JSONObject o = object("UserName", "");
		if (!ranks.isEmpty()) {
			JSONObject top = ranks.get(0);
			o.put("UserName", top.getString("UserName"));
			o.put("UserPic", top.getString("UserPic"));
			o.put("GuessTime", top.getString("Time"));
			o.put("StockNameTop", stock(top).getString("StockName"));
			o.put("ChangepercentTop", gain(top));
		}
		o.put("Notice", game("stock").getString("Notice"));
		o.put("GuessBestlist", game("stock").getJSONArray("best"));
		return o;
	}

	/** GET virtualStockGuess/{userid}: as virtualStockGuessNoUser, with my pick and whether I bound a phone. */
	public JSONObject virtualStockGuess(Request r) {
		JSONObject o = virtualStockGuessNoUser(r), user = store.user(r.param(0));
		o.put("Bind", user != null && !user.getString("MobileNum").isEmpty() ? "1" : "0");
		o.putAll(VirtualStockGuessShort(r));
		return o;
	}

	/**
	 * GET VirtualStockGuessShort/{userid}: my pick, its gain and rank (all "" without a pick; the gain
	 * "" while the picked stock has no TradeNow yet).
	 */
	public JSONObject VirtualStockGuessShort(Request r) {
		List<JSONObject> ranks = ranking();
		int i = rank(ranks, r.param(0));
		JSONObject pick = i < 0 ? null : ranks.get(i);
		JSONObject o = object("StockName", pick == null ? "" : stock(pick).getString("StockName"));
		o.put("StockNumber", pick == null ? "" : pick.getString("StockNumber"));
		o.put("Changepercent", pick == null || stock(pick).getString("TradeNow").isEmpty() ? "" : String.valueOf(gain(pick)));
		o.put("UsrSort", pick == null ? "" : String.valueOf(i + 1));
		return o;
	}

	/**
	 * GET showNowChange/{userid}: once the round is closed, "0" if my pick leads, "1" if not, else "2".
	 * A loss is told once; a win until pushedChange says it was seen.
	 */
	public JSONObject showNowChange(Request r) {
		List<JSONObject> ranks = ranking();
		int i = rank(ranks, r.param(0));
		String result = "2";
		if (!game("stock").getBooleanValue("Open") && i >= 0 && !ranks.get(i).getBooleanValue("Notified")) {
			result = i == 0 ? "0" : "1";
			ranks.get(i).put("Notified", i != 0);
		}
		return object("result", result);
	}

	/** GET pushedChange/{userid}: the win notice was seen. */
	public JSONObject pushedChange(Request r) {
		List<JSONObject> ranks = ranking();
		int i = rank(ranks, r.param(0));
		if (i >= 0) {
			ranks.get(i).put("Notified", true);
		}
		return object("result", "0");
	}

	/** POST virtualStockGuessAdd {userId, stockName, stockNumber}: 0 kept, 3 closed, else a message. */
	public JSONObject virtualStockGuessAdd(Request r) {
		JSONObject body = r.json(), game = game("stock"), result = new JSONObject(true);
		JSONObject user = store.user(body.getString("userId"));
		JSONObject pick = object("LcUserid", body.getString("userId"));
		pick.put("StockNumber", body.getString("stockNumber"));
		int used = 0;
		for (Object row : game.getJSONArray("picks")) {
			used += pick.getString("LcUserid").equals(((JSONObject) row).getString("LcUserid")) ? 1 : 0;
		}
		if (!game.getBooleanValue("Open")) {
			result.put("result", "3");
		} else if (user == null || stock(pick) == null) {
			result.put("result", "1");
			result.put("message", user == null ? "请先登录账户" : "未找到该股票");
		} else if (used >= game.getIntValue("Chances")) {
			result.put("result", "2");
			result.put("message", "今日选股机会已用完");
		} else {
			pick.put("UserName", user.getString("UserNickName"));
			pick.put("UserPic", user.getString("BgPic"));
			pick.put("Time", now("MM-dd HH:mm"));
			game.getJSONArray("picks").add(pick);
			result.put("result", "0");
			result.put("message", "选股成功");
		}
		return object("virtualStockGuessAddResult", result);
	}

	/** GET virtualStockGuessNew: today's picks, the latest first. */
	public JSONArray virtualStockGuessNew(Request r) {
		JSONArray rows = new JSONArray();
		for (Object row : game("stock").getJSONArray("picks")) {
			JSONObject pick = (JSONObject) row, o = object("UserName", pick.getString("UserName"));
			o.put("TimeStr", pick.getString("Time"));
			o.put("StockName", stock(pick).getString("StockName"));
			rows.add(0, o);
		}
		return rows;
	}

	/** GET virtualStockGuessBest: the recent rounds' best players. */
	public JSONArray virtualStockGuessBest(Request r) {
		return game("stock").getJSONArray("best");
	}

	/** GET virtualStockGuessHot: the stocks picked today, the most picked first. */
	public JSONArray virtualStockGuessHot(Request r) {
		Map<String, JSONObject> counts = new LinkedHashMap<String, JSONObject>();
		for (Object row : game("stock").getJSONArray("picks")) {
			JSONObject pick = (JSONObject) row, o = counts.get(pick.getString("StockNumber"));
			if (o == null) {
				o = object("StockName", stock(pick).getString("StockName"));
				o.put("StockNumber", pick.getString("StockNumber"));
				counts.put(pick.getString("StockNumber"), o);
			}
			o.put("Count", o.getIntValue("Count") + 1);
		}
		List<JSONObject> rows = new ArrayList<JSONObject>(counts.values());
		Collections.sort(rows, (a, b) -> b.getIntValue("Count") - a.getIntValue("Count"));
		return new JSONArray(new ArrayList<Object>(rows));
	}
}
