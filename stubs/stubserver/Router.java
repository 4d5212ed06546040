// Stand-in for the app's server: routes /api2/<action>, parent actions and raw paths to endpoints.
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Maps request paths to endpoints. Student actions are "/api2/&lt;action&gt;" (URLs), parent actions
 * "/parent/&lt;action&gt;" (URLs.P_URLS with server_p ".../parent/"), other paths by prefix (upload,
 * files, version check). An "open" endpoint ignores the Authorization header (login, register, SMS);
 * every other one answers 700 when the request carries Basic credentials that do not match.
 */
public class Router {
    private final Map<String, Endpoint> api = new LinkedHashMap<>();
    private final Map<String, Endpoint> parent = new LinkedHashMap<>();
    private final Map<String, Endpoint> prefixes = new LinkedHashMap<>();
    private final java.util.Set<String> open = new java.util.HashSet<>();

    /** A student action, /api2/&lt;action&gt;, checked against the Authorization header. */
    public void api(String action, Endpoint e) {
        api.put(action, e);
    }

    /** A student action that needs no (valid) credentials. */
    public void openApi(String action, Endpoint e) {
        api.put(action, e);
        open.add("api:" + action);
    }

    /** A parent action, /parent/&lt;action&gt;. */
    public void parent(String action, Endpoint e) {
        parent.put(action, e);
    }

    public void openParent(String action, Endpoint e) {
        parent.put(action, e);
        open.add("parent:" + action);
    }

    /** Any path starting with prefix (no credential check). */
    public void prefix(String prefix, Endpoint e) {
        prefixes.put(prefix, e);
    }

    Reply route(Req req) throws Exception {
        String path = req.path;
        Endpoint e = null;
        String key = null;
        if (path.startsWith("/api2/")) {
            req.action = path.substring(6);
            e = api.get(req.action);
            key = "api:" + req.action;
        } else if (path.startsWith("/parent/")) {
            req.action = path.substring(8);
            e = parent.get(req.action);
            key = "parent:" + req.action;
        }
        if (e == null) {
            String best = null;
            for (String p : prefixes.keySet()) {
                if (path.startsWith(p) && (best == null || p.length() > best.length())) best = p;
            }
            if (best != null) {
                req.action = path.substring(best.length());
                return prefixes.get(best).handle(req);
            }
            System.err.println("[stubserver] no endpoint for " + req.method + " " + path);
            return Reply.notFound(path);
        }
        if (!open.contains(key) && req.header("Authorization") != null && req.user() == null) {
            return Reply.fail(Reply.BAD_CREDENTIALS, "账号或密码错误，请重新登录");
        }
        try {
            return e.handle(req);
        } catch (Req.NeedLogin nl) {
            return Reply.fail(Reply.BAD_CREDENTIALS, "账号或密码错误，请重新登录");
        }
    }
}
