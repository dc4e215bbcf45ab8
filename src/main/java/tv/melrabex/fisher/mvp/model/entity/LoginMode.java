/*
 * Two login flags: whether review mode is on and whether phone login is used.
 */
package tv.melrabex.fisher.mvp.model.entity;

public class LoginMode {
    //审核模式开关
    public boolean inReview;
    //是否使用手机号登录
    public boolean usePhone;
}
