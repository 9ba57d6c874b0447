/*
 * Hosts a three-tab live section and two shortcut buttons. The tab pager is built lazily in
 * onResume on the first resume, with its child fragments nested under this fragment's child
 * fragment manager. Each later resume reads the shared static flag in EbtityStarte to jump to one
 * tab, then resets the flag to 0. Both buttons start activities for a result, and any returned
 * result makes the host MainActivity reload its fragment views. Login state is judged by whether
 * the local UserTable holds any row.
 */
package com.galrania.mainfragment;

import activity.IAskActivity;
import activity.LoginActivity;
import activity.LiveInteractiveActivity;

import adapter.Livetv_Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galrania.yyl.MainActivity;
import com.galrania.yyl.R;

import dbhelper.UserTable;

import entity.EbtityStarte;
import entity.Livetv_entity;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

import altemex.TabSwipPagerLeftRightfristPage;

@SuppressLint("NewApi")
public class LiveTVFragment extends BaseFragment implements View.OnClickListener {

    private View view;
    private Context context;
    /**
     * Created once in onResume; its null check is what keeps the tabs from being rebuilt on every
     * resume.
     */
    private TabSwipPagerLeftRightfristPage tabSwipPager;
    private LinearLayout llTabSwipPager;
    private ArrayList<Fragment> fragmentsList;
    /**
     * Tab titles, paired by index with fragmentsList, so both must keep the same order and length.
     */
    private String[] tags;//tab分页栏
    private ListView listview;
    private TextView tiw, zhib;
    Livetv_Adapter livetv_adapter;
    /**
     * Rows of the local user table; each query replaces the reference rather than refilling it, so
     * clear() only empties the list held before.
     */
    List<UserTable> list_user = new ArrayList<>();
    private List<Livetv_entity> list_zhib = new ArrayList<>();

    @Override
    protected void loadData() {
        if (!isPrepared || !isVisable) {
            return;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_livetv, null);
        tiw = (TextView) view.findViewById(R.id.tiw);
        zhib = (TextView) view.findViewById(R.id.zhib);
        llTabSwipPager = (LinearLayout) view.findViewById(R.id.llTabSwipPager);
        tiw.setOnClickListener(this);
        zhib.setOnClickListener(this);
        initData();
        initView(0);
        // Set once the views exist, so the guard in loadData passes only after layout is ready.
        isPrepared = true;
        return view;
    }

    private void initData() {
    }

    /**
     * 初始化view
     */
    public void initView(int type) {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (tabSwipPager == null) {
            //实例化TabSwipPagerFragment要传入的fragment的List<Fragment>对象
            fragmentsList = new ArrayList<>();
            fragmentsList.add(new TuWenZhiBoFragment());
            fragmentsList.add(new TaoLunZuFragment());
            fragmentsList.add(new JiaBinHuDongFragment());
            //实例化TabSwipPagerFragment要传入的tags
            tags = new String[]{"图文直播", "讨论区", "嘉宾解读"};

            // The child fragment manager ties the three tab fragments to this fragment's
            // lifecycle, while the pager itself gets the application context.
            tabSwipPager = new TabSwipPagerLeftRightfristPage(getActivity().getApplicationContext(), getChildFragmentManager(), llTabSwipPager);
            // A false return is only printed; the pager stays assigned, so the null check above
            // will not retry the setup on a later resume.
            if (!tabSwipPager.setFragmentList(fragmentsList, tags)) {
                System.out.println("初始化失败");
            }
        }
        // Flag values 1, 2 and 3 select tabs 0, 1 and 2; any other value leaves the current tab.
        // Each branch resets the flag to 0 so the jump applies to one resume only, e.g. a flag of
        // 2 moves to the second tab once.
        if (EbtityStarte.getZhibo() == 1) {
            tabSwipPager.setLocation(0);
            EbtityStarte.setZhibo(0);
        } else if (EbtityStarte.getZhibo() == 2) {
            tabSwipPager.setLocation(1);
            EbtityStarte.setZhibo(0);
        } else if (EbtityStarte.getZhibo() == 3) {
            tabSwipPager.setLocation(2);
            EbtityStarte.setZhibo(0);
            list_user.clear();
            // Only the third-tab case reloads the user rows here.
            list_user = DataSupport.findAll(UserTable.class);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tiw:
                list_user.clear();
                // Queried on every tap so a login or logout done in another screen is seen.
                list_user = DataSupport.findAll(UserTable.class);
                Intent in = new Intent();
                // Any stored user row counts as logged in; otherwise the login screen opens
                // instead, under the same request code 0.
                if (list_user.size() > 0) {
                    in.setClass(context, IAskActivity.class);
                    in.putExtra("wei", "0");

                } else {
                    in.setClass(context, LoginActivity.class);
                }
                startActivityForResult(in, 0);

                break;
            case R.id.zhib:
                Intent it = new Intent();
                it.setClass(context, LiveInteractiveActivity.class);
                startActivityForResult(it, 1);

                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The cast assumes the host is MainActivity; request and result codes are not checked, so
        // returning from either button (codes 0 or 1), even when cancelled, triggers the reload.
        MainActivity activity = (MainActivity) getActivity();

        activity.reLoadFragView();

    }

}
