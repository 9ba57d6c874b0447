package backend;

import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;

import Md5class.Md5;

/** The stand-in backend's methods for log in, register, passwords, phone binding, profile edits, feedback. */
public class AccountApi {

	private static final String[] PROFILE = { "LcUserid", "Resume", "BgPic", "Blacklist", "Imei", "Location",
			"MobileNum", "Regtime", "Role", "Sex", "UserNickName", "Birthday", "GzUserid" };

	private final Store store;
	private final SecureRandom random = new SecureRandom();
	/** The salt last handed out for each login name. */
	private final Map<String, String> salts = new HashMap<String, String>();
	/** The phone that each key1/key2 pair of a check call named. */
	private final Map<String, String> pairs = new HashMap<String, String>();
	/** The SMS code last sent to each phone, until it is used. */
	public final Map<String, String> smsCodes = new ConcurrentHashMap<String, String>();

	AccountApi(Store store) {
		this.store = store;
	}

	/** An object of the given keys and values, in order. */
	static JSONObject obj(Object... keysAndValues) {
		JSONObject o = new JSONObject(true);
		for (int i = 0; i < keysAndValues.length; i += 2) {
			o.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return o;
	}

	/** The user with this login name or phone, or null. */
	private JSONObject account(String name) {
		JSONObject user = store.find("account", "users", "LoginName", name);
		return user != null ? user : store.find("account", "users", "MobileNum", name);
	}

	private String salt() {
		return String.valueOf(random.nextInt(900000) + 100000);
	}

	/** GET lc_Getsalt/{login name or phone}: a fresh salt for the next lc_userLogin; result "" for no such user. */
	public JSONObject lc_Getsalt(Request r) {
		if (account(r.param(0)) == null) {
			return obj("result", "", "message", "该用户不存在");
		}
		String salt = salt();
		salts.put(r.param(0), salt);
		return obj("result", "0", "message", salt);
	}

	/** GET lc_userLogin/{login name}/{Md5(Md5(password)+salt)}: the profile, or an empty LcUserid. */
	public JSONObject lc_userLogin(Request r) {
		JSONObject user = account(r.param(0));
		String salt = salts.remove(r.param(0));
		if (user == null || salt == null || !Md5.stringToMD5(user.getString("Password") + salt).equals(r.param(1))) {
			return obj("LcUserid", "");
		}
		JSONObject profile = new JSONObject(true);
		for (String key : PROFILE) {
			profile.put(key, user.getString(key));
		}
		return profile;
	}

	/** GET webUserLogin/{login name}/{Md5(password)}: the second account system's login. */
	public JSONObject webUserLogin(Request r) {
		JSONObject user = account(r.param(0));
		return obj("result", user != null && user.getString("Password").equals(r.param(1)) ? "0" : "1");
	}

	/** GET lc_UpdateImei/{LcUserid}/{device}: keeps the device the account last logged in on. */
	public JSONObject lc_UpdateImei(Request r) {
		JSONObject user = store.user(r.param(0));
		if (user == null) {
			return obj("result", "fail");
		}
		user.put("Imei", r.param(1));
		return obj("result", "success");
	}

	/** GET lc_PingImei/{LcUserid}/{device}: "success" when another device logged in to the account since. */
	public JSONObject lc_PingImei(Request r) {
		JSONObject user = store.user(r.param(0));
		boolean elsewhere = user != null && !user.getString("Imei").isEmpty() && !user.getString("Imei").equals(r.param(1));
		return obj("Result", elsewhere ? "success" : "fail");
	}

	/** POST lc_smsCheckCode {phoneNum, key1, key2}: ties the key pair to the phone. */
	public JSONObject lc_smsCheckCode(Request r) {
		return check(r, "lc_smsCheckCodeResult", false);
	}

	/** POST lc_smsCheckCodeforChpw {phoneNum, key1, key2}: as lc_smsCheckCode, for a registered phone only. */
	public JSONObject lc_smsCheckCodeforChpw(Request r) {
		return check(r, "lc_smsCheckCodeforChpwResult", true);
	}

	private JSONObject check(Request r, String key, boolean registered) {
		JSONObject body = r.json();
		String phone = body.getString("phoneNum");
		String message = !phone.matches("1[3-9]\\d{9}") ? "手机号码格式错误"
				: registered && account(phone) == null ? "该手机号未注册" : null;
		if (message == null) {
			pairs.put(body.getString("key1") + "/" + body.getString("key2"), phone);
		}
		return obj(key, obj("Result", message == null ? "0" : "1", "Message", message == null ? "成功" : message));
	}

	/** POST lc_SmsSent {key1, key2}: sends a new code to the phone of the pair (to the log and smsCodes). */
	public JSONObject lc_SmsSent(Request r) {
		JSONObject body = r.json();
		String phone = pairs.remove(body.getString("key1") + "/" + body.getString("key2"));
		if (phone == null) {
			return obj("lc_SmsSentResult", obj("Result", "1", "Message", "请先获取验证码"));
		}
		String code = salt();
		smsCodes.put(phone, code);
		store.log("SMS to " + phone + ": " + code);
		return obj("lc_SmsSentResult", obj("Result", "0", "Message", "成功"));
	}

	/** Whether the code is the one last sent to the phone; a fitting code is used up. */
	private boolean codeFits(String phone, String code) {
		return code.equals(smsCodes.get(phone)) && smsCodes.remove(phone) != null;
	}

	/** {result:"0"}, or result "1" with the message. */
	private static JSONObject result(String message) {
		return message == null ? obj("result", "0") : obj("result", "1", "message", message);
	}

	/** GET lc_RegUser/{nickname}/{phone}/{code}/{Md5(password)}: a new user whose login name is the phone. */
	public JSONObject lc_RegUser(Request r) {
		String phone = r.param(1);
		String message = account(phone) != null ? "此号码已存在" : !codeFits(phone, r.param(2)) ? "验证码错误" : null;
		if (message == null) {
			store.list("account", "users").add(obj("LcUserid", store.newId(), "LoginName", phone, "Password", r.param(3),
					"UserNickName", r.param(0), "MobileNum", phone, "BgPic", "", "Resume", "", "Location", "", "Sex", "0",
					"Role", "1", "Regtime", new SimpleDateFormat("yyyy-MM-dd").format(new Date()), "Birthday", "",
					"Blacklist", "0", "Imei", "", "GzUserid", ""));
		}
		return result(message);
	}

	/** GET lc_Chpasswd/{phone}/{code}/{Md5(new password)}. */
	public JSONObject lc_Chpasswd(Request r) {
		JSONObject user = store.find("account", "users", "MobileNum", r.param(0));
		String message = user == null ? "该手机号未注册" : !codeFits(r.param(0), r.param(1)) ? "验证码错误" : null;
		if (message == null) {
			user.put("Password", r.param(2));
		}
		return result(message);
	}

	/** GET lc_ChPhoneNum/{LcUserid}/{new phone}/{code}. */
	public JSONObject lc_ChPhoneNum(Request r) {
		JSONObject user = store.user(r.param(0));
		String phone = r.param(1);
		String message = user == null ? "该用户不存在" : account(phone) != null ? "此号码已绑定"
				: !codeFits(phone, r.param(2)) ? "验证码错误" : null;
		if (message == null) {
			user.put("MobileNum", phone);
		}
		return result(message);
	}

	/** GET lc_UserEditor_NickName/{LcUserid}/{nickname}. */
	public JSONObject lc_UserEditor_NickName(Request r) {
		return edit(r, "UserNickName");
	}

	/** GET lc_UserEditor_Loc/{LcUserid}/{address}. */
	public JSONObject lc_UserEditor_Loc(Request r) {
		return edit(r, "Location");
	}

	/** GET lc_UserEditor_Res/{LcUserid}/{introduction}. */
	public JSONObject lc_UserEditor_Res(Request r) {
		return edit(r, "Resume");
	}

	private JSONObject edit(Request r, String field) {
		JSONObject user = store.user(r.param(0));
		if (user == null) {
			return obj("Result", "fail", "Message", "该用户不存在");
		}
		user.put(field, r.param(1));
		return obj("Result", "success", "Message", "修改成功");
	}

	/** POST Feedback {userId, content, phoneNum}: keeps the feedback. */
	public JSONObject Feedback(Request r) {
		JSONObject body = r.json();
		boolean empty = body.getString("content") == null || body.getString("content").trim().isEmpty();
		if (!empty) {
			store.list("account", "feedback").add(body);
		}
		return obj("FeedbackResult", obj("result", empty ? "1" : "0", "message", empty ? "请填写反馈意见" : "感谢您的反馈"));
	}
}
