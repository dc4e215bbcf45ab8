/*
 * Wraps a server reply: its return code, its message and a list of typed data items.
 */
package tv.melrabex.fisher.mvp.model.entity;

import java.io.Serializable;
import java.util.List;

import tv.melrabex.fisher.mvp.model.endpoint.Endpoints;

public class BaseResponse<T> implements Serializable {
    //返回代码
    private String retCode;
    //返回消息
    private String retMsg;
    //返回数据
    public List<T> data;

    public String getCode() {
        return retCode;
    }

    public String getMsg() {
        return retMsg;
    }

    public boolean isSuccess() {
        // retCode is compared without a null check, so a reply with no code makes this call throw.
        // Because successCode is a mutable static, changing it also changes this result.
        if (retCode.equals(Endpoints.successCode))
            return true;
        return false;
    }
}
