/*
 * Immutable message types of the socket protocol, each of which can compute its exact encoded
 * size, write itself to a CodedOutputStream and parse itself from bytes through a private builder.
 * toByteArray relies on getSerializedSize and writeTo agreeing byte for byte, so each writeTo
 * skips exactly the default values that its size method leaves out. Nested messages are encoded as
 * length-prefixed bytes and parsed by calling the inner type's parseFrom on those bytes. Absent
 * message fields are held as null, so hasX can report them, while getX falls back to a shared
 * default instance. Parsers use a tag from CodedInputStream, field number times 8 plus the wire
 * type.
 */
package world.holla.im.model.protobuf;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The messages of the IM socket protocol, in the protobuf wire format (proto3: fields left at their
 * default are not written; an unknown field is skipped when read). Written by hand against
 * protobuf-javalite's coded streams, with only the members the library uses.
 *
 * Field numbers:
 * WebSocketMessage { type = 1; request = 2; response = 3 }
 * WebSocketRequestMessage { verb = 1; path = 2; body = 3; headers = 4; requestId = 5 }
 * WebSocketResponseMessage { requestId = 1; status = 2; reason = 3; headers = 4; body = 5 }
 * BytesValue { value = 1 }
 * Envelope { type = 1; dataMessage = 2 }
 * DataMessage { content = 1 }
 * CommandMessage { type = 1; content = 2 }
 * ConversationMessage { messageId = 1; conversationId = 2; type = 3; senderUid = 4; content = 5;
 * extras = 6; createdAt = 7 }
 */
public final class SubProtocol {

    private SubProtocol() {
    }

    /**
     * What every message of this protocol does: write itself and tell its size.
     */
    abstract static class ProtoMessage {

        /**
         * Must write exactly getSerializedSize() bytes, because toByteArray sizes its buffer from
         * that count before calling this.
         */
        abstract void writeTo(CodedOutputStream output) throws IOException;

        /**
         * Recomputed on every call; messageSize and writeMessage each ask a nested message for its
         * size again.
         */
        public abstract int getSerializedSize();

        public final byte[] toByteArray() {
            // The buffer is exact, so a writeTo that writes more throws an out-of-space
            // IOException, and checkNoSpaceLeft fails when it writes less.
            byte[] result = new byte[getSerializedSize()];
            CodedOutputStream output = CodedOutputStream.newInstance(result);
            try {
                writeTo(output);
                output.checkNoSpaceLeft();
            } catch (IOException e) {
                // Writing to a byte array does no I/O, so an IOException here can only mean the
                // size and the writes disagree.
                throw new IllegalStateException("Serializing to a byte array threw an IOException", e);
            }
            return result;
        }

        public final ByteString toByteString() {
            // Serializes first and then copies the bytes into the ByteString.
            return ByteString.copyFrom(toByteArray());
        }
    }

    static int stringSize(int field, String value) {
        // An empty string is the proto3 default and is not written, so its size is 0. Otherwise it
        // is tag, length varint and UTF-8 bytes: "GET" in field 1 is 1 + 1 + 3 = 5 bytes.
        return value.isEmpty() ? 0 : CodedOutputStream.computeStringSize(field, value);
    }

    static void writeString(CodedOutputStream output, int field, String value) throws IOException {
        // Must skip exactly what stringSize counts as 0, or the computed length and the written
        // bytes differ.
        if (!value.isEmpty()) {
            output.writeString(field, value);
        }
    }

    /**
     * Elements of a repeated field have no default to leave out, so empty strings count too.
     * Headers ["a", ""] in field 4 take (1+1+1) + (1+1+0) = 5 bytes.
     */
    static int stringsSize(int field, List<String> values) {
        int size = 0;
        for (String value : values) {
            size += CodedOutputStream.computeStringSize(field, value);
        }
        return size;
    }

    static void writeStrings(CodedOutputStream output, int field, List<String> values) throws IOException {
        for (String value : values) {
            output.writeString(field, value);
        }
    }

