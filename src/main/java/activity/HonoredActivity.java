/*
 * Shows one teacher's profile page: a header with name, avatar, a collapsible introduction and a
 * follow button, above a list of that teacher's lessons. onCreate wires the header views, reads
 * the teacher id from the intent and the first stored user id, then calls teacherInfoDetailList,
 * whose response fills the header and refills the lesson list. The follow button calls
 * GetAttentionLiveUser, or opens LoginActivity when no user row is stored. The fields type_guanzh
 * and type_tv hold the follow state and the intro's collapsed state between these calls.
 */
package activity;

import adapter.Classroom_top_sishu_Adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.carbs.android.expandabletextview.library.ExpandableTextView;

import com.ab.http.AbStringHttpResponseListener;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galrania.yyl.BaseActivity;
import com.galrania.yyl.R;

import dbhelper.UserTable;

import entity.Classroom_entity;

import instance.Instance;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

import view.CustomToast;
import view.XCRoundImageView;

public class HonoredActivity extends BaseActivity {
    private Context context;
    private ListView list;
    /**
     * Stays "-" when no UserTable row exists, so the request URL still gets a non-empty path
     * segment for the user.
     */
    private String userid = "-";
    private String teacher_id = "";
    Dialog dialog;

    private ImageView bank;
    private TextView tv_name;
    ExpandableTextView etv;

    private Classroom_top_sishu_Adapter classroom_top_sishu_adapter;
    /**
     * The adapter is built over this list once, so responses refill it in place and then call
     * notifyDataSetChanged rather than replacing it.
     */
    private List<Classroom_entity> list_top_sishu = new ArrayList<>();
    private View view_2;

