/*
 * Exercises the two stock games, index guessing and today's stock pick, along with phone binding,
 * against the game and market data in backend.store. The game screens are built without extras and
 * fetch their state from the backend, so the assertions wait for the answers before reading views.
 * texts() flattens a view tree into one "|"-separated string, which lets dialogs and toasts be
 * checked by substring; dialog() applies it to the latest dialog only while that dialog shows.
 * Cases are set up by editing backend.store beforehand or by stopping the backend partway through.
 */
package com.galrania.yyl;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import activity.GuessWorkActivity;
import activity.ToDayCYBCactivity;
import adapter.GuessWorkAdapter;
import backend.AccountApi;
import dbhelper.UserTable;
import dialog.BindingPhoneDialog;
import entity.TadayCYBCitme;
import instance.Instance;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The stock games as HandpickFragment opens them (no extras): index guessing, today's stock pick, phone binding. */
public class GamesTest extends AppTestBase {

	@Before
	public void initImageLoader() {
		Instance.imageLoader.init(Instance.config2); // as the splash screen does at the app's start
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The texts of the visible TextViews in a view, each followed by "|". */
	private static String texts(View view) {
		// Invisible or gone subtrees add nothing, so hidden text never reaches a comparison.
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		// A TextView, including an EditText or Button, ends the walk with its text and one "|".
		if (view instanceof TextView) {
			return ((TextView) view).getText() + "|";
		}
		StringBuilder all = new StringBuilder();
		// The loop's own guard makes any other non-group view contribute an empty string.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			all.append(texts(((ViewGroup) view).getChildAt(i)));
		}
		return all.toString();
	}

