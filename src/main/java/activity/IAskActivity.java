/*
 * Collects one stock question and posts it as JSON to a remote service. Typing a code into the
 * stock field fetches matching stocks into one popup list, and picking a row stores the code and
 * name in vsname and vsnum. A second popup offers ten hold levels, and onItemClick serves both
 * lists, with poos telling it which one was tapped. Submit checks the fields in a fixed order,
 * marks the first field that fails, and then sends the logged-in user's id with the field values.
 * Focus and text listeners set keyWeizhi, which the resize listener reads to decide whether to
 * scroll when the keyboard opens.
 */
package activity;

import adapter.IAskAdapterCangW;
import adapter.IAskAdapterVS;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbJsonParams;
import com.ab.http.AbStringHttpResponseListener;
import com.githang.statusbar.StatusBarCompat;
import com.galrania.yyl.BaseActivity;
import com.galrania.yyl.R;

import dbhelper.UserTable;

import dialog.CustomDialogTWBank;
import dialog.CustomDialogTWseccres;

import entity.TadayCYBCitme;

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

import view.CustomToast;
import view.ResizeScrollView;

/**
 * The activity is its own click, focus and item-click listener, so every handler below switches on
 * view id or on the poos flag.
 */
public class IAskActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnFocusChangeListener, View.OnClickListener {
	private ImageView img_back, im_cangw;
	private EditText tw_vsname, ed_miaoshu, chbjia, NowGains, dealMoney;
	private RelativeLayout top_rel, lin_cangw, lin_vsname, lin_chbjia;
	private LinearLayout lin_miaoshu;
	private TextView tv_tijaiao, tv_cangw, tv_miaoshu;

	/**
	 * Filled only by VSbuyStockList's success callback and shared by reference with adapter, so
	 * clearing or adding here followed by notifyDataSetChanged changes what the stock popup shows.
	 */
	List<TadayCYBCitme> stocks = new ArrayList<TadayCYBCitme>();
	/**
	 * Built once in cangwPopWindow with ten entries; a row's position maps directly to the label
	 * shown in tv_cangw.
	 */
	List<TadayCYBCitme> holdLevels = new ArrayList<TadayCYBCitme>();
	// 购股、持股的
	private PopupWindow mPop, mPopc; 
	// 适配器
	IAskAdapterVS adapter;
	IAskAdapterCangW adapterc; 
	private View popView, popViewc;
	private ListView popup_listView, popup_listViewc; 
	private TextView poptextview, poptextviewc; 
	// 标记识别是 持股1 /购股0
	private int poos = 0;

	ResizeScrollView mScrollView;
	// 键盘位置0顶部 1底部
	private int keyWeizhi = 0;  

	/**
	 * Both stay empty until a stock row is picked; submit treats an empty vsname as "no stock
	 * chosen", and tapping the stock field clears both again.
	 */
	private String  vsname = "", vsnum = ""; 
	Handler mhandler = new Handler();
	// 适配键盘
	private int hight = 0; 

