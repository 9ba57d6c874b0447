/*
 * Covers the home tab: sections loaded from the backend, banner and section links, the update
 * prompt, the paged must-read and video lists, the splash ad and the refresh header. home() builds
 * MainActivity into the field main and waits for the home fragment's sections; shown() and
 * opened() both read from that activity, so home() must run first. opened() consumes the next
 * started intent and compares chosen extras as strings, so its calls follow the taps one for one.
 * Reload cases change backend.store and then start the pull view's header refresh directly.
 */
package com.galrania.yyl;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galrania.mainfragment.HandpickFragment;
import com.galrania.mainfragment.MustreadFragment;
import com.galrania.mainfragment.WatchFocus_all_Fragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import activity.AllClassActivity;
import activity.ClassroomInforActivity;
import activity.ClassroomInforTwoActivity;
import activity.GuessWorkActivity;
import activity.HezuoJigouActivity;
import activity.HomeShoolActivity;
import activity.InitActivityFrist;
import activity.MustReadInforActivity;
import activity.ToDayCYBCactivity;
import activity.TopicActivity;
import activity.TopicListActivity;
import activity.WacthFocusInforActivity;
import adapter.Handpic_kandian_Adapter;
import adapter.Watchfocus_all_Adapter;
import entity.Handpicfragment_kandian_entity;
import instance.Instance;
import view.AbPullToRefreshView;
import view.RefreshHeader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 首页 tab: the home page, its banner and links, the update prompt, the must-read list, the video grids, the splash ad, the refresh header. */
public class HomeTest extends AppTestBase {

	/**
	 * Set by home() and read by shown(), opened() and the tab clicks; it stays null until home()
	 * runs.
	 */
	private MainActivity main;

	@Before
	public void initImages() {
		// as the splash does before the tabs
		Instance.imageLoader.init(Instance.config2);
	}

