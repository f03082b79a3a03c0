// Stand-in for the Easou payment SDK's callback (see EpaySdk).
package com.android.essdk.eyou;

public interface EpayCallback {
	void onEpayBuyProductOK(String appFeeId, String okCode);

	void onEpayBuyProductFaild(String appFeeId, String errorCode);
}
