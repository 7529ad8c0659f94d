/*
 * Entry activity that only inflates activity_main in onCreate; super.onCreate must run first, or
 * the framework throws.
 */
package com.dravilix.offlinephonelocation;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Launcher: its layout holds the search screen above the recent-calls screen.
 */
public class MainActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
	}
}
