/*
 * Fills a grid with video items, each holding a text and a rounded picture loaded from the
 * VideoPic folder, and evens out heights so an odd-position cell and the cell before it share the
 * taller height. getView tags the text with its position and the picture with its row view. Each
 * holder's layout listener, registered once when its row is inflated, reads those tags on every
 * layout pass and resizes either its own row or the neighbouring cell found through gv. The gv
 * passed in must be the grid this adapter feeds, since child indexes are taken from it.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.galrania.yyl.R;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import entity.Handpicfragment_kandian_entity;

import instance.Instance;

import java.util.ArrayList;
import java.util.List;

import view.MyTextView3;
import view.RoundCornerImageView;

public class Handpic_kandian_Adapter extends BaseAdapter {
	private GridView gv;
	private  Context context;
	private List<Handpicfragment_kandian_entity> list_kandian=new ArrayList<>();


	public Handpic_kandian_Adapter(GridView gv,Context context,List<Handpicfragment_kandian_entity> list) {
		this.context=context;
		this.list_kandian=list;
		this.gv=gv;
	}

	@Override
	public int getCount() {
		return list_kandian.size();
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public Object getItem(int i) {
		return list_kandian.get(i);
	}

	private MyHand hand;

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		if(view==null){
			hand=new MyHand();
			view= LayoutInflater.from(context).inflate(R.layout.handpic_kandian_adapter,null);
			hand.text= (MyTextView3) view.findViewById(org.litepal.R.id.text);
			hand.pic= (RoundCornerImageView) view.findViewById(R.id.pic);
			view.setTag(hand);
			// update runs only for newly inflated rows; a recycled row keeps its listener, which
			// reads the tags that each bind sets further down.
			hand.update();
		}else{
			hand = (MyHand) view.getTag();
		}

		String str="";
		String txt=str+list_kandian.get(i).getText();
		hand.text.setText(txt);
		// The loader is re-initialised with the default configuration for this context before
		// every picture load.
		Instance.imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		Instance.imageLoader.displayImage("http://media.example/manage/program/VideoPic/"+list_kandian.get(i).getPic(), hand.pic,Instance.kandian_option);
		// the text keeps the position and the image keeps the row view for the height matching in update()
		hand.text.setTag(i);
		hand.pic.setTag(view);
		return view;
	}
	class  MyHand {
		private RoundCornerImageView pic;
		private MyTextView3 text;
		public void update(){
			try {
				 text.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						int position = (Integer) text.getTag();
						// Only odd positions adjust, each one against the gv child that shows position - 1
						// (gv counts its children from its first visible position).
						if (position > 0&& position%2==1) {
							View v = (View) pic.getTag();
							int height = v.getHeight();
							// Example: with first visible position 4 and position 7, the child
							// index is 7 - 1 - 4 = 2, the cell for item 6; if that cell is off
							// screen, getChildAt returns null and nothing changes.
							View view1 = gv.getChildAt(position - 1 - gv.getFirstVisiblePosition());
							if (view1 != null) {
								int lastheight = view1.getHeight();
								// The shorter cell of the pair gets new GridView.LayoutParams with
								// the taller height, so both end up equal; equal heights are left
								// as they are.
								if (height > lastheight) {
									view1.setLayoutParams(new GridView.LayoutParams(
											GridView.LayoutParams.MATCH_PARENT, height));
								} else if (height < lastheight) {
									v.setLayoutParams(new GridView.LayoutParams(
											GridView.LayoutParams.MATCH_PARENT, lastheight));

								}
							}

						}



						}
					});
				}catch(Exception e){}
			}
		}

	}
