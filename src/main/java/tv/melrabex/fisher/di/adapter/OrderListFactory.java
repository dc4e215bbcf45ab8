/*
 * Returns new empty Order lists from CoinsActivityModule.provideOrderList. The factory carries no
 * state, so create() always gives back the same shared instance.
 */
package tv.melrabex.fisher.di.adapter;

import java.util.List;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import tv.melrabex.fisher.mvp.model.entity.Order;

public final class OrderListFactory implements Factory<List<Order>> {
  @Override
  public List<Order> get() {
    return provideInstance();
  }

  public static List<Order> provideInstance() {
    return proxyProvideOrderList();
  }

  public static OrderListFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static List<Order> proxyProvideOrderList() {
    return Preconditions.checkNotNull(CoinsActivityModule.provideOrderList(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Built on first access to InstanceHolder, which class initialization makes lazy and
   * thread-safe.
   */
  private static final class InstanceHolder {
    private static final OrderListFactory INSTANCE = new OrderListFactory();
  }
}
