package com.zensarel.game.zombieage2.utils;

import com.zensarel.game.config.GameConfig;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * The server clock, and numbers as the shop shows them.
 */
public class TimeUtils {

	/**
	 * The time in milliseconds from the server at {@link GameConfig#timeUrl}, which answers with
	 * the number alone; 0 when it fails.
	 */
	public static long fetchServerTime() {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(GameConfig.timeUrl).openConnection();
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in)) {
				return Long.parseLong(scanner.next().trim());
			} finally {
				connection.disconnect();
			}
		} catch (Exception e) {
			return 0;
		}
	}

	/** 12500 as "12,500". */
	public static String formatThousands(int number) {
		return String.format(java.util.Locale.US, "%,d", number);
	}
}
