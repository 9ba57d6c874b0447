/*
 * Shows a video viewpoint detail screen: it fetches a detail JSON by id and program id, renders
 * the title, like and comment counts, the video player and a list of recommended items, and lets
 * the user like, comment, open the comment list and share. Each successful detail fetch pushes a
 * Wacthfocusinfor_enter onto list_now holding the raw JSON and a like flag. Tapping a
 * recommendation therefore goes one level deeper, and back or the bank button pops the stack and
 * re-renders from the stored JSON without refetching. Like and comment requests act on the top
 * entry and write new counts back into its JSON, so a later pop shows them. dialog_2 is shown
 * before each request and dismissed in the request's onFinish or at the end of initView.
 */
package activity;

import adapter.Watchfocus_two_Adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.http.AbJsonParams;
import com.ab.http.AbStringHttpResponseListener;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.githang.statusbar.StatusBarCompat;
import com.galrania.yyl.R;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.bean.SHARE_MEDIA;

import dbhelper.UserTable;

import dialog.DialogShare;
import dialog.MyDialog;

import entity.Handpicfragment_kandian_entity;
import entity.Wacthfocusinfor_enter;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import http.AbHttpUtil;
import http.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

import tool.MyUserActionStandard;
import tool.U_mengShare;

import view.CustomToast;
import view.CustomToast2;

public class WacthFocusInforActivity extends AppCompatActivity implements View.OnClickListener{

		private ListView wf_two_list_tuijian;
		/**
		 * Recommended items of the detail currently on screen; initView rebuilds it, and list
		 * clicks index into it by position.
		 */
		private List<Handpicfragment_kandian_entity> list_huif=new ArrayList<>();
		/**
		 * Navigation stack of loaded details. The last element is the one on screen, and the first
		 * is the detail opened from the intent.
		 */
		private List<Wacthfocusinfor_enter> list_now=new ArrayList<>();
		MyDialog dialog_2;
		private  TextView ed_pj;
		private ImageView bank;
		private ImageView bank2;
		private ImageView add;
		private ImageView zan;
		private TextView zan_num;
		private TextView zan_num2;
		private LinearLayout pinl_lin;
		private TextView out;
		private TextView pl_tij;
		private TextView title;
		private TextView time;
		private TextView pl_num;
		private TextView title1;
		private RelativeLayout pinl_rel;
		private RelativeLayout dianz_rel;
		private View v_bg;
		private EditText editText;
		private ImageView top_share;
		private ImageView bottom_share;

		JCVideoPlayerStandard mJcVideoPlayerStandard;
	    String urls="",pic="",titles="",id="",texts="",ProgramId="";

