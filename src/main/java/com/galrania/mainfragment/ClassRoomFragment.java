/*
 * Shows a classroom page whose scrolling list carries a header of nested grids and lists, all
 * filled from one backend request. onCreateView inflates the layout and the header, hides every
 * header section, and calls initView. initView binds adapters to lists held in fields, sends the
 * request and shows a loading dialog. The success callback clears and refills those lists from the
 * JSON response, shows or hides each section by whether its list is empty, then notifies the
 * adapters and resizes the nested views. Pull-down refresh repeats the same request, and item
 * clicks open detail activities for the entity at the tapped position.
 */
package com.galrania.mainfragment;

import activity.AllClassActivity;
import activity.ClassroomInforActivity;
import activity.HomeShoolActivity;
import activity.HonoredActivity;

import adapter.ClassroomAdapter;
import adapter.Classroom_top_fenl_Adapter;
import adapter.Classroom_top_gridview_Adapter;
import adapter.Classroom_top_sishu_Adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ab.http.AbStringHttpResponseListener;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cunoraz.gifview.library.GifView;
import com.galrania.yyl.R;

import entity.Classroom_entity;
import entity.Classroom_top_gridview_entity;

import java.util.ArrayList;
import java.util.List;

import view.AbPullToRefreshView;
import view.CustomToast;

