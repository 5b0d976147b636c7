// Stand-in for the in-app billing helper's IabHelper: setup succeeds, the inventory holds no purchase, and a purchase answers unpaid.
package com.android.vending.billing.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * The billing client. There is no store here: setup succeeds, no inventory holds a purchase (its
 * prices are the catalogue's, see {@link Inventory}), and every purchase flow answers that the user
 * cancelled, so the app is never paid (only a test can set nextPurchasePaid). The purchase answer
 * comes on the main looper, where the result of a purchase screen would arrive.
 */
public class IabHelper {
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;

	/**
	 * Set by tests only, never by the app: the next purchase flow answers paid. It is
	 * package-private, so only a test class in this package can set it.
	 */
	static boolean nextPurchasePaid;

	private int purchaseCount;

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult pResult);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult pResult, Inventory pInventory);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult pResult, Purchase pPurchase);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase pPurchase, IabResult pResult);
	}

	public IabHelper(Context pContext, String pBase64PublicKey) {
	}

	public void startSetup(OnIabSetupFinishedListener pListener) {
		pListener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
	}

	public Inventory queryInventory(boolean pQuerySkuDetails, List<String> pMoreSkus) throws IabException {
		return new Inventory();
	}

	public void queryInventoryAsync(boolean pQuerySkuDetails, List<String> pMoreSkus, QueryInventoryFinishedListener pListener) {
		pListener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), new Inventory());
	}

	public void launchPurchaseFlow(Activity pActivity, String pSku, int pRequestCode, final OnIabPurchaseFinishedListener pListener) {
		final IabResult result;
		final Purchase purchase;
		if (nextPurchasePaid) {
			nextPurchasePaid = false;
			purchaseCount++;
			result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Success");
			purchase = new Purchase(pSku, "test-token-" + purchaseCount);
		} else {
			result = new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED, "User canceled.");
			purchase = null;
		}
		new Handler(Looper.getMainLooper()).post(() -> pListener.onIabPurchaseFinished(result, purchase));
	}

	/**
	 * The purchase flow answers at once and opens no screen, so no activity result is ever the
	 * helper's.
	 */
	public boolean handleActivityResult(int pRequestCode, int pResultCode, Intent pData) {
		return false;
	}

	public void consumeAsync(Purchase pPurchase, OnConsumeFinishedListener pListener) {
		pListener.onConsumeFinished(pPurchase, new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + pPurchase.getSku()));
	}

	public void dispose() {
	}
}
