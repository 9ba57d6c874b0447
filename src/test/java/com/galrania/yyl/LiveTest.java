/*
 * Exercises the live tab of the main screen and the live-interaction and ask screens. Most tests
 * open the tab through liveTab and find the shown sub-page by type in the child fragment manager
 * of the main frame's fragment. They then wait for rows to load and check list items, dialogs,
 * popups and toasts. Helpers read views by id from adapter rows, the latest dialog and the latest
 * popup window. One test starts a local HTTP server that answers everything with an HTML page,
 * publishing its port as http.proxyPort; the After method stops it.
 */
package com.galrania.yyl;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.galrania.mainfragment.GuestInterpretation;
import com.galrania.mainfragment.InteractiveFragment;
import com.galrania.mainfragment.JiaBinHuDongFragment;
import com.galrania.mainfragment.TaoLunZuFragment;
import com.galrania.mainfragment.TuWenZhiBoFragment;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import activity.IAskActivity;
import activity.LiveInteractiveActivity;
import activity.LoginActivity;
import entity.EbtityStarte;
import entity.interactiveItme;
import instance.Instance;
import view.AbPullToRefreshView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LiveTest extends AppTestBase {

	/**
	 * Kept so a test can drive the main screen's lifecycle after liveTab has built it.
	 */
	private ActivityController<MainActivity> controller;
	/**
	 * Null unless answerEverything ran in this test.
	 */
	private HttpServer errorPage;

	@Before
	public void initImages() {
		// as the splash does before the tabs
		Instance.imageLoader.init(Instance.config2);
	}

	@After
	public void stopErrorPage() {
		if (errorPage != null) {
			// stop(0) closes the server without waiting for open exchanges to finish.
			errorPage.stop(0);
		}
	}

	/** From now on every request gets this body with status 200, as a page put up in the server's place comes. */
	private void answerEverything(final String body) throws IOException {
		// Port 0 lets the system pick a free port, which is read back below; a backlog of 0 means
		// the system default.
		errorPage = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		errorPage.createContext("/", exchange -> {
			// Content-Length is the UTF-8 byte count, not the character count; the two differ for
			// multi-byte text such as the Chinese page.
			byte[] bytes = body.getBytes("UTF-8");
			exchange.sendResponseHeaders(200, bytes.length);
			OutputStream out = exchange.getResponseBody();
			out.write(bytes);
			out.close();
		});
		errorPage.start();
		// Only the port is published, taken from the bound address because it was chosen at bind
		// time.
		System.setProperty("http.proxyPort", String.valueOf(errorPage.getAddress().getPort()));
	}

	private MainActivity liveTab() {
		// Builds and sets up the main screen, storing the controller so tests can pause and resume
		// it later.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		controller.get().findViewById(R.id.tab_live).performClick();
		waitFor(() -> true);
		return controller.get();
	}

	private static <T extends Fragment> T page(MainActivity main, Class<T> type) {
		// Sub-pages sit in the child fragment manager of the fragment in main_frame, not in the
		// activity's manager; this throws a NullPointerException if main_frame holds no fragment.
		return page(main.getSupportFragmentManager().findFragmentById(R.id.main_frame).getChildFragmentManager(), type);
	}

	private static <T extends Fragment> T page(FragmentManager fm, Class<T> type) {
		// Returns the first fragment of the type and fails the test with an AssertionError naming
		// the type when none is attached.
		for (Fragment f : fm.getFragments()) {
			if (type.isInstance(f)) {
				return type.cast(f);
			}
		}
		throw new AssertionError(type + " not shown");
	}

	private static ListView list(Fragment page) {
		// The page's view must already exist, since getView is null before the fragment creates
		// it.
		return (ListView) page.getView().findViewById(R.id.listview);
	}

	private static interactiveItme row(ListView list, int position) {
		// Reads the adapter's data item rather than a row view, so the checks do not depend on
		// layout.
		return (interactiveItme) list.getAdapter().getItem(position);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The text of a view of the latest dialog, or "" while that dialog (the loading one) has none. */
	private static String dialogText(int id) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		View view = dialog.getWindow().getDecorView().findViewById(id);
		return view instanceof TextView ? ((TextView) view).getText().toString() : "";
	}

	private static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private static void pick(int position) {
		ListView choices = (ListView) popup().getContentView().findViewById(R.id.popup_listView);
		// The position is also passed as the row id; with a null view, performItemClick still
		// calls the list's item click listener.
		choices.performItemClick(null, position, position);
	}

	private static boolean red(View field) {
		// A field counts as marked when its background was created from tw_edittext_s, which is
		// how the ask form flags a field it refused.
		return shadowOf(field.getBackground()).getCreatedFromResId() == R.drawable.tw_edittext_s;
	}

	@Test
	public void liveTabOpensOnTheDiscussionAndHomeLinksChooseTheSubTab() {
		MainActivity main = liveTab();
		LinearLayout tabs = (LinearLayout) main.findViewById(R.id.llTab);
		assertEquals("图文直播", ((TextView) tabs.getChildAt(0)).getText());
		assertEquals("嘉宾解读", ((TextView) tabs.getChildAt(2)).getText());
		ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
		// The live tab opens on pager page 1, not page 0.
		assertEquals(1, pager.getCurrentItem());
		tabs.getChildAt(0).performClick();
		assertEquals(0, pager.getCurrentItem());
		// Pausing and resuming must not add a second strip to llTabSwipPager; the child count
		// stays at 1.
		controller.pause().resume();
		assertEquals(1, ((LinearLayout) main.findViewById(R.id.llTabSwipPager)).getChildCount());

		// Setting zhibo to 3 before choosing tab 2 makes the rebuilt pager open on page 2 with
		// three pages, and the value reads 0 afterwards.
		EbtityStarte.setZhibo(3);
		main.setTabSelection(2);
		waitFor(() -> true);
		ViewPager again = (ViewPager) main.findViewById(R.id.pager);
		assertEquals(2, again.getCurrentItem());
		assertEquals(3, again.getChildCount());
		assertEquals(0, EbtityStarte.getZhibo());
	}

	@Test
	public void pictureTextLiveShowsDayRowsAndLoadsTheNextPage() {
		MainActivity main = liveTab();
		TuWenZhiBoFragment live = page(main, TuWenZhiBoFragment.class);
		ListView rows = list(live);
		// The first page gives 12 rows; row 0 has type "0" and carries the day, and a new day
		// begins by row 5.
		waitFor(() -> rows.getCount() == 12);
		assertEquals("2024-05-21", row(rows, 0).getDayTime());
		assertEquals("0", row(rows, 0).getType());
		assertEquals("2024-05-20", row(rows, 5).getDayTime());

		// Calls the footer-load callback directly with the page's refresh view; the next page
		// appends 3 rows, taking the count from 12 to 15.
		live.onFooterLoad((AbPullToRefreshView) live.getView().findViewById(R.id.mPullRefreshView));
		waitFor(() -> rows.getCount() == 15);
		assertEquals("2024-05-17", row(rows, 12).getDayTime());
		assertEquals("保险板块走强，中国平安涨近2%。", row(rows, 14).getAskContent());
	}

	@Test
	public void discussionPostsARemarkOnlyWithTextAndALogin() {
		MainActivity main = liveTab();
		TaoLunZuFragment talk = page(main, TaoLunZuFragment.class);
		// rel_sho opens the remark popup and pl_tij submits it. The three submits cover empty text
		// (a toast), text while logged out (LoginActivity is started) and text after logIn.
		talk.getView().findViewById(R.id.rel_sho).performClick();
		View box = popup().getContentView();
		box.findViewById(R.id.pl_tij).performClick();
		assertEquals("请填写回复内容", ShadowToast.getTextOfLatestToast());

		((EditText) box.findViewById(R.id.editText)).setText("银行股还能拿吗");
		box.findViewById(R.id.pl_tij).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		logIn("1001");
		box.findViewById(R.id.pl_tij).performClick();
		// This toast uses a custom view, so its text is read from that view's message id rather
		// than from getTextOfLatestToast.
		waitFor(() -> "发布成功".equals(text(ShadowToast.getLatestToast().getView(), R.id.message)));
		ListView rows = list(talk);
		((AbPullToRefreshView) talk.getView().findViewById(R.id.mPullRefreshView)).headerRefreshing();
		// After a header refresh the new remark is expected at position 2, under the logged-in
		// user's name.
		waitFor(() -> rows.getCount() > 2 && "银行股还能拿吗".equals(row(rows, 2).getAskContent()));
		assertEquals("小投资者", row(rows, 2).getAskUserName());
	}

	@Test
	public void guestAnswersListAndOpenLarge() throws IOException {
		MainActivity main = liveTab();
		JiaBinHuDongFragment guests = page(main, JiaBinHuDongFragment.class);
		ListView rows = list(guests);
		// Eight answers load. Clicking row 1's view, built through the adapter, opens a dialog
		// with the answer in title and the question in title2.
		waitFor(() -> rows.getCount() == 8);
		assertEquals("王老师", row(rows, 1).getAnswerUserName());

		rows.getAdapter().getView(1, null, rows).performClick();
		assertEquals("长期逻辑未变，可继续持有，注意仓位不宜过重。", dialogText(R.id.title));
		assertEquals("茅台还能继续持有吗？", dialogText(R.id.title2));

		// a refresh answered by a maintenance page empties the list and says so
		answerEverything("<html><body>系统维护中</body></html>");
		((AbPullToRefreshView) guests.getView().findViewById(R.id.mPullRefreshView)).headerRefreshing();
		// The server set up above stays up for the rest of the test and is stopped by
		// stopErrorPage.
		waitFor(() -> rows.getCount() == 0);
		assertEquals(View.VISIBLE, guests.getView().findViewById(R.id.im_nonum).getVisibility());
	}

	@Test
	public void askAnExpertStoresTheQuestion() {
		MainActivity main = liveTab();
		// While logged out, tiw starts LoginActivity; after logIn, the same click opens
		// IAskActivity.
		main.findViewById(R.id.tiw).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		logIn("1001");
		main.findViewById(R.id.tiw).performClick();
		IAskActivity ask = follow(main, IAskActivity.class);

		// Each submit marks the first refused field: the stock name while it is empty, then the
		// cost price.
		ask.findViewById(R.id.tv_tijaiao).performClick();
		assertTrue(red(ask.findViewById(R.id.lin_vsname)));
		((EditText) ask.findViewById(R.id.tw_vsname)).setText("浦发");
		// Typing part of a name fills a suggestion popup; its single match is picked, and the
		// field then shows the code, four tabs and the name.
		waitFor(() -> ((ListView) popup().getContentView().findViewById(R.id.popup_listView)).getCount() == 1);
		pick(0);
		assertEquals("600000\t\t\t\t浦发银行", text(ask.getWindow().getDecorView(), R.id.tw_vsname));
		ask.findViewById(R.id.tv_tijaiao).performClick();
		assertTrue(red(ask.findViewById(R.id.lin_chbjia)));

		EditText price = (EditText) ask.findViewById(R.id.chbjia);
		// A lone "." still counts as no price, and the field keeps that text when focus moves to
		// the description.
		price.setText(".");
		price.requestFocus();
		ask.findViewById(R.id.tv_tijaiao).performClick();
		assertTrue(red(ask.findViewById(R.id.lin_chbjia)));
		ask.findViewById(R.id.ed_miaoshu).requestFocus();
		assertEquals(".", price.getText().toString());
		price.setText("10.5");
		ask.findViewById(R.id.lin_cangw).performClick();
		// Position 2 of the position popup is the 30% choice, as the stored ContentSplitUp shows.
		pick(2);
		((EditText) ask.findViewById(R.id.ed_miaoshu)).setText("浦发还能加仓吗？");
		ask.findViewById(R.id.tv_tijaiao).performClick();
		waitFor(() -> "提交成功".equals(dialogText(R.id.message)));
		// The form sets result code 1 on success, and the question is read back as the first
		// stored record, with stock name, code, cost and position joined in ContentSplitUp.
		assertEquals(1, shadowOf(ask).getResultCode());
		JSONObject stored = backend.store.list("live", "questions").getJSONObject(0);
		assertEquals("浦发还能加仓吗？", stored.getString("AskContent"));
		assertEquals("小投资者", stored.getString("AskUserName"));
		assertEquals("浦发银行(600000) 成本10.5 仓位30%", stored.getString("ContentSplitUp"));
	}

	@Test
	public void leavingTheAskFormWithTextAsksFirst() {
		// Both forms are built from the same intent, with wei set to "0".
		Intent intent = new Intent().putExtra("wei", "0");
		IAskActivity empty = Robolectric.buildActivity(IAskActivity.class, intent).setup().get();
		// With an empty description the back button finishes at once. With text it shows a confirm
		// dialog and finishes only when the positive button is clicked.
		empty.findViewById(R.id.img_back).performClick();
		assertTrue(empty.isFinishing());

		IAskActivity ask = Robolectric.buildActivity(IAskActivity.class, intent).setup().get();
		((EditText) ask.findViewById(R.id.ed_miaoshu)).setText("还没写完");
		ask.findViewById(R.id.img_back).performClick();
		assertFalse(ask.isFinishing());
		assertEquals("当前输入内容未保存\n确定要离开吗？", dialogText(R.id.message));
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		assertTrue(ask.isFinishing());
	}

	@Test
	public void liveInteractionShowsHotStocksQuestionsRulesAndGuestAnswers() {
		MainActivity main = liveTab();
		// zhib opens the live-interaction screen. Its InteractiveFragment loads 9 questions and
		// fills the hot-stock slots vs1 to vs4, with ask counts in ps1 and the like.
		main.findViewById(R.id.zhib).performClick();
		LiveInteractiveActivity live = follow(main, LiveInteractiveActivity.class);
		View screen = live.getWindow().getDecorView();
		ListView questions = list(page(live.getSupportFragmentManager(), InteractiveFragment.class));
		waitFor(() -> questions.getCount() == 9);
		assertEquals("贵州茅台(600519)", text(screen, R.id.vs1));
		assertEquals("已有2人提问", text(screen, R.id.ps1));
		assertEquals("招商银行(600036)", text(screen, R.id.vs4));

		live.findViewById(R.id.img_gz).performClick();
		// img_gz shows the rules text in a dialog's title view.
		assertEquals("每个交易日可提问三次，请写明股票代码、成本价和仓位，嘉宾按提问顺序解答。", dialogText(R.id.title));

		((LinearLayout) live.findViewById(R.id.llTab)).getChildAt(1).performClick();
		// Clicking the second tab moves the pager to page 1, where the guest answers load 8 rows.
		assertEquals(1, ((ViewPager) live.findViewById(R.id.pager)).getCurrentItem());
		ListView answers = list(page(live.getSupportFragmentManager(), GuestInterpretation.class));
		waitFor(() -> answers.getCount() == 8);
	}

	@Test
	public void closingLiveInteractionStopsTheHotStockRefresh() {
		ActivityController<LiveInteractiveActivity> live = Robolectric.buildActivity(LiveInteractiveActivity.class).setup();
		// The fragment's private handler is read by reflection; a pending message with what 0
		// means a refresh is queued.
		Handler refresh = ReflectionHelpers.getField(page(live.get().getSupportFragmentManager(), InteractiveFragment.class), "handler");
		assertTrue(refresh.hasMessages(0));
		live.pause().stop().destroy();
		// After the full teardown no what-0 message remains, so the refresh does not outlive the
		// screen.
		assertFalse(refresh.hasMessages(0));
	}
}
