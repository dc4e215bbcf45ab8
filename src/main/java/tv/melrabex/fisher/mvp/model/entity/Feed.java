/*
 * One feed entry: avatar URL, nickname and creation time, all strings.
 */
package tv.melrabex.fisher.mvp.model.entity;

public class Feed {
    //头像
    public String headimgurl;
    //昵称
    public String nickname;
    //创建时间
    public String createtime;
}
