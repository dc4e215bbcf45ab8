/*
 * Declares the activity-scoped Dagger graph that injects UserHookedActivity from AppComponent,
 * FishedActivityModule and the UserHookedView given to the builder.
 */
package tv.melrabex.fisher.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.BindsInstance;
import dagger.Component;

import tv.melrabex.fisher.contract.view.UserHookedView;
import tv.melrabex.fisher.di.adapter.FishedActivityModule;
import tv.melrabex.fisher.mvp.ui.activity.UserHookedActivity;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = FishedActivityModule.class)
public interface UserHookedActivityComponent {
    /**
     * UserHookedActivityComponentImpl sets the presenter, layout manager and adapter here, in that
     * order.
     */
    void inject(UserHookedActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(UserHookedView view);
        Builder appComponent(AppComponent appComponent);
        UserHookedActivityComponent build();
    }
}
