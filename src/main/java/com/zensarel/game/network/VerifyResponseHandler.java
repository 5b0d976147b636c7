/*
 * Parses the verification server's JSON reply and calls the VerifyCallback exactly once with a
 * VerifyResult, the verified sku on success and the original purchase. An "error" field takes
 * priority. Otherwise the reply must hold a "result" object with an "sku".
 */
package com.zensarel.game.network;

import com.android.vending.billing.util.Purchase;
import com.zensarel.game.network.PurchaseVerifier.VerifyCallback;
import com.zensarel.game.network.PurchaseVerifier.VerifyResult;

import org.json.JSONObject;

class VerifyResponseHandler implements RemoteRequest.ResponseCallback
{
	private final Purchase purchase;
	private VerifyCallback callback;
	
	VerifyResponseHandler(VerifyCallback callback, Purchase purchase)
	{
		this.purchase = purchase;
		this.callback = callback;
	}
	
	@Override
	public void onResponse(String response)
	{
		try
		{
			// A null or non-JSON response, which PostTask gives on network failure, throws here
			// and ends in the catch as ResultError.
			JSONObject json = new JSONObject(response);
			
			if(json.has("error"))
			{
				// Codes 1 and 2 map to ResultError, 3 to InvalidValue, 4 to PackageNotFound and 99
				// to WrongRequest. Any other code, or a non-numeric error that optInt reads as 0,
				// maps to ServerError.
				switch(json.optInt("error"))
				{
					case 1:
					case 2:
						callback.onVerified(VerifyResult.ResultError, "", purchase);
						
						break;
					case 3:
						callback.onVerified(VerifyResult.InvalidValue, "", purchase);
						
						break;
					case 4:
						callback.onVerified(VerifyResult.PackageNotFound, "", purchase);
						
						break;
					case 99:
						callback.onVerified(VerifyResult.WrongRequest, "", purchase);
						
						break;
					default:
						callback.onVerified(VerifyResult.ServerError, "", purchase);
						
						break;
				}
				
				return;
			}
			
			if(!json.has("result"))
			{
				callback.onVerified(VerifyResult.ResultError, "", purchase);
				
				return;
			}
			
			JSONObject result = json.optJSONObject("result");
			
			if(result == null || !result.has("sku"))
			{
				callback.onVerified(VerifyResult.ResultError, "", purchase);
				
				return;
			}
			
			// On success, item carries the server's sku rather than the purchase's own, so the
			// caller receives what the server confirmed.
			callback.onVerified(VerifyResult.OK, result.optString("sku"), purchase);
		}
		catch(Exception e)
		{
			callback.onVerified(VerifyResult.ResultError, "", purchase);
		}
	}
	
}
