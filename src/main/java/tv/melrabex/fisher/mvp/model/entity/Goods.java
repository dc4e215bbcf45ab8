package tv.melrabex.fisher.mvp.model.entity;

import java.io.Serializable;

/**
 * Serializable without a serialVersionUID, so changing any field breaks reading previously
 * serialized instances.
 */
public class Goods implements Serializable {
    //ID
    public int id;
    //商品名称
    public String name;
    //商品标签
    public String pointsDesc;
    //商品视频缩略图
    public String videoThumb;
    //商品图片地址
    public String imageUrl;
    //商品视频地址
    public String videoUrl;
    //所得商品凭证描述
    public String certDesc;
    //创建时间
    public String createtime;
}
