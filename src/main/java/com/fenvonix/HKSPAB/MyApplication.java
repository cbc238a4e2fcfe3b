/*
 * Holds the application context in a static field and creates the database folder at startup.
 */
package com.fenvonix.HKSPAB;

import android.app.Application;
import android.content.Context;

import java.io.File;

public class MyApplication extends Application {
	private static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
		// SQLiteDatabase.openDatabase makes no missing folder
		new File(getString(R.string.database_path)).mkdirs();
	}

	/**
	 * Returns null until onCreate has run.
	 */
	public static Context getAppContext() {
		return context;
	}
}
