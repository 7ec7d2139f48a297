/*
 * Part of the stand-in for the app's citizencard-web server: the file server that
 * getFileServerInfoProcess points the app at (utils/FileTool uploads avatars to it with commons-net's
 * FTPClient in active mode). A small FTP server on plain JDK sockets on 127.0.0.1, answering only
 * the commands that client sends on that path (USER, PASS, TYPE, CWD, PORT/EPRT, STOR, QUIT) and
 * keeping the stored files in memory, by path.
 */
package backend;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static backend.CitizenCardServer.readAll;

public class FileServer {

    final String userName;
    final String password;
    private final ServerSocket listener;
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    FileServer(String userName, String password) throws IOException {
        this.userName = userName;
        this.password = password;
        listener = new ServerSocket(0, 10, InetAddress.getByName("127.0.0.1"));
        Thread accepting = new Thread(this::accept, "file server stand-in");
        accepting.setDaemon(true);
        accepting.start();
    }

    int port() {
        return listener.getLocalPort();
    }


    /** The file stored under this path (e.g. /logo/a.jpg), or null. */
    public byte[] file(String path) {
        return files.get(path);
    }

    private void accept() {
        while (!listener.isClosed()) {
            try {
                Socket control = listener.accept();
                Thread session = new Thread(() -> session(control), "file server session");
                session.setDaemon(true);
                session.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void session(Socket control) {
        try (Socket socket = control) {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            OutputStream out = socket.getOutputStream();
            reply(out, "220 file server ready");
            String user = null;
            boolean loggedIn = false;
            String directory = "/";
            String dataHost = null;
            int dataPort = -1;
            for (String line; (line = in.readLine()) != null; ) {
                int space = line.indexOf(' ');
                String command = (space < 0 ? line : line.substring(0, space)).toUpperCase();
                String argument = space < 0 ? "" : line.substring(space + 1).trim();
                if ("USER".equals(command)) {
                    user = argument;
                    reply(out, "331 password required");
                } else if ("PASS".equals(command)) {
                    loggedIn = userName.equals(user) && password.equals(argument);
                    reply(out, loggedIn ? "230 logged in" : "530 login incorrect");
                } else if ("QUIT".equals(command)) {
                    reply(out, "221 goodbye");
                    return;
                } else if (!loggedIn) {
                    reply(out, "530 not logged in");
                } else if ("TYPE".equals(command)) {
                    // TYPE is only echoed back. Bytes are stored exactly as they arrive under
                    // every type, whereas a usual FTP server converts line endings of what it
                    // stores in ASCII type.
                    reply(out, "200 type set to " + argument);
                } else if ("CWD".equals(command)) {
                    // CWD accepts any path without checking that it exists, and it appends "." or
                    // ".." as plain text, so "/a" followed by ".." becomes "/a/..". A usual FTP
                    // server resolves these and answers 550 for a directory that does not exist.
                    directory = argument.startsWith("/") ? argument : directory + (directory.endsWith("/") ? "" : "/") + argument;
                    reply(out, "250 directory is " + directory);
                } else if ("PORT".equals(command)) {
                    String[] parts = argument.split(",");
                    dataHost = parts[0] + "." + parts[1] + "." + parts[2] + "." + parts[3];
                    dataPort = Integer.parseInt(parts[4].trim()) * 256 + Integer.parseInt(parts[5].trim());
                    reply(out, "200 PORT command successful");
                } else if ("EPRT".equals(command)) {
                    String[] parts = argument.split("\\|");
                    dataHost = parts[2];
                    dataPort = Integer.parseInt(parts[3]);
                    reply(out, "200 EPRT command successful");
                } else if ("STOR".equals(command) && dataHost != null) {
                    reply(out, "150 opening data connection");
                    try (Socket data = new Socket(dataHost, dataPort)) {
                        files.put(directory + (directory.endsWith("/") ? "" : "/") + argument, readAll(data.getInputStream()));
                    }
                    dataHost = null;
                    reply(out, "226 transfer complete");
                } else {
                    reply(out, "502 command not implemented");
                }
            }
        } catch (IOException | RuntimeException e) {
            // the client went away or sent what this server does not read: the session ends
        }
    }

    private static void reply(OutputStream out, String line) throws IOException {
        out.write((line + "\r\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
    }
}
