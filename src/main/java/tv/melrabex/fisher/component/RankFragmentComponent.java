/*
 * Declares the fragment-scoped Dagger graph that injects RankFragment from AppComponent,
 * RankModule and the RankView given to the builder.
 */
package tv.melrabex.fisher.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;

import dagger.BindsInstance;
import dagger.Component;

import tv.melrabex.fisher.contract.view.RankView;
import tv.melrabex.fisher.di.adapter.RankModule;
import tv.melrabex.fisher.mvp.ui.fragment.RankFragment;

@FragmentScope
@Component(dependencies = AppComponent.class, modules = RankModule.class)
public interface RankFragmentComponent {
    void inject(RankFragment fragment);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(RankView view);
        /**
         * Supplies the parent graph; RankModule bindings can use whatever AppComponent exposes
         * through its provision methods.
         */
        Builder appComponent(AppComponent appComponent);
        RankFragmentComponent build();
    }
}
