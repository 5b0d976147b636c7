// Stand-in for the in-app billing helper's Inventory: the owned products (none) and the store's prices, read from catalogue.txt.
package com.android.vending.billing.util;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * What the store knows of the user: owned products and product prices. There is no store here,
 * so it holds no purchases; prices come from the store's catalogue, {@link #CATALOGUE_FILE}.
 */
public class Inventory {
	/**
	 * The store's catalogue, one product a line: sku, price in micros, currency code, and the price
	 * as the store shows it. Read from the working directory, which is the project's folder for the
	 * start command and the tests.
	 */
	public static final String CATALOGUE_FILE = "stubs/com/android/vending/billing/util/catalogue.txt";

	Inventory() {
	}

	public boolean hasPurchase(String pSku) {
		return false;
	}

	public Purchase getPurchase(String pSku) {
		return null;
	}

	/**
	 * The product's line of the catalogue, or null if it has none.
	 */
	public SkuDetails getSkuDetails(String pSku) {
		try {
			for (String line : Files.readAllLines(Paths.get(CATALOGUE_FILE), StandardCharsets.UTF_8)) {
				String[] parts = line.trim().split("\\s+", 4);
				if (parts.length == 4 && parts[0].equals(pSku)) {
					return new SkuDetails(parts[3], Long.parseLong(parts[1]), parts[2]);
				}
			}
			return null;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
