/*
 * Stateless Factory for User: one shared INSTANCE forwards each get() to
 * UserFragmentModule.provideUser and rejects a null result.
 */
package tv.melrabex.fisher.di.adapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.melrabex.fisher.mvp.model.entity.User;

public final class UserFactory implements Factory<User> {
    private static final UserFactory INSTANCE = new UserFactory();

    public static UserFactory create() {
        return INSTANCE;
    }

    public static User provideUser() {
        return checkedUser();
    }

    public static User checkedUser() {
        // There is no caching here; every call reaches the module method again.
        return Preconditions.checkNotNull(UserFragmentModule.provideUser(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public User get() {
        return provideUser();
    }
}
