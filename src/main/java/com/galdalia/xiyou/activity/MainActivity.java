/*
 * Android entry point: it hands libGDX a GameMain that holds this activity, so screens can start
 * payments through getActivity, and then sets up PayUtil.
 */
package com.galdalia.xiyou.activity;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.galdalia.xiyou.utils.PayUtil;

public class MainActivity extends AndroidApplication {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initialize(new GameMain(this));
		PayUtil.initSDK(this, handler);
	}
}
