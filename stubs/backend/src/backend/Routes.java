package backend;

import java.util.HashMap;
import java.util.Map;

/** Path table: relative paths of the app's Retrofit interfaces, as written there. */
final class Routes {

    static final class Route {
        final String method;
        final boolean signedIn;
        final Handler handler;

        Route(String method, boolean signedIn, Handler handler) {
            this.method = method;
            this.signedIn = signedIn;
            this.handler = handler;
        }
    }

    final Map<String, Route> table = new HashMap<>();

    /** A POST that needs a signed-in user (the token of BaseRequest). */
    void user(String path, Handler h) {
        table.put(path, new Route("POST", true, h));
    }

    /** A POST that anyone may call. */
    void open(String path, Handler h) {
        table.put(path, new Route("POST", false, h));
    }

    void get(String path, Handler h) {
        table.put(path, new Route("GET", false, h));
    }

    Route find(String path) {
        return table.get(path);
    }
}
