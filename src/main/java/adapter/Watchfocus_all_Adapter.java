/*
 * Shows Handpicfragment_kandian_entity videos in a grid as a rounded cover image and a title, and
 * makes the two cells of each row the same height. Each newly inflated row registers a layout
 * listener through MyHand.update. getView then tags the title with the position and the picture
 * with the row view, and the listener reads both tags after layout. Odd positions are treated as
 * right-hand cells. Their left neighbour is looked up among the visible children of the GridView
 * passed to the constructor, so the grid is assumed to have two columns.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.galrania.yyl.R;

import entity.Handpicfragment_kandian_entity;

import instance.Instance;

import java.util.ArrayList;
import java.util.List;

import view.MyTextView3;
import view.RoundCornerImageView;

/**
 * Grid adapter that gives both items of a row the same height.
 */
public class Watchfocus_all_Adapter extends BaseAdapter {
	List<Handpicfragment_kandian_entity> list=new ArrayList<>();
	Context context;
	MyHand hand;
	/**
	 * Needed by the layout listener to reach the left-hand cell of a row.
	 */
	private GridView gv;
	public Watchfocus_all_Adapter(GridView gv,List<Handpicfragment_kandian_entity> list,Context context)
	{
		this.context=context;
		this.list=list;
		this.gv=gv;
	}
	@Override
	public long getItemId(int i) {

		return i;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	
	@Override
	public Object getItem(int i) {
		
		return list.get(i);
	}

	@Override
	public View getView(int i, View view, ViewGroup parent) {
		
		if(view==null)
		{
             hand=new MyHand();
		    view=LayoutInflater.from(context).inflate(R.layout.watchfoucs_all_adapter, null);
		    hand.pic=(RoundCornerImageView)view.findViewById(R.id.pic);
		    hand.txt=(MyTextView3)view.findViewById(R.id.text);
		    view.setTag(hand);
		    // update runs once per inflated row, before the tags are set; the listener fires only
		    // at layout, by which time getView has set the tags below.
		    hand.update();
		} else 
		{
			 hand=(MyHand)view.getTag();
		}
		hand.txt.setText(list.get(i).getVideoTitle());
		Instance.imageLoader.init(Instance.config2);
		Instance.imageLoader.displayImage("http://img-server.example/manage/program/VideoPic/"+list.get(i).getVideoScreen(),hand.pic,Instance.kandian_option);
		// The position and row tags are refreshed on every bind, so a recycled row's listener
		// works on the item it currently shows.
		hand.txt.setTag(i);
		hand.pic.setTag(view);
		return view;
	}
    
    class  MyHand
    {
       private MyTextView3 txt;
       private RoundCornerImageView pic;
       
       public void update()
       {
    	   txt.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			
    		@Override
			public void onGlobalLayout() {

			 // Reads the position stored by the most recent getView call for this row.
			 int position = (Integer) txt.getTag();
    		try{
    			// right-hand item: match its height with the left-hand item of the row
    			if (position > 0 && position%2 == 1) {
			
			View areaRightView = (View) pic
					.getTag();
			int areaRightViewHeight = areaRightView.getHeight();
			// Children are indexed from the first visible position, e.g. position 5 with first
			// visible 2 gives left item 4 at child index 2; when that cell is not a visible child
			// the lookup fails and the catch leaves both cells unchanged.
			View areaLeftView = gv.getChildAt(position - 1 - gv.getFirstVisiblePosition());
			int areaLeftViewHeight = areaLeftView.getHeight();
			// The shorter cell takes the taller cell's height, e.g. 300 and 260 set the left cell
			// to 300; equal heights change nothing.
			if (areaRightViewHeight > areaLeftViewHeight) {
				areaLeftView
						.setLayoutParams(new AbsListView.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT,
								areaRightViewHeight));
			} else if (areaRightViewHeight < areaLeftViewHeight) {
				areaRightView
						.setLayoutParams(new AbsListView.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT,
								areaLeftViewHeight));
			}
		}
    		}
    		catch(Exception e)
    		{
    			
    		}
		    }});
       }
    }

}
