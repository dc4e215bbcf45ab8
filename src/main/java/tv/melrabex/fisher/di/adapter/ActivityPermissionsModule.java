/*
 * Binds RxPermissions in activity scope, built from the activity that the injected PlayView
 * returns.
 */
package tv.melrabex.fisher.di.adapter;

import androidx.fragment.app.FragmentActivity;

import com.jess.arms.di.scope.ActivityScope;
import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.Module;
import dagger.Provides;

import tv.melrabex.fisher.contract.view.PlayView;

@Module
public abstract class ActivityPermissionsModule {

    @ActivityScope
    @Provides
    static RxPermissions providePermissions(PlayView view) {
        // The cast fails if that activity is not a FragmentActivity.
        return new RxPermissions((FragmentActivity) view.getActivity());
    }
}
