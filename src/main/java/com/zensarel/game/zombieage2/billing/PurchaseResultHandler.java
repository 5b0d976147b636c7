/*
 * Receives the verifier's verdict for a purchase: OK leads to an asynchronous consume handled by
 * ConsumeListener, and any other result becomes a message for the current reporter.
 */
package com.zensarel.game.zombieage2.billing;

import com.android.vending.billing.util.Purchase;
import com.zensarel.game.network.PurchaseVerifier;

class PurchaseResultHandler implements PurchaseVerifier.VerifyCallback {
	final PurchaseManager manager;

	PurchaseResultHandler(PurchaseManager manager) {
		this.manager = manager;
	}

	@Override
	public void onVerified(PurchaseVerifier.VerifyResult r, String productId, Purchase purchase) {
		if (r == PurchaseVerifier.VerifyResult.OK) {
			manager.helper.consumeAsync(purchase, manager.consumeFinishedListener);
			return;
		}

		// Kept for results the switch does not name; for example ServerError becomes "Verification
		// server error.", while an unnamed result keeps this text.
		String errorMessage = "Verification failed.";

		switch (r) {
		case WrongRequest:
			errorMessage = "Wrong verification request.";
			break;
		case ServerError:
			errorMessage = "Verification server error.";
			break;
		case ResultError:
			errorMessage = "Verification result error.";
			break;
		case InvalidValue:
			errorMessage = "Invalid value, IAB might be hacked.";
			break;
		case PackageNotFound:
			errorMessage = "Package or product not found.";
			break;
		}

		if (manager.callback != null) {
			manager.callback.logEvent(errorMessage);
		}
	}
}
