package dialog;

import android.content.Context;

/** A message dialog with a title, a message and two buttons, built like CustomDialogTWBank. */
public class VIPdialog {

	public static class Builder extends CustomDialogTWBank.Builder {

		public Builder(Context context) {
			super(context);
		}

		/** The message under the title. */
		public Builder setMessage2(String message) {
			setMessage(message);
			return this;
		}
	}
}
