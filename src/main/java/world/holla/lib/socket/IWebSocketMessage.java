package world.holla.lib.socket;

/**
 * One frame on the socket: either a request or a response.
 */
public interface IWebSocketMessage {

    boolean isRequest();

    boolean isResponse();

    /**
     * Only for a request (isRequest()).
     */
    IWebSocketRequestMessage getRequestMessage();

    /**
     * Only for a response (isResponse()).
     */
    IWebSocketResponseMessage getResponseMessage();

    byte[] toByteArray();
}
