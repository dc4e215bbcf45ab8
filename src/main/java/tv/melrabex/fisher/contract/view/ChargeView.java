/*
 * View side of the coin shop; its presenter delivers the price list through updatePrice.
 */
package tv.melrabex.fisher.contract.view;

import com.jess.arms.mvp.IView;

import java.util.List;

import tv.melrabex.fisher.mvp.model.entity.Price;

/**
 * The coin shop.
 */
public interface ChargeView extends IView {
    void updatePrice(List<Price> prices);
}
