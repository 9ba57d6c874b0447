package dialog;

import android.app.Dialog;
import android.content.Context;

/** The dialog that CustomDialogBigItme.Builder fills with its layout. */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}
}
