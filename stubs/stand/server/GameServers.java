// Stand-in for the game's own servers (gift codes, in-house promo switch, server time, purchase check): a plain HTTP server on this machine.
package stand.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * One loopback HTTP server answering the game's four server calls:
 * <ul>
 * <li>/giftcode: a code listed in {@link #CODES_FILE} and not yet taken answers
 * {"status":"0","type":"0" (cash) or "1" (coins),"value":amount}; any other code answers status 1.
 * With encrypt=1 the reply is Base64 of AES/ECB/PKCS5Padding under {@link #AES_KEY}.</li>
 * <li>/promo: "true", in-house promotion is on.</li>
 * <li>/time: this machine's clock, moved by {@link #shiftClock(long)}, in milliseconds, as decimal text.</li>
 * <li>/verify: {"error":3}, every purchase is not verified.</li>
 * </ul>
 * It is built before the game's classes, so it names them only by reflection.
 */
public class GameServers
{
	/**
	 * The AES-128 key the game's fw.resource.Encryptor shares with its gift-code server.
	 */
	static final String AES_KEY = "zensarelgiftcode";

	/**
	 * The game's settings (public static Strings in this class) that hold the servers' URLs.
	 */
	static final String SETTINGS_CLASS = "com.zensarel.game.config.GameConfig";

	/**
	 * The valid gift codes, one a line: code, kind (cash or coins), amount. Read from the working
	 * directory, which is the project's folder for the start command and the tests.
	 */
	public static final String CODES_FILE = "stubs/stand/server/giftcodes.txt";

	private static HttpServer server;

	private static final Set<String> usedCodes = new HashSet<>();

	private static long clockOffset;

	/**
	 * Starts the server on 127.0.0.1, or returns the running one's address. Gift codes taken stay
	 * taken when it stops and starts again.
	 *
	 * @param pPort the port, 0 for any free one.
	 * @return the base URL, e.g. http://127.0.0.1:40123
	 */
	public static synchronized String start(int pPort) throws IOException
	{
		if (server == null)
		{
			server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), pPort), 0);
			server.createContext("/giftcode", new GiftCodeHandler());
			server.createContext("/promo", new TextHandler("true"));
			server.createContext("/time", new TextHandler(null));
			server.createContext("/verify", new TextHandler("{\"error\":3}"));
			server.start();
		}
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public static synchronized void stop()
	{
		if (server != null)
		{
			server.stop(0);
			server = null;
		}
	}

	public static synchronized boolean isRunning()
	{
		return server != null;
	}

	/**
	 * Moves the server's clock by the given milliseconds, e.g. a day ahead.
	 */
	public static void shiftClock(long pMillis)
	{
		clockOffset += pMillis;
	}

	/**
	 * The server's clock.
	 */
	public static long now()
	{
		return System.currentTimeMillis() + clockOffset;
	}

	/**
	 * Points the game's server settings at the given base URL, as returned by {@link #start(int)}.
	 */
	public static void pointSettingsAt(String pBaseUrl) throws ReflectiveOperationException
	{
		Class<?> settings = Class.forName(SETTINGS_CLASS);
		settings.getField("giftCodeUrl").set(null, pBaseUrl + "/giftcode");
		settings.getField("promoUrl").set(null, pBaseUrl + "/promo");
		settings.getField("timeUrl").set(null, pBaseUrl + "/time");
		settings.getField("verifyUrl").set(null, pBaseUrl + "/verify");
	}

	/**
	 * The gift reply for a code: its line in the codes file, taken once.
	 */
	static synchronized String giftReply(String pCode) throws IOException
	{
		for (String line : Files.readAllLines(Paths.get(CODES_FILE), StandardCharsets.UTF_8))
		{
			String[] parts = line.trim().split("\\s+");
			if (parts.length == 3 && parts[0].equals(pCode) && usedCodes.add(pCode))
			{
				String type = "cash".equals(parts[1]) ? "0" : "1";
				return "{\"status\":\"0\",\"type\":\"" + type + "\",\"value\":\"" + parts[2] + "\"}";
			}
		}
		return "{\"status\":\"1\",\"type\":\"1\",\"value\":\"0\"}";
	}

	static String encrypt(String pText) throws Exception
	{
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
		return Base64.getEncoder().encodeToString(cipher.doFinal(pText.getBytes(StandardCharsets.UTF_8)));
	}

	static void reply(HttpExchange pExchange, String pBody) throws IOException
	{
		byte[] bytes = pBody.getBytes(StandardCharsets.UTF_8);
		pExchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = pExchange.getResponseBody())
		{
			out.write(bytes);
		}
	}

	/**
	 * Reads the form fields of a POST body.
	 */
	static Map<String, String> readForm(HttpExchange pExchange) throws IOException
	{
		Map<String, String> fields = new HashMap<>();
		String body = new String(pExchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&"))
		{
			int eq = pair.indexOf('=');
			if (eq > 0)
			{
				fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return fields;
	}

	/**
	 * Answers a fixed text, or the clock when the text is null.
	 */
	static class TextHandler implements HttpHandler
	{
		private final String text;

		TextHandler(String pText)
		{
			text = pText;
		}

		@Override
		public void handle(HttpExchange pExchange) throws IOException
		{
			pExchange.getRequestBody().readAllBytes();
			reply(pExchange, text != null ? text : String.valueOf(now()));
		}
	}

	static class GiftCodeHandler implements HttpHandler
	{
		@Override
		public void handle(HttpExchange pExchange) throws IOException
		{
			Map<String, String> form = readForm(pExchange);
			String answer = giftReply(String.valueOf(form.get("code")));
			try
			{
				answer = "1".equals(form.get("encrypt")) ? encrypt(answer) : answer;
			}
			catch (Exception e)
			{
				throw new IOException(e);
			}
			reply(pExchange, answer);
		}
	}
}
