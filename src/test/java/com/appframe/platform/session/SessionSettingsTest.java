/*
 * Serves a small config from a local HTTP server, points SessionSettings at its URL and loads it.
 * It checks that the weight listed in the served text reaches the online config object registered
 * with the module host. Port 0 lets the system pick a free port, which is read back through
 * getAddress() to build the URL. The server is stopped in finally so a failed assertion does not
 * leave it bound.
 */
package com.appframe.platform.session;

import static org.junit.Assert.assertEquals;

import com.appframe.platform.ModuleHost;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.welveto.module.service.UmengModule;
import com.welveto.module.service.UmengOnlineConfig;

import java.io.OutputStream;
import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SessionSettingsTest {

	private static void serve(HttpExchange exchange) throws java.io.IOException {
		// The single list entry carries weight 7, the value the test waits for below.
		byte[] body = "{lst:[{n:'umeng', w:7}]}".getBytes("UTF-8");
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	@Test
	public void providersTakeTheirWeightsFromTheServedConfig() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/general.txt", SessionSettingsTest::serve);
		server.start();
		try {
			ModuleHost host = new ModuleHost(RuntimeEnvironment.getApplication());
			UmengOnlineConfig online = new UmengModule(host).createOnlineConfig();
			host.register(online);
			SessionSettings settings = host.getSession().getSettings();
			settings.init();
			settings.setUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/general.txt");
			settings.load();

			// The weight may arrive after load() returns, so the test polls up to 100 times at 50
			// ms, about five seconds, before asserting.
			for (int i = 0; i < 100 && online.getWeight() != 7L; i++) {
				Thread.sleep(50);
			}
			assertEquals(7L, online.getWeight());
		} finally {
			server.stop(0);
		}
	}
}
