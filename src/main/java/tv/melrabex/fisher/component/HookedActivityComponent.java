/*
 * Declares the activity-scoped Dagger graph that injects HookedActivity from AppComponent,
 * HookedModule and the HookedView given to the builder.
 */
package tv.melrabex.fisher.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.BindsInstance;
import dagger.Component;

import tv.melrabex.fisher.contract.view.HookedView;
import tv.melrabex.fisher.di.adapter.HookedModule;
import tv.melrabex.fisher.mvp.ui.activity.HookedActivity;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = HookedModule.class)
public interface HookedActivityComponent {
    void inject(HookedActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Binds this exact view object, so module bindings that ask for HookedView receive it
         * instead of a new instance.
         */
        @BindsInstance
        Builder view(HookedView view);
        Builder appComponent(AppComponent appComponent);
        HookedActivityComponent build();
    }
}
