package backend;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Starts the backend stand-in alone. The port comes from the system property backend.port, else
 * the environment variable BACKEND_PORT, else 18080.
 */
public final class Main {

    private static final Logger logger = LoggerFactory.getLogger(Main.class);

    private Main() {
    }

    public static int port() {
        String p = System.getProperty("backend.port");
        if (p == null || p.isEmpty()) {
            p = System.getenv("BACKEND_PORT");
        }
        if (p == null || p.isEmpty()) {
            return 18080;
        }
        return Integer.parseInt(p.trim());
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        int port = server.start(port());
        System.out.println("backend stand-in on http://127.0.0.1:" + port + "/");
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        logger.debug("main thread waiting");
        Thread.currentThread().join();
    }
}
