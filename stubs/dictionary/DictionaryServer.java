package dictionary;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the online dictionary, which can't be reached here: an HTTP server on 127.0.0.1
 * answering GET /api/dictionary.php?key=…&w=WORD in the dictionary's XML, from words.txt beside
 * it (a line a word, tab-separated: key, ps, pos, acceptation, then orig and trans of each example
 * sentence). An unknown word gets a dict holding only its key. The app's own URL reaches it
 * through the system properties http.proxyHost=127.0.0.1 and http.proxyPort=port().
 */
public class DictionaryServer
{
	private HttpServer server;

	public DictionaryServer() throws IOException
	{
		final Map<String, String[]> words = new HashMap<String, String[]>();
		for (String line : Files.readAllLines(Paths.get("stubs/dictionary/words.txt"),
				StandardCharsets.UTF_8))
		{
			String[] f = line.split("\t");
			words.put(f[0], f);
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/api/dictionary.php", new HttpHandler()
		{
			public void handle(HttpExchange exchange) throws IOException
			{
				String w = "";
				for (String p : exchange.getRequestURI().getRawQuery().split("&"))
				{
					if (p.startsWith("w="))
					{
						w = URLDecoder.decode(p.substring(2), "UTF-8");
					}
				}
				StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><dict>")
						.append(tag("key", w));
				String[] f = words.get(w.toLowerCase());
				if (f != null)
				{
					xml.append(tag("ps", f[1]))
							.append(tag("pron", "http://" + exchange.getRequestHeaders().getFirst("Host")
									+ "/mp3/" + f[0].replace(" ", "_") + ".mp3"))
							.append(tag("pos", f[2])).append(tag("acceptation", f[3]));
					for (int i = 4; i + 1 < f.length; i += 2)
					{
						xml.append("<sent>").append(tag("orig", f[i])).append(tag("trans", f[i + 1]))
								.append("</sent>");
					}
				}
				byte[] body = xml.append("</dict>").toString().getBytes(StandardCharsets.UTF_8);
				exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
				exchange.close();
			}
		});
		server.start();
	}

	private static String tag(String name, String value)
	{
		return "<" + name + ">" + value.replace("&", "&amp;").replace("<", "&lt;") + "</" + name + ">";
	}

	public int port()
	{
		return server.getAddress().getPort();
	}

	public void stop()
	{
		server.stop(0);
	}
}
