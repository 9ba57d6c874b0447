package dialog;

import android.content.Context;

/**
 * The confirm dialog whose title is a phone number (AboutActivity, WeixinZixunActivity). It is the
 * same dialog as CustomDialogTWBank, so TelDialog.Builder is the Builder it inherits from there.
 */
public class TelDialog extends CustomDialogTWBank {

	public TelDialog(Context context, int theme) {
		super(context, theme);
	}
}
