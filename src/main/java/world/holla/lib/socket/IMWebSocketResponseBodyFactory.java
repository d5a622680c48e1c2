package world.holla.lib.socket;

import com.google.common.base.Optional;

import java.lang.reflect.Type;

import javax.inject.Inject;
import javax.inject.Singleton;

import world.holla.im.model.protobuf.SubProtocol.Envelope;
import world.holla.lib.util.JsonUtil;

/**
 * Reads the body that a response carries: the JSON content of its envelope's data message.
 */
@Singleton
public class IMWebSocketResponseBodyFactory {

    @Inject
    public IMWebSocketResponseBodyFactory() {
    }

    /**
     * Absent when the envelope has no data message, its content is empty or does not parse.
     */
    public <T> Optional<T> create(Envelope envelope, Type type) {
        if (envelope == null || !envelope.hasDataMessage()) {
            return Optional.absent();
        }
        String content = envelope.getDataMessage().getContent();
        if (content.isEmpty()) {
            return Optional.absent();
        }
        return JsonUtil.fromJson(content, type);
    }
}