    private RelativeLayout rel_guanzh;
    private XCRoundImageView pic;
    private TextView tv_guanzh;
    private TextView etvs;
    private LinearLayout lin_null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_honored);
        list = (ListView) findViewById(R.id.list);
        // Inflated with a null parent and added as a list header, so every header widget below is
        // looked up in view_2, not in the activity layout.
        view_2 = LayoutInflater.from(context).inflate(R.layout.honored_hend, null);
        list.addHeaderView(view_2);
        etv = (ExpandableTextView) view_2.findViewById(R.id.etv);
        rel_guanzh = (RelativeLayout) view_2.findViewById(R.id.rel_guanzh);
        pic = (XCRoundImageView) view_2.findViewById(R.id.imag_pic);
        tv_guanzh = (TextView) view_2.findViewById(R.id.tv_guanzh);
        bank = (ImageView) view_2.findViewById(R.id.bank);
        etvs = (TextView) view_2.findViewById(R.id.etvs);
        tv_name = (TextView) view_2.findViewById(R.id.tv_name);
        lin_null = (LinearLayout) view_2.findViewById(R.id.lin_null);
        // init and textviewClick must run after the lookups above, since they attach listeners to
        // and write into those header views.
        init();
        // introText is still empty here, so this only clears etvs; the real text is set once the
        // detail response arrives.
        textviewClick();
        dialog = new Dialog(context, R.style.dialogss);
        teacher_id = getIntent().getStringExtra("id");

        List<UserTable> list = DataSupport.findAll(UserTable.class);
        if (list.size() > 0) {
            userid = list.get(0).getLcUserid();
        }
        // Becomes the path segments teacherInfoDetailList/{teacher_id}/{userid}; for example,
        // teacher "7" with no stored user gives ".../teacherInfoDetailList/7/-".
        String[] params = {teacher_id, userid};
        // Shown before the request; the response listener's onFinish, onSuccess and onFailure all
        // dismiss it.
        dialog.show();
        teacherInfoDetailList("teacherInfoDetailList", params);


    }

    public void init() {


        classroom_top_sishu_adapter =
                new Classroom_top_sishu_Adapter(context, list_top_sishu);
        list.setAdapter(classroom_top_sishu_adapter);
        bank.setOnClickListener(this);
        rel_guanzh.setOnClickListener(this);
        etvs.setOnClickListener(this);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // position 0 is the header view
                if (i != 0) {
                    Intent ih = new Intent();
                    ih.setClass(context, HomeShoolActivity.class);
                    // The adapter's row i is entry i - 1, because the header view occupies list
                    // position 0.
                    ih.putExtra("type", "" + list_top_sishu.get(i - 1).getSingleOrNot());
                    ih.putExtra("id", list_top_sishu.get(i - 1).getId());
                    startActivity(ih);
                }

            }


        });


        etv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (etv.getExpandState()) {
                    default:
                        return;
                }

            }
        });
        etv.setText("");


    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            case R.id.bank:
                finish();
                break;
            case R.id.etvs:
                textviewClick();
                break;
            case R.id.rel_guanzh:

                List<UserTable> list = DataSupport.findAll(UserTable.class);
                if (list.size() == 0) {
                    Intent iz = new Intent();
                    iz.setClass(HonoredActivity.this, LoginActivity.class);
                    startActivity(iz);
                } else {
                    // Sends the current type_guanzh as the third path segment. The local state
                    // only flips later, in guanzhu, once the server answers success.
                    String[] params = {teacher_id, list.get(0).getLcUserid(), "" + type_guanzh};


                    GetAttentionLiveUser("GetAttentionLiveUser", params);
                }


                break;

        }
    }

    /**
     * A value of 1 means the teacher is not followed and the "+ 关注" button is shown; 0 means
     * followed. It starts at 0 but is reset from AttentionStatus when the detail response loads.
     */
    int type_guanzh = 0;

    /**
     * Flips type_guanzh and swaps the button background, label and toast to match. It runs only
     * after a successful GetAttentionLiveUser response.
     */
    public void guanzhu() {
        if (type_guanzh == 0) {
            type_guanzh = 1;
            rel_guanzh.setBackgroundResource(R.drawable.bg_f6a61a_15);
            tv_guanzh.setText("+ 关注");
            CustomToast.showToast(context, "已取消关注", 0);


        } else {
            type_guanzh = 0;

            rel_guanzh.setBackgroundResource(R.drawable.bg_fff_15);
            tv_guanzh.setText("已关注");
            CustomToast.showToast(context, "已关注", 0);

        }
    }

    String expandLabel = "展开";
    String introText = "";
    int type_tv = 0;
    String tv_color = "#48aff7";

    /**
     * Toggles the intro between a 32-character preview and the full text, each followed by a
     * coloured HTML label. Texts under 32 characters are shown whole, with no label and no toggle.
     * For a 50-character intro, the first call shows characters 0–31 plus "..  " and a blue "展开",
     * and sets type_tv to 1. The next call shows all 50 characters and a red "收起", and sets
     * type_tv back to 0.
     */
    public void textviewClick() {
        if (introText.length() < 32) {
            etvs.setText(introText);
        } else {
            if (type_tv == 0) {

                etvs.setText(introText.substring(0, 32) + "..  ");
                type_tv = 1;
                expandLabel = "展开";
                tv_color = "#48aff7";

            } else {
                etvs.setText(introText + "  ");
                type_tv = 0;
                expandLabel = "收起";
                tv_color = "#e24343";

            }
            etvs.append(Html.fromHtml(
                    "<font color=\"" + tv_color + "\">" + expandLabel + "</font>"
            ));
        }


    }


    /**
     * Builds the URL by joining method and each param with "/", then issues a GET. It is called
     * only from onCreate.
     */
    public void teacherInfoDetailList(String method, String[] params) {

        String url = "http://backend.example/guzhang/" + method;
        for (int i = 0; i < params.length; i++) {
            url = url + "/" + params[i];

        }
        Log.d("sssss", url);
        mAbHttpUtil.get(url, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

                dialog.dismiss();
            }

            @Override
            public void onSuccess(int statusCode, String s) {
                JSONObject jb_top = JSON.parseObject(s);
                dialog.dismiss();

                introText = jb_top.getString("TeacherIntr");
                tv_name.setText(jb_top.getString("TeacherName"));
                // An AttentionStatus of "0" means not followed, so type_guanzh becomes 1 and the
                // follow button is shown. Any other value shows the followed state.
                if (jb_top.getString("AttentionStatus").equals("0")) {

                    type_guanzh = 1;
                    rel_guanzh.setBackgroundResource(R.drawable.bg_f6a61a_15);
                    tv_guanzh.setText("+ 关注");
                } else {
                    type_guanzh = 0;
                    rel_guanzh.setBackgroundResource(R.drawable.bg_fff_15);
                    tv_guanzh.setText("已关注");

                }
                // The shared loader is initialised with config2 before each avatar load, and the
                // HeadPic value is appended to the upload path.
                instance.Instance.imageLoader.init(instance.Instance.config2);
                instance.Instance.imageLoader.displayImage(
                        "http://backend.example/upload/headpic/" + jb_top.getString("HeadPic"),
                        pic,
                        instance.Instance.user_options);


                // The first call after loading starts from type_tv 0, so a long intro first
                // appears collapsed.
                textviewClick();
                list_top_sishu.clear();
                // LcPrivateLessonList is read as a string and parsed again into an array. Each
                // element becomes one Classroom_entity with its display text already formatted,
                // such as "¥" before prices and a day-count suffix on CutdownDays.
                JSONArray ja_sishu = JSON.parseArray(jb_top.getString("LcPrivateLessonList"));
                for (int i = 0; i < ja_sishu.size(); i++) {
                    JSONObject js = (JSONObject) ja_sishu.get(i);
                    Classroom_entity ce = new Classroom_entity();
                    ce.setItme_txt(js.getString("LessonName"));
                    ce.setItme_midio("授课嘉宾：" + js.getString("TeacherName"));
                    ce.setItme_time("¥" + js.getString("PriceNowRate"));
                    ce.setOldmoney("¥" + js.getString("PriceNow"));
                    ce.setOldtime(js.getString("CutdownDays") + "天后结束");

                    ce.setId(js.getString("Lessonid"));
                    ce.setLessonStatus(js.getString("LessonStatus"));
                    ce.setPic(js.getString("BgPic"));
                    ce.setSingleOrNot(js.getString("SingleOrNot"));
                    list_top_sishu.add(ce);
                }

                // The empty-state view is hidden first and shown again only if no lessons were
                // parsed, so a reload clears an earlier empty state.
                lin_null.setVisibility(View.GONE);

                if (list_top_sishu.size() == 0) {

                    lin_null.setVisibility(View.VISIBLE);
                }
                classroom_top_sishu_adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                CustomToast.showToast(context, "数据获取失败", 0);
                // On failure the empty-state view is shown, so the page does not stay blank behind
                // the header.
                lin_null.setVisibility(View.VISIBLE);
                dialog.dismiss();
            }
        });

    }


    /**
     * Uses the same URL-joining scheme as teacherInfoDetailList. The follow state changes only
     * when the response's Result field equals the exact string "sucess"; any other value leaves
     * the button unchanged.
     */
    public void GetAttentionLiveUser(String method, String[] params) {

        String url = "http://backend.example/guzhang/" + method;
        for (int i = 0; i < params.length; i++) {
            url = url + "/" + params[i];

        }
        Log.d("sssss", url);
        mAbHttpUtil.get(url, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

                dialog.dismiss();
            }

            @Override
            public void onSuccess(int statusCode, String s) {
                JSONObject jb_top = JSON.parseObject(s);
                if (jb_top.getString("Result").equals("sucess")) {
                    guanzhu();
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                CustomToast.showToast(context, "数据获取失败", 0);
                dialog.dismiss();
            }
        });

    }


}
