/*
 * Builds a full-screen dialog in one of two layouts chosen by the type string: "1" gives a
 * scrolling variant with two extra title lines, any other value a plain one. Builder setters only
 * store values. create inflates the layout, makes the window fill the screen with dimming behind,
 * slides the positive area in from above, attaches the stored listeners, fills the text and
 * returns the CustomDialog. The positive callback is reached through the positiveButton view, and
 * the negative callback through the negativeButton, message and title views.
 */
package dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galrania.yyl.R;

/**
 * 自定义对话框样式
 */
public class CustomDialogBigItme extends AlertDialog {
	public CustomDialogBigItme(Context context) {
		super(context);
	}

	public CustomDialogBigItme(Context context, int theme) {
		super(context,theme);
	}

	/**
	 * type and title must be set before create, because create calls equals on both and a null
	 * value would throw.
	 */
	public static class Builder {
		private Context context;
		private String title;
		private String type;
		private String message;
		private String positiveButtonText;
		private String negativeButtonText;
		private View contentView;
		private Bitmap bitmap;
		private DialogInterface.OnClickListener positiveButtonClickListener;
		private DialogInterface.OnClickListener negativeButtonClickListener;

		/**
		 * Shown only when type is "1"; the other layout never reads them.
		 */
		private String title1;
		private String title2;
		int textheight=0,famyheight=0;
		public Builder(Context context) {
			this.context = context;
		}

		public Builder settype(String type) {
			this.type=type;
			return this;
		}
		public Builder settitle1(String title1) {
			this.title1=title1;
			return this;
		}
		public Builder settitle2(String title2) {
			this.title2=title2;
			return this;
		}
		public Builder setbitmap(Bitmap bitmap) {
			this.bitmap=bitmap;
			return this;
		}
		/**
		 * Set the Dialog message from String
		 * @param message
		 * @return
		 */
		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		/**
		 * Set the Dialog message from resource
		 * @param message
		 * @return
		 */
		public Builder setMessage(int message) {
			this.message = (String) context.getText(message);
			return this;
		}

		/**
		 * Set the Dialog title from resource
		 * @param title
		 * @return
		 */
		public Builder setTitle(int title) {
			this.title = (String) context.getText(title);
			return this;
		}

		/**
		 * Set the Dialog title from String
		 * @param title
		 * @return
		 */
		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		/**
		 * Set a custom content view for the Dialog.
		 * If a message is set, the contentView is not
		 * added to the Dialog...
		 * @param v
		 * @return
		 */
		public Builder setContentView(View v) {
			this.contentView = v;
			return this;
		}

		/**
		 * Set the positive button resource and it's listener
		 * @param positiveButtonText
		 * @param listener
		 * @return
		 */
		public Builder setPositiveButton(int positiveButtonText,
				android.content.DialogInterface.OnClickListener listener) {
			this.positiveButtonText =(String) context
					.getText(positiveButtonText);
			this.positiveButtonClickListener = listener;
			return this;
		}

