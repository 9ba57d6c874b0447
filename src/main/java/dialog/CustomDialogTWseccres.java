/*
 * Builds the shared confirm dialog through the parent builder, then fills its message view with
 * the fixed question-sent text.
 */
package dialog;

import android.content.Context;
import android.widget.TextView;

import com.galrania.yyl.R;

/** The dialog that tells that a question was sent. */
public class CustomDialogTWseccres extends CustomDialogTWBank {

	public CustomDialogTWseccres(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder extends CustomDialogTWBank.Builder {

		public Builder(Context context) {
			super(context);
		}

		@Override
		public CustomDialogTWBank create() {
			// The text is set after the parent builds, so it replaces any message given to
			// setMessage.
			CustomDialogTWBank dialog = super.create();
			((TextView) dialog.findViewById(R.id.message)).setText(R.string.ask_sent);
			return dialog;
		}
	}
}
