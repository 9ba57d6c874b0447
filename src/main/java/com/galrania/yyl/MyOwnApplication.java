package com.galrania.yyl;

import android.app.Application;
import android.content.Context;

import org.litepal.LitePal;

public class MyOwnApplication extends Application {

	/** The application, for code that has no context of its own (instance.Instance). */
	public static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
		LitePal.initialize(this);
	}
}
