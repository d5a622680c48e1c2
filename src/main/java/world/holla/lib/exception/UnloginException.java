package world.holla.lib.exception;

/**
 * Thrown when a call needs a logged-in user and there is none.
 */
public class UnloginException extends Exception {

    public UnloginException(String message) {
        super(message);
    }
}
