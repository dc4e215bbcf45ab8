/*
 * Provides the user fragment's dependencies per fragment scope: an empty Menu list and the
 * UserAdapter wrapping it, a blank User, a one-column grid layout, and an RxPermissions instance.
 * The layout and the RxPermissions instance are both built from the UserView's activity.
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

import tv.melrabex.fisher.contract.view.UserView;
import tv.melrabex.fisher.mvp.model.entity.Menu;
import tv.melrabex.fisher.mvp.model.entity.User;
import tv.melrabex.fisher.mvp.ui.adapter.UserAdapter;

@Module
public abstract class UserFragmentModule {
    @FragmentScope
    @Provides
    static List<Menu> provideMenuList(){
        return new ArrayList<>();
    }
    @FragmentScope
    @Provides
    static User provideUser() {
        // A freshly constructed User with no fields set by this code; fragment scope keeps one per
        // component.
        return new User();
    }
    @FragmentScope
    @Provides
    static RecyclerView.LayoutManager provideUserLayoutManager(UserView view) {
        return new GridLayoutManager(view.getActivity(),1);
    }
    @FragmentScope
    @Provides
    static UserAdapter provideUserAdapter(List<Menu> list) {
        return new UserAdapter(list);
    }
    @FragmentScope
    @Provides
    static RxPermissions provideRxPermissions(UserView view){
        // The cast requires the view's activity to be a FragmentActivity; any other Activity type
        // throws ClassCastException here.
        return new RxPermissions((FragmentActivity)view.getActivity());
    }
}
