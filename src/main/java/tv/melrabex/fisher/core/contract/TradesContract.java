package tv.melrabex.fisher.core.contract;

import com.jess.arms.mvp.IModel;

import io.reactivex.Observable;

import tv.melrabex.fisher.mvp.model.entity.BaseResponse;
import tv.melrabex.fisher.mvp.model.entity.Trade;

/**
 * What the presenter asks of its model.
 */
public interface TradesContract extends IModel {
    Observable<BaseResponse<Trade>> getTrades(int page);
}
