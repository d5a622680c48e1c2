package world.holla.lib.storage;

import com.google.common.base.Optional;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

import world.holla.lib.IResultCallback;
import world.holla.lib.model.User;

/**
 * User lookups, run through execute; results come back only through the callback.
 */
@Singleton
public class UserManager extends AbstractStorageManager {

    private final UserRepository userRepository;

    @Inject
    public UserManager(UserRepository userRepository) {
        this.userRepository = userRepository;
    }

    /**
     * The stored user with this uid; a user seen for the first time is stored first.
     */
    public void loadUser(String uid, IResultCallback<User> callback) {
        Timber.d("loadUser(%s)", uid);
        execute(() -> {
            Optional<User> stored = userRepository.findUserByUid(uid);
            User user = stored.orNull();
            if (user == null) {
                user = new User(uid);
                userRepository.putUsers(user);
            }
            callback.onResult(user);
        });
    }
}
