/*
 * Fragment-scoped source of the current user's profile: getUser returns the ApiService Observable
 * unchanged. Unlike the other models, it has no Application field to clear.
 */
package tv.melrabex.fisher.mvp.model;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import javax.inject.Inject;

import tv.melrabex.fisher.core.contract.UserContract;
import tv.melrabex.fisher.mvp.model.api.ApiService;
import tv.melrabex.fisher.mvp.model.entity.UserResp;

@FragmentScope
public class UserModel extends BaseModel implements UserContract {
    @Inject
    public UserModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }


    @Override
    public Observable<UserResp> getUser() {
        return mRepositoryManager.obtainRetrofitService(ApiService.class).getUser();


    }

    /**
     * Runs on ON_PAUSE of a lifecycle this model observes. It only logs and frees nothing.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    void onPause() {
        timber.log.Timber.d("Release Resource");
    }
}
