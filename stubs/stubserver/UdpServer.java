// Stand-in for the app's server: its UDP side (login, logout, offline messages, pushes) on port 7777.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The UDP channel the app's Liblksjni stand-in talks to. Protocol: one UTF-8 JSON object per datagram.
 * <pre>
 * client -&gt; server  {"cmd":1,  "seq":n, "data":"userID,MD5pw,regID,IMEI,2,"}   login
 *                   {"cmd":2,  "seq":n, "data":""}                             logout
 *                   {"cmd":11, "seq":n, "data":"lastMsgId,"}                   group messages kept while offline
 * server -&gt; client  {"what":1, "seq":n, "data":{"code":0|1, "msg":"..."}}        login result (1 = bad password)
 *                   {"what":10, "data":"&lt;UDPMessage JSON&gt;"}                   push
 *                   {"what":11, "data":"&lt;DisOfflineMessage JSON&gt;"}            offline group messages
 *                   {"what":100001}                                          logged in elsewhere
 * </pre>
 * Logins use the same account check as the HTTP side (Store.checkLogin). Modules push with
 * {@link #push(String, String)} (or StubServer.push): to a logged-in user at once; otherwise group
 * chat messages (code 500) wait for the user's cmd 11 and other pushes are sent at the next login.
 */
public class UdpServer {
    private final Store store;
    private DatagramSocket socket;
    private Thread thread;
    private final Map<String, SocketAddress> online = new HashMap<>();
    private final Map<String, List<String>> pending = new HashMap<>();
    private final Map<String, List<JsonObject>> offlineGroup = new HashMap<>();
    private int msgId = 1;

    public UdpServer(Store store) {
        this.store = store;
    }

    public void start(int port) throws SocketException {
        socket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        thread = new Thread(this::loop, "stubserver-udp");
        thread.setDaemon(true);
        thread.start();
    }

    public void stop() {
        if (socket != null) socket.close();
        synchronized (this) {
            online.clear();
        }
    }

    public synchronized void clear() {
        online.clear();
        pending.clear();
        offlineGroup.clear();
    }

    /** True if the user (uid) is logged in over UDP. */
    public synchronized boolean isOnline(String uid) {
        return online.containsKey(uid);
    }

    /** uids logged in over UDP. */
    public synchronized List<String> onlineUsers() {
        return new ArrayList<>(online.keySet());
    }

    /**
     * Sends a push (what 10) carrying json, a UDPMessage in the app's form ({code, content, from, time,
     * ...}), to user uid. Returns true if the user was online and it went out now; otherwise it is kept
     * (group chat for cmd 11, anything else for the next login).
     */
    public boolean push(String uid, String json) {
        SocketAddress to;
        synchronized (this) {
            to = online.get(uid);
            if (to == null) {
                JsonObject m = parse(json);
                if (m != null && Store.integer(m, "code", 0) == 500) {
                    JsonObject o = new JsonObject();
                    o.addProperty("msgid", msgId++);
                    o.addProperty("code", 500);
                    o.addProperty("content", Store.text(m, "content"));
                    o.addProperty("disc_id", Store.integer(m, "disc_id", 0));
                    o.addProperty("from", Store.integer(m, "from", 0));
                    long t = m.has("time") ? m.get("time").getAsLong() : System.currentTimeMillis() / 1000;
                    o.addProperty("create_time", (int) t);
                    offlineGroup.computeIfAbsent(uid, k -> new ArrayList<>()).add(o);
                } else {
                    pending.computeIfAbsent(uid, k -> new ArrayList<>()).add(json);
                }
                return false;
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("what", 10);
        out.addProperty("data", json);
        send(out, to);
        return true;
    }

    /** Ends the user's UDP session (e.g. on HTTP mobileLogout). */
    public synchronized void logout(String uid) {
        online.remove(uid);
    }

    private void loop() {
        byte[] buf = new byte[65535];
        while (!socket.isClosed()) {
            DatagramPacket p = new DatagramPacket(buf, buf.length);
            try {
                socket.receive(p);
            } catch (IOException e) {
                break;
            }
            String text = new String(p.getData(), 0, p.getLength(), StandardCharsets.UTF_8);
            try {
                handle(parse(text), p.getSocketAddress());
            } catch (Exception e) {
                System.err.println("[stubserver] UDP " + text + " failed: " + e);
            }
        }
    }

    private void handle(JsonObject req, SocketAddress from) {
        if (req == null) return;
        int cmd = Store.integer(req, "cmd", -1);
        String data = Store.text(req, "data");
        String[] f = data == null ? new String[0] : data.split(",", -1);
        switch (cmd) {
            case 1:
                login(req, f, from);
                break;
            case 2: {
                synchronized (this) {
                    Iterator<Map.Entry<String, SocketAddress>> i = online.entrySet().iterator();
                    while (i.hasNext()) if (i.next().getValue().equals(from)) i.remove();
                }
                break;
            }
            case 11:
                offline(f, from);
                break;
            default:
                System.err.println("[stubserver] UDP command " + cmd + " not known");
        }
    }

    private void login(JsonObject req, String[] f, SocketAddress from) {
        JsonObject account = f.length >= 2 ? store.checkLogin(f[0], f[1]) : null;
        JsonObject result = new JsonObject();
        JsonObject reply = new JsonObject();
        reply.addProperty("what", 1);
        reply.add("seq", req.get("seq"));
        if (account == null) {
            result.addProperty("code", 1);
            result.addProperty("msg", "账号或密码错误，请重新登录");
            reply.add("data", result);
            send(reply, from);
            return;
        }
        String uid = Store.text(account, "uid");
        SocketAddress before;
        List<String> waiting;
        synchronized (this) {
            before = online.put(uid, from);
            waiting = pending.remove(uid);
        }
        if (before != null && !before.equals(from)) {
            JsonObject kicked = new JsonObject();
            kicked.addProperty("what", 100001);
            send(kicked, before);
        }
        result.addProperty("code", 0);
        result.addProperty("msg", "登录成功");
        result.addProperty("uid", uid);
        reply.add("data", result);
        send(reply, from);
        if (waiting != null) {
            for (String json : waiting) push(uid, json);
        }
    }

    private void offline(String[] f, SocketAddress from) {
        String uid = null;
        synchronized (this) {
            for (Map.Entry<String, SocketAddress> e : online.entrySet()) {
                if (e.getValue().equals(from)) uid = e.getKey();
            }
        }
        if (uid == null) return;
        int after = 0;
        try {
            after = f.length > 0 ? Integer.parseInt(f[0].trim()) : 0;
        } catch (NumberFormatException ignored) {
        }
        JsonArray list = new JsonArray();
        synchronized (this) {
            List<JsonObject> kept = offlineGroup.get(uid);
            if (kept != null) {
                for (JsonObject o : kept) if (o.get("msgid").getAsInt() > after) list.add(o);
                kept.clear();
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("cmd", 11);
        data.add("offlinemsg", list);
        JsonObject reply = new JsonObject();
        reply.addProperty("what", 11);
        reply.addProperty("data", data.toString());
        send(reply, from);
    }

    private void send(JsonObject msg, SocketAddress to) {
        byte[] b = msg.toString().getBytes(StandardCharsets.UTF_8);
        try {
            socket.send(new DatagramPacket(b, b.length, to));
        } catch (IOException e) {
            System.err.println("[stubserver] UDP send to " + to + " failed: " + e);
        }
    }

    private static JsonObject parse(String s) {
        try {
            JsonElement e = JsonParser.parseString(s);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (Exception e) {
            return null;
        }
    }
}
