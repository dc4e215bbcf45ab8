/*
 * Runs the play room over Socket.IO: each user_msg event is recorded in StubState and then handled
 * under the state's lock by its event name, answering the sender with user_reply and everyone in
 * the machine's room with room_msg. join_room ties the connection to a user and a "device-<id>"
 * room, and every other event is refused until that is done.
 */
package tv.melrabex.fisher.stub.server;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import tv.melrabex.fisher.stub.server.StubState.Catch;
import tv.melrabex.fisher.stub.server.StubState.Device;
import tv.melrabex.fisher.stub.server.StubState.Order;
import tv.melrabex.fisher.stub.server.StubState.Trade;
import tv.melrabex.fisher.stub.server.StubState.User;

import static tv.melrabex.fisher.stub.server.StubServer.obj;

/**
 * Stand-in for the app's game server, part 2: the play room over Socket.IO (netty-socketio, which
 * speaks Engine.IO 4 as socket.io-client 2.x does). Takes the "user_msg" events PlayPresenter
 * emits and answers "user_reply" to the sender and "room_msg" to everyone on the same machine.
 * The user is the user_id sent in join_room. A "lift" decides the catch (StubState.nextCatch) once the arm is
 * up (StubState.liftMillis).
 */
class StubRoom {
    private final StubState state;
    private final SocketIOServer io;
    final int port;

    StubRoom(StubState state) throws IOException {
        this.state = state;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        io = new SocketIOServer(config);
        io.addEventListener("user_msg", Map.class, (client, data, ack) -> {
            Object uid = data.get("user") instanceof Map<?, ?> u ? u.get("user_id") : client.get("uid");
            state.roomMessages.add(new StubState.RoomMessage(StubServer.num(String.valueOf(uid)), data));
            synchronized (state) {
                onMessage(client, data);
            }
        });
        io.start();
    }

    void stop() {
        io.stop();
    }

