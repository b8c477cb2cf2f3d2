/*
 * Stand-in for the licence and update server crm.example, which can't be had here. It always
 * refuses: /pad/book/unblock/ and /pad/book/update/ answer status 0 with a refusal message, the
 * service site and the current time in seconds. stubs/hosts points crm.example at this machine;
 * it listens on 127.0.0.1:80.
 */
package crm;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class LicenceServer {

	public static HttpServer start() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		HttpHandler refuse = new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				String body = "{\"result\":{\"status\":0,\"infomation\":\"本设备未获授权，请联系示例学校。\","
						+ "\"url\":\"http://service.example/\",\"time\":"
						+ System.currentTimeMillis() / 1000 + "}}";
				byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
				exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
				exchange.sendResponseHeaders(200, bytes.length);
				OutputStream out = exchange.getResponseBody();
				out.write(bytes);
				out.close();
			}
		};
		server.createContext("/pad/book/unblock/", refuse);
		server.createContext("/pad/book/update/", refuse);
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		start();
	}
}
