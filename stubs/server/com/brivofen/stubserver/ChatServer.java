package com.brivofen.stubserver;

import org.java_websocket.WebSocket;
import org.java_websocket.drafts.Draft;
import org.java_websocket.exceptions.InvalidDataException;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.handshake.ServerHandshakeBuilder;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the app's chat server, which can't be had: a websocket server on a free loopback
 * port, speaking the app's JSON messages. A client connects with ?uid=..&access_token=.. (checked
 * against the API server's users) and is greeted with welcome {last_send_msg_id,
 * last_receive_msg_id}. A chat text is kept with two ids: the sender's own msg_id and the next id
 * of the receiver's inbox; it is relayed to the receiver when he is online (status DELIVERED) or
 * kept for his next sync (RECEIVED); a receiver who blocked the sender gets nothing (REFUSED, with a
 * hud saying why). A read report marks the partner's texts read and is passed on to him; a delete
 * ("outbox,id" / "inbox,id") hides the text from that side's syncs; a sync answers the texts of
 * one side with ids in (start_id, end_id]. Installs the API's imaddress and blocklist calls.
 */
public class ChatServer extends WebSocketServer {

    /** One chat text as kept by the server. */
    public static final class Message {
        public final String from;
        public final String to;
        public final String content;
        public final String time;
        /** the sender's own id (his outbox) and the id in the receiver's inbox */
        public final int sendId;
        public final int receiveId;
        public volatile String readStatus = "0";
        public volatile boolean deletedBySender;
        public volatile boolean deletedByReceiver;

        Message(String from, String to, String content, String time, int sendId, int receiveId) {
            this.from = from;
            this.to = to;
            this.content = content;
            this.time = time;
            this.sendId = sendId;
            this.receiveId = receiveId;
        }
    }

    private final StubApiServer api;
    /** Every text kept, oldest first. */
    public final List<Message> messages = new CopyOnWriteArrayList<>();
    private final Map<String, WebSocket> online = new ConcurrentHashMap<>();
    private final CountDownLatch started = new CountDownLatch(1);

    ChatServer(StubApiServer api) {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        this.api = api;
        setReuseAddr(true);
    }

