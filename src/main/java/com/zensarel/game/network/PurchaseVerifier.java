/*
 * Checks an in-app purchase with the server at GameConfig.verifyUrl. It posts package, sku and
 * token as form-encoded fields and lets VerifyResponseHandler turn the reply into a VerifyResult
 * for the caller's callback.
 */
package com.zensarel.game.network;

import com.android.vending.billing.util.Purchase;
import com.zensarel.game.config.GameConfig;

import java.net.URLEncoder;

public class PurchaseVerifier
{
	public static void verify(String packageName, Purchase purchase, VerifyCallback verifyCallback)
	{
		try
		{
			// Produces a body such as package=com.example.app&sku=coins_100&token=…, with each key
			// and value URL-encoded as UTF-8.
			String data = URLEncoder.encode("package", "UTF-8") + "=" + URLEncoder.encode(packageName, "UTF-8");
			data += "&" + URLEncoder.encode("sku", "UTF-8") + "=" + URLEncoder.encode(purchase.getSku(), "UTF-8");
			data += "&" + URLEncoder.encode("token", "UTF-8") + "=" + URLEncoder.encode(purchase.getToken(), "UTF-8");
			
			RemoteRequest.post(GameConfig.verifyUrl, data, new VerifyResponseHandler(verifyCallback, purchase));
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public interface VerifyCallback
	{
		void onVerified(VerifyResult result, String item, Purchase purchase);
	}
	
	public enum VerifyResult
	{
		OK, WrongRequest, ServerError, ResultError, InvalidValue, PackageNotFound;
	}
}
