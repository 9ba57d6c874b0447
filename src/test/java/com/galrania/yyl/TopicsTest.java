/*
 * Covers the topic screens: the topic list, one topic with its vote options and comments, the vote
 * sheet, the send screen and a comment's reply list. Tests build screens with Robolectric and
 * follow the activities those screens start. Results go back to the caller through returnResult,
 * which passes a finished screen's result code and intent via the caller's shadow. Rows are built
 * through each list's adapter by row, and the first row serves as the header holding the topic or
 * comment text, the options and the counts.
 */
package com.galrania.yyl;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import activity.LoginActivity;
import activity.TopicActivity;
import activity.TopicCommentList_Activity;
import activity.TopicListActivity;
import activity.Topic_Sendpl_Activity;
import dialog.TopicDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TopicsTest extends AppTestBase {

	@Test
	public void topicListPagesAndOpensATopic() {
		TopicListActivity topics = Robolectric.buildActivity(TopicListActivity.class).setup().get();
		ListView list = (ListView) topics.findViewById(R.id.listviews);
		// The first page holds 10 topics; onFooterLoad(null) appends 2 more, whose status texts
		// differ.
		waitFor(() -> list.getAdapter().getCount() == 10);
		assertEquals("103人互动", text(row(list, 0), R.id.num));
		topics.onFooterLoad(null);
		waitFor(() -> list.getAdapter().getCount() == 12);
		assertEquals("投票中", text(row(list, 10), R.id.status));
		assertEquals("已结束", text(row(list, 11), R.id.status));

		// Item 0 is clicked with a null view, and the opened topic is recognised by the title in
		// its header.
		list.performItemClick(null, 0, 0);
		TopicActivity topic = follow(topics, TopicActivity.class);
		waitFor(() -> text(header(topic), R.id.topicTile).equals("大盘下周是涨是跌？"));
	}

	@Test
	public void topicShowsOptionsAndCommentsSortedByLikes() {
		TopicActivity topic = openTopic();
		// The header is row 0 of the comment list and carries the description, the participant
		// count and the nested options list.
		View header = header(topic);
		assertEquals("成交量连续放大，北向资金持续流入，你怎么看下周走势？", text(header, R.id.tv_resam));
		assertEquals("103人参与", text(header, R.id.tv_num));
		ListView options = (ListView) header.findViewById(R.id.listview);
		assertEquals(3, options.getAdapter().getCount());
		assertEquals("看跌", text(row(options, 1), R.id.tv_text));
		assertEquals("21%", text(row(options, 1), R.id.tv_num));
		// guandian_tv stays hidden until the user has voted.
		assertEquals(View.GONE, header.findViewById(R.id.guandian_tv).getVisibility());
		ListView comments = (ListView) topic.findViewById(R.id.listviews);
		assertEquals("2", text(row(comments, 1), R.id.zan_num));

		// Tapping tv_pxname switches to like order: row 1 goes from 2 likes to 9, and the comment
		// with 2 moves to row 3.
		header.findViewById(R.id.tv_pxname).performClick();
		assertEquals("点赞排序", text(header, R.id.tv_pxname));
		assertEquals("9", text(row(comments, 1), R.id.zan_num));
		assertEquals("2", text(row(comments, 3), R.id.zan_num));
	}

	@Test
	public void voteAsksForLoginThenCountsTheVote() {
		TopicActivity topic = openTopic();
		ListView options = (ListView) header(topic).findViewById(R.id.listview);
		row(options, 1).findViewById(R.id.tv_toup).performClick();
		// A vote while logged out starts LoginActivity for a result with request code 2. The test
		// then logs in and feeds back result code 2 with an empty intent before voting again.
		ShadowActivity.IntentForResult login = shadowOf(topic).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
		assertEquals(2, login.requestCode);
		logIn("1001");
		shadowOf(topic).receiveResult(login.intent, 2, new Intent());

		row(options, 1).findViewById(R.id.tv_toup).performClick();
		// The second click opens TopicDialog. Its vote button sends the vote and finishes, and
		// returning the result makes the header show the chosen option as letter B with its text.
		TopicDialog sheet = follow(topic, TopicDialog.class);
		sheet.findViewById(R.id.vote).performClick();
		waitFor(sheet::isFinishing);
		returnResult(topic, sheet);
		assertEquals("您的观点:B 看跌", text(header(topic), R.id.guandian_tv));
		// The option's share moves from 21% to 22% as the participants go from 103 to 104, and its
		// vote button is then hidden.
		waitFor(() -> text(row(options, 1), R.id.tv_num2).equals("22%"));
		assertEquals(View.GONE, row(options, 1).findViewById(R.id.tv_toup).getVisibility());
		assertEquals("104人参与", text(header(topic), R.id.tv_num));
	}

	@Test
	public void commentOnTopicRefusesEmptyTextThenListsIt() {
		logIn("1001");
		TopicActivity topic = openTopic();
		topic.findViewById(R.id.top_tl).performClick();
		Topic_Sendpl_Activity send = follow(topic, Topic_Sendpl_Activity.class);
		send.findViewById(R.id.fab).performClick();
		assertEquals("评论内容不能为空", toast());
		((EditText) send.findViewById(R.id.editText)).setText("短线\n看涨");
		send.findViewById(R.id.fab).performClick();
		waitFor(send::isFinishing);
		returnResult(topic, send);
		ListView comments = (ListView) topic.findViewById(R.id.listviews);
		// The list grows from 4 rows to 5, and the new comment shows at row 1, right under the
		// header.
		waitFor(() -> comments.getAdapter().getCount() == 5);
		assertEquals("短线看涨", text(row(comments, 1), R.id.txt));
	}

	@Test
	public void commentShowsRepliesAndTakesRepliesToItAndToAReply() {
		logIn("1001");
		TopicActivity topic = openTopic();
		ListView comments = (ListView) topic.findViewById(R.id.listviews);
		// Adapter row 0 is the header, so position 2 opens the second comment.
		comments.performItemClick(null, 2, 2);
		TopicCommentList_Activity comment = follow(topic, TopicCommentList_Activity.class);
		ListView replies = (ListView) comment.findViewById(R.id.listview);
		waitFor(() -> replies.getAdapter().getCount() == 2);
		assertEquals("同意，拉长周期看。", text(row(replies, 1), R.id.text));

		// lin_pl replies to the comment itself. imag_pl on a reply answers that reply, setting the
		// box hint to //@ plus its author and appending that tag to the sent text.
		comment.findViewById(R.id.lin_pl).performClick();
		reply(comment, "说得对");
		waitFor(() -> replies.getAdapter().getCount() == 3);
		assertEquals("说得对", text(row(replies, 1), R.id.text));

		row(replies, 1).findViewById(R.id.imag_pl).performClick();
		assertEquals("//@小投资者", ((EditText) reply(comment, "赞同")).getHint().toString());
		waitFor(() -> replies.getAdapter().getCount() == 4);
		assertEquals("赞同//@小投资者", text(row(replies, 1), R.id.text));
	}

	@Test
	public void likeCountsOnceAndShowsBackInTheSortedTopic() {
		TopicActivity topic = openTopic();
		header(topic).findViewById(R.id.tv_pxname).performClick();
		ListView comments = (ListView) topic.findViewById(R.id.listviews);
		// In like order, position 1 is the comment with 9 likes. One like makes it 10 and leaves
		// the button unclickable, so it counts only once.
		comments.performItemClick(null, 1, 1);
		TopicCommentList_Activity comment = follow(topic, TopicCommentList_Activity.class);
		View like = comment.findViewById(R.id.line_zan);
		like.performClick();
		waitFor(() -> text(header(comment), R.id.zan_num).equals("10"));
		assertFalse(like.isClickable());

		comment.findViewById(R.id.bank).performClick();
		// Going back with bank and returning the result updates that comment in the sorted list to
		// 10 without moving the others.
		returnResult(topic, comment);
		assertEquals("10", text(row(comments, 1), R.id.zan_num));
		assertEquals("2", text(row(comments, 3), R.id.zan_num));
	}

	private TopicActivity openTopic() {
		Intent in = new Intent().putExtra("id", "1");
		TopicActivity topic = Robolectric.buildActivity(TopicActivity.class, in).setup().get();
		ListView comments = (ListView) topic.findViewById(R.id.listviews);
		// Topic 1 loads 4 rows: the header and three comments.
		waitFor(() -> comments.getAdapter().getCount() == 4);
		return topic;
	}

	/** Types a reply in the send screen that the comment page opened, sends it, and returns its text box. */
	private static View reply(TopicCommentList_Activity comment, String text) {
		// The caller must already have clicked whatever opens the send screen.
		Topic_Sendpl_Activity send = follow(comment, Topic_Sendpl_Activity.class);
		EditText box = (EditText) send.findViewById(R.id.editText);
		box.setText(text);
		send.findViewById(R.id.fab).performClick();
		waitFor(send::isFinishing);
		returnResult(comment, send);
		return box;
	}

	/** Hands a finished activity's result back to the one that started it. */
	private static void returnResult(Activity caller, Activity done) {
		assertTrue(done.isFinishing());
		// receiveResult finds the request code from the intent the caller started, here the
		// finished screen's own launch intent.
		shadowOf(caller).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
	}

	private static View header(Activity page) {
		// TopicActivity names its list listviews, while the comment screen uses listview.
		ListView list = (ListView) page.findViewById(page instanceof TopicActivity ? R.id.listviews : R.id.listview);
		return row(list, 0);
	}

	private static View row(ListView list, int i) {
		// Each call builds a fresh row view with no recycled view, so reading it again reflects
		// the latest adapter data.
		return list.getAdapter().getView(i, null, list);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static String toast() {
		// These toasts use a custom view, so the text is read from its message id.
		return text(ShadowToast.getLatestToast().getView(), R.id.message);
	}
}
