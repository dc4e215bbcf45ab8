/*
 * Model contract that returns pages of Order records as streams, with one call each for coin
 * records, charge orders and points, each selected by page number.
 */
package tv.melrabex.fisher.core.contract;

import com.jess.arms.mvp.IModel;

import io.reactivex.Observable;

import tv.melrabex.fisher.mvp.model.entity.BaseResponse;
import tv.melrabex.fisher.mvp.model.entity.Order;

/**
 * What the presenter asks of its model.
 */
public interface CoinsModel extends IModel {
    Observable<BaseResponse<Order>> getCoins(int page);

    Observable<BaseResponse<Order>> getOrders(int page);

    Observable<BaseResponse<Order>> getPoints(int page);
}
