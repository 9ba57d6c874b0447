/*
 * Shows one course's detail panel from a JSON string that the host HomeShoolActivity provides:
 * title, price or remaining validity, teacher name and picture, course introduction, duration and
 * a collapsible teacher introduction. The JSON is read in onAttach and again by query; init parses
 * it and fills the views bound in onCreateView, so query must not be called before the view
 * exists. textviewClick switches the teacher introduction between a 35-character preview and the
 * full text, keeping the next state in type_tv.
 */
package com.galrania.mainfragment;

import activity.HomeShoolActivity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.carbs.android.expandabletextview.library.ExpandableTextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galrania.yyl.R;

import instance.Instance;

import view.XCRoundImageView;

/**
 * 介绍
 *
 */

public class HomeShoolInforFragment extends Fragment {
    private Context context;
    private View view;
    private  ExpandableTextView mETV;
    private TextView etvs;//账号介绍
    private  XCRoundImageView pic;//头像
    private TextView tv_oldmoney;//原来的价格
    private TextView tv_shtime;//试听
    private TextView tv_title;//课程名称
    private  TextView tv_xmoney;//课程当前价格
    private TextView tv_kjiesh;//课程介绍
    private TextView zhekou;//折扣时间
    private TextView username;//用户名
    private TextView hk_time;//课程时长
    private LinearLayout lin_jiag;

    HomeShoolActivity activity;

    /**
     * Raw JSON text from the host activity; init parses it again on each call.
     */
    private String jSONobject="";
    @Override
    public void onAttach(Activity activity) {
        // The cast means this fragment can only be attached to a HomeShoolActivity; any other host
        // throws ClassCastException.
        this.activity=(HomeShoolActivity)activity;
        super.onAttach(activity);
       jSONobject=((HomeShoolActivity)activity).getJson();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getActivity();
    }

    /**
     * Lets the activity re-render with fresh JSON; the view fields init writes to must already be
     * bound.
     */
    public void query(){
        jSONobject=activity.getJson();
        init();

    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_homeshoolinfor,null);
        mETV = (ExpandableTextView) view.findViewById(R.id.etv);
        pic=(XCRoundImageView)view.findViewById(R.id.imag_pic);
        tv_oldmoney=(TextView)view.findViewById(R.id.tv_oldmoney);
        etvs=(TextView)view.findViewById(R.id.etvs);
        tv_kjiesh=(TextView)view.findViewById(R.id.tv_kjiesh);
        tv_shtime=(TextView)view.findViewById(R.id.tv_shtime);
        lin_jiag=(LinearLayout) view.findViewById(R.id.lin_jiag);
        tv_title=(TextView)view.findViewById(R.id.tv_title);
        tv_xmoney=(TextView)view.findViewById(R.id.tv_xmoney);
        zhekou=(TextView)view.findViewById(R.id.zhekou);
        username=(TextView)view.findViewById(R.id.username);
        hk_time=(TextView)view.findViewById(R.id.hk_time);
        init();

        return view;
    }
    String instruText="";
    public void init(){

        JSONObject jb= JSON.parseObject(jSONobject);
        tv_title.setText(jb.getString("LessonName"));
        // PurchaseAuthority "1" hides the price row and shows the remaining days in red. Otherwise
        // LessonStatus decides the price: "2" discounted with the old price struck through, "0"
        // and "1" a limited-time free label, "3" the normal price; any other value leaves
        // tv_xmoney as it was.
        if(jb.getString("PurchaseAuthority").equals("1")){
            lin_jiag.setVisibility(View.GONE);
            tv_shtime.setVisibility(View.VISIBLE);
            tv_shtime.setText(Html.fromHtml("有效期剩余："+"<font color=\"#e24343\">"+jb.getString("CutdownDays")+"</font>"+"天"));
        }else{
            lin_jiag.setVisibility(View.VISIBLE);
            tv_shtime.setVisibility(View.GONE);
            if(jb.getString("LessonStatus").equals("2")){//折扣

                tv_xmoney.setText("¥"+jb.getString("PriceNowRate"));//现在的价格
                SpannableString spanString=new SpannableString("¥"+jb.getString("PriceNow"));//原来的价格
                StrikethroughSpan span = new StrikethroughSpan(); //划线
                // The strike covers the "¥" sign plus the price digits, hence length + 1: PriceNow
                // "99" gives "¥99" and a span from 0 to 3.
                spanString.setSpan(span, 0, jb.getString("PriceNow").length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_oldmoney.setText(spanString);
                zhekou.setText(jb.getString("CutdownDaysRate")+"天后结束");
            }else if(jb.getString("LessonStatus").equals("1")){//免费
                tv_xmoney.setText("限时免费");
            }else if(jb.getString("LessonStatus").equals("0")){
                tv_xmoney.setText("限时免费");
            }else if(jb.getString("LessonStatus").equals("3")){ //正常
                tv_xmoney.setText("¥"+jb.getString("PriceNow"));
            }
        }

        username.setText(jb.getString("TeacherName"));
        tv_kjiesh.setText(jb.getString("LessonIntroduct"));
        hk_time.setText(jb.getString("LessonWholedays"));
        //导入头像
        Instance.imageLoader.init(Instance.config2);
        Instance.imageLoader.displayImage("http://server.example/upload/headpic/"+jb.getString("TeacherheadPic"), pic, Instance.user_options);

        // Kept in a field so textviewClick can rebuild the text on each tap.
        instruText=jb.getString("TeacherInstru");
        etvs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textviewClick();
            }
        });
        // Starts in the collapsed form on first render, since type_tv begins at 0; because each
        // call flips the state, a later init through query shows the opposite of what was on
        // screen.
        textviewClick();
    }
    /**
     * Holds the form the next call will show: after the preview is shown it becomes 1, after the
     * full text it becomes 0.
     */
    int type_tv=0; //0收起  1展开

    String expandLabel="展开";
    String tv_color="#3855dd";
    public void textviewClick(){
        // Texts under 35 characters are shown whole, with no label, and type_tv is left unchanged.
        if(instruText.length()<35){
            etvs.setText(instruText);
        }else{
            if(type_tv==0){//收起
                // Example: a 50-character text shows its first 35 characters, "..  " and a blue
                // "展开" label; the next tap shows all 50 characters and a red "收起" label.
                etvs.setText(instruText.substring(0,35)+"..  ");
                type_tv=1;
                expandLabel="展开";
                tv_color="#3855dd";
            }else{ //展开
                etvs.setText(instruText+"  ");
                type_tv=0;
                expandLabel="收起";
                tv_color="#e24343";
            }
            etvs.append(Html.fromHtml("<font color=\""+tv_color+"\">"+expandLabel+"</font>"));
        }
    }
}
