/*
 * Icon and title pair set through the constructor; both fields stay public and mutable.
 */
package tv.melrabex.fisher.mvp.model.entity;

public class Menu {
    //图片
    public String icon;
    //标题
    public String title;

    public Menu(String icon, String title) {
        this.icon = icon;
        this.title = title;
    }
}
