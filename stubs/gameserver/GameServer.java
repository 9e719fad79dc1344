package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;

import jp.valdefen.dwarfs.AppConsts;

/**
 * Stand-in for the game's server (not to be had here): a local HTTP server at the port of
 * AppConsts.ServerURL that answers every request with 200; its Date header is the server's time.
 */
public class GameServer {

	public static HttpServer start() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", URI.create(AppConsts.ServerURL).getPort()), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				exchange.sendResponseHeaders(200, -1);
				exchange.close();
			}
		});
		server.start();
		return server;
	}
}
