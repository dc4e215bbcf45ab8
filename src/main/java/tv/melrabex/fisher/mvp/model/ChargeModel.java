/*
 * Data source for the charge screen. Each method gets ApiService from the repository manager and
 * returns its Observable as it is, so threads, subscription and errors are left to the caller. The
 * injected Application is only held, and is cleared after the base cleanup in onDestroy.
 */
package tv.melrabex.fisher.mvp.model;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import javax.inject.Inject;

import tv.melrabex.fisher.mvp.model.api.ApiService;
import tv.melrabex.fisher.mvp.model.entity.BaseResponse;
import tv.melrabex.fisher.mvp.model.entity.Pay;
import tv.melrabex.fisher.mvp.model.entity.Price;
import tv.melrabex.fisher.mvp.model.entity.UserResp;

@ActivityScope
public class ChargeModel extends BaseModel implements tv.melrabex.fisher.core.contract.ChargeModel {
    @Inject
    Application mApplication;

    @Inject
    public ChargeModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<BaseResponse<Price>> getPrice() {
        // The price request always passes 1; callers cannot choose another value.
        return mRepositoryManager.obtainRetrofitService(ApiService.class).getPrice(1);
    }

    @Override
    public Observable<Pay> getPay(String total_free, String coinId) {
        // total_free and coinId are forwarded as strings, unparsed and unchecked.
        return mRepositoryManager.obtainRetrofitService(ApiService.class).getPay(total_free, coinId);
    }

    @Override
    public Observable<UserResp> getUser() {
        return mRepositoryManager.obtainRetrofitService(ApiService.class).getUser();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mApplication = null;
    }
}
