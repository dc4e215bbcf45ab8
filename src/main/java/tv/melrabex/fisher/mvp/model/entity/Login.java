package tv.melrabex.fisher.mvp.model.entity;

/**
 * All tokens are plain strings. Unset counts read as 0.
 */
public class Login {
    //用户信息
    public User user;
    //云视通token
    public String ystoken;
    //用户token
    public String token;
    //七牛云token
    public String qiniutoken;
    //分享标题信息
    public String sharedesc;
    //分享地址
    public String shareUrl;
    //上传反馈送币数量
    public int feedcoins;
    //兑换金额钓币数量
    public int changehookcoins;
}
