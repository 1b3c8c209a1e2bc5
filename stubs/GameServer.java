// Stand-in for the game's server, which cannot be had: a plain relay, no game logic.
// It accepts the game, prints every line the game sends, and sends every line typed on its
// standard input to the game. Run: java stubs/GameServer.java [port]
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class GameServer {

    static volatile OutputStream client;

    public static void main(String[] args) throws Exception {
        ServerSocket server = new ServerSocket(args.length > 0 ? Integer.parseInt(args[0]) : 7777);
        Thread input = new Thread(() -> {
            try {
                BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
                for (String line; (line = console.readLine()) != null; ) {
                    if (client != null) {
                        client.write((line + "\n").getBytes(StandardCharsets.UTF_8));
                        client.flush();
                    }
                }
            } catch (Exception e) {
                System.out.println("input closed: " + e);
            }
        });
        input.setDaemon(true);
        input.start();
        System.out.println("listening on " + server.getLocalPort());
        while (true) {
            try (Socket socket = server.accept()) {
                client = socket.getOutputStream();
                System.out.println("game connected");
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                for (String line; (line = in.readLine()) != null; ) {
                    System.out.println(line);
                }
            } catch (Exception e) {
                System.out.println("game left: " + e);
            }
            client = null;
            System.out.println("game disconnected");
        }
    }
}