@SuppressLint("NewApi")
public class ClassRoomFragment extends BaseFragment implements
		AbPullToRefreshView.OnHeaderRefreshListener,
		AbPullToRefreshView.OnFooterLoadListener, View.OnClickListener,
		AdapterView.OnItemClickListener {
	private ListView class_list;
	ClassroomAdapter classroomAdapter;
	private Context context;
	AbPullToRefreshView mPullRefreshView;

	private View view_2;
	/**
	 * Rows of the outer list: if any live classes arrive, a section row with item type 0 followed
	 * by those classes with item type 1. The list is rebuilt on every successful response.
	 */
	private List<Classroom_entity> list = new ArrayList<Classroom_entity>();
	private int pageindex = 1;
	private View viev_top;
	private GridView gridview_top;
	private GridView gridview_top_fenl;
	/**
	 * Filled from userinfoList and shown in gridview_top; a tap passes the entry's Userid to
	 * HonoredActivity.
	 */
	private List<Classroom_top_gridview_entity> list_top_gridview = new ArrayList<Classroom_top_gridview_entity>();
	/**
	 * Filled from LcVideoTagList and shown in gridview_top_fenl; a tap passes the tag Id to
	 * AllClassActivity.
	 */
	private List<Classroom_top_gridview_entity> list_top_fenl_gridview = new ArrayList<Classroom_top_gridview_entity>();
	private Classroom_top_gridview_Adapter classroom_top_gridview_adapter;
	private Classroom_top_fenl_Adapter classroom_top_fenl_adapter;
	private ListView list_sishu;
	private ListView list_gkaik;
	/**
	 * Filled from LcPrivateLessonList and shown in list_sishu; a tap passes SingleOrNot and
	 * Lessonid to HomeShoolActivity.
	 */
	private List<Classroom_entity> list_top_sishu = new ArrayList<Classroom_entity>();
	private Classroom_top_sishu_Adapter classroom_top_sishu_adapter;
	private LinearLayout lin_minshi;
	private LinearLayout lin_sishu;
	private LinearLayout lin_remen;
	private LinearLayout lin_gkaike;
	private LinearLayout lin_ketang;
	private LinearLayout im_nonum;
	private LinearLayout lin_moste;
	Dialog dialog;
	GifView gifView1;

	@Override
	protected void loadData() {
		if (isPrepared && !isVisable) {
		}

	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view_2 = inflater.inflate(R.layout.fragment_classroom, null);
		class_list = (ListView) view_2.findViewById(R.id.class_list);
		mPullRefreshView = (AbPullToRefreshView) view_2
				.findViewById(R.id.mPullRefreshView);
		mPullRefreshView.setOnHeaderRefreshListener(this);
		mPullRefreshView.setOnFooterLoadListener(this);
		// Set once the views exist; loadData tests it together with isVisable.
		isPrepared = true;
		im_nonum = (LinearLayout) view_2.findViewById(R.id.im_nonum);
		dialog = new Dialog(context, R.style.dialogss);
		gifView1 = (GifView) view_2.findViewById(R.id.gif1);
		viev_top = inflater.inflate(R.layout.classroom_top, null);
		// The header is added before class_list gets its adapter in initView, so list positions
		// count the header as position 0, which onItemClick corrects for.
		class_list.addHeaderView(viev_top);
		gridview_top = (GridView) viev_top.findViewById(R.id.gridview_top);
		list_sishu = (ListView) viev_top.findViewById(R.id.list_sishu);
		list_gkaik = (ListView) viev_top.findViewById(R.id.list_gkaik);
		gridview_top_fenl = (GridView) viev_top
				.findViewById(R.id.gridview_top_fenl);
		lin_minshi = (LinearLayout) viev_top.findViewById(R.id.lin_minshi);
		lin_sishu = (LinearLayout) viev_top.findViewById(R.id.lin_sishu);
		lin_remen = (LinearLayout) viev_top.findViewById(R.id.lin_remen);
		lin_gkaike = (LinearLayout) viev_top.findViewById(R.id.lin_gkaike);
		lin_ketang = (LinearLayout) viev_top.findViewById(R.id.lin_ketang);
		lin_moste = (LinearLayout) viev_top.findViewById(R.id.lin_moste);

		// Nested adapter views inside the header are made non-focusable so they do not take focus
		// from the outer list.
		gridview_top_fenl.setFocusable(false);
		list_gkaik.setFocusable(false);
		lin_moste.setOnClickListener(this);
		// All header sections stay hidden until the response shows which of them have data.
		lin_ketang.setVisibility(View.GONE);
		lin_gkaike.setVisibility(View.GONE);
		lin_remen.setVisibility(View.GONE);
		lin_sishu.setVisibility(View.GONE);
		lin_minshi.setVisibility(View.GONE);
		initView();
		return view_2;
	}

	public void initView() {

		gridview_top.setSelector(new ColorDrawable(Color.TRANSPARENT));
		classroom_top_gridview_adapter = new Classroom_top_gridview_Adapter(
				list_top_gridview, context);
		gridview_top.setAdapter(classroom_top_gridview_adapter);

		classroom_top_fenl_adapter = new Classroom_top_fenl_Adapter(context,
				list_top_fenl_gridview);
		gridview_top_fenl.setAdapter(classroom_top_fenl_adapter);

		classroom_top_sishu_adapter = new Classroom_top_sishu_Adapter(context,
				list_top_sishu);
		list_sishu.setAdapter(classroom_top_sishu_adapter);
		// The request takes no path parameters, so the URL is just the base plus the method name.
		String[] params = new String[] {};
		CcLivingInfoGet("collegeFirstListStandBy", params);

		// The dialog is dismissed in both onFinish and onFailure of the request callback.
		dialog.show();

		// class_list and list_gkaik use the same adapter type but hold separate lists, list and
		// list_gkk.
		classroomAdapter = new ClassroomAdapter(context, list);
		classroomAdapter_g = new ClassroomAdapter(context, list_gkk);
		class_list.setAdapter(classroomAdapter);
		list_gkaik.setAdapter(classroomAdapter_g);
		class_list.setOnItemClickListener(this);
		list_sishu.setOnItemClickListener(this);
		gridview_top.setOnItemClickListener(this);
		list_gkaik.setOnItemClickListener(this);
		gridview_top_fenl.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {

		switch (adapterView.getId()) {
		case R.id.class_list:
			// Subtract one for the header view, so a tap on the header gives -1 and is ignored;
			// the type check then skips the section row of type 0. For example, tapping the first
			// class below the section row gives position 2, then index 1, which is the first live
			// class.
			position = position - 1;
			if (position >= 0 && list.get(position).getItme_type() > 0) {
				Intent in = new Intent();
				in.setClass(context, ClassroomInforActivity.class);
				in.putExtra("CourseName", list.get(position).getItme_txt());
				in.putExtra("roomid", list.get(position).getRoomid());
				in.putExtra("Describe", list.get(position).getDescribe());
				in.putExtra("id", list.get(position).getId());
				// zhitime carries the status code set from CcLiveTimetablesStatus: 1, 3 or 2.
				in.putExtra("zhitime", list.get(position).getTxt_type());
				in.putExtra("time", list.get(position).getItme_time());
				in.putExtra("type", list.get(position).getItme_type());
				in.putExtra("pic", list.get(position).getPic());
				startActivity(in);
			}
			break;
		case R.id.gridview_top_fenl:
			Intent ia = new Intent();
			ia.setClass(context, AllClassActivity.class);
			ia.putExtra("id", list_top_fenl_gridview.get(position).getId());
			startActivity(ia);
			break;
		case R.id.gridview_top:
			Intent jiab = new Intent();
			jiab.setClass(context, HonoredActivity.class);
			jiab.putExtra("id", list_top_gridview.get(position).getId());
			startActivity(jiab);
			break;
		case R.id.list_sishu:
			Intent ih = new Intent();
			ih.setClass(context, HomeShoolActivity.class);
			// SingleOrNot is sent as a String by joining it to an empty string.
			ih.putExtra("type", "" + list_top_sishu.get(position).getSingleOrNot());
			ih.putExtra("id", list_top_sishu.get(position).getId());
			
			startActivity(ih);
			break;
		case R.id.list_gkaik:
			// Entries in list_gkk are built with item type 2, so this check passes for every
			// parsed row.
			if (list_gkk.get(position).getItme_type() > 0) {
				Intent in = new Intent();
				in.setClass(context, ClassroomInforActivity.class);
				in.putExtra("CourseName", list_gkk.get(position).getItme_txt());
				in.putExtra("roomid", list_gkk.get(position).getRoomid());
				in.putExtra("Describe", list_gkk.get(position).getDescribe());
				in.putExtra("id", list_gkk.get(position).getId());
				in.putExtra("zhitime", list_gkk.get(position).getTxt_type());
				in.putExtra("time", list_gkk.get(position).getItme_time());
				in.putExtra("type", list_gkk.get(position).getItme_type());
				in.putExtra("pic", list_gkk.get(position).getPic());
				startActivity(in);
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// No paging happens here; a footer pull only ends its loading animation.
		mPullRefreshView.onFooterLoadFinish();
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// Refresh reruns the first request; the callback clears each list before refilling it, so
		// rows are replaced, not appended.
		String[] params = new String[] {};
		CcLivingInfoGet("collegeFirstListStandBy", params);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.lin_moste:
			Intent in = new Intent();
			in.setClass(context, AllClassActivity.class);
			// The fixed id "-" is sent here instead of a tag Id from list_top_fenl_gridview.
			in.putExtra("id", "-");
			startActivity(in);
			break;

		case R.id.gif1:
			// gifPlaying tracks the GIF state, so each tap switches between pause and play.
			if (gifPlaying) {
				gifView1.pause();
				gifPlaying = false;
			} else {
				gifView1.play();
				gifPlaying = true;

			}
		default:
			break;
		}

	}

	/**
	 * 调用接口获取数据
	 */
	public void CcLivingInfoGet(String method, String[] params) {
		// Each param is appended followed by a slash; with method "collegeFirstListStandBy" and no
		// params, the URL ends in "collegeFirstListStandBy/".
		String url = "http://backend.example/guzhang/" + method + "/";
		for (int i = 0; i < params.length; i++) {
			url = url + params[i] + "/";
		}
		Log.d("sssss", url);
		mAbHttpUtil.get(url, new AbStringHttpResponseListener() {
			@Override
			public void onSuccess(int statusCode, String content) {

				// All lists are cleared first so a refresh replaces the earlier data; list_ket is
				// local and only gathers live classes before they are copied into list.
				list.clear();
				list_top_gridview.clear();
				list_top_fenl_gridview.clear();
				list_top_sishu.clear();
				List<Classroom_entity> list_ket = new ArrayList<Classroom_entity>();
				list_gkk.clear();
				JSONObject jb_top = JSON.parseObject(content);
				// The response is expected to carry four arrays under the keys
				// LcPrivateLessonList, LcVideoTagList, userinfoList and TimetablesList.
				JSONArray ja_sishu = JSON.parseArray(jb_top
						.getString("LcPrivateLessonList"));
				for (int i = 0; i < ja_sishu.size(); i++) {
					JSONObject js = (JSONObject) ja_sishu.get(i);
					Classroom_entity ce = new Classroom_entity();
					ce.setItme_txt(js.getString("LessonName"));
					ce.setItme_midio("授课嘉宾：" + js.getString("TeacherName"));
					// The shown price comes from PriceNowRate and the old price from PriceNow,
					// each with a currency sign in front; CutdownDays gets a fixed suffix.
					ce.setItme_time("¥" + js.getString("PriceNowRate"));
					ce.setOldmoney("¥" + js.getString("PriceNow"));
					ce.setOldtime(js.getString("CutdownDays") + "天后结束");
					ce.setId(js.getString("Lessonid"));
					ce.setLessonStatus(js.getString("LessonStatus"));
					ce.setPic(js.getString("BgPic"));
					ce.setSingleOrNot(js.getString("SingleOrNot"));
					list_top_sishu.add(ce);
				}

				// 热门
				JSONArray ja_remen = JSON.parseArray(jb_top
						.getString("LcVideoTagList"));
				// Video tags go to list_top_fenl_gridview, which is shown in gridview_top_fenl.
				for (int i = 0; i < ja_remen.size(); i++) {
					JSONObject js = (JSONObject) ja_remen.get(i);
					Classroom_top_gridview_entity cc = new Classroom_top_gridview_entity();

					cc.setId(js.getString("Id"));
					cc.setTv(js.getString("TagName"));
					list_top_fenl_gridview.add(cc);
				}

				// 名师
				JSONArray ja_minshi = JSON.parseArray(jb_top
						.getString("userinfoList"));
				// Users go to list_top_gridview, which is shown in gridview_top.
				for (int i = 0; i < ja_minshi.size(); i++) {
					JSONObject js = (JSONObject) ja_minshi.get(i);
					Classroom_top_gridview_entity cc = new Classroom_top_gridview_entity();
					cc.setId(js.getString("Userid"));
					cc.setPic(js.getString("HeadPic"));
					cc.setTv(js.getString("RealName"));
					list_top_gridview.add(cc);
				}

				// 课堂&公开课
				JSONArray ja = JSON.parseArray(jb_top
						.getString("TimetablesList"));
				// Rows with CourseType "2" become live classes of item type 1 in list_ket, and
				// rows with "1" become item type 2 in list_gkk. Rows with "3" or any other value
				// are dropped.
				for (int i = 0; i < ja.size(); i++) {
					JSONObject jb = (JSONObject) ja.get(i);
					Classroom_entity ce = new Classroom_entity();
					if (jb.getString("CourseType").equals("2")) {
						ce.setItme_type(1);
						ce.setPic(jb.getString("LiveHeadPic"));
						ce.setItme_txt(jb.getString("CourseName"));
						ce.setItme_midio("授课嘉宾：" + jb.getString("LiveUserName"));
						ce.setRoomid(jb.getString("LiveRoomId"));
						ce.setDescribe(jb.getString("Describe"));
						ce.setId(jb.getString("Id"));
						// Status "1" sets txt_type 1 and a fixed label in place of a time; "3"
						// sets txt_type 3; any other status sets txt_type 2 and a fixed time_2
						// label.
						if (jb.getString("CcLiveTimetablesStatus").equals("1")) {
							ce.setTxt_type(1);
							ce.setItme_time("进入直播");
						} else if (jb.getString("CcLiveTimetablesStatus")
								.equals("3")) {

							// Keeps the first 16 characters of StimeStr, so the field must be at
							// least that long.
							ce.setItme_time(jb.getString("StimeStr").substring(
									0, 16));
							ce.setTxt_type(3);
						} else {
							ce.setTime_2("本次直播已结束");
							ce.setItme_time(jb.getString("StimeStr").substring(
									0, 16));
							ce.setTxt_type(2);
						}
						list_ket.add(ce);
					} else if (jb.getString("CourseType").equals("1")) {
						ce.setItme_type(2);
						ce.setPic(jb.getString("LiveHeadPic"));
						ce.setItme_txt(jb.getString("CourseName"));
						ce.setItme_midio("授课嘉宾：" + jb.getString("LiveUserName"));
						ce.setRoomid(jb.getString("LiveRoomId"));
						ce.setDescribe(jb.getString("Describe"));
						ce.setId(jb.getString("Id"));
						ce.setItme_time(jb.getString("StimeStr")
								.substring(0, 16));
						ce.setSingleOrNot(jb.getString("SingleOrNot"));
						list_gkk.add(ce);
					} else if (jb.getString("CourseType").equals("3")) {

					}
				}

				// The section row of item type 0 is added only when there is at least one live
				// class, so an empty list_ket leaves list empty.
				if (list_ket.size() > 0) {

					Classroom_entity classroom = new Classroom_entity();
					classroom.setItme_txt("课堂");
					classroom.setItme_type(0);
					list.add(classroom);
					for (int i = 0; i < list_ket.size(); i++) {
						list.add(list_ket.get(i));
					}
				}

				// Each section is shown first and hidden again if its list is empty.
				lin_gkaike.setVisibility(View.VISIBLE);
				if (list_gkk.size() == 0) {

					lin_gkaike.setVisibility(View.GONE);
				}

				// An empty outer list shows the im_nonum placeholder and a toast in place of the
				// live-class section.
				if (list.size() == 0) {
					CustomToast.showToast(context, "暂无可观看课程", 0);
					im_nonum.setVisibility(View.VISIBLE);
					lin_ketang.setVisibility(View.GONE);
				} else {
					lin_ketang.setVisibility(View.VISIBLE);
					im_nonum.setVisibility(View.GONE);
				}

				lin_sishu.setVisibility(View.VISIBLE);
				if (list_top_sishu.size() == 0) {
					lin_sishu.setVisibility(View.GONE);
				}

				lin_remen.setVisibility(View.VISIBLE);
				if (list_top_fenl_gridview.size() == 0) {
					lin_remen.setVisibility(View.GONE);
				}
				lin_minshi.setVisibility(View.VISIBLE);
				if (list_top_gridview.size() == 0) {
					lin_minshi.setVisibility(View.GONE);
				}

				// Each nested view is resized right after its adapter is notified, so the
				// measurement sees the new rows; class_list itself only needs notifying.
				classroom_top_gridview_adapter.notifyDataSetChanged();
				setGridViewHeightBasedOnChildren(gridview_top, 4);
				classroom_top_fenl_adapter.notifyDataSetChanged();
				setGridViewHeightBasedOnChildren(gridview_top_fenl, 3);
				classroomAdapter.notifyDataSetChanged();
				classroomAdapter_g.notifyDataSetChanged();
				setListViewHeightBasedOnChildren(list_gkaik);
				classroom_top_sishu_adapter.notifyDataSetChanged();
				setListViewHeightBasedOnChildren(list_sishu);

			}

			@Override
			public void onStart() {

			}

			@Override
			public void onFinish() {

				// onFinish and onFailure both end the header refresh and close the dialog, so
				// neither path leaves a spinner running.
				mPullRefreshView.onHeaderRefreshFinish();
				dialog.dismiss();
			}

			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {

				CustomToast.showToast(context, "数据获取失败", 0);
				mPullRefreshView.onHeaderRefreshFinish();
				dialog.dismiss();
			}

		});
	}

	/**
	 * These fields hold the second course kind, built from rows with CourseType "1" and shown in
	 * list_gkaik.
	 */
	ClassroomAdapter classroomAdapter_g;
	List<Classroom_entity> list_gkk = new ArrayList<Classroom_entity>();
	/**
	 * Starts false, so the first tap on gif1 plays the GIF.
	 */
	boolean gifPlaying = false;

}
