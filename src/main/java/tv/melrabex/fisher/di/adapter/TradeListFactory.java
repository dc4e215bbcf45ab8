/*
 * Supplies new empty Trade lists via TradesActivityModule.provideTradeList. The factory is
 * stateless, so every create() call returns the same shared instance.
 */
package tv.melrabex.fisher.di.adapter;

import java.util.List;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import tv.melrabex.fisher.mvp.model.entity.Trade;

public final class TradeListFactory implements Factory<List<Trade>> {
  @Override
  public List<Trade> get() {
    return provideInstance();
  }

  public static List<Trade> provideInstance() {
    return proxyProvideTradeList();
  }

  public static TradeListFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static List<Trade> proxyProvideTradeList() {
    return Preconditions.checkNotNull(TradesActivityModule.provideTradeList(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The holder class delays creating INSTANCE until create() first runs, and JVM class
   * initialization makes that thread-safe.
   */
  private static final class InstanceHolder {
    private static final TradeListFactory INSTANCE = new TradeListFactory();
  }
}
