package tv.melrabex.fisher.core.contract;

import com.jess.arms.mvp.IModel;

/**
 * What the presenter asks of its model; the play room talks to the server directly.
 */
public interface PlayContract extends IModel {

}
