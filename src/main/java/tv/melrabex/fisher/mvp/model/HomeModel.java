/*
 * Home screen data source. getHomeData returns one page of home data from ApiService, and
 * getDevice returns the detail of one device. Neither method subscribes, picks threads or handles
 * errors; that is left to the caller. The injected Application is only cleared, after the base
 * cleanup, in onDestroy.
 */
package tv.melrabex.fisher.mvp.model;

import android.app.Application;

import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import javax.inject.Inject;

import tv.melrabex.fisher.core.contract.HomeContract;
import tv.melrabex.fisher.mvp.model.api.ApiService;
import tv.melrabex.fisher.mvp.model.entity.DeviceDetail;
import tv.melrabex.fisher.mvp.model.entity.Home;

@FragmentScope
public class HomeModel extends BaseModel implements HomeContract {

    @Inject
    Application mApplication;

    @Inject
    public HomeModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<Home> getHomeData(int page) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class).getHomeData(page);
    }

    @Override
    public Observable<DeviceDetail> getDevice(int deviceId) {
        // The service is called at once to build its Observable, which just wraps and an identity
        // flatMap unwraps. Subscribers therefore get exactly the items and errors of the service
        // Observable.
        return Observable
                .just(mRepositoryManager.obtainRetrofitService(ApiService.class).getDevice(deviceId))
                .flatMap(new Function<Observable<DeviceDetail>, ObservableSource<DeviceDetail>>() {
                    @Override
                    public ObservableSource<DeviceDetail> apply(@NonNull Observable<DeviceDetail> observable) throws Exception {
                        return observable;
                    }
                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        mApplication = null;
    }
}
