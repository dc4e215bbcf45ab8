package tv.melrabex.fisher.mvp.model.entity;

/**
 * An unset id reads as 0, and unset strings read as null.
 */
public class Article {
    //文章ID
    public int id;
    //推荐文章url
    public String url;
    //推荐文章缩略图
    public String thumb;
    //推荐文章标题
    public String title;
}
