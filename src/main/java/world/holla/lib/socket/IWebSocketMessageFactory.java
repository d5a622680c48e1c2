package world.holla.lib.socket;

import com.google.common.base.Optional;

import java.util.List;

import world.holla.lib.exception.InvalidMessageException;

/**
 * Makes the frames sent on the socket and reads the frames received.
 */
public interface IWebSocketMessageFactory {

    IWebSocketMessage createResponseMessage(long requestId, int status, String reason, List<String> headers, Optional<byte[]> body);

    IWebSocketMessage createRequestMessage(long requestId, String verb, String path, List<String> headers, Optional<byte[]> body);

    IWebSocketMessage createMessageFromBytes(byte[] arr) throws InvalidMessageException;
}
