/*
 * Builder-made two-button dialog. The builder stores a title, a message, and each button's text
 * and listener, and create() inflates one layout and wires it. A null or empty title hides the
 * title view, while bind decides each button's visibility and click behaviour.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.galrania.yyl.R;

/** The dialog that asks before a screen is left with unsaved input. */
public class CustomDialogTWBank extends Dialog {

	public CustomDialogTWBank(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private Context context;
		private String title;
		private String message;
		private String positiveButtonText;
		private String negativeButtonText;
		private DialogInterface.OnClickListener positiveButtonClickListener;
		private DialogInterface.OnClickListener negativeButtonClickListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setPositiveButton(String positiveButtonText,
										 DialogInterface.OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(String negativeButtonText,
										 DialogInterface.OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}

		public CustomDialogTWBank create() {
			// Builds a CustomDialogTWBank even when reached as CustomDialogInterGZ.Builder, since
			// that class inherits this Builder.
			final CustomDialogTWBank dialog = new CustomDialogTWBank(context, R.style.Dialog);
			View layout = LayoutInflater.from(context).inflate(R.layout.dialog_twbank, null);
			TextView titleView = (TextView) layout.findViewById(R.id.title);
			// The title hides on null or empty, but a button hides only on null. So an empty
			// button text still shows a blank button that responds to taps.
			if (title != null && !title.equals("")) {
				titleView.setText(title);
			} else {
				titleView.setVisibility(View.GONE);
			}
			((TextView) layout.findViewById(R.id.message)).setText(message);
			bind((TextView) layout.findViewById(R.id.positiveButton), positiveButtonText,
					positiveButtonClickListener, dialog, DialogInterface.BUTTON_POSITIVE);
			bind((TextView) layout.findViewById(R.id.negativeButton), negativeButtonText,
					negativeButtonClickListener, dialog, DialogInterface.BUTTON_NEGATIVE);
			dialog.setContentView(layout);
			return dialog;
		}
	}

	/** Shows the button with its text, or hides it when it has none; a tap tells the listener, or closes the dialog. */
	static void bind(TextView button, String text, final DialogInterface.OnClickListener listener,
					 final Dialog dialog, final int which) {
		// Static and package-visible, so other dialogs in this package can call it. A null text
		// hides the button and leaves it without a click handler.
		if (text == null) {
			button.setVisibility(View.GONE);
			return;
		}
		button.setText(text);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With a listener, the dialog stays open unless the listener dismisses it. Without
				// one, the tap simply closes the dialog.
				if (listener != null) {
					listener.onClick(dialog, which);
				} else {
					dialog.dismiss();
				}
			}
		});
	}
}
