/*
 * Serializable entry for one goods item: its id, name, icon, weight and value text, plus a count
 * without a comment.
 */
package tv.melrabex.fisher.mvp.model.entity;

import java.io.Serializable;

public class GoodsGroup implements Serializable {
    public int count;
    //商品ID
    public int goodsId;
    //商品名称
    public String name;
    //商品图片
    public String icon;
    //重量
    public int weight;
    //价值
    public String condition;
}