		Animation animation;
		/**
		 * Stays -1 until a recommended row is tapped. From then on, every detail response takes
		 * its id from list_huif at this index instead of the intent values.
		 */
		int pos=-1;
		public AbHttpUtil mAbHttpUtil = null;
		/**
		 * Handles any message by fading the "add" image from opaque to transparent over 700 ms and
		 * hiding it. The like response posts this 300 ms after starting the enlarge animation, so
		 * the image grows briefly and then fades.
		 */
		private Handler handler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				add.clearAnimation();
				AlphaAnimation alpha= new AlphaAnimation(1.0f, 0f);
				alpha.setDuration(700);
				alpha.setFillAfter(true); // Tell it to persist after the animation ends
				add.setAnimation(alpha);
				add.setVisibility(View.GONE);
			}
		};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_watchfocusinfor);

		wf_two_list_tuijian=(ListView)findViewById(R.id.wf_two_list_tuijian);
		ed_pj=(TextView)findViewById(R.id.ed_pj);
		bank=(ImageView)findViewById(R.id.bank);
		bank2=(ImageView)findViewById(R.id.bank2);
		add=(ImageView)findViewById(R.id.add);
		zan=(ImageView)findViewById(R.id.zan);
		zan_num=(TextView)findViewById(R.id.zan_num);
		zan_num2=(TextView)findViewById(R.id.zan_num2);
		pinl_lin=(LinearLayout)findViewById(R.id.pinl_lin);
		out=(TextView)findViewById(R.id.out);
		pl_tij=(TextView)findViewById(R.id.pl_tij);
		title=(TextView)findViewById(R.id.title);
		time=(TextView)findViewById(R.id.time);
		pl_num=(TextView)findViewById(R.id.pl_num);
		title1=(TextView)findViewById(R.id.title1);
		pinl_rel=(RelativeLayout)findViewById(R.id.pinl_rel);
		dianz_rel=(RelativeLayout)findViewById(R.id.dianz_rel);
		v_bg=findViewById(R.id.v_bg);
		editText=(EditText)findViewById(R.id.editText);
		mJcVideoPlayerStandard=(JCVideoPlayerStandard)findViewById(R.id.jc_video);

		top_share=(ImageView)findViewById(R.id.top_share);
		bottom_share=(ImageView)findViewById(R.id.bottom_share);
		bottom_share.setOnClickListener(this);
		top_share.setOnClickListener(this);

		bank2.setOnClickListener(this);
		bank.setOnClickListener(this);
		zan.setOnClickListener(this);
		ed_pj.setOnClickListener(this);
		out.setOnClickListener(this);
		pl_tij.setOnClickListener(this);
		v_bg.setOnClickListener(this);
		pinl_lin.setOnClickListener(this);
		pinl_rel.setOnClickListener(this);
		dianz_rel.setOnClickListener(this);

		wf_two_list_tuijian.setFocusable(false);
		bank2.setVisibility(View.GONE);

		// The helper is shared through getInstance, and every request from this screen uses the
		// 10000 ms timeout.
		mAbHttpUtil = AbHttpUtil.getInstance(this);
		mAbHttpUtil.setTimeout(10000);
		// fillAfter keeps the "add" image at its enlarged end state until the handler clears the
		// animation.
		animation= AnimationUtils.loadAnimation(this,R.anim.enlarge);
		animation.setFillAfter(true);

		// The intent's id and ProgramId become the path segments of the first detail request, and
		// the loading dialog stays up until that request's onFinish.
		id=getIntent().getStringExtra("id");
		ProgramId=getIntent().getStringExtra("ProgramId");
		String[] params={id,ProgramId};

		LcViewPointDetailDate("LcViewPointDetailDate",params);
		dialog_2= MyDialog.showDialog(this);
		dialog_2.show();

		StatusBarCompat.setStatusBarColor(this,0xff2c3256);


		// Records the tapped position, fetches that item's detail, which pushes a new stack entry,
		// and shows bank2 so the user can leave from any depth.
		wf_two_list_tuijian.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				pos=i;
				String[] params={list_huif.get(i).getId(),list_huif.get(i).getProgramId()};
				LcViewPointDetailDate("LcViewPointDetailDate",params);
				dialog_2.show();
				bank2.setVisibility(View.VISIBLE);

			}
		});

	}
		/**
		 * Renders a detail JSON into the views. dianz "0" means not yet liked, so the like
		 * controls stay clickable; any other value shows the pressed image and disables them.
		 * Fresh fetches always pass "0", and stack pops pass the stored flag. Releasing all videos
		 * first stops the previous clip before the player is set up with the new URL.
		 */
		public  void initView(JSONObject jb,String dianz){
			JCVideoPlayer.releaseAllVideos();
			if(dianz.equals("0")){
				zan.setImageResource(R.drawable.button_zan_normal);
				zan.setClickable(true);
				dianz_rel.setClickable(true);

			}else {
				zan.setImageResource(R.drawable.button_zan_presseed);
				zan.setClickable(false);
				dianz_rel.setClickable(false);

			}

			titles=jb.getString("ViewPointTitle");
			title.setText(jb.getString("ViewPointTitle"));
			title1.setText(jb.getString("ViewPointResume"));
			// texts is kept in a field because the share dialog uses it as the share description.
			texts=jb.getString("ViewPointProgramName")+"  "+jb.getString("CrTime");
			time.setText(jb.getString("ViewPointProgramName")+"  "+jb.getString("CrTime"));

			String za=jb.getString("LikeCount");
			zan_num2.setText(za);
			zan_num.setText(za);
			// A like count of "" or "0" hides the badge count, while zan_num still holds the raw
			// text for the later increment.
			if(za.equals("")||za.equals("0")){
				zan_num2.setVisibility(View.GONE);
			}else {
				zan_num2.setVisibility(View.VISIBLE);
			}
			pl_num.setText(jb.getString("ViewPointDiscu"));
			if(jb.getString("ViewPointDiscu").equals("")|| jb.getString("ViewPointDiscu").equals("0")){
				pl_num.setVisibility(View.GONE);
			}else {
				pl_num.setVisibility(View.VISIBLE);
			}
				// urls and pic stay in fields because the share dialog builds its link and
				// thumbnail from them.
				urls=jb.getString("ViewPointUrl");
				pic=jb.getString("VideoScreen");
				mJcVideoPlayerStandard.setUp(urls,
										0, "");
									Picasso.with(this).load("http://backlogin.tvlicai.com/manage/program/VideoPic/"+pic).
											placeholder(R.drawable.jiazai_kandian).into(mJcVideoPlayerStandard.thumbImageView);
									JCVideoPlayer.setJcUserAction(new MyUserActionStandard());

			// Replaces the recommendation rows with those from VideoRec, creates a fresh adapter,
			// then sizes the ListView to fit every row.
			JSONArray ja=jb.getJSONArray("VideoRec");
			list_huif.clear();
			for(int i=0;i<ja.size();i++){
				JSONObject jbs=(JSONObject) ja.get(i);
				Handpicfragment_kandian_entity hpkd=new Handpicfragment_kandian_entity();
				hpkd.setVideoTitle(jbs.getString("VideoTitle"));
				hpkd.setVideoScreen(jbs.getString("VideoScreen"));
				hpkd.setId(jbs.getString("Id"));
				hpkd.setProgramId(jbs.getString("ProgramId"));
				list_huif.add(hpkd);
			}
				Watchfocus_two_Adapter wftwo_t=new Watchfocus_two_Adapter( this,list_huif);
				wf_two_list_tuijian.setAdapter(wftwo_t);
				setListViewHeightBasedOnChildren(wf_two_list_tuijian);
			 // Dismissing here also covers stack pops, which re-render without a request whose
			 // onFinish would dismiss the dialog.
			 dialog_2.dismiss();
		}

	@Override
	public void onClick(View v) {
		int id=v.getId();
		switch (id){
			case R.id.top_share:
			case R.id.bottom_share:
				showDialogshare();
				break;
			// Pops one level. With two entries, bank2 is hidden first because only the root will
			// remain. With two or more, the top is removed and the new top is re-rendered from its
			// stored JSON and like flag. With one or none, the activity finishes.
			case R.id.bank:
				if(list_now.size()==2){
					bank2.setVisibility(View.GONE);
				}
				if(list_now.size()>=2){
					list_now.remove(list_now.size()-1);
					dialog_2.show();
					initView(list_now.get(list_now.size()-1).getJb(),list_now.get(list_now.size()-1).getDainz());
				}else {
					finish();
				}
				break;
			// Does nothing until a detail has loaded, then sends a like for the entry on top of
			// the stack.
			case R.id.zan:
			case R.id.dianz_rel:
				if(list_now.size()==0){
					break;
				}
				dialog_2.show();
				String[] likeParams={list_now.get(list_now.size()-1).getId()};
				LcViewPointLikePush("LcViewPointLikePush",likeParams);
				break;
			// Opens the comment input panel, moves focus into the EditText and toggles the soft
			// keyboard so it appears.
			case R.id.ed_pj:
				pinl_lin.setVisibility(View.VISIBLE);

				editText.setFocusable(true);
				editText.setFocusableInTouchMode(true);
				editText.requestFocus();
				editText.findFocus();
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				break;
			// Opens the comment list for the top entry. "w" is passed as the type, and nothing
			// happens before the first detail loads.
			case R.id.pinl_rel:
				if(list_now.size()==0){
					break;
				}
				Intent in=new Intent();
				in.setClass(WacthFocusInforActivity.this,CommentListActivity.class);
				in.putExtra("id",list_now.get(list_now.size()-1).getId());
				in.putExtra("type","w");
				startActivity(in);
				break;
			// Unlike bank, bank2 closes the whole screen regardless of stack depth.
			case R.id.bank2:
				finish();
				break;
			case R.id.v_bg:
				pinl_lin.setVisibility(View.GONE);
				closeKeyboard(editText,this);
				break;
			case R.id.out:
				pinl_lin.setVisibility(View.GONE);
				closeKeyboard(editText,this);
				break;
			// Commenting needs a stored UserTable row; without one, LoginActivity opens instead.
			// Empty trimmed text shows a toast. Otherwise line breaks are stripped, and the top
			// entry id, the first user's id and the text are sent in that order to match
			// LcViewPointDiscu's keys.
			case R.id.pl_tij:
				String txt=editText.getText().toString().trim();

				List<UserTable> list_user = DataSupport.findAll(UserTable.class);
				if(list_user.size()>0) {
					if (!txt.equals("")) {
						if(list_now.size()==0){
							break;
						}
						pinl_lin.setVisibility(View.GONE);
						closeKeyboard(editText, this);
						CustomToast2.showToast(this, "发布中..", R.drawable.anin_ache_ing);
						txt = txt.replaceAll("[\\r\\n]+", "");
						String[] params = {list_now.get(list_now.size() - 1).getId(), list_user.get(0).getLcUserid(), txt};
						LcViewPointDiscu("LcViewPointDiscu", params);
					} else {
						CustomToast.showToast(this, "评论内容不能为空", 0);
					}
				}else {
					Intent in1=new Intent();
					in1.setClass(WacthFocusInforActivity.this,LoginActivity.class);
					startActivity(in1);
				}
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// While the input has focus, releasing the back key hides the comment panel. Returning
		// true consumes the event so it does not also reach onBackPressed. The listener is set
		// again on every resume.
		editText.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
					pinl_lin.setVisibility(View.GONE);
					return true;
				}
				return false;
			}
		});
	}

	@Override
	protected void onPause() {
		// Stops any playing video and drops the loading dialog when the screen leaves the
		// foreground.
		super.onPause();
		JCVideoPlayer.releaseAllVideos();
		dialog_2.dismiss();
	}

	/**
	 * Back is handled in order. The video player goes first; backPress returning true means it
	 * consumed the press. Next, an open comment panel is closed. Then the stack pops as with bank;
	 * for example, with three entries the top is removed and the second is redrawn. With a single
	 * entry the default back behavior finishes the screen.
	 */
	@Override
	public void onBackPressed() {
		if (!JCVideoPlayer.backPress()) {
			if(pinl_lin.getVisibility()==View.VISIBLE){
				pinl_lin.setVisibility(View.GONE);
				closeKeyboard(editText,this);
			}else {
				if(list_now.size()==2){
					bank2.setVisibility(View.GONE);
				}
				if(list_now.size()>1){
					list_now.remove(list_now.size()-1);
					dialog_2.show();
					initView(list_now.get(list_now.size()-1).getJb(),list_now.get(list_now.size()-1).getDainz());
				}else {
					super.onBackPressed();
				}
			}
		}

	}

	/**
	 * Both POST methods share this map: each clears and refills it, and the request's getJson
	 * serializes it.
	 */
	Map map=new HashMap();
	/**
	 * Posts {"viewPointid": id}. When the result is "0", the controls are locked as liked and the
	 * displayed count is incremented, so "" becomes 1 and "7" becomes 8. The add-image animation
	 * then runs. Flag "1" and the new LikeCount are stored into the top entry so that returning to
	 * it keeps the liked state. Failures are silent.
	 */
	public void LcViewPointLikePush(String method, String[] params){
			String[] keys = {"viewPointid"};
			map.clear();
			for (int i = 0; i < params.length; i++) {
				map.put(keys[i], params[i]);
			}
			final String url = "http://backlogin.tvlicai.com/guzhang/" + method;
			AbJsonParams param = new AbJsonParams() {
				@Override
				public String getJson() {
					 return JsonUtils.obj2JsonString(map);
				}
			};
			Log.d("httpResponse:", "    " + url);
			mAbHttpUtil.postJson(url, param, new AbStringHttpResponseListener() {
				@Override
				public void onStart() {
				}
				@Override
				public void onSuccess(int i,  String s) {
					JSONObject json = JSON.parseObject(s);
					JSONObject jb = json.getJSONObject("LcViewPointLikePushResult");
					if(jb.getString("result").equals("0")){
						zan.setImageResource(R.drawable.button_zan_presseed);
						zan.setClickable(false);
						dianz_rel.setClickable(false);
						String num=(zan_num.getText().toString().equals("")?0:Integer.parseInt(zan_num.getText().toString()))+1+"";
						zan_num2.setVisibility(View.VISIBLE);
						zan_num.setText(num);
						zan_num2.setText(num);
						add.setVisibility(View.VISIBLE);
						add.startAnimation(animation);
						handler.sendEmptyMessageDelayed(1,300);
						list_now.get(list_now.size()-1).setDainz("1");
						list_now.get(list_now.size()-1).getJb().put("LikeCount",num);
					}
				}
				@Override
				public void onFailure(int i, String s, Throwable throwable) {
				}
				@Override
				public void onFinish() {
					dialog_2.dismiss();
				}
			});
	}



	/**
	 * Builds a GET path from the method and each param, such as method/id/ProgramId. On success
	 * the parsed JSON is pushed as a new unliked entry tagged with the current id and then
	 * rendered. A failure shows a toast and pushes nothing, and onFinish always dismisses the
	 * loading dialog.
	 */
	public void LcViewPointDetailDate(String method, String[] params){
		String url = "http://backlogin.tvlicai.com/guzhang/" + method;
		for (int i = 0; i < params.length; i++) {
			url = url + "/" + params[i];
		}
		mAbHttpUtil.get( url,new AbStringHttpResponseListener() {
			@Override
			public void onStart() {
			}
			@Override
			public void onSuccess(int statusCode,  String s) {
				JSONObject jb = JSON.parseObject(s);
				Wacthfocusinfor_enter we=new Wacthfocusinfor_enter();
				we.setDainz("0");
				we.setJb(jb);
				if(pos>=0){
					id=list_huif.get(pos).getId();
					ProgramId=list_huif.get(pos).getProgramId();
				}
				we.setId(id);
				list_now.add(we);
				initView(jb,"0");
			}
			@Override
			public void onFailure(int i, String s, Throwable throwable) {
				CustomToast.showToast(WacthFocusInforActivity.this,"数据获取失败",0);
			}
			@Override
			public void onFinish() {
				dialog_2.dismiss();
			}
		});
	}


	/**
	 * Posts viewPointid, lcUserId and discuContent, matched to params by index. When the result is
	 * "0", the panel closes, the input clears and the comment count is incremented the same way as
	 * likes. The new ViewPointDiscu is then stored into the top entry's JSON. Any other result
	 * shows a failure toast.
	 */
	public  void LcViewPointDiscu(String method, String[] params){
			String[] keys = {"viewPointid", "lcUserId", "discuContent"};
			map.clear();
			for (int i = 0; i < params.length; i++) {
				map.put(keys[i], params[i]);
			}
			final String url = "http://backlogin.tvlicai.com/guzhang/" + method;
			AbJsonParams param = new AbJsonParams() {
				@Override
				public String getJson() {
				return JsonUtils.obj2JsonString(map);
				}
		};
			Log.d("httpResponse:", "    " + url);
			mAbHttpUtil.postJson(url, param, new AbStringHttpResponseListener() {
			@Override
			public void onStart() {
			}
			@Override
			public void onSuccess(int i,  String s) {
				JSONObject json = JSON.parseObject(s);
				JSONObject jb = json.getJSONObject("LcViewPointDiscuResult");
				if(jb.getString("result").equals("0")){
					CustomToast2.showToast(WacthFocusInforActivity.this,"发布成功",R.drawable.anin_ache_success);
					pinl_lin.setVisibility(View.GONE);
					editText.setText("");
					String num=(pl_num.getText().toString().equals("")?0:Integer.parseInt(pl_num.getText().toString()))+1+"";
					pl_num.setText(num);
					pl_num.setVisibility(View.VISIBLE);
					list_now.get(list_now.size()-1).getJb().put("ViewPointDiscu",num);
				}else {
					CustomToast.showToast(WacthFocusInforActivity.this,"发布失败",0);
				}
			}
			@Override
			public void onFailure(int i, String s, Throwable throwable) {
			}
			@Override
			public void onFinish() {
				dialog_2.dismiss();
			}
		});

	}

	/**
	 * Sums the measured height of every row and adds one divider between each pair. For example, 3
	 * rows of 100 px with 2 px dividers give 300 + 2 × 2 = 304. measure(0, 0) passes unspecified
	 * specs, so each row reports its natural size. Margins are then zeroed and the params
	 * reapplied.
	 */
	public void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		((ViewGroup.MarginLayoutParams) params).setMargins(0,0,0,0);
		listView.setLayoutParams(params);

	}

	// 1.获取输入法打开的状态
	public static void closeKeyboard(EditText edt,AppCompatActivity activity) {
		// Hides the keyboard through the EditText's window token only when the input method
		// manager reports itself active.
		InputMethodManager imm= (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		boolean isOpen = imm.isActive();
		// 2.隐藏
		if (isOpen) {
			imm.hideSoftInputFromWindow(edt.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}


	/**
	 * Builds the share dialog. Both buttons only dismiss it, and the callback's msg selects the
	 * target: "1" and "2" are two WEIXIN variants, "3" is QQ and "4" is SINA. Any other value
	 * shares nothing. If no video URL is loaded, a fixed image, link and title are used instead
	 * and written into urls and titles.
	 */
	public void showDialogshare(){
		DialogShare.Builder builder = new DialogShare.Builder(this);
		builder.setMessage("");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setCallBackListener(new DialogShare.DialogCallBackListener() {
			@Override
			public void callBack(String msg) {
				U_mengShare us=new U_mengShare(WacthFocusInforActivity.this,WacthFocusInforActivity.this);
				String shareImag="http://backlogin.tvlicai.com/manage/program/VideoPic/"+pic;
				if(urls.equals("")){
					shareImag="http://backlogin.tvlicai.com/images/20180119180124.png";
					urls="http://a.app.qq.com/o/simple.jsp?pkgname=com.galrania.yyl";
					titles="家庭理财APP";
				}
				String url=urls;
				String title=titles;
				String text=texts;
				if(msg.equals("1")){
					us.ShareWeb(shareImag,url,text,title,SHARE_MEDIA.WEIXIN);
				}else if(msg.equals("2")){
					us.ShareWeb(shareImag,url,text,title,SHARE_MEDIA.WEIXIN_CIRCLE);
				}else if(msg.equals("3")){
					us.ShareWeb(shareImag,url,text,title,SHARE_MEDIA.QQ);
				}else if(msg.equals("4")){
					us.ShareWeb(shareImag,url,text,title,SHARE_MEDIA.SINA);
				}
			}
		});
		builder.create().show();
	}

}
