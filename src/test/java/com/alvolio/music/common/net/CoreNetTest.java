/*
 * Checks the shared network core against a local HTTP server that records the raw query and the
 * Authorization header of each request and answers with whatever body, status and
 * Content-Disposition the test has set. setUp starts that server on a free port and opens a
 * LoginActivity before each test. Each test then sends a GET or a download through
 * OkHttpNetCenter.getInstance() with a Transaction handler. It polls with AppTestSupport.waitFor
 * until the callback, which runs on another thread, has written into a one-element array.
 */
package com.alvolio.music.common.net;

import android.util.Base64;

import com.alvolio.music.AppTestSupport;
import com.alvolio.music.base.BaseApplication;
import com.alvolio.music.base.BaseRequestHeader;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.modules.login.vo.request.LoginRequest;
import com.alvolio.music.modules.login.widget.LoginActivity;
import com.alvolio.music.modules.performance.vo.request.ParentHomeworkErrorAnalysisRequest;
import com.alvolio.music.utils.MD5;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The core the jobs rest on: request parameters, the GET signature and credentials, reply handling. */
@RunWith(RobolectricTestRunner.class)
public class CoreNetTest {
    private HttpServer capture;
    /**
     * Filled by the server's handler thread in arrival order; JUnit makes a new instance per test,
     * so index 0 is the first request of the current test.
     */
    private final List<String> queries = new ArrayList<>();
    private final List<String> auths = new ArrayList<>();
    /**
     * Volatile because the handler thread reads these on every request while the test thread
     * changes them between calls; the default body is JSON with code 0.
     */
    private volatile String reply = "{\"code\":0,\"msg\":\"ok\"}";
    private volatile String disposition;
    private volatile int status = 200;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the OS pick a free port, which url() reads back through getAddress; backlog
        // 0 takes the system default.
        capture = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        capture.createContext("/", exchange -> {
            // getRawQuery keeps percent-encoding, so the signature check compares exactly what
            // went on the wire.
            queries.add(exchange.getRequestURI().getRawQuery());
            auths.add(exchange.getRequestHeaders().getFirst("Authorization"));
            if (disposition != null) exchange.getResponseHeaders().add("Content-Disposition", disposition);
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            // For HttpServer a length of 0 means a chunked body of any size, so an empty reply is
            // sent with -1, meaning no body at all.
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        capture.start();
        // isLogOut is static and the code-700 test sets it, so it is cleared here for the next
        // test.
        BaseApplication.isLogOut = false;
        // a screen is open: requests are tagged with it and go out only when the network is up
        Robolectric.buildActivity(LoginActivity.class).setup();
    }

    @After
    public void tearDown() {
        // stop(0) closes the server at once without waiting for open exchanges.
        capture.stop(0);
    }

    private String url() {
        return "http://127.0.0.1:" + capture.getAddress().getPort() + "/api2/x";
    }

    @Test
    public void mapParamsTakeOwnAndParentFieldsAndWriteNullAsText() {
        // Of the seven arguments, the assertions tie 7, 8, 3 and "r9" to student_id, school_id,
        // qid and homework_record_id; the null one comes out as the text "null" rather than as a
        // missing key.
        Map<String, String> m = new ParentHomeworkErrorAnalysisRequest(1, 2, 3, null, "r9", 7, 8).getMapParams();
        assertEquals("7", m.get("student_id"));
        assertEquals("8", m.get("school_id"));
        assertEquals("3", m.get("qid"));
        assertEquals("r9", m.get("homework_record_id"));
        assertEquals("null", m.get("homework_id"));
        assertFalse(m.containsKey("serialVersionUID"));
    }

    @Test
    public void getSignsItsQueryAndSendsBasicCredentials() throws Exception {
        String md5 = MD5.getMD5Code("123456");
        // Sets the credentials the Authorization header is built from; the header carries this
        // mobile number, not the "138" that the request holds.
        BaseRequestHeader.createAuth("13800000000", md5);
        final String[] got = new String[1];
        OkHttpNetCenter.getInstance().get(url(), new LoginRequest("138", md5), new TransactionOkHttpStringHandler(new TransactionListener() {
            @Override
            public void onSuccess(String result) {
                got[0] = result;
            }
        }));
        AppTestSupport.waitFor("the reply", 10000, () -> got[0] != null);
        // Keys appear in the order client, mobile, passwd, and client=android is present though it
        // is not a constructor argument; the signature, the MD5 of this string with the salt
        // appended, comes last.
        String plain = "client=android&mobile=138&passwd=" + md5;
        assertEquals(plain + "&signature=" + MD5.getMD5Code(plain + "SIGN_SALT_PLACEHOLDER"), queries.get(0));
        // NO_WRAP leaves out the trailing newline that Base64.DEFAULT would add, which would break
        // the exact string comparison.
        String basic = "Basic " + Base64.encodeToString(("13800000000:" + md5).getBytes(), Base64.NO_WRAP);
        assertEquals(basic, auths.get(0));
    }

    @Test
    public void code700LogsOutWithoutCallingTheListener() throws Exception {
        // Code 700 in the body, sent with HTTP 200, is what triggers the log-out.
        reply = "{\"code\":700,\"msg\":\"bad\"}";
        final boolean[] called = new boolean[1];
        OkHttpNetCenter.getInstance().get(url(), new LoginRequest("139", "p"), new TransactionOkHttpStringHandler(new TransactionListener() {
            @Override
            public void onSuccess(String result) {
                called[0] = true;
            }
        }));
        AppTestSupport.waitFor("log-out", 10000, () -> BaseApplication.isLogOut);
        // A short wait after the flag flips gives a stray onSuccess time to arrive before the
        // assertion that it never did.
        AppTestSupport.settle(200);
        assertFalse(called[0]);
    }

    @Test
    public void failuresCarryTheirCodes() throws Exception {
        // Each slot starts at 0 so waitFor can detect the first nonzero code; both a non-JSON body
        // and an empty one map to -3.
        final int[] codes = {0, 0, 0};
        reply = "not json";
        OkHttpNetCenter.getInstance().get(url(), new LoginRequest("140", "p"), new TransactionOkHttpStringHandler(new TransactionListener() {
            @Override
            public void onFailure(NetWorkException e) {
                codes[0] = e.errorCode;
            }
        }));
        AppTestSupport.waitFor("a parse failure", 10000, () -> codes[0] != 0);
        assertEquals(-3, codes[0]);

        reply = "";
        OkHttpNetCenter.getInstance().get(url(), new LoginRequest("141", "p"), new TransactionOkHttpStringHandler(new TransactionListener() {
            @Override
            public void onFailure(NetWorkException e) {
                codes[1] = e.errorCode;
            }
        }));
        AppTestSupport.waitFor("an empty reply", 10000, () -> codes[1] != 0);
        assertEquals(-3, codes[1]);

        // With the server stopped, the same URL refuses connections; this wait allows 15 s instead
        // of 10.
        capture.stop(0);
        OkHttpNetCenter.getInstance().get(url(), new LoginRequest("142", "p"), new TransactionOkHttpStringHandler(new TransactionListener() {
            @Override
            public void onFailure(NetWorkException e) {
                codes[2] = e.errorCode;
            }
        }));
        AppTestSupport.waitFor("a refused connection", 15000, () -> codes[2] != 0);
        // OkHttp reports it as "Failed to connect to ...": a network error (-1), not a time-out (-4)
        assertEquals(ResponseCode.ERROR_NETWORK, codes[2]);
    }

    @Test
    public void downloadIsSavedUnderTheQuotedFileNameOfContentDisposition() throws Exception {
        reply = "apk";
        // The quoted filename in Content-Disposition wins over the name given to the handler, so
        // the body lands in G.APP_MUSIC as new.apk, not given.apk.
        disposition = "attachment; filename=\"new.apk\"; size=3";
        assertEquals("ok", download());
        assertEquals("apk", new String(Files.readAllBytes(new File(G.APP_MUSIC, "new.apk").toPath()), StandardCharsets.UTF_8));
        // an error reply is no download: nothing is saved
        status = 404;
        // With no disposition and status 404, the handler reports "error" and writes no file under
        // the given name.
        disposition = null;
        assertEquals("error", download());
        assertFalse(new File(G.APP_MUSIC, "given.apk").exists());
    }

    /** Downloads from the capture server as given.apk and waits for the handler's answer. */
    private String download() throws Exception {
        final String[] got = new String[1];
        // Both outcomes arrive through onSuccess, as "ok" or "error", so only that callback is
        // overridden.
        OkHttpNetCenter.getInstance().downloadAsyn(url(), new TransactionOkHttpProgressDownloadHandler(new TransactionListener() {
            @Override
            public void onSuccess(String result) {
                got[0] = result;
            }
        }, "given.apk"));
        AppTestSupport.waitFor("the download", 10000, () -> got[0] != null);
        return got[0];
    }
}
