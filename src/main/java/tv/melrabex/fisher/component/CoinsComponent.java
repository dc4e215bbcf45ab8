/*
 * Dagger component for the coin records screen, scoped to one activity. Build requires both the
 * view and AppComponent, and inject fills CoinsActivity's presenter, adapter and layout manager.
 */
package tv.melrabex.fisher.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.BindsInstance;
import dagger.Component;

import tv.melrabex.fisher.contract.view.CoinsView;
import tv.melrabex.fisher.di.adapter.CoinsActivityModule;
import tv.melrabex.fisher.mvp.ui.activity.CoinsActivity;

/**
 * The coin records' graph: its presenter, model, list, adapter and layout manager.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = CoinsActivityModule.class)
public interface CoinsComponent {
    void inject(CoinsActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * The same bound view also feeds the layout manager's factory.
         */
        @BindsInstance
        Builder view(CoinsView view);
        Builder appComponent(AppComponent appComponent);
        CoinsComponent build();
    }
}
