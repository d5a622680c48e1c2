package world.holla.lib;

/**
 * Told when the server refuses the access token of the logged-in user.
 */
public interface IInvalidAccessTokenCallback {

    void onInvalidAccessToken();
}
