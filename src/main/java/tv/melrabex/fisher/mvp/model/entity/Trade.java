package tv.melrabex.fisher.mvp.model.entity;

/**
 * Times are raw strings. amount is an int that defaults to 0.
 */
public class Trade {
    public int id;
    //投币数量
    public int amount;
    //开始时间
    public String starttime;
    //结束时间
    public String endtime;
    //订单号
    public String order_no;
    //名称
    public String name;

}
