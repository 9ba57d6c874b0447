package dialog;

import android.content.Context;

/** The "buy the VIP course first" notice: a message with two buttons, so the same dialog as CustomDialogTWBank. */
public class VIPdialog extends CustomDialogTWBank {

	public VIPdialog(Context context, int theme) {
		super(context, theme);
	}
}
