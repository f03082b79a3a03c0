/*
 * Charges the player for one of three gift types through PayInterface and reports success or
 * failure to the caller's IPayCallback. initSDK hands the activity and handler to both EasouUtil
 * and PayInterface. pay reports failure at once when no operator is found. Otherwise it charges
 * the fee and pay code picked by the gift's ordinal, and if that charge fails it passes the same
 * request to EasouUtil.pay.
 */
package com.galdalia.xiyou.utils;

import android.app.Activity;
import android.os.Handler;

import com.dravora.EasouUtil;
import com.dravora.PayInterface;
import com.dravora.PayListener;

public class PayUtil {
	public enum PayType {
		PropGift, ReviveGift, LifeGift
	}

	public interface IPayCallback {
		void onPayFinish(boolean isPayOk);
	}

	// 每个礼包对应的道具fee，按PayType顺序排列
	private static int PROP_FEE[] = { 1000, 800, 600 };
	// 支付代码，按PayType顺序排列
	private static String PAY_ID[] = { "001", "002", "003" };

	public static void initSDK(Activity activity, Handler handler) {
		com.dravora.LogS.e("MyTag", "PayUtil initSDK");
		EasouUtil.init(activity);
		PayInterface.init(activity, handler);
	}

	public static void pay(final Activity activity, final PayType paytype,
			final IPayCallback callback) {
		com.dravora.LogS.e("MyTag", "PayUtil pay");
		int opType = com.dravora.Util.getOperatorType(activity);
		com.dravora.LogS.e("MyTag", "opType=" + opType);
		// A negative operator type means no carrier is available, so the callback gets false and
		// no charge is attempted.
		if (opType < 0) {// 没有可用运营商时直接返回支付失败
			callback.onPayFinish(false);
		} else {
			// The ordinal indexes both PROP_FEE and PAY_ID, so those arrays must keep PayType
			// order with one entry per constant; e.g. LifeGift, ordinal 2, charges 600 with code
			// "003".
			int index=paytype.ordinal();
			PayInterface.pay(PROP_FEE[index], PAY_ID[index], new PayListener() {

						@Override
						public void onResult(boolean payOk) {
							com.dravora.LogS.d("MyTag", "onResult payOk=" + payOk);
							if (payOk) {
								callback.onPayFinish(true);
							} else {
								// 支付失败时改用EasouUtil支付
								EasouUtil.pay(activity, paytype, callback);
							}

						}
					});
		}

	}
}
