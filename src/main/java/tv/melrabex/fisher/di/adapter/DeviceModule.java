/*
 * Declares the fragment-scoped bindings for the device screen: an empty device list, an adapter
 * built on that list, a one-column grid layout manager and an RxPermissions helper. The last two
 * are tied to the HomeView's activity.
 */
package tv.melrabex.fisher.di.adapter;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.di.scope.FragmentScope;
import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.Module;
import dagger.Provides;

import java.util.ArrayList;
import java.util.List;

import tv.melrabex.fisher.contract.view.HomeView;
import tv.melrabex.fisher.mvp.model.entity.Device;
import tv.melrabex.fisher.mvp.ui.adapter.DeviceAdapter;

@Module
public abstract class DeviceModule {
    @FragmentScope
    @Provides
    static List<Device> provideDeviceList() {
        return new ArrayList<>();
    }

    @FragmentScope
    @Provides
    static DeviceAdapter provideDeviceAdapter(List<Device> list) {
        // Scoping the list makes the adapter hold the same instance that other injection points in
        // this fragment scope receive.
        return new DeviceAdapter(list);
    }

    @FragmentScope
    @Provides
    static RecyclerView.LayoutManager provideLayoutManager(HomeView view) {
        // Span count 1 gives a single column.
        return new GridLayoutManager(view.getActivity(), 1);
    }

    @FragmentScope
    @Provides
    static RxPermissions provideRxPermissions(HomeView view) {
        return new RxPermissions((FragmentActivity) view.getActivity());
    }
}
