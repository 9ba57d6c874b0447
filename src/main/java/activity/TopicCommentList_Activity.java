/*
 * Shows one topic comment as a list header, with the replies to it in a paged, pull-to-refresh
 * list below, and lets the user like the comment or reply to it. onCreate reads the comment's id
 * and display fields from the launching Intent, starts the first page request and builds the
 * header. LcVoteDiscuSubList then fills the shared list that comadapter renders, and pageindex
 * decides whether a response replaces the list or extends it. Replying opens Topic_Sendpl_Activity
 * for a result, and result code 2 reloads page one. Leaving by the back arrow or the back key
 * returns the current like and reply counts as result code 3.
 */
package activity;

import adapter.CommentListAdapter;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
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
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import dbhelper.UserTable;

import entity.CommentList_entity;

import http.JsonUtils;

import instance.Instance;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

import view.AbPullToRefreshView;
import view.CustomToast;
import view.XCRoundImageView;

/**
 * 话题评论列表
 */

public class TopicCommentList_Activity extends BaseActivity implements CommentListAdapter.MyClickListener, View.OnClickListener, AbPullToRefreshView.OnFooterLoadListener, AbPullToRefreshView.OnHeaderRefreshListener {
    private TextView name, time, txt;
    private XCRoundImageView pic;
    private ImageView imag_zan,imag_zan_b, bank;
    private ListView listview;
    private TextView zan_num,pl_num;
    /**
     * lin_none is made visible only when the first page comes back empty, and is hidden again
     * before each reload.
     */
    private LinearLayout lin_none,lin_pl,line_zan;//内容为空时空界面
    CommentListAdapter comadapter;
    SpannableStringBuilder spannable;
    Dialog dialog;
    /**
     * Backing list shared with comadapter. The reply request fills it, and clickListener reads it
     * by row position.
     */
    List<CommentList_entity> list = new ArrayList<CommentList_entity>();
    /**
     * Comment id from the "id" extra. It is the first path segment of every page request and the
     * DisId sent by the like request.
     */
    private String id = "0";
    /**
     * One-based page number. At 1 the next successful response replaces the list; above 1 it
     * appends to it.
     */
    int pageindex = 1;
    String userid = "0";

