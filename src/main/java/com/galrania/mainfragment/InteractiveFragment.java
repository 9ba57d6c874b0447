/*
 * Shows a live question list with six stock labels above it, fed by three GET requests that share
 * one URL scheme: the method name followed by one path segment per argument. VSAskAnswer replaces
 * the list and the labels, and fills static message fields on LiveInteractiveActivity.
 * VSAskAnswerListPage appends further items for pull-up paging, and VSAskAnswerSort redraws only
 * the labels. onResume and pull-down refresh trigger the full reload, and pull-up triggers paging.
 * A Handler repeats the label request every 60 seconds from the first resume until onDestroy,
 * while the list, the adapter and pageindex are shared by all the callbacks.
 */
package com.galrania.mainfragment;

import activity.LiveInteractiveActivity;

import adapter.InteractiveAdapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbStringHttpResponseListener;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.galrania.yyl.R;

import dbhelper.UserTable;

import entity.interactiveItme;

import http.AbHttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.litepal.crud.DataSupport;

import view.AbPullToRefreshView;

/**
 * 实时交互
 */
public class InteractiveFragment extends Fragment implements AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {

    private Context context;
    AbPullToRefreshView mAbPullToRefreshView;
    InteractiveAdapter interactiveadapter;
    private ListView listview;
    private TextView ps1, vs1, ps2, vs2, ps3, vs3, ps4, vs4, ps5, vs5, ps6, vs6, tv_tw;
    private LinearLayout none;
    View view;
    Dialog dialog;
    public AbHttpUtil mAbHttpUtil = null;

    /**
     * Backing list handed to interactiveadapter by reference; every callback changes it in place
     * and then calls notifyDataSetChanged, so assigning a new list here would leave the adapter
     * showing the old one.
     */
    List<interactiveItme> list = new ArrayList<interactiveItme>();
    String userid = "_";
    /**
     * Six label slots filled by index from server stock arrays: vs gets the name-and-code text and
     * ps the question-count text of the same entry.
     */
    private TextView vs[] = new TextView[6];
    private TextView ps[] = new TextView[6];
    /**
     * Page number sent with paging requests; pull-down refresh resets it to 1, and each pull-up
     * request raises it by one before sending.
     */
    int pageindex = 1; //当前分页

    /**
     * Guard so the 60-second label loop is started only on the first onResume; each later resume
     * would otherwise post another message and start a second chain.
     */
    private int frist = 0;    //只在首次进入时启动1分钟循环

    /**
     * Self-rescheduling loop: each message fetches the six labels and posts the next message 60000
     * ms later, so the chain runs until onDestroy removes pending what=0 messages.
     */
    private Handler handler = new Handler() { //1分钟刷新一次热门推荐

        @Override
        public void handleMessage(Message msg) {
            String vars[] = {};
            VSAskAnswerSort("VSAskAnswerSort", vars);  //推荐的6个个股
            handler.sendEmptyMessageDelayed(0, 60000);

        }

        ;
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        System.out.println("onAttach");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // HTTP helper with a 10000 ms timeout, set here so it exists before onCreateView and
        // onResume start requests.
        mAbHttpUtil = AbHttpUtil.getInstance(getActivity());
        mAbHttpUtil.setTimeout(10000);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        context = getActivity();
        view = inflater.inflate(R.layout.fragment_interctive, container, false);
        initView();
        // Shown until the VSAskAnswer response reaches onFinish, which dismisses it.
        dialog = new Dialog(context, R.style.dialogss);
        dialog.show();
        return view;
    }

