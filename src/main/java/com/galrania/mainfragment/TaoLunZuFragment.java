/*
 * Shows a pull-to-refresh list of question and discussion entries, with a topic header and a
 * bottom reply popup. Becoming visible or pulling down calls VSAskAnswer, which clears the shared
 * list and refills it; pulling up calls VSAskAnswerListPage, which appends the next page. Every
 * loader writes into the same list that the InteractiveAdapter reads, then notifies the adapter.
 * The header strips and the scroll animation depend on top_type, which the topic loaders set. The
 * reply popup keeps an unsent draft in static state and posts it through LcDiscuTalkCommit.
 */
package com.galrania.mainfragment;

import activity.LoginActivity;

import adapter.InteractiveAdapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbJsonParams;
import com.ab.http.AbStringHttpResponseListener;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.galrania.yyl.MainActivity;
import com.galrania.yyl.R;

import dbhelper.UserTable;

import entity.interactiveItme;

import http.AbHttpUtil;
import http.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import view.AbPullToRefreshView;
import view.CustomToast;
import view.CustomToast2;

/**
 * 话题组
 */

public class TaoLunZuFragment extends BaseFragment implements AbPullToRefreshView.OnHeaderRefreshListener,AbPullToRefreshView.OnFooterLoadListener{
    private ListView listview;
    private View view_2;

    private Context context;
    AbPullToRefreshView mAbPullToRefreshView;
    Dialog dialog;
    /**
     * The list below is the one backing data source: the adapter is built on it once, so loaders
     * must mutate it in place (clear/add) rather than replace it, or the adapter would keep
     * showing the old list.
     */
    MainActivity.MyOnTouchListener onTouchListener;
    InteractiveAdapter interactiveadapter;
    private View views;
    /**
     * Holds separator rows (type "0", carrying only an id and a DayTime) mixed with content rows
     * (type "1").
     */
    List<interactiveItme> list = new ArrayList<interactiveItme>();
    private LinearLayout title_top,lin_top, pinl_lin, im_nonum;
    private TextView title, title_jia, fabiao, top_title,top_title_jie,top_fabiao;
    /**
     * "_" is the path segment sent when no user row exists locally; the refresh handlers reset it
     * to "_" before looking up the stored user.
     */
    String userid = "_";
    int localheight = 0;
    /**
     * One-based page counter for paging; header refresh resets it to 1 and each footer load
     * increments it before requesting.
     */
    private int pageindex = 1;
    private FrameLayout fra_lay;
    private int clicktype=0;
    private String talkTitle="";
    private String talkTitle_jie="";
    private RelativeLayout rel_sho;
    /**
     * Static so that the static hiddenpopupWindow can read the draft from the most recently
     * inflated reply box.
     */
    private static EditText editText;
    /**
     * "0" means a topic header is showing and the floating top strip may animate; "1" disables
     * donghua entirely. Being static, the value is shared by all instances of this fragment.
     */
    private static String top_type="1";

    @Override
    protected void loadData() {
        if (isPrepared && !isVisable) {

        }
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getActivity();
        dialog = new Dialog(context, R.style.dialogss);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so layout params from the XML root are not applied by the
        // inflater.
        view_2 = inflater.inflate(R.layout.fragment_taolunzu, null);

        listview = (ListView) view_2.findViewById(R.id.listview);
        mAbPullToRefreshView = (AbPullToRefreshView) view_2.findViewById(R.id.mPullRefreshView);
        mAbPullToRefreshView.setOnHeaderRefreshListener(this);
        mAbPullToRefreshView.setOnFooterLoadListener(this);
        // Marks the view hierarchy as built, which the lazy-load check in loadData reads.
        isPrepared = true;
        im_nonum = (LinearLayout) view_2
                .findViewById(R.id.im_nonum);
        rel_sho = (RelativeLayout) view_2.findViewById(R.id.rel_sho);
        fra_lay = (FrameLayout) view_2.findViewById(R.id.fra_lay);
        lin_top = (LinearLayout) view_2.findViewById(R.id.lin_top);

        top_title=(TextView) view_2.findViewById(R.id.top_title);
        top_title_jie=(TextView) view_2.findViewById(R.id.top_title_jie);
        top_fabiao=(TextView) view_2.findViewById(R.id.top_fabiao);
        views = inflater.inflate(R.layout.taolunzu_top, null);
        // The header is added before initView calls setAdapter; on older Android releases
        // addHeaderView throws if an adapter is already set.
        listview.addHeaderView(views);
        title_top = (LinearLayout) views.findViewById(R.id.title_top);
        title = (TextView) views.findViewById(R.id.title);
        title_jia = (TextView) views.findViewById(R.id.title_jia);
        fabiao = (TextView) views.findViewById(R.id.fabiao);
        initView();
        return view_2;
    }

