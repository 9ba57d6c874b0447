/*
 * Hosts three child tabs in one frame and swaps them when one of three header layouts is tapped.
 * onCreateView wires the layouts and opens tab 0. Each setTabSelection call moves the indicator
 * via changTop, hides every child that exists, then adds or shows the chosen one in a single
 * committed transaction. Tabs 0 and 1 are created once and afterwards only shown, while tab 2 is
 * replaced by a new instance each time.
 */
package com.galrania.mainfragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.galrania.yyl.R;

import entity.EbtityStarte;
import entity.FristFragment_new_entity;

@SuppressLint("NewApi")
public class FristFragment extends BaseFragment implements View.OnClickListener {
	private Context context;
	private FragmentManager fragmentManager;
	private HandpickFragment handpickFragment;
	private MustreadFragment mustreadFragment;
	private WatchFocus_all_Fragment watchingfocusFragment;
	/**
	 * Indexes 0 to 2 of rela and top_view match the tab indexes given to setTabSelection.
	 */
	private RelativeLayout[] rela = new RelativeLayout[3];
	FragmentTransaction transaction;
	private View view;
	private View[] top_view = new View[3];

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
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_first, null);
		rela[0] = (RelativeLayout) view.findViewById(R.id.frist_liner1);
		rela[1] = (RelativeLayout) view.findViewById(R.id.frist_liner2);
		rela[2] = (RelativeLayout) view.findViewById(R.id.frist_liner3);
		top_view[0] = view.findViewById(R.id.frist_top_view1);
		top_view[1] = view.findViewById(R.id.frist_top_view2);
		top_view[2] = view.findViewById(R.id.frist_top_view3);
		rela[0].setOnClickListener(this);
		rela[1].setOnClickListener(this);
		rela[2].setOnClickListener(this);
		fragmentManager = getActivity().getSupportFragmentManager();
		isPrepared = true;
		setTabSelection(0);
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.frist_liner1:
			setTabSelection(0);
			break;
		case R.id.frist_liner2:
			setTabSelection(1);
			break;
		case R.id.frist_liner3:
			setTabSelection(2);
			break;
		default:
			break;
		}

	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// On any hide or show change, tab 0 is selected again when EbtityStarte.getHandpic()
		// returns 0.
		if (EbtityStarte.getHandpic() == 0)
			setTabSelection(0);

	}

	public void changTop(int pos) {

		// Only the indicator at pos is visible; INVISIBLE keeps the space of the others. A pos
		// outside 0 to 2 hides all three.
		for (int i = 0; i < 3; i++) {
			if (i == pos) {
				top_view[i].setVisibility(View.VISIBLE);
			} else {
				top_view[i].setVisibility(View.INVISIBLE);
			}
		}

	}

	/**
	 * 根据传入的index参数来设置选中的tab页。
	 * 
	 * @param index
	 *            每个tab页对应的下标。
	 */
	public void setTabSelection(int index) {
		changTop(index);
		// 开启一个Fragment事务
		transaction = fragmentManager.beginTransaction();
		// 先隐藏掉所有的Fragment，以防止有多个Fragment显示在界面上的情况
		hideFragments(transaction);
		switch (index) {
		case 0:
			// 判断HandpickFragment是否为空，如果为空，就要创建它
			if (handpickFragment == null) {

				handpickFragment = new HandpickFragment();
				Bundle args = new Bundle();
				// The child gets a parcelable that wraps this fragment, stored under key "1".
				FristFragment_new_entity ffne = new FristFragment_new_entity();
				ffne.setFristFragment(FristFragment.this);
				args.putParcelable("1", ffne);
				handpickFragment.setArguments(args);
				transaction.add(R.id.frist_frame, handpickFragment);

			} else {
				transaction.show(handpickFragment);
			}
			break;
		case 1:
			// 判断MustreadFragment是否为空，如果为空，就要创建它
			if (mustreadFragment == null) {

				mustreadFragment = new MustreadFragment();
				transaction.add(R.id.frist_frame, mustreadFragment);
			} else {
				transaction.show(mustreadFragment);
			}
			break;
		case 2:
			// 每次都移除旧的WatchFocus_all_Fragment并重新创建
			if (watchingfocusFragment != null) {
				transaction.remove(watchingfocusFragment);
				watchingfocusFragment = null;
			}
			watchingfocusFragment = new WatchFocus_all_Fragment();
			transaction.add(R.id.frist_frame, watchingfocusFragment);

			break;

		// Any other index hides every child and adds none, but the transaction is still committed.
		default:
			break;
		}
		transaction.commit();
	}

	/**
	 * 将所有的Fragment都置为隐藏状态。
	 * 
	 * @param transaction
	 *            用于对Fragment执行操作的事务
	 */
	private void hideFragments(FragmentTransaction transaction) {
		// Only children that already exist are hidden; ones not yet created are skipped.
		if (handpickFragment != null) {
			transaction.hide(handpickFragment);
		}
		if (mustreadFragment != null) {
			transaction.hide(mustreadFragment);
		}
		if (watchingfocusFragment != null) {
			transaction.hide(watchingfocusFragment);
		}
	}
}
