/*
 * Displays an interaction feed that mixes day-header rows (type "0") with question rows (type
 * "1"), choosing the layout from each item's getType() string. Question rows show the asker's
 * avatar, name, time, question text, an optional split-up text and a marker taken from the check
 * state. Tapping a row's top area opens a dialog with that item's split-up text as title and
 * question as message. The two runnables and autoSplitText rewrap a TextView's text by measured
 * width after layout. Both act on whichever holder the shared hand field last pointed to.
 */
package adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.util.TypedValue;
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

public class InteractiveAdapter extends BaseAdapter {
	private List<interactiveItme> list = new ArrayList<interactiveItme>();
	private Context context;
	MyHand hand;
	SpannableStringBuilder spannable;
	private int type;
	DayHolder dayHolder;

	// 在布局完成后按控件宽度重新分割文本，避免ListView中长文本显示错乱
	final Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// Registers a listener that rewraps ContentSplitUp each time the layout pass finishes,
			// when the view's real width is known.
			ViewTreeObserver observer = hand.ContentSplitUp
					.getViewTreeObserver();
			observer
					.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
						@Override
						public void onGlobalLayout() {
							hand.ContentSplitUp
									.setText(autoSplitText(hand.ContentSplitUp));
						}
					});
		}
	};

	final Runnable runnable1 = new Runnable() {
		@Override
		public void run() {
			ViewTreeObserver observers = hand.AskContent.getViewTreeObserver();
			observers
					.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
						@Override
						public void onGlobalLayout() {
							hand.AskContent
									.setText(autoSplitText(hand.AskContent));
						}
					});
		}
	};

	public InteractiveAdapter(Context context, List<interactiveItme> list,
			int type) {
		this.context = context;
		this.list = list;
		this.type = type;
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

		// Maps the type string to a view type: "0" gives 0, "1" gives 1 and anything else gives
		// 100; a null type throws.
		return (list.get(position).getType().equals("0")) ? 0
				: (list.get(position).getType().equals("1")) ? 1 : 100;
	}

	@Override
	public int getViewTypeCount() {

		return 2;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int currentType = getItemViewType(position);
		switch (currentType) {
		case 1:
			if (convertView == null) {
				hand = new MyHand();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.adapter_interactive, null);
				hand.lin_top = (LinearLayout) convertView
						.findViewById(R.id.lin_top);
				hand.img_tou = (ImageView) convertView
						.findViewById(R.id.img_tou);
				hand.im_ok = (ImageView) convertView
						.findViewById(R.id.im_ok);
				hand.tv_watin = (TextView) convertView
						.findViewById(R.id.tv_watin);
				hand.time = (TextView) convertView.findViewById(R.id.time);
				hand.AskContent = (TextView) convertView
						.findViewById(R.id.AskContent);
				hand.ContentSplitUp = (TextView) convertView
						.findViewById(R.id.ContentSplitUp);
				hand.username = (TextView) convertView
						.findViewById(R.id.username);

				convertView.setTag(hand);
			} else {
				hand = (MyHand) convertView.getTag();
			}
			// Check state "2" shows the waiting text, "1" shows the ok icon and "0" hides both;
			// any other value leaves both as the recycled row had them.
			if (list.get(position).getCheckState().equals("2")) {
				hand.im_ok.setVisibility(View.GONE);
				hand.tv_watin.setVisibility(View.VISIBLE);
			} else if (list.get(position).getCheckState().equals("1")) {
				hand.tv_watin.setVisibility(View.GONE);
				hand.im_ok.setVisibility(View.VISIBLE);
			} else if (list.get(position).getCheckState().equals("0")) {
				hand.im_ok.setVisibility(View.GONE);
				hand.tv_watin.setVisibility(View.GONE);
			}

			// A new listener is attached on every bind so that the captured position matches the
			// row now shown.
			hand.lin_top.setOnClickListener(new RowClickListener(position));
			hand.username.setText(list.get(position).getAskUserName());

			// With no split-up text the line is hidden and the question uses 13sp; otherwise the
			// question drops to 12sp under it.
			if (list.get(position).getContentSplitUp().equals("")) {
				hand.ContentSplitUp.setVisibility(View.GONE);
				hand.AskContent.setTextSize(13);

			} else {
				hand.ContentSplitUp.setVisibility(View.VISIBLE);
				hand.ContentSplitUp.setText(list.get(position)
						.getContentSplitUp().trim());

				hand.AskContent.setTextSize(12);

			}
			hand.AskContent.setText(list.get(position).getAskContent()
					.trim());
			hand.time.setText(list.get(position).getAskTime());

			String url;
			// The avatar folder depends on the type passed to the constructor: 1 selects one
			// upload path and every other value selects the other.
			if (type == 1) {
				url = "http://media-host.example/upload/headpic/";
			} else {
				url = "http://media-host.example/upload/lc_headpic/";
			}

			instance.Instance.imageLoader.displayImage(
					url + list.get(position).getAskUserPic(), hand.img_tou,
					instance.Instance.user_options);
			break;
		case 0:
			if (convertView == null) {
				dayHolder = new DayHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.adapter_interactive1, null);
				dayHolder.tv_time = (TextView) convertView
						.findViewById(R.id.daytine);
				convertView.setTag(dayHolder);
			} else {
				dayHolder = (DayHolder) convertView.getTag();
			}
			dayHolder.tv_time.setText(list.get(position).getDayTime());

			break;

		default:
			break;
		}

		return convertView;
	}

	/**
	 * Renders the view at its current size into an ARGB_8888 bitmap; the view must already be laid
	 * out, because a zero width or height makes createBitmap throw.
	 */
	public Bitmap createViewBitmap(View v) {

		Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		v.draw(canvas);
		return bitmap;
	}

	/**
	 * 将sp值转换为px值，保证文字大小不变
	 * 
	 * @param context
	 * @param spVal
	 * @return
	 */
	public static int sp2px(Context context, float spVal) {
		// Scales by the display's font scale and truncates; for example, 12sp at a scaled density
		// of 2.0 gives 24px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
				spVal, context.getResources().getDisplayMetrics());
	}

	class MyHand {
		private LinearLayout lin_top;
		private ImageView img_tou;
		private TextView username, AskContent, ContentSplitUp, time, tv_watin;
		private ImageView im_ok;
	}

	class DayHolder {
		private TextView tv_time;

	}

	/**
	 * Holds the position of the row it was bound to, so a click reads that item even after other
	 * rows rebind.
	 */
	class RowClickListener implements View.OnClickListener {
		private int position;

		public RowClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// Only clicks on lin_top open the dialog; a click on any other view id does nothing.
			switch (v.getId()) {
			case R.id.lin_top:
				String title = list.get(position).getContentSplitUp();
				String message = list.get(position).getAskContent();
				signDialogShow(title, message);

				break;

			default:
				break;
			}
		}

	}

	// 自定义讲文本框内容进行分割
	private String autoSplitText(final TextView tv) {
		final String rawText = tv.getText().toString(); // 原始文本
		final Paint tvPaint = tv.getPaint(); // paint，包含字体等信息
		// The width is measured inside the padding, so the text is wrapped to the area where it is
		// actually drawn.
		final float tvWidth = tv.getWidth() - tv.getPaddingLeft()
				- tv.getPaddingRight(); // 控件可用宽度

		// 将原始文本按行拆分
		String[] rawTextLines = rawText.replaceAll("\r", "").split("\n");
		StringBuilder sbNewText = new StringBuilder();
		for (String rawTextLine : rawTextLines) {
			if (tvPaint.measureText(rawTextLine) <= tvWidth) {
				// 如果整行宽度在控件可用宽度之内，就不处理了
				sbNewText.append(rawTextLine);
			} else {
				// 如果整行宽度超过控件可用宽度，则按字符测量，在超过可用宽度的前一个字符处手动换行
				float lineWidth = 0;
				// Worked case: a width of 100 and 30px per character turns "abcd" into "abc\nd",
				// because the 'd' pushes the width to 120.
				for (int cnt = 0; cnt != rawTextLine.length(); ++cnt) {
					char ch = rawTextLine.charAt(cnt);
					lineWidth += tvPaint.measureText(String.valueOf(ch));
					if (lineWidth <= tvWidth) {
						sbNewText.append(ch);
					} else {
						sbNewText.append("\n");
						lineWidth = 0;
						// Stepping back one index makes the character that overflowed be measured
						// again as the first character of the new line, so no character is lost.
						--cnt;
					}
				}
			}
			// Each source line gets a newline here, including the last one, which the step below
			// trims.
			sbNewText.append("\n");
		}

		// 把结尾多余的\n去掉
		if (!rawText.endsWith("\n")) {
			// A trailing newline is kept only when the raw text itself ended with one.
			sbNewText.deleteCharAt(sbNewText.length() - 1);
		}

		return sbNewText.toString();
	}

	/**
	 * Builds a dialog of type "2" whose confirm and cancel buttons both just dismiss it.
	 */
	public void signDialogShow(String title, String message) {

		CustomDialogBigItme.Builder signBuilder = new CustomDialogBigItme.Builder(
				context);
		signBuilder.setMessage(message);
		signBuilder.setTitle(title);
		signBuilder.settype("2");
		signBuilder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

					}
				});

		signBuilder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

					}
				});

		signBuilder.create().show();
	}

}
