package tv.melrabex.fisher.mvp.model.entity;

/**
 * Unset num and ranking read as 0, which may look like a real value.
 */
public class Rank {

    //用户ID
    public int user_id;
    //昵称
    public String nickname;
    //头像
    public String headimgurl;
    //数量
    public int num;
    //排名
    public int ranking;
}
