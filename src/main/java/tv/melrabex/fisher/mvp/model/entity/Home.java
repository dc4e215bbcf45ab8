/*
 * Groups one PlayOrder with the banner Article list and the Device list.
 */
package tv.melrabex.fisher.mvp.model.entity;

import java.util.List;

public class Home {

    public PlayOrder order;
    //推荐文章
    public List<Article> banner;
    //设备数据
    public List<Device> data;
}
