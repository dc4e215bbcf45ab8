/*
 * Activity-scoped source of paged trade records. getTrades makes one ApiService.getTrades request
 * and returns its Observable unchanged, so the caller handles threads and errors. page is not
 * checked. The Application field is only cleared after the base onDestroy.
 */
package tv.melrabex.fisher.mvp.model;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import javax.inject.Inject;

import tv.melrabex.fisher.core.contract.TradesContract;
import tv.melrabex.fisher.mvp.model.api.ApiService;
import tv.melrabex.fisher.mvp.model.entity.BaseResponse;
import tv.melrabex.fisher.mvp.model.entity.Trade;

@ActivityScope
public class TradesModel extends BaseModel implements TradesContract {

    @Inject
    Application mApplication;

    @Inject
    public TradesModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<BaseResponse<Trade>> getTrades(int page) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class).getTrades(page);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mApplication = null;
    }
}
