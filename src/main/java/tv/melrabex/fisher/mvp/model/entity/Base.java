/*
 * Return code and message, inherited by every response entity that extends it.
 */
package tv.melrabex.fisher.mvp.model.entity;

public class Base {
    //返回代码
    public String retCode;
    //返回消息
    public String retMsg;
}
