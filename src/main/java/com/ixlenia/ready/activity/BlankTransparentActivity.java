/*
 * Layout-less activity launched through newIntent. It requests window content transitions before
 * super.onCreate, since window features must be requested before any content is set.
 */
package com.ixlenia.ready.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

public class BlankTransparentActivity extends AppCompatActivity {
	public static Intent newIntent(Context startingActivity) {
		return new Intent(startingActivity, BlankTransparentActivity.class);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
		super.onCreate(savedInstanceState);
	}
}
