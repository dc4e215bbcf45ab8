/*
 * Response record that adds one User to Base's return code and message.
 */
package tv.melrabex.fisher.mvp.model.entity;

public class UserResp extends Base {
    //用户信息
    public User user;
}
