package com.galrania.yyl;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import dialog.MyDialog;
import http.AbHttpUtil;

/** What every screen shares: its context, the HTTP helper, the loading dialog and a few view helpers. */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {

	public Context context;
	public AbHttpUtil mAbHttpUtil;
	public MyDialog dialog_2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		mAbHttpUtil = AbHttpUtil.getInstance(this);
		mAbHttpUtil.setTimeout(10000);
		dialog_2 = MyDialog.showDialog(this);
	}

	@Override
	public void onClick(View v) {
	}

	/** Makes the list as tall as all its rows, for a list inside a scrolling page. */
	public void setListViewHeightBasedOnChildren(ListView listView) {
		fitHeight(listView, 1, listView.getDividerHeight());
	}

	/** Makes a list or grid as tall as its rows, a row starting at every step-th item, with gap between rows. */
	public static void fitHeight(AbsListView view, int step, int gap) {
		ListAdapter adapter = view.getAdapter();
		if (adapter == null) {
			return;
		}
		int height = 0;
		for (int i = 0; i < adapter.getCount(); i += step) {
			View item = adapter.getView(i, null, view);
			item.measure(0, 0);
			height += item.getMeasuredHeight() + (i > 0 ? gap : 0);
		}
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.height = height;
		view.setLayoutParams(params);
	}

	public static void closeKeyboard(Activity activity) {
		View focus = activity.getCurrentFocus();
		if (focus != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	public int dp2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
