/*
 * Declares the fragment-scoped Dagger graph that injects FishRecordFragment, combining
 * AppComponent's provisions with FishedFragmentModule and the FishRecordView supplied to the
 * builder.
 */
package tv.melrabex.fisher.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;

import dagger.BindsInstance;
import dagger.Component;

import tv.melrabex.fisher.contract.view.FishRecordView;
import tv.melrabex.fisher.di.adapter.FishedFragmentModule;
import tv.melrabex.fisher.mvp.ui.fragment.FishRecordFragment;

/**
 * A binding in the module marked with this scope is created once per instance of this component.
 */
@FragmentScope
@Component(dependencies = AppComponent.class, modules = FishedFragmentModule.class)
public interface FishRecordFragmentComponent {
    void inject(FishRecordFragment fragment);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(FishRecordView view);
        Builder appComponent(AppComponent appComponent);
        FishRecordFragmentComponent build();
    }
}
