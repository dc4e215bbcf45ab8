package tv.melrabex.fisher.mvp.model.entity;

/**
 * 用户信息
 */
public class User {
    //用户ID
    public int id;
    //昵称
    public String nickname;
    //头像
    public String headimgurl;
    //积分
    public int points;
    //余额
    public int amount;
    //用户No
    public String userNo;

}
