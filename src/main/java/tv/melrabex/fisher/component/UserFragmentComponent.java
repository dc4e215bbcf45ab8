/*
 * Declares the fragment-scoped Dagger graph that injects UserFragment from AppComponent,
 * UserFragmentModule and the UserView given to the builder.
 */
package tv.melrabex.fisher.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;

import dagger.BindsInstance;
import dagger.Component;

import tv.melrabex.fisher.contract.view.UserView;
import tv.melrabex.fisher.di.adapter.UserFragmentModule;
import tv.melrabex.fisher.mvp.ui.fragment.UserFragment;

@FragmentScope
@Component(dependencies = AppComponent.class, modules = UserFragmentModule.class)
public interface UserFragmentComponent {
    void inject(UserFragment fragment);

    /**
     * UserFragmentComponentImpl implements this builder: its setters reject null at once, and
     * build() throws IllegalStateException naming whichever value is unset.
     */
    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(UserView view);
        Builder appComponent(AppComponent appComponent);
        UserFragmentComponent build();
    }
}
