/*
 * Read-only view of a received protobuf request that exposes its id and decodes its body bytes
 * into an Envelope.
 */
package world.holla.lib.socket.impl;

import com.google.protobuf.InvalidProtocolBufferException;

import timber.log.Timber;

import world.holla.im.model.protobuf.SubProtocol.Envelope;
import world.holla.im.model.protobuf.SubProtocol.WebSocketRequestMessage;
import world.holla.lib.socket.IWebSocketRequestMessage;

public class ProtobufWebSocketRequestMessage implements IWebSocketRequestMessage {

    private final WebSocketRequestMessage requestMessage;

    public ProtobufWebSocketRequestMessage(WebSocketRequestMessage requestMessage) {
        this.requestMessage = requestMessage;
    }

    @Override
    public long getRequestId() {
        return requestMessage.getRequestId();
    }

    @Override
    public Envelope getBody() {
        // getBody never throws. A missing body and a malformed body both return an empty default
        // Envelope, so only the error log tells the two cases apart.
        if(requestMessage.hasBody()){
            try {
                return Envelope.parseFrom(
                            requestMessage.getBody()
                            .getValue()
                            .toByteArray()
                );
            } catch (InvalidProtocolBufferException e) {
                Timber.e("Failed to parse Envelope from request body");
                // A fresh empty Envelope is built on each failure, and its fields read as protobuf
                // defaults.
                return Envelope.newBuilder().build();
            }
        }else{
              return Envelope.newBuilder().build();
        }
    }
}
