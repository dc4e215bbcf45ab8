package tv.melrabex.fisher.app;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.d0;
import com.jess.arms.base.d.e_2;
import com.jess.arms.c.a_2;
import com.jess.arms.integration.o.c_2;
import com.just.agentweb.R;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;

/**
 * ================================================
 * 应用生命周期回调, 在应用创建时做全局初始化
 * ================================================
 */
public class AppLifecycle implements e_2 {

    @Override
    public void a(@NonNull Context context) {

    }

    @Override
    public void d(@NonNull Application application) {
        // The LeakCanary analyzer process returns here and skips all initialisation below.
        if (LeakCanary.isInAnalyzerProcess(application)) {
            return;
        }

        // Registers the no-op RefWatcher.DISABLED under the RefWatcher class name, so leaks are
        // not watched.
        a_2.c(application).j().put(c_2.c(RefWatcher.class.getName()), RefWatcher.DISABLED);
        b.g.a.g_2.d(application).a();

        d0.k(ContextCompat.getColor(application, tv.melrabex.fisher.R.color.black));
        d0.m(12);
        d0.l(ContextCompat.getColor(application, R.color.white));

    }

    @Override
    public void b(@NonNull Application application) {
    }
}
