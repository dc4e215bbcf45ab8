/*
 * Drives a live fishing room screen over a socket.io connection. socktIO opens the socket and
 * joins the room on connect. It sends "user_reply" packets to handleIO and "room_msg" packets to
 * handleRoomMsg, which turn them into view calls, popups, sounds and danmaku. The emit methods
 * send user actions as "user_msg" packets on that same socket, so socktIO must have run first.
 * orderNo is shared state: a start_fish reply sets it, stop_fish clears it, and joinRoom and
 * reportFault send it. User, price and feedback requests go through the Retrofit ApiService with
 * retries, bound to the view lifecycle.
 */
package tv.melrabex.fisher.mvp.presenter;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.orhanobut.hawk.Hawk;

import com.blankj.utilcode.util.ToastUtils;
import com.github.piasy.rxandroidaudio.PlayConfig;
import com.github.piasy.rxandroidaudio.RxAudioPlayer;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MultipartBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

import timber.log.Timber;
import tv.melrabex.fisher.R;
import tv.melrabex.fisher.app.FisherAPP;
import tv.melrabex.fisher.core.contract.PlayContract;
import tv.melrabex.fisher.contract.view.PlayView;
import tv.melrabex.fisher.helper.DialogHelper;
import tv.melrabex.fisher.mvp.model.api.ApiService;
import tv.melrabex.fisher.mvp.model.endpoint.Endpoints;
import tv.melrabex.fisher.mvp.model.entity.BaseResponse;
import tv.melrabex.fisher.mvp.model.entity.Price;
import tv.melrabex.fisher.mvp.model.entity.User;
import tv.melrabex.fisher.mvp.model.entity.UserResp;
import tv.melrabex.fisher.widgets.SharePopup;
import tv.melrabex.fisher.widgets.SharePosterPopup;

@ActivityScope
public class PlayPresenter extends BasePresenter<PlayContract, PlayView> {

    /**
     * Order number of the current fishing session. A successful start_fish reply fills it and
     * stop_fish resets it to empty. It is sent in the join_room packet and as the trade number in
     * reportFault.
     */
    public String orderNo = "";
    /**
     * Device id set by the caller; it is sent in the join_room packet and with every feedback
     * request.
     */
    public int deviceId;
    /**
     * Main-looper handler. socket.io-client runs listener callbacks on its own event thread, so
     * popup creation is posted here to run on the UI thread.
     */
    private Handler deliver = new Handler(Looper.getMainLooper());
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    private Socket socket;

    @Inject
    public PlayPresenter(PlayContract model, PlayView rootView) {
        super(model, rootView);
    }

