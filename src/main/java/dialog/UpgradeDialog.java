package dialog;

import android.content.Context;

import com.galrania.yyl.R;

/** The prompt to get the newer version: the CustomDialogTWBank confirm dialog with its message. */
public class UpgradeDialog extends CustomDialogTWBank {

	public UpgradeDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder extends CustomDialogTWBank.Builder {
		public Builder(Context context) {
			super(context);
			setMessage(context.getString(R.string.upgrade_message));
		}
	}
}
