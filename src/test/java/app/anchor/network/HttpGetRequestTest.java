package app.anchor.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/** A local HTTPS server on 127.0.0.1 with a self-signed certificate that the client trusts. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class HttpGetRequestTest {

    /**
     * Created fresh before each test on port 0, so the OS picks a free port and the test reads it
     * back through getAddress.
     */
    private HttpsServer server;
    private SSLSocketFactory defaultFactory;
    /**
     * Written by the server's handler and read by the test after execute returns; each request
     * overwrites them, so an assert always refers to the latest request.
     */
    private String seenQuery;
    private String seenHeader;

    @Before
    public void setUp() throws Exception {
        // The nanoTime suffix keeps repeated or parallel runs from picking up a store left behind
        // by an earlier run.
        File store = new File(System.getProperty("java.io.tmpdir"), "local-" + System.nanoTime() + ".p12");
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool",
                "-genkeypair", "-keyalg", "RSA", "-alias", "local",
                "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1", "-validity", "2",
                "-keystore", store.getPath(), "-storepass", "secret")
                .redirectErrorStream(true).start();
        // Draining the merged output before waitFor keeps keytool from blocking on a full pipe; a
        // non-zero exit fails setup here rather than later, at load.
        keytool.getInputStream().readAllBytes();
        assertEquals(0, keytool.waitFor());
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keyStore.load(in, "secret".toCharArray());
        }
        // Once loaded, the key store lives in memory, so the file can go.
        store.delete();
        KeyManagerFactory keys = KeyManagerFactory.getInstance("PKIX");
        keys.init(keyStore, "secret".toCharArray());
        TrustManagerFactory trust = TrustManagerFactory.getInstance("PKIX");
        // Trusting the same store that holds the server key makes the self-signed certificate its
        // own trust anchor in this context.
        trust.init(keyStore);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), trust.getTrustManagers(), null);

        // A backlog of 0 selects the system default.
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", exchange -> {
            seenQuery = exchange.getRequestURI().getRawQuery();
            seenHeader = exchange.getRequestHeaders().getFirst("X-Boat");
            byte[] body = "anchored".getBytes(StandardCharsets.UTF_8);
            // The declared length is the body's byte count, so the client reads exactly "anchored"
            // and no more.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/fail") ? 500 : 200, body.length);
            // Closing the response body completes the exchange; if it stayed open, the client
            // would keep waiting for more data.
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // The request uses the default HTTPS socket factory: make it trust the local certificate.
        defaultFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        // The default factory is static and shared by every HttpsURLConnection in the JVM, which
        // is why the previous one is saved above and restored in tearDown.
        HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());
    }

    @After
    public void tearDown() {
        HttpsURLConnection.setDefaultSSLSocketFactory(defaultFactory);
        // A delay of 0 stops the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    @Test
    public void getSendsQueryAndHeadersAndReturnsCodeAndBody() throws IOException {
        String base = "https://127.0.0.1:" + server.getAddress().getPort();
        Map<String, String> params = new LinkedHashMap<>();
        params.put("lat", "54.5");
        params.put("lon", null);
        // The LinkedHashMap fixes the order of the appended pairs. The null value becomes an empty
        // "lon=", and the space, ampersand and equals sign are form-encoded as +, %26 and %3D.
        params.put("boat name", "Sea Star&Co=1");

        HttpResponse response = new HttpGetRequest(base + "/status?id=7", params)
                .addHeader("X-Boat", "Ceres").execute();
        assertEquals(200, response.code);
        assertEquals("anchored", response.body);
        // The query already in the URL, id=7, stays first, and the parameters follow it after an
        // &.
        assertEquals("id=7&lat=54.5&lon=&boat+name=Sea+Star%26Co%3D1", seenQuery);
        assertEquals("Ceres", seenHeader);

        new HttpGetRequest(base + "/status", params).execute();
        // When the URL has no query, the parameters start the query directly.
        assertEquals("lat=54.5&lon=&boat+name=Sea+Star%26Co%3D1", seenQuery);

        try {
            // The 500 from /fail must come out as an IOException, not as a response.
            new HttpGetRequest(base + "/fail", new LinkedHashMap<>()).execute();
            fail("an error status must throw");
        } catch (IOException expected) {
        }
    }
}