    public void initView() {

        vs[0] = (TextView) view.findViewById(R.id.vs1);
        vs[1] = (TextView) view.findViewById(R.id.vs2);
        vs[2] = (TextView) view.findViewById(R.id.vs3);
        vs[3] = (TextView) view.findViewById(R.id.vs4);
        vs[4] = (TextView) view.findViewById(R.id.vs5);
        vs[5] = (TextView) view.findViewById(R.id.vs6);
        ps[0] = (TextView) view.findViewById(R.id.ps1);
        ps[1] = (TextView) view.findViewById(R.id.ps2);
        ps[2] = (TextView) view.findViewById(R.id.ps3);
        ps[3] = (TextView) view.findViewById(R.id.ps4);
        ps[4] = (TextView) view.findViewById(R.id.ps5);
        ps[5] = (TextView) view.findViewById(R.id.ps6);
        none = (LinearLayout) view.findViewById(R.id.none);
        listview = (ListView) view.findViewById(R.id.listview);
        tv_tw = (TextView) view.findViewById(R.id.tv_tiwen);
        //下拉刷新
        mAbPullToRefreshView = (AbPullToRefreshView) view.findViewById(R.id.mPullRefreshView);
        mAbPullToRefreshView.setOnHeaderRefreshListener(this);
        mAbPullToRefreshView.setOnFooterLoadListener(this);

        //设置滚动事件
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {

            private boolean scrollFlag = false;// 标记是否滑动
            private int lastVisibleItemPosition = 0;// 标记上次滑动位置
            private int fangx = 0;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL
                        || scrollState == SCROLL_STATE_FLING) {
                    scrollFlag = true;
                } else {
                    scrollFlag = false;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                if (scrollFlag) {
                    // Example: with lastVisibleItemPosition 3 and firstVisibleItem 5, donghua(1)
                    // is called and 5 is stored; a later 4 calls donghua(2); an unchanged 5 calls
                    // neither.
                    if (firstVisibleItem > lastVisibleItemPosition) {
                        LiveInteractiveActivity.donghua(1);
                    }
                    if (firstVisibleItem < lastVisibleItemPosition) {
                        LiveInteractiveActivity.donghua(2);
                    }
                    if (firstVisibleItem != lastVisibleItemPosition) {
                        lastVisibleItemPosition = firstVisibleItem;
                    }
                }

            }
        });
        // The adapter shares list by reference, so in-place changes appear after
        // notifyDataSetChanged.
        interactiveadapter = new InteractiveAdapter(context, list, 1);
        listview.setAdapter(interactiveadapter);
    }

    //加载
    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // Ends the footer spinner at once instead of waiting for the paging response.
        mAbPullToRefreshView.onFooterLoadFinish();
        userid = "_";
        // The first stored UserTable row supplies the user id; with no rows the id stays "_".
        List<UserTable> list_u = DataSupport.findAll(UserTable.class);
        if (list_u.size() > 0) {
            userid = list_u.get(0).getLcUserid();
        }
        // With an empty list no page is requested and pageindex is unchanged. Otherwise the last
        // item's id, page size 10 and the new page go as path segments; for example, page 1
        // becomes 2 and the URL ends VSAskAnswerListPage/uid/id/10/2.
        if (list.size() > 0) {
            pageindex++;
            String vars[] = {userid, list.get(list.size() - 1).getId(), "10", pageindex + ""};
            VSAskAnswerListPage("VSAskAnswerListPage", vars);
        }

    }

    //刷新
    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // Paging restarts at 1 because VSAskAnswer replaces the whole list.
        pageindex = 1;
        userid = "_";
        List<UserTable> list_u = DataSupport.findAll(UserTable.class);
        if (list_u.size() > 0) {
            userid = list_u.get(0).getLcUserid();
        }
        String vars[] = {userid};
        VSAskAnswer("VSAskAnswer", vars);
    }


    //刷新
    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume; if no UserTable row exists, userid keeps whatever value it last
        // held.
        List<UserTable> list_u = DataSupport.findAll(UserTable.class);
        if (list_u.size() > 0) {
            userid = list_u.get(0).getLcUserid();
        }
        String vars[] = {userid};
        VSAskAnswer("VSAskAnswer", vars);
        if (frist == 0) {
            handler.sendEmptyMessageDelayed(0, 60000);
            frist = 1;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the 60-second chain, which would otherwise keep requesting after the fragment is
        // gone.
        handler.removeMessages(0);
    }

    //获取交互列表   VSAskAnswer 后台方法     传userid参数
    public void VSAskAnswer(String method, String vars[]) {

        // Each argument becomes one path segment after the method name; for example, {"7"} gives
        // VSAskAnswer/7 and an empty array gives just VSAskAnswer.
        String url = "http://backend.example/guzhang/" + method;
        for (int i = 0; i < vars.length; i++) {
            url += "/" + vars[i];
        }
        mAbHttpUtil.get(url, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int i, String content) {
                // Stops the header spinner and clears the list before parsing, so a parse failure
                // leaves the list empty.
                mAbPullToRefreshView.onHeaderRefreshFinish();
                list.clear();
                try {
                    JSONObject js = JSON.parseObject(content);
                    LiveInteractiveActivity.Message = js.getString("Askwarn");
                    LiveInteractiveActivity.titles = js.getString("AskRule");
                    // stockSort arrives as a string and is parsed with org.json, hence the second
                    // catch block; entry x writes slot x of vs and ps.
                    JSONArray javs = new JSONArray(js.getString("stockSort"));
                    for (int x = 0; x < javs.length(); x++) {
                        org.json.JSONObject jb = javs.getJSONObject(x);
                        vs[x].setText(jb.getString("StockName") + "(" + jb.getString("StockNumber") + ")");
                        ps[x].setText("已有" + jb.getString("Count") + "人提问");
                    }

                    com.alibaba.fastjson.JSONArray ja = js.getJSONArray("askList");
                    for (int c = 0; c < ja.size(); c++) {
                        JSONObject jb = ja.getJSONObject(c);
                        interactiveItme iti = new interactiveItme();

                        // A DayTime other than "0" makes a type "0" item carrying only Id and
                        // DayTime; "0" makes a type "1" item with the full question fields.
                        if (!jb.getString("DayTime").equals("0")) {
                            iti.setType("0");
                            iti.setId(jb.getString("Id"));
                            iti.setDayTime(jb.getString("DayTime"));
                            list.add(iti);
                        } else {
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

                    // The empty view is shown by default and hidden only when at least one item
                    // was parsed.
                    none.setVisibility(View.VISIBLE);
                    if (list.size() > 0) {
                        none.setVisibility(View.GONE);
                    }
                    interactiveadapter.notifyDataSetChanged();  // 设置适配器

                } catch (JSONException e) {
                    e.printStackTrace();
                    // The list was already cleared, so the adapter shows nothing and the empty
                    // view appears.
                    none.setVisibility(View.VISIBLE);
                    interactiveadapter.notifyDataSetChanged();
                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                    none.setVisibility(View.VISIBLE);
                    interactiveadapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFinish() {
                // Closes the dialog opened in onCreateView.
                dialog.dismiss();
            }

            @Override
            public void onFailure(int i, String content, Throwable error) {
                // On failure the list and labels keep their previous contents; only the spinner
                // stops.
                mAbPullToRefreshView.onHeaderRefreshFinish();
            }
        });
    }

    //加载分页     VSAskAnswerListPage 后台方法    传4个参数
    public void VSAskAnswerListPage(String method, String vars[]) {

        // Same URL scheme as VSAskAnswer; the response is parsed as a bare array of items rather
        // than an object.
        String url = "http://backend.example/guzhang/" + method;
        for (int i = 0; i < vars.length; i++) {
            url += "/" + vars[i];
        }
        ;
        mAbHttpUtil.get(url, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int i, String content) {
                try {
                    com.alibaba.fastjson.JSONArray ja = JSON.parseArray(content);
                    for (int x = 0; x < ja.size(); x++) {
                        JSONObject jb = ja.getJSONObject(x);
                        interactiveItme iti = new interactiveItme();
                        // Items follow the same DayTime rule as VSAskAnswer and are appended after
                        // the existing ones.
                        if (!jb.getString("DayTime").equals("0")) {
                            iti.setType("0");
                            iti.setId(jb.getString("Id"));
                            iti.setDayTime(jb.getString("DayTime"));
                            list.add(iti);
                        } else {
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
                    // An empty page only shows a toast; pageindex was already raised in
                    // onFooterLoad and stays raised.
                    if (ja.size() == 0) {
                        Toast.makeText(context, "没有更多数据了", Toast.LENGTH_SHORT).show();
                    }
                    interactiveadapter.notifyDataSetChanged();  // 设置适配器
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
            }

            // Failures are ignored: the list is unchanged and no message is shown.
            @Override
            public void onFailure(int i, String content, Throwable error) {
            }
        });
    }

    //获取热门个股6个    VSAskAnswerSort 后台方法     没传参数
    public void VSAskAnswerSort(String method, String vars[]) {

        // Called with no arguments, so the URL ends with the method name alone; only the six
        // labels change, never the list.
        String url = "http://backend.example/guzhang/" + method;
        for (int i = 0; i < vars.length; i++) {
            url += "/" + vars[i];
        }
        mAbHttpUtil.get(url, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int i, String content) {
                try {
                    // The response is a bare array parsed with org.json; on a parse error, labels
                    // already written keep their new text and the rest keep the old.
                    JSONArray javs = new JSONArray(content);
                    for (int x = 0; x < javs.length(); x++) {
                        org.json.JSONObject jb = javs.getJSONObject(x);
                        vs[x].setText(jb.getString("StockName") + "(" + jb.getString("StockNumber") + ")");
                        ps[x].setText("已有" + jb.getString("Count") + "人提问");
                    }
                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int i, String content, Throwable error) {
            }
        });
    }
}
