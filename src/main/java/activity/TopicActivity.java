/*
 * Shows one topic with its vote options and a paged list of discussion entries, all fetched over
 * HTTP for the id passed in the starting Intent. onCreate builds a header view holding a nested
 * option ListView and adds it above the outer entry ListView; initView then reads the stored user
 * and calls LcVoteEachMenu, whose response fills list with options and list_parent and
 * list_parent2 with entries before both adapters refresh. Pull-down refresh repeats that call from
 * page 1, while footer load appends later pages through LcVoteEachListforTime. Tapping an option
 * or an entry opens another activity for a result, and onActivityResult reloads or patches the
 * lists by the code it gets back.
 */
package activity;

import adapter.TopicAdapter;
import adapter.TopicAdapter_parent;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbStringHttpResponseListener;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.githang.statusbar.StatusBarCompat;
import com.galrania.yyl.BaseActivity;
import com.galrania.yyl.R;

import dbhelper.UserTable;

import dialog.CustomDialogTWBank;
import dialog.TopicDialog;
import dialog.VIPdialog;

import entity.Topic_entity;
import entity.Topic_parent_entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.litepal.crud.DataSupport;

import tool.SortComparator;

import view.AbPullToRefreshView;
import view.CustomToast;

/**
 * 话题Activity
 */

public class TopicActivity extends BaseActivity implements TopicAdapter.MyClickListener, AbPullToRefreshView.OnFooterLoadListener,AbPullToRefreshView.OnHeaderRefreshListener {
    /**
     * Nested list inside the header view; it holds the vote options and is sized by
     * setListViewHeightBasedOnChildrens.
     */
    private ListView listview_top;
    /**
     * Outer list of discussion entries; its position 0 is the header view, so entry positions are
     * shifted by one.
     */
    private ListView listviews;
    private ImageView bank;
    private TextView top_tl;
    TopicAdapter topicAdapter;
    TopicAdapter_parent adapter_parent;
    private View view_2;
    private LinearLayout canyu,lin_null;
    private TextView guandian_tv, topicTile, tv_num, tv_resam, tv_pxname;
    private ImageView iv_px;
    private View viewnull;
    private AbPullToRefreshView abPullToRefreshView;

