/*
 * Holds the payment order value as a single string.
 */
package tv.melrabex.fisher.mvp.model.entity;

public class Pay {
    //支付订单
    public String order;
}
