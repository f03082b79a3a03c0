/*
 * Sells one of three fixed in-app items through EpaySdk for PayUtil. The pay type's ordinal picks
 * entries from three parallel arrays, which go with account fields into a request map. The SDK
 * call runs on a new thread and answers through an EpayCallback, which reports success over HTTP
 * and passes the outcome to the caller's callback.
 */
package com.dravora;

import android.app.Activity;

import com.android.essdk.eyou.EpayCallback;
import com.android.essdk.eyou.EpaySdk;
import com.galdalia.xiyou.utils.PayUtil;

import java.util.HashMap;
import java.util.Map;

public class EasouUtil {
	
	/**
	 * Parallel arrays indexed by PayType ordinal, so all three must keep the same length and
	 * order; ordinal 1, for example, selects id 3039 with fee 800.
	 */
	private static String[] PROP_DESC={"超值大礼包", "复活礼包", "爱心礼包"};
	private static String[] PROP_ID={"3037", "3039", "3038"};
	private static String[] PROP_FEE={"1000", "800", "600"};
	
	public static void init(final Activity activity) {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				EpaySdk.getInstance().initLocation(activity);
			}
		}).start();
	}
	
	public static void pay(final Activity activity,PayUtil.PayType paytype, final PayUtil.IPayCallback callback) {
		LogS.e("MyTag", "EgameUtil pay");
		int ord=paytype.ordinal();
		final String partnerId="YOUR_PARTNER_ID";
		String key="YOUR_APP_KEY";
		String appId="YOUR_APP_ID";
		String qn=MyUtil.getChannelName(activity);
		// The current time in milliseconds is the trade id, so two calls in the same millisecond
		// share one.
		final String tradeId=System.currentTimeMillis() + "";
		final String appFeeId=PROP_ID[ord];
		final String money=PROP_FEE[ord];
		final String tradeName=PROP_DESC[ord];
		final Map<String, String> map = new HashMap<String, String>();
		map.put("partnerId", partnerId);
		map.put("key", key);
		map.put("appFeeId", appFeeId);
		map.put("money", money);
		map.put("tradeId", tradeId);
		map.put("appId", appId);
		map.put("qn", qn);
		map.put("tradeName", tradeName);
		final EpayCallback ecb = new EpayCallback() {

			@Override
			public void onEpayBuyProductOK(String appfeeId, String okCode) {
				LogS.d("MyTag", "支付完成！响应码：" + okCode + "，计费id：" + appfeeId);
				// Only success is sent to the server, using the fee and id captured when pay was
				// called.
				HttpUtil.sendResult(activity, "easou", money, appFeeId);
				if (callback!=null) {
					callback.onPayFinish(true);
				}
			}

			@Override
			public void onEpayBuyProductFaild(String appfeeId, String errorCode) {
				LogS.d("MyTag", "支付失败！响应码：" + errorCode + "，计费id：" + appfeeId);
				System.out.println("支付失败！");
				if (callback!=null) {
					callback.onPayFinish(false);
				}
			}
		};
		new Thread(new Runnable() {

			@Override
			public void run() {
				EpaySdk.getInstance().pay(activity, map, ecb, true);
			}
		}).start();
	}
}
