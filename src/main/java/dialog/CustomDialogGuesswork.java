/*
 * Builder-made dialog. The setters collect strings, an image mode and two click listeners.
 * create() then inflates one layout, hides parts by mode and by empty text, and wires the two
 * buttons.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrania.yyl.R;

import instance.Instance;

/**
 * The index-guess dialog: a notice (imag 0), a round's result with the winner's avatar (imag 1)
 * or the opening hours with a clock (imag -1). Empty texts are hidden; the labelled button is
 * the negative one, the corner cross the positive one.
 */
public class CustomDialogGuesswork extends Dialog {

	public CustomDialogGuesswork(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private Context context;
		private String title, messageword, dianw, imagtou, messageUsers, messagemoney, guessType, negative;
		/**
		 * Defaults to 0, which hides both the clock and the avatar.
		 */
		private int imag;
		private DialogInterface.OnClickListener positiveButtonClickListener, negativeButtonClickListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setmessageword(String messageword) {
			this.messageword = messageword;
			return this;
		}

		public Builder setimag(int imag) {
			this.imag = imag;
			return this;
		}

		public Builder setdianw(String dianw) {
			this.dianw = dianw;
			return this;
		}

		public Builder setimagtou(String imagtou) {
			this.imagtou = imagtou;
			return this;
		}

		public Builder setmessageUsers(String messageUsers) {
			this.messageUsers = messageUsers;
			return this;
		}

		public Builder setMessagemoney(String messagemoney) {
			this.messagemoney = messagemoney;
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setGuessType(String guessType) {
			this.guessType = guessType;
			return this;
		}

		public Builder setnegative(String negative) {
			this.negative = negative;
			return this;
		}

		/**
		 * The text argument is dropped, and only the listener is kept.
		 */
		public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
			this.positiveButtonClickListener = listener;
			return this;
		}

		/**
		 * The text argument is dropped here too. The negative button's label comes from
		 * setnegative instead.
		 */
		public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
			this.negativeButtonClickListener = listener;
			return this;
		}

		public CustomDialogGuesswork create() {
			final CustomDialogGuesswork dialog = new CustomDialogGuesswork(context, R.style.Dialog);
			View layout = LayoutInflater.from(context).inflate(R.layout.dialog_guesswork, null);
			// A tap outside the dialog does not close it.
			dialog.setCanceledOnTouchOutside(false);
			ImageView clock = (ImageView) layout.findViewById(R.id.imag);
			clock.setVisibility(imag == -1 ? View.VISIBLE : View.GONE);
			ImageView avatar = (ImageView) layout.findViewById(R.id.imagtou);
			// The avatar loads only in mode 1 with a non-empty file name, which is appended to the
			// upload-folder URL. Every other case hides the view.
			if (imag == 1 && imagtou != null && !imagtou.equals("")) {
				Instance.imageLoader.displayImage("http://backend.example/upload/lc_headpic/" + imagtou, avatar,
						Instance.user_options);
			} else {
				avatar.setVisibility(View.GONE);
			}
			text(layout, R.id.title, title);
			text(layout, R.id.messageword, messageword);
			text(layout, R.id.dianw, dianw);
			text(layout, R.id.messageUsers, messageUsers);
			text(layout, R.id.guessType, guessType);
			text(layout, R.id.messagemoney, messagemoney);
			// With no label set, the negative button is hidden, leaving only the corner cross as a
			// control.
			text(layout, R.id.negativeButton, negative);
			layout.findViewById(R.id.positiveButton).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The tap is forwarded with BUTTON_POSITIVE. The dialog is not dismissed here,
					// so the listener has to close it.
					positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
				}
			});
			layout.findViewById(R.id.negativeButton).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Forwarded with BUTTON_NEGATIVE. Here too, only the listener can close the
					// dialog.
					negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
				}
			});
			dialog.setContentView(layout);
			return dialog;
		}

		/**
		 * Hides the view on null or empty text and sets the text otherwise. Nothing is ever made
		 * visible again, because each create() inflates a fresh layout.
		 */
		private static void text(View layout, int id, String text) {
			TextView view = (TextView) layout.findViewById(id);
			if (text == null || text.equals("")) {
				view.setVisibility(View.GONE);
			} else {
				view.setText(text);
			}
		}
	}
}
