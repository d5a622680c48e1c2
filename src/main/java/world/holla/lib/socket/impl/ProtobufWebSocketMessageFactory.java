/*
 * Builds outgoing websocket messages as protobuf structures and wraps incoming raw bytes in the
 * same message type. The request and response builders set the id, plus status for responses, and
 * fill only the optional fields the caller supplied. They then nest the inner message in a
 * WebSocketMessage tagged REQUEST or RESPONSE and wrap it in a ProtobufWebSocketMessage.
 */
package world.holla.lib.socket.impl;

import com.google.common.base.Optional;
import com.google.protobuf.ByteString;

import java.util.List;

import world.holla.im.model.protobuf.SubProtocol.BytesValue;
import world.holla.im.model.protobuf.SubProtocol.WebSocketMessage;
import world.holla.im.model.protobuf.SubProtocol.WebSocketRequestMessage;
import world.holla.im.model.protobuf.SubProtocol.WebSocketResponseMessage;
import world.holla.lib.exception.InvalidMessageException;
import world.holla.lib.socket.IWebSocketMessage;
import world.holla.lib.socket.IWebSocketMessageFactory;
import world.holla.lib.util.StringUtil;

public class ProtobufWebSocketMessageFactory implements IWebSocketMessageFactory {

    @Override
    public IWebSocketMessage createResponseMessage(long requestId, int status, String reason, List<String> headers, Optional<byte[]> body) {
        WebSocketResponseMessage.Builder builder = WebSocketResponseMessage.newBuilder()
            .setRequestId(requestId)
            .setStatus(status);
        // The body goes into a BytesValue, so an absent Optional leaves the body unset. An empty
        // array is still set, so receivers can tell "no body" apart from "empty body".
        if(body.isPresent()){
            // ByteString.copyFrom copies the array, so changing the caller's array afterwards does
            // not alter the message.
            builder.setBody(BytesValue.newBuilder()
                    .setValue(ByteString.copyFrom(body.get()))
            );
        }
        // A null header list leaves the repeated headers field empty instead of failing.
        if(headers!=null){
            builder.addAllHeaders(headers);
        }
        // Protobuf setters reject null, so this check skips the field for both null and empty
        // reasons and leaves it unset.
        if(StringUtil.isNotEmpty(reason)){
            builder.setReason(reason);
        }
        WebSocketMessage webSocketMessage = WebSocketMessage.newBuilder()
                .setType(WebSocketMessage.Type.RESPONSE)
                .setResponse(builder)
                .build();
        return new ProtobufWebSocketMessage(webSocketMessage);
    }

    @Override
    public IWebSocketMessage createRequestMessage(long requestId, String verb, String path, List<String> headers, Optional<byte[]> body) {
        WebSocketRequestMessage.Builder builder =
        WebSocketRequestMessage.newBuilder()
                .setRequestId(requestId);
        // Verb and path follow the same rule as the reason in responses: when they are null or
        // empty, the field is left unset.
        if(StringUtil.isNotEmpty(verb)){
            builder.setVerb(verb);
        }
        if(StringUtil.isNotEmpty(path)){
            builder.setPath(path);
        }
        if(body.isPresent()){
            builder.setBody(BytesValue.newBuilder()
                    .setValue(ByteString.copyFrom(body.get()))
            );
        }
        if(headers!=null){
            builder.addAllHeaders(headers);
        }
        WebSocketMessage webSocketMessage = WebSocketMessage.newBuilder()
                .setType(WebSocketMessage.Type.REQUEST)
                .setRequest(builder)
                .build();
        return new ProtobufWebSocketMessage(webSocketMessage);
    }

    @Override
    public IWebSocketMessage createMessageFromBytes(byte[] arr) throws InvalidMessageException {
        // Decoding happens in the ProtobufWebSocketMessage constructor, and any
        // InvalidMessageException it raises reaches the caller unchanged.
        return new ProtobufWebSocketMessage(arr);
    }
}