		/**
		 * Set the positive button text and it's listener
		 * @param positiveButtonText
		 * @param listener
		 * @return
		 */
		public Builder setPositiveButton(String positiveButtonText,
				android.content.DialogInterface.OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		/**
		 * Set the negative button resource and it's listener
		 * @param negativeButtonText
		 * @param listener
		 * @return
		 */
		public Builder setNegativeButton(int negativeButtonText,
				android.content.DialogInterface.OnClickListener listener) {
			this.negativeButtonText = (String) context
					.getText(negativeButtonText);
			this.negativeButtonClickListener = listener;
			return this;
		}

		/**
		 * Set the negative button text and it's listener
		 * @param negativeButtonText
		 * @param listener
		 * @return
		 */
		public Builder setNegativeButton(String negativeButtonText,
				android.content.DialogInterface.OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}

		/**
		 * Create the custom dialog
		 */
		public CustomDialog create() {
			// The Y offset runs from -1 to 0 of the view's own height, so the positive area starts
			// one full height above its place and slides down into it over 500 ms.
			TranslateAnimation mShowAction = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
					0, Animation.RELATIVE_TO_SELF, -1,
					Animation.RELATIVE_TO_SELF, -0);
			mShowAction.setRepeatMode(Animation.REVERSE);
			mShowAction.setDuration(500);

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// instantiate the dialog with the custom Theme
			final CustomDialog dialog = new CustomDialog(context,
					R.style.dialogbigitme);
			View layout;
			// The positiveButton id is a ScrollView in the "1" layout and a LinearLayout in the
			// other, so the casts further down must follow this same type check.
			if (type.equals("1")){
				layout = inflater.inflate(R.layout.dialogbigitme1, null);
			}else {
				layout = inflater.inflate(R.layout.dialog_bigitme, null);
			}
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			// The window is made to fill the screen, centred, with the content behind it dimmed.
			dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			//获取对话框所在的窗体
			Window dialogWindow = dialog.getWindow();
			//获得窗体的属性
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			lp.width = WindowManager.LayoutParams.FILL_PARENT;
			lp.height = WindowManager.LayoutParams.FILL_PARENT;
			lp.gravity = Gravity.CENTER;
			//将属性设置给窗体
			dialogWindow.setAttributes(lp);





			// set the dialog title
			if (title.equals("")) {
				((TextView) layout.findViewById(R.id.title)).setVisibility(View.GONE);
			} else {
				((TextView) layout.findViewById(R.id.title)).setText(title);
			}
			if (type.equals("1")){
				// set the confirm button
				if (positiveButtonClickListener != null) {

					((ScrollView) layout.findViewById(R.id.positiveButton))
							.setOnClickListener(new View.OnClickListener() {
								// The callback gets the dialog itself, so the caller can dismiss
								// it from the listener.
								public void onClick(View v) {
									positiveButtonClickListener
											.onClick(dialog,
													DialogInterface.BUTTON_POSITIVE);
								}
							});
				} ((ScrollView) layout.findViewById(R.id.positiveButton)).startAnimation(mShowAction);

				((TextView) layout.findViewById(R.id.title1)).setText(title1);

				((TextView) layout.findViewById(R.id.title2)).setText(title2);



			}else {
				// set the confirm button
				if (positiveButtonClickListener != null) {

					((LinearLayout) layout.findViewById(R.id.positiveButton))
							.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									positiveButtonClickListener
											.onClick(dialog,
													DialogInterface.BUTTON_POSITIVE);
								}
							});
				} ((LinearLayout) layout.findViewById(R.id.positiveButton)).startAnimation(mShowAction);
			}


			// set the cancel button

			if (negativeButtonClickListener != null ) {
				((FrameLayout) layout.findViewById(R.id.negativeButton))
						.setOnClickListener(new View.OnClickListener() {
							// The same negative callback is attached to three views, so a tap on
							// the message or the title acts like the negative button.
							public void onClick(View v) {
								negativeButtonClickListener
										.onClick(dialog,
												DialogInterface.BUTTON_NEGATIVE);
							}
						});
				((TextView) layout.findViewById(R.id.message))
						.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								negativeButtonClickListener
										.onClick(dialog,
												DialogInterface.BUTTON_NEGATIVE);
							}
						});
				((TextView) layout.findViewById(R.id.title))
						.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								negativeButtonClickListener
										.onClick(dialog,
												DialogInterface.BUTTON_NEGATIVE);
							}
						});
			}
			// set the content message
			if (message != null) {
				((TextView) layout.findViewById(R.id.message)).setText(message);
			} else if (contentView != null) {
				// if no message set
				// add the contentView to the dialog body
				((LinearLayout) layout.findViewById(R.id.content))
						.removeAllViews();

				((LinearLayout) layout.findViewById(R.id.content))
						.addView(contentView, new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.FILL_PARENT,
								ViewGroup.LayoutParams.FILL_PARENT));
			}
			dialog.setContentView(layout);
			// Only the "1" layout resizes the message view, and it does so from the title length:
			// fewer than 50 characters gives 420, 50 to 80 gives 300, more than 80 gives 1. For
			// example, a 30-character title gives 420, a 65-character one 300 and a 90-character
			// one 1. LayoutParams heights are in pixels.
			if (type.equals("1")){
				ViewGroup.LayoutParams params = ((TextView)layout.findViewById(R.id.message)).getLayoutParams();

				if (title.length()<50){
					params.height = 420;
				}else {
					if (title.length()>80){
						params.height = 1;
					}else {
						params.height = 300;
					}
				}

				((TextView) layout.findViewById(R.id.message)).setLayoutParams(params);

			}
			// The dialog is returned but not shown; the caller shows it.
			return dialog;
		}
	}
}
