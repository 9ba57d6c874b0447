package adapter;

import android.content.Context;

import entity.Classroom_top_gridview_entity;

import java.util.List;

/** The home page's partner grid: the cells of the hot-tag grid, each with a partner's name. */
public class Handpic_hezuo_Adapter extends Classroom_top_fenl_Adapter {

	public Handpic_hezuo_Adapter(Context context, List<Classroom_top_gridview_entity> list) {
		super(context, list);
	}
}
