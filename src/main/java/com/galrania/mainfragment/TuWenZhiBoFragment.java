/*
 * Shows picture-and-text live items in a pull-to-refresh ListView, backed by one shared `list`
 * that the adapter reads directly. onCreateView shows a dialog and requests the first page. A
 * header pull requests the first page again and replaces the list. A footer pull sends the id of
 * the last item with a non-empty id and appends what comes back. Each JSON row becomes either a
 * day-separator entry (type "0") or a question entry (type "1"), and every change to the list ends
 * with notifyDataSetChanged.
 */
package com.galrania.mainfragment;

import adapter.InteractiveAdapter;

import android.app.Dialog;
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

import entity.interactiveItme;

import java.util.ArrayList;
import java.util.List;

import view.AbPullToRefreshView;

public class TuWenZhiBoFragment extends BaseFragment implements AbPullToRefreshView.OnHeaderRefreshListener
        ,AbPullToRefreshView.OnFooterLoadListener{
    private View view;
    private Context context;
    private ListView listview;
    private LinearLayout im_nonum;
    InteractiveAdapter interactiveadapter;
    /**
     * The list is only cleared or appended, never reassigned, because the adapter created in
     * initView holds this same object.
     */
    List<interactiveItme> list=new ArrayList<>();
    Dialog dialog;
    String userid="_";
    AbPullToRefreshView mAbPullToRefreshView ;

    @Override
    protected void loadData() {
        if(!isPrepared||isVisable){
            return;
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // The dialog is built here because it needs the activity context, and onCreateView shows
        // it.
        dialog=new Dialog(context,R.style.dialogss);
    }
    private   int  pageindex=1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_tuwenzhibo,null);
        listview=(ListView)view.findViewById(R.id.listview);
        mAbPullToRefreshView = (AbPullToRefreshView)view. findViewById(R.id.mPullRefreshView);
        mAbPullToRefreshView.setOnHeaderRefreshListener(this);
        mAbPullToRefreshView.setOnFooterLoadListener(this);
        im_nonum=(LinearLayout)view.findViewById(R.id.im_nonum);
        isPrepared = true;
        initView();
        // The dialog is shown before the first request and dismissed in that request's onFinish; a
        // header refresh does not show it.
        dialog.show();
        String []property_va=new String[]{};
        lc_GetPicLiveFpage("lc_GetPicLiveFpage",property_va);

        return view;
    }

    public void initView(){
        interactiveadapter=new InteractiveAdapter(context,list,1);
        listview.setAdapter(interactiveadapter);
    }
    @Override
    public void onFooterLoad(AbPullToRefreshView abPullToRefreshView) {
        // The footer spinner is stopped at once, before the next-page request is even sent.
        mAbPullToRefreshView.onFooterLoadFinish();
        // The single slot stays null when no item has a non-empty id, including when the list is
        // empty, and then no request is made. Example: if the last two ids are "" and "57", the
        // cursor is "57".
        String []property_va=new String[1];
        // continue from the last item that has an id
        for (int i=list.size()-1;i>=0;i--){
            if (!list.get(i).getId().equals("")){
                property_va[0]=list.get(i).getId();
                break;
            }
        }

        if (property_va[0]!=null){
            lc_GetPicLiveSpage("lc_GetPicLiveSpage",property_va);
        }
    }
    @Override
    public void onHeaderRefresh(AbPullToRefreshView abPullToRefreshView) {
        // This is the same first-page call as the initial load, but without the dialog; its
        // onSuccess clears the list.
        String[] property_va=new String[]{};
        lc_GetPicLiveFpage("lc_GetPicLiveFpage",property_va);
    }
    // 图文直播请求第一次
    public void lc_GetPicLiveFpage(String method, String []params){
        // Each parameter is appended as a path segment; with no parameters, the URL is the base,
        // the method name and a trailing slash.
        String url = "http://api.example/guzhang/"+method+"/";
        for (int i=0;i<params.length;i++){
            url=url+ "/" + params[i];
        }
        mAbHttpUtil.get(url, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int i, String s) {
                // The header spinner is stopped on both success and failure.
                mAbPullToRefreshView.onHeaderRefreshFinish();
                // Clearing before parsing makes a refresh replace the list rather than add to it;
                // if parsing fails partway, the rows added before the error stay.
                list.clear();
                try {
                    JSONArray ja=JSON.parseArray(s);
                    for (int f=0;f<ja.size();f++){
                        JSONObject jb=ja.getJSONObject(f);
                        interactiveItme iti= new interactiveItme();
                        // A DayTime other than "0" marks a separator row that only carries Id and
                        // DayTime; "0" marks a full question row with asker and check-state
                        // fields.
                        if (!jb.getString("DayTime").equals("0")){
                            iti.setType("0");
                            iti.setId(jb.getString("Id"));
                            iti.setDayTime(jb.getString("DayTime"));
                            list.add(iti);

                        }else {
                            iti.setId(jb.getString("Id"));
                            iti.setAskContent(jb.getString("AskContent"));
                            iti.setAskTime(jb.getString("AskTime"));
                            iti.setAskUserName(jb.getString("AskUserName"));
                            iti.setAskUserPic(jb.getString("AskUserPic"));
                            iti.setCheckState(jb.getString("CheckState"));
                            iti.setContentSplitUp("");
                            iti.setDayTime(jb.getString("DayTime"));
                            iti.setType("1");
                            list.add(iti);
                        }

                    }
                    // The empty-state layout is visible only when this first page produced no
                    // rows.
                    if (list.size()==0){
                        im_nonum.setVisibility(View.VISIBLE);
                    }else {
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
            public void onStart() {
            }

            @Override
            public void onFinish() {
                    // Dismissing in onFinish ties the dialog to the end of the request rather than
                    // to the success path.
                    dialog.dismiss();
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                    mAbPullToRefreshView.onHeaderRefreshFinish();
            }
        });
    }
    // 图文直播请求第二次
    public void lc_GetPicLiveSpage(String method, String []params){
        // There is no trailing slash here, so the cursor id becomes the only extra segment, e.g.
        // ".../lc_GetPicLiveSpage/57".
        String url = "http://api.example/guzhang/"+method;
        for (int i=0;i<params.length;i++){
            url=url+ "/" + params[i];
        }
        mAbHttpUtil.get(url, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int i, String s) {
                // Rows are appended without clearing, so an empty array leaves the list as it was;
                // the failure and finish handlers change nothing on screen.
                try {
                    JSONArray ja=JSON.parseArray(s);
                    for (int f=0;f<ja.size();f++){
                        JSONObject jb=ja.getJSONObject(f);
                        interactiveItme iti= new interactiveItme();
                        if (!jb.getString("DayTime").equals("0")){
                            iti.setType("0");
                            iti.setId(jb.getString("Id"));
                            iti.setDayTime(jb.getString("DayTime"));
                            list.add(iti);
                        }else {
                            iti.setId(jb.getString("Id"));
                            iti.setAskContent(jb.getString("AskContent"));
                            iti.setAskTime(jb.getString("AskTime"));
                            iti.setAskUserName(jb.getString("AskUserName"));
                            iti.setAskUserPic(jb.getString("AskUserPic"));
                            iti.setCheckState(jb.getString("CheckState"));
                            iti.setContentSplitUp("");
                            iti.setDayTime(jb.getString("DayTime"));
                            iti.setType("1");
                            list.add(iti);
                        }

                    }
                    if (ja.size()==0){

                    }
                    interactiveadapter.notifyDataSetChanged();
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
            public void onFailure(int i, String s, Throwable throwable) {

            }
        });
    }

}
