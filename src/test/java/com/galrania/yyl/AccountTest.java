/*
 * Drives the account screens end to end against the backend started by AppTestBase. It covers
 * SMS-code registration and password reset, login, profile edits, phone rebinding, feedback, the
 * about, partner and advert pages, and the background service that pings with the device id. Each
 * test builds activities with Robolectric, types into fields and clicks views. It then waits with
 * waitFor until the backend's answer lands and checks the toast, the next started activity, the
 * single stored UserTable row and the backend store. Every test runs with the phone-state
 * permission granted and the device id fixed to phone-a, which the login and ping checks look for.
 */
package com.galrania.yyl;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import Md5class.Md5;
import activity.AboutActivity;
import activity.AddressActivity;
import activity.AdvertActivity;
import activity.BangPhoneActivity;
import activity.ChangeNknameActivity;
import activity.ChangePasswordActivity;
import activity.FeedBankActivity;
import activity.FindActivity;
import activity.HezuoJigouActivity;
import activity.InitActivityFrist;
import activity.LoginActivity;
import activity.MineInforActivity;
import activity.PersonalProActivity;
import activity.RegisterActivity;
import activity.ShenMingActivity;
import backend.AccountApi;
import dbhelper.UserTable;
import service.LocalService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTestBase {

	/**
	 * Used for permissions, system services, shared preferences and activities started outside any
	 * screen.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void phone() {
		// The permission is granted before the device id is set. Later checks look for phone-a in
		// the backend's Imei field and in ping paths.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("phone-a");
	}

	@Test
	public void registerWithSmsCodeFillsTheLoginScreen() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.zhuce);
		// The request intent is peeked before follow takes it off the queue, because receiveResult
		// below needs that same intent to route the result back.
		Intent asked = shadowOf(login).peekNextStartedActivityForResult().intent;
		RegisterActivity register = follow(login, RegisterActivity.class);
		// A seven-digit number is refused without any request, so the toast is checked at once
		// rather than awaited.
		type(register, R.id.et_phone, "1390013");
		click(register, R.id.tv_yannmu);
		assertEquals("请输入正确的手机号码", toast());

		String code = smsCode(register, "13900139000");
		type(register, R.id.et_name, "新用户");
		type(register, R.id.et_password, "abc123");
		// A wrong code goes first: the screen must show the error toast and stay open. Only then
		// does the real code from the backend complete the registration.
		type(register, R.id.et_yannum, "000000");
		click(register, R.id.tv_register);
		waitFor(() -> "验证码错误".equals(toast()));
		type(register, R.id.et_yannum, code);
		click(register, R.id.tv_register);
		waitFor(register::isFinishing);

		// Robolectric does not pass results between screens on its own. The register screen's
		// result code and intent are handed to the login screen here, which must then prefill the
		// phone and password.
		shadowOf(login).receiveResult(asked, shadowOf(register).getResultCode(), shadowOf(register).getResultIntent());
		assertEquals("13900139000", text(login, R.id.et_name));
		assertEquals("abc123", text(login, R.id.et_password));
	}

	@Test
	public void logInStoresTheUserAndClosesWithResult2() {
		// A wrong password keeps the login screen open.
		LoginActivity wrong = logInOnScreen("investor01", "654321");
		waitFor(() -> "用户名或密码错误".equals(toast()));
		assertFalse(wrong.isFinishing());

		LoginActivity login = logInOnScreen("investor01", "123456");
		waitFor(login::isFinishing);
		// The login screen closes with result code 2 for its caller.
		assertEquals(2, shadowOf(login).getResultCode());
		UserTable user = user();
		assertEquals("1001", user.getLcUserid());
		assertEquals("小投资者", user.getUserNickName());
		// The stored password is the MD5 of the typed text, not the text itself.
		assertEquals(Md5.stringToMD5("123456"), user.getPassword());
		// The device id reaches the backend after the screen closes, so it is awaited rather than
		// asserted.
		waitFor(() -> "phone-a".equals(backend.store.user("1001").getString("Imei")));
	}

	@Test
	public void registerScreenShowsTheUserAgreement() {
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		click(register, R.id.shengm);
		assertLoaded(follow(register, ShenMingActivity.class), "http://service.example/agreement/jtlcindex.html");
	}

	@Test
	public void resetForgottenPasswordBySmsThenLogIn() {
		LoginActivity start = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(start, R.id.find_password);
		FindActivity find = follow(start, FindActivity.class);
		type(find, R.id.et_phone, "13900000000");
		// The backend rejects an unknown number, so this toast arrives asynchronously and is
		// awaited.
		click(find, R.id.tv_yannmu);
		waitFor(() -> "该用户不存在".equals(toast()));

		// This is user 1001's phone. The login below, as investor01 with the new password, shows
		// the reset reached that account.
		String code = smsCode(find, "13800138000");
		type(find, R.id.et_password, "newpw1");
		type(find, R.id.et_yannum, code);
		click(find, R.id.tv_change);
		waitFor(find::isFinishing);
		assertEquals("重置成功", toast());

		LoginActivity login = logInOnScreen("investor01", "newpw1");
		waitFor(login::isFinishing);
	}

	@Test
	public void changePasswordWhileLoggedIn() {
		// openFromProfile logs in user 1001, whose phone the change screen shows already filled
		// in.
		ChangePasswordActivity change = openFromProfile(R.id.lin_password, ChangePasswordActivity.class);
		assertEquals("13800138000", text(change, R.id.et_phone));
		String code = smsCode(change, "13800138000");
		type(change, R.id.et_password, "abc789");
		type(change, R.id.et_yannum, code);
		click(change, R.id.tv_change);
		waitFor(change::isFinishing);
		assertEquals(Md5.stringToMD5("abc789"), user().getPassword());
		// The new password is kept as MD5 both in the local row and in the backend store.
		assertEquals(Md5.stringToMD5("abc789"), backend.store.user("1001").getString("Password"));
	}

	@Test
	public void changeTheBoundPhone() {
		BangPhoneActivity bang = openFromProfile(R.id.lin_phone, BangPhoneActivity.class);
		// The number is shown after "+86" and three spaces.
		assertEquals("+86   13800138000", text(bang, R.id.tv_phone_ch));
		click(bang, R.id.tv_huan);
		// Tapping the change link makes the view with id top visible.
		assertEquals(View.VISIBLE, bang.findViewById(R.id.top).getVisibility());
		type(bang, R.id.et_yannum, smsCode(bang, "13700137000"));
		click(bang, R.id.tv_bang);
		waitFor(() -> "修改成功".equals(toast()));
		// The shown number, the local row and the backend row all switch to the new number.
		assertEquals("+86   13700137000", text(bang, R.id.tv_phone_ch));
		assertEquals("13700137000", user().getMobileNum());
		assertEquals("13700137000", backend.store.user("1001").getString("MobileNum"));
	}

	@Test
	public void editNicknameAddressAndIntroductionFromProfile() {
		logIn("1001");
		ActivityController<MineInforActivity> infor = Robolectric.buildActivity(MineInforActivity.class).setup();
		edit(infor, R.id.lin_nickname, R.id.tv_nickname, ChangeNknameActivity.class, R.id.ed_name, R.id.tv_baoc, "价值猎手#1");
		edit(infor, R.id.lin_address, R.id.tv_address, AddressActivity.class, R.id.ed_address, R.id.baoc, "北京 建国路1号/3单元");
		edit(infor, R.id.lin_ppro, R.id.tv_ppro, PersonalProActivity.class, R.id.ed_jianjie, R.id.baoc, "长期持有?");
		JSONObject row = backend.store.user("1001");
		UserTable user = user();
		// The values contain '#', '/', '?' and spaces, and the test checks that they arrive
		// unchanged both locally and in the backend.
		assertEquals("价值猎手#1 北京 建国路1号/3单元 长期持有?", user.getUserNickName() + " " + user.getLocation() + " " + user.getResume());
		assertEquals("价值猎手#1 北京 建国路1号/3单元 长期持有?", row.getString("UserNickName") + " " + row.getString("Location") + " " + row.getString("Resume"));
	}

	@Test
	public void sendFeedback() {
		logIn("1001");
		FeedBankActivity feedback = Robolectric.buildActivity(FeedBankActivity.class).setup().get();
		click(feedback, R.id.tv_change);
		// Empty feedback is refused at once, with no request.
		assertEquals("请填写反馈意见", toast());
		// The backend stores this content without the line break, as the check below expects.
		type(feedback, R.id.ed, "希望增加\n更多课程");
		click(feedback, R.id.tv_change);
		waitFor(feedback::isFinishing);
		assertEquals("感谢您的反馈", toast());
		// This is the first feedback entry the backend recorded.
		JSONObject sent = backend.store.list("account", "feedback").getJSONObject(0);
		assertEquals("1001 希望增加更多课程 13800138000",
				sent.getString("userId") + " " + sent.getString("content") + " " + sent.getString("phoneNum"));
	}

	@Test
	public void aboutCallRowOpensTelDialog() {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		click(about, R.id.tele);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("400-000-0000", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
		// CALL_PHONE is granted only after the dialog opens, just before the confirm button is
		// clicked.
		shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
		dialog.findViewById(R.id.positiveButton).performClick();
		assertEquals("tel:400-000-0000", shadowOf(about).getNextStartedActivity().getDataString());
	}

	@Test
	public void partnerAndAdvertPagesLoadTheirAddress() {
		Intent partner = new Intent(app, HezuoJigouActivity.class).putExtra("url", "http://partner.example/").putExtra("name", "合作机构");
		HezuoJigouActivity hezuo = Robolectric.buildActivity(HezuoJigouActivity.class, partner).setup().get();
		assertLoaded(hezuo, "http://partner.example/");
		assertEquals("合作机构", text(hezuo, R.id.top_id));
		Robolectric.buildActivity(MainActivity.class).setup();
		// MainActivity is built only to fetch the advert. The test waits until the AdUrl
		// preference is stored, so the splash screen built next has an advert to show.
		waitFor(() -> !app.getSharedPreferences("ffs_handpic", 0).getString("AdUrl", "").isEmpty());
		InitActivityFrist splash = Robolectric.buildActivity(InitActivityFrist.class).setup().get();
		ImageView ad = splash.findViewById(R.id.first_img);
		// Waits until the splash image is no longer the default flashscreen drawable, that is,
		// until the advert picture has loaded.
		waitFor(() -> shadowOf(ad.getDrawable()).getCreatedFromResId() != R.drawable.flashscreen);
		click(splash, R.id.first_img);
		assertLoaded(follow(splash, AdvertActivity.class), "http://ad.example/spring");
		// Tapping the advert starts the advert page first and MainActivity second.
		assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
		// After two more seconds of main-looper time, no further activity has been started.
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void signInOnAnotherDeviceLogsOut() throws Exception {
		logIn("1001");
		Robolectric.buildService(LocalService.class).create();
		// Looper time is advanced a little so the service's first ping is sent.
		ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
		waitFor(() -> pings() == 1);
		// A direct request to the backend moves user 1001 to device phone-b. It goes through the
		// proxy set in AppTestBase.
		new URL("http://backlogin.example/guzhang/lc_UpdateImei/1001/phone-b").openStream().close();
		// Five seconds of looper time bring the next ping, which no longer matches the stored
		// device.
		ShadowLooper.idleMainLooper(5000, TimeUnit.MILLISECONDS);
		waitFor(() -> DataSupport.findAll(UserTable.class).isEmpty());
		// Exactly two pings were sent, so none follow the logout.
		assertEquals(2, pings());
		assertEquals("您的账号已经在别处登陆", toast());
		// LoginActivity is started from the application, not from a screen.
		assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void bindingTheServiceKeepsOnePingEveryFiveSeconds() throws Exception {
		logIn("1001");
		Robolectric.buildService(LocalService.class).create().bind();
		// 5.2 seconds of looper time allow the first ping and one five-second repeat.
		ShadowLooper.idleMainLooper(5200, TimeUnit.MILLISECONDS);
		waitFor(() -> pings() >= 2);
		// Half a second of real time later the count is still two, so binding after create adds no
		// second ping schedule.
		Thread.sleep(500);
		assertEquals(2, pings());
	}

	@Test
	public void eyeIconShowsThePasswordAsText() {
		for (Class<? extends Activity> screen : Arrays.asList(LoginActivity.class, RegisterActivity.class, ChangePasswordActivity.class)) {
			Activity activity = Robolectric.buildActivity(screen).setup().get();
			click(activity, R.id.iv_eye);
			// Each of the three screens switches its password field to visible-password text when
			// the eye icon is tapped.
			assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
					((TextView) activity.findViewById(R.id.et_password)).getInputType());
		}
	}

	private int pings() {
		// The store is locked while its log is scanned. Only ping lines for user 1001 on device
		// phone-a are counted.
		synchronized (backend.store) {
			return (int) backend.store.log.stream().filter(line -> line.contains("lc_PingImei/1001/phone-a")).count();
		}
	}

	/** Opens an editor from the profile row, checks it starts with the shown value, saves the new one and comes back. */
	private static void edit(ActivityController<MineInforActivity> infor, int row, int shown, Class<? extends Activity> editor,
			int field, int save, String value) {
		click(infor.get(), row);
		Activity screen = follow(infor.get(), editor);
		// The editor must open already filled in with the value the profile shows.
		assertEquals(text(infor.get(), shown), text(screen, field));
		type(screen, field, value);
		click(screen, save);
		waitFor(screen::isFinishing);
		// The profile is paused and resumed before the check, which is when it must show the saved
		// value.
		infor.pause().resume();
		assertEquals(value, text(infor.get(), shown));
	}

	private <T extends Activity> T openFromProfile(int row, Class<T> screen) {
		logIn("1001");
		MineInforActivity infor = Robolectric.buildActivity(MineInforActivity.class).setup().get();
		click(infor, row);
		return follow(infor, screen);
	}

	private LoginActivity logInOnScreen(String name, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.et_name, name);
		type(login, R.id.et_password, password);
		click(login, R.id.tv_login);
		return login;
	}

	/** Types the phone, asks for the code and returns the code that the backend sent to it. */
	private String smsCode(Activity screen, String phone) {
		type(screen, R.id.et_phone, phone);
		click(screen, R.id.tv_yannmu);
		// The code is read only after the code-sent toast confirms that the backend answered.
		waitFor(() -> "验证码已发送".equals(toast()));
		// The code comes from the backend's record of codes sent, keyed by phone number.
		return backend.api(AccountApi.class).smsCodes.get(phone);
	}

	private static UserTable user() {
		List<UserTable> users = DataSupport.findAll(UserTable.class);
		// Exactly one stored user is required; zero rows or two rows fail here.
		assertEquals(1, users.size());
		return users.get(0);
	}

	private static void assertLoaded(Activity screen, String url) {
		assertEquals(url, shadowOf((WebView) screen.findViewById(R.id.wb)).getLastLoadedUrl());
	}

	/** The text of the latest toast, plain or from the app's toast layout; "" when none. */
	private static String toast() {
		Toast toast = ShadowToast.getLatestToast();
		// With no toast yet this returns "", so waitFor conditions can compare it without a null
		// check.
		if (toast == null) {
			return "";
		}
		View view = toast.getView();
		// Toasts with a view are read from their message TextView. Toasts without a view fall back
		// to ShadowToast's text.
		return view != null ? ((TextView) view.findViewById(R.id.message)).getText().toString() : ShadowToast.getTextOfLatestToast();
	}

	private static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
	}

	private static void type(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}
}