    public void initView() {
        // The final argument selects a display mode inside the adapter; its meaning is defined
        // there, not here.
        interactiveadapter = new InteractiveAdapter(context, list, 2);
        listview.setAdapter(interactiveadapter);
        // Both topic areas start hidden and are only shown once a topic loader reports a non-empty
        // TopicId.
        title_top.setVisibility(View.GONE);
        lin_top.setVisibility(View.GONE);

        // The fragment itself is the click listener, so every click is routed through onClick by
        // view id.
        rel_sho.setOnClickListener(this);
        fabiao.setOnClickListener(this);
        top_fabiao.setOnClickListener(this);
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            private boolean scrollFlag = false;// 标记是否滑动
            private int lastVisibleItemPosition = 0;// 标记上次滑动位置
            private int fangx=0;

            // Direction tracking only runs while a finger drag or fling is active, so layout
            // changes or programmatic scrolls do not trigger the strip animation.
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL || scrollState == SCROLL_STATE_FLING) {
                    scrollFlag = true;
                } else {
                    scrollFlag = false;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Compares the first visible position with the previous one: a larger index means
                // the content moved up, so donghua(1) hides the strip; a smaller index means the
                // user scrolled back, so donghua(2) shows it. Example: moving from 3 to 4 calls
                // donghua(1), and moving from 4 to 3 calls donghua(2).
                if(scrollFlag){
                    if (firstVisibleItem <= lastVisibleItemPosition) {
                        // When the list is back at position 0 and its first child sits at Y 0, the
                        // strip is hidden, because the in-list header already shows the same
                        // topic.
                        if(firstVisibleItem==0&&getHeaderY() == 0){
                            lin_top.setVisibility(View.GONE);
                        }

                    }
                    if (firstVisibleItem > lastVisibleItemPosition) {
                        donghua(1);
                    } else if (firstVisibleItem < lastVisibleItemPosition) {
                        donghua(2);
                    } else if (firstVisibleItem == lastVisibleItemPosition) {
                        // With no change in position the stored index is left alone, so the next
                        // comparison still uses the last position where the index changed.
                        return;
                    }
                    lastVisibleItemPosition = firstVisibleItem;
                }
            }
        });

    }
    /**
     * Returns the Y of the first visible child (the list header only while it is on screen), or -1
     * when the list has no children, so the caller's 0 check fails on an empty list.
     */
    private float getHeaderY() {
        View headerView = listview.getChildAt(0);
        return headerView == null ? -1 : headerView.getY();
    }
    /**
     * Fades the floating strip out (type 1) or in (any other type) over 200 ms, and only when
     * top_type is "0".
     */
    public void donghua(int type){
        if(top_type.equals("0")){
            Log.i("sss",""+type);
            if (type == 1){
                // The alpha check keeps a fade-out from restarting while one is already running or
                // after the strip is already transparent.
                if(lin_top.getAlpha()==1){
                    lin_top.animate()
                            .alpha(0)
                            .setDuration(200)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    lin_top.setVisibility(View.GONE);
                                    Log.i("sss","GONE");
                                }
                            });
                }
            }
            else{
                if (lin_top.getVisibility() != View.VISIBLE) {

                    // The strip is made visible at alpha 0 before animating, so it fades in
                    // instead of popping in.
                    lin_top.setVisibility(View.VISIBLE);
                    lin_top.setAlpha(0.0f);

                    lin_top.animate()
                            .alpha(1.0f)
                            .setDuration(200)
                            .setListener(null);
                    Log.i("sss","VISIBLE");

                }
            }
        }
    }

    private TextView pl_tij, out;
    static PopupWindow mpopupWindow;
    private static String oldtalkContent = "";

    /**
     * Builds a fresh reply view on each call but reuses the static PopupWindow once it exists. It
     * restores the saved draft, applies the caller's hint text and color, and shows the popup at
     * the bottom of fra_lay.
     */
    public void ReplyBox(String hint, int color) {
        View view = View.inflate(getActivity(), R.layout.liner_pinglun1,
                null);
        editText = (EditText) view.findViewById(R.id.editText);
        pl_tij = (TextView) view.findViewById(R.id.pl_tij);
        out = (TextView) view.findViewById(R.id.out);
        View v_bg = view.findViewById(R.id.v_bg);
        pl_tij.setOnClickListener(this);
        v_bg.setOnClickListener(this);
        out.setOnClickListener(this);
        // The window is configured only when it is first created; hiddenpopupWindow sets it to
        // null, so the next call builds and configures it again.
        if (mpopupWindow == null) {
            mpopupWindow = new PopupWindow(getActivity());
            mpopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            mpopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            mpopupWindow.setBackgroundDrawable(new ColorDrawable());
            mpopupWindow.setFocusable(true);
            mpopupWindow.setTouchable(true);
            mpopupWindow.setOutsideTouchable(true);

            // INPUT_METHOD_NEEDED together with ADJUST_RESIZE lets the soft keyboard open with the
            // popup and push it up, instead of covering it.
            mpopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            mpopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        mpopupWindow.setContentView(view);
        editText.requestFocus();
        editText.setText(oldtalkContent);
        editText.setHint(hint);
        editText.setHintTextColor(color);
        mpopupWindow.showAtLocation(fra_lay, Gravity.BOTTOM, 0, 0);

        mpopupWindow.update();
    }

    //关闭弹出框时收起键盘
    public static void hiddenpopupWindow() {
        // Saves the trimmed text as the draft before dismissing, so the next ReplyBox call
        // restores it. This reads the static editText, so a reply box must have been shown at
        // least once.
        oldtalkContent = editText.getText().toString().trim();
        if (mpopupWindow != null && mpopupWindow.isShowing()) {
            InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

            //判断键盘是否在显示
            if (imm.isActive()) {
                //隐藏键盘
                imm.hideSoftInputFromWindow(mpopupWindow.getContentView().getWindowToken(), 0);

            }
            mpopupWindow.dismiss();
            // Nulling the static window forces ReplyBox to create and configure a new one next
            // time.
            mpopupWindow = null;
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.rel_sho:
                // A general post: talkTitle is cleared after ReplyBox, so the commit goes out with
                // an empty title.
                clicktype = 0;
                ReplyBox("随便说说...", 0xffb9b9b9);
                talkTitle="";
                popupInputMethodWindow();
                break;
            case R.id.fabiao:
            case R.id.top_fabiao:
                clicktype = 1;
                // A reply to the current topic: the topic title is used both as the hint and as
                // the talkTitle sent with the post.
                ReplyBox(title.getText().toString().trim(), 0xff3f51be);
                talkTitle=title.getText().toString().trim();
                popupInputMethodWindow();
                break;
            case R.id.v_bg:
            case R.id.out:
                // Closing by tapping the dimmed background or the cancel button keeps the draft
                // and dismisses the window without nulling it, so ReplyBox reuses the same window.
                oldtalkContent = editText.getText().toString().trim();
                lin_top.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

                //判断键盘是否在显示
                if (imm.isActive()) {
                    //隐藏键盘
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

                }
                mpopupWindow.dismiss();
                break;
            case R.id.pl_tij:
                lin_top.setVisibility(View.GONE);

                // Trimmed text is checked, so whitespace-only input counts as empty and is
                // rejected with a toast.
                if (TextUtils.isEmpty(editText.getText().toString().trim())) {

                    Toast.makeText(getActivity(), "请填写回复内容", Toast.LENGTH_SHORT).show();
                } else {
                    // The first locally stored user row supplies the id. With no stored user the
                    // post is not sent and LoginActivity is opened instead.
                    List<UserTable> list_u = userList();
                    if (list_u.size() > 0) {
                        userid = list_u.get(0).getLcUserid();
                        // The order must match the keys array in LcDiscuTalkCommit: user id,
                        // content, title.
                        String[] params = {userid, editText.getText().toString().trim(),talkTitle};
                        CustomToast2.showToast(context,"发布中..",R.drawable.anin_ache_ing);
                        LcDiscuTalkCommit("LcDiscuTalkCommit", params);
                        InputMethodManager imms = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);



                        //判断键盘是否在显示
                        if (imms.isActive()) {
                            //隐藏键盘
                            imms.hideSoftInputFromWindow(view.getWindowToken(), 0);

                        }
                        // The popup closes as soon as the request is issued, before the server
                        // answers. The draft is cleared only in the success callback, so after a
                        // failed post it is still restored the next time the box opens.
                        mpopupWindow.dismiss();
                    } else {
                        Intent in = new Intent(editText.getText()
                                .toString().trim());
                        in.setClass(context, LoginActivity.class);
                        startActivity(in);
                    }

                }
                break;

            default:
                break;
        }
    }


    /**
     * Every time this page becomes visible, it sets up the shared HTTP helper with a 10-second
     * timeout and reloads the first page. Unlike the refresh handlers, it does not reset userid to
     * "_" first, so an earlier value is kept when no user row exists.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mAbHttpUtil = AbHttpUtil.getInstance(getActivity());
        mAbHttpUtil.setTimeout(10000);
        if (isVisibleToUser) {
            List<UserTable> list_u = userList();
            if (list_u.size() > 0) {
                userid = list_u.get(0).getLcUserid();
            }
            String[] property_va = {userid};
            VSAskAnswer("Lc_VSAskAnswer", property_va);

        }
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // The footer spinner is closed before the request starts, so it does not wait for the page
        // to arrive.
        mAbPullToRefreshView.onFooterLoadFinish();
        userid = "_";
        List<UserTable> list_u = userList();
        if (list_u.size() > 0) {
            userid = list_u.get(0).getLcUserid();
        }
        // Paging is anchored on the id of the last loaded row plus a page size of "10" and the
        // page number. Example: with rows loaded and pageindex at 1, the request sends userid, the
        // last row's id, 10 and 2. An empty list sends nothing.
        if (list.size() > 0) {
            pageindex++;
            String[] property_va = {userid, list.get(list.size() - 1).getId(), "10", pageindex + ""};
            VSAskAnswerListPage("Lc_VSAskAnswerListPage", property_va);
        }
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // Resetting pageindex here keeps the next footer load at page 2 after a refresh.
        pageindex = 1;
        userid = "_";
        List<UserTable> list_u = userList();
        if (list_u.size() > 0) {
            userid = list_u.get(0).getLcUserid();
        }
        String[] property_va = {userid};
        VSAskAnswer("Lc_VSAskAnswer", property_va);

    }
    @Override
    public void onResume() {
        super.onResume();
        // The floating strip is hidden and any leftover animation state is cleared whenever the
        // page comes back to the foreground.
        lin_top.setVisibility(View.GONE);
        lin_top.clearAnimation();
        lin_top.invalidate();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    //讨论列表及话题查询
    public void LcDiscuPageList(String method, String[] params) {
        // Each parameter is followed by "/", so the URL ends with a slash (method/a/b/). The other
        // loaders put "/" before each parameter, which gives no trailing slash.
        String url = "http://backlogin.example/guzhang/" + method + "/";
        for (int i = 0; i < params.length; i++) {
            url += params[i] + "/";
        }
        Log.i("sss", url);
        mAbHttpUtil.get(url, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                // The header spinner is stopped on both success and failure, so a failed refresh
                // does not leave it spinning.
                mAbPullToRefreshView.onHeaderRefreshFinish();

                list.clear();//清空数据源
                try {
                    JSONObject js = JSON.parseObject(content);
                    // An empty TopicId means there is no topic: both topic areas are hidden and
                    // top_type "1" turns off the scroll animation. Otherwise both areas are filled
                    // with the same title and summary.
                    if(js.getString("TopicId").equals("")){
                        title_top.setVisibility(View.GONE);
                        lin_top.setVisibility(View.GONE);
                        top_type="1";
                    }else{
                        title_top.setVisibility(View.VISIBLE);
                        top_type="0";
                        top_title.setText(js.getString("TopicTitle"));
                        title.setText(js.getString("TopicTitle"));
                        talkTitle_jie=js.getString("TopicContent");
                        // The summary is capped at 18 characters plus "...". A 20-character text
                        // becomes its first 18 characters followed by "...", and an exactly
                        // 18-character text also gets "..." appended.
                        if(talkTitle_jie.length()>=18){
                            talkTitle_jie=talkTitle_jie.substring(0,18)+"...";
                        }
                        top_title_jie.setText(talkTitle_jie);
                        title_jia.setText(talkTitle_jie);
                    }
                    JSONArray ja = js.getJSONArray("LcDiscuTalks");
                    for (int i = 0; i < ja.size(); i++) {
                        JSONObject jb = ja.getJSONObject(i);
                        interactiveItme iti = new interactiveItme();
                        // Here a non-empty DayTime marks a date separator row. The question
                        // loaders below instead treat any DayTime other than "0" as a separator.
                        if(!jb.getString("DayTime").equals("")){
                            iti.setType("0");
                            iti.setId(jb.getString("Id"));
                            iti.setDayTime(jb.getString("DayTime"));
                            list.add(iti);
                        }else{
                            iti.setId(jb.getString("Id"));
                            iti.setAskContent(jb.getString("TalkContent"));
                            iti.setAskTime(jb.getString("TalkTime"));
                            iti.setAskUserName(jb.getString("UserName"));
                            iti.setAskUserPic(jb.getString("UserHead"));
                            // Discussion rows have no check state in the response, so "0" is
                            // always set.
                            iti.setCheckState("0");
                            iti.setContentSplitUp(jb.getString("TalkTitle"));
                            iti.setType("1");
                            list.add(iti);
                        }
                    }
                    if (list.size() == 0) {
                        im_nonum.setVisibility(View.VISIBLE);
                    } else {
                        im_nonum.setVisibility(View.GONE);
                    }
                    interactiveadapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                    im_nonum.setVisibility(View.VISIBLE);
                    interactiveadapter.notifyDataSetChanged();
                }


            }

            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                mAbPullToRefreshView.onHeaderRefreshFinish();
            }

            @Override
            public void onFinish() {
                dialog.dismiss();

            }
        });
    }

    //讨论列表分页
    public void LcDiscuNextPageList(String method, String[] params) {
        String url = "http://backlogin.example/guzhang/" + method;
        for (int i = 0; i < params.length; i++) {
            url += "/" + params[i];
        }
        Log.i("sss", url);
        mAbHttpUtil.get(url, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, String content) {

                try {
                    // The response is a bare array, and its rows are appended without clearing the
                    // list, so this call extends an already loaded page.
                    JSONArray ja = JSON.parseArray(content);
                    for (int i = 0; i < ja.size(); i++) {
                        JSONObject jb = ja.getJSONObject(i);
                        interactiveItme iti = new interactiveItme();
                        if(!jb.getString("DayTime").equals("")){
                            iti.setType("0");
                            iti.setId(jb.getString("Id"));
                            iti.setDayTime(jb.getString("DayTime"));
                            list.add(iti);
                        }else{
                            iti.setId(jb.getString("Id"));
                            iti.setAskContent(jb.getString("TalkContent"));
                            iti.setAskTime(jb.getString("TalkTime"));
                            iti.setAskUserName(jb.getString("UserName"));
                            iti.setAskUserPic(jb.getString("UserHead"));
                            iti.setCheckState("0");
                            iti.setContentSplitUp(jb.getString("TalkTitle"));
                            iti.setType("1");
                            list.add(iti);
                        }
                    }
                    if (list.size() == 0) {
                        im_nonum.setVisibility(View.VISIBLE);
                    } else {
                        im_nonum.setVisibility(View.GONE);
                    }
                    interactiveadapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
            }

            @Override
            public void onFinish() {
                dialog.dismiss();

            }
        });
    }

    //话题组查询
    public void VSAskAnswer(String method, String[] params) {
        String url = "http://backlogin.example/guzhang/" + method;
        for (int i = 0; i < params.length; i++) {
            url += "/" + params[i];
        }
        Log.i("sss", url);
        mAbHttpUtil.get(url, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                mAbPullToRefreshView.onHeaderRefreshFinish();

                list.clear();//清空数据源
                title_top.setVisibility(View.GONE);
                lin_top.setVisibility(View.GONE);
                top_type="1";
                try {
                    // Reads the "askList" array from the response object. Before parsing, this
                    // loader always hides the topic areas and sets top_type to "1", so the strip
                    // animation stays off after this load.
                    JSONArray ja = JSON.parseObject(content).getJSONArray("askList");
                    for (int i = 0; i < ja.size(); i++) {
                        JSONObject jb = ja.getJSONObject(i);
                        interactiveItme iti = new interactiveItme();
                        // A DayTime other than "0" makes a separator row. Content rows keep
                        // DayTime "0" and take their check state from the response.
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
                            iti.setType("1");
                            list.add(iti);
                        }
                    }
                    if (list.size() == 0) {
                        im_nonum.setVisibility(View.VISIBLE);
                    } else {
                        im_nonum.setVisibility(View.GONE);
                    }
                    interactiveadapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                    im_nonum.setVisibility(View.VISIBLE);
                    interactiveadapter.notifyDataSetChanged();
                }


            }

            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                mAbPullToRefreshView.onHeaderRefreshFinish();
            }

            @Override
            public void onFinish() {
                dialog.dismiss();

            }
        });
    }

    //问答分页
    public void VSAskAnswerListPage(String method, String[] params) {
        String url = "http://backlogin.example/guzhang/" + method;
        for (int i = 0; i < params.length; i++) {
            url += "/" + params[i];
        }
        Log.i("sss", url);
        mAbHttpUtil.get(url, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, String content) {

                try {
                    // Rows are appended to the existing list. The empty-state view is not touched,
                    // and onFinish does not dismiss the dialog.
                    JSONArray ja = JSON.parseArray(content);
                    for (int i = 0; i < ja.size(); i++) {
                        JSONObject jb = ja.getJSONObject(i);
                        interactiveItme iti = new interactiveItme();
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
                            iti.setType("1");
                            list.add(iti);
                        }
                    }
                    if (ja.size() == 0) {

                    }
                    interactiveadapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Shared request body, rebuilt on every commit. Because it is a field, a second commit clears
     * and refills the same map.
     */
    Map map = new HashMap<String, Object>();

    //评论
    public void LcDiscuTalkCommit(String method, String[] params) {
        // Parameters are paired with keys by position, so params must not have more than three
        // entries or keys[i] goes out of bounds.
        String[] keys = {"userId", "talkContent","talkTitle"};
        map.clear();
        for (int i = 0; i < params.length; i++) {
            map.put(keys[i], params[i]);
        }
        String url = "http://backlogin.example/guzhang/" + method;
        AbJsonParams param = new AbJsonParams() {

            @Override
            public String getJson() {

                // The body is serialized from the shared map when getJson is called, not when the
                // params object is created.
                return JsonUtils.obj2JsonString(map);
            }

        };
        Log.d("httpResponse:", "    " + url);
        mAbHttpUtil.postJson(url, param, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d("httpResponse:", "    " + content);
                JSONObject js = JSON.parseObject(content).getJSONObject("LcDiscuTalkCommitResult");

                // The nested "LcDiscuTalkCommitResult" object reports success as result "0". Only
                // on success is the saved draft cleared, so a failed post keeps the text for the
                // next ReplyBox.
                if (js.getString("result").equals("0")) {
                    CustomToast2.showToast(context, "发布成功", R.drawable.anin_ache_success);
                    oldtalkContent="";
                } else {
                    CustomToast.showToast(context, "发布失败", 0);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                CustomToast.showToast(context, "发布失败", 0);
            }

            @Override
            public void onStart() {
                Log.d("httpResponse:", "onStart");
            }

            @Override
            public void onFinish() {
                Log.d("httpResponse:", "onFinish");
            }
        });
    }
}
