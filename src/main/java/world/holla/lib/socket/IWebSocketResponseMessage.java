package world.holla.lib.socket;

import world.holla.im.model.protobuf.SubProtocol.Envelope;

/**
 * A response received on the socket to a request sent with the same request id.
 */
public interface IWebSocketResponseMessage {

    long getRequestId();

    Envelope getBody();

    int getStatus();
}
