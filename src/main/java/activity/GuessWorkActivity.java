/*
 * Runs a screen for guessing the index closing point. On each resume it loads the round state, the
 * user's past guesses and the award history, then fills the seven point cells and both lists. A
 * Handler message repeats every second, and while pollPoint is true it calls ShPoint to refresh
 * the shown point. Submitting checks the stored user, the bound phone, the input length, a
 * non-zero value and the open flag, then posts the guess as JSON and puts the accepted guess at
 * the top of the user's list. Polling pauses while a submit is in flight and resumes when its
 * response arrives.
 */
package activity;

import adapter.GuessWorkAdapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.LeadingMarginSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.http.AbJsonParams;
import com.ab.http.AbStringHttpResponseListener;
import tool.AbStrUtil;
import com.githang.statusbar.StatusBarCompat;
import com.galrania.yyl.BaseActivity;
import com.galrania.yyl.R;

import dbhelper.UserTable;

import dialog.BindingPhoneDialog;
import dialog.CustomDialogGuesswork;

import http.JsonUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

import view.AlwaysMarqueeTextView;
import view.CustomToast;
import view.NumberInputEditText;

/**
 * 点位竞猜
 */
public class GuessWorkActivity extends BaseActivity implements View.OnClickListener{
	TextView Explain,Poolcount,Pool,GuessCount,guessResult,guessResult1;
	GuessWorkAdapter guessworkadapter,guessworkadapter1;
	ListView listview,list_hjjl,list_mine;
	NumberInputEditText number_ed;
	JSONArray awardList,myGuesses;
	Button verifycode_ok;
	ImageView bank;
	TextView tv_tijiao,jiaoygz;
	/**
	 * One cell per character of a seven-character point with two decimals. Cells are filled by
	 * index from the point string.
	 */
	TextView[] textpoint = new TextView[7];
	TextView one,two,three,four,five,six,seven;
	LinearLayout lin_one,lin_two;
	View view_2;
	String key = "";
	Dialog dialog,dialog1;
	EditText et;
	/* 输入过程中记录数字 */
	String strs="";
	/**
	 * listm backs list_mine and listh backs list_hjjl. Both adapters keep these same list objects,
	 * so they are only ever cleared and refilled, never replaced.
	 */
	List<String> listm = new ArrayList<String>();
	List<String> listh = new ArrayList<String>();
	private AlwaysMarqueeTextView notice;
	/**
	 * Stays "-" when no UserTable row exists, and is still sent as a URL path segment.
	 */
	private String userid = "-";
	/**
	 * Lets a submit tap through only if more than 1000 ms have passed since the last accepted one.
	 */
	private long lastSubmitTime = 0;
	/**
	 * Status ("1", "2", "0") picks the result dialog. StatusOpen "1" enables polling, and "0"
	 * blocks submits and shows the closed notice.
	 */
	private String Status="0",StatusOpen="0",NearPoint="0",UserPic="",Ampm="",BeforeAwardPool="",nowpoint="0000.00",UserName = "";
	List<UserTable> list_user = new ArrayList<UserTable>();
	/**
	 * pollPoint gates the per-second ShPoint call. oldpoints holds the last point drawn, so
	 * unchanged polls skip redrawing.
	 */
	int points = 0;String oldpoints = "0000.00";boolean pollPoint = false;
	/**
	 * Shows the loading dialog before onResume issues the first request, which dismisses it in
	 * onFinish. The handler chain starts here but does nothing until a response sets pollPoint.
	 */
	@SuppressLint("WrongCall")protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guesswork_topitme);
		GuessCount=(TextView)findViewById(R.id.GuessCount);
		tv_tijiao=(TextView)findViewById(R.id.tv_tijiao);
		list_hjjl=(ListView)findViewById(R.id.list_hjjl);
		list_mine=(ListView)findViewById(R.id.list_mine);
		jiaoygz=(TextView)findViewById(R.id.jiaoygz);
		number_ed = (NumberInputEditText) findViewById(R.id.number);
		lin_one=(LinearLayout)findViewById(R.id.lin_one);
		lin_two=(LinearLayout)findViewById(R.id.lin_two);
		guessResult=(TextView)findViewById(R.id.guessResult);
		guessResult1=(TextView)findViewById(R.id.guessResults);
		Poolcount=(TextView)findViewById(R.id.Poolcount);
		Pool=(TextView)findViewById(R.id.Pool);
		notice = (AlwaysMarqueeTextView)findViewById(R.id.Notice);
		Explain=(TextView)findViewById(R.id.Explain);

		textpoint[0] = (TextView) findViewById(R.id.one);
		textpoint[1] = (TextView) findViewById(R.id.two);
		textpoint[2] = (TextView) findViewById(R.id.three);
		textpoint[3] = (TextView) findViewById(R.id.four);
		textpoint[4] = (TextView) findViewById(R.id.five);
		textpoint[5] = (TextView) findViewById(R.id.sex);
		textpoint[6] = (TextView) findViewById(R.id.seven);
		bank = (ImageView) findViewById(R.id.bank);
		number_ed.initStyle(R.drawable.guess_tvbg_shur,7, 1.0f, R.color.colorec345a, R.color.color452d2d, 19);
		number_ed.setOnTextFinishListener(new NumberInputEditText.OnTextFinishListener() {
			
			@Override
			public void onFinish(String str) {
				// Only text reported through this callback reaches strs, so the submit handler
				// sees the last finished input.
				strs=str;
			}
		});
		bank.setOnClickListener(this);
		tv_tijiao.setOnClickListener(this);
		guessResult.setOnClickListener(this);
		guessResult1.setOnClickListener(this);
		dialog=new Dialog(GuessWorkActivity.this, R.style.dialogss);
		dialog1=new Dialog(GuessWorkActivity.this, R.style.dialogss);
		dialog.show();
		// First tick comes after one second, and each tick reschedules the next.
		handler.sendEmptyMessageDelayed(1, 1000);
		listviewAdapter();
		// 设置状态栏颜色
		StatusBarCompat.setStatusBarColor(this, 0xFF2C3256);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		userid = "-";
		// The first stored UserTable row is treated as the current user. An empty table leaves
		// userid as "-".
		list_user = DataSupport.findAll(UserTable.class);
		if (list_user.size()>0) {
			userid = list_user.get(0).getLcUserid();
		}
		String[] property_va = new String[] {userid};
		guessPoint("guessPoint",property_va);
	}
	
	protected void onDestroy() {
		super.onDestroy();
		// Removing the pending message breaks the self-rescheduling chain in handleMessage, so no
		// poll runs after the screen is gone.
		pollPoint = false;
		handler.removeMessages(1);
	}
	
	/**
	 * listview的adapter
	 */
	public void listviewAdapter() {
		guessworkadapter1 = new GuessWorkAdapter(GuessWorkActivity.this, listh);
		list_hjjl.setAdapter(guessworkadapter1);
		guessworkadapter = new GuessWorkAdapter(GuessWorkActivity.this, listm);
		list_mine.setAdapter(guessworkadapter);
		// Both sections stay hidden until a response actually puts entries in their lists.
		lin_two.setVisibility(View.GONE);
		lin_one.setVisibility(View.GONE);
	}
	
	/**
	 * 监听事件
	 * @param v
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bank:
			GuessWorkActivity.this.finish();
			pollPoint = false;
			break;
		case R.id.tv_tijiao:
			// Taps closer than one second apart are dropped, which prevents duplicate submissions.
			if (System.currentTimeMillis() - lastSubmitTime > 1000) {
				lastSubmitTime = System.currentTimeMillis();
				// Pads a 5- or 6-character entry to seven with trailing zeros. A 6-character entry
				// gets one zero and a 5-character one gets two. The padded text is written back to
				// the input.
				if (strs.length()>4&&strs.length()<7) {
					 while (strs.length()<7) {
						strs+="0";
					}
					number_ed.setEditText(strs);
				}
				// No stored user opens the login screen, and a user without a mobile number opens
				// the phone-binding screen. Validation only runs after both checks pass.
				if (list_user.size()>0) {
					if (!AbStrUtil.isEmpty(list_user.get(0).getMobileNum())) {
						// Checked after padding, so only entries of four or fewer characters reach
						// this message.
						if (strs == null || strs.equals("") || strs.length()<=4) {
							showDialog("", "输入的大盘点位不足四位,\n请重新输入!",0,"","","","","","关闭");
							return;
						}else if (Float.valueOf(strs)==0) {
							showDialog("", "输入大盘点位不能为0,\n请重新输入!",0,"","","","","","关闭");
							return;
						}
						// StatusOpen comes from the last guessPoint response and still holds "0"
						// before any response has set it.
						if (StatusOpen.equals("0")) {
							showDialog("", "今日未开放点位竞猜功能，请密切关注“家庭理财频道”电视直播，获取最新活动消息。",0,"","","","","","好的");
							return;
						}
						dialog.show();
						// Polling pauses and the button is disabled until the response arrives.
						// showDialog or the failure path re-enables the button.
						pollPoint = false;
						tv_tijiao.setClickable(false);
						String[] property_va = new String[] {userid,strs};
						VirtualStockGuessPoint("VirtualStockGuessPoint",property_va);
					}else {
						Intent in=new Intent();
						in.setClass(GuessWorkActivity.this, BindingPhoneDialog.class);
						startActivity(in);
					}
				}else {
					Intent intent_login = new Intent();
					intent_login.setClass(GuessWorkActivity.this, LoginActivity.class);
					startActivity(intent_login);
				}
			}
			break;
		case R.id.guessResults:
		case R.id.guessResult:
			// "1" shows a single winner with UserPic, "2" shows a shared win without a picture,
			// and "0" shows no winner with NearPoint as the gap. Any other status shows nothing.
			if (Status.equals("1")) {
				//独享
				showDialog("恭喜","今日大盘"+Ampm+"收盘点位是",1,nowpoint,UserPic,UserName,BeforeAwardPool+"元","独享了","知道了");
			}else if (Status.equals("2")) {
				//瓜分
				showDialog("恭喜","今日大盘"+Ampm+"收盘点位是",1,nowpoint,"",UserName,BeforeAwardPool+"元","瓜分了","知道了");
			}else if (Status.equals("0")) {
				//无人中奖
				showDialog("本轮预测无人中奖","今日大盘"+Ampm+"收盘点位是",0,nowpoint,UserPic,UserName,NearPoint,"距离收盘点位只差","知道了");
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 点位信息，以及最近一轮获奖名人信息,我的竞猜码
	 * @param method
	 * @param params
	 */
	
	public void guessPoint(String method,String[] params) {
		// Each param is appended as a further path segment. Here the only one is userid.
		String url = "http://backlogin.quotes.example/guzhang/"+method+"/";
		for (int i = 0; i < params.length; i++) {
			url = url + "/"+params[i];
		}
		Log.d("sssss", url);
		mAbHttpUtil.get(url,
				new AbStringHttpResponseListener() {
					// 获取数据成功会调用这里
					@Override
					public void onSuccess(int statusCode, String s) {
						// Clearing first makes each response replace the lists rather than append
						// to them.
						listm.clear();
						listh.clear();
						try {
							JSONObject jo = new JSONObject(s);
							guessResult.setText(jo.getString("GuessResult"));
							guessResult1.setText(jo.getString("GuessResult"));
							Explain.setText(jo.getString("Explain"));
							if (jo.getString("Explain").equals("")) {
								Explain.setVisibility(View.GONE);
							}else {
								Explain.setVisibility(View.VISIBLE);
							}
							UserName=jo.getString("UserName");
							GuessCount.setVisibility(View.VISIBLE);
							Status=jo.getString("Status");
							StatusOpen=jo.getString("StatusOpen");
							try {
								// Formats the gap to two decimals, so "12.5" becomes "12.50" and
								// "3" becomes "3.00". A missing or unparsable value gives an empty
								// string.
								Double vsl = Double.valueOf(jo.getString("NearPoint"));
								DecimalFormat fnum = new DecimalFormat("##0.00");
								NearPoint=fnum.format(vsl);
							} catch (Exception e) {
								NearPoint="";
							}
							UserPic=jo.getString("UserPic");
							Ampm=jo.getString("Ampm");
							GuessCount.setText("还有"+jo.getString("GuessCount")+"次机会");
							GuessCount.setVisibility(View.VISIBLE);
							// An empty GuessCount hides the counter that was just made visible.
							if (jo.getString("GuessCount").equals("")) {
								GuessCount.setVisibility(View.GONE);
							}
							
							// An empty ShPoint shows the "0000.00" placeholder and leaves
							// oldpoints alone. A real value also becomes oldpoints, so the next
							// poll redraws only if the value moves.
							if (jo.getString("ShPoint").equals("")) {
								nowpoint="0000.00";
							}else {
								nowpoint = jo.getString("ShPoint");
								oldpoints=nowpoint;
							}
							// Writes each character into its cell, assuming the point has at most
							// seven characters, the size of textpoint.
							char ch[] = nowpoint.toCharArray();
							for (int i = 0; i < ch.length; i++) {
								textpoint[i].setText("" + ch[i]);
							}
							// If the result text wraps to two or more lines in guessResult, the
							// alternate guessResults view is shown instead.
							if (guessResult.getLineCount()>=2) {
								guessResult.setVisibility(View.GONE);
								guessResult1.setVisibility(View.VISIBLE);
							}else {
								guessResult1.setVisibility(View.GONE);
								guessResult.setVisibility(View.VISIBLE);
							}
							
							BeforeAwardPool=jo.getString("BeforeAwardPool");
							String pc = jo.getString("Poolcount");
							String p = jo.getString("Pool");
							// A zero or empty round count is shown as round 1 with a pool of 100.
							if (jo.getString("Poolcount").equals("0")||jo.getString("Poolcount").equals("")) {
								pc="1";p="100";
							}
							Poolcount.setText("(已累计"+pc+"轮竞猜)");
							Pool.setText(p+"元");
							// First line gets no indent and every following line is indented 20
							// pixels.
							LeadingMarginSpan.Standard ls = new LeadingMarginSpan.Standard(0, 20);
							String gz = jo.getString("Rule");
							SpannableString span = new SpannableString(gz);       
							span.setSpan(ls, 0,gz.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE); 
							jiaoygz.setText(span);
							
							myGuesses = jo.getJSONArray("myGuess");
							for (int i = 0; i < myGuesses.length(); i++) {
								// Entries are numbered "n.\t". VirtualStockGuessPoint depends on
								// the first "." to renumber them.
								listm.add((i+1)+".\t"+myGuesses.get(i));
							}
							guessworkadapter.notifyDataSetChanged();
							// Each list is sized to its full content height rather than scrolling.
							setListViewHeightBasedOnChildrens(list_mine);
							if (listm.size() == 0) {
								lin_one.setVisibility(View.GONE);
							}else {
								lin_one.setVisibility(View.VISIBLE);
							}
							
							awardList=jo.getJSONArray("awardList");
							for (int i = 0; i < awardList.length(); i++) {
								listh.add((i+1)+"."+awardList.get(i));
							}
							guessworkadapter1.notifyDataSetChanged();
							setListViewHeightBasedOnChildrens(list_hjjl);
							
							if (listh.size() == 0) {
								lin_two.setVisibility(View.GONE);
							}else {
								lin_two.setVisibility(View.VISIBLE);
							}
							
							notice.setText("\t"+jo.getString("Notice"));
							// Hidden here. Only the closed-round branch below shows it, and only
							// if it has text.
							notice.setVisibility(View.GONE);

						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Runs even after a JSONException, in which case StatusOpen keeps its
						// previous value.
						if (StatusOpen.equals("1")) {
							pollPoint = true;
						}else if (StatusOpen.equals("0")) {
							showDialog("", "今日未开放点位竞猜功能,请密切关注“家庭理财频道”电视直播,获取最新活动消息。",0,"","","","","","好的");
							if (notice.getText()==null||notice.getText().toString().trim().equals("")) {
								notice.setVisibility(View.GONE);
							}else {
								notice.setVisibility(View.VISIBLE);
							}
							notice.setSelected(true);
						}
					}
					// 开始执行前
					@Override
					public void onStart() {
					}
					// 失败，调用
					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						dialog1.dismiss();
						// The loading dialog is dismissed in onFinish, which runs after success or
						// failure.
						CustomToast.showToast(GuessWorkActivity.this, "数据获取失败", 0);
					}
					// 完成后调用，失败，成功
					@Override
					public void onFinish() {
						dialog.dismiss();
					}
				});
	}
	
	/**
	 * 获取收盘点位
	 * @param method
	 * @param params
	 */
	public void ShPoint(String method,String[] params) {
		// Called with an empty array, so the URL is the base followed by the method name.
		String url = "http://backlogin.quotes.example/guzhang/"+method;
		for (int i = 0; i < params.length; i++) {
			url = url + "/"+params[i];
		}
		Log.d("sssss", url);
		mAbHttpUtil.get(url,
				new AbStringHttpResponseListener() {
					// 获取数据成功会调用这里
					@Override
					public void onSuccess(int statusCode, String s) {
						try {
							Log.d("httpResponse:", "    "+s);
							JSONObject jb = new JSONObject(s);
							// The point is taken only when message equals this exact string.
							// Anything else leaves the display unchanged.
							if (jb.getString("message").equals("sucess")) {
								nowpoint = jb.getString("result");
								// Normalizes to seven characters: "3245" becomes "3245." and then
								// "3245.00", and "3245.6" becomes "3245.60".
								if (nowpoint.length()==4) {
									nowpoint+=".";
								}
								while(nowpoint.length()<7&&nowpoint.length()>4) {
									nowpoint+="0";
								}
								// Cells are redrawn only when the value differs from the last one
								// drawn.
								if (!oldpoints.equals(nowpoint)) {
									char ch[] = nowpoint.toCharArray();
									for (int i = 0; i < ch.length; i++) {
										textpoint[i].setText("" + ch[i]);
									}
								}
								oldpoints=nowpoint;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						notice.setSelected(true);
						dialog1.dismiss();
					}
					// 开始执行前
					@Override
					public void onStart() {
					}
					// 失败，调用
					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
					}
					// 完成后调用，失败，成功
					@Override
					public void onFinish() {
					}
				});
	}
	/**
	 * 提交竞猜码
	 * @param method
	 * @param params
	 */
	Map map = new HashMap(); 
	/**
	 * map is a shared field cleared on every call. keys pair with params by index, so params holds
	 * at most two entries: userid, then the guess.
	 */
	public void VirtualStockGuessPoint(String method,String[] params) {
		String[] keys = {"userid","guessPoint"};
		map.clear();
		for (int i = 0; i < params.length; i++) {
			map.put(keys[i],params[i]);
		}
		String url = "http://backlogin.quotes.example/guzhang/"+method;
		// The JSON body is built from map when the request asks for it through getJson.
		AbJsonParams param = new AbJsonParams(){
            @Override
            public String getJson() {
                return JsonUtils.obj2JsonString(map);
            }
        };
        Log.d("httpResponse:", "    "+url);
		mAbHttpUtil.postJson(url, param,new AbStringHttpResponseListener() {
					// 获取数据成功会调用这里
					@Override
					public void onSuccess(int statusCode, String s) {
						try {
							Log.d("httpResponse:", "    "+s);
							JSONObject jb = new JSONObject(s);
							JSONObject jb1 = jb.getJSONObject("VirtualStockGuessPointResult");
							// Status "4" means the guess was accepted. It clears the input, shows
							// the remaining count and puts the new guess first.
							if (jb1.getString("Status").equals("4")) {
								number_ed.setEditText("");
								showDialog("提交成功", "您还有"+jb1.getString("SurplusCount")+"次机会", 0, "", "", "", "", "", "继续竞猜");
								List<String> list = new ArrayList<String>();
								list.add("1.\t"+jb1.getString("MyGuessMessages"));
								for (int i = 0; i < listm.size(); i++) {
									// Keeps each old entry from its first "." onward under the
									// number i+2, so "1.\t3245.60" becomes "2.\t3245.60".
									list.add((i+2)+listm.get(i).substring(listm.get(i).indexOf(".")));
								}
								listm.clear();
								listm.addAll(list);
								if (listm.size() == 0) {
									lin_one.setVisibility(View.GONE);
								}else {
									lin_one.setVisibility(View.VISIBLE);
								}
								guessworkadapter.notifyDataSetChanged();
								setListViewHeightBasedOnChildrens(list_mine);
								GuessCount.setText("还有"+jb1.getString("SurplusCount")+"次机会");
								GuessCount.setVisibility(View.VISIBLE);
								if (jb1.getString("SurplusCount").equals("")) {
									GuessCount.setVisibility(View.GONE);
								}
							}else if (jb1.getString("Status").equals("3")) {
								showDialog("", jb1.getString("result"), 0, "", "", "", "", "", "好的");
								
							}else if (jb1.getString("Status").equals("2")) {
								showDialog("", jb1.getString("result"), 0, "", "", "", "", "", "好的");
								
							}else if (jb1.getString("Status").equals("1")) {
								showDialog("温馨提示", "上午9:30~11:20\n下午13:00~14:50", -1, "", "", "", "", "交易日点位开放时间", "知道了");
								
							}
						} catch (JSONException e) {
							e.printStackTrace();
							// Re-enables the button after a parse error, because no dialog was
							// shown to do it.
							tv_tijiao.setClickable(true);
						}
						// Polling resumes whatever status came back.
						pollPoint = true;
					}
					// 开始执行前
					@Override
					public void onStart() {
					}
					// 失败，调用
					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						CustomToast.showToast(GuessWorkActivity.this, "网络异常", 0);
						tv_tijiao.setClickable(true);
						pollPoint = true;
					}
					// 完成后调用，失败，成功
					@Override
					public void onFinish() {
						dialog.dismiss();
					}
				});
	}
	
	/**
	 * 弹框
	 */
	public void showDialog(String title,String word,int imag,String dianw,String imagtou,String users,String money,String guesstype,String negative){
    	// Passes every field straight to the builder. Callers use imag values 0, 1 and -1 and
    	// leave unused fields empty.
    	CustomDialogGuesswork.Builder builder=new CustomDialogGuesswork.Builder(GuessWorkActivity.this);
    	builder.setmessageword(word);
    	builder.setimag(imag);
    	builder.setdianw(dianw);
    	builder.setimagtou(imagtou);
    	builder.setmessageUsers(users);
    	builder.setMessagemoney(money);
    	builder.setTitle(title);
    	builder.setGuessType(guesstype);
    	builder.setnegative(negative);
    	builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
    	builder.setNegativeButton("知道了",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
    	builder.create().show();
    	// Any dialog shown here re-enables submitting, which is how the submit flow gets its
    	// button back.
    	tv_tijiao.setClickable(true);
    }
	
	/**
	 * 动态设置listview的高度
	 * @param listView
	 */
    public static void setListViewHeightBasedOnChildrens(ListView listView) {
		// 获取listview的adapter
		ListAdapter listAdapter = listView.getAdapter();
		// Without an adapter the height is left unchanged.
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		int len = listAdapter.getCount();
		for (int i = 0; i < len; i++) {// listAdapter.getCount()返回数据项的数目
			// Each item view is built and measured with unspecified size (measure(0, 0)) to get
			// its natural height.
			View listItem = listAdapter.getView(i, null, listView);
			// 计算子项View 的宽高
			listItem.measure(0, 0);
			// 统计所有子项的总高度
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();

		// Adds dividers between items. For example, three 40 px items with a 2 px divider give 120
		// + 2 × 2 = 124 px.
		params.height = totalHeight+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));

		listView.setLayoutParams(params);
	}
    
    // 每秒轮询一次收盘点位
    private Handler handler = new Handler() {
        // Calls ShPoint while pollPoint is true and reschedules itself every time, so polling can
        // be paused and resumed without restarting the chain.
        public void handleMessage(Message msg) {
        	if (pollPoint) {
        		 String[] property_va = new String[] {};
				ShPoint("ShPoint",property_va);
			}
            handler.sendEmptyMessageDelayed(1, 1000);
        }
    };
}
