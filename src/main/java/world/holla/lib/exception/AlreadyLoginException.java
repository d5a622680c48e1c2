package world.holla.lib.exception;

/**
 * Thrown when login is called again before logout.
 */
public class AlreadyLoginException extends Exception {

    public AlreadyLoginException(String message) {
        super(message);
    }
}
