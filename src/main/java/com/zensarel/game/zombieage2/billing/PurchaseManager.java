/*
 * Singleton that drives in-app billing through an IabHelper. The constructor starts setup, and
 * SetupListener records the result and triggers an inventory query that fills product prices.
 * showPromo starts a purchase on a worker thread through PurchaseQueryTask, which sends an already
 * owned item to verification or launches the purchase flow; verified purchases are consumed and
 * reported through the PromoReporter in callback. The helper classes share this object's
 * package-private fields, so each new purchase overwrites the tracked reporter, SKU and amount.
 * The purchase flow's result reaches the helper only through onActivityResult.
 */
package com.zensarel.game.zombieage2.billing;

import android.app.Activity;
import android.content.Intent;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.Inventory;
import com.android.vending.billing.util.Purchase;
import com.android.vending.billing.util.SkuDetails;
import com.badlogic.gdx.utils.Array;
import com.zensarel.game.fw.PromoListener;
import com.zensarel.game.fw.PromoReporter;
import com.zensarel.game.network.PurchaseVerifier;
import com.zensarel.game.zombieage2.data.StoreProduct;

public class PurchaseManager implements PromoListener
{
	/**
	 * Set by init; getInstance returns null until init has been called.
	 */
	private static PurchaseManager instance;

	private static final String publicKey = "YOUR_BASE64_PUBLIC_KEY";

	private static final String notSupportedMessage = "In app purchase is not supported or there was a problem when initializing";

	private static final String contactErrorMessage = "There was a problem when contacting with Google Play service";

	private static final String purchaseFailedMessage = "Purchase failed";

	private static final String consumeErrorMessage = "Your purchase is completed, however there were a problem while consuming the purchase. Please try again (you do not have to pay again).";

	IabHelper helper;

	IabHelper.OnIabPurchaseFinishedListener purchaseFinishedListener;

	IabHelper.OnConsumeFinishedListener consumeFinishedListener;

	Activity activity;

	PromoReporter callback;

	/**
	 * SKU of the purchase in progress, set by PurchaseQueryTask and reported after a successful
	 * consume.
	 */
	String pendingSku;

	/**
	 * Value passed to showPromo, logged with the SKU once consuming succeeds.
	 */
	float amount;

	/**
	 * Written by SetupListener and false until setup finishes, so showPromo, setAdsEnabled and
	 * onActivityResult do nothing before then.
	 */
	boolean setupSucceeded;

	/**
	 * Together with inventoryLoaded, keeps setAdsEnabled from starting a second inventory query
	 * while one runs or after one has succeeded.
	 */
	boolean inventoryQuerying;

	boolean inventoryLoaded;

	PurchaseVerifier.VerifyCallback resultListener = new PurchaseResultHandler(this);

	private PurchaseManager(Activity activity)
	{
		this.activity = activity;
		this.helper = new IabHelper(activity, publicKey);
		this.helper.startSetup(new SetupListener(this));
		this.purchaseFinishedListener = new PurchaseFinishedListener(this);
		this.consumeFinishedListener = new ConsumeListener(this);
	}

	public static PurchaseManager getInstance()
	{
		return instance;
	}

	public static void init(Activity activity)
	{
		instance = new PurchaseManager(activity);
	}

	void refreshPrices(Inventory inventory)
	{
		refreshPriceList(inventory, StoreProduct.ALL_PRODUCTS);
	}

	private void refreshPriceList(Inventory inventory, Array<StoreProduct> list)
	{
		// REF_PACK is priced first, then each listed product; a SKU missing from the inventory
		// keeps its earlier price because refreshPrice skips null details.
		refreshPrice(inventory, StoreProduct.REF_PACK);
		for (int i = 0; i < list.size; i++)
		{
			refreshPrice(inventory, list.get(i));
		}
	}

	private void refreshPrice(Inventory inventory, StoreProduct id)
	{
		SkuDetails details = inventory.getSkuDetails(id.getPackageName());

		if (details != null)
		{
			id.init(details.getPrice(), details.getPriceAmountMicros(), details.getPriceCurrencyCode());
		}
	}

	void handlePurchase(Purchase purchase)
	{
		// PurchaseQueryTask calls this from its worker thread; verification is posted to the UI
		// thread.
		activity.runOnUiThread(new PurchaseTask(this, purchase));
	}

	@Override
	public void showPromo(String id, PromoReporter callback, float amount)
	{
		// The amount is stored even when setup has failed and the method returns early.
		this.amount = amount;

		if (!setupSucceeded)
		{
			if (this.callback != null)
			{
				this.callback.logEvent(notSupportedMessage);
			}
			return;
		}

		// The reporter and SKU reach the manager's fields only when the task runs, not at this
		// call.
		new Thread(new PurchaseQueryTask(this, callback, id)).start();
	}

	@Override
	public void setAdsEnabled(boolean enabled)
	{
		if (!setupSucceeded || helper == null || inventoryLoaded || inventoryQuerying)
		{
			return;
		}

		// Set before posting, so a second call made before the task runs returns early; the
		// enabled argument becomes the task's async flag.
		inventoryQuerying = true;
		activity.runOnUiThread(new InventoryQueryTask(this, enabled));
	}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (!setupSucceeded)
			return false;

		// True only when the helper recognised and handled this result; false in every case before
		// setup succeeds.
		boolean handled = helper.handleActivityResult(requestCode, resultCode, data);

		return handled;
	}

	public void dispose()
	{
		if (helper != null)
		{
			helper.dispose();
		}

		// With helper null, setAdsEnabled returns early.
		helper = null;
	}
}