    private void onMessage(SocketIOClient client, Map<?, ?> data) {
        String event = String.valueOf(data.get("event"));
        if (event.equals("join_room")) {
            Map<?, ?> u = data.get("user") instanceof Map<?, ?> m ? m : Map.of();
            User user = state.user(StubServer.num(String.valueOf(u.get("user_id"))));
            Device device = state.device(StubServer.num(String.valueOf(u.get("device_id"))));
            if (user == null) {
                reply(client, event, 4100, "Session expired, please log in again", obj());
                return;
            }
            if (device == null) {
                reply(client, event, 2001, "No such machine", obj());
                return;
            }
            String room = "device-" + device.deviceId;
            if (client.get("room") != null) client.leaveRoom(client.get("room"));
            client.set("room", room);
            client.set("uid", user.id);
            client.joinRoom(room);
            reply(client, event, 0, "", obj("player", device.player == null ? obj() : player(device.player)));
            if (device.player == user) {
                // The player of this machine coming back (a resumed order, a new connection) gets the game again.
                reply(client, "start_fish", 0, "", obj("order_no", device.game.order_no, "starttime", device.game.starttime,
                        "coins", 0, "amount", user.amount));
            }
            String tail = " joined the room";
            List<Object> users = new ArrayList<>();
            for (SocketIOClient c : io.getRoomOperations(room).getClients()) {
                User x = state.user(c.get("uid"));
                if (x != null) users.add(player(x));
            }
            roomMsg(room, event, obj("msg", user.nickname + tail, "len", tail.length(), "users", users,
                    "onlines", onlines(room)));
            return;
        }
        User user = client.get("uid") == null ? null : state.user(client.get("uid"));
        String room = client.get("room");
        if (user == null || room == null) {
            reply(client, event, 4100, "Join a room first", obj());
            return;
        }
        Device device = state.device(StubServer.num(room.substring("device-".length())));
        boolean playing = device.player == user;
        switch (event) {
            case "start_fish" -> {
                if (device.player != null) {
                    reply(client, event, 16001, playing ? "You are already playing" : "Someone is playing this machine", obj());
                } else if (!state.addCoins(user, -device.price, "Play", device.name)) {
                    reply(client, event, 16007, "Not enough coins: charge or share to get more", obj());
                } else {
                    Trade t = new Trade();
                    t.id = state.nextId++;
                    t.amount = device.price;
                    t.starttime = t.endtime = StubState.now();
                    t.order_no = "P" + System.currentTimeMillis() + t.id;
                    t.name = device.name;
                    t.liftsLeft = state.liftsPerGame;
                    user.trades.add(0, t);
                    device.player = user;
                    device.game = t;
                    reply(client, event, 0, "", obj("order_no", t.order_no, "starttime", t.starttime,
                            "coins", device.price, "amount", user.amount));
                    roomMsg(room, event, obj("player", player(user)));
                }
            }
            case "arm_action" -> {
                String action = String.valueOf(data.get("action"));
                if (!playing) {
                    reply(client, event, 16002, "Start a game first", obj());
                } else if (!action.equals("lift")) {
                    reply(client, event, 0, "", obj("action", action));
                } else {
                    // The arm goes up first; the catch is checked when it is up.
                    CompletableFuture.delayedExecutor(state.liftMillis, TimeUnit.MILLISECONDS).execute(() -> {
                        synchronized (state) {
                            if (device.player == user) checkFish(client, user, device);
                        }
                    });
                }
            }
            case "stop_fish" -> {
                if (!playing) {
                    reply(client, event, 16003, "No game to stop", obj());
                } else {
                    Trade t = device.game;
                    t.endtime = StubState.now();
                    device.player = null;
                    device.game = null;
                    reply(client, event, 0, "Game over: " + t.caught + " caught", obj());
                    String tail = " finished a game";
                    roomMsg(room, event, obj("msg", user.nickname + tail, "len", tail.length()));
                }
            }
            case "feed", "change_hook" -> {
                boolean feed = event.equals("feed");
                if (!state.addCoins(user, -(feed ? state.feedCoins : state.changeHookCoins), feed ? "Feed" : "Change hook", device.name)) {
                    reply(client, event, 16008, "Not enough coins", obj());
                } else if (feed) {
                    state.feeds.add(0, new StubState.FeedRecord(device.deviceId, user, StubState.now()));
                    reply(client, event, 0, "Fed", obj());
                    String tail = " fed the fish";
                    roomMsg(room, event, obj("msg", user.nickname + tail, "len", tail.length()));
                } else {
                    reply(client, event, 0, "Hook changed", obj());
                }
            }
            case "chat" -> {
                reply(client, event, 0, "", obj());
                roomMsg(room, event, obj("msg", String.valueOf(data.get("msg")), "user_id", user.id, "name", user.nickname));
            }
            default -> reply(client, event, 16009, "Unknown event " + event, obj());
        }
    }

    private void checkFish(SocketIOClient client, User user, Device device) {
        Trade t = device.game;
        boolean caught = state.nextCatch != null ? state.nextCatch : !state.lastCaught;
        state.lastCaught = caught;
        t.liftsLeft--;
        int hookpos = t.liftsLeft > 0 ? t.liftsLeft : -1;
        if (caught) {
            Catch c = state.addCatch(user, device, "Carp");
            user.points += c.points;
            t.caught++;
            user.pointRecords.add(0, new Order("Catch", c.name + " at " + device.name, "+" + c.points));
            reply(client, "check_fish", 0, "", obj("detectStatus", "success", "detectID", c.id,
                    "hookpos", hookpos, "imageUrl", c.imageUrl, "rewardDesc", c.name + " +" + c.points + " points",
                    "certTime", StubState.now(), "uploadToken", state.uploadToken()));
        } else {
            reply(client, "check_fish", 0, "Missed! Try again", obj("detectStatus", "fail", "detectID", 0,
                    "hookpos", hookpos, "imageUrl", "", "rewardDesc", "", "certTime", "", "uploadToken", ""));
        }
    }

    private static Map<String, Object> player(User u) {
        return obj("user_id", u.id, "name", u.nickname, "headurl", u.headimgurl);
    }

    private String onlines(String room) {
        return io.getRoomOperations(room).getClients().size() + "user";
    }

    private static void reply(SocketIOClient client, String event, int code, String msg, Map<String, Object> data) {
        Map<String, Object> d = obj("retCode", code, "retMsg", msg);
        d.putAll(data);
        client.sendEvent("user_reply", obj("event", event, "data", d));
    }

    private void roomMsg(String room, String event, Map<String, Object> data) {
        io.getRoomOperations(room).sendEvent("room_msg", obj("event", event, "data", data));
    }
}
