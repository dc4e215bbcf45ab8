/*
 * Declares the activity-scoped Dagger graph that injects PlayActivity from AppComponent,
 * ActivityPermissionsModule and the PlayView given to the builder.
 */
package tv.melrabex.fisher.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.BindsInstance;
import dagger.Component;

import tv.melrabex.fisher.contract.view.PlayView;
import tv.melrabex.fisher.di.adapter.ActivityPermissionsModule;
import tv.melrabex.fisher.mvp.ui.activity.PlayActivity;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = ActivityPermissionsModule.class)
public interface PlayActivityComponent {
    void inject(PlayActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(PlayView view);
        Builder appComponent(AppComponent appComponent);
        /**
         * Fails if either setter was skipped; each call returns a new component with its own
         * scoped instances.
         */
        PlayActivityComponent build();
    }
}
