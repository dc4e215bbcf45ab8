/*
 * Logs the attach, resume and destroy of every fragment through Timber. On destroy it hands the
 * fragment to a leak watcher kept in the app component's extras, so a fragment still reachable
 * after destruction can be reported.
 */
package tv.melrabex.fisher.app;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.jess.arms.integration.cache.IntelligentCache;
import com.jess.arms.utils.ArmsUtils;
import com.squareup.leakcanary.RefWatcher;

import timber.log.Timber;

/**
 * Logs each fragment's lifecycle and, when a fragment is destroyed, hands it to the RefWatcher
 * that AppLifecycle keeps in the extras.
 */
public class FragmentLifecycleCallbacksImpl extends FragmentManager.FragmentLifecycleCallbacks {

    @Override
    public void onFragmentAttached(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull Context context) {
        Timber.i(f + " - onFragmentAttached");
    }

    @Override
    public void onFragmentResumed(@NonNull FragmentManager fm, @NonNull Fragment f) {
        Timber.i(f + " - onFragmentResumed");
    }

    @Override
    public void onFragmentDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
        Timber.i(f + " - onFragmentDestroyed");
        // The watcher is looked up again on each destroy, under IntelligentCache's keep key,
        // through the fragment's context; requireContext throws IllegalStateException if the
        // fragment has no host.
        RefWatcher watcher = (RefWatcher) ArmsUtils.obtainAppComponentFromContext(f.requireContext())
                .extras().get(IntelligentCache.getKeyOfKeep(RefWatcher.class.getName()));
        // With no watcher stored, no leak check runs, but the destroy is still logged.
        if (watcher != null) watcher.watch(f);
    }
}
