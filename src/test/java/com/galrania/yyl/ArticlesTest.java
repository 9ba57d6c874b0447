/*
 * Exercises the must-read article screen and the viewpoint video screen against the backend. It
 * checks what they show once loaded, likes, comments with and without login, the paged comment
 * list with replies, and switching to a recommended video and back. It also covers a failed load
 * and sharing. The article and viewpoint helpers build each screen with the extras its list would
 * pass, then wait for the title, so every test starts from loaded content.
 */
package com.galrania.yyl;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import activity.CommentListActivity;
import activity.LoginActivity;
import activity.MustReadInforActivity;
import activity.WacthFocusInforActivity;
import entity.CommentList_entity;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Must-read articles, viewpoint videos, their likes, comments and shares. */
public class ArticlesTest extends AppTestBase {

	@Test
	public void articleShowsItsTextAuthorCountsAndVideoOrPicture() {
		// Article 2 has a video: the player shows its address and the top picture is hidden.
		MustReadInforActivity a = article("2");
		assertEquals("2018-03-04 14:00", text(a, R.id.time));
		assertEquals("市盈率是股价与每股收益之比，用来比较估值高低。", text(a, R.id.txt));
		assertEquals("李股掌", text(a, R.id.name));
		assertEquals("证券分析师。", text(a, R.id.jieshao));
		assertEquals("1", text(a, R.id.pl_num));
		assertEquals("12", text(a, R.id.zan_num2));
		JCVideoPlayerStandard video = a.findViewById(R.id.jc_video);
		assertEquals(View.VISIBLE, video.getVisibility());
		assertEquals("http://media.example/video/n2.mp4", video.url);
		assertEquals(View.GONE, a.findViewById(R.id.top_pic).getVisibility());

		// Article 1 has no video, so it shows the picture instead.
		MustReadInforActivity b = article("1");
		assertEquals(View.GONE, b.findViewById(R.id.jc_video).getVisibility());
		assertEquals(View.VISIBLE, b.findViewById(R.id.top_pic).getVisibility());
	}

	@Test
	public void likeRaisesTheCountHereAndWhenOpenedAgain() {
		MustReadInforActivity a = article("1");
		a.findViewById(R.id.zan).performClick();
		// The count changes only after the backend answers, so it is awaited. Both count views
		// then agree and the like view no longer takes clicks.
		waitFor(() -> text(a, R.id.zan_num).equals("6"));
		assertEquals("6", text(a, R.id.zan_num2));
		assertFalse(a.findViewById(R.id.zan).isClickable());
		// Reopening the article reads 6 from the backend, so the like was stored there.
		assertEquals("6", text(article("1"), R.id.zan_num));
	}

	@Test
	public void commentNeedsLoginAndTextThenCounts() {
		MustReadInforActivity a = article("3");
		a.findViewById(R.id.ed_pj).performClick();
		a.findViewById(R.id.pl_tij).performClick();
		// Before login, these taps start LoginActivity instead of posting.
		assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		logIn("1001");
		a.findViewById(R.id.pl_tij).performClick();
		assertEquals("评论内容不能为空", toast());
		((EditText) a.findViewById(R.id.editText)).setText("应急|资金\n要留足");
		a.findViewById(R.id.pl_tij).performClick();
		waitFor(() -> text(a, R.id.pl_num).equals("1"));
		assertEquals(View.VISIBLE, a.findViewById(R.id.pl_num).getVisibility());
		assertEquals("应急|资金要留足", backend.store.find("article", "news", "Id", "3").getJSONArray("Discus").getJSONObject(0).getString("Text"));
	}

