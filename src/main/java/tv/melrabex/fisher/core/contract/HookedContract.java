package tv.melrabex.fisher.core.contract;

import com.jess.arms.mvp.IModel;

import io.reactivex.Observable;

import tv.melrabex.fisher.mvp.model.entity.BaseResponse;
import tv.melrabex.fisher.mvp.model.entity.Goods;

/**
 * What the presenter asks of its model.
 */
public interface HookedContract extends IModel {
    Observable<BaseResponse<Goods>> getHooked(int page);
}
