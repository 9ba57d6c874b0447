/*
 * Renders a mixed list of question-and-answer entries: type "0" items become date header rows, and
 * type "1" items become full rows with the asker's and answerer's names, texts, time and two
 * avatars loaded by the shared image loader. Tapping the top area of a full row opens a dialog
 * built from that item's answer, split-up content and ask text. Each row type keeps its own holder
 * in the view tag. The last full-row holder bound is also kept in the hand field, which the two
 * Runnables read to rewrap text through autoSplitText after layout.
 */
package adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrania.yyl.R;

import dialog.CustomDialogBigItme;

import entity.interactiveItme;

import instance.Instance;

import java.util.ArrayList;
import java.util.List;

public class GuestinAdapter extends BaseAdapter {
	private List<interactiveItme> list=new ArrayList<>();
	private Context context;
	public GuestinAdapter(Context context,List<interactiveItme> list) {
		this.context=context;
		this.list=list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public int getItemViewType(int position) {
		// Maps the item's type string to a view type: "0" gives 0 (day header), "1" gives 1 (full
		// row), and any other value gives 100; getType() must be non-null because equals is called
		// on it.
		return  list.get(position).getType().equals("0")?0:list.get(position).getType().equals("1")?1:100;
	}
	@Override
	public int getViewTypeCount() {
		return 2;
	}
	MyHand hand;
	DayHolder dayHolder;
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Only types 1 and 0 bind anything; for any other type convertView is returned as it was
		// passed in.
		int currentType=getItemViewType(position);
		if(currentType==1){
			if(convertView==null){
				hand=new MyHand();
				convertView= LayoutInflater.from(context).inflate(R.layout.adapter_guestin,null);
				hand.lin_top= (LinearLayout) convertView.findViewById(R.id.lin_top);
				hand.img_tou= (ImageView) convertView.findViewById(R.id.img_tou);
				hand.im_th= (ImageView) convertView.findViewById(R.id.im_th);
				hand.im_ok= (ImageView) convertView.findViewById(R.id.im_ok);
				hand.tv_watin= (TextView) convertView.findViewById(R.id.tv_watin);
				hand.time= (TextView) convertView.findViewById(R.id.time);//时间
				hand.AskContent= (TextView) convertView.findViewById(R.id.AskContent);//我猜
				hand.ContentSplitUp= (TextView) convertView.findViewById(R.id.ContentSplitUp);
				hand.username= (TextView) convertView.findViewById(R.id.username);
				hand.jiabin_name= (TextView) convertView.findViewById(R.id.jiabin);
				hand.jia_con= (TextView) convertView.findViewById(R.id.jia_con);
				convertView.setTag(hand);
			}else
			{
				hand = (MyHand) convertView.getTag();
			}
			// Both markers are hidden on every bind, so a recycled row never keeps a state left
			// over from an earlier item.
			hand.im_ok.setVisibility(View.GONE);
			hand.tv_watin.setVisibility(View.GONE);
			// A new listener is attached on each bind, so a click always refers to the position
			// this row shows now, not the one it was first built for.
			hand.lin_top.setOnClickListener(new RowClickListener(position));
			hand.username.setText(list.get(position).getAskUserName());
			// ContentSplitUp and AskContent are trimmed before display and must be non-null; the
			// other fields are shown as stored.
			hand.ContentSplitUp.setText(list.get(position).getContentSplitUp().trim());
			hand.jiabin_name.setText(list.get(position).getAnswerUserName());
			hand.jia_con.setText(list.get(position).getAnswerContent());
			hand.time.setText(list.get(position).getAskTime());
			hand.AskContent.setText(list.get(position).getAskContent().trim());
			// The two avatars come from different upload folders: the answerer's picture goes into
			// im_th and the asker's into img_tou, each joined to the file name held by the item.
			Instance.imageLoader.displayImage("http://media.example/upload/headpic/"+ list.get(position).getAnswerUserPic(),hand.im_th,Instance.user_options);
			Instance.imageLoader.displayImage("http://media.example/upload/lc_headpic/"+ list.get(position).getAskUserPic(),hand.img_tou, Instance.user_options);
		}else if (currentType==0){
			if(convertView==null){
				dayHolder=new DayHolder();
				convertView= LayoutInflater.from(context).inflate(R.layout.adapter_interactive1,null);
				dayHolder.tv_time= (TextView) convertView.findViewById(R.id.daytine);
				convertView.setTag(dayHolder);
			}else
			{
				dayHolder = (DayHolder) convertView.getTag();
			}
			dayHolder.tv_time.setText(list.get(position).getDayTime());
		}
		return convertView;
	}
	/**
	 * Keeps the position captured at bind time; onClick reacts only to the lin_top id, so any
	 * other view given this listener does nothing on click.
	 */
	class RowClickListener implements View.OnClickListener {
		private int  position;
		public RowClickListener(int  position){
			this.position=position;
		}
		@Override
		public void onClick(View v) {
			switch (v.getId()){
				case R.id.lin_top:
					String  title=list.get(position).getAnswerContent();
					String title1=list.get(position).getContentSplitUp();
					String title2=list.get(position).getAskContent();
					signDialogShow(title,title1,title2);
					break;
			}
		}
	}