    /** Starts the chat server and registers the API calls that lead to it. */
    public static ChatServer install(StubApiServer api) {
        ChatServer chat = new ChatServer(api);
        chat.start();
        try {
            if (!chat.started.await(10, TimeUnit.SECONDS)) {
                throw new IllegalStateException("chat server did not start");
            }
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        api.chat = chat;
        api.open("api/app/imaddress", call -> {
            JSONObject data = new JSONObject();
            data.put("address1", chat.address());
            data.put("address2", "");
            return data;
        });
        api.route("api/profile/blocklist", call -> {
            User other = api.users.get(call.require("blockId"));
            if (other == null || other == call.user) {
                throw new ApiError("no such user");
            }
            call.user.blocked.add(other.uid);
            return SocialApi.userJson(api, call.user, other);
        });
        return chat;
    }

    /** The address the app connects to. */
    public String address() {
        String host = InetAddress.getLoopbackAddress().getHostAddress();
        return "ws://" + (host.contains(":") ? "[" + host + "]" : host) + ":" + getPort() + "/";
    }

    /** Whether the user has a connection open. */
    public boolean isOnline(String uid) {
        return online.containsKey(uid);
    }

    public void close() {
        try {
            stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public ServerHandshakeBuilder onWebsocketHandshakeReceivedAsServer(WebSocket conn, Draft draft, ClientHandshake request)
            throws InvalidDataException {
        Map<String, String> query = query(request.getResourceDescriptor());
        User user = api.users.get(String.valueOf(query.get("uid")));
        if (user == null || user.token == null || !user.token.equals(query.get("access_token"))) {
            throw new InvalidDataException(CloseFrame.POLICY_VALIDATION, "please log in again");
        }
        conn.setAttachment(user.uid);
        return super.onWebsocketHandshakeReceivedAsServer(conn, draft, request);
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        String uid = conn.getAttachment();
        online.put(uid, conn);
        int lastSend = 0;
        int lastReceive = 0;
        for (Message m : messages) {
            lastSend = m.from.equals(uid) ? Math.max(lastSend, m.sendId) : lastSend;
            lastReceive = m.to.equals(uid) ? Math.max(lastReceive, m.receiveId) : lastReceive;
        }
        send(conn, json("msg_type", "welcome", "last_send_msg_id", lastSend, "last_receive_msg_id", lastReceive));
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        String uid = conn.getAttachment();
        if (uid != null) {
            online.remove(uid, conn);
        }
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        ex.printStackTrace();
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        String uid = conn.getAttachment();
        try {
            JSONObject msg = new JSONObject(text);
            String now = String.valueOf(System.currentTimeMillis() / 1000L);
            switch (msg.optString("msg_type")) {
                case "chat":
                    chat(conn, uid, msg, now);
                    break;
                case "report":
                    for (Message m : messages) {
                        if (m.from.equals(msg.optString("msg_to")) && m.to.equals(uid)) {
                            m.readStatus = "1";
                        }
                    }
                    WebSocket partner = online.get(msg.optString("msg_to"));
                    if (partner != null) {
                        send(partner, json("msg_type", "report", "msg_id", 0, "msg_content", "", "msg_from", uid,
                                "msg_to", msg.optString("msg_to"), "msg_time", now, "read_status", "1"));
                    }
                    break;
                case "delete":
                    String[] box = msg.optString("msg_content").split(",");
                    for (Message m : messages) {
                        if ("outbox".equals(box[0]) && m.from.equals(uid) && String.valueOf(m.sendId).equals(box[1])) {
                            m.deletedBySender = true;
                        } else if ("inbox".equals(box[0]) && m.to.equals(uid) && String.valueOf(m.receiveId).equals(box[1])) {
                            m.deletedByReceiver = true;
                        }
                    }
                    break;
                case "sync":
                    sync(conn, uid, msg);
                    break;
                default:
                    send(conn, json("msg_type", "hud", "msg_content", "unknown message " + msg.optString("msg_type")));
            }
        } catch (JSONException | RuntimeException e) {
            send(conn, json("msg_type", "hud", "msg_content", "bad message: " + e.getMessage()));
        }
    }

    private void chat(WebSocket conn, String uid, JSONObject msg, String now) throws JSONException {
        int sendId = msg.getInt("msg_id");
        String to = msg.optString("msg_to");
        User receiver = api.users.get(to);
        String refusal = !uid.equals(msg.optString("msg_from")) ? "not your message"
                : receiver == null ? "no such user"
                : receiver.blocked.contains(uid) ? "this user does not receive your messages" : null;
        if (refusal != null) {
            send(conn, json("msg_type", "status_report", "msg_id", sendId, "msg_time", now, "msg_content", "REFUSED"));
            send(conn, json("msg_type", "hud", "msg_content", refusal));
            return;
        }
        Message kept;
        synchronized (messages) {
            int receiveId = 0;
            for (Message m : messages) {
                receiveId = m.to.equals(to) ? Math.max(receiveId, m.receiveId) : receiveId;
            }
            kept = new Message(uid, to, msg.optString("msg_content"), now, sendId, receiveId + 1);
            messages.add(kept);
        }
        WebSocket receiverConn = online.get(to);
        if (receiverConn != null) {
            send(receiverConn, toJson(kept, kept.receiveId).put("msg_type", "chat"));
        }
        send(conn, json("msg_type", "status_report", "msg_id", sendId, "msg_time", now,
                "msg_content", receiverConn != null ? "DELIVERED" : "RECEIVED"));
    }

    private void sync(WebSocket conn, String uid, JSONObject msg) throws JSONException {
        boolean receive = "receive".equals(msg.optString("sync_type"));
        int start = msg.getInt("start_id");
        int end = msg.getInt("end_id");
        JSONArray data = new JSONArray();
        for (Message m : messages) {
            int id = receive ? m.receiveId : m.sendId;
            boolean mine = receive ? m.to.equals(uid) && !m.deletedByReceiver : m.from.equals(uid) && !m.deletedBySender;
            if (mine && id > start && id <= end) {
                data.put(toJson(m, id).put("msg_type", "chat"));
            }
        }
        JSONObject task = json("sync_type", msg.optString("sync_type"), "start_id", start, "end_id", end);
        JSONObject reply = new JSONObject();
        reply.put("sync_task", task);
        reply.put("chat_data", data);
        send(conn, reply);
    }

    private static JSONObject toJson(Message m, int id) throws JSONException {
        return json("msg_id", id, "msg_content", m.content, "msg_from", m.from, "msg_to", m.to,
                "msg_time", m.time, "read_status", m.readStatus);
    }

    private static JSONObject json(Object... pairs) {
        JSONObject object = new JSONObject();
        try {
            for (int i = 0; i < pairs.length; i += 2) {
                object.put((String) pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return object;
    }

    private static void send(WebSocket conn, JSONObject message) {
        if (conn.isOpen()) {
            conn.send(message.toString());
        }
    }

    private static Map<String, String> query(String resource) {
        Map<String, String> query = new ConcurrentHashMap<>();
        int at = resource.indexOf('?');
        if (at < 0) {
            return query;
        }
        for (String pair : resource.substring(at + 1).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                try {
                    query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return query;
    }
}
