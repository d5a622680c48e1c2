package world.holla.lib.model.type;

/**
 * What a pending message carries: a message or a command.
 */
public enum PendingMessageType {
    Unknown(0),
    Message(1),
    Command(2);

    private final int value;

    PendingMessageType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * An unknown value gives Unknown.
     */
    public static PendingMessageType of(int value) {
        for (PendingMessageType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return Unknown;
    }
}