    private AbPullToRefreshView RefreshView;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_commentlist);
        listview = (ListView) findViewById(R.id.listview);
        RefreshView= (AbPullToRefreshView) findViewById(R.id.RefreshView);
        RefreshView.setOnHeaderRefreshListener(this);
        RefreshView.setOnFooterLoadListener(this);
        line_zan = (LinearLayout) findViewById(R.id.line_zan);
        imag_zan_b= (ImageView) findViewById(R.id.imag_zan_b);
        lin_pl= (LinearLayout) findViewById(R.id.lin_pl);
        lin_none= (LinearLayout) findViewById(R.id.lin_none);
        // The header is added before initview calls setAdapter, because older Android versions
        // reject addHeaderView once an adapter is set.
        View view = LayoutInflater.from(this).inflate(R.layout.topiccomment_hander, null);
        listview.addHeaderView(view);
        pic = (XCRoundImageView) view.findViewById(R.id.pic);
        name = (TextView) view.findViewById(R.id.name);
        time = (TextView) view.findViewById(R.id.time);
        txt = (TextView) view.findViewById(R.id.txt);
        imag_zan = (ImageView) view.findViewById(R.id.imag_zan);
        zan_num= (TextView) view.findViewById(R.id.zan_num);
        pl_num= (TextView) view.findViewById(R.id.pl_num);
        bank = (ImageView) findViewById(R.id.bank);
        lin_pl.setOnClickListener(this);
        line_zan.setOnClickListener(this);
        bank.setOnClickListener(this);
        id = this.getIntent().getStringExtra("id");
        dialog = new Dialog(this, R.style.dialogss);
        // These become path segments in this order: comment id, page size 10, page number.
        String[] params = {id, "10", pageindex + ""};
        LcVoteDiscuSubList("LcVoteDiscuSubList", params);
        dialog.show();
        initview();
    }

    /**
     * 初始化页面
     */
    public void initview() {
        // The "VoteChoedName" and "text" extras must both be supplied, because their length and
        // equals are called on them directly.
        time.setText(getIntent().getStringExtra("time"));
        name.setText(getIntent().getStringExtra("name"));
        String text_sstr = getIntent().getStringExtra("text");
        // length is the end of the coloured span: the choice name's length, plus one when a comma
        // is joined in front of non-empty text.
        int length = getIntent().getStringExtra("VoteChoedName").length();
        // With choice "Yes" and text "agree", the header reads "Yes，agree". length is then 3 + 1 =
        // 4, so the span covers the name and the comma.
        if (text_sstr.equals("")) {
            text_sstr = "";
        } else {
            text_sstr = "，" + text_sstr;
            length += 1;
        }
        // When the choice name is empty, no span is set and the raw text is shown.
        if (getIntent().getStringExtra("VoteChoedName").length() > 0) {
            spannable = new SpannableStringBuilder(getIntent().getStringExtra("VoteChoedName") + text_sstr);
            spannable.setSpan(new ForegroundColorSpan(0xffd13337), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            txt.setText(spannable);
        } else {
            txt.setText(getIntent().getStringExtra("text"));
        }
        // The counts are held only as display text. The like handler parses zan_num back with
        // Integer.parseInt, so it has to hold a plain integer.
        zan_num.setText(getIntent().getStringExtra("zan_num"));
        pl_num.setText(getIntent().getStringExtra("pl_num"));
        // The shared loader gets a default configuration before the avatar is loaded by the file
        // name in the "pic" extra.
        Instance.imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        Instance.imageLoader.displayImage("http://api.example/upload/lc_headpic/" + getIntent().getStringExtra("pic"), pic, Instance.user_options);
        // The activity passes itself as the MyClickListener, so a reply button in a row calls
        // clickListener.
        comadapter = new CommentListAdapter(this, list, this);
        listview.setAdapter(comadapter);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Returns the header's current counts as result code 3, the same result that
            // onBackPressed sets.
            case R.id.bank:
                Intent in3 = new Intent();
                in3.putExtra("pl_num", pl_num.getText().toString());
                in3.putExtra("zan_num", zan_num.getText().toString());
                setResult(3, in3);
                finish();
                break;
            // The dialog is closed in the like request's onFinish. A successful like makes
            // line_zan unclickable, so one visit can add at most one like.
            case R.id.line_zan:
                dialog.show();
                String[] params = {id};
                LcVoteDiscuLikeAdd("LcVoteDiscuLikeAdd", params);
                break;
            // Any stored UserTable row counts as logged in; without one, the login screen opens.
            // An empty "name" makes the compose screen post a reply with nothing appended to its
            // text.
            case R.id.lin_pl:
                Intent in = new Intent();
                List<UserTable> list_u = DataSupport.findAll(UserTable.class);
                if (list_u.size() > 0) {
                    in.setClass(TopicCommentList_Activity.this, Topic_Sendpl_Activity.class);
                    in.putExtra("name", "");
                    in.putExtra("id", id);
                } else {
                    in.setClass(TopicCommentList_Activity.this, LoginActivity.class);
                }
                // Request code 0 is never checked. onActivityResult reacts only to result code 2.
                startActivityForResult(in, 0);
                break;
        }
    }


    /**
     * Hands the caller the same count extras under result code 3 before the normal back handling
     * finishes the activity.
     */
    @Override
    public void onBackPressed() {
        Intent in3 = new Intent();
        in3.putExtra("pl_num", pl_num.getText().toString());
        in3.putExtra("zan_num", zan_num.getText().toString());
        setResult(3, in3);
        super.onBackPressed();
    }

    /**
     * Each row's reply button carries its list position as its View tag. That row's name is passed
     * with a "//@" prefix, and the compose screen shows it as a hint and appends it to the posted
     * text.
     */
    @Override
    public void clickListener(View v) {
        list.get((Integer) v.getTag());
        Intent in = new Intent();
        List<UserTable> list_u = DataSupport.findAll(UserTable.class);
        if (list_u.size() > 0) {
            in.setClass(TopicCommentList_Activity.this, Topic_Sendpl_Activity.class);
            in.putExtra("name", "//@" + list.get((Integer) v.getTag()).getName());
            in.putExtra("id", id);
        } else {
            in.setClass(TopicCommentList_Activity.this, LoginActivity.class);
        }
        startActivityForResult(in, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 2 is set by Topic_Sendpl_Activity after a reply is posted. The list is reloaded
        // from page one, and lin_none stays hidden until the response decides.
        if (resultCode == 2) {
            pageindex = 1;
            String[] params = {id, "10", pageindex + ""};
            LcVoteDiscuSubList("LcVoteDiscuSubList", params);
            lin_none.setVisibility(View.INVISIBLE);
            dialog.show();
        }
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView pullToRefreshView) {
        // A pull-down resets to page one, so the response replaces the list instead of appending.
        pageindex = 1;
        String[] params = {id, "10", pageindex + ""};
        LcVoteDiscuSubList("LcVoteDiscuSubList", params);
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView pullToRefreshView) {
        // The footer indicator closes at once. The next page is requested only when rows are
        // already loaded, and onFailure rolls pageindex back.
        RefreshView.onFooterLoadFinish();
        if(list.size()>0){
            pageindex++;
            String[] params = {id, "10", pageindex + ""};
            LcVoteDiscuSubList("LcVoteDiscuSubList", params);
        }
    }

    /**
     * @函数名称:LcVoteDiscuSubList
     * @功能描述:话题评论回复列表 获取话题评论的回复信息
     */
    public void LcVoteDiscuSubList(String method, String[] params) {
        // Each parameter is appended as a path segment. For example, {"12", "10", "2"} adds
        // "/12/10/2" after the method name.
        String url = "http://api.example/guzhang/" + method;
        for (int i = 0; i < params.length; i++) {
            url += "/" + params[i];
        }
        Log.d("sssss", url);
        mAbHttpUtil.get(url, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int i, String s) {
                // The body is parsed as a JSON array of reply objects.
                JSONArray ja = JSON.parseArray(s);
                // The clear happens only after a response arrives, so old rows stay visible during
                // a refresh and survive a failed one.
                if (pageindex == 1) {
                    list.clear();
                }
                for (int j = 0; j < ja.size(); j++) {
                    JSONObject jb = ja.getJSONObject(j);
                    CommentList_entity comm = new CommentList_entity();
                    comm.setPic(jb.getString("VoteDiscuSubUserPic"));
                    comm.setName(jb.getString("VoteDiscuSubUserName"));
                    comm.setTime(jb.getString("CrTime"));
                    comm.setText(jb.getString("VoteDiscuSubContent"));
                    // Only the picture, name, time and text are read for a reply, and its id is
                    // left empty.
                    comm.setId("");
                    list.add(comm);
                }
                // An empty later page leaves the loaded rows showing; only an empty first page
                // brings up the empty view.
                if (pageindex == 1 && list.size() == 0) {
                    lin_none.setVisibility(View.VISIBLE);
                } else {
                    lin_none.setVisibility(View.INVISIBLE);
                }
                comadapter.notifyDataSetChanged();
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                // Closes both the pull-down header and the loading dialog. Footer loads already
                // closed their own indicator before the request.
                RefreshView.onHeaderRefreshFinish();
                dialog.dismiss();
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                // Undoes the increment from onFooterLoad so the next footer pull asks for the same
                // page again. pageindex stays at 1 for a failed first page.
                if (pageindex > 1) {
                    pageindex--;
                }
                CustomToast.showToast(TopicCommentList_Activity.this, "数据获取失败", 0);
            }
        });
    }

    /*话题点赞*/
    Map map = new HashMap();

    public void LcVoteDiscuLikeAdd(String method, String[] params) {
        // Keys and params pair by index, so params[0] goes under "DisId", and params can't have
        // more entries than keys.
        String[] keys = {"DisId"};
        map.clear();
        for (int i = 0; i < params.length; i++) {
            map.put(keys[i], params[i]);
        }
        String url = "http://api.example/guzhang/" + method;
        AbJsonParams param = new AbJsonParams() {
            @Override
            public String getJson() {
                return JsonUtils.obj2JsonString(map);
            }
        };
        Log.d("httpResponse:", "    " + url);
        mAbHttpUtil.postJson(url, param, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int i, String response) {
                JSONObject obj = JSON.parseObject(response);
                JSONObject results = obj.getJSONObject("LcVoteDiscuLikeAddResult");
                // A "result" of "0" inside LcVoteDiscuLikeAddResult counts as success. The count
                // then goes up by one on screen only, for example from "7" to "8", without a
                // refetch.
                if (results.getString("result").equals("0")) {
                    line_zan.setClickable(false);
                    imag_zan.setImageResource(R.drawable.up_icon_pressed);
                    imag_zan_b.setImageResource(R.drawable.up_icon_pressed);
                    zan_num.setText((Integer.parseInt(zan_num.getText().toString()) + 1) + "");
                } else {
                    CustomToast.showToast(TopicCommentList_Activity.this, "点赞发布失败", 0);
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
                dialog.dismiss();
            }

            @Override
            public void onFailure(int i, String response, Throwable throwable) {
                CustomToast.showToast(TopicCommentList_Activity.this, "点赞发布失败", 0);
            }
        });
    }
}
