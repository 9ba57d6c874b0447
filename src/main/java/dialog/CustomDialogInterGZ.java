package dialog;

import android.content.Context;

/** The rules dialog of the live interaction screen: rules as title, notice as message; its Builder is CustomDialogTWBank's. */
public class CustomDialogInterGZ extends CustomDialogTWBank {

	public CustomDialogInterGZ(Context context, int theme) {
		super(context, theme);
	}
}
