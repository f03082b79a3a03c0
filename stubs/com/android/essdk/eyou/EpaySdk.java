// Stand-in for the Easou payment SDK: every order answers unpaid, with its appFeeId.
package com.android.essdk.eyou;

import android.app.Activity;

import java.util.Map;

public class EpaySdk {
	public static EpaySdk getInstance() {
		return new EpaySdk();
	}

	public void initLocation(Activity activity) {
	}

	public void pay(Activity activity, Map<String, String> params, EpayCallback callback, boolean showDialog) {
		callback.onEpayBuyProductFaild(params.get("appFeeId"), "unpaid");
	}
}