	private static String dialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Returns empty when no dialog has been shown or the latest one is dismissed, so the
		// contains() waits keep polling.
		return dialog == null || !dialog.isShowing() ? "" : texts(dialog.getWindow().getDecorView());
	}

	private static String firstRow(ToDayCYBCactivity activity) {
		ListView list = activity.findViewById(R.id.today_list);
		TadayCYBCitme row = (TadayCYBCitme) list.getAdapter().getItem(0);
		// The first row of the current list as name|vs|vsup, so a wait can tell when a tab's
		// reload has replaced it.
		return row.getName() + "|" + row.getVs() + "|" + row.getVsup();
	}

	/**
	 * True if any backend log line contains the text. At the win notice a trailing space is added
	 * so that only that exact path matches.
	 */
	private boolean logged(String request) {
		for (String line : backend.store.log) {
			if (line.contains(request)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void guessTheIndexLevel() throws InterruptedException {
		logIn("1001");
		GuessWorkActivity screen = Robolectric.buildActivity(GuessWorkActivity.class).setup().get();
		// The pool label fills in only once the game's data has arrived.
		waitFor(() -> text(screen, R.id.Pool).length() > 0);
		assertEquals("600元", text(screen, R.id.Pool));
		assertEquals("(已累计3轮竞猜)", text(screen, R.id.Poolcount));
		// The digit boxes are siblings of R.id.one, and the walk yields one entry per box, for
		// example "3|2|4|5|.|1|2|".
		assertEquals("3|2|4|5|.|1|2|", texts((View) screen.findViewById(R.id.one).getParent()));
		assertTrue(text(screen, R.id.jiaoygz).startsWith("1.每个交易日"));
		ListView mine = screen.findViewById(R.id.list_mine);
		// Each item in my-guesses is a string of the form "index.\tlevel  time".
		assertEquals("1.\t3250.00  10:02", mine.getAdapter().getItem(0));
		assertEquals("1.06-07上午 股海老王 独享500元", ((ListView) screen.findViewById(R.id.list_hjjl)).getAdapter().getItem(0));
		assertEquals("还有2次机会", text(screen, R.id.GuessCount));

		// The guess field is the first child of the number container.
		EditText input = (EditText) ((ViewGroup) screen.findViewById(R.id.number)).getChildAt(0);
		input.setText("325");
		screen.findViewById(R.id.tv_tijiao).performClick();
		// Three digits are rejected before any request is sent.
		assertTrue(dialog().contains("输入的大盘点位不足四位"));

		input.setText("3251.30");
		Thread.sleep(1001); // the screen ignores taps within 1 s of the last, by the wall clock
		screen.findViewById(R.id.tv_tijiao).performClick();
		// A successful guess lowers the remaining chances from 2 to 1.
		waitFor(() -> dialog().contains("提交成功|您还有1次机会|"));
		// The new guess goes to the top with the current time, so only its prefix is checked, and
		// the earlier guess is renumbered 2.
		assertTrue(((String) mine.getAdapter().getItem(0)).startsWith("1.\t3251.30  "));
		assertEquals("2.\t3250.00  10:02", mine.getAdapter().getItem(1));
		assertEquals("还有1次机会", text(screen, R.id.GuessCount));
	}

	@Test
	public void lastRoundsResult() {
		backend.store.area("game").getJSONObject("guess").put("Rule", ""); // a round without rules
		// Built without logIn(); the last round's result still loads.
		GuessWorkActivity screen = Robolectric.buildActivity(GuessWorkActivity.class).setup().get();
		waitFor(() -> text(screen, R.id.guessResult).length() > 0);
		assertEquals("上轮收盘点位3238.56，股海老王独享500元", text(screen, R.id.guessResult));
		screen.findViewById(R.id.guessResult).performClick();
		// Tapping the result label opens the full result as a dialog.
		assertTrue(dialog().contains("恭喜|今日大盘下午收盘点位是|3245.12|股海老王|独享了|500元|知道了|"));
		assertEquals("", text(screen, R.id.jiaoygz));
		// An adapter holding one empty string, with a null parent, renders a single empty
		// TextView.
		assertEquals("|", texts(new GuessWorkAdapter(screen, Arrays.asList("")).getView(0, null, null)));
	}

	@Test
	public void guessScreenStopsPollingWhenClosed() {
		ActivityController<GuessWorkActivity> screen = Robolectric.buildActivity(GuessWorkActivity.class).setup();
		waitFor(() -> text(screen.get(), R.id.Pool).length() > 0);
		screen.pause().stop().destroy();
		// The two-second idle runs any poll that was due after the screen closed.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		// Duration.ZERO means nothing is queued on the main looper, so no further poll was
		// scheduled.
		assertEquals(Duration.ZERO, Shadows.shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
	}

	@Test
	public void todaysStockPickAndItsLists() {
		logIn("1001");
		ToDayCYBCactivity screen = Robolectric.buildActivity(ToDayCYBCactivity.class).setup().get();
		waitFor(() -> text(screen, R.id.tvvs_name).length() > 0);
		// The first winner row shows name, stock and gain, and prediction time.
		assertEquals("股海老王", text(screen, R.id.frist_name));
		assertEquals("宁德时代   收益4.42%", text(screen, R.id.frist_vs));
		assertEquals("预测时间  06-08 09:41", text(screen, R.id.frist_time));
		assertEquals("格力电器   000651", text(screen, R.id.tvvs_name));
		assertEquals("1.16%", text(screen, R.id.vsup));
		assertEquals("3", text(screen, R.id.vssort));
		// The default list shows predictions by user.
		assertEquals("趋势派 预测了   |宁德时代|涨幅9.98%", firstRow(screen));

		// Each list tab reloads the list. The wait is on the first row taking that tab's shape.
		screen.findViewById(R.id.mexnew).performClick();
		waitFor(() -> firstRow(screen).equals("趋势派    |06-08 10:20|五粮液"));
		screen.findViewById(R.id.mexhost).performClick();
		waitFor(() -> firstRow(screen).equals("宁德时代       |300750|共1人预测"));
		// Going back to the first tab brings back the per-user rows.
		screen.findViewById(R.id.mexniu).performClick();
		waitFor(() -> firstRow(screen).startsWith("趋势派 预测了"));
	}

	@Test
	public void pickAStock() {
		logIn("1001");
		ToDayCYBCactivity screen = Robolectric.buildActivity(ToDayCYBCactivity.class).setup().get();
		waitFor(() -> text(screen, R.id.tvvs_name).length() > 0);
		// Submitting an empty field only shows a toast.
		screen.findViewById(R.id.tady_yes).performClick();
		assertEquals("股票代码不能为空", ShadowToast.getTextOfLatestToast());

		EditText field = screen.findViewById(R.id.tady_ed);
		// Typing a code opens a popup with the matching stocks; it is reached through the
		// application's latest popup window.
		field.setText("600519");
		ListView found = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.popup_listView);
		waitFor(() -> found.getAdapter().getCount() == 1
				&& ((TadayCYBCitme) found.getAdapter().getItem(0)).getName().equals("贵州茅台"));
		found.performItemClick(null, 0, 0);
		// Picking a match fills the field with the code, padding and the name.
		assertEquals("600519        贵州茅台", field.getText().toString());
		screen.findViewById(R.id.tady_yes).performClick();
		waitFor(() -> text(screen, R.id.tvvs_name).equals("贵州茅台   600519"));
		assertEquals("选股成功", ShadowToast.getTextOfLatestToast());
		// After a successful pick the field is cleared and the user's stock is replaced.
		assertEquals("", field.getText().toString());
		assertEquals("3", text(screen, R.id.vssort)); // tied with an earlier pick of the same stock
	}

	@Test
	public void winNoticeOnEntering() {
		logIn("1001");
		// The stock game is closed and the user's stock 000651 is given a current price; with
		// these changes, opening the screen shows the win notice.
		backend.store.area("game").getJSONObject("stock").put("Open", false);
		backend.store.find("market", "stocks", "StockNumber", "000651").put("TradeNow", "45.00");
		Robolectric.buildActivity(ToDayCYBCactivity.class).setup();
		waitFor(() -> dialog().contains("恭喜您  擒得牛股|"));
		ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
		// Dismissing the notice sends the pushedChange request for user 1001.
		waitFor(() -> logged("/guzhang/pushedChange/1001 "));
	}

	@Test
	public void aNewSearchDropsTheEarlierPick() {
		logIn("1001");
		ToDayCYBCactivity screen = Robolectric.buildActivity(ToDayCYBCactivity.class).setup().get();
		waitFor(() -> text(screen, R.id.tvvs_name).length() > 0);
		EditText field = screen.findViewById(R.id.tady_ed);
		field.setText("银行");
		ListView found = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.popup_listView);
		waitFor(() -> found.getAdapter().getCount() == 4);
		// A pick is chosen from the four matches for "银行".
		found.performItemClick(null, 3, 0); // 中国银行
		field.setText("茅台");
		waitFor(() -> found.getAdapter().getCount() == 1);
		// After a new search the earlier pick no longer counts, so the submit finds no stock and
		// the button stays usable.
		screen.findViewById(R.id.tady_yes).performClick();
		assertEquals("未找到该股票", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.findViewById(R.id.tady_yes).isClickable());
		field.setText("000");
		waitFor(() -> found.getAdapter().getCount() == 7);
		// With seven matches and none chosen, the submit only shows a second toast; the count of 2
		// and the missing add request show that nothing was sent.
		screen.findViewById(R.id.tady_yes).performClick();
		assertEquals(2, ShadowToast.shownToastCount());
		assertFalse(logged("virtualStockGuessAdd"));
	}

	@Test
	public void aPickNotTradedYet() {
		logIn("1001");
		// An empty current price for the user's stock.
		backend.store.find("market", "stocks", "StockNumber", "000651").put("TradeNow", "");
		ToDayCYBCactivity screen = Robolectric.buildActivity(ToDayCYBCactivity.class).setup().get();
		waitFor(() -> text(screen, R.id.tvvs_name).length() > 0);
		assertEquals("格力电器   000651", text(screen, R.id.tvvs_name));
		assertEquals("", text(screen, R.id.vsup));
		// With no price, the gain label stays empty and the rank is 4 rather than 3.
		assertEquals("4", text(screen, R.id.vssort));
	}

	@Test
	public void failedRequestsLeaveTheGamesUsable() {
		logIn("1001");
		ToDayCYBCactivity pick = Robolectric.buildActivity(ToDayCYBCactivity.class).setup().get();
		GuessWorkActivity guess = Robolectric.buildActivity(GuessWorkActivity.class).setup().get();
		waitFor(() -> text(pick, R.id.tvvs_name).length() > 0 && text(guess, R.id.Pool).length() > 0);
		((EditText) pick.findViewById(R.id.tady_ed)).setText("茅台");
		ListView found = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.popup_listView);
		waitFor(() -> found.getAdapter().getCount() == 1);
		found.performItemClick(null, 0, 0);
		((EditText) ((ViewGroup) guess.findViewById(R.id.number)).getChildAt(0)).setText("3251.30");
		// The backend is stopped only after both screens have loaded and both inputs are filled,
		// so only the submissions fail.
		backend.stop();

		pick.findViewById(R.id.tady_yes).performClick();
		// After the failure the button becomes clickable again, so the user can retry.
		waitFor(() -> pick.findViewById(R.id.tady_yes).isClickable());
		assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
		guess.findViewById(R.id.tv_tijiao).performClick();
		waitFor(() -> guess.findViewById(R.id.tv_tijiao).isClickable());
		// The guess screen shows its error in a toast with its own view, which is why texts() is
		// used instead of the toast text.
		assertEquals("网络异常|", texts(ShadowToast.getLatestToast().getView()));

		Robolectric.buildActivity(ToDayCYBCactivity.class).setup();
		// Once the failed load ends, the progress dialog of the new screen is dismissed.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // the progress dialog
	}

	@Test
	public void gamesAskForAPhoneFirstAndTheDialogBindsIt() {
		// A blank phone number on the backend user makes both games require binding first.
		backend.store.user("1001").put("MobileNum", "");
		logIn("1001");
		ToDayCYBCactivity pick = Robolectric.buildActivity(ToDayCYBCactivity.class).setup().get();
		// The pick submit opens the binding screen before any pick is sent.
		pick.findViewById(R.id.tady_yes).performClick();
		assertEquals(BindingPhoneDialog.class.getName(),
				Shadows.shadowOf(pick).getNextStartedActivity().getComponent().getClassName());

		GuessWorkActivity guess = Robolectric.buildActivity(GuessWorkActivity.class).setup().get();
		guess.findViewById(R.id.tv_tijiao).performClick();
		BindingPhoneDialog bind = follow(guess, BindingPhoneDialog.class);
		assertEquals("小投资者", text(bind, R.id.usename));
		((EditText) bind.findViewById(R.id.et_phone)).setText("13912345678");
		bind.findViewById(R.id.tv_yannmu).performClick();
		// The AccountApi double records the SMS code it sends for each phone number.
		AccountApi account = backend.api(AccountApi.class);
		waitFor(() -> account.smsCodes.containsKey("13912345678"));
		((EditText) bind.findViewById(R.id.et_yannum)).setText(account.smsCodes.get("13912345678"));
		bind.findViewById(R.id.tv_bind).performClick();
		// Binding updates the local user row; the next line checks the backend copy too.
		waitFor(() -> "13912345678".equals(DataSupport.findAll(UserTable.class).get(0).getMobileNum()));
		assertEquals("13912345678", backend.store.user("1001").getString("MobileNum"));
	}
}
