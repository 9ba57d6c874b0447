/*
 * Builds a two-level list of video tags and their videos from the host activity's JSON, where
 * LcVideoTagList holds tags and each tag's LcVideoLists holds its videos. Tags go into list_group,
 * and each tag's videos go into dataset under the tag name; the adapter is given both. Every group
 * is expanded and group taps are consumed, so groups stay open. Tapping a video sends its URL,
 * shortened by urlString, to the activity's HomeShoolVideo listener and marks that video as the
 * only selected one. query re-reads the JSON and rebuilds the lists and adapter.
 */
package com.galrania.mainfragment;

import activity.HomeShoolActivity;

import adapter.HomeShoolExpandableListAdapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galrania.yyl.R;

import entity.HomeshoolList_entity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import altemex.MyViewPager;

/**
 * 列表
 *
 */

public class HomeShoolListFragment extends Fragment {
    private ExpandableListView expand_list;
    private View view;
    private Context context;
    /**
     * Callback from the host, taken from getVideoListener, that plays the chosen video URL.
     */
    public interface HomeShoolVideo{
        void playVideo(String url);
    }

    private  HomeShoolVideo homeShoolVideo;
    private static MyViewPager.FragmentListener listener;
    public String[] groupStrings = { "西游记","水浒传", "三国演义","红楼梦" };
    public String[][] childStrings = {
            { "唐三藏", "孙悟空", "猪八戒", "沙和尚", "沙和尚" },
            { "宋江", "林冲", "李逵", "鲁智深" },
            { "曹操", "刘备", "孙权", "诸葛亮", "周瑜" },
            { "贾宝玉", "林黛玉", "薛宝钗", "王熙凤" } };

    public List<HomeshoolList_entity> list_group=new ArrayList<>();
    /**
     * Keyed by tag name, so two tags with the same name share one entry and the later tag's videos
     * replace the earlier one's.
     */
    private Map<String,List<HomeshoolList_entity>> dataset=new HashMap<>();
    private int sign=-1;
    private String jSONobject="";
    HomeShoolExpandableListAdapter homeShoolExpandableListAdapter;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context= getActivity();
    }
    HomeShoolActivity activity;
    @Override
    public void onAttach(Activity activity) {
       this.activity=(HomeShoolActivity)activity;
        super.onAttach(activity);
        homeShoolVideo=((HomeShoolActivity)activity).getVideoListener();
        // The listener and JSON are taken at attach time, before onCreateView calls init.
        jSONobject=((HomeShoolActivity)activity).getJson();
    }

    public void query(){
        jSONobject=activity.getJson();
        init();

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view=inflater.inflate(R.layout.fragment_homeshoollist,null);
        expand_list=(ExpandableListView)view.findViewById(R.id.expand_list);

        init();

        return view;
    }

    public void init(){


        // Both collections are emptied first, so calling init again through query does not add
        // duplicate groups.
        dataset.clear();
        list_group.clear();
        JSONObject jb= JSON.parseObject(jSONobject);
        JSONArray ja=jb.getJSONArray("LcVideoTagList");
        for(int i = 0;i<ja.size();i++){
            JSONObject jbs=ja.getJSONObject(i);
            HomeshoolList_entity hse=new HomeshoolList_entity();
            hse.setTxt(jbs.getString("TagName"));
            hse.setId(jbs.getString("Id"));
            // "1" is the unselected mark; the child-click handler sets "0" on the chosen video.
            hse.setImag("1");
            list_group.add(hse);
            JSONArray jas=jbs.getJSONArray("LcVideoLists");
            List<HomeshoolList_entity> list_child=new ArrayList<>();
            for(int j=0;j<jas.size();j++){
                JSONObject jbz=jas.getJSONObject(j);
                HomeshoolList_entity hle=new HomeshoolList_entity();
                hle.setImag("1");
                 hle.setTxt(jbz.getString("VideoName"));
                hle.setUrl(jbz.getString("VideoUrl"));
                hle.setId(jbz.getString("Id"));
                list_child.add(hle);
            }
            // list_group.get(i) is the tag just added, so its videos are stored under its own
            // name.
            dataset.put(list_group.get(i).getTxt(),list_child);
        }


        homeShoolExpandableListAdapter=new HomeShoolExpandableListAdapter(context,list_group, dataset);
        expand_list.setAdapter(homeShoolExpandableListAdapter);
        for (int i = 0; i < list_group.size(); i++) {   //设置全部展开
            expand_list.expandGroup (i);
        }

        expand_list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
              // Returning true consumes the click, so groups cannot be collapsed.
              return true;
            }
        });

        expand_list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
                homeShoolVideo.playVideo(urlString(dataset.get(list_group.get(groupPosition).getTxt()).get(childPosition).getUrl()));

                // Walks every group and child, setting "1" everywhere except the tapped child,
                // which gets "0", so at most one video stays marked.
                for(int j=0;j<dataset.size();j++){
                    for(int z=0;z<dataset.get(list_group.get(j).getTxt()).size();z++){

                        if(j!=groupPosition)  {
                            dataset.get(list_group.get(j).getTxt()).get(z).setImag("1");
                        } else{

                             if(z==childPosition){
                                dataset.get(list_group.get(j).getTxt()).get(z).setImag("0");
                            } else{
                                 dataset.get(list_group.get(j).getTxt()).get(z).setImag("1");
                             }

                        }
                    }
                }

                homeShoolExpandableListAdapter.notifyDataSetChanged();
                return true;
            }

        });

    }



    /**
     * Shortens the URL depending on the last digit of today's date: even drops the last 5
     * characters, odd drops the last 6. Example: on a day ending in 4, "abcdefghij" becomes
     * "abcde". If a substring call throws, e.g. on a URL too short, the exception is swallowed and
     * the URL is returned unchanged.
     */
    public String urlString(String lium_url){
        try{
            //判斷當天的末尾数字
            Date day = new Date();
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            // "yyyy-MM-dd" ends in the day of the month, so this takes its last digit, e.g. "7"
            // for the 27th.
            String lastc=df.format(day).substring((df.format(day)).length()-1);
            int vals=Integer.parseInt(lastc);
            if ((vals%2)==0){
                lium_url=lium_url.substring(0,lium_url.length()-5);
            }else{
                lium_url=lium_url.substring(0,lium_url.length()-6);
            }
        }catch (Exception e){

        }
        return lium_url;
    };
}
