/*
 * Dagger component for the coin shop screen, scoped to one activity. Its builder takes the view
 * and the app-wide AppComponent, and inject gives ChargeActivity its presenter.
 */
package tv.melrabex.fisher.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.BindsInstance;
import dagger.Component;

import tv.melrabex.fisher.contract.view.ChargeView;
import tv.melrabex.fisher.di.adapter.CommonModule;
import tv.melrabex.fisher.mvp.ui.activity.ChargeActivity;

/**
 * The coin shop's graph: its presenter and model, drawing app services from AppComponent.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = CommonModule.class)
public interface ChargeComponent {
    void inject(ChargeActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Bound as an instance, so the presenter receives exactly this ChargeView.
         */
        @BindsInstance
        Builder view(ChargeView view);
        Builder appComponent(AppComponent appComponent);
        ChargeComponent build();
    }
}
