package world.holla.lib.model.type;

/**
 * Kind of a conversation; the protocol carries it as an int.
 */
public enum ConversationType {
    Unknown(0),
    Private(1),
    Group(2);

    private final int value;

    ConversationType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * An unknown value gives Unknown.
     */
    public static ConversationType of(int value) {
        for (ConversationType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return Unknown;
    }
}
