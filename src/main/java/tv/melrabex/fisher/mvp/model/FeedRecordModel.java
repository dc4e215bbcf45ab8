/*
 * Fragment-scoped source of feed records. Each call is one ApiService.getFeed request, returned as
 * an Observable the caller must subscribe to and handle errors on. Nothing is cached between
 * pages. The injected Application is only cleared after the base onDestroy.
 */
package tv.melrabex.fisher.mvp.model;

import android.app.Application;

import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import javax.inject.Inject;

import tv.melrabex.fisher.core.contract.FeedModel;
import tv.melrabex.fisher.mvp.model.api.ApiService;
import tv.melrabex.fisher.mvp.model.entity.BaseResponse;
import tv.melrabex.fisher.mvp.model.entity.Feed;

/**
 * Feed records for one device, one page per call; deviceId and page are forwarded unchecked.
 */
@FragmentScope
public class FeedRecordModel extends BaseModel implements FeedModel {

    @Inject
    Application mApplication;

    @Inject
    public FeedRecordModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<BaseResponse<Feed>> getFeedRecord(String deviceId, int page) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class).getFeed(deviceId, page);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mApplication = null;
    }
}
