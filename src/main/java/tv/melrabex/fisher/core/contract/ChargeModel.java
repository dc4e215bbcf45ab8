/*
 * Model contract of the coin shop as RxJava streams: the price list, a payment order for a given
 * method and price, and the current user's data.
 */
package tv.melrabex.fisher.core.contract;

import com.jess.arms.mvp.IModel;

import io.reactivex.Observable;

import tv.melrabex.fisher.mvp.model.entity.BaseResponse;
import tv.melrabex.fisher.mvp.model.entity.Pay;
import tv.melrabex.fisher.mvp.model.entity.Price;
import tv.melrabex.fisher.mvp.model.entity.UserResp;

/**
 * What the presenter asks of its model.
 */
public interface ChargeModel extends IModel {
    Observable<BaseResponse<Price>> getPrice();

    Observable<Pay> getPay(String method, String price);

    Observable<UserResp> getUser();
}
