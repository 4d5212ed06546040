// Stand-in for the native UDP library liblksjni: plain datagrams to the server stand-in's UDP port, replies posted to the Handler.
package com.lkskt.frame.jni;

import android.os.Handler;
import android.os.Message;

import com.alvolio.music.modules.login.vo.response.LoginResponse;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.File;
import java.io.StringReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * The app's UDP channel (UDPProxy sends every command here). Commands: 30 init "ip,port," (opens the
 * socket and a receiver thread), 1 login "userID,MD5pw,regID,IMEI,state,", 2 logout, 11 offline
 * messages "lastMsgId,", 32 MusicXML file "path," converted here to the notes JSON the piano game
 * reads ({musictime, info:[{stime, tones}]}). Datagrams are one JSON object each (see the stand-in
 * server's stubserver.UdpServer). Replies go to the Handler as Message(what, obj): what 1 with a
 * LoginResponse (code 0 ok, 1 bad password), 10 push JSON, 11 offline JSON, 32 music JSON, 100001
 * logged in elsewhere, 3000 (arg1 = ack id) when a login gets no answer within 10 s.
 */
public class Liblksjni {
    private static final long LOGIN_TIMEOUT_MS = 10000;
    private static Liblksjni instance;

    private volatile Handler handler;
    private DatagramSocket socket;
    private InetSocketAddress server;
    private Thread receiver;
    private final ExecutorService sender = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "lksjni-send");
        t.setDaemon(true);
        return t;
    });
    private final AtomicInteger seq = new AtomicInteger(1);
    private volatile int pendingLogin = -1;

    public static synchronized Liblksjni getInstance() {
        if (instance == null) instance = new Liblksjni();
        return instance;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /** Sends a command; returns its ack id (> 0), 0 for init, or -1 if the channel is not open. */
    public synchronized int lksudprequest(int cmd, String csv) {
        String data = csv == null ? "" : csv;
        switch (cmd) {
            case 30:
                return init(data);
            case 32: {
                final String path = field(data, 0);
                sender.execute(() -> post(32, musicXmlToJson(path), 0));
                return seq.getAndIncrement();
            }
            default: {
                if (socket == null || server == null) return -1;
                final int id = seq.getAndIncrement();
                final String packet = "{\"cmd\":" + cmd + ",\"seq\":" + id + ",\"data\":" + JSONObject.quote(data) + "}";
                final DatagramSocket s = socket;
                final InetSocketAddress to = server;
                sender.execute(() -> {
                    try {
                        byte[] b = packet.getBytes(StandardCharsets.UTF_8);
                        s.send(new DatagramPacket(b, b.length, to));
                    } catch (Exception e) {
                        if (cmd == 1) post(4, null, id);
                    }
                });
                if (cmd == 1) watchLogin(id);
                return id;
            }
        }
    }

    private int init(String data) {
        String host = field(data, 0);
        int port;
        try {
            port = Integer.parseInt(field(data, 1).trim());
            // a stand-in server run on another UDP port (parallel test runs) is named by this setting
            port = Integer.getInteger("stubserver.udpPort", port);
        } catch (NumberFormatException e) {
            return -1;
        }
        InetSocketAddress to = new InetSocketAddress(host, port);
        if (socket != null && !socket.isClosed() && to.equals(server)) return 0;
        if (socket != null) socket.close();
        try {
            socket = new DatagramSocket();
        } catch (Exception e) {
            socket = null;
            return -1;
        }
        server = to;
        final DatagramSocket s = socket;
        receiver = new Thread(() -> receive(s), "lksjni-receive");
        receiver.setDaemon(true);
        receiver.start();
        return 0;
    }

    private void receive(DatagramSocket s) {
        byte[] buf = new byte[65535];
        while (!s.isClosed()) {
            DatagramPacket p = new DatagramPacket(buf, buf.length);
            try {
                s.receive(p);
            } catch (Exception e) {
                break;
            }
            try {
                JSONObject m = new JSONObject(new String(p.getData(), 0, p.getLength(), StandardCharsets.UTF_8));
                int what = m.getInt("what");
                if (what == 1) {
                    pendingLogin = -1;
                    JSONObject d = m.optJSONObject("data");
                    LoginResponse r = new LoginResponse();
                    r.code = d == null ? -1 : d.optInt("code", -1);
                    r.msg = d == null ? null : d.optString("msg", null);
                    post(1, r, m.optInt("seq", 0));
                } else {
                    post(what, m.has("data") ? m.get("data").toString() : null, 0);
                }
            } catch (Exception e) {
                // not one of ours; ignore
            }
        }
    }

    private void watchLogin(final int id) {
        pendingLogin = id;
        Handler h = handler;
        if (h == null) return;
        Thread t = new Thread(() -> {
            try {
                Thread.sleep(LOGIN_TIMEOUT_MS);
            } catch (InterruptedException e) {
                return;
            }
            if (pendingLogin == id) post(3000, null, id);
        }, "lksjni-login-timeout");
        t.setDaemon(true);
        t.start();
    }

    private void post(int what, Object obj, int arg1) {
        Handler h = handler;
        if (h == null) return;
        Message msg = Message.obtain(h, what, obj);
        msg.arg1 = arg1;
        h.sendMessage(msg);
    }

    private static String field(String csv, int i) {
        String[] f = csv.split(",", -1);
        return i < f.length ? f[i] : "";
    }

    // ------------------------------------------------------------------ MusicXML -> notes JSON

    private static final int[] STEP = {9, 11, 0, 2, 4, 5, 7}; // A B C D E F G

    /**
     * Reads a partwise MusicXML file (first part, first staff) and lists its notes in time order:
     * stime = start in ms, tones = octave * 12 + semitone (C4 = 48, as PainoKeyView numbers them), chords
     * sharing the start of their first note, rests and tied continuations left out; musictime = end of
     * the last note in ms. Tempo from sound/@tempo or metronome per-minute (120 if none).
     */
    static String musicXmlToJson(String path) {
        JSONObject out = new JSONObject();
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(false);
            f.setValidating(false);
            try {
                f.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            } catch (Exception ignored) {
            }
            DocumentBuilder b = f.newDocumentBuilder();
            b.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
            Document doc = b.parse(new File(path));
            JSONArray info = new JSONArray();
            double cursor = 0, lastStart = 0, end = 0, tempo = 120;
            int divisions = 1;
            NodeList parts = doc.getElementsByTagName("part");
            if (parts.getLength() > 0) {
                for (Node measure = parts.item(0).getFirstChild(); measure != null; measure = measure.getNextSibling()) {
                    if (!"measure".equals(measure.getNodeName())) continue;
                    for (Node n = measure.getFirstChild(); n != null; n = n.getNextSibling()) {
                        if (!(n instanceof Element)) continue;
                        Element e = (Element) n;
                        String name = e.getNodeName();
                        if (name.equals("attributes")) {
                            int d = (int) number(e, "divisions", 0);
                            if (d > 0) divisions = d;
                        } else if (name.equals("direction") || name.equals("sound")) {
                            double t = tempo(e);
                            if (t > 0) tempo = t;
                        } else if (name.equals("backup")) {
                            cursor -= ms(number(e, "duration", 0), divisions, tempo);
                        } else if (name.equals("forward")) {
                            cursor += ms(number(e, "duration", 0), divisions, tempo);
                        } else if (name.equals("note")) {
                            if (child(e, "grace") != null) continue;
                            double len = ms(number(e, "duration", 0), divisions, tempo);
                            boolean chord = child(e, "chord") != null;
                            double start = chord ? lastStart : cursor;
                            if (!chord) {
                                lastStart = cursor;
                                cursor += len;
                            }
                            end = Math.max(end, start + len);
                            Element pitch = child(e, "pitch");
                            String staff = text(child(e, "staff"));
                            boolean tiedOn = false;
                            for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) {
                                if ("tie".equals(c.getNodeName()) && "stop".equals(((Element) c).getAttribute("type"))) tiedOn = true;
                            }
                            if (pitch == null || tiedOn || (staff != null && !staff.trim().equals("1"))) continue;
                            String step = text(child(pitch, "step")).trim();
                            int semitone = STEP[step.charAt(0) - 'A'] + (int) number(pitch, "alter", 0);
                            int tones = (int) number(pitch, "octave", 4) * 12 + semitone;
                            JSONObject note = new JSONObject();
                            note.put("stime", Math.round(start));
                            note.put("tones", tones);
                            info.put(note);
                        }
                    }
                }
            }
            out.put("musictime", Math.round(end));
            out.put("tempo", tempo);
            out.put("info", info);
        } catch (Exception e) {
            try {
                out.put("musictime", 0);
                out.put("info", new JSONArray());
                out.put("error", String.valueOf(e));
            } catch (Exception ignored) {
            }
        }
        return out.toString();
    }

    private static double ms(double duration, int divisions, double tempo) {
        return duration * 60000.0 / (tempo * divisions);
    }

    private static double tempo(Element e) {
        if ("sound".equals(e.getNodeName()) && e.hasAttribute("tempo")) return parse(e.getAttribute("tempo"), 0);
        NodeList sounds = e.getElementsByTagName("sound");
        for (int i = 0; i < sounds.getLength(); i++) {
            Element s = (Element) sounds.item(i);
            if (s.hasAttribute("tempo")) return parse(s.getAttribute("tempo"), 0);
        }
        NodeList pm = e.getElementsByTagName("per-minute");
        return pm.getLength() > 0 ? parse(pm.item(0).getTextContent(), 0) : 0;
    }

    private static Element child(Element e, String name) {
        if (e == null) return null;
        for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) {
            if (c instanceof Element && name.equals(c.getNodeName())) return (Element) c;
        }
        return null;
    }

    private static String text(Element e) {
        return e == null ? null : e.getTextContent();
    }

    private static double number(Element e, String childName, double def) {
        Element c = child(e, childName);
        return c == null ? def : parse(c.getTextContent(), def);
    }

    private static double parse(String s, double def) {
        try {
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            return def;
        }
    }
}
