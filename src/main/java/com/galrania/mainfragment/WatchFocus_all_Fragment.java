/*
 * Shows programs in a pull-to-refresh GridView, ten per page, and opens a detail activity when a
 * cell is tapped. pageindex is state shared across these handlers. A header pull or a tap on the
 * empty-state view resets it to 1, and a footer pull increments it. The response handler clears
 * the list only when pageindex is 1, so later pages are appended. The same list backs the grid
 * adapter and the click handler, which reads fields by grid position.
 */
package com.galrania.mainfragment;

import activity.WacthFocusInforActivity;

import adapter.Watchfocus_all_Adapter;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ab.http.AbStringHttpResponseListener;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galrania.yyl.R;

import entity.Handpicfragment_kandian_entity;

import http.AbHttpUtil;

import java.util.ArrayList;
import java.util.List;

import view.AbPullToRefreshView;

public class WatchFocus_all_Fragment extends Fragment implements AbPullToRefreshView.OnHeaderRefreshListener
        ,AbPullToRefreshView.OnFooterLoadListener {

    private View view;
    private Context context;
    private GridView watch_all;
    Watchfocus_all_Adapter wfaa;
    private LinearLayout liner_top;
    AbPullToRefreshView mAbPullToRefreshView ;
    List<Handpicfragment_kandian_entity> list=new ArrayList<>();
    /**
     * This fragment builds its own HTTP helper in onCreate, with a 10000 ms timeout.
     */
    public AbHttpUtil mAbHttpUtil = null;
    Dialog dialog;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=getActivity();
        mAbHttpUtil = AbHttpUtil.getInstance(context);
        mAbHttpUtil.setTimeout(10000);
        dialog=new Dialog(context,R.style.dialogss);
    }
    /**
     * The page size is fixed and sent as the first path segment; pageindex is 1-based and sent
     * second.
     */
    private  int  pagesize=10;
    private  int  pageindex=1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_watchfocus, null);
        watch_all=(GridView)view.findViewById(R.id.watch_all);
        mAbPullToRefreshView = (AbPullToRefreshView)view. findViewById(R.id.mPullRefreshView);
        mAbPullToRefreshView.setOnHeaderRefreshListener(this);
        mAbPullToRefreshView.setOnFooterLoadListener(this);
        liner_top=(LinearLayout)view.findViewById(R.id.liner_top);

        initView();
       // With the initial values, the request URL is ".../lc_getAllProgram/10/1".
       String []params={pagesize+"",pageindex+""};
        lc_getAllProgram("lc_getAllProgram",params);
        dialog.show();

        return view;
    }

    public void initView(){
        wfaa=new Watchfocus_all_Adapter(watch_all,list,context);
        watch_all.setAdapter(wfaa);
        watch_all.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent in=new Intent();
                in.setClass(context,WacthFocusInforActivity.class);
                in.putExtra("VideoLink",list.get(i).getVideoLink());
                in.putExtra("id",list.get(i).getId());
                in.putExtra("ProgramId",list.get(i).getProgramId());
                startActivity(in);
            }
        });
        // tapping the empty-state view reloads the first page
        liner_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resetting to 1 makes the response handler clear the list before refilling it.
                pageindex=1;
                String []params={pagesize+"",pageindex+""};
                lc_getAllProgram("lc_getAllProgram",params);
                dialog.show();
            }
        });

    }
    public void lc_getAllProgram(String method, String []params){
        String url = "http://api.example/guzhang/"+method;
        for (int i=0;i<params.length;i++){
            url=url+"/"+params[i];
        }
        mAbHttpUtil.get(url, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int i, String s) {
                try {
                    JSONArray ja=JSONArray.parseArray(s);
                    // The check uses pageindex as it stands when the response arrives.
                    if (pageindex==1){
                        list.clear();
                    }
                    for (int f=0;f<ja.size();f++){
                        JSONObject jb=ja.getJSONObject(f);
                        Handpicfragment_kandian_entity hpkd=new Handpicfragment_kandian_entity();
                        hpkd.setVideoScreen(jb.getString("VideoScreen"));
                        hpkd.setVideoTitle(jb.getString("VideoTitle"));
                        hpkd.setVideoLink(jb.getString("VideoLink"));
                        hpkd.setProgramId(jb.getString("ProgramId"));
                        hpkd.setId(jb.getString("Id"));
                        list.add(hpkd);

                    }
                    wfaa.notifyDataSetChanged();
                    // The empty state depends on the whole list, not the page. For example, page 3
                    // returning [] after 20 items keeps the grid visible.
                    if (list.size()==0){
                        liner_top.setVisibility(View.VISIBLE);
                    }else {
                        liner_top.setVisibility(View.GONE);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                dialog.dismiss();
                // The header spinner is stopped here for every request, including footer loads,
                // where it is not active.
                mAbPullToRefreshView.onHeaderRefreshFinish();
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {

                // A failure reveals the empty-state view, even when the list already has items, so
                // the user can tap it to reload page 1.
                liner_top.setVisibility(View.VISIBLE);
                dialog.dismiss();
                Toast.makeText(context,"请检查网络",Toast.LENGTH_SHORT).show();
            }
        });
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The list is emptied when the fragment is destroyed.
        list.clear();
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView abPullToRefreshView) {
        mAbPullToRefreshView.onFooterLoadFinish();
        // pageindex advances before the request is sent, so the second footer pull after the first
        // load asks for ".../10/3".
        pageindex++;
        String []params={pagesize+"",pageindex+""};
        lc_getAllProgram("lc_getAllProgram",params);
    }


    @Override
    public void onHeaderRefresh(AbPullToRefreshView abPullToRefreshView) {
       pageindex=1;
        String []params={pagesize+"",pageindex+""};
        lc_getAllProgram("lc_getAllProgram",params);

    }
}
