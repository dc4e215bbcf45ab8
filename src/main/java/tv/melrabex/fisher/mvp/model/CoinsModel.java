/*
 * Activity-scoped data source for three paged lists: coins, orders and points. Each method fetches
 * ApiService and returns the Observable for the requested page unchanged. All three share
 * BaseResponse<Order>, so their records are read the same way. The Application field is only
 * cleared on destroy.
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
import tv.melrabex.fisher.mvp.model.entity.Order;

@ActivityScope
public class CoinsModel extends BaseModel implements tv.melrabex.fisher.core.contract.CoinsModel {

    @Inject
    Application mApplication;

    @Inject
    public CoinsModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<BaseResponse<Order>> getCoins(int page) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class).getCoins(page);
    }

    @Override
    public Observable<BaseResponse<Order>> getOrders(int page) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class).getOrders(page);
    }

    @Override
    public Observable<BaseResponse<Order>> getPoints(int page) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class).getPoints(page);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mApplication = null;
    }
}