    /**
     * A null message adds nothing. Otherwise it is tag, length varint and body: a BytesValue of 3
     * bytes is 1+1+3 = 5 inside, and 1+1+5 = 7 as field 3.
     */
    static int messageSize(int field, ProtoMessage value) {
        if (value == null) {
            return 0;
        }
        int size = value.getSerializedSize();
        return CodedOutputStream.computeTagSize(field) + CodedOutputStream.computeUInt32SizeNoTag(size) + size;
    }

    static void writeMessage(CodedOutputStream output, int field, ProtoMessage value) throws IOException {
        if (value != null) {
            // Wire type 2 marks a length-delimited field; the length must come before the body so
            // a reader can cut out exactly the nested bytes.
            output.writeTag(field, 2);
            output.writeUInt32NoTag(value.getSerializedSize());
            // Writing nothing for null keeps the field absent, so the reader's hasX stays false.
            value.writeTo(output);
        }
    }

    static ByteString readMessageBytes(CodedInputStream input) throws IOException {
        // Reads the length varint and then that many bytes; the caller parses them as the nested
        // message.
        return input.readBytes();
    }

    /**
     * Setters store only non-null strings, so writers can call isEmpty without a null check. A
     * null therefore fails at the setter rather than at serialization.
     */
    private static String str(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }

    // ---------------------------------------------------------------------------------------------

    public static final class BytesValue extends ProtoMessage {
        /**
         * Returned by getBody of request and response messages that carry no body.
         */
        private static final BytesValue DEFAULT_INSTANCE = new BytesValue(ByteString.EMPTY);

        private final ByteString value;

        private BytesValue(ByteString value) {
            this.value = value;
        }

        public ByteString getValue() {
            return value;
        }

        @Override
        void writeTo(CodedOutputStream output) throws IOException {
            // Empty bytes are the proto3 default and are left out, in step with getSerializedSize.
            if (!value.isEmpty()) {
                output.writeBytes(1, value);
            }
        }

        @Override
        public int getSerializedSize() {
            return value.isEmpty() ? 0 : CodedOutputStream.computeBytesSize(1, value);
        }

        public static BytesValue getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static BytesValue parseFrom(ByteString data) throws InvalidProtocolBufferException {
            // Copies the ByteString to an array and parses that array.
            return parseFrom(data.toByteArray());
        }

        public static BytesValue parseFrom(byte[] data) throws InvalidProtocolBufferException {
            Builder builder = newBuilder();
            CodedInputStream input = CodedInputStream.newInstance(data);
            try {
                while (true) {
                    // readTag returns 0 at the end of the input, which ends the loop.
                    int tag = input.readTag();
                    if (tag == 0) {
                        break;
                    } else if (tag == 10) {
                        builder.setValue(input.readBytes());
                    } else if (!input.skipField(tag)) {
                        break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e;
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e);
            }
            // If a field occurs more than once, the last occurrence is kept, because each one just
            // calls the setter again.
            return builder.build();
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private ByteString value = ByteString.EMPTY;

            private Builder() {
            }

            public Builder setValue(ByteString value) {
                // Rejects null, so a built BytesValue always holds a non-null value.
                if (value == null) {
                    throw new NullPointerException();
                }
                this.value = value;
                return this;
            }

            public BytesValue build() {
                return new BytesValue(value);
            }
        }
    }

    // ---------------------------------------------------------------------------------------------

    public static final class DataMessage extends ProtoMessage {
        /**
         * Returned by getDataMessage of an Envelope that carries none.
         */
        private static final DataMessage DEFAULT_INSTANCE = new DataMessage("");

        private final String content;

        private DataMessage(String content) {
            this.content = content;
        }

        public String getContent() {
            return content;
        }

        @Override
        void writeTo(CodedOutputStream output) throws IOException {
            // An empty content writes nothing, so the default DataMessage encodes to zero bytes.
            writeString(output, 1, content);
        }

        @Override
        public int getSerializedSize() {
            return stringSize(1, content);
        }

        public static DataMessage getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static DataMessage parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return parseFrom(data.toByteArray());
        }

