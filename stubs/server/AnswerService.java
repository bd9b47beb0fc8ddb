/*
 * Stand-in for the quiz answer service that bikenvnautoav reaches at http://avbot.example/av/,
 * which cannot be had. It is an HTTP proxy for that one service: the emulator reaches it through
 * the JVM's http.proxyHost/http.proxyPort settings, so it gets requests whose target is the whole
 * URL (it takes a plain path as well). av/save.php?query=Q&response=R stores R as the answer to Q;
 * av/processing.php?query=Q answers with the response stored for Q (empty when none is). Each reply
 * reads "<answer> = R", so the text four characters after the first '>' is the response R, as the
 * client reads it. Answers are kept in memory while it runs.
 * Run: java stubs/server/AnswerService.java [port] (19100 by default).
 */
package server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public final class AnswerService {
    private final ServerSocket serverSocket;
    private final Map<String, String> answers = new HashMap<String, String>();

    public AnswerService(int port) throws IOException {
        serverSocket = new ServerSocket(port);
    }

    public static void main(String[] args) throws IOException {
        AnswerService service = new AnswerService(args.length > 0 ? Integer.parseInt(args[0]) : 19100);
        System.out.println("quiz answer service stand-in on port " + service.port());
        service.serve();
    }

    public int port() {
        return serverSocket.getLocalPort();
    }

    /** Serves on a thread of its own, for tests. */
    public AnswerService start() {
        Thread thread = new Thread(new Runnable() {
            public void run() {
                serve();
            }
        });
        thread.setDaemon(true);
        thread.start();
        return this;
    }

    public void close() throws IOException {
        serverSocket.close();
    }

    void serve() {
        try {
            while (true) {
                final Socket socket = serverSocket.accept();
                Thread thread = new Thread(new Runnable() {
                    public void run() {
                        answer(socket);
                    }
                });
                thread.setDaemon(true);
                thread.start();
            }
        } catch (IOException e) {
            // closed
        }
    }

    private void answer(Socket socket) {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "ISO-8859-1"));
            String requestLine = in.readLine();
            for (String header = in.readLine(); header != null && header.length() > 0; header = in.readLine()) {
                // headers are not needed
            }
            OutputStream out = socket.getOutputStream();
            String[] parts = requestLine == null ? new String[0] : requestLine.split(" ");
            if (parts.length < 2) {
                reply(out, "400 Bad Request", "");
                return;
            }
            URI target = new URI(parts[1]);
            Map<String, String> params = parameters(target.getRawQuery());
            String query = params.get("query");
            String path = target.getPath();
            if (path.endsWith("/av/save.php") && query != null && params.get("response") != null) {
                String response = params.get("response");
                synchronized (answers) {
                    answers.put(query, response);
                }
                System.out.println("saved: " + query + " -> " + response);
                reply(out, "200 OK", response);
            } else if (path.endsWith("/av/processing.php") && query != null) {
                String response;
                synchronized (answers) {
                    response = answers.get(query);
                }
                System.out.println("asked: " + query + " -> " + response);
                reply(out, "200 OK", response == null ? "" : response);
            } else {
                reply(out, "404 Not Found", "");
            }
        } catch (IOException e) {
            // the client went away
        } catch (URISyntaxException e) {
            // not a request this service reads
        } finally {
            try {
                socket.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }

    private static Map<String, String> parameters(String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> params = new HashMap<String, String>();
        if (rawQuery == null) {
            return params;
        }
        for (String pair : rawQuery.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                params.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static void reply(OutputStream out, String status, String response) throws IOException {
        byte[] body = ("<answer> = " + response).getBytes("UTF-8");
        String head = "HTTP/1.1 " + status + "\r\nContent-Type: text/html; charset=utf-8\r\nContent-Length: " + body.length
                + "\r\nConnection: close\r\n\r\n";
        out.write(head.getBytes("ISO-8859-1"));
        out.write(body);
        out.flush();
    }
}
