/*
 * Stand-in for the home switch board, the device the app drives over plain HTTP. It keeps the
 * states of switches 1..7 from the app's requests:
 *   GET /swN/ON|OFF|L1|L2|PWM<n>  sets switch N (OFF and PWM0 off, the others on)
 *   GET /sw1100                   answers the states of switches 1..7 as digits, '1' on, '0' off
 * Start: java stubs/board/switchboard/SwitchBoard.java PORT
 */
package switchboard;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SwitchBoard {
    private static final Pattern COMMAND = Pattern.compile("/sw([1-7])/(ON|OFF|L1|L2|PWM(\\d+))");

    private final char[] states = "0000000".toCharArray();
    private final HttpServer server;

    /** Listens on the given port, 0 for any free one. */
    public SwitchBoard(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public synchronized String states() {
        return new String(states);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        System.out.println(exchange.getRequestMethod() + " " + path);
        Matcher command = COMMAND.matcher(path);
        String body;
        int status = 200;
        if (path.equals("/sw1100")) {
            body = states();
        } else if (command.matches()) {
            String action = command.group(2);
            boolean off = action.equals("OFF")
                    || (command.group(3) != null && Integer.parseInt(command.group(3)) == 0);
            synchronized (this) {
                states[Integer.parseInt(command.group(1)) - 1] = off ? '0' : '1';
            }
            body = "sw" + command.group(1) + " " + action;
        } else {
            status = 404;
            body = "unknown request";
        }
        byte[] page = ("<html><head><title>Switch board</title></head><body>" + body + "</body></html>")
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(status, page.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(page);
        }
    }

    public static void main(String[] args) throws IOException {
        SwitchBoard board = new SwitchBoard(Integer.parseInt(args[0]));
        System.out.println("Switch board stand-in listening on port " + board.port());
    }
}
