// Stand-in for the MVPArms framework (me.jessyan:arms, not served): a view whose lifecycle events RxLifecycle binds to.
package com.jess.arms.integration.lifecycle;

import androidx.annotation.NonNull;

import io.reactivex.subjects.Subject;

public interface Lifecycleable<E> {
    @NonNull
    Subject<E> provideLifecycleSubject();
}
