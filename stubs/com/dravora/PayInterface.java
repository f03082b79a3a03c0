// Stand-in for the operator's SMS billing: every order answers unpaid, through init's handler.
package com.dravora;

import android.app.Activity;
import android.os.Handler;

public class PayInterface {
	private static Handler handler;

	public static void init(Activity activity, Handler handler) {
		PayInterface.handler = handler;
	}

	public static void pay(int fee, String payCode, final PayListener listener) {
		handler.post(new Runnable() {

			@Override
			public void run() {
				listener.onResult(false);
			}
		});
	}
}
