/*
 * Builds a gift from a JSON reply that holds status, type and value fields. parseCodes then
 * converts these to ints and must run before the getters are read, because until then they return
 * 0.
 */
package com.zensarel.game.zombieage2.utils;

import com.zensarel.game.fw.resource.Logger;

import org.json.JSONObject;

public class Gift {
	private String status;
	private String type;
	private String value;

	private int statusCode;
	private int typeCode;
	private int valueCode;

	private Gift(String _status, String _type, String _value) {
		this.status = _status;
		this.type = _type;
		this.value = _value;
	}

	public static Gift parse2(String data) {
		Gift g = null;
		try {
			JSONObject obj = new JSONObject(data);
			String status = obj.getString("status");
			String type = obj.getString("type");
			String value = obj.getString("value");
			g = new Gift(status, type, value);
			Logger.error("Gift::parse() parse Successed");
		} catch (Exception e) {
			Logger.error("Gift::parse() has error when parse Gift");
			e.printStackTrace();
		}

		return g;
	}

	public int getStatusCode() {
		return this.statusCode;
	}

	public int getTypeCode() {
		return this.typeCode;
	}

	public int getAmount() {
		// A status code of 1, which is also set when parsing fails, forces an amount of 0. Status
		// 0 with value 500 gives 500.
		return this.statusCode == 1 ? 0 : this.valueCode;
	}

	public Gift parseCodes() {
		try {
			statusCode = Integer.parseInt(status);
			typeCode = Integer.parseInt(type);
			valueCode = Integer.parseInt(value);
		} catch (Exception e) {
			// Any field that is not an integer resets all three codes together, even ones that
			// already parsed.
			statusCode = 1;
			typeCode = 1;
			valueCode = 0;
		}

		return this;
	}
}
