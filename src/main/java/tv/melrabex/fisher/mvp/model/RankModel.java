/*
 * Fragment-scoped ranking source. Each call is one ApiService.getRank request, whose Observable is
 * returned unchanged. Subscribing, threads and error handling belong to the caller, and nothing is
 * cached between types or pages. The injected Application is only cleared after the base
 * onDestroy.
 */
package tv.melrabex.fisher.mvp.model;

import android.app.Application;

import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import javax.inject.Inject;

import tv.melrabex.fisher.core.contract.RankContract;
import tv.melrabex.fisher.mvp.model.api.ApiService;
import tv.melrabex.fisher.mvp.model.entity.BaseResponse;
import tv.melrabex.fisher.mvp.model.entity.Rank;

/**
 * Paged ranking of one type (day, week, month or total); type and page are forwarded unchecked.
 */
@FragmentScope
public class RankModel extends BaseModel implements RankContract {

    @Inject
    Application mApplication;

    @Inject
    public RankModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<BaseResponse<Rank>> getRankRecord(String type, int page) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class).getRank(type, page);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mApplication = null;
    }
}
