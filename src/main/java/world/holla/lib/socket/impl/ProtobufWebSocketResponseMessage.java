/*
 * Read-only view of a received protobuf response that exposes its request id and status and
 * decodes its body bytes into an Envelope.
 */
package world.holla.lib.socket.impl;

import com.google.protobuf.InvalidProtocolBufferException;

import timber.log.Timber;

import world.holla.im.model.protobuf.SubProtocol.Envelope;
import world.holla.im.model.protobuf.SubProtocol.WebSocketResponseMessage;
import world.holla.lib.socket.IWebSocketResponseMessage;

public class ProtobufWebSocketResponseMessage implements IWebSocketResponseMessage {

    private final WebSocketResponseMessage responseMessage;

    public ProtobufWebSocketResponseMessage(WebSocketResponseMessage responseMessage) {
        this.responseMessage = responseMessage;
    }

    @Override
    public long getRequestId() {
        return responseMessage.getRequestId();
    }

    @Override
    public Envelope getBody() {
        // A missing body and bytes that fail to parse both yield an empty default Envelope, so
        // callers never see an exception from this method.
        if(responseMessage.hasBody()){
            try {
                return Envelope.parseFrom(
                            responseMessage.getBody()
                            .getValue()
                            .toByteArray()
                );
            } catch (InvalidProtocolBufferException e) {
                Timber.e("Failed to parse Envelope from response body");
                return Envelope.newBuilder().build();
            }
        }else{
            return Envelope.newBuilder().build();
        }
    }

    @Override
    public int getStatus() {
        // Protobuf returns 0 when the sender left the status unset, so 0 means either "unset" or a
        // literal zero status.
        return responseMessage.getStatus();
    }

}
