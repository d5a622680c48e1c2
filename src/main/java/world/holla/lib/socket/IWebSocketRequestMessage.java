package world.holla.lib.socket;

import world.holla.im.model.protobuf.SubProtocol.Envelope;

/**
 * A request received on the socket.
 */
public interface IWebSocketRequestMessage {

    long getRequestId();

    Envelope getBody();
}
