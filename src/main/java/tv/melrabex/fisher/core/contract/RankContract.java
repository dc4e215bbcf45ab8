package tv.melrabex.fisher.core.contract;

import com.jess.arms.mvp.IModel;

import io.reactivex.Observable;

import tv.melrabex.fisher.mvp.model.entity.BaseResponse;
import tv.melrabex.fisher.mvp.model.entity.Rank;

/**
 * What the presenter asks of its model.
 */
public interface RankContract extends IModel {
    Observable<BaseResponse<Rank>> getRankRecord(String type, int page);
}
