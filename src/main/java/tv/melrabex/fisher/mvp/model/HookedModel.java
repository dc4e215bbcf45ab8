/*
 * Activity-scoped source of hooked goods. getHooked makes one ApiService.getHookedGoods request
 * per page and returns its Observable unchanged, so subscribing, threads and errors stay with the
 * caller. The Application field is only cleared after the base onDestroy.
 */
package tv.melrabex.fisher.mvp.model;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import javax.inject.Inject;

import tv.melrabex.fisher.core.contract.HookedContract;
import tv.melrabex.fisher.mvp.model.api.ApiService;
import tv.melrabex.fisher.mvp.model.entity.BaseResponse;
import tv.melrabex.fisher.mvp.model.entity.Goods;

@ActivityScope
public class HookedModel extends BaseModel implements HookedContract {

    @Inject
    Application mApplication;

    @Inject
    public HookedModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<BaseResponse<Goods>> getHooked(int page) {
        // page is forwarded unchecked and nothing is cached.
        return mRepositoryManager.obtainRetrofitService(ApiService.class).getHookedGoods(page);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        mApplication = null;
    }
}
