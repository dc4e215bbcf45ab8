/*
 * Serializable device record holding its id, names, two camera URLs, price, unit labels and its
 * state as both text and a number.
 */
package tv.melrabex.fisher.mvp.model.entity;

import java.io.Serializable;

public class Device implements Serializable {
    //设备ID
    public int deviceId;
    //图标
    public String icon;
    //设备名称
    public String name;
    //设备摄像机画面1
    public String camera1Url;
    //设备摄像机画面2
    public String camera2Url;
    //设备标题
    public String title;
    //积分单位
    public String pointsFm;
    //价格
    public int price;
    //价格单位
    public String priceFm;
    public String stateFm;
    public String deviceColor;
    public int deviceState;
}
