/*
 * Shows the comment thread for one item and lets the signed-in user post to it. The item id and a
 * type flag come from the launching Intent. Type "w" sends every load and post to the ViewPoint
 * endpoints and "m" to the MustRead ones, so both share one list, adapter and input panel. The
 * first load and each pull-down call a ...First request, which clears the list and refills it;
 * pull-up sends the last loaded comment's Id so a ...List request appends more. A successful post
 * hides the panel and re-runs the first-page load, and a comment's reply control adds an "//@name"
 * mention to the next post.
 */
package activity;

import adapter.CommentListAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.http.AbJsonParams;
import com.ab.http.AbStringHttpResponseListener;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galrania.yyl.BaseActivity;
import com.galrania.yyl.R;

import dbhelper.UserTable;

import entity.CommentList_entity;

import http.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

import view.AbPullToRefreshView;
import view.CustomToast;
import view.CustomToast2;

public class CommentListActivity extends BaseActivity implements CommentListAdapter.MyClickListener, View.OnClickListener, AbPullToRefreshView.OnFooterLoadListener, AbPullToRefreshView.OnHeaderRefreshListener {
	
	private ListView listview;
	CommentListAdapter comadapter;
	private TextView pinl;
	private LinearLayout pinl_lin;
	private View v_bg;
	private TextView out;
	private EditText editText;
	private ImageView bank;
	private TextView pl_tij;
	/**
	 * Backing list shared with comadapter; every load callback changes it in place and then calls
	 * notifyDataSetChanged, so the adapter must keep this same instance.
	 */
	List<CommentList_entity> list = new ArrayList<CommentList_entity>();
	AbPullToRefreshView mAbPullToRefreshView;
	private TextView tv_nonum;
	private LinearLayout im_nonum;
	private FrameLayout framlayout;
	/**
	 * Item id from the Intent; it is the first path segment of every list URL and the first value
	 * of every post.
	 */
	private String id = "";
	/**
	 * Reply mention set by clickListener, appended to the next posted text and then reset to "",
	 * so a plain comment carries no mention.
	 */
	String names="";
	int screenHeight = 0;
	/**
	 * Routing flag from the Intent: "w" picks the ViewPoint requests, "m" the MustRead ones, and
	 * any other value sends no request.
	 */
	String type="";
	/**
	 * Reused request body for both post methods; it is cleared before each fill, and getJson reads
	 * it only when called.
	 */
	Map map = new HashMap();
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commentlist);
		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.mPullRefreshView);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		pinl = (TextView) findViewById(R.id.pinl);
		pinl_lin = (LinearLayout) findViewById(R.id.pinl_lin);
		v_bg = findViewById(R.id.v_bg);
		out = (TextView) findViewById(R.id.out);
		editText = (EditText) findViewById(R.id.editText);
		bank = (ImageView) findViewById(R.id.bank);
		pl_tij = (TextView) findViewById(R.id.pl_tij);
		listview = (ListView) findViewById(R.id.listview);
		tv_nonum = (TextView) findViewById(R.id.tv_nonum);
		im_nonum = (LinearLayout) findViewById(R.id.im_nonum);
		framlayout = (FrameLayout) findViewById(R.id.framlayout);
		pinl.setOnClickListener(this);
		pl_tij.setOnClickListener(this);
		v_bg.setOnClickListener(this);
		out.setOnClickListener(this);
		bank.setOnClickListener(this);
		id = getIntent().getStringExtra("id");
		type = getIntent().getStringExtra("type");
		String[] params= {id};			
		// Only the first page is requested here; the progress dialog shown next is dismissed in
		// that request's onFinish.
		if(type.equals("w")) {
			LcViewPointDiscuListFirst("LcViewPointDiscuListFirst", params);
		}else if(type.equals("m")) {
			LcMustReadDiscuListFirst("LcMustReadDiscuListFirst", params);
		}
		dialog_2.show();
		// Binds the adapter to the still empty list; the response fills this same list later.
		initdate();
	}
	
	/**
	 * Creates the adapter over the shared list and hides the empty-state views only if rows are
	 * already present, which is not the case when onCreate calls it.
	 */
	public void initdate() {
		comadapter = new CommentListAdapter(this, list,this);
		listview.setAdapter(comadapter);
		if (list.size() > 0) {
			tv_nonum.setVisibility(View.GONE);
			im_nonum.setVisibility(View.GONE);
		}
		
	}
	
	//获取必读详情列表接口      （下拉）第一次调用
	public void  LcMustReadDiscuListFirst(String method,String[] params) {
		// Appends each param as a path segment after the method name, e.g. method
		// LcMustReadDiscuListFirst with params {"42"} ends in "LcMustReadDiscuListFirst/42".
		String url = "http://backend.example/guzhang/"+method;
		for (int i = 0; i < params.length; i++) {
			url = url + "/"+params[i];
		}
		mAbHttpUtil.get(url, new AbStringHttpResponseListener() {
			
			@Override
			public void onSuccess(int statusCode, String response) {
				
				// The response is parsed as a JSON array of comment objects, and the comment text
				// is read from the MustReadDiscu field.
				JSONArray ja = JSON.parseArray(response);
				// Clearing first makes a refresh replace the thread rather than add duplicates
				// after the existing rows.
				list.clear();
				for (int i = 0; i < ja.size(); i++) {
					JSONObject jb = ja.getJSONObject(i);
					CommentList_entity comm = new CommentList_entity();
					comm.setPic(jb.getString("LcUserHeadPic"));
					comm.setName(jb.getString("LcUserName"));
					comm.setTime(jb.getString("CrTime"));
					comm.setText(jb.getString("MustReadDiscu"));
					comm.setId(jb.getString("Id"));
					list.add(comm);
				}
				comadapter.notifyDataSetChanged();
				// Only hides the empty-state views; no path here shows them again.
				if (list.size() > 0) {
					tv_nonum.setVisibility(View.GONE);
					im_nonum.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void onStart() {
				
			}
			
			@Override
			public void onFinish() {
				// Ends both the startup dialog and the pull-down spinner, since this request
				// serves the first load and every header refresh.
				dialog_2.dismiss();
				mAbPullToRefreshView.onHeaderRefreshFinish();
			}
			
			@Override
			public void onFailure(int statusCode, String response, Throwable throwable) {
			
			}
		});
		
	}
	
	//获取我的必读详情列表接口   （上拉）
	public void  LcMustReadDiscuList(String method,String[] params) {
		// Params are {id, last Id}, e.g. {"42","107"} gives a URL ending in
		// "LcMustReadDiscuList/42/107", which serves as the paging cursor.
		String url = "http://backend.example/guzhang/"+method;
		for (int i = 0; i < params.length; i++) {
			url = url + "/"+params[i];
		}
		mAbHttpUtil.get(url, new AbStringHttpResponseListener() {
			
			@Override
			public void onSuccess(int statusCode, String response) {
				
				JSONArray ja = JSON.parseArray(response);
				// No clear here: the new page is appended after the rows already loaded.
				for (int i = 0; i < ja.size(); i++) {
					JSONObject jb = ja.getJSONObject(i);
					CommentList_entity comm = new CommentList_entity();
					comm.setPic(jb.getString("LcUserHeadPic"));
					comm.setName(jb.getString("LcUserName"));
					comm.setTime(jb.getString("CrTime"));
					comm.setText(jb.getString("MustReadDiscu"));
					comm.setId(jb.getString("Id"));
					list.add(comm);
				}
				comadapter.notifyDataSetChanged();
				if (list.size() > 0) {
					tv_nonum.setVisibility(View.GONE);
					im_nonum.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void onStart() {
				
			}
			
			@Override
			public void onFinish() {
				dialog_2.dismiss();
				mAbPullToRefreshView.onHeaderRefreshFinish();
			}
			
			@Override
			public void onFailure(int statusCode, String response, Throwable throwable) {
				
			}
		});
		
	}
	
	//获取观点详情列表接口      （下拉）第一次调用
		public void  LcViewPointDiscuListFirst(String method,String[] params) {
			String url = "http://backend.example/guzhang/"+method;
			for (int i = 0; i < params.length; i++) {
				url = url + "/"+params[i];
			}
			mAbHttpUtil.get(url, new AbStringHttpResponseListener() {
				
				@Override
				public void onSuccess(int statusCode, String response) {
					
					// Same mapping as the MustRead first-page load, except the comment text comes
					// from the ViewPointDiscu field.
					JSONArray ja = JSON.parseArray(response);
					list.clear();
					for (int i = 0; i < ja.size(); i++) {
						JSONObject jb = ja.getJSONObject(i);
						CommentList_entity comm = new CommentList_entity();
						comm.setPic(jb.getString("LcUserHeadPic"));
						comm.setName(jb.getString("LcUserName"));
						comm.setTime(jb.getString("CrTime"));
						comm.setText(jb.getString("ViewPointDiscu"));
						comm.setId(jb.getString("Id"));
						list.add(comm);
					}
					comadapter.notifyDataSetChanged();
					if (list.size() > 0) {
						tv_nonum.setVisibility(View.GONE);
						im_nonum.setVisibility(View.GONE);
					}
				}
				
				@Override
				public void onStart() {
					
				}
				
				@Override
				public void onFinish() {
					dialog_2.dismiss();
					mAbPullToRefreshView.onHeaderRefreshFinish();
				}
				
				@Override
				public void onFailure(int statusCode, String response, Throwable throwable) {
					
				}
			});
			
		}
	
	//获取我的观点详情列表接口   （上拉）
		public void  LcViewPointDiscuList(String method,String[] params) {
			String url = "http://backend.example/guzhang/"+method;
			for (int i = 0; i < params.length; i++) {
				url = url + "/"+params[i];
			}
			mAbHttpUtil.get(url, new AbStringHttpResponseListener() {
				
				@Override
				public void onSuccess(int statusCode, String response) {
					
					// Appends the next ViewPoint page to the existing rows.
					JSONArray ja = JSON.parseArray(response);
					for (int i = 0; i < ja.size(); i++) {
						JSONObject jb = ja.getJSONObject(i);
						CommentList_entity comm = new CommentList_entity();
						comm.setPic(jb.getString("LcUserHeadPic"));
						comm.setName(jb.getString("LcUserName"));
						comm.setTime(jb.getString("CrTime"));
						comm.setText(jb.getString("ViewPointDiscu"));
						comm.setId(jb.getString("Id"));
						list.add(comm);
					}
					comadapter.notifyDataSetChanged();
					if (list.size() > 0) {
						tv_nonum.setVisibility(View.GONE);
						im_nonum.setVisibility(View.GONE);
					}
				}
				
				@Override
				public void onStart() {
					
				}
				
				@Override
				public void onFinish() {
					
				}
				
				@Override
				public void onFailure(int statusCode, String response, Throwable throwable) {
					
				}
			});
			
		}
	
	//提交评论
		public void  LcViewPointDiscu(String method,String[] params) {
			
			// Keys are matched to params by position, so params must be ordered {item id, user id,
			// text} and hold at most three values.
			String[] keys= {"viewPointid","lcUserId","discuContent"};
			map.clear();
			for (int i = 0; i < params.length; i++) {
				map.put(keys[i], params[i]);
			}
			String url = "http://backend.example/guzhang/"+method;
			// The body is the JSON form of map, produced by JsonUtils when the library asks for
			// it.
			AbJsonParams param = new AbJsonParams() {
				@Override
				public String getJson() {
					return JsonUtils.obj2JsonString(map);
				}
			};
			Log.d("httpResponse:", "    "+url);
			mAbHttpUtil.postJson(url, param, new AbStringHttpResponseListener() {
				
				@Override
				public void onStart() {
				}
				
				@Override
				public void onSuccess(int statusCode, String response) {
					// The reply wraps its status in LcViewPointDiscuResult; a result of "0" counts
					// as success and any other value as failure.
					JSONObject  jb = JSON.parseObject(response);
					jb= jb.getJSONObject("LcViewPointDiscuResult");
					if (jb.getString("result").equals("0")) {
						CustomToast2.showToast(context, "发布成功", R.drawable.anin_ache_success);
						pinl_lin.setVisibility(View.GONE);
						editText.setText("");
						// Reloads the first page, which clears the list, so the new comment shows
						// up in server order.
						String[] params= {id};			
						LcViewPointDiscuListFirst("LcViewPointDiscuListFirst", params);
					}else {
						CustomToast.showToast(CommentListActivity.this, "发布失败", 0);
					}
				}
				
				@Override
				public void onFinish() {
					dialog_2.dismiss();
				};
				
				@Override
				public void onFailure(int statusCode, String content, Throwable error) {
					// A network failure shows the same failure toast as a non-zero result.
					CustomToast.showToast(CommentListActivity.this, "发布失败", 0);
				}
			});
			
		}
		
		//提交评论
				public void  LcMustReadDiscu(String method,String[] params) {
					
					// Same flow as LcViewPointDiscu, but it uses the mustReadid key, the
					// LcMustReadDiscuResult wrapper and a MustRead reload.
					String[] keys= {"mustReadid","lcUserId","discuContent"};
					map.clear();
					for (int i = 0; i < params.length; i++) {
						map.put(keys[i], params[i]);
					}
					String url = "http://backend.example/guzhang/"+method;
					AbJsonParams param = new AbJsonParams() {
						@Override
						public String getJson() {
							return JsonUtils.obj2JsonString(map);
						}
					};
					Log.d("httpResponse:", "    "+url);
					mAbHttpUtil.postJson(url, param, new AbStringHttpResponseListener() {
						
						@Override
						public void onStart() {
						}
						
						@Override
						public void onSuccess(int statusCode, String response) {
							JSONObject  jb = JSON.parseObject(response);
							jb= jb.getJSONObject("LcMustReadDiscuResult");
							if (jb.getString("result").equals("0")) {
								CustomToast2.showToast(context, "发布成功", R.drawable.anin_ache_success);
								pinl_lin.setVisibility(View.GONE);
								editText.setText("");
								String[] params= {id};			
								LcMustReadDiscuListFirst("LcMustReadDiscuListFirst", params);
							}else {
								CustomToast.showToast(CommentListActivity.this, "发布失败", 0);
							}
						}
						
						@Override
						public void onFinish() {
							dialog_2.dismiss();
						};
						
						@Override
						public void onFailure(int statusCode, String content, Throwable error) {
							CustomToast.showToast(CommentListActivity.this, "发布失败", 0);
						}
					});
					
				}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.bank:
			finish();
			break;
		// Opens the input panel for a plain comment, focuses the field and raises the keyboard.
		case R.id.pinl:	  
			pinl_lin.setVisibility(View.VISIBLE);
			editText.setFocusable(true);
			editText.setFocusableInTouchMode(true);		
			editText.requestFocus();
			editText.findFocus();
			InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);			 
			imm1.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			editText.setHint("发布一下评论");
			// Drops any pending reply mention so this post is not addressed to anyone.
			names="";
            break;
		// Tapping the dimmed background and the cancel control both close the panel and hide the
		// keyboard without posting.
		case R.id.v_bg:
			pinl_lin.setVisibility(View.GONE);	
			closeKeyboard(editText, this);
			break;
		case R.id.out:
			pinl_lin.setVisibility(View.GONE);
			closeKeyboard(editText, this);
			break;
		case R.id.pl_tij:
			String txt = editText.getText().toString().trim(); 
			// The first stored UserTable row acts as the signed-in user; with no rows the tap
			// opens LoginActivity instead of posting.
			List<UserTable> list_user = DataSupport.findAll(UserTable.class);
			if (list_user.size()>0) {
				if (txt.equals("")) {
					CustomToast.showToast(this, "评论内容不能为空", 0);
				}else {
					pinl_lin.setVisibility(View.GONE);
					closeKeyboard(editText, this);	
					// The text is trimmed and then loses all line breaks, e.g. " a\n\nb " becomes
					// "ab".
					txt = txt.replaceAll("[\\r\\n]+", "");
					// The mention is appended to the text, e.g. "nice" with names "//@x" posts
					// "nice//@x"; the order matches the keys in the post methods.
					String[] params= {id,list_user.get(0).getLcUserid(),txt+names};
					CustomToast2.showToast(context, "发布中..",R.drawable.anin_ache_ing);
					if(type.equals("w")) {
						LcViewPointDiscu("LcViewPointDiscu", params);
					}else if(type.equals("m")) {
						LcMustReadDiscu("LcMustReadDiscu", params);
					}
					// Resets the mention so the next comment is plain unless a reply is chosen
					// again.
					names="";
				}	
			}else {
				Intent in = new Intent();
				in.setClass(this, LoginActivity.class);
				startActivity(in);
			}						
			break;		
		default:
			break;
		}
	}
	@Override
	public void clickListener(View v) {
		list.get((int)v.getTag());
		pinl_lin.setVisibility(View.VISIBLE);							
		// The adapter must store the row position as an Integer in the view's tag; the mention
		// uses that row's name.
		names = "//@"+list.get((int)v.getTag()).getName();
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);		
		editText.requestFocus();
		editText.findFocus();
		InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);			 
		imm1.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		editText.setHint(names);
	}
	/* 底部刷新数据监听
	 */
	@Override
	public void onFooterLoad(AbPullToRefreshView refreshView) {
		// The footer spinner is ended at once, before the page request is sent.
		mAbPullToRefreshView.onFooterLoadFinish();
		// With no rows there is no last Id to page from, so nothing is requested.
		if(list.size()>0) {
			String[] params= {id,list.get(list.size()-1).getId()};
			if(type.equals("w")) {
				LcViewPointDiscuList("LcViewPointDiscuList", params);
			}else if(type.equals("m")) {
				LcMustReadDiscuList("LcMustReadDiscuList", params);
			}			
		}
	}
	/* 下拉刷新数据监听
	 */
	@Override
	public void onHeaderRefresh(AbPullToRefreshView refreshView) {
		// Repeats the onCreate load, so a pull-down replaces the whole thread.
		String[] params= {id};			
		if(type.equals("w")) {
			LcViewPointDiscuListFirst("LcViewPointDiscuListFirst", params);
		}else if(type.equals("m")) {
			LcMustReadDiscuListFirst("LcMustReadDiscuListFirst", params);
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The key listener is set again on each resume and replaces the previous one.
		editText.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {// 返回键关闭评论框
				boolean handled = false;
				// Reacts only on key release, so one back press hides the panel once, and returns
				// true to mark that event handled.
				if (event.getAction() == KeyEvent.ACTION_UP) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						pinl_lin.setVisibility(View.GONE);
						handled = true;
					}
				}
				return handled;
			}
		});
	}
	@Override
	public void onBackPressed() {
		// A back press closes an open input panel first and leaves the activity only when the
		// panel is already hidden.
		if(pinl_lin.getVisibility() == View.VISIBLE) {
			pinl_lin.setVisibility(View.GONE);
			closeKeyboard(editText, this);
		}else {
			super.onBackPressed();
		}		
	}
	
	 
	/**
	 * //隐藏键盘	 
	 * @param edit
	 * @param hostActivity
	 */
	public static void closeKeyboard(EditText edit, Activity hostActivity) {
		InputMethodManager imm = (InputMethodManager) hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard only when the input method manager reports it active, using the
		// field's window token.
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(edit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
