/*
 * Shows a topic's options as a single-choice list and posts the chosen option together with a
 * comment. onCreate builds one row per option from the intent extras, letters the rows A, B, C and
 * marks the preset position. Tapping a row moves the mark and updates chose, which both the
 * request and the returned result read. A success answer closes the screen with result code 1; any
 * other answer, or a failed call, shows a toast instead.
 */
package dialog;

import adapter.TopicDialogAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.http.AbJsonParams;
import com.ab.http.AbStringHttpResponseListener;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galrania.yyl.BaseActivity;
import com.galrania.yyl.R;

import dbhelper.UserTable;

import entity.TopicDialogAdapter_entity;

import http.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

import view.CustomToast;

/**
 * The vote sheet that TopicActivity opens on an option: the topic's options with the tapped one
 * chosen; voting sends the chosen option and returns result 1 with chose_pos and chose.
 */
public class TopicDialog extends BaseActivity implements AdapterView.OnItemClickListener {
	/**
	 * Rows in option order: the same index in list, txt and tid refers to the same option.
	 */
	private List<TopicDialogAdapter_entity> list = new ArrayList<>();
	private TopicDialogAdapter adapter;
	private String[] txt, tid;
	/**
	 * Index of the marked row, shared by the row marks, the request and the returned result.
	 */
	private int chose;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_topic);
		txt = getIntent().getStringArrayExtra("txt");
		tid = getIntent().getStringArrayExtra("tid");
		chose = getIntent().getIntExtra("pos", 0);
		// The row count comes from the size extra, not from the lengths of the arrays.
		for (int i = 0; i < getIntent().getIntExtra("size", 0); i++) {
			TopicDialogAdapter_entity option = new TopicDialogAdapter_entity();
			option.setTxt(txt[i]);
			// Letters count up from 'A', so the fourth option (i = 3) gets "D".
			option.setTxta(String.valueOf((char) ('A' + i)));
			option.setType(i == chose ? 1 : 0);
			list.add(option);
		}
		((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("TopicContent"));
		ListView listView = (ListView) findViewById(R.id.list);
		adapter = new TopicDialogAdapter(this, list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// Clicks on the vote button go to onClick below.
		findViewById(R.id.vote).setOnClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		// The previous row is unmarked before the new one is marked, so only one row shows as
		// chosen.
		list.get(chose).setType(0);
		list.get(i).setType(1);
		chose = i;
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View view) {
		final Map<String, String> map = new HashMap<>();
		// The request sends the option id at the chosen index, while the result returns the option
		// text at that index.
		map.put("voteChodid", tid[chose]);
		map.put("discuContent", getIntent().getStringExtra("pl_txt"));
		// Takes the id from the first stored user row.
		map.put("lcUserid", DataSupport.findAll(UserTable.class).get(0).getLcUserid());
		map.put("topicid", getIntent().getStringExtra("id"));
		mAbHttpUtil.postJson("http://api.example/guzhang/LcVoteDiscuCommit", new AbJsonParams() {
			@Override
			public String getJson() {
				return JsonUtils.obj2JsonString(map);
			}
		}, new AbStringHttpResponseListener() {
			@Override
			public void onSuccess(int i, String s) {
				JSONObject result = JSON.parseObject(s).getJSONObject("LcVoteDiscuCommitResult");
				// "0" means success; any other value shows the server's message and keeps the
				// screen open.
				if (result.getString("result").equals("0")) {
					Intent in = new Intent();
					in.putExtra("chose_pos", chose);
					in.putExtra("chose", txt[chose]);
					setResult(1, in);
					finish();
				} else {
					CustomToast.showToast(TopicDialog.this, result.getString("message"), 0);
				}
			}

			@Override
			public void onStart() {
			}

			@Override
			public void onFinish() {
			}

			@Override
			public void onFailure(int i, String s, Throwable throwable) {
				CustomToast.showToast(TopicDialog.this, "投票失败", 0);
			}
		});
	}
}
