/*
 * Builds a scrolling home feed: a looping banner pager sits above a ListView whose header holds
 * the content sections. onCreateView binds every view and starts one GET request. Its onSuccess
 * parses a single JSON object into the section lists, refreshes their adapters and hides each
 * section whose list came back empty. The Handler fields share message code msgWhat: handler
 * advances the banner every four seconds after the first, huadself plays a scripted
 * pull-to-refresh, and handlers and handlers2 resize two grids later. onResume and onPause start
 * and stop the auto-advance and register the MainActivity touch listener, which initView must have
 * built first.
 */
package com.galrania.mainfragment;

import activity.AllClassActivity;
import activity.ClassroomInforActivity;
import activity.ClassroomInforTwoActivity;
import activity.GuessWorkActivity;
import activity.HezuoJigouActivity;
import activity.HomeShoolActivity;
import activity.MustReadInforActivity;
import activity.ToDayCYBCactivity;
import activity.TopicActivity;
import activity.TopicListActivity;
import activity.WacthFocusInforActivity;

import adapter.ClassroomAdapter;
import adapter.ClassroomAdapter2;
import adapter.Classroom_top_fenl_Adapter;
import adapter.Classroom_top_sishu_Adapter;
import adapter.Handpic_bidu_Adapter;
import adapter.Handpic_hezuo_Adapter;
import adapter.Handpic_hud_Adapter;
import adapter.Handpic_huiti_Adapter;
import adapter.Handpic_kandian_Adapter;
import adapter.Handpic_zhibo_Adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationSet;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbStringHttpResponseListener;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galrania.yyl.MainActivity;
import com.galrania.yyl.R;

import dialog.UpgradeDialog;

import entity.Classroom_entity;
import entity.Classroom_top_gridview_entity;
import entity.EbtityStarte;
import entity.FristFragment_new_entity;
import entity.Handpicfragment_bidu_entity;
import entity.Handpicfragment_huati_entity;
import entity.Handpicfragment_kandian_entity;
import entity.Handpickfragment_hud_entity;
import entity.LcAdviertisement;
import entity.handpickfragment_zhibo_entity;

import instance.Instance;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import view.AbPullToRefreshView;
import view.DisInterceptNestedScrollView;
import view.FixedSpeedScroller;
import view.RoundCornerImageView;
import view.XCRoundImageView;

/**
 * Implements the pull view's header and footer callbacks and one AdapterView item listener that
 * every nested list shares; onItemClick tells those lists apart by the parent's view id.
 */
@SuppressLint("NewApi")
public class HandpickFragment extends BaseFragment implements AbPullToRefreshView.OnFooterLoadListener, AbPullToRefreshView.OnHeaderRefreshListener, AdapterView.OnItemClickListener {

    private Context context;
    private View view;
    private ViewPager viewpager;
    private List<View> imageList = new ArrayList<View>();
    /**
     * Banner ads in pager order; the indicator bars, the page-to-ad mapping and the banner click
     * handlers all index it. After each response it holds at least one entry, because an empty
     * result is padded with a blank placeholder. That keeps the modulo arithmetic in MyAdapter and
     * onPageSelected from dividing by zero.
     */
    private List<LcAdviertisement> list_huand = new ArrayList<LcAdviertisement>();
    /**
     * Message code shared by handler, huadself and huadself2; removeMessages(msgWhat) only clears
     * that code on the handler it is called on, so stopping one loop leaves the others running.
     */
    int msgWhat = 0;
    private View handerview;
    ArrayAdapter adapter;
    /**
     * Backing list for the plain ArrayAdapter set on listview; nothing is added to it here, so
     * listview shows only its header view.
     */
    private List<String> list = new ArrayList<String>();
    ListView listview;
    DisInterceptNestedScrollView scroll;
    private LinearLayout handpic_lin_zhi, handpic_lin_ket, handpic_lin_kand, handpic_lin_bidu, handpic_lin_hudong, handpic_lin_hudong_tiwen;
    private TextView handpic_tv_zhi, handpic_tv_kand, handpic_tv_ket, handpic_tv_bidu, handpic_tv_hudong, handpic_tv_hudong_tiwen;
    private RelativeLayout rela_cai, rela_zhi, rela_nu, rela_hu;
    private ListView lv_zhi, lv_hud, lv_huiti, lv_bidu;
    private GridView gv_kandian, gv_ketang;
    /**
     * Section adapters created in initView over the list fields below; onSuccess refreshes them
     * through notifyDataSetChanged.
     */
    Handpic_zhibo_Adapter handAdapter;
    Handpic_hud_Adapter hud_adapter;
    Handpic_huiti_Adapter hp_huati;
    Handpic_kandian_Adapter hp_kandian;
    Handpic_hezuo_Adapter hp_hezuo;
    Handpic_bidu_Adapter handpic_bidu_adapter;
    ClassroomAdapter2 classroomAdapter;
    ClassroomAdapter classroomAdapter_g;
    /**
     * Each section list is cleared and refilled in place by onSuccess, never reassigned, because
     * the adapters were built on these exact objects and would not see a new list.
     */
    private List<handpickfragment_zhibo_entity> list_zhi = new ArrayList<handpickfragment_zhibo_entity>();
    private List<Handpickfragment_hud_entity> list_hud = new ArrayList<Handpickfragment_hud_entity>();
    private List<Handpicfragment_bidu_entity> list_bidu = new ArrayList<Handpicfragment_bidu_entity>();
    private List<Handpicfragment_kandian_entity> list_kandian = new ArrayList<Handpicfragment_kandian_entity>();
    private List<Handpicfragment_huati_entity> list_huati = new ArrayList<Handpicfragment_huati_entity>();
    private List<Classroom_entity> list_ketang = new ArrayList<Classroom_entity>();
    private List<Classroom_entity> list_gkk = new ArrayList<Classroom_entity>();

