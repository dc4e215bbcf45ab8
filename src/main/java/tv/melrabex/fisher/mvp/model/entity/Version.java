/*
 * Update details: new version name, target size and changelog text, all strings.
 */
package tv.melrabex.fisher.mvp.model.entity;

public class Version {

    //新版本名称
    public String new_version;
    //目标大小
    public String target_size;
    //更新日志
    public String update;
}
