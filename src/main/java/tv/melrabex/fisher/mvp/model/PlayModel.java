/*
 * Activity-scoped model for the play screen with no data methods. It only holds the injected
 * Application and clears it, after the base cleanup, when destroyed.
 */
package tv.melrabex.fisher.mvp.model;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import javax.inject.Inject;

import tv.melrabex.fisher.core.contract.PlayContract;

@ActivityScope
public class PlayModel extends BaseModel implements PlayContract {

    @Inject
    Application mApplication;

    @Inject
    public PlayModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mApplication = null;
    }
}
