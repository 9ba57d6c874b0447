/*
 * Hosts the four main tabs as fragments in one container. Each fragment is created the first time
 * its tab is chosen, then hidden and shown on later selections. A tab click maps to its index in
 * tabViews. setTabSelection hides every built tab, builds or shows the chosen one, and marks its
 * button selected. Every touch event is passed to the registered listeners before normal dispatch.
 */
package com.galrania.yyl;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.galrania.mainfragment.ClassRoomFragment;
import com.galrania.mainfragment.FristFragment;
import com.galrania.mainfragment.LiveTVFragment;
import com.galrania.mainfragment.MineFragment;

import entity.EbtityStarte;

/** The four tabs: 0 首页, 1 课堂, 2 直播, 3 我的, over one container. */
public class MainActivity extends BaseActivity {

	/** Hears every touch on the screen before its views do. */
	public interface MyOnTouchListener {
		/**
		 * The returned value is ignored, and the event always goes on to the views.
		 */
		boolean onTouch(MotionEvent ev);
	}

	private final List<MyOnTouchListener> onTouchListeners = new ArrayList<MyOnTouchListener>();
	/**
	 * Indexed by tab number. A slot stays null until that tab is first chosen, and slot 2 is reset
	 * to null every time the live tab is chosen again.
	 */
	private final Fragment[] tabs = new Fragment[4];
	private TextView[] tabViews;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// HandpickFragment's update check runs only once this start has stored "0".
		getSharedPreferences("ffs_handpic", MODE_PRIVATE).edit().putString("Ver", "0").commit();
		tabViews = new TextView[] { (TextView) findViewById(R.id.tab_home), (TextView) findViewById(R.id.tab_classroom),
				(TextView) findViewById(R.id.tab_live), (TextView) findViewById(R.id.tab_mine) };
		for (TextView tab : tabViews) {
			tab.setOnClickListener(this);
		}
		setTabSelection(0);
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < tabViews.length; i++) {
			if (tabViews[i] == v) {
				setTabSelection(i);
			}
		}
	}

	public void setTabSelection(int index) {
		if (index == 0) {
			// Choosing the home tab resets the flag that EbtityStarte holds.
			EbtityStarte.setHandpic(0);
		}
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		for (Fragment tab : tabs) {
			if (tab != null) {
				transaction.hide(tab);
			}
		}
		// The live tab reads which sub-tab to open only when it resumes, so it is made anew.
		if (index == 2 && tabs[2] != null) {
			transaction.remove(tabs[2]);
			tabs[2] = null;
		}
		if (tabs[index] == null) {
			tabs[index] = newTab(index);
			transaction.add(R.id.main_frame, tabs[index]);
		} else {
			transaction.show(tabs[index]);
		}
		// Allows the commit even after the state has been saved, at the cost that this change may
		// be lost if the activity is later restored.
		transaction.commitAllowingStateLoss();
		for (int i = 0; i < tabViews.length; i++) {
			tabViews[i].setSelected(i == index);
		}
	}

	private Fragment newTab(int index) {
		switch (index) {
			case 0:
				return new FristFragment();
			case 1:
				return new ClassRoomFragment();
			case 2:
				return new LiveTVFragment();
			case 3:
				return new MineFragment();
			default:
				return new Fragment();
		}
	}

	/** Builds the live tab anew, after a screen that it opened has come back. */
	public void reLoadFragView() {
		setTabSelection(2);
	}

	/**
	 * A listener stays registered until it calls unregisterMyOnTouchListener.
	 */
	public void registerMyOnTouchListener(MyOnTouchListener listener) {
		onTouchListeners.add(listener);
	}

	public void unregisterMyOnTouchListener(MyOnTouchListener listener) {
		onTouchListeners.remove(listener);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Iterates over a copy, so a listener can unregister itself during the call without a
		// ConcurrentModificationException.
		for (MyOnTouchListener listener : new ArrayList<MyOnTouchListener>(onTouchListeners)) {
			listener.onTouch(ev);
		}
		return super.dispatchTouchEvent(ev);
	}
}
