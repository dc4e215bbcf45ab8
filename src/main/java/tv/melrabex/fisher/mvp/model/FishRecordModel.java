/*
 * Fragment-scoped source of fish records. Each call is one ApiService.getFishedList request, whose
 * Observable is returned unchanged, so threads and error handling stay with the subscriber. No
 * page is cached. The injected Application is only cleared after the base onDestroy.
 */
package tv.melrabex.fisher.mvp.model;

import android.app.Application;

import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import javax.inject.Inject;

import tv.melrabex.fisher.core.contract.FishRecordContract;
import tv.melrabex.fisher.mvp.model.api.ApiService;
import tv.melrabex.fisher.mvp.model.entity.BaseResponse;
import tv.melrabex.fisher.mvp.model.entity.Fished;

/**
 * Fish records for one device, one page per call; deviceId and page are forwarded unchecked.
 */
@FragmentScope
public class FishRecordModel extends BaseModel implements FishRecordContract {

    @Inject
    Application mApplication;


    @Inject
    public FishRecordModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<BaseResponse<Fished>> getFishRecord(String deviceId, int page) {
        // Each page is a separate request, and earlier pages are neither kept nor merged here.
        return mRepositoryManager.obtainRetrofitService(ApiService.class).getFishedList(deviceId, page);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mApplication = null;
    }
}