	/** Starts the app's main screen on its first tab and waits for the home page's sections. */
	private View home() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View home = shown(HandpickFragment.class).getView();
		// The classroom section becomes visible only after the home data has loaded.
		waitFor(() -> home.findViewById(R.id.handpic_lin_ket).getVisibility() == View.VISIBLE);
		return home;
	}

	private <T extends Fragment> T shown(Class<T> type) {
		// The always-true wait gives queued work a turn before the fragment list is read.
		waitFor(() -> true);
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			// The tabs keep other fragments added but hidden, so only a visible instance counts.
			if (type.isInstance(f) && !f.isHidden()) {
				return type.cast(f);
			}
		}
		throw new AssertionError(type + " not shown");
	}

	/** The text that row position of the list shows in its view textId. */
	private static String row(AdapterView<?> list, int position, int textId) {
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(textId)).getText().toString();
	}

	/** The screen that the last tap started, checked against its class and "name", "value" extras. */
	private void opened(Class<?> screen, String... extras) {
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		for (int i = 0; i < extras.length; i += 2) {
			// String.valueOf lets int extras such as "type" 1 and "zhitime" 3 compare as "1" and
			// "3"; a missing extra compares as "null".
			assertEquals(extras[i + 1], String.valueOf(next.getExtras().get(extras[i])));
		}
	}

	private static void click(View view) {
		view.performClick();
		waitFor(() -> true);
	}

	private static void tap(View home, int listId, int position) {
		AdapterView<?> list = home.findViewById(listId);
		// No row view is passed, and the position doubles as the id for the listener.
		list.performItemClick(null, position, position);
	}

	@Test
	public void homePageShowsEachSectionFromTheBackendAndReloadsOnPull() {
		View home = home();
		// One child for each of the four banner items the banner test taps.
		assertEquals(4, ((ViewGroup) home.findViewById(R.id.liner_viewpage_type)).getChildCount());
		assertEquals("    本周五下午竞猜奖池翻倍，新手理财直播课周三晚八点开讲。", ((TextView) home.findViewById(R.id.tv_tongzhi)).getText());
		AdapterView<?> live = home.findViewById(R.id.lv_zhi);
		assertEquals(3, live.getCount());
		assertEquals("10:42王老师:午盘前大盘缩量震荡，银行板块护盘明显，操作上以观望为主。", row(live, 0, R.id.tv));
		AdapterView<?> classes = home.findViewById(R.id.gv_ketang);
		assertEquals(2, classes.getCount());
		assertEquals("K线实战夜课", row(classes, 1, R.id.text));
		assertEquals("新手基金定投公开课", row(home.findViewById(R.id.list_gkaik), 0, R.id.text));
		AdapterView<?> lessons = home.findViewById(R.id.list_sishu);
		assertEquals(3, lessons.getCount());
		assertEquals("财报分析实战", row(lessons, 1, R.id.text));
		assertEquals("基金理财", row(home.findViewById(R.id.gridview_fenl), 2, R.id.tv));
		AdapterView<?> videos = home.findViewById(R.id.gv_kandian);
		assertEquals(3, videos.getCount());
		assertEquals("本周市场回顾", row(videos, 0, R.id.text));
		AdapterView<?> news = home.findViewById(R.id.lv_bidu);
		assertEquals("定投不是万能的，选错品种、随意中断、只涨不卖，都会让收益打折。", row(news, 0, R.id.tv_top));
		assertEquals("王理财:十年基金研究经验，专注家庭资产配置。", row(news, 0, R.id.tv_name));
		assertEquals("120次阅读", row(news, 0, R.id.num));
		AdapterView<?> topics = home.findViewById(R.id.lv_huiti);
		assertEquals(3, topics.getCount());
		assertEquals("成交量连续放大，北向资金持续流入，你怎么看下周走势？", row(topics, 0, R.id.tv_huti_txt));
		assertEquals("103人互动  立即参与", row(topics, 0, R.id.tv_huti_num));
		AdapterView<?> answers = home.findViewById(R.id.lv_hud);
		assertEquals("长期逻辑未变，可继续持有，注意仓位不宜过重。", row(answers, 0, R.id.tv_top));
		assertEquals("茅台还能继续持有吗？", row(answers, 0, R.id.tv_bottom));
		AdapterView<?> partners = home.findViewById(R.id.gridview_hezuo);
		assertEquals(2, partners.getCount());
		assertEquals("投资者教育基地", row(partners, 0, R.id.tv));

		// The read count is changed before the refresh, so the waited-for 121 can only come from
		// the reload.
		backend.store.find("article", "news", "Id", "1").put("ReadCount", "121");
		((AbPullToRefreshView) home.findViewById(R.id.mPullRefreshView)).headerRefreshing();
		waitFor(() -> row(news, 0, R.id.num).equals("121次阅读"));
	}

	@Test
	public void bannerItemOpensTheScreenItsTypeNames() {
		ViewPager banner = home().findViewById(R.id.viewpager);
		tapBanner(banner, 0);
		opened(MustReadInforActivity.class, "id", "2");
		tapBanner(banner, 1);
		opened(WacthFocusInforActivity.class, "id", "1", "ProgramId", "11");
		tapBanner(banner, 2);
		opened(TopicActivity.class, "id", "1");
		tapBanner(banner, 3);
		opened(ClassroomInforTwoActivity.class, "id", "502");
	}

	private static void tapBanner(ViewPager banner, int item) {
		// The page at 1000 + item is built straight from the adapter, without scrolling the pager,
		// and is expected to show banner item item.
		View page = (View) banner.getAdapter().instantiateItem(banner, 1000 + item);
		page.findViewById(R.id.imag_handpic_viewpager).performClick();
	}

	@Test
	public void eachSectionLeadsToItsScreen() {
		View home = home();
		home.findViewById(R.id.rela_cei).performClick();
		opened(GuessWorkActivity.class);
		home.findViewById(R.id.rela_nu).performClick();
		opened(ToDayCYBCactivity.class);
		home.findViewById(R.id.rela_hu).performClick();
		opened(TopicListActivity.class);
		home.findViewById(R.id.lin_sishu_most).performClick();
		opened(AllClassActivity.class, "id", "-");
		tap(home, R.id.lv_huiti, 1);
		opened(TopicActivity.class, "id", "2");
		tap(home, R.id.lv_bidu, 1);
		opened(MustReadInforActivity.class, "id", "2");
		tap(home, R.id.gv_kandian, 2);
		opened(WacthFocusInforActivity.class, "id", "3", "ProgramId", "12");
		tap(home, R.id.gv_ketang, 1);
		// Numeric extras are compared through opened()'s String.valueOf.
		opened(ClassroomInforActivity.class, "id", "502", "roomid", "R502", "type", "1", "zhitime", "3");
		tap(home, R.id.list_gkaik, 0);
		opened(ClassroomInforActivity.class, "id", "503", "type", "2");
		tap(home, R.id.list_sishu, 1);
		opened(HomeShoolActivity.class, "id", "102", "type", "1");
		tap(home, R.id.gridview_fenl, 2);
		opened(AllClassActivity.class, "id", "3");
		tap(home, R.id.gridview_hezuo, 1);
		opened(HezuoJigouActivity.class, "url", "http://partner.example/xueyuan", "name", "理财学院");

		click(home.findViewById(R.id.handpic_tv_zhi));
		// The live header link leaves the main pager on item 0, while the live row link below
		// moves it to item 2.
		assertEquals(0, ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem());
		click(main.findViewById(R.id.tab_home));
		click(home.findViewById(R.id.rela_zhi));
		assertEquals(2, ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem());
		click(home.findViewById(R.id.handpic_tv_ket));
		// The classroom link selects the classroom tab. The two links after it switch the home tab
		// to its must-read and video sub-tabs.
		assertTrue(main.findViewById(R.id.tab_classroom).isSelected());
		click(main.findViewById(R.id.tab_home));
		click(home.findViewById(R.id.handpic_tv_bidu));
		shown(MustreadFragment.class);
		click(home.findViewById(R.id.handpic_tv_kand));
		shown(WatchFocus_all_Fragment.class);
	}

	@Test
	public void updatePromptShowsOnceAStartWhenTheVersionDiffers() {
		// A backend version different from the app's own makes the prompt appear at start.
		backend.store.area("home").put("Ver", "1.1");
		View home = home();
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertTrue(prompt.isShowing());
		assertEquals(main.getString(R.string.upgrade_message), ((TextView) prompt.findViewById(R.id.message)).getText());
		backend.store.find("article", "news", "Id", "1").put("ReadCount", "121");
		((AbPullToRefreshView) home.findViewById(R.id.mPullRefreshView)).headerRefreshing();
		waitFor(() -> row(home.findViewById(R.id.lv_bidu), 0, R.id.num).equals("121次阅读"));
		// The same dialog is still the latest after a reload, so the reload did not open a second
		// prompt.
		assertEquals(prompt, ShadowDialog.getLatestDialog());

		prompt.findViewById(R.id.positiveButton).performClick();
		Intent store = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// Accepting opens a view intent whose pkgname parameter is the app's package name.
		assertEquals(main.getPackageName(), store.getData().getQueryParameter("pkgname"));
	}

	/** Opens a sub-tab of the 首页 tab over twelve stored items, and loads its first page and the next. */
	private AbsListView twoPages(String items, int subTab, Class<? extends Fragment> page, int listId) {
		JSONArray rows = backend.store.list("article", items);
		// The first row is cloned with ids from size + 1 to 12, giving twelve items: a first page
		// of 10 and a second page of 2.
		for (int id = rows.size() + 1; id <= 12; id++) {
			JSONObject row = (JSONObject) rows.getJSONObject(0).clone();
			row.put("Id", String.valueOf(id));
			rows.add(row);
		}
		home();
		click(main.findViewById(subTab));
		Fragment shown = shown(page);
		AbsListView list = shown.getView().findViewById(listId);
		waitFor(() -> list.getCount() == 10);
		((AbPullToRefreshView.OnFooterLoadListener) shown).onFooterLoad(shown.getView().findViewById(R.id.mPullRefreshView));
		waitFor(() -> list.getCount() == 12);
		return list;
	}

	@Test
	public void mustReadListLoadsPageByPageAndARowOpensTheArticle() {
		AbsListView list = twoPages("news", R.id.frist_liner2, MustreadFragment.class, R.id.must_lv);
		assertEquals("三分钟看懂市盈率", row(list, 1, R.id.tv_top));
		assertEquals("86次阅读", row(list, 1, R.id.num));
		// Position 11 is the last item, and it opens id "12".
		list.performItemClick(null, 11, 11);
		opened(MustReadInforActivity.class, "id", "12");
	}

	@Test
	public void videoGridLoadsPageByPageAndATileOpensTheVideo() {
		AbsListView grid = twoPages("viewpoints", R.id.frist_liner3, WatchFocus_all_Fragment.class, R.id.watch_all);
		assertEquals("如何看待债市调整", row(grid, 1, R.id.text));
		grid.performItemClick(null, 2, 2);
		// A tile also passes its video link.
		opened(WacthFocusInforActivity.class, "id", "3", "ProgramId", "12", "VideoLink", "http://media.example/video/v3.mp4");
	}

	@Test
	public void homePageKeepsTheSplashAdThatTheNextStartShows() {
		home();
		// Loading the home page stores the ad picture under AdPic in the ffs_handpic preferences.
		assertEquals("http://backend.example/upload/lcPicUp/ad.png",
				main.getSharedPreferences("ffs_handpic", 0).getString("AdPic", ""));
		InitActivityFrist splash = Robolectric.buildActivity(InitActivityFrist.class).setup().get();
		ImageView ad = splash.findViewById(R.id.first_img);
		// The splash starts with the default drawable; once it changes, the stored ad has loaded.
		waitFor(() -> shadowOf(ad.getDrawable()).getCreatedFromResId() != R.drawable.flashscreen);
		// Two seconds let the splash's delayed step run.
		ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
		// the ad loaded, so the splash goes straight on to the tabs
		follow(splash, MainActivity.class);
	}

	@Test
	public void videoGridsEvenOutARowScrolledIntoView() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		List<Handpicfragment_kandian_entity> videos = new ArrayList<>();
		for (int i = 0; i < 12; i++) {
			Handpicfragment_kandian_entity video = new Handpicfragment_kandian_entity();
			// Item 3 has four lines, while every other item has one, so in the second row item 3
			// is taller than item 2.
			video.setText(i == 3 ? "一\n二\n三\n四" : "五");
			video.setVideoTitle(video.getText());
			videos.add(video);
		}
		GridView home = new GridView(host), all = new GridView(host);
		// The same check is run for both video grid adapters.
		assertSecondRowEven(host, home, new Handpic_kandian_Adapter(home, host, videos));
		assertSecondRowEven(host, all, new Watchfocus_all_Adapter(all, videos, host));
	}

	/** Shows the grid in two columns from its second row on, and waits for that row's two items to match. */
	private static void assertSecondRowEven(Activity host, GridView grid, ListAdapter adapter) {
		grid.setNumColumns(2);
		grid.setAdapter(adapter);
		host.setContentView(grid, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 400));
		// Selecting position 2 scrolls the grid so that the second row is the first visible one.
		grid.setSelection(2);
		waitFor(() -> {
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
			// Passes only when row 2 is at the top and both of its items have taken the same
			// height.
			return grid.getFirstVisiblePosition() == 2 && grid.getChildAt(0).getHeight() == grid.getChildAt(1).getHeight();
		});
	}

	@Test
	public void refreshHeaderSetBackWithinASecondStartsNoLoop() {
		RefreshHeader header = new RefreshHeader(RuntimeEnvironment.getApplication());
		header.setState(RefreshHeader.STATE_REFRESHING);
		// Switching back to normal at once stops the refreshing animation before it can loop.
		header.setState(RefreshHeader.STATE_NORMAL);
		ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
		// After a second the animation view must still be gone.
		assertEquals(View.GONE, header.findViewById(R.id.refresh_dongh).getVisibility());
	}
}
