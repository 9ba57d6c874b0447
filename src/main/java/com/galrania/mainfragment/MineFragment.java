/*
 * Shows the profile area: user name, resume text and avatar when logged in, a login prompt
 * otherwise, plus the size of the app cache. Login state comes from whether the local UserTable
 * has any row, and onResume and onClick each requery it, so the screen and tap handling follow
 * changes made in other activities. Taps route to profile, class, feedback and about screens,
 * sending logged-out users to LoginActivity after setting the shared first-login flag to 0.
 * Logging out deletes every user row and resets the same widgets onResume uses for the logged-out
 * state.
 */
package com.galrania.mainfragment;

import activity.AboutActivity;
import activity.FeedBankActivity;
import activity.LoginActivity;
import activity.MineClassActivity;
import activity.MineInforActivity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bitmapCache.ImageFileCache;
import bitmapCache.ImageMemoryCache;

import cache.DataCleanManager;

import com.galrania.yyl.R;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import dbhelper.UserTable;

import entity.EbtityStarte;

import instance.Instance;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

import view.CustomToast;
import view.CustomToast2;
import view.XCRoundImageView;

@SuppressLint("NewApi")
public class MineFragment extends BaseFragment implements View.OnClickListener {

    private Context context;
    private View view_2;
    private TextView login, Resume,tv_cache;
    private ImageFileCache fileCache;
    private ImageMemoryCache memoryCache;
    XCRoundImageView imag_pic;
    DataCleanManager dataCleanManager;
    private LinearLayout un_login,clear_liner,about,fankui,sishu_liner;
    private ImageView imag_bianji;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    protected void loadData() {
        if (!isPrepared || !isVisable) {
            return;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view_2 = inflater.inflate(R.layout.fragment_mine, null);
        dataCleanManager = new DataCleanManager();
        login = (TextView) view_2.findViewById(R.id.tv_login);
        Resume = (TextView) view_2.findViewById(R.id.Resume);
        imag_pic = (XCRoundImageView) view_2.findViewById(R.id.imag_pic);
        tv_cache=(TextView) view_2.findViewById(R.id.tv_cache);
        clear_liner=(LinearLayout) view_2.findViewById(R.id.clear_liner);
        un_login=(LinearLayout) view_2.findViewById(R.id.un_login);
        imag_bianji=(ImageView) view_2.findViewById(R.id.imag_bianji);
        about=(LinearLayout) view_2.findViewById(R.id.about);
        fankui=(LinearLayout) view_2.findViewById(R.id.fankui);
        sishu_liner=(LinearLayout) view_2.findViewById(R.id.sishu_liner);
        sishu_liner.setOnClickListener(this);
        fankui.setOnClickListener(this);
        about.setOnClickListener(this);
        login.setOnClickListener(this);
        un_login.setOnClickListener(this);
        clear_liner.setOnClickListener(this);
        imag_bianji.setOnClickListener(this);
        // Set before initView, so loadData's guard passes once the views are bound.
        isPrepared = true;
        initView();
        return view_2;
    }

    public void initView() {

    }
    /**
     * Holds the latest query of the user table; reassigned by each query, and its first row is
     * taken as the signed-in user.
     */
    List<UserTable>list=new ArrayList<>();
    @Override
    public void onResume() {
        super.onResume();
        list.clear();
        list=DataSupport.findAll(UserTable.class);

        // Default avatar name used when no user is stored; replaced by the stored picture name
        // when a row exists.
        String pic="1";
        if(list.size()>0){
            // A logged-in user cannot tap the name to log in again, and the logout row is made
            // visible only in this branch.
            login.setClickable(false);
            login.setText(list.get(0).getUserNickName());
            Resume.setText(list.get(0).getResume());
            un_login.setVisibility(View.VISIBLE);
            pic=list.get(0).getBgPic();
        }else{
            login.setClickable(true);
            login.setText("登录");
            Resume.setText("1秒登录，发现更多精彩");
            un_login.setVisibility(View.GONE);
        }
        // The image loader is re-initialised with a default configuration on each resume before
        // loading the avatar, whose address is a fixed base path with pic appended.
        Instance.imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        Instance.imageLoader.displayImage("http://api.example/upload/lc_headpic/"
                +pic, imag_pic, Instance.user_options);
        // Refreshes the cache size label on each resume, so it reflects files cached while other
        // screens were open.
        huoqudx();
    }

    /**
     * Reads the total cache size as display text and writes it to tv_cache; any exception is only
     * printed, leaving the previous label in place.
     */
    public void huoqudx(){
        try {
            String daxiao= dataCleanManager.getTotalCacheSize(context);
            tv_cache.setText(daxiao);
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    @Override
    public void onClick(View v) {
        // Requeried before branching so the login checks below use current data.
        list.clear();
        list=DataSupport.findAll(UserTable.class);
        switch (v.getId()){
            case R.id.tv_login:
                Intent in =new Intent();
                in.setClass(context, LoginActivity.class);
                // Each route to the login screen sets the shared first-login flag to 0 before
                // starting it.
                EbtityStarte.setFristlogintype(0);
                startActivity(in);
                break;
            case R.id.imag_bianji:
                Intent im =new Intent();
                if(list.size()>0){
                    im.setClass(context, MineInforActivity.class);
                }else{
                    im.setClass(context, LoginActivity.class);
                    EbtityStarte.setFristlogintype(0);
                }
                startActivity(im);
                break;
            case R.id.sishu_liner:
                Intent ic =new Intent();
                if(list.size()>0){
                    ic.setClass(context, MineClassActivity.class);
                }else{
                    ic.setClass(context, LoginActivity.class);
                    EbtityStarte.setFristlogintype(0);
                }
                startActivity(ic);
                break;
            case R.id.clear_liner:
               // Decides from the label text, not a fresh size: a label of 0.0B means nothing to
               // clear and only a toast is shown; otherwise the cache is cleared, an animated
               // toast is shown and the label is recomputed.
               if(tv_cache.getText().equals("0.0B")){
                   CustomToast.showToast(context,"暂无可清除缓存...",0);
               }else{
                   dataCleanManager.clearAllCache(context);
                   CustomToast2.showToast(context,"正在清理缓存..",R.drawable.anin_ache_claer);
                   huoqudx();
               }

                break;
            case R.id.fankui:
                Intent ib =new Intent();
                if(list.size()>0){
                    ib.setClass(context,FeedBankActivity.class);
                }else{
                    ib.setClass(context, LoginActivity.class);
                    EbtityStarte.setFristlogintype(0);
                }
                startActivity(ib);
                break;
            case R.id.about:
                Intent ia =new Intent();
                ia.setClass(context,AboutActivity.class);
                startActivity(ia);
                break;
            case R.id.un_login:
                // Removes all stored user rows, then resets the same fields as the logged-out
                // branch of onResume; here the avatar is loaded from the bare name 1 rather than
                // the base path plus name.
                DataSupport.deleteAll(UserTable.class);
                login.setText("登录");
                Resume.setText("1秒登录，发现更多精彩");
                un_login.setVisibility(View.GONE);
                login.setClickable(true);
                Instance.imageLoader.init(ImageLoaderConfiguration.createDefault(context));
                Instance.imageLoader.displayImage("1", imag_pic, Instance.user_options);
                EbtityStarte.setFristlogintype(0);
                break;
        }
    }
}
