package dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.galrania.yyl.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CustomDialogBind extends Dialog {


	public CustomDialogBind(Context context) {
		super(context);
	}

	public CustomDialogBind(Context context, int theme) {
		super(context, theme);
	}

	static int mYear = 2017;
	static String sex = "";

	public static class Builder {
		private Context context;
		private String title;
		private String message;
		private String messagetwo;
		private String messages;
		private String positiveButtonText;
		private String negativeButtonText;
		private String sex0;
		private String sex1;
		private String youx;
		private int imag;
		private View contentView;
		private DialogInterface.OnClickListener positiveButtonClickListener;
		private DialogInterface.OnClickListener negativeButtonClickListener;
		private NumberPicker mYearSpinner;

		public Builder(Context context) {
			this.context = context;
		}
		public Builder setYoux(String youx) {
			this.youx = youx;
			return this;
		}
		public Builder setMessagetwo(String messagetwo) {
			this.messagetwo = messagetwo;
			return this;
		}
		/**
		 * Set the Dialog message from String
		 *
		 * @param message
		 * @return
		 */
		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}
		/**
		 * Set the Dialog message from String
		 *
		 * @param messages
		 * @return
		 */
		public Builder setMessages(String messages) {
			this.messages = messages;
			return this;
		}
		public Builder setimag(int imag) {
			this.imag = imag;
			return this;
		}
		/**
		 * Set the sex1 text from String
		 *
		 * @param sex1
		 * @return
		 */
		public Builder setsex1(String sex1) {
			this.sex1 = sex1;
			return this;
		}
		/**
		 * Set the sex0 text from String
		 *
		 * @param sex0
		 * @return
		 */
		public Builder setsex0(String sex0) {
			this.sex0 = sex0;
			return this;
		}

		/**
		 * Set the sex0 text from resource
		 *
		 * @param sex0
		 * @return
		 */
		public Builder setsex0(int sex0) {
			this.sex0 = (String) context.getText(sex0);
			return this;
		}

		/**
		 * Set the sex1 text from resource
		 *
		 * @param sex1
		 * @return
		 */
		public Builder setsex1(int sex1) {
			this.sex1 = (String) context.getText(sex1);
			return this;
		}
		/**
		 * Set the Dialog message from resource
		 *
		 * @param message
		 * @return
		 */
		public Builder setMessage(int message) {
			this.message = (String) context.getText(message);
			return this;
		}

		/**
		 * Set the Dialog title from resource
		 *
		 * @param title
		 * @return
		 */
		public Builder setTitle(int title) {
			this.title = (String) context.getText(title);
			return this;
		}

		/**
		 * Set the Dialog title from String
		 *
		 * @param title
		 * @return
		 */
		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		/**
		 * Set a custom content view for the Dialog.
		 *
		 * @param v
		 * @return
		 */
		public Builder setContentView(View v) {
			this.contentView = v;
			return this;
		}

		/**
		 * Set the positive button resource and it's listener
		 *
		 * @param positiveButtonText
		 * @param listener
		 * @return
		 */
		public Builder setPositiveButton(int positiveButtonText,
										 final android.content.DialogInterface.OnClickListener listener) {
			this.positiveButtonText = (String) context
					.getText(positiveButtonText);
			this.positiveButtonClickListener = listener;
			return this;
		}

		/**
		 * Set the positive button text and it's listener
		 *
		 * @param positiveButtonText
		 * @param listener
		 * @return
		 */
		public Builder setPositiveButton(String positiveButtonText,
										 final android.content.DialogInterface.OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		/**
		 * Set the negative button resource and it's listener
		 *
		 * @param negativeButtonText
		 * @param listener
		 * @return
		 */
		public Builder setNegativeButton(int negativeButtonText,
										 final android.content.DialogInterface.OnClickListener listener) {
			this.negativeButtonText = (String) context
					.getText(negativeButtonText);
			this.negativeButtonClickListener = listener;
			return this;
		}

		/**
		 * Set the negative button text and it's listener
		 *
		 * @param negativeButtonText
		 * @param listener
		 * @return
		 */
		public Builder setNegativeButton(String negativeButtonText,
										 final android.content.DialogInterface.OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}

		/**
		 * Create the custom dialog
		 */
		public CustomDialogBind create() {

			SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy");
			String date = sDateFormat.format(new Date());

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// instantiate the dialog with the custom Theme
			final CustomDialogBind dialog = new CustomDialogBind(context,
					R.style.Dialog);
			View layout = inflater.inflate(R.layout.activity_tody_bind, null);
			dialog.setCanceledOnTouchOutside(false);
			if (imag == 1) {
				((ImageView) layout.findViewById(R.id.imag))
						.setVisibility(View.GONE);
			} else {
				((ImageView) layout.findViewById(R.id.imag))
						.setImageResource(imag);
			}
			// set the dialog title


			((TextView) layout.findViewById(R.id.title)).setText(title);

			// set the confirm button
			if (positiveButtonClickListener != null) {

			}
			if (positiveButtonClickListener != null) {

				((ImageView) layout.findViewById(R.id.positiveButton))
						.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								positiveButtonClickListener.onClick(dialog,
										DialogInterface.BUTTON_POSITIVE);
							}
						});
			}

			// set the cancel button
			if (negativeButtonText != null) {
				((TextView) layout.findViewById(R.id.negativeButton))
						.setText(negativeButtonText);
				if (negativeButtonClickListener != null) {
					((TextView) layout.findViewById(R.id.negativeButton))
							.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									negativeButtonClickListener.onClick(dialog,
											DialogInterface.BUTTON_NEGATIVE);
								}
							});
				}
			} else {
				// if no cancel button just set the visibility to GONE
				layout.findViewById(R.id.negativeButton).setVisibility(
						View.GONE);
			}

			// set the content message
			if (youx != null && !youx.equals("")) {
				((TextView) layout.findViewById(R.id.youx)).setText(youx);
			} else {
				((TextView) layout.findViewById(R.id.youx))
						.setVisibility(View.GONE);
			}
			if (messagetwo != null && !messagetwo.equals("")) {
				((TextView) layout.findViewById(R.id.messagetwo)).setText(messagetwo);
			} else {
				((TextView) layout.findViewById(R.id.messagetwo))
						.setVisibility(View.GONE);
			}
			if (messages != null && !messages.equals("")) {
				((TextView) layout.findViewById(R.id.messages)).setText(messages);
			} else {
				((TextView) layout.findViewById(R.id.messages))
						.setVisibility(View.GONE);
			}
			if (sex0 != null && !sex0.equals("")) {
				((TextView) layout.findViewById(R.id.sex0)).setText(sex0);
			} else {
				((TextView) layout.findViewById(R.id.sex0))
						.setVisibility(View.GONE);
			}
			if (sex1 != null && !sex1.equals("")) {
				((TextView) layout.findViewById(R.id.sex1)).setText(sex1);
			} else {
				((TextView) layout.findViewById(R.id.sex1))
						.setVisibility(View.GONE);
			}

			if (message != null && !message.equals("")) {
				((TextView) layout.findViewById(R.id.message)).setText(message);
			} else {
				((TextView) layout.findViewById(R.id.message))
						.setVisibility(View.GONE);
			}

			if (contentView != null) {
				// add the contentView to the dialog body
				((LinearLayout) layout.findViewById(R.id.content))
						.removeAllViews();
				((LinearLayout) layout.findViewById(R.id.content))
						.addView(contentView, new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.FILL_PARENT,
								ViewGroup.LayoutParams.FILL_PARENT));
			}

			dialog.setContentView(layout);

			return dialog;
		}
	}

}
