/*
 * Lists answered questions with pull-down refresh and pull-up paging, using the HTTP helper and
 * the isPrepared flag inherited from BaseFragment. onCreateView builds the adapter over the shared
 * list and immediately requests the first page. Pull-down refresh requests that page again through
 * VSAnswerFPage, which replaces the list, while pull-up calls VSAnswerSPage, which appends. Items
 * follow the same DayTime rule as the question list, but type "1" items also carry the answer text
 * and the answerer's name and picture.
 */
package com.galrania.mainfragment;

import adapter.GuestinAdapter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ab.http.AbStringHttpResponseListener;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.galrania.yyl.R;

import dbhelper.UserTable;

import entity.interactiveItme;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

import view.AbPullToRefreshView;

/**
 * mAbHttpUtil, isPrepared and isVisable come from BaseFragment, not from this class.
 */
public class JiaBinHuDongFragment extends BaseFragment implements AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {

    private Context context;
    private View view;
    AbPullToRefreshView mAbPullToRefreshView;
    GuestinAdapter guestinAdapter;
    String userid = "_";
    /**
     * Shared by reference with guestinAdapter; both requests change it in place before notifying.
     */
    List<interactiveItme> list = new ArrayList<interactiveItme>();
    private LinearLayout im_nonum;
    private ListView listview;
    /**
     * Reset to 1 by refresh and raised by one before each pull-up request.
     */
    private int pageindex = 1; //当前分页

    //懒加载
    @Override
    protected void loadData() {
        // Lazy-load hook from BaseFragment; its branch is empty, so loading happens in
        // onCreateView and the refresh callbacks instead.
        if (isPrepared && !isVisable) {

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Activity kept for the adapter built in onCreateView.
        context = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_jiabinjiedu, null);
        listview = (ListView) view.findViewById(R.id.listview);
        im_nonum = (LinearLayout) view.findViewById(R.id.im_nonum);
        mAbPullToRefreshView = (AbPullToRefreshView) view.findViewById(R.id.mPullRefreshView);
        mAbPullToRefreshView.setOnHeaderRefreshListener(this);
        mAbPullToRefreshView.setOnFooterLoadListener(this);
        // Marks the view as ready for BaseFragment's lazy-load check.
        isPrepared = true;
        guestinAdapter = new GuestinAdapter(context, list);
        listview.setAdapter(guestinAdapter);
        // Reads the stored user id into userid, though neither request here sends it.
        List<UserTable> list_u = DataSupport.findAll(UserTable.class);
        if (list_u.size() > 0) {
            userid = list_u.get(0).getLcUserid();


        }
        String vars[] = {};
        // The first page is requested on every view creation, with no arguments.
        VSAnswerFPage("lc_VSAnswerFPage", vars);
        return view;
    }

    //加载
    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // The footer spinner ends immediately instead of waiting for the response.
        mAbPullToRefreshView.onFooterLoadFinish();
        // Needs at least one item, since the last item's id is sent; for example, page 1 becomes 2
        // and the URL ends lc_VSAnswerSPage/id/2.
        if (list.size() > 0) {
            pageindex++;
            String vars[] = {list.get(list.size() - 1).getId(), pageindex + ""};
            VSAnswerSPage("lc_VSAnswerSPage", vars);
        }
    }

    //刷新
    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        pageindex = 1;
        String vars[] = {};
        VSAnswerFPage("lc_VSAnswerFPage", vars);
    }

    //获取第一页    lc_VSAnswerFPage  把后台方法前面加lc_  不传参数
    public void VSAnswerFPage(String method, String vars[]) {
        // A slash follows the method name before any arguments, so with none the URL ends in
        // lc_VSAnswerFPage/.
        String url = "http://backend.example/guzhang/" + method + "/";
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
                // Clears the list before parsing; on a parse error the empty view is shown over an
                // empty list.
                mAbPullToRefreshView.onHeaderRefreshFinish();
                list.clear();
                try {
                    JSONArray ja = JSON.parseArray(content);
                    for (int x = 0; x < ja.size(); x++) {
                        JSONObject jb = ja.getJSONObject(x);
                        interactiveItme iti = new interactiveItme();

                        // A DayTime other than "0" yields a type "0" item with only Id and
                        // DayTime; "0" yields a type "1" item with question and answer fields.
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
                            iti.setAnswerContent(jb.getString("AnswerContent"));   //回答内容
                            iti.setAnswerUserName(jb.getString("AnswerUserName"));  //分析师名称
                            iti.setAnswerUserPic(jb.getString("AnswerUserPic"));  //分析师头像

                            iti.setType("1");
                            list.add(iti);
                        }
                    }
                    // The empty view follows whether anything was parsed.
                    if (list.size() == 0) {
                        im_nonum.setVisibility(View.VISIBLE);
                    } else {
                        im_nonum.setVisibility(View.GONE);
                    }
                    guestinAdapter.notifyDataSetChanged();  // 设置适配器
                } catch (JSONException e) {
                    e.printStackTrace();
                    im_nonum.setVisibility(View.VISIBLE);
                    guestinAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(int i, String content, Throwable error) {
                // Failure only stops the spinner; the previous list stays.
                mAbPullToRefreshView.onHeaderRefreshFinish();


            }
        });
    }

    //获取分页   lc_VSAnswerSPage  把后台方法前面加lc_   接收2个参数
    public void VSAnswerSPage(String method, String vars[]) {
        // No slash follows the method name here, so each argument adds exactly one segment.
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
                    JSONArray ja = JSON.parseArray(content);
                    // Appends with the same DayTime rule; an empty array changes nothing but still
                    // notifies the adapter.
                    for (int x = 0; x < ja.size(); x++) {
                        JSONObject jb = ja.getJSONObject(x);
                        interactiveItme iti = new interactiveItme();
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
                            iti.setAnswerContent(jb.getString("AnswerContent"));   //回答内容
                            iti.setAnswerUserName(jb.getString("AnswerUserName"));  //分析师名称
                            iti.setAnswerUserPic(jb.getString("AnswerUserPic"));  //分析师头像

                            iti.setType("1");
                            list.add(iti);
                        }
                    }
                    if (ja.size() == 0) {
                    }
                    guestinAdapter.notifyDataSetChanged();  // 设置适配器
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
            }

            // Failures leave the list unchanged, and pageindex keeps the value raised in
            // onFooterLoad.
            @Override
            public void onFailure(int i, String content, Throwable error) {
            }
        });
    }
}
