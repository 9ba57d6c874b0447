/*
 * Builds a share dialog anchored at the bottom of the screen, with an optional message, four share
 * targets and two buttons. A tap on a target first dismisses the dialog, then passes that target's
 * one-based position, as text, to the callback if one is set. The Builder only stores its settings
 * until create() reads them, so setters called after create() do not change a dialog that already
 * exists.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.galrania.yyl.R;

/** The share sheet: WeChat ("1"), WeChat moments ("2"), QQ ("3") or Weibo ("4"), told to the callback. */
public class DialogShare extends Dialog {

	public DialogShare(Context context, int theme) {
		super(context, theme);
	}

	public interface DialogCallBackListener {
		void callBack(String msg);
	}

	public static class Builder {
		private Context context;
		private String message;
		private String positiveButtonText;
		private String negativeButtonText;
		private DialogInterface.OnClickListener positiveButtonClickListener;
		private DialogInterface.OnClickListener negativeButtonClickListener;
		private DialogCallBackListener callBackListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}

		public Builder setCallBackListener(DialogCallBackListener callBackListener) {
			this.callBackListener = callBackListener;
			return this;
		}

		public DialogShare create() {
			// Final so that the click listeners made below can dismiss it.
			final DialogShare dialog = new DialogShare(context, R.style.Dialog);
			View layout = LayoutInflater.from(context).inflate(R.layout.dialog_share, null);
			TextView messageView = (TextView) layout.findViewById(R.id.message);
			// A null or empty message hides the message view instead of leaving a blank line.
			if (message != null && !message.equals("")) {
				messageView.setText(message);
			} else {
				messageView.setVisibility(View.GONE);
			}
			// This order fixes the codes that get sent: index 0 sends "1", so reordering these ids
			// changes what callers receive.
			int[] targets = { R.id.share_weixin, R.id.share_circle, R.id.share_qq, R.id.share_sina };
			for (int i = 0; i < targets.length; i++) {
				// Copied into a final local on each pass so every listener keeps its own code; for
				// the QQ button i is 2 and msg is "3".
				final String msg = String.valueOf(i + 1);
				layout.findViewById(targets[i]).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						// With no callback set, a tap only closes the dialog.
						if (callBackListener != null) {
							callBackListener.callBack(msg);
						}
					}
				});
			}
			CustomDialogTWBank.bind((TextView) layout.findViewById(R.id.positiveButton), positiveButtonText,
					positiveButtonClickListener, dialog, DialogInterface.BUTTON_POSITIVE);
			CustomDialogTWBank.bind((TextView) layout.findViewById(R.id.negativeButton), negativeButtonText,
					negativeButtonClickListener, dialog, DialogInterface.BUTTON_NEGATIVE);
			dialog.setContentView(layout);
			// Anchors the dialog's window at the bottom edge of the screen.
			dialog.getWindow().setGravity(Gravity.BOTTOM);
			return dialog;
		}
	}
}