    /**
     * Builds a lazy Retrofit feedback call from the app component reached through the view's
     * activity. Nothing is sent until the returned Observable is subscribed, but deviceId is read
     * now, when the call is built.
     */
    private Observable<BaseResponse> addFeedback(String category, String content, String tradeNo, List<MultipartBody.Part> parts) {
        return ArmsUtils.obtainAppComponentFromContext(mRootView.getActivity())
                .repositoryManager()
                .obtainRetrofitService(ApiService.class)
                .sendFeedback(category, content, tradeNo, deviceId, parts);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate() {
    }

    /**
     * Used only by requestPrice as its doOnSubscribe hook; the disposable argument is ignored.
     */
    private void showLoadingOnSubscribe(Disposable disposable) throws Exception {
        mRootView.showLoading();
    }

    private void hideLoadingOnFinally() throws Exception {
        mRootView.hideLoading();
    }

    /**
     * Lazy price request, obtained the same way as addFeedback.
     */
    private Observable<BaseResponse<Price>> getPrice() {
        return ArmsUtils.obtainAppComponentFromContext(mRootView.getActivity())
                .repositoryManager()
                .obtainRetrofitService(ApiService.class)
                .getPrice(1);
    }

    private Observable<UserResp> getUser() {
        return ArmsUtils.obtainAppComponentFromContext(mRootView.getActivity())
                .repositoryManager()
                .obtainRetrofitService(ApiService.class)
                .getUser();
    }

    /**
     * Handles one "user_reply" packet shaped as {event, data:{retCode, retMsg, ...}}. A missing or
     * mistyped key throws JSONException, which is printed at the bottom and ends handling of that
     * packet.
     */
    private void handleIO(JSONObject response) {
        try {
            String event = response.getString("event");
            final JSONObject d = response.getJSONObject("data");
            int rc = d.getInt("retCode");
            final String msg = d.getString("retMsg");
            // On a non-zero retCode, processing stops after the error is shown. retCode 16007
            // together with the start_fish event opens a SharePopup with retMsg; any other failure
            // goes to showMessage.
            if (rc != 0) {
                if (rc == 16007 && event.compareTo("start_fish") == 0) {
                    deliver.post(new Runnable() {
                        @Override
                        public void run() {
                            new SharePopup(mRootView.getActivity(), msg)
                                    .showPopupWindow();
                        }
                    });
                } else {
                    mRootView.showMessage(msg);
                }
                return;
            }
            // The event name is mapped to a small code and then dispatched. An event not listed
            // keeps -1, matches no case and is ignored.
            int what = -1;
            switch (event) {
                case "join_room":
                    what = 0;
                    break;
                case "start_fish":
                    what = 1;
                    break;
                case "stop_fish":
                    what = 2;
                    break;
                case "feed":
                    what = 3;
                    break;
                case "check_fish":
                    what = 4;
                    break;
            }
            switch (what) {
                case 0:
                    // getJSONObject throws rather than returning null when "player" is absent, so
                    // such a reply lands in the catch. Only a player with a "name" reaches
                    // playerJoin, along with its user_id and headurl.
                    JSONObject player = d.getJSONObject("player");
                    if (player != null && player.has("name")) {
                        int uid = player.getInt("user_id");
                        mRootView.playerJoin(uid, player.getString("name"),
                                player.getString("headurl"));
                    }
                    break;
                case 1:
                    // Keeps the order number for later join_room packets and fault reports; the
                    // view receives the start time string as sent.
                    orderNo = d.getString("order_no");
                    mRootView.onStartFish(d.getString("starttime"));
                    break;
                case 2:
                    // Session over: clear the order, pass retMsg to the view, and reload the user
                    // from the server.
                    orderNo = "";
                    mRootView.onStopFish(msg);
                    loadUser();
                    break;
                case 3:
                    // A successful feed reply only triggers a user reload.
                    loadUser();
                    break;
                case 4:
                    // All seven fields are read before branching. A packet missing any of them,
                    // even one the failure branch never uses, aborts the whole case through
                    // JSONException.
                    final String checkStatus = d.getString("detectStatus");
                    final int detectId = d.getInt("detectID");
                    final int hookPos = d.getInt("hookpos");
                    final String imageUrl = d.getString("imageUrl");
                    final String rewardDesc = d.getString("rewardDesc");
                    final String certTime = d.getString("certTime");
                    final String uploadToken = d.getString("uploadToken");

                    // Success: the poster popup is posted to the main thread, and the upload
                    // token, detect id and hook position go to the view to stop recording.
                    if(checkStatus.compareTo("success") == 0){
                        deliver.post(new Runnable() {
                            @Override
                            public void run() {
                                new SharePosterPopup(mRootView.getActivity(), imageUrl, rewardDesc, certTime, detectId, true)
                                        .showPopupWindow();
                            }
                        });
                        stopRecord(uploadToken, detectId,hookPos);
                    } else{
                        // Failure path. The "music" setting defaults to "on" when unset, and only
                        // the exact value "off" mutes the sounds.
                        String music = Hawk.get("music", "on");
                        if(music.compareTo("off") != 0) {
                            RxAudioPlayer rxAudioPlayer = RxAudioPlayer.getInstance();
                            PlayConfig.Builder failBuilder = PlayConfig.res(mRootView.getActivity(), R.raw.fail);
                            failBuilder.looping(false);
                            // The fail sound plays once on the io scheduler. When it completes,
                            // playWaterSound starts the looping water sound; playback errors are
                            // swallowed.
                            rxAudioPlayer.play(failBuilder.build()).subscribeOn(Schedulers.io()).subscribe(new Observer<Boolean>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(Boolean playFinished) {

                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onComplete() {
                                    playWaterSound();
                                }
                            });
                        }
                        // The sneaker and cancelRecord run right away, not after the sound,
                        // because play() is asynchronous.
                        DialogHelper.showSneaker(msg, R.string.icon_fail, false);
                        mRootView.cancelRecord();
                    }
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends {"event":"join_room","user":{user_id, user_name, head_url, device_id, order_no, lang}}
     * as a user_msg packet. FisherAPP.loginUser.user must already be set. The connect listener
     * calls it, so it runs again on each reconnect of this socket.
     */
    private void joinRoom() {
        User user = FisherAPP.loginUser.user;

        Map<String, Object> packet = new HashMap<>();
        Map<String, Object> userInfo = new HashMap<>();
        // Language tag such as "en-US"; a locale with no country yields "en-".
        String lang = Locale.getDefault().getLanguage() + "-"
                + Locale.getDefault().getCountry();

        packet.put("event", "join_room");
        userInfo.put("user_id", user.id);
        userInfo.put("user_name", user.nickname);
        userInfo.put("head_url", user.headimgurl);
        userInfo.put("device_id", deviceId);
        userInfo.put("order_no", orderNo);
        userInfo.put("lang", lang);
        packet.put("user", userInfo);

        socket.emit("user_msg", new JSONObject(packet));
    }

    private void stopRecord(String uploadToken, int detectId, int pos) {
        mRootView.stopRecord(uploadToken, detectId, pos);
    }

    /**
     * Sends {"event":"arm_action","action":act}; the socket must already exist, from socktIO.
     */
    public void emitAction(String act) {
        JSONObject packet = new JSONObject();
        try {
            packet.put("event", "arm_action");
            packet.put("action", act);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        socket.emit("user_msg", packet);
    }

    /**
     * Sends a packet carrying only the event name, e.g. emitEvent("feed") sends {"event":"feed"}.
     */
    public void emitEvent(String event) {
        JSONObject packet = new JSONObject();
        try {
            packet.put("event", event);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        socket.emit("user_msg", packet);
    }

    /**
     * Sends chat text as {"event":"chat","msg":msg}.
     */
    public void emitMsg(String msg) {
        JSONObject packet = new JSONObject();
        try {
            packet.put("event", "chat");
            packet.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        socket.emit("user_msg", packet);
    }

    /**
     * Handles "room_msg" broadcasts to everyone in the room. A chat msg is shown as is. For feed,
     * stop_fish and join_room, the last len characters of msg are cut off and a localized tip is
     * appended.
     */
    public void handleRoomMsg(JSONObject response) {
        try {
            String event = response.getString("event");
            JSONObject d = response.getJSONObject("data");
            if (event.compareTo("chat") == 0) {
                String msg = d.getString("msg");
                mRootView.addDanmaku(msg);
            } else if (event.compareTo("feed") == 0) {
                String msg = d.getString("msg");
                int len = d.getInt("len");
                // Example: msg "Alice#####" (10 chars) with len 5 becomes "Alice" plus feed_tip.
                // When msg is not longer than len, no danmaku is added.
                if (msg.length() > len) {
                    msg = msg.substring(0, msg.length() - len)
                            + mRootView.getActivity().getString(R.string.feed_tip);
                    mRootView.addDanmaku(msg);
                }
            } else if (event.compareTo("start_fish") == 0) {
                JSONObject player = d.getJSONObject("player");
                // As in handleIO, only a named player is reported. The danmaku is added only for a
                // non-empty name, but playerJoin runs either way.
                if (player != null && player.has("name")) {
                    int uid = player.getInt("user_id");
                    String name = player.getString("name");
                    if (name != null && name.length() > 0) {
                        String msg = name
                                + mRootView.getActivity().getString(
                                R.string.start_fish_tip);
                        mRootView.addDanmaku(msg);
                    }
                    mRootView.playerJoin(uid, player.getString("name"),
                            player.getString("headurl"));
                }
            } else if (event.compareTo("stop_fish") == 0) {
                String msg = d.getString("msg");
                int len = d.getInt("len");
                if (msg.length() > len) {
                    msg = msg.substring(0, msg.length() - len)
                            + mRootView.getActivity().getString(
                            R.string.stop_fish_tip);
                    mRootView.addDanmaku(msg);
                }
                // The player leaves whether or not a danmaku was shown.
                mRootView.playerLeave();
            } else if (event.compareTo("join_room") == 0) {
                String msg = d.getString("msg");
                int len = d.getInt("len");
                if (msg.length() > len) {
                    msg = msg.substring(0, msg.length() - len)
                            + mRootView.getActivity().getString(
                            R.string.join_room_tip);
                    mRootView.addDanmaku(msg);
                }
                // The users array and the onlines string reach the view only when the array is
                // non-empty; a missing "users" key throws and ends handling.
                JSONArray users = d.getJSONArray("users");
                if (users != null && users.length() > 0) {
                    mRootView.setUsers(users, d.getString("onlines"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads the logged-in user, retrying up to 3 times 2 seconds apart, with no loading
     * indicator since both hooks are empty. A non-null user replaces the global one, and the
     * "update_user" tag is posted on EventBus with value 0 for subscribers. Errors go to
     * mErrorHandler.
     */
    public void loadUser() {
        getUser()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .doOnSubscribe(disposable -> {
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<UserResp>(mErrorHandler) {
                    @Override
                    public void onNext(UserResp response) {
                        User user = response.user;
                        if (user != null) {
                            FisherAPP.loginUser.user = user;
                            EventBus.getDefault().post(0, "update_user");
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // off() removes every listener before disconnecting, so no socket callback reaches this
        // presenter after it is destroyed.
        socket.off();
        socket.disconnect();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    /**
     * Loops R.raw.stop on the shared RxAudioPlayer; the music setting is checked again on each
     * call.
     */
    public void playWaterSound() {
        String music = Hawk.get("music", "on");
        if(music.compareTo("off") == 0)
            return;
        RxAudioPlayer rxAudioPlayer = RxAudioPlayer.getInstance();
        PlayConfig.Builder waterBuilder = PlayConfig.res(mRootView.getActivity(), R.raw.stop);
        waterBuilder.looping(true);
        rxAudioPlayer.play(waterBuilder.build()).subscribeOn(Schedulers.io()).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean playFinished) {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Sends a "fault" feedback. The tradeNo argument becomes the content and the current orderNo
     * fills the trade number slot, with a single form part built from empty strings as the image
     * list. On success the server message is shown in a long toast.
     */
    public void reportFault(String tradeNo){
        List<MultipartBody.Part> imgParts = new ArrayList<>();
        imgParts.add(MultipartBody.Part.createFormData("", ""));
        addFeedback("fault", tradeNo, orderNo, imgParts)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .doOnSubscribe(disposable -> {
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        ToastUtils.showLong(baseResponse.getMsg());
                    }
                });
    }

    /**
     * Fetches prices. The loading indicator is shown on subscribe and hidden in doFinally, on
     * success, error or disposal. Both hooks run on the main thread because of the later
     * subscribeOn(mainThread).
     */
    public void requestPrice(){
        getPrice()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .doOnSubscribe(disposable -> showLoadingOnSubscribe(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> hideLoadingOnFinally())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<Price>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<Price> baseResponse) {
                        // Only the first price is used for the charge button; null or empty data
                        // leaves the button unchanged.
                        List<Price> priceList = baseResponse.data;
                        if(null != priceList && !priceList.isEmpty()) {
                            mRootView.updateChargeButton(priceList.get(0));
                        }
                    }
                });
    }

    /**
     * Returns early while a connected socket exists. Otherwise it builds a new socket from
     * Endpoints.msgUrl(), so one that exists but is disconnected is replaced, not reused.
     * Listeners are registered before connect() so the first EVENT_CONNECT is caught.
     */
    public void socktIO() {
        if (socket != null && socket.connected())
            return;
        try {
            socket = IO
                    .socket(Endpoints.msgUrl());
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        socket.on(Socket.EVENT_CONNECT, new Emitter.Listener() {

            @Override
            public void call(Object... arg0) {
                Timber.tag(TAG).d("EVENT_CONNECT");
                // Joining on every connect also rejoins the room after a reconnect.
                joinRoom();
            }
        }).on("user_reply", new Emitter.Listener() {

            @Override
            public void call(Object... args) {
                Timber.tag(TAG).d("user_reply");
                // The payload is expected as a JSONObject in the first argument; the cast fails
                // for any other type.
                JSONObject data = (JSONObject) args[0];
                handleIO(data);
            }
        }).on("room_msg", new Emitter.Listener() {

            @Override
            public void call(Object... args) {
                Timber.tag(TAG).d("room_msg");
                JSONObject data = (JSONObject) args[0];
                handleRoomMsg(data);
            }
        }).on(Socket.EVENT_DISCONNECT, new Emitter.Listener() {

            @Override
            public void call(Object... arg0) {
                Timber.tag(TAG).d("EVENT_DISCONNECT");
            }
        });
        socket.connect();
    }

    /**
     * Same teardown as in onDestroy. A later socktIO call builds a fresh socket, because this one
     * is no longer connected.
     */
    public void stopSocket() {
        socket.off();
        socket.disconnect();
    }
}
