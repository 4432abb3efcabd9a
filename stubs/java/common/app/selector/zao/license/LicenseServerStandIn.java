// Stands in for the ZAO face-swap licence server, which can't be had here: a server on this
// machine that refuses every licence request. Point the API client at baseUrl() (the system
// property mv.api.base_url, or ApiClient.setBaseUrl) to run the licence check against it.
package common.app.selector.zao.license;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public final class LicenseServerStandIn {
    /** The refusal, in the backend's answer form: a result other than 1 and the reason. */
    public static final String REFUSAL = "{\"result\":403,\"error_msg\":\"licence refused\"}";

    private final ServerSocket socket;
    private final Thread thread;
    private volatile int requestCount;

    public LicenseServerStandIn() throws IOException {
        socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        thread = new Thread(this::serve, "licence-server-stand-in");
        thread.setDaemon(true);
        thread.start();
    }

    /** The base URL the API client takes: this machine, the port this server listens on. */
    public String baseUrl() {
        return "http://localhost:" + socket.getLocalPort() + "/rest/";
    }

    /** How many licence requests were refused so far (the app's other calls are refused too, uncounted). */
    public int getRequestCount() {
        return requestCount;
    }

    public void stop() throws IOException {
        socket.close();
    }

    private void serve() {
        while (!socket.isClosed()) {
            try (Socket client = socket.accept()) {
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
                // The request line and headers; a licence request carries no body the answer depends on.
                String requestLine = reader.readLine();
                String line = requestLine;
                while (line != null && !line.isEmpty()) {
                    line = reader.readLine(); // read up to the blank line
                }
                if (requestLine != null && requestLine.contains("/zao/license")) {
                    requestCount++;
                }
                byte[] body = REFUSAL.getBytes(StandardCharsets.UTF_8);
                OutputStream out = client.getOutputStream();
                out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: "
                        + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                out.write(body);
                out.flush();
            } catch (IOException e) {
                // The socket was closed by stop(), or the client went away.
            }
        }
    }
}
