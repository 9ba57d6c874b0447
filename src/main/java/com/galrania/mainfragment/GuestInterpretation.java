/*
 * A fragment that shows a paged list of question-and-answer items fetched over HTTP as JSON
 * arrays. onResume and pull-down refresh reset pageindex to 1 and call VSAnswerFPage, which clears
 * the shared list and refills it. Pull-up load increments pageindex and calls VSAnswerSPage with
 * the last item's Id, which appends to the same list. Both callbacks turn each JSON object into
 * either a date-header item (type "0") or a full ask/answer item (type "1"), then notify the one
 * GuestinAdapter built over list. A loading Dialog shown in onCreateView is dismissed when a
 * first-page request finishes, and a scroll listener reports scroll direction to
 * LiveInteractiveActivity.donghua.
 */
package com.galrania.mainfragment;

import activity.LiveInteractiveActivity;

import adapter.GuestinAdapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.ab.http.AbStringHttpResponseListener;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galrania.yyl.R;

import entity.interactiveItme;

import http.AbHttpUtil;

import java.util.ArrayList;
import java.util.List;

import view.AbPullToRefreshView;

public class GuestInterpretation extends Fragment implements AbPullToRefreshView.OnHeaderRefreshListener,AbPullToRefreshView.OnFooterLoadListener{