        public static DataMessage parseFrom(byte[] data) throws InvalidProtocolBufferException {
            Builder builder = newBuilder();
            CodedInputStream input = CodedInputStream.newInstance(data);
            try {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        break;
                    } else if (tag == 10) {
                        // readStringRequireUtf8 throws InvalidProtocolBufferException on bytes
                        // that are not valid UTF-8, so invalid text fails the whole parse.
                        builder.setContent(input.readStringRequireUtf8());
                    } else if (!input.skipField(tag)) {
                        break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e;
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e);
            }
            return builder.build();
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private String content = "";

            private Builder() {
            }

            public Builder setContent(String content) {
                this.content = str(content);
                return this;
            }

            public DataMessage build() {
                return new DataMessage(content);
            }
        }
    }

    // ---------------------------------------------------------------------------------------------

    public static final class Envelope extends ProtoMessage {
        /**
         * Serializes to zero bytes: the type number 0 is not written and a null dataMessage is
         * skipped.
         */
        private static final Envelope DEFAULT_INSTANCE = new Envelope(Type.UNKNOWN, null);

        public enum Type {
            UNKNOWN(0),
            DATA(1);

            private final int number;

            Type(int number) {
                this.number = number;
            }

            public int getNumber() {
                return number;
            }

            /**
             * Any number not listed, such as 5, maps to UNKNOWN; writing that message again then
             * leaves the type out.
             */
            static Type forNumber(int number) {
                for (Type type : values()) {
                    if (type.number == number) {
                        return type;
                    }
                }
                return UNKNOWN;
            }
        }

        private final Type type;
        private final DataMessage dataMessage;

        private Envelope(Type type, DataMessage dataMessage) {
            this.type = type;
            this.dataMessage = dataMessage;
        }

        public Type getType() {
            return type;
        }

        public boolean hasDataMessage() {
            return dataMessage != null;
        }

        public DataMessage getDataMessage() {
            // Never null, so callers can read content without checking hasDataMessage.
            return dataMessage != null ? dataMessage : DataMessage.getDefaultInstance();
        }

        @Override
        void writeTo(CodedOutputStream output) throws IOException {
            // The enum's 0 is the proto3 default and is not written; getSerializedSize applies the
            // same test.
            if (type.getNumber() != 0) {
                output.writeEnum(1, type.getNumber());
            }
            writeMessage(output, 2, dataMessage);
        }

        @Override
        public int getSerializedSize() {
            // Must mirror writeTo: the enum field only when its number is non-zero, plus the
            // nested message if present.
            int size = type.getNumber() != 0 ? CodedOutputStream.computeEnumSize(1, type.getNumber()) : 0;
            return size + messageSize(2, dataMessage);
        }

        public static Envelope getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Envelope parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return parseFrom(data.toByteArray());
        }

        public static Envelope parseFrom(byte[] data) throws InvalidProtocolBufferException {
            Builder builder = newBuilder();
            CodedInputStream input = CodedInputStream.newInstance(data);
            try {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        break;
                    } else if (tag == 8) {
                        builder.setType(Type.forNumber(input.readEnum()));
                    } else if (tag == 18) {
                        builder.setDataMessage(DataMessage.parseFrom(readMessageBytes(input)));
                    } else if (!input.skipField(tag)) {
                        break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e;
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e);
            }
            return builder.build();
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private Type type = Type.UNKNOWN;
            private DataMessage dataMessage;

            private Builder() {
            }

            public Builder setType(Type type) {
                if (type == null) {
                    throw new NullPointerException();
                }
                this.type = type;
                return this;
            }

            public Builder setDataMessage(DataMessage dataMessage) {
                // Rejects null; an Envelope gets no data message only by leaving this unset.
                if (dataMessage == null) {
                    throw new NullPointerException();
                }
                this.dataMessage = dataMessage;
                return this;
            }

            /**
             * Builds the given builder now, so later changes to that builder do not reach this
             * Envelope.
             */
            public Builder setDataMessage(DataMessage.Builder builder) {
                return setDataMessage(builder.build());
            }

            public Envelope build() {
                return new Envelope(type, dataMessage);
            }
        }
    }

    // ---------------------------------------------------------------------------------------------

    public static final class WebSocketRequestMessage extends ProtoMessage {
        /**
         * All empty: no body and no headers, and requestId 0, so it serializes to zero bytes.
         */
        private static final WebSocketRequestMessage DEFAULT_INSTANCE =
                new WebSocketRequestMessage("", "", null, Collections.emptyList(), 0L);

        private final String verb;
        private final String path;
        private final BytesValue body;
        /**
         * Unmodifiable once built, since build wraps a private copy of the builder's list.
         */
        private final List<String> headers;
        private final long requestId;

        private WebSocketRequestMessage(String verb, String path, BytesValue body, List<String> headers, long requestId) {
            this.verb = verb;
            this.path = path;
            this.body = body;
            this.headers = headers;
            this.requestId = requestId;
        }

        public String getVerb() {
            return verb;
        }

        public String getPath() {
            return path;
        }

        public boolean hasBody() {
            return body != null;
        }

        public BytesValue getBody() {
            // Never null; hasBody tells an absent body from an empty one.
            return body != null ? body : BytesValue.getDefaultInstance();
        }

        public List<String> getHeadersList() {
            return headers;
        }

        public long getRequestId() {
            return requestId;
        }

        @Override
        void writeTo(CodedOutputStream output) throws IOException {
            // Fields are written in ascending number order, which a reader does not require but
            // which keeps output matching the field table.
            writeString(output, 1, verb);
            writeString(output, 2, path);
            writeMessage(output, 3, body);
            // Every header is written, empty ones included, in list order; the reader appends them
            // in the same order.
            writeStrings(output, 4, headers);
            if (requestId != 0L) {
                // A negative id is written as its unsigned 64-bit form, a 10-byte varint;
                // readUInt64 returns the same long.
                output.writeUInt64(5, requestId);
            }
        }

        @Override
        public int getSerializedSize() {
            // Must count exactly what writeTo writes, or toByteArray fails.
            int size = stringSize(1, verb) + stringSize(2, path) + messageSize(3, body) + stringsSize(4, headers);
            if (requestId != 0L) {
                size += CodedOutputStream.computeUInt64Size(5, requestId);
            }
            return size;
        }

        public static WebSocketRequestMessage getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static WebSocketRequestMessage parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return parseFrom(data.toByteArray());
        }

        public static WebSocketRequestMessage parseFrom(byte[] data) throws InvalidProtocolBufferException {
            Builder builder = newBuilder();
            CodedInputStream input = CodedInputStream.newInstance(data);
            try {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        break;
                    } else if (tag == 10) {
                        // 10 is field 1 length-delimited; a non-UTF-8 verb fails the parse.
                        builder.setVerb(input.readStringRequireUtf8());
                    } else if (tag == 18) {
                        // 18 is field 2, length-delimited.
                        builder.setPath(input.readStringRequireUtf8());
                    } else if (tag == 26) {
                        // 26 is field 3, length-delimited; the bytes are parsed as a BytesValue
                        // message.
                        builder.setBody(BytesValue.parseFrom(readMessageBytes(input)));
                    } else if (tag == 34) {
                        // 34 is field 4, length-delimited; each occurrence adds one header.
                        builder.addHeaders(input.readStringRequireUtf8());
                    } else if (tag == 40) {
                        // 40 is field 5 with wire type 0, a varint.
                        builder.setRequestId(input.readUInt64());
                    } else if (!input.skipField(tag)) {
                        break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e;
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e);
            }
            return builder.build();
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private String verb = "";
            private String path = "";
            private BytesValue body;
            private final List<String> headers = new ArrayList<>();
            private long requestId;

            private Builder() {
            }

            public Builder setVerb(String verb) {
                this.verb = str(verb);
                return this;
            }

            public Builder setPath(String path) {
                this.path = str(path);
                return this;
            }

            public Builder setBody(BytesValue body) {
                if (body == null) {
                    throw new NullPointerException();
                }
                this.body = body;
                return this;
            }

            public Builder setBody(BytesValue.Builder builder) {
                return setBody(builder.build());
            }

            public Builder addHeaders(String header) {
                // A null header throws before anything is added.
                headers.add(str(header));
                return this;
            }

            public Builder addAllHeaders(Iterable<String> values) {
                // Headers are added one at a time, so a null in the middle throws after the
                // earlier ones are already added.
                for (String value : values) {
                    addHeaders(value);
                }
                return this;
            }

            public Builder setRequestId(long requestId) {
                this.requestId = requestId;
                return this;
            }

            public WebSocketRequestMessage build() {
                // Copies the headers, so adding more to this builder after build does not change
                // the built message.
                return new WebSocketRequestMessage(verb, path, body,
                        Collections.unmodifiableList(new ArrayList<>(headers)), requestId);
            }
        }
    }

    // ---------------------------------------------------------------------------------------------

    public static final class WebSocketResponseMessage extends ProtoMessage {
        /**
         * All zero or empty, so it serializes to zero bytes.
         */
        private static final WebSocketResponseMessage DEFAULT_INSTANCE =
                new WebSocketResponseMessage(0L, 0, "", Collections.emptyList(), null);

        private final long requestId;
        private final int status;
        private final String reason;
        private final List<String> headers;
        private final BytesValue body;

        private WebSocketResponseMessage(long requestId, int status, String reason, List<String> headers, BytesValue body) {
            this.requestId = requestId;
            this.status = status;
            this.reason = reason;
            this.headers = headers;
            this.body = body;
        }

        public long getRequestId() {
            return requestId;
        }

        public int getStatus() {
            return status;
        }

        public String getReason() {
            return reason;
        }

        public List<String> getHeadersList() {
            return headers;
        }

        public boolean hasBody() {
            return body != null;
        }

        public BytesValue getBody() {
            return body != null ? body : BytesValue.getDefaultInstance();
        }

        @Override
        void writeTo(CodedOutputStream output) throws IOException {
            if (requestId != 0L) {
                output.writeUInt64(1, requestId);
            }
            if (status != 0) {
                // uint32 encoding: a negative status is written as its unsigned value, a 5-byte
                // varint, and readUInt32 gives the same int back.
                output.writeUInt32(2, status);
            }
            writeString(output, 3, reason);
            writeStrings(output, 4, headers);
            writeMessage(output, 5, body);
        }

        @Override
        public int getSerializedSize() {
            int size = 0;
            if (requestId != 0L) {
                size += CodedOutputStream.computeUInt64Size(1, requestId);
            }
            if (status != 0) {
                size += CodedOutputStream.computeUInt32Size(2, status);
            }
            // Must mirror writeTo: the two scalars only when non-zero, the reason only when
            // non-empty, every header, and the body if present.
            return size + stringSize(3, reason) + stringsSize(4, headers) + messageSize(5, body);
        }

        public static WebSocketResponseMessage getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static WebSocketResponseMessage parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return parseFrom(data.toByteArray());
        }

        public static WebSocketResponseMessage parseFrom(byte[] data) throws InvalidProtocolBufferException {
            Builder builder = newBuilder();
            CodedInputStream input = CodedInputStream.newInstance(data);
            try {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        break;
                    } else if (tag == 8) {
                        // 8 is field 1 varint, the request id.
                        builder.setRequestId(input.readUInt64());
                    } else if (tag == 16) {
                        // 16 is field 2 varint, the status.
                        builder.setStatus(input.readUInt32());
                    } else if (tag == 26) {
                        // 26 is field 3 length-delimited, the reason text.
                        builder.setReason(input.readStringRequireUtf8());
                    } else if (tag == 34) {
                        // 34 is field 4, length-delimited; headers are appended in the order read.
                        builder.addHeaders(input.readStringRequireUtf8());
                    } else if (tag == 42) {
                        // 42 is field 5, length-delimited; the body is parsed as a BytesValue
                        // message.
                        builder.setBody(BytesValue.parseFrom(readMessageBytes(input)));
                    } else if (!input.skipField(tag)) {
                        break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e;
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e);
            }
            return builder.build();
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private long requestId;
            private int status;
            private String reason = "";
            private final List<String> headers = new ArrayList<>();
            private BytesValue body;

            private Builder() {
            }

            public Builder setRequestId(long requestId) {
                this.requestId = requestId;
                return this;
            }

            public Builder setStatus(int status) {
                this.status = status;
                return this;
            }

            public Builder setReason(String reason) {
                this.reason = str(reason);
                return this;
            }

            public Builder addHeaders(String header) {
                headers.add(str(header));
                return this;
            }

            public Builder addAllHeaders(Iterable<String> values) {
                for (String value : values) {
                    addHeaders(value);
                }
                return this;
            }

            public Builder setBody(BytesValue body) {
                if (body == null) {
                    throw new NullPointerException();
                }
                this.body = body;
                return this;
            }

            public Builder setBody(BytesValue.Builder builder) {
                return setBody(builder.build());
            }

            public WebSocketResponseMessage build() {
                // Copies the headers into an unmodifiable list, so the built message does not
                // follow later builder changes.
                return new WebSocketResponseMessage(requestId, status, reason,
                        Collections.unmodifiableList(new ArrayList<>(headers)), body);
            }
        }
    }

    // ---------------------------------------------------------------------------------------------

    public static final class WebSocketMessage extends ProtoMessage {
        /**
         * Holds no request and no response and type UNKNOWN, so it serializes to zero bytes.
         */
        private static final WebSocketMessage DEFAULT_INSTANCE = new WebSocketMessage(Type.UNKNOWN, null, null);

        public enum Type {
            UNKNOWN(0),
            REQUEST(1),
            RESPONSE(2);

            private final int number;

            Type(int number) {
                this.number = number;
            }

            public int getNumber() {
                return number;
            }

            /**
             * Numbers not listed become UNKNOWN, which is then left out if the message is written
             * again.
             */
            static Type forNumber(int number) {
                for (Type type : values()) {
                    if (type.number == number) {
                        return type;
                    }
                }
                return UNKNOWN;
            }
        }

        private final Type type;
        private final WebSocketRequestMessage request;
        private final WebSocketResponseMessage response;

        private WebSocketMessage(Type type, WebSocketRequestMessage request, WebSocketResponseMessage response) {
            this.type = type;
            this.request = request;
            this.response = response;
        }

        public Type getType() {
            return type;
        }

        public boolean hasRequest() {
            return request != null;
        }

        public WebSocketRequestMessage getRequest() {
            // Never null; when there is no request, an empty request with verb "", path "" and id
            // 0 comes back.
            return request != null ? request : WebSocketRequestMessage.getDefaultInstance();
        }

        public boolean hasResponse() {
            return response != null;
        }

        public WebSocketResponseMessage getResponse() {
            return response != null ? response : WebSocketResponseMessage.getDefaultInstance();
        }

        @Override
        void writeTo(CodedOutputStream output) throws IOException {
            // Type and payload are written independently; nothing here checks that the type
            // matches which of request or response is set.
            if (type.getNumber() != 0) {
                output.writeEnum(1, type.getNumber());
            }
            writeMessage(output, 2, request);
            writeMessage(output, 3, response);
        }

        @Override
        public int getSerializedSize() {
            int size = type.getNumber() != 0 ? CodedOutputStream.computeEnumSize(1, type.getNumber()) : 0;
            // Type field if non-zero, plus each nested message that is set, each with tag and
            // length prefix.
            return size + messageSize(2, request) + messageSize(3, response);
        }

        public static WebSocketMessage getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static WebSocketMessage parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return parseFrom(data.toByteArray());
        }

        public static WebSocketMessage parseFrom(byte[] data) throws InvalidProtocolBufferException {
            Builder builder = newBuilder();
            CodedInputStream input = CodedInputStream.newInstance(data);
            try {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        break;
                    } else if (tag == 8) {
                        // 8 is field 1 varint, the type enum.
                        builder.setType(Type.forNumber(input.readEnum()));
                    } else if (tag == 18) {
                        // 18 is field 2; its bytes are parsed as a full WebSocketRequestMessage.
                        builder.setRequest(WebSocketRequestMessage.parseFrom(readMessageBytes(input)));
                    } else if (tag == 26) {
                        // 26 is field 3; its bytes are parsed as a full WebSocketResponseMessage.
                        builder.setResponse(WebSocketResponseMessage.parseFrom(readMessageBytes(input)));
                    } else if (!input.skipField(tag)) {
                        break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e;
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e);
            }
            return builder.build();
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private Type type = Type.UNKNOWN;
            private WebSocketRequestMessage request;
            private WebSocketResponseMessage response;

            private Builder() {
            }

            public Builder setType(Type type) {
                if (type == null) {
                    throw new NullPointerException();
                }
                this.type = type;
                return this;
            }

            public Builder setRequest(WebSocketRequestMessage request) {
                if (request == null) {
                    throw new NullPointerException();
                }
                this.request = request;
                return this;
            }

            /**
             * Builds the given builder now; later changes to it are not seen.
             */
            public Builder setRequest(WebSocketRequestMessage.Builder builder) {
                return setRequest(builder.build());
            }

            public Builder setResponse(WebSocketResponseMessage response) {
                if (response == null) {
                    throw new NullPointerException();
                }
                this.response = response;
                return this;
            }

            public Builder setResponse(WebSocketResponseMessage.Builder builder) {
                return setResponse(builder.build());
            }

            public WebSocketMessage build() {
                return new WebSocketMessage(type, request, response);
            }
        }
    }

    // ---------------------------------------------------------------------------------------------

    public static final class CommandMessage extends ProtoMessage {
        /**
         * A plain int with no enum mapping, so any value read is kept as is.
         */
        private final int type;
        private final String content;

        private CommandMessage(int type, String content) {
            this.type = type;
            this.content = content;
        }

        public int getType() {
            return type;
        }

        public String getContent() {
            return content;
        }

        @Override
        void writeTo(CodedOutputStream output) throws IOException {
            if (type != 0) {
                // int32 encoding sign-extends, so a negative type costs a 10-byte varint;
                // computeInt32Size counts the same.
                output.writeInt32(1, type);
            }
            writeString(output, 2, content);
        }

        @Override
        public int getSerializedSize() {
            int size = type != 0 ? CodedOutputStream.computeInt32Size(1, type) : 0;
            // Type field only when non-zero, plus the content unless it is empty.
            return size + stringSize(2, content);
        }

        public static CommandMessage parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return parseFrom(data.toByteArray());
        }

        public static CommandMessage parseFrom(byte[] data) throws InvalidProtocolBufferException {
            Builder builder = newBuilder();
            CodedInputStream input = CodedInputStream.newInstance(data);
            try {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        break;
                    } else if (tag == 8) {
                        // 8 is field 1 varint, read as a signed int32.
                        builder.setType(input.readInt32());
                    } else if (tag == 18) {
                        // 18 is field 2, length-delimited UTF-8 content.
                        builder.setContent(input.readStringRequireUtf8());
                    } else if (!input.skipField(tag)) {
                        break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e;
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e);
            }
            return builder.build();
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private int type;
            private String content = "";

            private Builder() {
            }

            public Builder setType(int type) {
                this.type = type;
                return this;
            }

            public Builder setContent(String content) {
                this.content = str(content);
                return this;
            }

            public CommandMessage build() {
                return new CommandMessage(type, content);
            }
        }
    }

    // ---------------------------------------------------------------------------------------------

    public static final class ConversationMessage extends ProtoMessage {
        private final String messageId;
        private final String conversationId;
        private final int type;
        private final String senderUid;
        private final String content;
        private final String extras;
        private final long createdAt;

        /**
         * Copies the builder's fields at build time, so reusing the builder afterwards does not
         * change this message.
         */
        private ConversationMessage(Builder b) {
            this.messageId = b.messageId;
            this.conversationId = b.conversationId;
            this.type = b.type;
            this.senderUid = b.senderUid;
            this.content = b.content;
            this.extras = b.extras;
            this.createdAt = b.createdAt;
        }

        public String getMessageId() {
            return messageId;
        }

        public String getConversationId() {
            return conversationId;
        }

        public int getType() {
            return type;
        }

        public String getSenderUid() {
            return senderUid;
        }

        public String getContent() {
            return content;
        }

        public String getExtras() {
            return extras;
        }

        /**
         * Epoch milliseconds.
         */
        public long getCreatedAt() {
            return createdAt;
        }

        @Override
        void writeTo(CodedOutputStream output) throws IOException {
            writeString(output, 1, messageId);
            writeString(output, 2, conversationId);
            // Zero is the default and is left out; a negative type takes 10 bytes as int32.
            if (type != 0) {
                output.writeInt32(3, type);
            }
            writeString(output, 4, senderUid);
            writeString(output, 5, content);
            writeString(output, 6, extras);
            if (createdAt != 0L) {
                // int64 encoding; 0 is left out, and a negative time takes a 10-byte varint.
                output.writeInt64(7, createdAt);
            }
        }

        @Override
        public int getSerializedSize() {
            // Must mirror writeTo exactly: each string only when non-empty, each number only when
            // non-zero.
            int size = stringSize(1, messageId) + stringSize(2, conversationId);
            if (type != 0) {
                size += CodedOutputStream.computeInt32Size(3, type);
            }
            size += stringSize(4, senderUid) + stringSize(5, content) + stringSize(6, extras);
            if (createdAt != 0L) {
                size += CodedOutputStream.computeInt64Size(7, createdAt);
            }
            return size;
        }

        public static ConversationMessage parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return parseFrom(data.toByteArray());
        }

        public static ConversationMessage parseFrom(byte[] data) throws InvalidProtocolBufferException {
            Builder builder = newBuilder();
            CodedInputStream input = CodedInputStream.newInstance(data);
            try {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        break;
                    } else if (tag == 10) {
                        // 10 is field 1, length-delimited UTF-8.
                        builder.setMessageId(input.readStringRequireUtf8());
                    } else if (tag == 18) {
                        // 18 is field 2, length-delimited.
                        builder.setConversationId(input.readStringRequireUtf8());
                    } else if (tag == 24) {
                        // 24 is field 3 with wire type 0, a varint.
                        builder.setType(input.readInt32());
                    } else if (tag == 34) {
                        // 34 is field 4, length-delimited.
                        builder.setSenderUid(input.readStringRequireUtf8());
                    } else if (tag == 42) {
                        // 42 is field 5, length-delimited.
                        builder.setContent(input.readStringRequireUtf8());
                    } else if (tag == 50) {
                        // 50 is field 6, length-delimited.
                        builder.setExtras(input.readStringRequireUtf8());
                    } else if (tag == 56) {
                        // 56 is field 7 varint, read as a signed 64-bit value.
                        builder.setCreatedAt(input.readInt64());
                    } else if (!input.skipField(tag)) {
                        // An end-group tag stops the parse here, and the fields read so far are
                        // still built into the result.
                        break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e;
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e);
            }
            return builder.build();
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private String messageId = "";
            private String conversationId = "";
            private int type;
            private String senderUid = "";
            private String content = "";
            private String extras = "";
            private long createdAt;

            private Builder() {
            }

            public Builder setMessageId(String messageId) {
                this.messageId = str(messageId);
                return this;
            }

            public Builder setConversationId(String conversationId) {
                this.conversationId = str(conversationId);
                return this;
            }

            public Builder setType(int type) {
                this.type = type;
                return this;
            }

            public Builder setSenderUid(String senderUid) {
                this.senderUid = str(senderUid);
                return this;
            }

            public Builder setContent(String content) {
                this.content = str(content);
                return this;
            }

            public Builder setExtras(String extras) {
                this.extras = str(extras);
                return this;
            }

            public Builder setCreatedAt(long createdAt) {
                this.createdAt = createdAt;
                return this;
            }

            public ConversationMessage build() {
                return new ConversationMessage(this);
            }
        }
    }
}
