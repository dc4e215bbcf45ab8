/*
 * Callbacks through which the play room's presenter drives the screen. They cover the charge
 * button price, the room's users joining and leaving, fishing start and stop, and on-screen
 * comments. They also cover ending a recording with its upload token, or cancelling it.
 */
package tv.melrabex.fisher.contract.view;

import android.app.Activity;

import com.jess.arms.mvp.IView;

import org.json.JSONArray;

import tv.melrabex.fisher.mvp.model.entity.Price;

/**
 * The play room.
 */
public interface PlayView extends IView {
    Activity getActivity();

    void updateChargeButton(Price price);

    void setUsers(JSONArray users, String userNumText);

    void playerJoin(int userId, String nickname, String headUrl);

    void playerLeave();

    void onStartFish(String startTime);

    void onStopFish(String msg);

    void addDanmaku(String content);

    void stopRecord(String uploadToken, int detectId, int hookPos);

    void cancelRecord();
}
