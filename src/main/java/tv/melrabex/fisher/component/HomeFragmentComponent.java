/*
 * Declares the fragment-scoped Dagger graph that injects HomeFragment from AppComponent,
 * DeviceModule and the HomeView given to the builder.
 */
package tv.melrabex.fisher.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;

import dagger.BindsInstance;
import dagger.Component;

import tv.melrabex.fisher.contract.view.HomeView;
import tv.melrabex.fisher.di.adapter.DeviceModule;
import tv.melrabex.fisher.mvp.ui.fragment.HomeFragment;

@FragmentScope
@Component(dependencies = AppComponent.class, modules = DeviceModule.class)
public interface HomeFragmentComponent {
    /**
     * Fills the fragment's injectable members from this graph; a scoped object is shared across
     * repeated calls on the same component.
     */
    void inject(HomeFragment fragment);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(HomeView view);
        Builder appComponent(AppComponent appComponent);
        HomeFragmentComponent build();
    }
}
