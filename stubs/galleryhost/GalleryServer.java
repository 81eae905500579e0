/*
 * Stand-in for the gallery server www.gallery-host.example, on the JDK's built-in HTTP server. It
 * serves the files of a data folder by path, and answers list.php?dir=<path> with the names of
 * the files in that folder as "a.jpg|b.jpg|", or 404 when the folder is missing. Clients reach it
 * through the JVM's proxy setting (http.proxyHost, http.proxyPort), host name and path kept.
 * Run: java -cp target/classes galleryhost.GalleryServer [folder] [port]
 */
package galleryhost;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public final class GalleryServer {

	public static HttpServer start(final File root, int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String path = exchange.getRequestURI().getPath();
				byte[] body = path.endsWith("/list.php")
						? listing(new File(root, dir(exchange.getRequestURI().getRawQuery())))
						: file(new File(root, path));
				if (body == null) {
					exchange.sendResponseHeaders(404, -1);
				} else {
					exchange.sendResponseHeaders(200, body.length);
					try (OutputStream out = exchange.getResponseBody()) {
						out.write(body);
					}
				}
				exchange.close();
			}
		});
		server.start();
		return server;
	}

	private static String dir(String rawQuery) {
		for (String param : rawQuery == null ? new String[0] : rawQuery.split("&"))
			if (param.startsWith("dir="))
				return URLDecoder.decode(param.substring(4), StandardCharsets.UTF_8);
		return "";
	}

	private static byte[] listing(File folder) {
		File[] files = folder.listFiles(File::isFile);
		if (files == null)
			return null;
		Arrays.sort(files);
		StringBuilder names = new StringBuilder();
		for (File f : files)
			names.append(f.getName()).append('|');
		return names.toString().getBytes(StandardCharsets.UTF_8);
	}

	private static byte[] file(File file) throws IOException {
		return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
	}

	public static void main(String[] args) throws IOException {
		File root = new File(args.length > 0 ? args[0] : "stubs/gallery-files");
		int port = args.length > 1 ? Integer.parseInt(args[1]) : 8089;
		start(root, port);
		System.out.println("Gallery server stand-in on 127.0.0.1:" + port + " serving " + root);
	}
}
