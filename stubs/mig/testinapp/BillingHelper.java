// Stand-in for the in-app billing helper: answers unpaid; only a test's own call records a purchase.
package mig.testinapp;

import android.content.Context;
import android.os.Handler;

public class BillingHelper {

	/** The outcome of a purchase request as the completed handler reads it. */
	public static class Purchase {
		public static final int PURCHASED = 0;
		public static final int NOT_PURCHASED = 1;

		public final String productId;
		public final String orderId;
		public final long purchaseTime;
		public final int purchaseState;

		public Purchase(String productId, String orderId, long purchaseTime, int purchaseState) {
			this.productId = productId;
			this.orderId = orderId;
			this.purchaseTime = purchaseTime;
			this.purchaseState = purchaseState;
		}

		public boolean isPurchased() {
			return purchaseState == PURCHASED;
		}
	}

	/** Nothing is bought until a test records it. */
	public static Purchase latestPurchase = new Purchase(null, null, 0, Purchase.NOT_PURCHASED);

	private static Handler mCompletedHandler;

	public static void setCompletedHandler(Handler handler) {
		mCompletedHandler = handler;
	}

	public static boolean isBillingSupported() {
		return true;
	}

	/** Takes the request; no store answers it, so it never completes by itself. */
	public static void requestPurchase(Context context, String productId) {
	}

	public static void stopService() {
		mCompletedHandler = null;
	}

	/**
	 * Test hook: records a completed purchase of productId and posts the "transaction complete"
	 * message to the handler given to setCompletedHandler, as a store answer would. The message
	 * runs when the main looper is idled. Returns false when no handler is set.
	 */
	public static boolean completePurchaseForTest(String productId, String orderId) {
		if (mCompletedHandler == null) {
			return false;
		}
		latestPurchase = new Purchase(productId, orderId, System.currentTimeMillis(),
				Purchase.PURCHASED);
		return mCompletedHandler.sendEmptyMessage(0);
	}
}
