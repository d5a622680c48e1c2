package world.holla.lib.model.type;

/**
 * Kind of a message; the protocol carries it as an int.
 */
public enum MessageType {
    Unknown(0),
    TextMessage(1),
    NotificationMessage(2);

    private final int value;

    MessageType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * An unknown value gives Unknown.
     */
    public static MessageType of(int value) {
        for (MessageType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return Unknown;
    }
}
