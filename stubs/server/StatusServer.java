/*
 * Stand-in for the status server, run as `java stubs/server/StatusServer.java PORT [DAYS LAST_DAY]`
 * (not part of the app). It keeps one user's state: three bonus flags and the days signed in.
 * GET /status?type=N: 5 rate, 6 page like, 7 feedback turn that flag off; 8 counts one sign-in a
 * day (a new week after seven). The reply is the status as JSON; an unknown type, or a second
 * sign-in on one day, gets an HTTP error.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;

public class StatusServer {
    private boolean facebookShare = true;
    private boolean feedbackBonus = true;
    private boolean rate = true;
    private int signedDays;
    private LocalDate lastSignDay;

    public static HttpServer start(int port, int signedDays, LocalDate lastSignDay) throws IOException {
        StatusServer state = new StatusServer();
        state.signedDays = signedDays;
        state.lastSignDay = lastSignDay;
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/status", state::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0,
                args.length > 2 ? LocalDate.parse(args[2]) : null);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String query = String.valueOf(exchange.getRequestURI().getQuery());
        int status = 200;
        switch (query) {
            case "type=5":
                rate = false;
                break;
            case "type=6":
                facebookShare = false;
                break;
            case "type=7":
                feedbackBonus = false;
                break;
            case "type=8":
                if (LocalDate.now().equals(lastSignDay)) {
                    status = 409;
                } else {
                    signedDays = signedDays % 7 + 1;
                    lastSignDay = LocalDate.now();
                }
                break;
            default:
                status = 400;
        }
        byte[] body = (status == 200 ? String.format("{\"enable_facebook_share\":%b,\"enable_feedback_bonus\":%b,"
                + "\"enable_rate\":%b,\"signed_days\":%d}", facebookShare, feedbackBonus, rate, signedDays)
                : "{\"error\":" + status + "}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
