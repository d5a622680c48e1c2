/*
 * Wraps a protobuf WebSocketMessage as one socket frame. The byte constructor parses and checks
 * the frame, so a received frame is either a request carrying its request part or a response
 * carrying its response part. The other constructor takes an already built message without checks.
 * The getters wrap the matching part, and toByteArray serializes the whole message for sending.
 */
package world.holla.lib.socket.impl;

import com.google.protobuf.InvalidProtocolBufferException;

import world.holla.im.model.protobuf.SubProtocol.WebSocketMessage;
import world.holla.lib.exception.InvalidMessageException;
import world.holla.lib.socket.IWebSocketMessage;
import world.holla.lib.socket.IWebSocketRequestMessage;
import world.holla.lib.socket.IWebSocketResponseMessage;

/**
 * A socket frame held as its protobuf WebSocketMessage. Bytes that do not parse, or a frame that
 * is neither a request nor a response, are refused with InvalidMessageException.
 */
public class ProtobufWebSocketMessage implements IWebSocketMessage {

    private final WebSocketMessage message;

    public ProtobufWebSocketMessage(WebSocketMessage message) {
        this.message = message;
    }

    public ProtobufWebSocketMessage(byte[] bytes) throws InvalidMessageException {
        try {
            this.message = WebSocketMessage.parseFrom(bytes);
        } catch (InvalidProtocolBufferException e) {
            // Keeps the protobuf parse error as the cause.
            throw new InvalidMessageException("Failed to parse WebSocketMessage", e);
        }
        // Parsing alone accepts a frame whose type and payload disagree; without these checks the
        // getters would wrap an empty default part.
        if (message.getType() == WebSocketMessage.Type.REQUEST && !message.hasRequest()) {
            throw new InvalidMessageException("Request message without request");
        }
        if (message.getType() == WebSocketMessage.Type.RESPONSE && !message.hasResponse()) {
            throw new InvalidMessageException("Response message without response");
        }
        // UNKNOWN is refused even when a request or response part is present.
        if (message.getType() == WebSocketMessage.Type.UNKNOWN) {
            throw new InvalidMessageException("Unknown message type");
        }
    }

    @Override
    public boolean isRequest() {
        return message.getType() == WebSocketMessage.Type.REQUEST;
    }

    @Override
    public boolean isResponse() {
        return message.getType() == WebSocketMessage.Type.RESPONSE;
    }

    /**
     * Does not check the type, so call it only after isRequest returns true; getResponseMessage
     * likewise needs isResponse.
     */
    @Override
    public IWebSocketRequestMessage getRequestMessage() {
        return new ProtobufWebSocketRequestMessage(message.getRequest());
    }

    @Override
    public IWebSocketResponseMessage getResponseMessage() {
        return new ProtobufWebSocketResponseMessage(message.getResponse());
    }

    @Override
    public byte[] toByteArray() {
        return message.toByteArray();
    }
}
