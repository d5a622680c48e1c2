package world.holla.lib.model.type;

/**
 * Kind of a command; the protocol carries it as an int.
 */
public enum CommandType {
    Unknown(0),
    ProjectCustomized(1);

    private final int value;

    CommandType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * An unknown value gives Unknown.
     */
    public static CommandType of(int value) {
        for (CommandType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return Unknown;
    }
}
