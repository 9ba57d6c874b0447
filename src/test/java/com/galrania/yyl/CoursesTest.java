/*
 * Drives the course screens through Robolectric against the data in backend.store: the classroom
 * tab, the all-courses and teacher pages, the user's own lessons, lesson detail and payment, live
 * classes and playback, sharing, and the mine tab. Each test builds its own activities, waits for
 * the asynchronous answers to land, and then reads rows straight from the adapters. Taps go
 * through tap() or performClick(), and started() then checks which screen a tap opened. started()
 * consumes the next started intent, so its calls must follow the taps in order. Tests that need
 * other data change backend.store before the screen loads or before a reload.
 */
package com.galrania.yyl;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galrania.mainfragment.HomeShoolInforFragment;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import activity.AllClassActivity;
import activity.ClassroomInforActivity;
import activity.ClassroomInforTwoActivity;
import activity.ClassroomVideoActivity;
import activity.HomeShoolActivity;
import activity.HonoredActivity;
import activity.LoginActivity;
import activity.MineClassActivity;
import activity.WeixinZixunActivity;
import activity.Zhifu_stater_Activity;
import cn.jzvd.JZVideoPlayerStandard;
import dbhelper.UserTable;
import view.AbPullToRefreshView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CoursesTest extends AppTestBase {

	/**
	 * Shared by the two tests that enter the live room of class 501, so both live-class screens
	 * are held to the same viewer address.
	 */
	private static final String VIEWER = "http://view.csslcloud.net/api/view/index?roomid=R501&userid=YOUR_CC_USER_ID&autoLogin=true&viewername=app,501,investor01";

	@Test
	public void classroomTabShowsTeachersTagsLessonsAndClasses() {
		// tab() clicks the tab and idles the looper only once, so the teacher section may still be
		// hidden until the backend's answer arrives.
		MainActivity main = tab(R.id.tab_classroom);
		waitFor(() -> main.findViewById(R.id.lin_minshi).getVisibility() == View.VISIBLE);
		// Two grids are read by position: the teachers and the course tags.
		AdapterView<?> teachers = main.findViewById(R.id.gridview_top), tags = main.findViewById(R.id.gridview_top_fenl);
		assertEquals("王明远", row(teachers, 0, R.id.tv));
		assertEquals("技术分析", row(tags, 1, R.id.tv));
		AdapterView<?> lessons = main.findViewById(R.id.list_sishu), classes = main.findViewById(R.id.class_list);
		assertEquals(3, lessons.getCount());
		// The first lesson is free, so its price row shows the free label instead of an amount.
		assertEquals("限时免费", row(lessons, 0, R.id.text_money));
		assertEquals("¥199", row(lessons, 1, R.id.text_money));
		// header, the "课堂" row, two live classes; the public class has its own list
		assertEquals(4, classes.getCount());
		// Row 2 is a class that is live now and shows the enter label; row 3 is an upcoming class
		// and shows its start time.
		assertEquals("进入直播", row(classes, 2, R.id.text_time));
		assertEquals("直播时间:06月02日 20:00", row(classes, 3, R.id.text_time));
		assertEquals("新手基金定投公开课", row(main.findViewById(R.id.list_gkaik), 0, R.id.text));
		// The public-class list sits inside the header row, so position 0 is rendered with no
		// convertView to get a fresh header whose inner list can be read.
		AdapterView<?> open = classes.getAdapter().getView(0, null, classes).findViewById(R.id.list_gkaik);
		assertEquals("授课嘉宾：李静", row(open, 0, R.id.text_midio));
		assertEquals("2018-05-20 19:30", row(open, 0, R.id.text_time));

		// If the header started a screen, the started() below would read that intent and fail on
		// its class name.
		tap(classes, 0); // the header opens nothing
		tap(teachers, 0);
		// The teacher's id 3001 is carried into the teacher page as the "id" extra.
		assertEquals("3001", started(main, HonoredActivity.class).getStringExtra("id"));
		tap(tags, 1);
		assertEquals("2", started(main, AllClassActivity.class).getStringExtra("id"));
	}

	@Test
	public void allCoursesShowTheChosenTagsLessons() {
		// "-" is the id the home page's more-lessons link sends; with it the screen opens on the
		// first tag, 价值投资, which has two lessons.
		AllClassActivity all = Robolectric.buildActivity(AllClassActivity.class, new Intent().putExtra("id", "-")).setup().get();
		waitFor(() -> text(all, R.id.name).equals("价值投资"));
		AdapterView<?> left = all.findViewById(R.id.lv_left), right = all.findViewById(R.id.lv_right);
		assertEquals(2, right.getCount());
		// Choosing the second tag reloads the right list, and waiting for a count of one avoids
		// reading the previous two rows.
		tap(left, 1);
		waitFor(() -> right.getCount() == 1);
		assertEquals("技术分析", text(all, R.id.name));
		assertEquals("K线形态精讲", row(right, 0, R.id.text));
		tap(right, 0);
		Intent lesson = started(all, HomeShoolActivity.class);
		assertEquals("103", lesson.getStringExtra("id"));
		// Lessons opened from this screen carry type "0", while the home page's lesson list sends
		// "1".
		assertEquals("0", lesson.getStringExtra("type"));
	}

	@Test
	public void teacherPageShowsIntroAndLessonsAndFollows() {
		HonoredActivity teacher = Robolectric.buildActivity(HonoredActivity.class, new Intent().putExtra("id", "3001")).setup().get();
		waitFor(() -> text(teacher, R.id.tv_name).equals("王明远"));
		// The long intro is cut short and ends with the expand label.
		assertEquals("从事证券研究十五年，擅长价值投资与行业研究，长期担任电视财经节目..  展开", text(teacher, R.id.etvs));
		assertEquals("财报分析实战", row(teacher.findViewById(R.id.list), 2, R.id.text));
		// While logged out, the follow button opens the login screen and nothing is stored.
		teacher.findViewById(R.id.rel_guanzh).performClick();
		started(teacher, LoginActivity.class);

		logIn("1001");
		teacher.findViewById(R.id.rel_guanzh).performClick();
		waitFor(() -> text(teacher, R.id.tv_guanzh).equals("已关注"));
		// A follow is stored in the course area's follows list as the pair of the user's id and
		// the teacher's id.
		assertTrue(backend.store.list("course", "follows").toString().contains("{\"LcUserid\":\"1001\",\"Userid\":\"3001\"}"));
		// A second click unfollows: the label goes back, a toast confirms, and no stored entry
		// mentions 3001 any more.
		teacher.findViewById(R.id.rel_guanzh).performClick();
		waitFor(() -> text(teacher, R.id.tv_guanzh).equals("+ 关注"));
		assertEquals("已取消关注", toast());
		assertFalse(backend.store.list("course", "follows").toString().contains("3001"));
	}

	@Test
	public void myLessonsShowPrivateLessonsAndTheFollowedTeachersClasses() {
		logIn("1001");
		MainActivity main = tab(R.id.tab_mine);
		main.findViewById(R.id.sishu_liner).performClick();
		// follow() picks up the screen that main's click started, so the click has to come first.
		MineClassActivity mine = follow(main, MineClassActivity.class);
		waitFor(() -> mine.findViewById(R.id.lin_sishu).getVisibility() == View.VISIBLE);
		// A bought lesson shows its remaining validity instead of a price.
		assertEquals("有效期剩余：30天", row(mine.findViewById(R.id.list_sishu), 0, R.id.text_money));
		assertEquals(View.VISIBLE, mine.findViewById(R.id.lin_ketang).getVisibility());
		assertEquals("K线实战夜课", row(mine.findViewById(R.id.listv), 1, R.id.text));
		assertEquals(View.VISIBLE, mine.findViewById(R.id.lin_gkaike).getVisibility());
		assertEquals("新手基金定投公开课", row(mine.findViewById(R.id.list_gkaik), 0, R.id.text));
	}

	@Test
	public void freeLessonPlaysItsChapterAndLockedLessonStaysUnpaid() {
		// lesson() opens the lesson with type "0" and returns only after its title has loaded.
		HomeShoolActivity free = lesson("101");
		assertEquals("立即观看", text(free, R.id.zhifu));
		assertEquals("限时免费", text(free, R.id.tv_xmoney));
		ExpandableListView outline = free.findViewById(R.id.expand_list);
		// The packed position for group 1, child 0 is converted into the flat list position that
		// performItemClick expects.
		outline.performItemClick(null, outline.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0)), 0);
		JZVideoPlayerStandard player = free.findViewById(R.id.jc_video);
		// The chosen chapter's video address is handed to the player.
		assertEquals("http://media.example/video/101/121.mp4", player.getCurrentUrl());

		logIn("1001");
		HomeShoolActivity locked = lesson("103");
		assertEquals("¥99", text(locked, R.id.tv_xmoney));
		// While logged in, the buy button opens the payment screen showing the same ¥99.
		locked.findViewById(R.id.zhifu).performClick();
		Zhifu_stater_Activity pay = follow(locked, Zhifu_stater_Activity.class);
		assertEquals("¥99", text(pay, R.id.money));
		pay.findViewById(R.id.zhifu).performClick();
		// Paying without a completed order leaves the screen open with the unpaid state, and the
		// lesson stays locked.
		waitFor(() -> text(pay, R.id.state).equals("订单未支付，课程尚未解锁"));
		assertFalse(pay.isFinishing());
	}

	@Test
	public void lessonBoughtAfterLoginReloadsBothPages() {
		HomeShoolActivity locked = lesson("103");
		// While logged out, the buy button goes to login first.
		locked.findViewById(R.id.zhifu).performClick();
		Intent login = started(locked, LoginActivity.class);
		logIn("1001");
		// The purchase is stored before the login result is delivered, so the reload that follows
		// sees the lesson as bought.
		backend.store.list("course", "purchases").add(JSON.parseObject("{\"LcUserid\":\"1001\",\"Lessonid\":\"103\"}"));
		// Sending result code 2 back to the lesson screen makes it reload; the wait below depends
		// on that reload.
		shadowOf(locked).receiveResult(login, 2, new Intent());
		waitFor(() -> text(locked, R.id.zhifu).equals("立即观看"));
		assertEquals("有效期剩余：60天", text(locked, R.id.tv_shtime));
		// Once the lesson is bought, the price row is hidden and the watch label replaces the buy
		// label.
		assertEquals(View.GONE, locked.findViewById(R.id.lin_jiag).getVisibility());
	}

	@Test
	public void lessonAnswerLandingAfterTheScreenIsLeftOrClosed() {
		logIn("1001");
		Intent intent = new Intent().putExtra("id", "102").putExtra("type", "0");
		// the lesson's answer lands when the looper next runs: after one screen was left, the other closed
		ActivityController<HomeShoolActivity> left = Robolectric.buildActivity(HomeShoolActivity.class, intent).create().start().resume().pause().stop();
		ActivityController<HomeShoolActivity> closed = Robolectric.buildActivity(HomeShoolActivity.class, intent).create().start().resume().pause().stop().destroy();
		// Both answers must reach screens that are no longer running, one stopped and one
		// destroyed, without failing.
		waitFor(() -> !text(left.get(), R.id.tible_tv).isEmpty() && !text(closed.get(), R.id.tible_tv).isEmpty());
		// After resuming, the stopped screen must still have the info fragment in its pager.
		left.start().resume();
		assertTrue(left.get().getSupportFragmentManager().findFragmentById(R.id.llTabSwipPager) instanceof HomeShoolInforFragment);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void homeClassGridRowsFitTheirTitlesAcrossReloads() {
		// Native graphics mode gives real measured heights, which this test compares.
		GridView grid = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.gv_ketang);
		waitFor(() -> grid.getChildCount() == 2);
		// An idle of one second lets the layout passes posted after loading finish before any
		// height is read.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		int height = grid.getChildAt(1).getHeight();
		JSONArray classes = backend.store.list("course", "TimetablesList");
		// The second class gets a longer title, and four copies of the first class are appended
		// with new ids, so the grid shows six items.
		classes.getJSONObject(1).put("CourseName", "K线实战夜课：从单根K线到组合形态，一步步读懂主力的意图");
		for (String id : new String[] { "601", "602", "603", "604" }) {
			classes.add(((JSONObject) classes.getJSONObject(0).clone()).fluentPut("Id", id));
		}
		// Walks up from the grid to the pull-to-refresh container, then starts a header refresh
		// just as a pull would.
		View pull = grid;
		while (pull.getId() != R.id.mPullRefreshView) {
			pull = (View) pull.getParent();
		}
		((AbPullToRefreshView) pull).headerRefreshing();
		waitFor(() -> grid.getChildCount() == 6);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		// the second title now takes three lines: its pair of rows grows to fit it
		assertTrue(grid.getChildAt(1).getHeight() > height);
		// Both items in the row take the taller height, so the row stays even.
		assertEquals(grid.getChildAt(0).getHeight(), grid.getChildAt(1).getHeight());

		// back to two rows: the four rows no longer shown keep their layout listeners
		classes.subList(3, 7).clear();
		((AbPullToRefreshView) pull).headerRefreshing();
		waitFor(() -> grid.getChildCount() == 2);
		// This idle lets the listeners of the dropped rows run; the test expects nothing to fail
		// while they do.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
	}

	@Test
	public void contactScreenShowsTheAccountAndHotline() {
		HomeShoolActivity lesson = lesson("102");
		// The contact entry on the lesson screen opens the contact screen, which then loads the
		// account name and hotline.
		lesson.findViewById(R.id.lin_zixun).performClick();
		WeixinZixunActivity contact = follow(lesson, WeixinZixunActivity.class);
		waitFor(() -> text(contact, R.id.tv_wx).equals("官方微信：家庭理财频道"));
		assertEquals("点击此处，拨打400-000-0000", text(contact, R.id.tv_phone));
	}

	@Test
	public void liveClassOpensPlaybacksAndTheLiveRoomForLoggedInUsers() {
		// classIntent() gives the same extras the classroom tab passes for class 501.
		ClassroomInforActivity live = Robolectric.buildActivity(ClassroomInforActivity.class, classIntent()).setup().get();
		AdapterView<?> playbacks = live.findViewById(R.id.listview);
		waitFor(() -> playbacks.getCount() == 1);
		assertEquals("2018-05-31课程回放", row(playbacks, 0, R.id.text));
		assertEquals("每个交易日早上九点，梳理隔夜消息与当日热点板块。", text(live, R.id.etv));
		// While logged out, tapping a playback opens login.
		tap(playbacks, 0);
		started(live, LoginActivity.class);

		logIn("1001");
		tap(playbacks, 0);
		// The playback address is fetched before the video screen starts. peek leaves the intent
		// in place for follow() to take.
		waitFor(() -> shadowOf(live).peekNextStartedActivity() != null);
		ClassroomVideoActivity video = follow(live, ClassroomVideoActivity.class);
		assertEquals("http://view.csslcloud.net/api/view/callback?roomid=R501&liveid=P5311&viewername=app,501,investor01",
				shadowOf((WebView) video.findViewById(R.id.wb)).getLastLoadedUrl());
		// The bottom button enters the live room itself and uses the viewer address rather than a
		// playback address.
		live.findViewById(R.id.tv_bottom).performClick();
		waitFor(() -> shadowOf(live).peekNextStartedActivity() != null);
		video = follow(live, ClassroomVideoActivity.class);
		assertEquals(VIEWER, shadowOf((WebView) video.findViewById(R.id.wb)).getLastLoadedUrl());
		assertEquals("盘前直播：今日热点解读", text(video, R.id.top_id));
	}

	@Test
	public void liveClassOpenedByIdLoadsItselfAndItsLiveRoom() {
		logIn("1001");
		// With only the id given, the screen loads the class details itself before it can enter
		// the live room.
		ClassroomInforTwoActivity live = Robolectric.buildActivity(ClassroomInforTwoActivity.class, new Intent().putExtra("id", "501")).setup().get();
		waitFor(() -> text(live, R.id.tv_name).equals("盘前直播：今日热点解读"));
		assertEquals("进入直播", text(live, R.id.tv_bottom));
		assertEquals(1, ((AdapterView<?>) live.findViewById(R.id.listview)).getCount());
		live.findViewById(R.id.tv_bottom).performClick();
		waitFor(() -> shadowOf(live).peekNextStartedActivity() != null);
		ClassroomVideoActivity video = follow(live, ClassroomVideoActivity.class);
		assertEquals(VIEWER, video.getIntent().getStringExtra("url"));
		assertEquals("盘前直播：今日热点解读", text(video, R.id.top_id));
	}

	@Test
	public void courseAndClassShareWhatTheirScreensGive() {
		lesson("102").findViewById(R.id.top_share).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.share_weixin).performClick();
		// The last entry in ShareAction.shared is the share that the click just made.
		ShareAction course = ShareAction.shared.get(ShareAction.shared.size() - 1);
		assertEquals(SHARE_MEDIA.WEIXIN, course.platform);
		// Sharing a course sends the app's download page under the app's name.
		assertEquals("http://a.app.qq.com/o/simple.jsp?pkgname=com.galrania.yyl", course.web.url);
		assertEquals("家庭理财APP", course.web.title);

		// Sharing a class uses the class name and description from the intent, and the picture
		// comes from the backend's head-picture folder plus the "pic" extra.
		Robolectric.buildActivity(ClassroomInforActivity.class, classIntent()).setup().get().findViewById(R.id.share).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.share_qq).performClick();
		ShareAction lecture = ShareAction.shared.get(ShareAction.shared.size() - 1);
		assertEquals(SHARE_MEDIA.QQ, lecture.platform);
		assertEquals("盘前直播：今日热点解读", lecture.web.title);
		assertEquals("每个交易日早上九点，梳理隔夜消息与当日热点板块。", lecture.web.description);
		assertEquals("http://backend.example/upload/headpic/t3001.jpg", lecture.web.thumb.url);
	}

	@Test
	public void mineTabLogsInShowsTheUserLogsOutAndClearsTheCache() throws Exception {
		MainActivity main = tab(R.id.tab_mine);
		assertEquals("登录", text(main, R.id.tv_login));
		assertEquals(View.GONE, main.findViewById(R.id.un_login).getVisibility());
		// While logged out, the private-lessons row opens login.
		main.findViewById(R.id.sishu_liner).performClick();
		started(main, LoginActivity.class);
		assertEquals("0.0B", text(main, R.id.tv_cache));
		// With an empty cache, clearing only shows a toast.
		main.findViewById(R.id.clear_liner).performClick();
		assertEquals("暂无可清除缓存...", toast());

		File cached = new File(main.getCacheDir(), "page.tmp");
		FileOutputStream out = new FileOutputStream(cached);
		// 2048 bytes in the cache directory show as 2048 / 1024 = 2.00KB.
		out.write(new byte[2048]);
		out.close();
		logIn("1001");
		MainActivity again = tab(R.id.tab_mine);
		assertEquals("小投资者", text(again, R.id.tv_login));
		assertEquals("学习价值投资", text(again, R.id.Resume));
		// Waits until the avatar request has been made, so that load is over before the cache size
		// is read.
		waitFor(() -> backend.store.log.toString().contains("/upload/lc_headpic/u1001.jpg"));
		assertEquals("2.00KB", text(again, R.id.tv_cache));
		again.findViewById(R.id.clear_liner).performClick();
		assertEquals("正在清理缓存..", toast());
		// Clearing deletes the file and resets the label to 0.0B.
		assertFalse(cached.exists());
		assertEquals("0.0B", text(again, R.id.tv_cache));

		// Logging out deletes the locally stored user rows and restores the login label.
		again.findViewById(R.id.un_login).performClick();
		assertEquals(0, DataSupport.findAll(UserTable.class).size());
		assertEquals("登录", text(again, R.id.tv_login));
	}

	/**
	 * Builds a fresh main screen, clicks the given tab, and idles once so the tab switch runs;
	 * backend answers may still be pending.
	 */
	private static MainActivity tab(int id) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
		return main;
	}

	private static HomeShoolActivity lesson(String id) {
		HomeShoolActivity lesson = Robolectric.buildActivity(HomeShoolActivity.class,
				new Intent().putExtra("id", id).putExtra("type", "0")).setup().get();
		// The title fills in only when the lesson has loaded. The extra idle then runs the work
		// that loading posted.
		waitFor(() -> !text(lesson, R.id.tible_tv).isEmpty());
		ShadowLooper.idleMainLooper();
		return lesson;
	}

	/** The extras that the 课堂 tab gives for the live class 501. */
	private static Intent classIntent() {
		return new Intent().putExtra("CourseName", "盘前直播：今日热点解读").putExtra("roomid", "R501")
				.putExtra("Describe", "每个交易日早上九点，梳理隔夜消息与当日热点板块。").putExtra("id", "501").putExtra("zhitime", 1)
				.putExtra("time", "进入直播").putExtra("type", 1).putExtra("pic", "t3001.jpg");
	}

	/**
	 * Consumes the next started intent, so a later call sees the one after it; if nothing was
	 * started, next is null and the call throws.
	 */
	private static Intent started(Activity from, Class<? extends Activity> expected) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), next.getComponent().getClassName());
		return next;
	}

	private static void tap(AdapterView<?> list, int position) {
		// A freshly built row view is passed with position used as the id, which is what the
		// list's click listener receives.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	private static String row(AdapterView<?> list, int position, int id) {
		// The row is rendered without a convertView, so it shows the adapter's current data rather
		// than what is on screen.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static String toast() {
		Toast toast = ShadowToast.getLatestToast();
		// Reads the message TextView inside the latest toast's view; this fails if no toast has
		// been shown.
		return ((TextView) toast.getView().findViewById(R.id.message)).getText().toString();
	}
}