	@Test
	public void commentListPagesAndReplies() {
		logIn("1001");
		MustReadInforActivity a = article("1");
		a.findViewById(R.id.pinl_rel).performClick();
		CommentListActivity list = follow(a, CommentListActivity.class);
		ListView rows = list.findViewById(R.id.listview);
		// The first page holds ten comments; loading the footer adds the one remaining.
		waitFor(() -> rows.getAdapter().getCount() == 10);
		list.onFooterLoad(list.findViewById(R.id.mPullRefreshView));
		waitFor(() -> rows.getAdapter().getCount() == 11);
		assertEquals("期待下一篇", comment(rows, 10));

		// Tapping row 1's reply icon makes the next post a reply, so its text gains "//@" and a
		// name.
		rows.getAdapter().getView(1, null, rows).findViewById(R.id.imag_pl).performClick();
		((EditText) list.findViewById(R.id.editText)).setText("同意");
		list.findViewById(R.id.pl_tij).performClick();
		waitFor(() -> comment(rows, 0).equals("同意//@小投资者"));
		// The count drops from 11 back to 10, so after posting the list is reloaded from its first
		// page rather than appended to.
		assertEquals(10, rows.getAdapter().getCount());

		// a reply started and cancelled leaves no //@name on the plain comment written next
		rows.getAdapter().getView(1, null, rows).findViewById(R.id.imag_pl).performClick();
		// Cancelling the reply and starting a plain comment must clear the reply target.
		list.findViewById(R.id.out).performClick();
		list.findViewById(R.id.pinl).performClick();
		((EditText) list.findViewById(R.id.editText)).setText("好文");
		list.findViewById(R.id.pl_tij).performClick();
		waitFor(() -> comment(rows, 0).equals("好文"));
	}

	@Test
	public void recommendedVideoOpensInTheSameScreenAndBackReturns() {
		WacthFocusInforActivity w = viewpoint();
		JCVideoPlayerStandard video = w.findViewById(R.id.jc_video);
		assertEquals("http://media.example/video/v1.mp4", video.url);
		assertEquals("财经早班车  2018-03-06", text(w, R.id.time));
		openFirstRecommendation(w);
		assertEquals("http://media.example/video/v2.mp4", video.url);
		// bank2 is visible only while a recommended video is showing.
		assertEquals(View.VISIBLE, w.findViewById(R.id.bank2).getVisibility());
		// Back returns to the original viewpoint's title and video instead of leaving the screen.
		w.onBackPressed();
		assertEquals("本周市场回顾", text(w, R.id.title));
		assertEquals("http://media.example/video/v1.mp4", video.url);
		assertEquals(View.GONE, w.findViewById(R.id.bank2).getVisibility());
	}

	@Test
	public void viewpointLikeAndCommentShowInItsCommentList() {
		logIn("1001");
		WacthFocusInforActivity w = viewpoint();
		w.findViewById(R.id.zan).performClick();
		waitFor(() -> text(w, R.id.zan_num).equals("4"));
		openFirstRecommendation(w);
		w.onBackPressed();
		// The like survives switching to a recommendation and back.
		assertEquals("4", text(w, R.id.zan_num));

		w.findViewById(R.id.ed_pj).performClick();
		((EditText) w.findViewById(R.id.editText)).setText("看好消费");
		w.findViewById(R.id.pl_tij).performClick();
		waitFor(() -> text(w, R.id.pl_num).equals("3"));
		w.findViewById(R.id.pinl_rel).performClick();
		CommentListActivity list = follow(w, CommentListActivity.class);
		ListView rows = list.findViewById(R.id.listview);
		waitFor(() -> rows.getAdapter().getCount() == 3);
		assertEquals("看好消费", comment(rows, 0));
	}

	@Test
	public void viewpointWithEmptyCountsTakesALikeAndAComment() {
		logIn("1001");
		// An empty like count in the backend must still be counted as zero, so one like shows 1.
		backend.store.find("article", "viewpoints", "Id", "1").put("LikeCount", "");
		WacthFocusInforActivity w = viewpoint();
		w.findViewById(R.id.zan).performClick();
		waitFor(() -> text(w, R.id.zan_num).equals("1"));
		((TextView) w.findViewById(R.id.pl_num)).setText(""); // as an empty ViewPointDiscu shows
		w.findViewById(R.id.ed_pj).performClick();
		((EditText) w.findViewById(R.id.editText)).setText("看好消费");
		w.findViewById(R.id.pl_tij).performClick();
		waitFor(() -> text(w, R.id.pl_num).equals("1"));
	}

