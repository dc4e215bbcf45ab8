/*
 * Implements ChargeComponent by hand. The constructor wires a memoized model provider into a
 * memoized presenter provider, drawing the repository, error handler, application, image loader
 * and app manager from AppComponent. inject then hands the presenter to the activity. The Builder
 * requires that both the view and AppComponent were set before construction.
 */
package tv.melrabex.fisher.component;

import com.jess.arms.di.component.AppComponent;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tv.melrabex.fisher.contract.view.ChargeView;
import tv.melrabex.fisher.mvp.model.ChargeModel;
import tv.melrabex.fisher.mvp.model.ChargeModelFactory;
import tv.melrabex.fisher.mvp.presenter.ChargePresenter;
import tv.melrabex.fisher.mvp.presenter.ChargePresenterFactory;
import tv.melrabex.fisher.mvp.ui.activity.ChargeActivity;
import tv.melrabex.fisher.mvp.ui.activity.PresenterInjector;

/**
 * Builds the graph for one ChargeView: one model and one presenter per component.
 */
@SuppressWarnings("unchecked")
public final class DaggerChargeComponent implements ChargeComponent {
  /**
   * DoubleCheck makes every get return the same presenter, so a second inject reuses it rather
   * than creating another.
   */
  private final Provider<ChargePresenter> chargePresenterProvider;

  private DaggerChargeComponent(Builder builder) {
    AppComponent appComponent = builder.appComponent;
    // The method references defer each AppComponent call until the factory asks for the value,
    // instead of resolving it at build time.
    Provider<ChargeModel> chargeModelProvider = DoubleCheck.provider(ChargeModelFactory.create(
        appComponent::repositoryManager, appComponent::application));
    // The raw Provider cast bypasses the generic type check on the model provider passed to the
    // presenter factory.
    this.chargePresenterProvider = DoubleCheck.provider(ChargePresenterFactory.create(
        (Provider) chargeModelProvider,
        InstanceFactory.create(builder.view),
        appComponent::rxErrorHandler,
        appComponent::application,
        appComponent::imageLoader,
        appComponent::appManager));
  }

  public static ChargeComponent.Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(ChargeActivity activity) {
    PresenterInjector.injectPresenter(activity, chargePresenterProvider.get());
  }

  private static final class Builder implements ChargeComponent.Builder {
    private AppComponent appComponent;

    private ChargeView view;

    @Override
    public ChargeComponent.Builder view(ChargeView view) {
      // checkNotNull rejects null here with a NullPointerException, so build only has to catch
      // setters that were never called.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public ChargeComponent.Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public ChargeComponent build() {
      // A missing dependency fails at build with an IllegalStateException that names the type.
      if (appComponent == null) throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      if (view == null) throw new IllegalStateException(ChargeView.class.getCanonicalName() + " must be set");
      return new DaggerChargeComponent(this);
    }
  }
}
