/*
 * Declares the activity-scoped Dagger graph that injects TradesActivity from AppComponent,
 * TradesActivityModule and the TradesView given to the builder.
 */
package tv.melrabex.fisher.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.BindsInstance;
import dagger.Component;

import tv.melrabex.fisher.contract.view.TradesView;
import tv.melrabex.fisher.di.adapter.TradesActivityModule;
import tv.melrabex.fisher.mvp.ui.activity.TradesActivity;

/**
 * Ties the component to activity lifetime; module bindings carrying this scope are cached per
 * component instance.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = TradesActivityModule.class)
public interface TradesActivityComponent {
    void inject(TradesActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(TradesView view);
        Builder appComponent(AppComponent appComponent);
        TradesActivityComponent build();
    }
}
