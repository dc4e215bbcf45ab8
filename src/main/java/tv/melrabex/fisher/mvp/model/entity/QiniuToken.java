/*
 * Holds one device token string for the Qiniu cloud service.
 */
package tv.melrabex.fisher.mvp.model.entity;

public class QiniuToken {
    //七牛云设备token
    public String qndevicetoken;
}
