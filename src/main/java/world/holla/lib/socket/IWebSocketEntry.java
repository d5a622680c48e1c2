package world.holla.lib.socket;

import androidx.core.util.Pair;

import com.google.common.util.concurrent.FluentFuture;

import java.io.IOException;
import java.util.List;

import world.holla.im.model.protobuf.SubProtocol.Envelope;
import world.holla.lib.IInvalidAccessTokenCallback;
import world.holla.lib.model.User;

/**
 * The web socket of the logged-in user: sends requests and reports the socket's state.
 */
public interface IWebSocketEntry {

    /**
     * Sends a request; the future completes with the response's status and body.
     *
     * @throws IOException when the request can't be sent
     */
    FluentFuture<Pair<Integer, Envelope>> sendRequest(String verb, String path, Envelope body, List<String> headers) throws IOException;

    void setStatusListener(StatusListener statusListener);

    void setInvalidAccessTokenCallback(IInvalidAccessTokenCallback callback);

    /**
     * Drops the current connection and its pending requests; the next use connects again.
     */
    void reset();

    /**
     * Told of the socket's state for a user.
     */
    interface StatusListener {

        void onUserStateChanged(User user, long state);

        void onSocketConnected(User user);

        void onConnectionStatusChanged(User user, int newState, String reason, boolean retryLogin);

        void onSocketError(User user, Exception exception);
    }
}
