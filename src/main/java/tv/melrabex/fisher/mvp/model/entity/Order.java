package tv.melrabex.fisher.mvp.model.entity;

/**
 * amount is a String here, while Trade and User hold amount as int.
 */
public class Order {
    //订单状态
    public String typeName;
    //创建时间
    public String createtime;
    //模式
    public String priceDesc;
    //数量
    public String amount;
}