    /**
     * The style arrays below each have 7 entries, and option i takes entry i of every array, which
     * is why LcVoteEachMenu reads at most 7 options.
     */
    private int[] bg_pic = {R.drawable.red_icon, R.drawable.green_icon, R.drawable.yellow_icon, R.drawable.blue_icon, R.drawable.blue1_icon, R.drawable.violet_icon, R.drawable.violet1_icon};
    private int[] pg_color1 = {-703139, -13244792, -805307, -12210956, -14361647, -1097004, -9138701};
    private int[] pg_color2 = {-3395279, -13519257, -3574458, -12166457, -13649739, -3000938, -11123776};
    private int[] text_color = {-3395279, -12137860, -3442874, -12163892, -14167607, -1819204, -9667609};
    private String[] text_A = {"A", "B", "C", "D", "E", "F", "G"};
    private String[] text_num = {"10", "20", "30", "40", "50", "60", "90"};
    List<Topic_entity> list = new ArrayList<>();
    /**
     * Entries in display order; with index 1 this list is sorted by SortComparator.
     */
    List<Topic_parent_entity> list_parent = new ArrayList<>();
    /**
     * Entries in arrival order, used by sort(0) to restore the default order after a likes sort.
     */
    List<Topic_parent_entity> list_parent2 = new ArrayList<>();
    /**
     * Chosen sort mode: 0 is the default order, 1 is the SortComparator order; it also picks the
     * server method for footer loads.
     */
    private int index = 0;
    private String[] paix = {"默认排序", "点赞排序"};
    /**
     * Cumulative rotation of the sort icon in degrees; it grows by 180 on every toggle, so it goes
     * 180, 360, 540.
     */
    private float progress = 0;
    /**
     * id starts as the Intent's "id" extra and is replaced by the TopicId of each menu response;
     * TopicContent is forwarded to TopicDialog.
     */
    private String id = "", TopicContent = "";
    /**
     * "0" stands for no stored user and is sent as the first path segment of the menu request.
     */
    private String userid = "0";
    /**
     * "1" when the menu response has a non-empty ChoedVoteName, otherwise "0"; every option gets
     * this value and TopicDialog receives it.
     */
    String type = "0";
    private Context context;
    /**
     * Loading dialog shown by initView and dismissed in the menu request's onFailure and onFinish.
     */
    Dialog dialog;
    /**
     * Page of entries loaded last; footer loads raise it before the request and lower it again on
     * failure.
     */
    private int pageindex = 1;//分页
    /**
     * Index into list_parent of the entry last opened, so a resultCode 3 updates the right row.
     */
    private int pos = 0;
    /**
     * When non-empty, leaving through the back button or bank asks for confirmation through
     * showLeaveDialog.
     */
    private String pl_txt = "";//弹出框的评论

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_topics);
        listviews = (ListView) findViewById(R.id.listviews);
        abPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.AbPullToRefreshView);
        //加载和刷新监听
        abPullToRefreshView.setOnFooterLoadListener(this);
        abPullToRefreshView.setOnHeaderRefreshListener(this);
        bank = (ImageView) findViewById(R.id.bank);
        top_tl = (TextView) findViewById(R.id.top_tl);
        view_2 = LayoutInflater.from(this).inflate(R.layout.handerview_topic_activity, null);
        listview_top = (ListView) view_2.findViewById(R.id.listview);
        guandian_tv = (TextView) view_2.findViewById(R.id.guandian_tv);
        topicTile = (TextView) view_2.findViewById(R.id.topicTile);
        iv_px = (ImageView) view_2.findViewById(R.id.iv_px);
        canyu = (LinearLayout) view_2.findViewById(R.id.canyu);
        tv_num = (TextView) view_2.findViewById(R.id.tv_num);
        tv_resam = (TextView) view_2.findViewById(R.id.tv_resam);
        tv_pxname = (TextView) view_2.findViewById(R.id.tv_pxname);
        lin_null= (LinearLayout) view_2.findViewById(R.id.lin_null);
        listview_top.setFocusable(false);
        // The header view is added before initView sets the adapter, the order older ListView
        // versions require for headers.
        listviews.addHeaderView(view_2);
        iv_px.setOnClickListener(listener);
        tv_pxname.setOnClickListener(listener);
        bank.setOnClickListener(listener);
        top_tl.setOnClickListener(listener);
        // These views stay hidden until a menu response decides what to show.
        lin_null.setVisibility(View.GONE);
        guandian_tv.setVisibility(View.GONE);
        canyu.setVisibility(View.GONE);
        tv_pxname.setText(paix[index]);
        dialog=new Dialog(this,R.style.dialogss);
        id = getIntent().getStringExtra("id");
        initView();
        StatusBarCompat.setStatusBarColor(this, 0xFF2C3256);
    }

    //初始化数据
    public void initView() {
        // The user id is read again from the local table on each call, so a login since the last
        // load is picked up; an empty table leaves "0".
        userid = "0";
        List<UserTable> list_u = DataSupport.findAll(UserTable.class);
        if (list_u.size() > 0) {
            userid = list_u.get(0).getLcUserid();
        }
        dialog.show();
        String[] params = {userid,id};
        // The loading dialog shown just above is dismissed only by this request's callbacks.
        LcVoteEachMenu("LcVoteEachMenuP1", params);

        topicAdapter = new TopicAdapter(list, this, this);
        listview_top.setAdapter(topicAdapter);
        // Sizes the nested list while it is still empty; it is sized again after the options
        // arrive.
        setListViewHeightBasedOnChildrens(listview_top);
        adapter_parent = new TopicAdapter_parent(list_parent, this);
        listviews.setAdapter(adapter_parent);
        listviews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the header view and is ignored; position 3, for example, opens
                // list_parent entry 2 and stores 2 in pos.
                if (i>0){
                    pos=i-1;
                    Intent in = new Intent();
                    in.setClass(TopicActivity.this, TopicCommentList_Activity.class);
                    in.putExtra("pic", list_parent.get(i - 1).getPic());
                    in.putExtra("name", list_parent.get(i - 1).getName());
                    in.putExtra("time", list_parent.get(i - 1).getTime());
                    in.putExtra("text", list_parent.get(i - 1).getText());
                    in.putExtra("VoteChoedName", list_parent.get(i - 1).getLcVoteChoedName());
                    in.putExtra("zan_num", list_parent.get(i - 1).getZan_num());
                    in.putExtra("pl_num", list_parent.get(i - 1).getPl_num());
                    in.putExtra("id", list_parent.get(i - 1).getId());
                    // Request code 0; a comment screen that returns resultCode 3 with new counts
                    // updates this row in onActivityResult.
                    startActivityForResult(in, 0);
                }
            }
        });
    }

    //返回、发表评论、排序点击
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.bank:
                    // With no pending text the screen closes at once; otherwise the user confirms
                    // first.
                    if (pl_txt.equals("")){
                        finish();
                    }else {
                        showLeaveDialog();
                    }
                    break;
                case R.id.top_tl:
                    Intent in = new Intent();
                    List<UserTable> list_u = DataSupport.findAll(UserTable.class);
                    // Without a stored user the login screen opens instead, under the same request
                    // code 0.
                    if (list_u.size() > 0) {
                        in.setClass(TopicActivity.this, Topic_Sendpl_Activity.class);
                        in.putExtra("id", id);
                        in.putExtra("name", "0");
                    } else {
                        in.setClass(TopicActivity.this, LoginActivity.class);
                    }
                    startActivityForResult(in, 0);
                    break;
                case R.id.iv_px:
                case R.id.tv_pxname:
                    // Both the icon and its label toggle the mode; the icon turns another 180
                    // degrees each time, so it shows which way the list is ordered.
                    progress += 180;
                    if (index == 0) {
                        index = 1;
                        iv_px.animate().rotation(progress);
                    } else {
                        index = 0;
                        iv_px.animate().rotation(progress);
                    }
                    tv_pxname.setText(paix[index]);
                    // Reorders the entries already loaded without a new request.
                    sort(index);
                    break;

            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    public void onBackPressed() {
        // Same rule as the bank button: only a non-empty pl_txt leads to the leave dialog.
        if (pl_txt.equals("")){
            finish();
            super.onBackPressed();
        }else {
            showLeaveDialog();
        }
    }

    //加载数据
    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // The footer spinner is stopped before the request, so a failed load gives no visible sign
        // apart from the unchanged list.
        abPullToRefreshView.onFooterLoadFinish();
        // Page is advanced first; onFailure lowers it again so the next pull asks for the same
        // page. From a fresh load, the first pull asks for page 2 with a page size of 10.
        pageindex++;
        //LcVoteEachListforTime/:LcVoteId/:pagesize/:pageindex
        String[] params = {id, "10", pageindex + ""};
        String method;
        // The server method matches the chosen sort mode, so appended pages follow the same order
        // on the server side.
        if (index == 0) {
            method = "LcVoteEachListforTime";
        } else {
            method = "LcVoteEachListforLike";
        }
        LcVoteEachListforTime(method, params);
    }

    //下拉刷新数据
    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // A pull-down starts paging over, since LcVoteEachMenu clears all lists and loads the
        // first set of entries again.
        pageindex=1;
        userid = "0";
        List<UserTable> list_u = DataSupport.findAll(UserTable.class);
        if (list_u.size() > 0) {
            userid = list_u.get(0).getLcUserid();
        }
        String[] params = {userid, id};
        LcVoteEachMenu("LcVoteEachMenuP1", params);
    }

    //A B C D 点击事件
    @Override
    public void clickListener(View v) {
        // The tag of the clicked view is the option's index in list, set as an int.
        list.get((int) v.getTag());
        String[] text = new String[list.size()];
        String[] tid = new String[list.size()];
        // Builds parallel arrays of option text and Voteid in list order, so index k of both
        // refers to the same option.
        for (int i = 0; i < list.size(); i++) {
            text[i] = list.get(i).getText();
            tid[i] = list.get(i).getVoteid();
        }

        Intent in = new Intent();
        List<UserTable> list_u = DataSupport.findAll(UserTable.class);
        // A logged-in user gets TopicDialog with request code 0; otherwise login opens with
        // request code 2, which onActivityResult answers by reloading.
        if (list_u.size() > 0) {
            in.setClass(this, TopicDialog.class);
            in.putExtra("pos", (int) v.getTag());
            in.putExtra("pl_txt", pl_txt);
            in.putExtra("size", list.size());
            in.putExtra("txt", text);
            in.putExtra("tid", tid);
            in.putExtra("id", id);
            in.putExtra("type", type);
            in.putExtra("TopicContent", TopicContent);
            startActivityForResult(in, 0);
        } else {
            in.setClass(this, LoginActivity.class);
            startActivityForResult(in, 2);
        }
    }

    //排序的接口
    public void sort(int index) {
        // Going to likes order first copies the current order into list_parent2 so sort(0) can
        // bring it back, then sorts list_parent in place.
        if (index == 1) {
            list_parent2.clear();
            list_parent2.addAll(list_parent);
            Comparator comp = new SortComparator();
            Collections.sort(list_parent, comp);
        } else if (index == 0) {
            // Restores list_parent from the saved copy; both lists share the same entry objects,
            // so counts changed in one show in the other.
            list_parent.clear();
            list_parent.addAll(list_parent2);
        }

        adapter_parent.notifyDataSetChanged();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any exception while handling a result, such as a missing extra or an out-of-range index,
        // is caught and ignored, so the screen keeps its state.
        try {
            if (resultCode == 1) {
                // getIntExtra defaults to 0, so a result without chose_pos counts as a vote on the
                // first option; only an explicit -1 takes the toast branch.
                if (data != null && data.getIntExtra("chose_pos", 0) != -1) {
                    guandian_tv.setVisibility(View.VISIBLE);
                    guandian_tv.setText("您的观点:" + list.get(data.getIntExtra("chose_pos", 0)).getText_A() + " " + data.getStringExtra("chose"));
                    dialogshow();
                    // Marks every option with type "1" locally right away; the refresh below then
                    // loads the server's data.
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setType("1");
                    }
                    topicAdapter.notifyDataSetChanged();
                } else {
                    CustomToast.showToast(this, "评论发布成功", 0);
                }
                // Both branches of resultCode 1 end in a full reload from page 1.
                onHeaderRefresh(abPullToRefreshView);
            } else if (requestCode == 2) {
                userid = "0";
                List<UserTable> list_u = DataSupport.findAll(UserTable.class);
                if (list_u.size() > 0) {
                    userid = list_u.get(0).getLcUserid();
                }
                String[] params = {userid, id};
                LcVoteEachMenu("LcVoteEachMenuP1", params);
            } else if (resultCode == 3) {
                // resultCode 3 carries the new like and comment counts for the entry at pos,
                // updated in place without a request.
                list_parent.get(pos).setZan_num(data.getStringExtra("zan_num"));
                list_parent.get(pos).setPl_num(data.getStringExtra("pl_num"));
                adapter_parent.notifyDataSetChanged();
            }
        } catch (Exception e) {

        }

    }

    //话题详情-默认   按时间/问题''''''''''最新评论
    public void LcVoteEachMenu(String method, String[] params) {
        // Each parameter is appended as a path segment without escaping. For example, method
        // "LcVoteEachMenuP1" with {"0","5"} gives .../LcVoteEachMenuP1/0/5.
        String url = "http://backend.example/guzhang/" + method;
        for (int i = 0; i < params.length; i++) {
            url += "/" + params[i];
        }
        Log.d("sssss", url);
        mAbHttpUtil.get(url, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int statusCode, String s) {
                // All three lists are cleared first, so a refresh replaces the data instead of
                // appending to it.
                list.clear();
                list_parent.clear();
                list_parent2.clear();
                JSONObject jb = JSON.parseObject(s);
                topicTile.setText(jb.getString("TopicTitle"));
                // TopicContent receives the TopicTitle value and is what clickListener passes on
                // to TopicDialog.
                TopicContent = jb.getString("TopicTitle");
                tv_resam.setText(jb.getString("TopicContent"));
                tv_num.setText(jb.getString("HandinCount") + "人参与");
                guandian_tv.setText("您的观点:" + jb.getString("ChoedVoteClassify") + " " + jb.getString("ChoedVoteName"));
                type = 0 + "";
                // An empty ChoedVoteName hides the viewpoint line and sets type "0"; any other
                // value shows it and sets type "1".
                if (!jb.getString("ChoedVoteName").equals("")) {
                    guandian_tv.setVisibility(View.VISIBLE);
                    type = 1 + "";
                } else {
                    guandian_tv.setVisibility(View.GONE);
                    type = 0 + "";

                }
                // The topic id from the response replaces the one from the Intent, and later
                // paging and comment requests use it.
                id = jb.getString("TopicId");
                JSONArray ja1 = jb.getJSONArray("lcVoteMenu");
                // The i < 7 bound keeps the index inside the 7-entry style arrays; extra options
                // in the response are dropped.
                for (int i = 0; i < ja1.size() && i < 7; i++) {
                    JSONObject jb_t = ja1.getJSONObject(i);
                    Topic_entity top = new Topic_entity();
                    top.setBg_pic(bg_pic[i]);
                    top.setPg_color1(pg_color1[i]);
                    top.setPg_color2(pg_color2[i]);
                    top.setText_color(text_color[i]);
                    top.setText(jb_t.getString("VoteName"));
                    top.setText_A(text_A[i]);
                    top.setText_unm(jb_t.getString("VotePer"));
                    top.setType(type);
                    top.setVoteid(jb_t.getString("Voteid"));
                    list.add(top);
                }
                topicAdapter.notifyDataSetChanged();
                // The nested list is sized again now that it has its options, because its height
                // is set by hand.
                setListViewHeightBasedOnChildrens(listview_top);

                JSONArray ja2 = jb.getJSONArray("lcVoteDiscus");
                for (int i = 0; i < ja2.size(); i++) {
                    JSONObject jb_b = ja2.getJSONObject(i);
                    Topic_parent_entity tp = new Topic_parent_entity();
                    tp.setName(jb_b.getString("LcUserNick"));
                    tp.setPic(jb_b.getString("LcUserHeadPic"));
                    tp.setPl_num(jb_b.getString("LcVoteDiscuCount"));
                    tp.setZan_num(jb_b.getString("LcVoteDiscuLikeCount"));
                    tp.setTime(jb_b.getString("CrTime"));
                    tp.setText(jb_b.getString("LcVoteDiscuContent"));
                    tp.setId(jb_b.getString("DisId"));
                    tp.setLcVoteChoedName(jb_b.getString("LcVoteChoedName"));
                    list_parent.add(tp);
                    // The same entry object goes into both lists, one for display order and one
                    // for arrival order.
                    list_parent2.add(tp);
                }
                // A reload while likes order is chosen keeps that order, as sort(1) would.
                if (index == 1) {
                    Collections.sort(list_parent, new SortComparator());
                }
                adapter_parent.notifyDataSetChanged();
                // canyu is shown once there is at least one entry; with none, lin_null is shown
                // instead.
                if (list_parent.size()>0){
                    canyu.setVisibility(View.VISIBLE);
                    lin_null.setVisibility(View.GONE);
                }else {
                    lin_null.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                dialog.dismiss();
                lin_null.setVisibility(View.VISIBLE);
                Toast.makeText(TopicActivity.this,"数据获取失败",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                // Runs after success or failure and ends both the pull-down spinner and the
                // loading dialog.
                abPullToRefreshView.onHeaderRefreshFinish();
                dialog.dismiss();
            }
        });
    }

    //话题详情-默认   按时间/问题''''''''''最新评论
    public void LcVoteEachListforTime(String method, String[] params) {
        // For a footer load on page 2 in likes mode this gives
        // .../LcVoteEachListforLike/<id>/10/2.
        String url = "http://backend.example/guzhang/" + method;
        for (int i = 0; i < params.length; i++) {
            url += "/" + params[i];
        }
        Log.d("sssss", url);
        mAbHttpUtil.get(url, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int statusCode, String s) {
                // This response is a bare array of entries, unlike the object returned by the menu
                // request.
                JSONArray ja2 = JSON.parseArray(s);
                for (int i = 0; i < ja2.size(); i++) {
                    JSONObject jb_b = ja2.getJSONObject(i);
                    Topic_parent_entity tp = new Topic_parent_entity();
                    tp.setName(jb_b.getString("LcUserNick"));
                    tp.setPic(jb_b.getString("LcUserHeadPic"));
                    tp.setPl_num(jb_b.getString("LcVoteDiscuCount"));
                    tp.setZan_num(jb_b.getString("LcVoteDiscuLikeCount"));
                    tp.setTime(jb_b.getString("CrTime"));
                    tp.setText(jb_b.getString("LcVoteDiscuContent"));
                    tp.setId(jb_b.getString("DisId"));
                    tp.setLcVoteChoedName(jb_b.getString("LcVoteChoedName"));
                    // Entries are added to the end of both lists, and list_parent is not sorted
                    // again here.
                    list_parent.add(tp);
                    list_parent2.add(tp);
                }
                if (index==1){

                }
                adapter_parent.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                // Undoes the increment from onFooterLoad so the failed page is asked for again
                // next time.
                pageindex--;
            }

            @Override
            public void onFinish() {

            }
        });
    }

    //根据子项计算ListView高度
    public void setListViewHeightBasedOnChildrens(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        int len = listAdapter.getCount();
        for (int i = 0; i < len; i++) {
            // Each row is built and measured with unspecified size so its natural height can be
            // summed; this builds every row, so cost grows with the number of options.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Adds one divider between each pair of rows; for example 3 rows of 100 px with a 2 px
        // divider give 300 + 2 × 2 = 304 px.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        ((ViewGroup.MarginLayoutParams) params).setMargins(dp2px(context,12), dp2px(context,12), dp2px(context,12), 0);
        listView.setLayoutParams(params);
    }


    //返回的弹窗
    public void showLeaveDialog() {
        CustomDialogTWBank.Builder builder = new CustomDialogTWBank.Builder(this);
        builder.setMessage("关闭后，您的投票评论将不能保存\n是否离开?");
        builder.setTitle("");
        builder.setPositiveButton("是",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog here is the listener's parameter, which shadows the
                        // loading-dialog field, so only the leave dialog is dismissed.
                        dialog.dismiss();
                        Intent in = new Intent();
                        // Leaving this way returns RESULT_CANCELED to whatever started the
                        // activity.
                        setResult(RESULT_CANCELED, in);
                        finish();
                    }
                });
        builder.setNegativeButton("否",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining only closes the dialog and keeps the user on the screen.
                        dialog.dismiss();

                    }
                });
        builder.create().show();
    }

    //投票成功的弹窗
    public void dialogshow(){
        // Shown by onActivityResult after a vote result; both buttons just dismiss it.
        VIPdialog.Builder bt=new VIPdialog.Builder(context);
        bt.setTitle("投票成功");
        bt.setMessage2("谢谢您的参与");
        bt.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        bt.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        bt.create().show();
    }
}
