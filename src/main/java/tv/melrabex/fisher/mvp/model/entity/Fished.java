package tv.melrabex.fisher.mvp.model.entity;

/**
 * Repeats Feed's fields plus the video ones, but shares no type with Feed.
 */
public class Fished {
    //头像
    public String headimgurl;
    //昵称
    public String nickname;
    //创建时间
    public String createtime;
    //视频缩略图
    public String videoThumb;
    //视频地址
    public String videoUrl;
}
