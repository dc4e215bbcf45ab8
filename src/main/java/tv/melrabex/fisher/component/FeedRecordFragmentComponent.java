/*
 * Declares the fragment-scoped Dagger graph for FeedRecordFragment. It combines objects from
 * AppComponent with bindings in FeedFragmentModule, and the builder binds the view as an instance.
 */
package tv.melrabex.fisher.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;

import dagger.BindsInstance;
import dagger.Component;

import tv.melrabex.fisher.contract.view.FeedRecordView;
import tv.melrabex.fisher.di.adapter.FeedFragmentModule;
import tv.melrabex.fisher.mvp.ui.fragment.FeedRecordFragment;

@FragmentScope
@Component(dependencies = AppComponent.class, modules = FeedFragmentModule.class)
public interface FeedRecordFragmentComponent {
    void inject(FeedRecordFragment fragment);

    @Component.Builder
    interface Builder {
        /**
         * The view passed here becomes injectable inside FeedFragmentModule; both setters are
         * required before build().
         */
        @BindsInstance
        Builder view(FeedRecordView view);
        Builder appComponent(AppComponent appComponent);
        FeedRecordFragmentComponent build();
    }
}
