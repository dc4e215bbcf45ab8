/*
 * Activity-scoped source of another user's hooked records. Each call is one
 * ApiService.getUserHookedGoods request, whose Observable is returned as it is for the caller to
 * subscribe and handle errors. No page is cached. The injected Application is only cleared after
 * the base onDestroy.
 */
package tv.melrabex.fisher.mvp.model;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import javax.inject.Inject;

import tv.melrabex.fisher.core.contract.UserHookedContract;
import tv.melrabex.fisher.mvp.model.api.ApiService;
import tv.melrabex.fisher.mvp.model.entity.BaseResponse;
import tv.melrabex.fisher.mvp.model.entity.Fished;

/**
 * Paged hooked records of one user (uid); both arguments are forwarded unchecked.
 */
@ActivityScope
public class UserHookedModel extends BaseModel implements UserHookedContract {

    @Inject
    Application mApplication;


    @Inject
    public UserHookedModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<BaseResponse<Fished>> getHooked(int uid, int page) {
        // The result type is BaseResponse<Fished>, the same type the fish-record source uses.
        return mRepositoryManager.obtainRetrofitService(ApiService.class).getUserHookedGoods(uid, page);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        mApplication = null;
    }
}
