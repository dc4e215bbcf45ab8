/*
 * Provides fresh empty Fished lists through FishedActivityModule.provideFishedList. It has no
 * fields, so it is exposed as one shared instance from create().
 */
package tv.melrabex.fisher.di.adapter;

import java.util.List;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import tv.melrabex.fisher.mvp.model.entity.Fished;

public final class FishedActivityListFactory implements Factory<List<Fished>> {
  @Override
  public List<Fished> get() {
    return provideInstance();
  }

  public static List<Fished> provideInstance() {
    return proxyProvideFishedList();
  }

  public static FishedActivityListFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static List<Fished> proxyProvideFishedList() {
    return Preconditions.checkNotNull(FishedActivityModule.provideFishedList(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * INSTANCE is created when InstanceHolder is first touched, which happens on the first create()
   * call. JVM class initialization makes this thread-safe without locking.
   */
  private static final class InstanceHolder {
    private static final FishedActivityListFactory INSTANCE = new FishedActivityListFactory();
  }
}