	@Test
	public void viewpointThatFailedToLoadTakesNoLikeOrComment() {
		logIn("1001");
		// With the backend stopped, the load fails and a toast appears. The like, comment-list and
		// comment taps that follow must start no activity.
		backend.stop();
		Intent in = new Intent().putExtra("id", "1").putExtra("ProgramId", "11");
		WacthFocusInforActivity w = Robolectric.buildActivity(WacthFocusInforActivity.class, in).setup().get();
		waitFor(() -> ShadowToast.getLatestToast() != null);
		w.findViewById(R.id.zan).performClick();
		w.findViewById(R.id.pinl_rel).performClick();
		w.findViewById(R.id.ed_pj).performClick();
		((EditText) w.findViewById(R.id.editText)).setText("看好消费");
		w.findViewById(R.id.pl_tij).performClick();
		assertEquals(null, Shadows.shadowOf(w).getNextStartedActivity());
	}

	@Test
	public void shareSendsLinkTitleTextAndImageToEachTarget() {
		// ShareAction.shared is a static record of share calls, so it is cleared before counting.
		ShareAction.shared.clear();
		MustReadInforActivity a = article("2");
		WacthFocusInforActivity w = viewpoint();
		int[] targets = { R.id.share_weixin, R.id.share_circle, R.id.share_qq, R.id.share_sina };
		SHARE_MEDIA[] platforms = { SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA };
		// Article and viewpoint shares alternate, so entry 2i is the article's and 2i+1 the
		// viewpoint's.
		for (int i = 0; i < 4; i++) {
			a.findViewById(R.id.top_share).performClick();
			ShadowDialog.getLatestDialog().findViewById(targets[i]).performClick();
			w.findViewById(R.id.bottom_share).performClick();
			ShadowDialog.getLatestDialog().findViewById(targets[i]).performClick();
		}
		assertEquals(8, ShareAction.shared.size());
		for (int i = 0; i < 4; i++) {
			ShareAction m = ShareAction.shared.get(2 * i);
			assertEquals(platforms[i], m.platform);
			assertEquals("http://media.example/video/n2.mp4", m.web.url);
			assertEquals("李股掌", m.web.title);
			// Only the fourth target, index 3, gets the link appended to the description.
			assertEquals(i == 3 ? "三分钟看懂市盈率http://media.example/video/n2.mp4" : "三分钟看懂市盈率", m.web.description);
			assertEquals("http://backend.example/upload/headpic/t2.jpg", m.web.thumb.url);
			ShareAction v = ShareAction.shared.get(2 * i + 1);
			assertEquals(platforms[i], v.platform);
			assertEquals("http://media.example/video/v1.mp4", v.web.url);
			assertEquals("本周市场回顾", v.web.title);
			assertEquals("财经早班车  2018-03-06", v.web.description);
			// Only the end of the thumbnail address is checked.
			assertTrue(v.web.thumb.url.endsWith("/manage/program/VideoPic/v1.jpg"));
		}
	}

	/** Opens an article as the must-read list does, once its answer has landed. */
	private static MustReadInforActivity article(String id) {
		MustReadInforActivity a = Robolectric.buildActivity(MustReadInforActivity.class, new Intent().putExtra("id", id)).setup().get();
		// The screen counts as loaded once its title is no longer empty.
		waitFor(() -> !text(a, R.id.title).isEmpty());
		return a;
	}

	/** Opens viewpoint 1 as the video list does. */
	private static WacthFocusInforActivity viewpoint() {
		// Extras as the video list passes them for viewpoint 1.
		Intent in = new Intent().putExtra("VideoLink", "http://media.example/video/v1.mp4").putExtra("id", "1").putExtra("ProgramId", "11");
		WacthFocusInforActivity w = Robolectric.buildActivity(WacthFocusInforActivity.class, in).setup().get();
		waitFor(() -> text(w, R.id.title).equals("本周市场回顾"));
		return w;
	}

	private static void openFirstRecommendation(WacthFocusInforActivity w) {
		((ListView) w.findViewById(R.id.wf_two_list_tuijian)).performItemClick(null, 0, 0);
		// The switch is done when the recommended video's title shows.
		waitFor(() -> text(w, R.id.title).equals("如何看待债市调整"));
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String comment(ListView rows, int i) {
		return ((CommentList_entity) rows.getAdapter().getItem(i)).getText();
	}

	private static String toast() {
		// Assumes a toast with the app's message layout has appeared.
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString();
	}
}
