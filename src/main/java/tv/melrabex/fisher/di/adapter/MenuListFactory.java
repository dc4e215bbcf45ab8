/*
 * Stateless Factory for the menu list: one shared INSTANCE forwards each get() to
 * UserFragmentModule.provideMenuList and checks that it is not null.
 */
package tv.melrabex.fisher.di.adapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import tv.melrabex.fisher.mvp.model.entity.Menu;

public final class MenuListFactory implements Factory<List<Menu>> {
    private static final MenuListFactory INSTANCE = new MenuListFactory();

    public static MenuListFactory create() {
        return INSTANCE;
    }

    public static List<Menu> provideMenuList() {
        return checkedMenuList();
    }

    public static List<Menu> checkedMenuList() {
        // Whatever list the module returns is passed through unchanged, or a NullPointerException
        // is thrown if it is null.
        return Preconditions.checkNotNull(UserFragmentModule.provideMenuList(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public List<Menu> get() {
        return provideMenuList();
    }
}