	final RotateAnimation animationclose = new RotateAnimation(180f, 360f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
	final RotateAnimation animation = new RotateAnimation(0f, 180f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);

	/**
	 * Reused by every submit: lcUserAskSubmit clears and refills it, and the JSON body is built
	 * from it only when the request asks for getJson.
	 */
	Map map = new HashMap();

	/**
	 * Normalises numeric input to two decimals, e.g. 12.5 becomes "12.50" and 3 becomes "3.00".
	 */
	DecimalFormat fnum = new DecimalFormat("##0.00");
	/**
	 * Progress dialog for a submit; it is dismissed in the request's onFinish, or at once when no
	 * stored user exists.
	 */
	Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The caller must put the "wei" extra on the intent, because equals is called on it
		// directly; "0" selects the activity_iask_b layout and any other value selects
		// activity_iask.
		if (getIntent().getStringExtra("wei").equals("0")) {
			setContentView(R.layout.activity_iask_b);
		} else {
			setContentView(R.layout.activity_iask);
		}

		img_back = (ImageView) findViewById(R.id.img_back);
		tw_vsname = (EditText) findViewById(R.id.tw_vsname);
		im_cangw = (ImageView) findViewById(R.id.im_cangw);
		// 持购股
		tv_cangw = (TextView) findViewById(R.id.tv_cangw); 
		tv_miaoshu = (TextView) findViewById(R.id.tv_miaoshu);
		ed_miaoshu = (EditText) findViewById(R.id.ed_miaoshu);

		tv_tijaiao = (TextView) findViewById(R.id.tv_tijaiao);
		chbjia = (EditText) findViewById(R.id.chbjia);
		NowGains = (EditText) findViewById(R.id.NowGains);
		dealMoney = (EditText) findViewById(R.id.dealMoney);

		lin_vsname = (RelativeLayout) findViewById(R.id.lin_vsname);
		lin_chbjia = (RelativeLayout) findViewById(R.id.lin_chbjia);
		lin_cangw = (RelativeLayout) findViewById(R.id.lin_cangw);
		lin_miaoshu = (LinearLayout) findViewById(R.id.lin_miaoshu);
		mScrollView = (ResizeScrollView) findViewById(R.id.mScrollView);
		top_rel = (RelativeLayout) findViewById(R.id.top_rel);

		tv_tijaiao.setOnClickListener(this);
		lin_cangw.setOnClickListener(this);

		img_back.setOnClickListener(this);
		tw_vsname.setOnClickListener(this);
		ed_miaoshu.setOnClickListener(this);
		dealMoney.setOnClickListener(this);

		StatusBarCompat.setStatusBarColor(this, 0xff2c3256);
		initPopWindow();
		cangwPopWindow();

		// Only these three fields get a text watcher; NowGains and dealMoney are reformatted on
		// focus loss instead.
		biankuang(tw_vsname);
		biankuang(ed_miaoshu);
		biankuang(chbjia); 

		mScrollView.setOnResizeListener(new ResizeScrollView.OnResizeListener() {
			@Override
			public void OnResize(final int w, final int h, int oldw, final int oldh) {
				// A height drop of at least 70 from a nonzero old height is taken as the keyboard
				// opening, e.g. 1200 to 700. After 100 ms the view scrolls only if the description
				// or deal-money field set keyWeizhi to 1.
				if (oldh != 0 && oldh - h >= 70) {
					mhandler.postDelayed(new Runnable() {
						@Override
						public void run() { 
							if (keyWeizhi == 1) {
								mScrollView.scrollTo(0, h + 10);
							}
						}
					}, 100);
				}
			}
		});
		ed_miaoshu.setOnFocusChangeListener(this); 
		NowGains.setOnFocusChangeListener(this);
		dealMoney.setOnFocusChangeListener(this);
		chbjia.setOnFocusChangeListener(this);
		mPopc.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				mPopc.dismiss();
				im_cangw.setImageResource(R.drawable.more_icon);
			}
		});

	}

	/**
	 * 购股弹框
	 */
	private void initPopWindow() {
		// The guard keeps the window and adapter to one instance, so later calls only close a
		// showing popup.
		if (mPop == null) {
			popView = LayoutInflater.from(context).inflate(R.layout.popupwindow_layout2, null);
			adapter = new IAskAdapterVS(context, stocks);

			popup_listView = (ListView) popView.findViewById(R.id.popup_listView);
			poptextview = (TextView) popView.findViewById(R.id.popup_text);
			if (stocks.size() > 0) {
				poptextview.setVisibility(View.GONE);
			}
			popup_listView.setAdapter(adapter);
			popup_listView.setOnItemClickListener(this);
			// 设置windowsize大小
			mPop = new PopupWindow(popView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// A non-null background lets the outside-touch setting dismiss the popup on older
			// Android versions.
			mPop.setBackgroundDrawable(new BitmapDrawable(null, ""));
			mPop.setOutsideTouchable(true);
		}

		if (mPop.isShowing()) {
			mPop.dismiss();
		}
	}

	/**
	 * 持购股弹框
	 */
	private void cangwPopWindow() {
		if (mPopc == null) {
			// Ten labels; submit turns the percentage ones into their number and "满仓" into "100".
			String[] cangname = { "10%", "20%", "30%", "40%", "50%", "60%", "70%", "80%", "90%", "满仓" };
			for (int i = 0; i < cangname.length; i++) {
				TadayCYBCitme tcc = new TadayCYBCitme();
				tcc.setName(cangname[i]);
				holdLevels.add(tcc);
			}
			popViewc = LayoutInflater.from(this).inflate(R.layout.popupwindow_layout2, null);
			adapterc = new IAskAdapterCangW(this, holdLevels);

			popup_listViewc = (ListView) popViewc.findViewById(R.id.popup_listView);
			poptextviewc = (TextView) popViewc.findViewById(R.id.popup_text);
			// The hint is hidden for good here because this list is never empty.
			poptextviewc.setVisibility(View.GONE);
			popup_listViewc.setAdapter(adapterc);
			popup_listViewc.setOnItemClickListener(this);
			// 设置windowsize大小
			mPopc = new PopupWindow(popViewc, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			mPopc.setBackgroundDrawable(new BitmapDrawable(null, ""));
			mPopc.setOutsideTouchable(true);

		}

		if (mPopc.isShowing()) {
			mPopc.dismiss();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void bankTw() {
		// 关闭键盘
		closeKeyboard(this);

		// Leaves at once with result 0 only when every input is still untouched, including
		// tv_cangw still reading "仓位". Any entered value brings up the confirm dialog instead.
		if (vsname.equals("") && chbjia.getText().toString().trim().equals("") && tv_cangw.getText().equals("仓位") && ed_miaoshu.getText().toString().trim().equals("")
				&& ed_miaoshu.getText().toString().trim().equals("") && NowGains.getText().toString().trim().equalsIgnoreCase("") && dealMoney.getText().toString().equals("")) {
			Intent in = new Intent();
			setResult(0, in);
			finish();
		} else {
			showLeaveDialog();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			bankTw();
			break;
		case R.id.tw_vsname:
			keyWeizhi = 0;
			tw_vsname.setText("");
			vsname = "";
			vsnum = "";

			if (stocks.size() > 0) {
				poptextview.setVisibility(View.GONE);
			}
			// Measures the content with unspecified size before anchoring the popup under the
			// field.
			mPop.getContentView().measure(0, 0);
			mPop.showAsDropDown(tw_vsname); // 显示popwindow
			break;
		case R.id.lin_cangw:
			im_cangw.setImageResource(R.drawable.more_iconup);
			keyWeizhi = 0;
			closeKeyboard(this);
			// Routes the next list tap to the hold-level branch; the stock field's watcher puts it
			// back to 0.
			poos = 1;
			mPopc.getContentView().measure(0, 0);
			mPopc.showAsDropDown(tv_cangw); // 显示popwindow

			break;
		case R.id.tv_tijaiao:// 提交数据时判断，若未输入则标红输入框
			closeKeyboard(this); // 关闭键盘

			// Each check breaks out at its first failure, so only one field is marked per tap. The
			// order is stock, cost price, hold level, description not empty, then description at
			// most 30 characters.
			if (vsname.equals("")) {
				lin_vsname.setBackgroundResource(R.drawable.tw_edittext_s);
				break;
			}
			// The digit test only guards against text with no digits at all; a value that passes
			// still goes through Float.valueOf.
			if (!chbjia.getText().toString().matches(".*\\d.*")) {
				lin_chbjia.setBackgroundResource(R.drawable.tw_edittext_s);
				break;
			}
			Float costPrice = Float.valueOf(chbjia.getText().toString().trim());
			// A cost of zero or below is rejected like a missing one.
			if (costPrice <= 0) {
				lin_chbjia.setBackgroundResource(R.drawable.tw_edittext_s);
				break;
			} 
			else {
				lin_cangw.setBackgroundResource(R.drawable.tw_edittext);
			}
			if (tv_cangw.getText().equals("仓位")) {
				lin_cangw.setBackgroundResource(R.drawable.tw_edittext_s);
				break;
			} else {
				lin_miaoshu.setBackgroundResource(R.drawable.tw_edittext);
			}

			if (ed_miaoshu.getText().toString().trim().equals("")) {
				lin_miaoshu.setBackgroundResource(R.drawable.tw_edittext_s);
				break;
			}
			if (ed_miaoshu.getText().toString().trim().length() > 30) {
				lin_miaoshu.setBackgroundResource(R.drawable.tw_edittext_s);
				break;
			}

			String cw = tv_cangw.getText().toString();
			// Drops the trailing percent sign, e.g. "30%" becomes "30"; the "满仓" label becomes
			// "100".
			if (!cw.equals("满仓")) {
				cw = cw.substring(0, cw.length() - 1);
			} else {
				cw = "100";
			}

			// The deal amount is optional, but when it contains a digit it is rewritten to two
			// decimals before being read into the request below.
			if (dealMoney.getText().toString().matches(".*\\d.*")) {
				String chbprice = fnum.format(Double.valueOf(dealMoney.getText().toString().trim()));
				dealMoney.setText(chbprice);
			}

			dialog = new Dialog(this, R.style.dialogss);
			dialog.show();

			// The asker id comes from the first row of the locally stored UserTable; with no rows
			// the submit stops and asks the user to log in.
			List<UserTable> user_list = DataSupport.findAll(UserTable.class);

			if (user_list.size() > 0) {
				// The character class removes runs of carriage returns, newlines and '|'
				// characters, so "a\nb" becomes "ab".
				String text = ed_miaoshu.getText().toString().replaceAll("[\\r|\\n]+", "");
				// The order here must match the key array `keys` in lcUserAskSubmit, because
				// pairing is by index.
				String[] property_va = { user_list.get(0).getLcUserid(), vsnum, vsname, chbjia.getText().toString().trim(), cw, NowGains.getText().toString().trim(), text,
						dealMoney.getText().toString() };
				lcUserAskSubmit("lc_UserAskSubmit", property_va);
			} else {
				dialog.dismiss();
				CustomToast.showToast(context, "未登录！请重新登录", 0);
			}

			break;

		default:
			break;
		}
	}

	/**
	 * 弹框点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (poos == 0) {
			mPop.dismiss();
			closeKeyboard(this);

			// The field shows the code, four tabs and then the name, while vsname and vsnum keep
			// the two parts apart for submit.
			tw_vsname.setText(stocks.get(position).getVs() + "\t\t\t\t" + stocks.get(position).getName());
			vsname = stocks.get(position).getName();
			vsnum = stocks.get(position).getVs();

		} else {
			mPopc.dismiss();
			// Picking a level clears any red border from a failed submit and darkens the text from
			// its placeholder look.
			lin_cangw.setBackgroundResource(R.drawable.tw_edittext);
			tv_cangw.setTextColor(0xff525252);
			tv_cangw.setText(holdLevels.get(position).getName());
		}
	}

	/**
	 * 购股
	 * 
	 * @param method
	 * @param params
	 */
	public void VSbuyStockList(String method, String[] params) {
		// Each parameter becomes its own path segment after the method name, e.g. {"600"} gives
		// .../VSbuyStockList/600.
		String url = "http://service.example/guzhang/" + method;
		for (int i = 0; i < params.length; i++) {
			url += "/" + params[i];
		}
		mAbHttpUtil.get(url, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String s) {

				try {

					JSONArray mairu_array = new JSONArray(s);
					// Clearing before the loop means an empty array, or a parse failure part-way
					// through, leaves the popup empty or partly filled instead of showing old
					// matches.
					stocks.clear();
					if (mairu_array.length() != 0) {

						for (int i = 0; i < mairu_array.length(); i++) {
							JSONObject json_stock = mairu_array.getJSONObject(i);

							TadayCYBCitme stock = new TadayCYBCitme();
							// Each element must carry StockName, StockNumber and TradeNow, or get
							// throws JSONException and the catch below ends the loop.
							stock.setName(json_stock.get("StockName").toString());
							stock.setVs(json_stock.get("StockNumber").toString());
							stock.setVsup(json_stock.get("TradeNow").toString());

							stocks.add(stock);
						}
					}
					if (stocks.size() > 0) {
						poptextview.setVisibility(View.GONE);
					}

					adapter.notifyDataSetChanged();

				}

				catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onStart() {
			}

			@Override
			public void onFinish() {
			}

			// A failed lookup is ignored, so the list keeps whatever the last successful response
			// put in it.
			@Override
			public void onFailure(int i, String s, Throwable throwable) {

			}
		});
	}

	/**
	 * 提交数据
	 * 
	 * @param method
	 * @param params
	 */
	public void lcUserAskSubmit(String method, String[] params) {
		// askUserId_用户编号 stockNumber_股票代码 stockName_股票名称 costPrice_成本价格
		// holdCount_期望仓位 NowGains_当前收益 askContent_咨询内容
		String[] keys = { "askUserId", "stockNumber", "stockName", "costPrice", "holdCount", "NowGains", "askContent", "dealMoney" };

		// keys[i] names params[i], so params must not be longer than keys.
		map.clear();
		for (int i = 0; i < params.length; i++) {
			map.put(keys[i], params[i]);
		}

		String url = "http://service.example/guzhang/" + method;

		AbJsonParams param = new AbJsonParams() {
			@Override
			public String getJson() {
				// Serialises map at the moment the request asks for its body, so map must not be
				// cleared while a submit is in flight.
				return JsonUtils.obj2JsonString(map);
			};
		};
		Log.d("httpResponse:", "    " + url);
		mAbHttpUtil.postJson(url, param, new AbStringHttpResponseListener() {
			@Override
			public void onSuccess(int i, String s) {
				try {
					// The reply nests its "result" and "message" fields under
					// "lc_UserAskSubmitResult".
					JSONObject js = new JSONObject(s).getJSONObject("lc_UserAskSubmitResult");
					// A result of "0" means accepted. The screen returns result 1 and closes
					// either from the dialog or after DelayedFinishThread's 1.5 s delay.
					if (js.getString("result").equals("0")) {
						Intent in = new Intent();
						setResult(1, in);

						new DelayedFinishThread().start();
						showSentDialog();

					} else {
						// On rejection the server's message is shown and the result is set to 0,
						// but the screen stays open so the user can edit and resend.
						CustomToast.showToast(IAskActivity.this, js.getString("message"), 0);
						Intent in = new Intent();
						setResult(0, in);

					}
				} catch (Exception e) {

				}
			}

			@Override
			public void onStart() {
			}

			@Override
			public void onFinish() {

				// Runs after success or failure, so the progress dialog opened in onClick closes
				// in both cases.
				dialog.dismiss();
			}

			@Override
			public void onFailure(int i, String s, Throwable throwable) {
				Toast.makeText(IAskActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
			}
		});
	}

	public void biankuang(final EditText view) {
		TextWatcher t = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@SuppressLint("NewApi")
			@Override
			public void afterTextChanged(Editable s) {
				// One watcher type serves three fields, and identity comparison against the field
				// passed in picks the branch.
				if (view == chbjia) {
					lin_chbjia.setBackgroundResource(R.drawable.tw_edittext);
					keyWeizhi = 0;
				} else if (view == tw_vsname) {
					keyWeizhi = 0;
					poos = 0;
					lin_vsname.setBackgroundResource(R.drawable.tw_edittext);
					// A lookup is sent on every change while the trimmed code is 1 to 8 characters
					// long; an empty code or one of 9 or more characters closes the popup.
					if (tw_vsname.getText().toString().trim().length() > 0 && tw_vsname.getText().toString().trim().length() < 9) {

						String[] property_vas = { tw_vsname.getText().toString().trim() };
						VSbuyStockList("VSbuyStockList", property_vas);

						mPop.getContentView().measure(0, 0);
						mPop.showAsDropDown(tw_vsname); // 显示popwindow

					} else {
						// 股票编号不足样式
						mPop.dismiss();
					}

				} else if (view == ed_miaoshu) {
					keyWeizhi = 1;
					tv_miaoshu.setVisibility(View.VISIBLE);
					if (ed_miaoshu.getText().toString().trim().length() > 0) {
						lin_miaoshu.setBackgroundResource(R.drawable.tw_edittext);
						// The count is 30 minus the trimmed length, e.g. 12 characters shows 18;
						// submit separately rejects text over 30.
						tv_miaoshu.setText("剩余可输入字数：" + (30 - ed_miaoshu.getText().toString().trim().length()));
					} else {
						tv_miaoshu.setVisibility(View.GONE);
					}

				}
			}
		};

		view.addTextChangedListener(t);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		// A back press goes through the same unsaved-input check as the back icon, and returning
		// true consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// 返回处理，按键事件用户处理

			bankTw();
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	/**
	 * 初始化dialog
	 */
	public void showLeaveDialog() {

		CustomDialogTWBank.Builder builder = new CustomDialogTWBank.Builder(this);
		builder.setMessage("当前输入内容未保存\n确定要离开吗？");
		builder.setTitle("");

		// Confirming leaves with result 0 so the caller sees nothing was submitted; cancel only
		// closes the dialog.
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				Intent in = new Intent();
				setResult(0, in);
				finish();
			}
		});

		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) { 
				dialog.dismiss();
			}
		});

		builder.create().show();

	}

	/**
	 * 初始化dialog
	 */
	public void showSentDialog() {

		CustomDialogTWseccres.Builder builder = new CustomDialogTWseccres.Builder(this);
		builder.setMessage("");
		builder.setTitle("");

		// Both buttons finish, because the result code 1 was already set before this dialog
		// appeared.
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				finish();
			}
		});

		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				finish();
			}
		});

		builder.create().show();

	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case R.id.ed_miaoshu:
			// keyWeizhi is 1 only while the description or deal-money field has focus, which is
			// when the resize listener scrolls to the bottom.
			if (hasFocus) {
				keyWeizhi = 1;
			} else {
				keyWeizhi = 0;
			}
			break;

		case R.id.dealMoney:
			if (hasFocus) {
				keyWeizhi = 1;
			} else {
				keyWeizhi = 0;
				// The amount is normalised on leaving the field, e.g. "7" becomes "7.00".
				if (dealMoney.getText().toString().matches(".*\\d.*")) {
					String chbprice = fnum.format(Double.valueOf(dealMoney.getText().toString().trim()));
					dealMoney.setText(chbprice);
				}
			}
			break;
		case R.id.chbjia:
			if (!hasFocus) {
				if (chbjia.getText().toString().matches(".*\\d.*")) {
					String chbprice = fnum.format(Double.valueOf(chbjia.getText().toString().trim()));
					chbjia.setText(chbprice);
				}
			}
			break;
		case R.id.NowGains:
			if (!hasFocus) {
				if (NowGains.getText().toString().matches(".*\\d.*")) {
					String Nowprice = fnum.format(Double.valueOf(NowGains.getText().toString().trim()));
					NowGains.setText(Nowprice);
				}
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Waits 1.5 s and then calls handler.handleMessage directly on this thread instead of posting
	 * the message.
	 */
	class DelayedFinishThread extends Thread {
		public void run() {
			super.run();
			try {
				sleep(1500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			Message msg = new Message();
			msg.arg1 = 0;
			handler.handleMessage(msg);
		}
	};

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only arg1 equal to 0 finishes the screen; DelayedFinishThread always sends 0.
			if (msg.arg1 == 0) {
				try {
					finish();
				} catch (Exception e) {

				}
			}
		}
	};
}