	/**
	 * HTTP client used by both request methods; onCreate sets it up before the first request,
	 * which onResume sends.
	 */
	public AbHttpUtil mAbHttpUtil = null;
	/**
	 * Rows shown by guestinAdapter; the first-page callback clears and refills it, and the
	 * next-page callback only appends.
	 */
	List<interactiveItme> list = new ArrayList();
	GuestinAdapter guestinAdapter;
	Dialog dialog;
	private ListView listview;
	View view;
	private Context context;
	/**
	 * Page number sent with next-page requests: 1 after onResume or a header refresh, then 2, 3
	 * and so on for each footer load with a non-empty list.
	 */
	private int pageindex = 1;
	LinearLayout none;
	AbPullToRefreshView mAbPullToRefreshView;
	private ImageView img_daoshi;
	@Override
	public void onAttach(Activity activity)
	{	
		super.onAttach(activity);
		System.out.println("onAttach");
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mAbHttpUtil = AbHttpUtil.getInstance(getActivity());
		// Timeout in milliseconds, so 10 seconds.
		mAbHttpUtil.setTimeout(10000);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{	
		context=getActivity();
		view=inflater.inflate(R.layout.fragment_guestinter, container, false);
		initView();
		// The dialog is shown here, and onResume, which runs after this, starts the first-page
		// request whose onFinish dismisses it.
		dialog=new Dialog(context,R.style.dialogss);
	    dialog.show();
		return view;
	}

	public void initView() {

		img_daoshi=(ImageView) view.findViewById(R.id.img_daoshi);
		
		String url="http://server.example/kindeditor/askPic/image/askPic.jpg";
		// Caching is turned off on disk and in memory, so this image is downloaded again each time
		// the view is created; the placeholder shows until then.
		Glide.with(context)
				.load(url)
			     .asBitmap()
			     .centerCrop()
			     .diskCacheStrategy(DiskCacheStrategy.NONE)
			     .skipMemoryCache(true)
			     .placeholder(R.drawable.loading_banner)
			     .into(img_daoshi);
		
		none=(LinearLayout) view.findViewById(R.id.none);
		listview=(ListView)view.findViewById(R.id.listview);
		mAbPullToRefreshView = (AbPullToRefreshView)view.findViewById(R.id.mPullRefreshView);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		
		listview.setOnScrollListener(new AbsListView.OnScrollListener() {
           // Set only while the user drags or flings, so layout-driven scroll callbacks do not
           // trigger the animation.
           private boolean scrollFlag = false;
           private int lastVisibleItemPosition = 0;// 标记上次滑动位置
           private int fangx=0;
           @Override
           public void onScrollStateChanged(AbsListView view, int scrollState) {
             if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL
                     || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                 scrollFlag = true;
             } else {
                 scrollFlag = false;
             }
          }
        
         @Override
         public void onScroll(AbsListView view, int firstVisibleItem,
                int visibleItemCount, int totalItemCount) {
                // Example: lastVisibleItemPosition 3 and firstVisibleItem 5 calls donghua(1) and
                // stores 5; going back to 4 then calls donghua(2). Equal positions return without
                // storing anything.
                if(scrollFlag){
                 if(firstVisibleItem > lastVisibleItemPosition){
                        LiveInteractiveActivity.donghua(1);
                 }
                 if(firstVisibleItem < lastVisibleItemPosition){
                        LiveInteractiveActivity.donghua(2);
                 }
                 if(firstVisibleItem == lastVisibleItemPosition){
                    return;
                 }
                lastVisibleItemPosition = firstVisibleItem;
               }
             }
        });
		guestinAdapter=new  GuestinAdapter(context, list);
		listview.setAdapter(guestinAdapter);
		
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView refreshView) {
		
		// The footer spinner is stopped at once, before the request, so it never waits for the
		// network.
		mAbPullToRefreshView.onFooterLoadFinish();
		// With no rows there is no last Id to send, so it returns without changing pageindex.
		if(list.isEmpty()){
			return;
		}
		pageindex++;
		// Path arguments are the last row's Id and the new page, e.g. Id "42" and page 2 give
		// ".../lc_VSAnswerSPage/42/2".
		String[] property_va={list.get(list.size()-1).getId(),""+pageindex};
		VSAnswerSPage("lc_VSAnswerSPage", property_va);
		
	}
	
	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		
		pageindex=1;
		String[] property_va={};
		VSAnswerFPage("lc_VSAnswerFPage", property_va);
		
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		pageindex=1;
		String[] property_va={};
		// Runs on every resume, so coming back to this fragment replaces the list with a fresh
		// first page.
		VSAnswerFPage("lc_VSAnswerFPage", property_va);
	}
	
	public void VSAnswerFPage(String method,String[] property_va) {
		
		// Both callers pass an empty array, so the URL is the base, the method name and a trailing
		// "/".
		String url="http://server.example/guzhang/"+method+"/";
		for (int i = 0; i < property_va.length; i++) {
			
			url=url+"/"+property_va[i];
		}
		mAbHttpUtil.get(url, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {
				
				mAbPullToRefreshView.onHeaderRefreshFinish();
				// Cleared before parsing, so a parse error leaves an empty list rather than old
				// rows.
				list.clear();
				JSONArray ja;
				try {
					ja = JSON.parseArray(content);
					for (int i = 0; i < ja.size(); i++) {
						JSONObject jb=ja.getJSONObject(i);
						 interactiveItme iti=new   interactiveItme();
						// A DayTime other than "0" marks a date header holding only Id and
						// DayTime; "0" marks a full question-and-answer row with asker, answerer,
						// pictures and state.
						if(!jb.getString("DayTime").equals("0")){
							iti.setType("0");
							 iti.setId(jb.getString("Id"));
						     iti.setDayTime(jb.getString("DayTime"));
						     list.add(iti);
						}else{
							 iti.setId(jb.getString("Id"));
						     iti.setAskContent(jb.getString("AskContent"));
						     iti.setAskTime(jb.getString("AskTime"));
						     iti.setAskUserName(jb.getString("AskUserName"));
						     iti.setAskUserPic(jb.getString("AskUserPic"));
						     iti.setCheckState(jb.getString("CheckState"));
						     iti.setContentSplitUp(jb.getString("ContentSplitUp"));
						     iti.setDayTime(jb.getString("DayTime"));
						     iti.setAnswerContent(jb.getString("AnswerContent"));
						     iti.setAnswerUserName(jb.getString("AnswerUserName"));
						     iti.setAnswerUserPic(jb.getString("AnswerUserPic"));
						     iti.setType("1");
						     list.add(iti);
						}

					}
					// The empty view is shown by default and hidden only if at least one row was
					// parsed.
					none.setVisibility(View.VISIBLE);
					if(list.size()>0){
						none.setVisibility(View.GONE);
					}
					guestinAdapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
					// The list was already cleared above, so on bad JSON the empty view appears
					// over an empty list.
					none.setVisibility(View.VISIBLE);
					guestinAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onStart() {
			}

			@Override
			public void onFinish() {
				// Runs after success or failure, so the loading dialog goes away either way.
				dialog.dismiss();
				
			}

			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				// On failure only the header animation stops; the list is left as it was.
				mAbPullToRefreshView.onHeaderRefreshFinish();
			}
		});
		
	}
	
	public void VSAnswerSPage(String method,String[] property_va) {
		
		// No trailing slash here, so each argument becomes one path segment after the method name.
		String url="http://server.example/guzhang/"+method;
		for (int i = 0; i < property_va.length; i++) {
			
			url=url+"/"+property_va[i];
		}
		mAbHttpUtil.get(url, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {
				
				// The list is not cleared, so parsed rows are appended after the existing ones.
				JSONArray ja;
				try {
					ja = JSON.parseArray(content);
					for (int i = 0; i < ja.size(); i++) {
						JSONObject jb=ja.getJSONObject(i);
						 interactiveItme iti=new   interactiveItme();
							if(!jb.getString("DayTime").equals("0")){
								iti.setType("0");
								 iti.setId(jb.getString("Id"));
							     iti.setDayTime(jb.getString("DayTime"));
							     list.add(iti);
							}else{
								 iti.setId(jb.getString("Id"));
							     iti.setAskContent(jb.getString("AskContent"));
							     iti.setAskTime(jb.getString("AskTime"));
							     iti.setAskUserName(jb.getString("AskUserName"));
							     iti.setAskUserPic(jb.getString("AskUserPic"));
							     iti.setCheckState(jb.getString("CheckState"));
							     iti.setContentSplitUp(jb.getString("ContentSplitUp"));
							     iti.setDayTime(jb.getString("DayTime"));
							     iti.setAnswerContent(jb.getString("AnswerContent"));
							     iti.setAnswerUserName(jb.getString("AnswerUserName"));
							     iti.setAnswerUserPic(jb.getString("AnswerUserPic"));
							     iti.setType("1");
							     list.add(iti);
							}
					}
					// An empty array means the server had nothing for this page, so a "no more
					// data" toast is shown.
					if(ja.size()==0){
						Toast.makeText(context, "没有更多数据了", Toast.LENGTH_SHORT).show();
					}
					guestinAdapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onStart() {
			}

			@Override
			public void onFinish() {
				
			}

			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
			}
		});
		
	}
	/**
	 * 
	 * @Title: clearImageMemoryCache 
	 * @Description:清理图片缓存
	 */
	public void clearImageMemoryCache(Context context) { 
		try {
		// Glide's memory cache may only be cleared on the main thread, so calls from other threads
		// do nothing.
		if (Looper.myLooper() == Looper.getMainLooper()) { //判断是否在主线程
			Glide.get(context).clearMemory();
		}
		}catch (Exception e) { 
		e.printStackTrace();
		}
		}
																																																											
}
