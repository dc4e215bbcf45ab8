/*
 * Supplies new empty Fished lists by calling FishedFragmentModule.provideFishedFragmentList. It
 * holds no state, so create() returns one shared factory instead of allocating a new one.
 */
package tv.melrabex.fisher.di.adapter;

import java.util.List;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import tv.melrabex.fisher.mvp.model.entity.Fished;

public final class FishedFragmentListFactory implements Factory<List<Fished>> {
  @Override
  public List<Fished> get() {
    return provideInstance();
  }

  public static List<Fished> provideInstance() {
    return proxyProvideFishedFragmentList();
  }

  public static FishedFragmentListFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static List<Fished> proxyProvideFishedFragmentList() {
    return Preconditions.checkNotNull(FishedFragmentModule.provideFishedFragmentList(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Built lazily on the first create() call; the class-initialization guarantee makes this
   * thread-safe without locking.
   */
  private static final class InstanceHolder {
    private static final FishedFragmentListFactory INSTANCE = new FishedFragmentListFactory();
  }
}
