package com.galrania.mainfragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.ListView;

import com.galrania.yyl.BaseActivity;

import org.litepal.crud.DataSupport;

import java.util.List;

import dbhelper.UserTable;
import http.AbHttpUtil;

/**
 * What the tab pages share. A page loads lazily: isPrepared once its views exist,
 * isVisable while the user sees it, and loadData() on each change of the two.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

	protected boolean isPrepared;
	protected boolean isVisable;
	public AbHttpUtil mAbHttpUtil;

	protected abstract void loadData();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mAbHttpUtil = AbHttpUtil.getInstance(getActivity());
		mAbHttpUtil.setTimeout(10000);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		isVisable = isVisibleToUser;
		loadData();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		isVisable = !hidden;
		loadData();
	}

	@Override
	public void onClick(View v) {
	}

	public List<UserTable> userList() {
		return DataSupport.findAll(UserTable.class);
	}

	public String getVersionName(Context context) throws Exception {
		return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
	}

	public float dp2px(Context context, float dp) {
		return dp * context.getResources().getDisplayMetrics().density + 0.5f;
	}

	/** Makes the list as tall as all its rows, for a list inside a scrolling page. */
	public void setListViewHeightBasedOnChildren(ListView listView) {
		BaseActivity.fitHeight(listView, 1, listView.getDividerHeight());
	}

	/** Makes the grid as tall as all its rows of numColumns items. */
	public void setGridViewHeightBasedOnChildren(GridView gridView, int numColumns) {
		BaseActivity.fitHeight(gridView, numColumns, 0);
	}

	/** Opens the soft keyboard once the page has settled. */
	public void popupInputMethodWindow() {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}, 0);
	}
}