    private AbPullToRefreshView mAbPullToRefreshView;
    /**
     * Scroller injected into viewpager by viewPager_tome; its duration is set to mMyDuration
     * before each automatic page turn and to 200 after the user touches the pager.
     */
    private FixedSpeedScroller mScroller;
    private LinearLayout liner_viewpage_type;
    /**
     * One thin bar per ad, index-aligned with list_huand; initData rebuilds it and viewPager_Type
     * tints it.
     */
    private View[] viewpage_type;
    private ImageView uc_zoomiv;
    private RelativeLayout user_head_container;
    CoordinatorLayout containerlayout;
    CollapsingToolbarLayout toolbar;
    private GestureDetector mGestureDetector;
    private TextView tv_tongzhi;
    AppBarLayout appbar_layout;
    private Classroom_top_fenl_Adapter classroom_top_fenl_adapter;
    private Classroom_top_sishu_Adapter classroom_top_sishu_adapter;
    private GridView gridview_fenl;
    private GridView gridview_hezuo;
    private List<Classroom_top_gridview_entity> list_top_fenl_gridview = new ArrayList<Classroom_top_gridview_entity>();
    private List<Classroom_top_gridview_entity> list_hezuo_gridview = new ArrayList<Classroom_top_gridview_entity>();
    private ListView list_sishu;
    private List<Classroom_entity> list_top_sishu = new ArrayList<Classroom_entity>();
    private LinearLayout lin_gkaike, lin_sishu, lin_remen, lin_hezuo;
    private LinearLayout lin_sishu_most;
    private ListView list_gkaik;
    Dialog dialog;
    private TextView tv_huti_num, tv_huti_txt;
    XCRoundImageView zhi_pic;
    TextView zhi_tv;
    private LinearLayout liner_handpic_zhibo;
    /**
     * Milliseconds for an automatic page turn, applied on every auto-advance tick.
     */
    private int mMyDuration = 600;
    private long exitTime = 0L;
    /**
     * Ad index of the selected page, recomputed in onPageSelected; the pager click case reads it.
     */
    int index_b = 0;
    /**
     * Set to 1 by ACTION_MOVE on the pager and back to 0 on ACTION_DOWN and ACTION_UP.
     */
    int viewpagerclick = 0;
    MainActivity.MyOnTouchListener onTouchListener;
    /**
     * Y of the last ACTION_DOWN seen by onTouchListener, zeroed on ACTION_UP; ACTION_MOVE compares
     * against it to tell a downward drag from an upward one.
     */
    int downY=0;
    /**
     * Kept by the AppBarLayout offset listener: true only while the offset is 0 or more, that is,
     * fully expanded. It gates the header margin in huadself, the disallow-intercept choice in
     * onTouchListener and the reload branch in onHiddenChanged.
     */
    private boolean appBarExpanded = true;
    /**
     * Banner auto-advance loop: each message moves one page right and re-posts itself 4000 ms
     * later, so once posted it keeps running until msgWhat is removed. getLcFirstList, the touch
     * listener and onPause remove it; onResume, ACTION_UP and onFinish post it again with a 3500
     * ms delay.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A touch may have left the scroller at 200 ms, so the slower automatic duration is
            // set again before every turn.
            mScroller.setmDuration(mMyDuration);
            viewpager.setCurrentItem(viewpager.getCurrentItem() + 1);
            handler.sendEmptyMessageDelayed(msgWhat, 3000 + 1000);

        }
    };
    AnimationSet set;
    /**
     * Routes clicks on the header's shortcuts. Entries that stay on the main screen record a value
     * through EbtityStarte.setZhibo before switching MainActivity to tab 2: the live entries pass
     * 1, and rela_zhi and the hudong_tiwen entries pass 3. The remaining cases open an activity,
     * switch MainActivity to tab 1, or switch fristFragment's tabs.
     */
    View.OnClickListener clickliner = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The cast assumes the host is MainActivity; every tab switch below goes through it.
            MainActivity activity = (MainActivity) getActivity();
            switch (view.getId()) {
                case R.id.rela_cei://猜课
                    Intent ig = new Intent();
                    ig.setClass(context, GuessWorkActivity.class);
                    startActivity(ig);
                    break;
                case R.id.rela_zhi:
                    EbtityStarte.setZhibo(3);
                    activity.setTabSelection(2);
                    break;
                case R.id.rela_nu:
                    Intent it = new Intent();
                    it.setClass(context, ToDayCYBCactivity.class);
                    startActivity(it);
                    break;
                case R.id.rela_hu:
                // rela_hu and handpic_tv_hudong share the topic list screen; handpic_lin_hudong
                // also gets this listener but matches no case, so it falls to default.
                case R.id.handpic_tv_hudong:
                    Intent top = new Intent();
                    top.setClass(context, TopicListActivity.class);
                    startActivity(top);
                    break;
                case R.id.handpic_tv_zhi:
                case R.id.handpic_lin_zhi:
                    EbtityStarte.setZhibo(1);
                    activity.setTabSelection(2);
                    break;
                case R.id.handpic_tv_hudong_tiwen:
                case R.id.handpic_lin_hudong_tiwen:
                    EbtityStarte.setZhibo(3);
                    activity.setTabSelection(2);
                    break;
                case R.id.handpic_tv_kand:
                    fristFragment.setTabSelection(2);
                    break;
                case R.id.handpic_tv_ket:
                    activity.setTabSelection(1);
                    break;
                // index_b is the ad on the selected page, so the toast shows that ad's Id.
                case R.id.viewpager:
                    Toast.makeText(context, list_huand.get(index_b).getId(), Toast.LENGTH_SHORT).show();
                    break;
                case R.id.handpic_tv_bidu:
                    fristFragment.setTabSelection(1);
                    break;
                case R.id.lin_sishu_most:
                    Intent in = new Intent();
                    in.setClass(context, AllClassActivity.class);
                    // Opens the course list with id "-" rather than a tag id from gridview_fenl.
                    in.putExtra("id", "-");
                    startActivity(in);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Tick counter for huadself; it is 0 whenever no scripted refresh is running.
     */
    int timeself = 0;
    /**
     * Plays a scripted pull-to-refresh in 10 ms ticks. Tick 1 puts the pull view into header
     * refreshing, and ticks 1 to 20 set the header top margin to the tick number while the app bar
     * is expanded. Tick 30 scrolls, ends the refresh and resets the counter. From the first post
     * at 20 ms the run lasts about 20 + 29 × 10 = 310 ms.
     */
    private Handler huadself = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            timeself++;
            if (timeself == 1) {
                mAbPullToRefreshView.headerRefreshing();
            }
            if (appBarExpanded) {
                if (timeself <= 20) {
                    // The top margin grows one unit per tick from 1 to 20 and then holds at 20 for
                    // ticks 21 to 29.
                    mAbPullToRefreshView.setHeaderTopMargin(timeself);
                }
            }


            if (timeself == 30) {
                scroll.fullScroll(View.FOCUS_LEFT);
                // Drops any tick still queued, so a second run started during a first one also
                // ends here instead of ticking past 30.
                huadself.removeMessages(msgWhat);
                mAbPullToRefreshView.onHeaderRefreshFinish();
                timeself = 0;
            } else {
                huadself.sendEmptyMessageDelayed(msgWhat, 10);
            }
        }
    };
    /**
     * One-shot scroll that onHiddenChanged posts 60 ms after asking the app bar to expand.
     */
    private Handler huadself2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            scroll.fullScroll(View.FOCUS_LEFT);
        }
    };
    boolean translationY = false;
    int translationYint = 0;
    /**
     * 0 when the request came from the first load or a header pull, so onFinish and onFailure
     * close the header themselves; 1 when onHiddenChanged started it, in which case huadself ends
     * the header instead.
     */
    int HeaderRefreshtype = 0;
    DisInterceptNestedScrollView top_scroll;

    /**
     * Re-measures gv_ketang; onSuccess posts it 500 ms after the class list changes rather than
     * measuring at once.
     */
    private Handler handlers = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            setGridViewHeightBasedOnChildren(gv_ketang);
        }
    };
    /**
     * Same delayed re-measure for gv_kandian, posted by onSuccess when video items arrive.
     */
    private Handler handlers2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            setGridViewHeightBasedOnChildren(gv_kandian);
        }
    };
    /**
     * Outer fragment read from the arguments in onCreateView; clickliner uses it to switch between
     * its tabs.
     */
    FristFragment fristFragment;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    protected void loadData() {
        if (isPrepared && !isVisable) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FristFragment_new_entity ffne = getArguments().getParcelable("1");
        fristFragment = ffne.getFristFragment();

        // Inflated without a parent, so the root's layout_ attributes are not applied here; the
        // fragment manager attaches the returned view.
        view = inflater.inflate(R.layout.fragment_handpick, null);
        liner_viewpage_type = (LinearLayout) view.findViewById(R.id.liner_viewpage_type);
        tv_tongzhi = (TextView) view.findViewById(R.id.tv_tongzhi);
        viewpager = (ViewPager) view.findViewById(R.id.viewpager);
        top_scroll = (DisInterceptNestedScrollView) view.findViewById(R.id.top_scroll);
        user_head_container = (RelativeLayout) view.findViewById(R.id.user_head_container);
        containerlayout = (CoordinatorLayout) view.findViewById(R.id.container);
        mAbPullToRefreshView = (AbPullToRefreshView) view.findViewById(R.id.mPullRefreshView);
        mAbPullToRefreshView.setOnHeaderRefreshListener(this);
        mAbPullToRefreshView.setOnFooterLoadListener(this);
        listview = (ListView) view.findViewById(R.id.listview);
        scroll = (DisInterceptNestedScrollView) view.findViewById(R.id.scroll);
        appbar_layout = (AppBarLayout) view.findViewById(R.id.appbar_layout);
        handerview = LayoutInflater.from(context).inflate(R.layout.handpick_list, null);
        // The header has to be added before initView calls listview.setAdapter, because older
        // ListView versions reject addHeaderView once an adapter is set.
        listview.addHeaderView(handerview);

        handpic_lin_zhi = (LinearLayout) handerview.findViewById(R.id.handpic_lin_zhi);
        handpic_lin_ket = (LinearLayout) handerview.findViewById(R.id.handpic_lin_ket);
        handpic_lin_kand = (LinearLayout) handerview.findViewById(R.id.handpic_lin_kand);
        handpic_lin_bidu = (LinearLayout) handerview.findViewById(R.id.handpic_lin_bidu);
        handpic_lin_hudong = (LinearLayout) handerview.findViewById(R.id.handpic_lin_hudong);
        handpic_lin_hudong_tiwen = (LinearLayout) handerview.findViewById(R.id.handpic_lin_hudong_tiwen);
        handpic_tv_zhi = (TextView) handerview.findViewById(R.id.handpic_tv_zhi);
        handpic_tv_kand = (TextView) handerview.findViewById(R.id.handpic_tv_kand);
        handpic_tv_ket = (TextView) handerview.findViewById(R.id.handpic_tv_ket);
        handpic_tv_bidu = (TextView) handerview.findViewById(R.id.handpic_tv_bidu);
        handpic_tv_hudong = (TextView) handerview.findViewById(R.id.handpic_tv_hudong);
        handpic_tv_hudong_tiwen = (TextView) handerview.findViewById(R.id.handpic_tv_hudong_tiwen);

        lin_gkaike = (LinearLayout) handerview.findViewById(R.id.lin_gkaike);
        lin_sishu = (LinearLayout) handerview.findViewById(R.id.lin_sishu);
        lin_remen = (LinearLayout) handerview.findViewById(R.id.lin_remen);
        gridview_fenl = (GridView) handerview.findViewById(R.id.gridview_fenl);
        list_sishu = (ListView) handerview.findViewById(R.id.list_sishu);
        list_gkaik = (ListView) handerview.findViewById(R.id.list_gkaik);
        lin_hezuo = (LinearLayout) handerview.findViewById(R.id.lin_hezuo);
        // These four sections start hidden and only become visible when onSuccess finds items for
        // them.
        lin_gkaike.setVisibility(View.GONE);
        lin_sishu.setVisibility(View.GONE);
        lin_remen.setVisibility(View.GONE);
        lin_hezuo.setVisibility(View.GONE);
        //智播
        liner_handpic_zhibo = (LinearLayout) handerview.findViewById(R.id.liner_handpic_zhibo);
        zhi_pic = (XCRoundImageView) handerview.findViewById(R.id.imag_pic);
        zhi_tv = (TextView) handerview.findViewById(R.id.tv);

        rela_cai = (RelativeLayout) handerview.findViewById(R.id.rela_cei);
        rela_zhi = (RelativeLayout) handerview.findViewById(R.id.rela_zhi);
        rela_nu = (RelativeLayout) handerview.findViewById(R.id.rela_nu);
        rela_hu = (RelativeLayout) handerview.findViewById(R.id.rela_hu);
        lin_sishu_most = (LinearLayout) handerview.findViewById(R.id.lin_sishu_most);

        lv_zhi = (ListView) handerview.findViewById(R.id.lv_zhi);
        lv_hud = (ListView) handerview.findViewById(R.id.lv_hud);
        lv_huiti = (ListView) handerview.findViewById(R.id.lv_huiti);
        lv_bidu = (ListView) handerview.findViewById(R.id.lv_bidu);
        gv_kandian = (GridView) handerview.findViewById(R.id.gv_kandian);
        gv_ketang = (GridView) handerview.findViewById(R.id.gv_ketang);
        gridview_hezuo = (GridView) handerview.findViewById(R.id.gridview_hezuo);
        // The nested lists and grids are made non-focusable so none of them takes focus inside the
        // scrolling parent, which can otherwise scroll to bring a focused child into view.
        lv_bidu.setFocusable(false);
        gv_kandian.setFocusable(false);
        gv_ketang.setFocusable(false);
        lv_huiti.setFocusable(false);
        lv_hud.setFocusable(false);
        lv_zhi.setFocusable(false);
        gridview_fenl.setFocusable(false);
        list_sishu.setFocusable(false);
        list_gkaik.setFocusable(false);
        gridview_hezuo.setFocusable(false);
        // All ten adapter views report to this fragment's onItemClick, which switches on the
        // parent id.
        gridview_fenl.setOnItemClickListener(this);
        list_sishu.setOnItemClickListener(this);
        lv_huiti.setOnItemClickListener(this);
        lv_hud.setOnItemClickListener(this);
        lv_zhi.setOnItemClickListener(this);
        lv_bidu.setOnItemClickListener(this);
        gv_kandian.setOnItemClickListener(this);
        gv_ketang.setOnItemClickListener(this);
        list_gkaik.setOnItemClickListener(this);
        gridview_hezuo.setOnItemClickListener(this);

        lin_sishu_most.setOnClickListener(clickliner);
        rela_cai.setOnClickListener(clickliner);
        rela_zhi.setOnClickListener(clickliner);
        rela_nu.setOnClickListener(clickliner);
        rela_hu.setOnClickListener(clickliner);
        viewpager.setOnClickListener(clickliner);
        handpic_tv_zhi.setOnClickListener(clickliner);

        handpic_tv_kand.setOnClickListener(clickliner);
        handpic_tv_ket.setOnClickListener(clickliner);
        handpic_tv_bidu.setOnClickListener(clickliner);
        handpic_tv_hudong.setOnClickListener(clickliner);
        handpic_tv_hudong_tiwen.setOnClickListener(clickliner);
        handpic_lin_zhi.setOnClickListener(clickliner);
        handpic_lin_hudong.setOnClickListener(clickliner);
        handpic_lin_hudong_tiwen.setOnClickListener(clickliner);
        tv_tongzhi.setVisibility(View.GONE);

        // isPrepared is the flag that loadData reads.
        isPrepared = true;
        // Loading dialog kept up until the first request ends; onFinish and onFailure dismiss it.
        // Later reloads call dismiss without showing it again.
        dialog = new Dialog(context, R.style.dialogss);
        String[] params = {};
        // An empty params array makes the URL end right after the method name and its slash.
        getLcFirstList("getLcFirstListP2StandBy", params);
        dialog.show();
        viewPager_tome();
        initView();
        return view;
    }

    /**
     * Rebuilds the banner from list_huand: one indicator bar per ad, a fresh MyAdapter and a jump
     * to page 1000. Callers fill list_huand first and never leave it empty; with zero ads the
     * adapter's modulo would divide by zero on the first page.
     */
    private void initData() {
        imageList.clear();
        viewpage_type = new View[list_huand.size()];
        // Old bars are removed first so that a reload with fewer ads does not leave extra bars
        // behind.
        liner_viewpage_type.removeAllViews();
        for (int i = 0; i < list_huand.size(); i++) {
            View v = new View(context);
            v.setBackgroundColor(Color.BLACK);
            v.setAlpha(0.2f);
            liner_viewpage_type.addView(v, i);
            // addView has given the bar LinearLayout params, which extend MarginLayoutParams, so
            // the cast below holds. Each bar is 26 by 1 dp with 3 dp on each side, so four ads
            // take 4 × 32 = 128 dp.
            ViewGroup.LayoutParams params = v.getLayoutParams();
            params.width = (int) dp2px(context, 26f);
            params.height = (int) dp2px(context, 1f);
            ((ViewGroup.MarginLayoutParams) params).setMargins((int) dp2px(context, 3f), 0, (int) dp2px(context, 3f), 0);
            v.setLayoutParams(params);
            viewpage_type[i] = v;
        }
        // Highlights ad 0 first; page 1000 also maps to ad 0, so the highlight matches before any
        // page change arrives.
        viewPager_Type(0);
        viewpager.setAdapter(new MyAdapter());
        // 从中间页开始，左右都能循环滑动
        viewpager.setCurrentItem(1000);


    }

    /**
     * Swaps ViewPager's private mScroller field for a FixedSpeedScroller through reflection, so
     * the page-turn time can be set. If the lookup or the write fails, the exception is printed,
     * the pager keeps its current scroller and mScroller keeps its previous value. The touch
     * listener calls this again on each ACTION_MOVE, which installs a new scroller and repoints
     * mScroller each time.
     */
    public void viewPager_tome() {
        try {
            Field mField;

            mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            mScroller = new FixedSpeedScroller(viewpager.getContext(),
                    new AccelerateInterpolator());
            mField.set(viewpager, mScroller);
        } catch (Exception e) {

            e.printStackTrace();

        }
    }

    /**
     * Makes bar pos opaque at 0.8 and dims the rest to 0.2; a pos outside the array leaves every
     * bar dimmed.
     */
    public void viewPager_Type(int pos) {
        for (int i = 0; i < viewpage_type.length; i++) {
            if (i == pos) {
                viewpage_type[i].setAlpha(0.8f);
            } else {
                viewpage_type[i].setAlpha(0.2f);
            }
        }

    }

    /**
     * Reports Integer.MAX_VALUE pages so the banner can be swiped either way without end. Each
     * position is folded onto list_huand by modulo and inflates a new page view, with no
     * recycling.
     */
    public class MyAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        /**
         * With three ads, position 998 gives ((-2 % 3) + 3) % 3 = 1 and position 1004 gives (4 % 3
         * + 3) % 3 = 1, so pages six apart show the same ad.
         */
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // the ad of this page, counted as onPageSelected counts it: left of 1000 back from the last ad
            final int index = ((position - 1000) % list_huand.size() + list_huand.size()) % list_huand.size();
            View view = LayoutInflater.from(context).inflate(R.layout.handpic_viewpager, null);
            RoundCornerImageView image_viewpager = (RoundCornerImageView) view.findViewById(R.id.imag_handpic_viewpager);
            image_viewpager.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap only navigates when AdJumpTo is neither empty nor "0" and TypePop is
                    // neither "0" nor empty. TypePop 1 to 4 picks the target screen, and AdJumpTo
                    // goes along as its id. The placeholder ad added for an empty response has an
                    // empty AdJumpTo, so tapping it does nothing.
                    if (!list_huand.get(index).getAdJumpTo().equals("") &&
                            !list_huand.get(index).getAdJumpTo().equals("0")) {
                        String type = list_huand.get(index).getTypePop();
                        if (!type.equals("0") && !type.equals("")) {
                            Intent in = new Intent();
                            if (type.equals("1")) {//必读资讯
                                in.setClass(context, MustReadInforActivity.class);
                                in.putExtra("id", list_huand.get(index).getAdJumpTo());
                            } else if (type.equals("2")) {
                                in.setClass(context, WacthFocusInforActivity.class);
                                // Only the type 2 target also receives the ad's ProgramId.
                                in.putExtra("ProgramId", list_huand.get(index).getProgramId());
                                in.putExtra("id", list_huand.get(index).getAdJumpTo());
                            } else if (type.equals("3")) {
                                in.setClass(context, TopicActivity.class);
                                in.putExtra("id", list_huand.get(index).getAdJumpTo());
                            } else if (type.equals("4")) {
                                in.setClass(context, ClassroomInforTwoActivity.class);
                                in.putExtra("id", list_huand.get(index).getAdJumpTo());
                            }

                            startActivity(in);

                        }
                    }
                }
            });
            // The image URL is the fixed upload path followed by the ad's AdPic value.
            Instance.imageLoader.init(Instance.config2);
            Instance.imageLoader.displayImage("http://backend.example/upload/lcPicUp/" + list_huand.get(index).getAdPic(), image_viewpager, Instance.viewpage_option);

            // The page view is both added to the container and returned as the key object; that is
            // what lets isViewFromObject compare by identity and destroyItem remove the view by
            // casting the key.
            container.addView(view);
            return view;

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

    }

    /**
     * Binds every section adapter to its still-empty list, then installs the pager, app bar and
     * activity touch listeners. It must run after onCreateView has looked up all the views.
     */
    private void initView() {
        // The six shortcut sections start hidden; onSuccess shows each one only when its data is
        // non-empty.
        handpic_lin_hudong.setVisibility(View.GONE);
        handpic_lin_hudong_tiwen.setVisibility(View.GONE);
        handpic_lin_zhi.setVisibility(View.GONE);
        handpic_lin_bidu.setVisibility(View.GONE);
        handpic_lin_kand.setVisibility(View.GONE);
        handpic_lin_ket.setVisibility(View.GONE);
        for (int i = 0; i < 0; i++) {
            list.add("" + i);
        }
        adapter = new ArrayAdapter<String>(context, R.layout.simple_list_itme_mine, list);
        listview.setAdapter(adapter);
        classroom_top_fenl_adapter = new Classroom_top_fenl_Adapter(context, list_top_fenl_gridview);
        gridview_fenl.setAdapter(classroom_top_fenl_adapter);
        classroom_top_sishu_adapter = new Classroom_top_sishu_Adapter(context, list_top_sishu);
        list_sishu.setAdapter(classroom_top_sishu_adapter);
        classroomAdapter_g = new ClassroomAdapter(context, list_gkk);
        list_gkaik.setAdapter(classroomAdapter_g);
        hp_hezuo = new Handpic_hezuo_Adapter(context, list_hezuo_gridview);
        gridview_hezuo.setAdapter(hp_hezuo);
        hp_huati = new Handpic_huiti_Adapter(context, list_huati);
        lv_huiti.setAdapter(hp_huati);
        hp_kandian = new Handpic_kandian_Adapter(gv_kandian, context, list_kandian);
        gv_kandian.setAdapter(hp_kandian);
        // Sizing here runs on empty adapters; onSuccess repeats it once items exist.
        setGridViewHeightBasedOnChildren(gv_kandian);
        classroomAdapter = new ClassroomAdapter2(gv_ketang, context, list_ketang);
        gv_ketang.setAdapter(classroomAdapter);
        setGridViewHeightBasedOnChildren(gv_ketang);
        handpic_bidu_adapter = new Handpic_bidu_Adapter(context, list_bidu);
        lv_bidu.setAdapter(handpic_bidu_adapter);
        setListViewHeightBasedOnChildren(lv_bidu);

        hud_adapter = new Handpic_hud_Adapter(context, list_hud);
        lv_hud.setAdapter(hud_adapter);

        setListViewHeightBasedOnChildren(lv_hud);
        handAdapter = new Handpic_zhibo_Adapter(list_zhi, context);
        lv_zhi.setAdapter(handAdapter);
        setListViewHeightBasedOnChildren(lv_zhi);
        // Pauses auto-advance while a finger is on the banner: DOWN and MOVE remove the pending
        // tick, and UP posts one 3500 ms later. MOVE and UP also set the 200 ms page-turn time so
        // that swipes settle quickly. Returning false leaves the event to the pager, so swiping
        // still works.
        viewpager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        handler.removeMessages(msgWhat);
                        viewpagerclick = 0;
                        break;
                    case MotionEvent.ACTION_UP:
                        handler.removeMessages(msgWhat);
                        mScroller.setmDuration(200);
                        handler.sendEmptyMessageDelayed(msgWhat, 3000 + 500);
                        if (viewpagerclick == 0) {

                        }
                        viewpagerclick = 0;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        viewpagerclick = 1;
                        handler.removeMessages(msgWhat);
                        mScroller.setmDuration(200);
                        viewPager_tome();
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float i, int i2) {
            }

            @Override
            public void onPageSelected(int position) {
                // Turns the selected position into an ad index by its distance from 1000. With
                // three ads, 1004 gives 4 % 3 = 1; 998 gives 2, and because it lies left of 1000
                // that becomes 3 - 2 = 1; 997 gives 3 % 3 = 0 and stays 0. This matches the index
                // MyAdapter uses for the same page.
                int a = Math.abs(position - 1000);
                index_b = a % list_huand.size();
                if (position - 1000 < 0) {
                    if (index_b != 0) {
                        index_b = list_huand.size() - index_b;
                    }
                }
                viewPager_Type(index_b);

            }

            @Override
            public void onPageScrollStateChanged(int position) {
            }
        });
        // AppBarLayout reports 0 when fully expanded and a negative offset as it collapses, so
        // appBarExpanded is true only at full expansion.
        appbar_layout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset >= 0) {
                    appBarExpanded=true;
                } else {
                    appBarExpanded=false;
                }
            }
        });
        // Receives the activity's touch events once onResume registers it. A downward drag with
        // scroll at its top and the app bar expanded asks scroll to disallow intercepting; any
        // other downward drag allows it. An upward drag also ends any running header refresh. It
        // returns false in every case.
        onTouchListener = new MainActivity.MyOnTouchListener() {
            @Override
            public boolean onTouch(MotionEvent ev) {
                switch (ev.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        downY=(int)ev.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        downY=0;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // downY is 0 if no ACTION_DOWN was seen, so a stray MOVE is measured
                        // against the top of the view.
                        int sY = (int) ev.getY();
                        int scrollY = scroll.getScrollY();
                        if (sY-downY > 0) {//向下
                            if (scrollY==0&&appBarExpanded) {//已在顶部且头部展开时，不让父控件拦截事件
                                scroll.requestDisallowInterceptTouchEvent(true);
                            } else {
                                scroll.requestDisallowInterceptTouchEvent(false);
                            }
                        }else{
                            mAbPullToRefreshView.onHeaderRefreshFinish();
                            scroll.requestDisallowInterceptTouchEvent(false);
                        }
                        break;
                }



                return false;
            }
        };

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent in;
        MainActivity activity = (MainActivity) getActivity();
        switch (parent.getId()) {
            case R.id.lv_zhi:
                EbtityStarte.setZhibo(1);
                activity.setTabSelection(2);
                break;//直播热门
            case R.id.lv_hud:
                EbtityStarte.setZhibo(3);
                activity.setTabSelection(2);
                break;//互动问答
            case R.id.lv_huiti:
                Intent top = new Intent();
                top.setClass(context, TopicActivity.class);
                top.putExtra("id", list_huati.get(position).getId());
                startActivity(top);
                break;//跟着话题走
            case R.id.lv_bidu:
                in = new Intent();
                in.setClass(context, MustReadInforActivity.class);
                in.putExtra("id", list_bidu.get(position).getId());
                startActivity(in);
                break;//必读资讯
            case R.id.gv_kandian:
                Intent ink = new Intent();
                ink.setClass(context, WacthFocusInforActivity.class);
                ink.putExtra("VideoLink", list_kandian.get(position).getVideoLink());
                ink.putExtra("id", list_kandian.get(position).getId());
                ink.putExtra("ProgramId", list_kandian.get(position).getProgramId());
                startActivity(ink);
                break;//看点详情
            case R.id.gv_ketang:
                // Only items with a positive Itme_type open. onSuccess sets 1 on every item it
                // puts in list_ketang and 2 on every one in list_gkk, so parsed items in both
                // lists pass.
                if (list_ketang.get(position).getItme_type() > 0) {
                    Intent inkt = new Intent();
                    inkt.setClass(context, ClassroomInforActivity.class);
                    inkt.putExtra("CourseName", list_ketang.get(position).getItme_txt());
                    inkt.putExtra("roomid", list_ketang.get(position).getRoomid());
                    inkt.putExtra("Describe", list_ketang.get(position).getDescribe());
                    inkt.putExtra("id", list_ketang.get(position).getId());
                    // zhitime carries the status code 1, 2 or 3 that onSuccess derived from
                    // CcLiveTimetablesStatus.
                    inkt.putExtra("zhitime", list_ketang.get(position).getTxt_type());
                    inkt.putExtra("time", list_ketang.get(position).getItme_time());
                    inkt.putExtra("type", list_ketang.get(position).getItme_type());
                    inkt.putExtra("pic", list_ketang.get(position).getPic());
                    startActivity(inkt);
                }
                break;//课堂
            case R.id.list_gkaik:
                if (list_gkk.get(position).getItme_type() > 0) {
                    Intent ins = new Intent();
                    ins.setClass(context, ClassroomInforActivity.class);
                    ins.putExtra("CourseName", list_gkk.get(position).getItme_txt());
                    ins.putExtra("roomid", list_gkk.get(position).getRoomid());
                    ins.putExtra("Describe", list_gkk.get(position).getDescribe());
                    ins.putExtra("id", list_gkk.get(position).getId());
                    ins.putExtra("zhitime", list_gkk.get(position).getTxt_type());
                    ins.putExtra("time", list_gkk.get(position).getItme_time());
                    ins.putExtra("type", list_gkk.get(position).getItme_type());
                    ins.putExtra("pic", list_gkk.get(position).getPic());
                    startActivity(ins);
                }
                break;//公开课
            case R.id.gridview_fenl:
                Intent ia = new Intent();
                ia.setClass(context, AllClassActivity.class);
                ia.putExtra("id", list_top_fenl_gridview.get(position).getId());
                startActivity(ia);
                break;//分类
            case R.id.list_sishu:
                Intent ih = new Intent();
                ih.setClass(context, HomeShoolActivity.class);
                // SingleOrNot is concatenated with an empty string so that it goes in as a String
                // extra.
                ih.putExtra("type", list_top_sishu.get(position).getSingleOrNot() + "");
                ih.putExtra("id", list_top_sishu.get(position).getId());
                startActivity(ih);
                break;//私塾
            case R.id.gridview_hezuo:
                Intent ias = new Intent();
                ias.setClass(context, HezuoJigouActivity.class);
                ias.putExtra("url", list_hezuo_gridview.get(position).getUrl());
                ias.putExtra("name", list_hezuo_gridview.get(position).getTv());
                startActivity(ias);
                break;//合作机构
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        handler.sendEmptyMessageDelayed(msgWhat, 3000 + 500);
        ((MainActivity) getActivity()).registerMyOnTouchListener(onTouchListener);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (EbtityStarte.getHandpic() == 0) {
            if (System.currentTimeMillis() - EbtityStarte.getExitTime() < 800) {
                EbtityStarte.setExitTime(System.currentTimeMillis());
            } else {
                EbtityStarte.setExitTime(System.currentTimeMillis());
                HeaderRefreshtype = 1;
                // Posted to the view's message queue, so the jump to the top runs after the work
                // already queued on the main thread.
                scroll.post(new Runnable() {
                    @Override
                    public void run() {
                        scroll.fullScroll(View.FOCUS_UP);
                        top_scroll.fullScroll(View.FOCUS_UP);
                    }
                });
                if (!appBarExpanded) {
                    huadself2.sendEmptyMessageDelayed(msgWhat, 60);
                    appbar_layout.setExpanded(true, true);
                    translationY = true;
                } else {
                    huadself.sendEmptyMessageDelayed(msgWhat, 20);
                    String[] params = {};
                    EbtityStarte.setHandpic(-1);
                    getLcFirstList("getLcFirstListP2StandBy", params);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeMessages(msgWhat);
        ((MainActivity) getActivity()).unregisterMyOnTouchListener(onTouchListener);
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        mAbPullToRefreshView.onFooterLoadFinish();
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        HeaderRefreshtype = 0;
        String[] params = {};
        getLcFirstList("getLcFirstListP2StandBy", params);
    }

    /**
     * GETs the method's URL with each param appended as a path segment; for method m and params
     * {a, b}, the path ends in m/a/b/. Auto-advance is stopped while the request runs, and
     * onFinish restarts it if the fragment is resumed.
     */
    public void getLcFirstList(String method, String[] params) {
        handler.removeMessages(msgWhat);
        String url = "http://backend.example/guzhang/" + method + "/";
        for (int i = 0; i < params.length; i++) {
            url = url + params[i] + "/";
        }
        Log.d("sssss", url);
        mAbHttpUtil.get(url, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int arg0, String arg1) {
                // Parses one JSON object. Each list is read by key, and fastjson's getJSONArray
                // returns null for a missing key, so the response must carry every key read below.
                // Each section is cleared, refilled in place, then shown and re-measured only if
                // it has items.
                JSONObject jb_p = JSON.parseObject(arg1);
                list_huand.clear();
                JSONArray ja_bo = jb_p.getJSONArray("LcSlide");
                for (int i = 0; i < ja_bo.size(); i++) {
                    LcAdviertisement lc = new LcAdviertisement();
                    JSONObject jb_bo = (JSONObject) ja_bo.get(i);
                    lc.setAdJumpTo(jb_bo.getString("AdJumpTo"));
                    lc.setAdPic(jb_bo.getString("AdPic"));
                    lc.setAdUrl(jb_bo.getString("AdUrl"));
                    lc.setId(jb_bo.getString("Id"));
                    lc.setTypePop(jb_bo.getString("TypePop"));
                    lc.setProgramId(jb_bo.getString("ProgramId"));
                    list_huand.add(lc);
                }
                // The banner container is hidden when no ads arrive, and a blank placeholder is
                // then added so that initData and the pager's modulo still see one entry.
                if (list_huand.size() == 0) {
                    user_head_container.setVisibility(View.GONE);
                } else {
                    user_head_container.setVisibility(View.VISIBLE);
                }
                if (list_huand.size() == 0) {
                    LcAdviertisement lc = new LcAdviertisement();
                    lc.setAdJumpTo("");
                    lc.setAdPic("");
                    lc.setAdUrl("");
                    lc.setId("");
                    list_huand.add(lc);
                }
                initData();
                // pop holds a single ad. Its image is loaded into a detached ImageView with the
                // view_qidong options, and its fields are saved in the ffs_handpic preferences;
                // AdPic is stored as the full URL, not the bare value.
                JSONObject jb_g = jb_p.getJSONObject("pop");
                SharedPreferences sp = context.getSharedPreferences("ffs_handpic", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();

                ImageView imageV = new ImageView(context);
                Instance.imageLoader.init(Instance.config2);
                Instance.imageLoader.displayImage("http://backend.example/upload/lcPicUp/" + jb_g.getString("AdPic"), imageV, Instance.view_qidong);
                editor.putString("AdPic",
                        "http://backend.example/upload/lcPicUp/"
                                + jb_g.getString("AdPic"));
                editor.putString("AdUrl", jb_g.getString("AdUrl"));
                editor.putString("AdJumpTo", jb_g.getString("AdJumpTo"));

                // The upgrade dialog appears only when the response has a non-empty Ver, the
                // stored Ver is "0" and the local version name differs. Storing "1" then keeps
                // later responses from showing it again until "0" is stored. An absent stored Ver
                // reads as empty, which also skips the prompt. Exceptions from the version lookup
                // are swallowed.
                if (!jb_p.getString("Ver").equals("")) {
                    if (sp.getString("Ver", "").equals("0")) {
                        try {
                            if (!getVersionName(context).equals(jb_p.getString("Ver"))) {
                                editor.putString("Ver", "1");
                                dialogshow();
                            }
                        } catch (Exception e) {
                        }
                    }
                }
                // One commit writes the pop fields and any Ver change together.
                editor.commit();
                // A non-empty NoticFpage is shown with four leading spaces; setSelected(true) is
                // what lets a marquee TextView start scrolling.
                if (!jb_p.getString("NoticFpage").equals("")) {
                    tv_tongzhi.setText("    " + jb_p.getString("NoticFpage"));
                    tv_tongzhi.setVisibility(View.VISIBLE);
                    tv_tongzhi.setSelected(true);
                } else {
                    tv_tongzhi.setVisibility(View.GONE);
                }
                list_top_fenl_gridview.clear();
                // Tags fill gridview_fenl, whose height is recomputed after notifyDataSetChanged
                // so the new rows fit.
                JSONArray ja_remen = jb_p.getJSONArray("LcVideoTagList");
                for (int i = 0; i < ja_remen.size(); i++) {
                    JSONObject js = (JSONObject) ja_remen.get(i);
                    Classroom_top_gridview_entity cc = new Classroom_top_gridview_entity();
                    cc.setId(js.getString("Id"));
                    cc.setTv(js.getString("TagName"));
                    list_top_fenl_gridview.add(cc);
                }
                if (list_top_fenl_gridview.size() == 0) {
                    lin_remen.setVisibility(View.GONE);
                } else {
                    lin_remen.setVisibility(View.VISIBLE);
                    classroom_top_fenl_adapter.notifyDataSetChanged();
                    setGridViewHeightBasedOnChildren(gridview_fenl, 3);
                }
                list_top_sishu.clear();
                // Each private lesson gets both prices prefixed with the yen sign, and its
                // CutdownDays followed by a days suffix.
                JSONArray ja_sishu = jb_p.getJSONArray("LcPrivateLessonList");
                for (int i = 0; i < ja_sishu.size(); i++) {
                    JSONObject js = (JSONObject) ja_sishu.get(i);
                    Classroom_entity ce = new Classroom_entity();
                    ce.setItme_txt(js.getString("LessonName"));
                    ce.setItme_midio("授课嘉宾：" + js.getString("TeacherName"));
                    ce.setItme_time("\u00a5" + js.getString("PriceNowRate"));
                    ce.setOldmoney("\u00a5" + js.getString("PriceNow"));
                    ce.setOldtime(js.getString("CutdownDays") + "天后结束");
                    ce.setId(js.getString("Lessonid"));
                    ce.setLessonStatus(js.getString("LessonStatus"));
                    ce.setPic(js.getString("BgPic"));
                    ce.setSingleOrNot(js.getString("SingleOrNot"));
                    list_top_sishu.add(ce);
                }
                if (list_top_sishu.size() == 0) {
                    lin_sishu.setVisibility(View.GONE);
                } else {
                    lin_sishu.setVisibility(View.VISIBLE);
                    classroom_top_sishu_adapter.notifyDataSetChanged();
                    setListViewHeightBasedOnChildren(list_sishu);
                }
                list_zhi.clear();
                // magazineList items become type 1 rows whose text is CrtimeStr, UserName, a colon
                // and Content run together.
                JSONArray ja_zhi = jb_p.getJSONArray("magazineList");
                for (int i = 0; i < ja_zhi.size(); i++) {
                    JSONObject jb_zhi = ja_zhi.getJSONObject(i);
                    handpickfragment_zhibo_entity hpfz = new handpickfragment_zhibo_entity();
                    hpfz.setType(1);
                    hpfz.setPic(jb_zhi.getString("UserHeadPic"));
                    hpfz.setText(jb_zhi.getString("CrtimeStr") + jb_zhi.getString("UserName") + ":" + jb_zhi.getString("Content"));
                    list_zhi.add(hpfz);
                }
                if (list_zhi.size() == 0) {
                    handpic_lin_zhi.setVisibility(View.GONE);
                } else {
                    handpic_lin_zhi.setVisibility(View.VISIBLE);
                    handAdapter.notifyDataSetChanged();
                    setListViewHeightBasedOnChildren(lv_zhi);
                }
                list_huati.clear();
                JSONArray ja_huati = jb_p.getJSONArray("topicList");
                // Topic text over 40 characters keeps its first 40 and gains "...", so a
                // 45-character topic shows as 43 characters. lv_huiti is re-measured whether or
                // not topics arrived.
                if (ja_huati.size() > 0) {
                    handpic_lin_hudong.setVisibility(View.VISIBLE);
                    for (int i = 0; i < ja_huati.size(); i++) {
                        Handpicfragment_huati_entity hhe = new Handpicfragment_huati_entity();
                        JSONObject jb_huati = ja_huati.getJSONObject(i);
                        String content_h = jb_huati.getString("TopicContent");
                        if (content_h.length() > 40) {
                            content_h = content_h.substring(0, 40) + "...";
                        }
                        hhe.setType(jb_huati.getString("HotStatus"));
                        hhe.setTxt(content_h);

                        hhe.setNum(jb_huati.getString("HandinCount") + "人互动  立即参与");
                        hhe.setId(jb_huati.getString("TopicId"));
                        list_huati.add(hhe);
                    }
                    hp_huati.notifyDataSetChanged();
                } else {
                    handpic_lin_hudong.setVisibility(View.GONE);
                }
                setListViewHeightBasedOnChildren(lv_huiti);
                list_hud.clear();
                // In each askList row the answer goes on top and the question below.
                JSONArray ja_hudong = jb_p.getJSONArray("askList");
                for (int i = 0; i < ja_hudong.size(); i++) {
                    JSONObject jb_hudong = ja_hudong.getJSONObject(i);
                    Handpickfragment_hud_entity hphd = new Handpickfragment_hud_entity();
                    hphd.setPic(jb_hudong.getString("AnswerUserPic"));
                    hphd.setText_bottom(jb_hudong.getString("AskContent"));
                    hphd.setText_top(jb_hudong.getString("AnswerContent"));
                    list_hud.add(hphd);
                }
                if (list_hud.size() > 0) {
                    handpic_lin_hudong_tiwen.setVisibility(View.VISIBLE);
                    hud_adapter.notifyDataSetChanged();
                    setListViewHeightBasedOnChildren(lv_hud);
                } else {
                    handpic_lin_hudong_tiwen.setVisibility(View.GONE);
                }
                list_bidu.clear();
                // ReadCount gets a reads suffix; Crtime is passed through unformatted.
                JSONArray ja_bidu = jb_p.getJSONArray("lcNewsList");
                for (int i = 0; i < ja_bidu.size(); i++) {
                    JSONObject jb_bidu = ja_bidu.getJSONObject(i);
                    Handpicfragment_bidu_entity hpbd = new Handpicfragment_bidu_entity();
                    hpbd.setText_top(jb_bidu.getString("NewsTextContent"));
                    hpbd.setPic(jb_bidu.getString("GzUserPic"));
                    hpbd.setId(jb_bidu.getString("NewsId"));
                    hpbd.setName(jb_bidu.getString("GzUserName"));
                    hpbd.setResem(jb_bidu.getString("GzUserResume"));
                    hpbd.setTime(jb_bidu.getString("Crtime"));
                    hpbd.setNum_txt(jb_bidu.getString("ReadCount") + "次阅读");
                    list_bidu.add(hpbd);
                }
                if (list_bidu.size() > 0) {
                    handpic_bidu_adapter.notifyDataSetChanged();
                    setListViewHeightBasedOnChildren(lv_bidu);
                    handpic_lin_bidu.setVisibility(View.VISIBLE);
                } else {
                    handpic_lin_bidu.setVisibility(View.GONE);
                }

                list_kandian.clear();
                JSONArray ja_kand = jb_p.getJSONArray("videoRecommendList");
                for (int i = 0; i < ja_kand.size(); i++) {
                    JSONObject jb_kand = ja_kand.getJSONObject(i);
                    Handpicfragment_kandian_entity hpkd = new Handpicfragment_kandian_entity();
                    hpkd.setPic(jb_kand.getString("VideoScreen"));
                    hpkd.setText(jb_kand.getString("VideoTitle"));
                    hpkd.setId(jb_kand.getString("Id"));
                    hpkd.setProgramId(jb_kand.getString("ProgramId"));
                    list_kandian.add(hpkd);
                }
                if (list_kandian.size() > 0) {
                    handpic_lin_kand.setVisibility(View.VISIBLE);
                    hp_kandian.notifyDataSetChanged();
                    // gv_kandian is measured 500 ms later by handlers2 instead of here.
                    handlers2.sendEmptyMessageDelayed(1, 500);

                } else {
                    handpic_lin_kand.setVisibility(View.GONE);
                }
                // Partner items keep only a name and a URL, which onItemClick hands to
                // HezuoJigouActivity.
                JSONArray ja_hezuo = jb_p.getJSONArray("LccooperationList");
                list_hezuo_gridview.clear();
                for (int x = 0; x < ja_hezuo.size(); x++) {
                    JSONObject jb = ja_hezuo.getJSONObject(x);
                    Classroom_top_gridview_entity cc = new Classroom_top_gridview_entity();
                    cc.setTv(jb.getString("CooperationName"));
                    cc.setUrl(jb.getString("CooperationUrl"));
                    list_hezuo_gridview.add(cc);
                }
                if (list_hezuo_gridview.size() == 0) {
                    lin_hezuo.setVisibility(View.GONE);
                } else {
                    lin_hezuo.setVisibility(View.VISIBLE);
                    hp_hezuo.notifyDataSetChanged();
                    setGridViewHeightBasedOnChildren(gridview_hezuo, 2);
                }

                // TimetablesList is split by CourseType: "2" goes to list_ketang with Itme_type 1
                // and a status, "1" goes to list_gkk with Itme_type 2, and "3" or any other value
                // is dropped.
                list_ketang.clear();
                list_gkk.clear();
                JSONArray ja_ketang = jb_p.getJSONArray("TimetablesList");
                for (int i = 0; i < ja_ketang.size(); i++) {
                    JSONObject jb = ja_ketang.getJSONObject(i);
                    Classroom_entity ce = new Classroom_entity();
                    if (jb.getString("CourseType").equals("2")) {
                        ce.setItme_type(1);
                        ce.setPic(jb.getString("LiveHeadPic"));
                        ce.setItme_txt(jb.getString("CourseName"));
                        ce.setItme_midio("授课嘉宾-" + jb.getString("LiveUserName"));
                        ce.setRoomid(jb.getString("LiveRoomId"));
                        ce.setDescribe(jb.getString("Describe"));
                        ce.setId(jb.getString("Id"));

                        // Status "1" shows a fixed live label with code 1, "3" shows the start
                        // time with code 3, and any other status is treated as ended, with code 2
                        // and the start time. Each time is the first 16 characters of StimeStr, so
                        // a shorter string makes substring throw.
                        if (jb.getString("CcLiveTimetablesStatus").equals("1")) {
                            ce.setTxt_type(1);
                            ce.setItme_time("正在直播");
                        } else if (jb.getString("CcLiveTimetablesStatus").equals("3")) {
                            ce.setItme_time(jb.getString("StimeStr").substring(0, 16));
                            ce.setTxt_type(3);
                        } else {
                            // 2 只能看回播
                            ce.setTime_2("本次直播已结束");
                            ce.setItme_time(jb.getString("StimeStr").substring(0, 16));
                            ce.setTxt_type(2);
                        }
                        list_ketang.add(ce);
                    } else if (jb.getString("CourseType").equals("1")) {
                        ce.setItme_type(2);
                        ce.setPic(jb.getString("LiveHeadPic"));
                        ce.setItme_txt(jb.getString("CourseName"));
                        ce.setItme_midio("");
                        ce.setRoomid(jb.getString("LiveRoomId"));
                        ce.setDescribe(jb.getString("Describe"));
                        ce.setId(jb.getString("Id"));
                        ce.setItme_time(jb.getString("StimeStr").substring(0, 16));
                        ce.setTxt_type(1);
                        list_gkk.add(ce);
                    } else if (jb.getString("CourseType").equals("3")) {
                        continue;
                    }
                }
                if (list_gkk.size() > 0) {
                    lin_gkaike.setVisibility(View.VISIBLE);
                    classroomAdapter_g.notifyDataSetChanged();
                    setListViewHeightBasedOnChildren(list_gkaik);
                } else {
                    lin_gkaike.setVisibility(View.GONE);
                }
                if (list_ketang.size() > 0) {
                    handpic_lin_ket.setVisibility(View.VISIBLE);
                    classroomAdapter.notifyDataSetChanged();
                    // gv_ketang is measured 500 ms later by handlers.
                    handlers.sendEmptyMessageDelayed(0, 500);

                } else {
                    handpic_lin_ket.setVisibility(View.GONE);
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
                // A refresh started from onHiddenChanged leaves the header to huadself, so the
                // header is closed here only for type 0.
                if (HeaderRefreshtype == 0) {
                    mAbPullToRefreshView.onHeaderRefreshFinish();
                }
                dialog.dismiss();
                // The queue is cleared before the single re-post, so repeated finishes cannot
                // stack two auto-advance loops.
                handler.removeMessages(msgWhat);
                // the auto-scroll runs only while resumed: onResume starts it again
                if (isResumed()) {
                    handler.sendEmptyMessageDelayed(msgWhat, 3000 + 500);
                }
            }

            @Override
            public void onFailure(int arg0, String arg1, Throwable arg2) {
                // On failure the banner is hidden and list_huand is reset to one blank placeholder
                // before initData, so the pager still has a valid item count. The other sections
                // keep their previous contents.
                if (HeaderRefreshtype == 0) {
                    mAbPullToRefreshView.onHeaderRefreshFinish();
                }
                dialog.dismiss();
                user_head_container.setVisibility(View.GONE);
                list_huand.clear();
                LcAdviertisement lc = new LcAdviertisement();
                lc.setAdJumpTo("");
                lc.setAdPic("");
                lc.setAdUrl("");
                lc.setId("");
                list_huand.add(lc);
                initData();

            }
        });
    }

    /**
     * Sizes a two-column grid to its full content height: rows = ceil(count / 2), each row as tall
     * as the taller of its pair measured unconstrained, plus verticalSpacing between rows. With
     * five items, rows of 100, 120 and 90 px and spacing 10, the height is 310 + 2 × 10 = 330.
     * Each item view is built fresh by getView with no convertView.
     */
    public void setGridViewHeightBasedOnChildren(GridView gridView) {
        // 获取GridView对应的Adapter
        ListAdapter listAdapter = gridView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        int size = listAdapter.getCount();
        // maxh is the row count: five items give 2, then 3 after the odd check.
        int maxh = size / 2;
        if (listAdapter.getCount() % 2 == 1) {
            maxh = maxh + 1;
        }
        for (int i = 0; i < size; i += 2) {
            View listItem = listAdapter.getView(i, null, gridView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            int ht = listItem.getMeasuredHeight(); // 取每行两项中较高的一项
            Log.i("getMeasuredHeight", ht + "");

            // An odd last item has no partner, so its own height is the row height.
            if (i + 1 < size) {
                listItem = listAdapter.getView(i + 1, null, gridView);
                listItem.measure(0, 0); // 计算子项View 的宽高
                Log.i("getMeasuredHeight", listItem.getMeasuredHeight() + "");
                if (ht < listItem.getMeasuredHeight()) {
                    ht = listItem.getMeasuredHeight();
                }
            }

            totalHeight += ht;
        }

        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        // Spacing falls only between rows, hence maxh - 1 gaps; an empty adapter gives maxh 0.
        totalHeight = totalHeight + gridView.getVerticalSpacing() * (maxh - 1);
        params.height = totalHeight;
        ((ViewGroup.MarginLayoutParams) params).setMargins(0, 0, 0, 0);
        gridView.setLayoutParams(params);
    }

    /**
     * Builds the upgrade prompt: the negative button just closes it, and the positive one closes
     * it and opens a fixed download page through an ACTION_VIEW intent.
     */
    public void dialogshow() {
        UpgradeDialog.Builder bt = new UpgradeDialog.Builder(context);
        bt.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        bt.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Uri uri = Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.galrania.yyl");
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(it);
            }
        });
        bt.create().show();

    }
}
