/*
 * Reports a payment result to the address in the PAY_RESULT_URL meta-data as a GET request on a
 * new thread, so callers never block.
 */
package com.dravora;

import android.content.Context;

import java.net.URL;

public class HttpUtil {

	public static void sendResult(final Context context, final String payWay, final String money,
			final String feeId) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					String url = MyUtil.getMetaData(context, "PAY_RESULT_URL") + "?payWay=" + payWay + "&money="
							+ money + "&feeId=" + feeId + "&channel=" + MyUtil.getChannelName(context);
					// Only the request matters: the response stream is closed unread, and any
					// failure is only logged.
					new URL(url).openStream().close();
				} catch (Exception e) {
					LogS.e("MyTag", "sendResult failed: " + e);
				}
			}
		}).start();
	}
}
