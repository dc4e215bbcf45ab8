/*
 * Serializable pairing of a device id with an order number string.
 */
package tv.melrabex.fisher.mvp.model.entity;

import java.io.Serializable;

public class PlayOrder implements Serializable {
    //设备ID
    public int deviceId;
    //订单号
    public String orderNo;
}
