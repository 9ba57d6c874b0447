package dialog;

import android.app.Dialog;
import android.content.Context;

import com.galrania.yyl.R;

/** The loading dialog: its dialogss style alone draws it. */
public class MyDialog extends Dialog {

	public MyDialog(Context context) {
		super(context, R.style.dialogss);
	}

	public static MyDialog showDialog(Context context) {
		MyDialog dialog = new MyDialog(context);
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}
}
