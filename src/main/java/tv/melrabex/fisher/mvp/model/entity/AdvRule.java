/*
 * Response record that inherits retCode and retMsg from Base and adds three public fields.
 */
package tv.melrabex.fisher.mvp.model.entity;

public class AdvRule extends Base {

    public String adplat;
    public String aduid;
    public int showclose;
}
