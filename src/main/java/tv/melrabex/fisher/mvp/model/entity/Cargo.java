package tv.melrabex.fisher.mvp.model.entity;

import java.io.Serializable;

/**
 * Serializable without a serialVersionUID, so changing any field breaks reading previously
 * serialized instances.
 */
public class Cargo implements Serializable {

    public int id;
    //地址名
    public String addressFm;
    //创建时间
    public String createtime;
    //快递名称
    public String express_name;
    //快递编号
    public String express_no;
    //快递详情
    public String express_url;
    //商品名称
    public String goodsName;
    //图片
    public String icon;
    //用户名
    public String name;
    //数量
    public int num;
    //用户电话
    public String phone;
    //重量
    public int weight;
    //配送状态
    public String statusFm;
}