	/**
	 * Builds a CustomDialogBigItme with an empty message, the three texts and type "1"; both
	 * buttons only dismiss it, so the dialog just displays content.
	 */
	public void signDialogShow(String title,String title1,String title2){
		CustomDialogBigItme.Builder signBuilder = new CustomDialogBigItme.Builder(context);
		signBuilder.setMessage("");
		signBuilder.setTitle(title);
		signBuilder.settitle1(title1);
		signBuilder.settitle2(title2);
		signBuilder.settype("1");
		signBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		signBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		signBuilder.create().show();
	}
	class MyHand

	{
		private TextView username;
		private TextView time;
		private TextView ContentSplitUp;
		private TextView jiabin_name;
		private TextView jia_con;
		private ImageView im_ok;
		private ImageView im_th;
		 private LinearLayout lin_top;
		private ImageView img_tou;
		private TextView tv_watin;//未采纳
		private TextView AskContent;//我猜
	}
	class DayHolder{
		private TextView tv_time;
	}

	/**
	 * 截屏
	 */
	public Bitmap createViewBitmap(View v) {
		// Draws the view into a new ARGB_8888 bitmap of its current size; the view must already be
		// laid out, because Bitmap.createBitmap throws for a zero width or height.
		Bitmap bitmap = Bitmap.createBitmap(v.getWidth(),v.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		v.draw(canvas);
		return bitmap;
	}
	/**
	 * When run, registers a global-layout listener on the ContentSplitUp view of the holder
	 * currently in hand and rewraps its text on each layout pass; the listener stays registered,
	 * so it runs again after every later layout.
	 */
	final Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// 界面UI绘制完毕后的回调
			ViewTreeObserver observer = hand.ContentSplitUp.getViewTreeObserver();
			observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

				@Override
				public void onGlobalLayout() {
					hand.ContentSplitUp.setText(autoSplitText(hand.ContentSplitUp));
				}
			});
		}
	};
	/**
	 * Does the same as runnable, but for the AskContent view of the holder currently in hand.
	 */
	final Runnable runnable1 = new Runnable() {
		@Override
		public void run() {
			// 界面UI绘制完毕后的回调
			ViewTreeObserver observers = hand.AskContent.getViewTreeObserver();
			observers.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

				@Override
				public void onGlobalLayout() {
					hand.AskContent.setText(autoSplitText(hand.AskContent));
				}
			});
		}
	};
	/**
	 * Inserts explicit line breaks so the text wraps by character within the view's content width
	 * (width minus left and right padding), measured with the view's own Paint.
	 */
	private String autoSplitText(final TextView tv ) {
		final String rawText = tv.getText().toString();

		final Paint tvPaint = tv.getPaint();

		final float tvWidth = tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight();

		// Carriage returns are dropped and the text is split on line feeds, so each original line
		// is wrapped separately.
		final String[] rawTextLines = rawText.replaceAll("\r", "").split("\n");

		final StringBuilder sbNewText = new StringBuilder();

		for (final String rawTextLine : rawTextLines) {

			// A line that fits is copied whole; otherwise its characters are measured one at a
			// time.
			if (tvPaint.measureText(rawTextLine) <= tvWidth) {

				sbNewText.append(rawTextLine);

			} else {

				float lineWidth = 0;

				for (int cnt = 0; cnt != rawTextLine.length(); ++cnt) {

					final char ch = rawTextLine.charAt(cnt);

					lineWidth += tvPaint.measureText(String.valueOf(ch));

					// When a character overflows, a break is appended, the width is reset and cnt
					// is stepped back so the same character starts the new line. Example: width
					// 100 and characters 30 wide: three fit (90), the fourth reaches 120, so a
					// break is added and the fourth starts the next line at 30.
					if (lineWidth <= tvWidth) {

						sbNewText.append(ch);

					} else {

						sbNewText.append("\n");

						lineWidth = 0;

						--cnt;
					}
				}
			}
			sbNewText.append("\n");
		}

		// Every source line got a trailing newline above; the last one is removed unless the raw
		// text itself ended with a newline.
		if (!rawText.endsWith("\n")) {

			sbNewText.deleteCharAt(sbNewText.length() - 1);
		}

		return sbNewText.toString();
	}
}
