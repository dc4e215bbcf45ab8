/*
 * Price amount and its description, both kept as strings.
 */
package tv.melrabex.fisher.mvp.model.entity;

public class Price {
    //价格
    public String amount;
    //描述
    public String priceDesc;
}
