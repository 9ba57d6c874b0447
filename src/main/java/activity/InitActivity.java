package activity;

import android.content.Intent;
import android.os.Bundle;

import com.galrania.yyl.BaseActivity;
import com.galrania.yyl.MainActivity;

/** Where the splash goes when no ad image loaded: straight on to the main screen. */
public class InitActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}
}
