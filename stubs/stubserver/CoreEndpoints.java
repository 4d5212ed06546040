// Stand-in for the app's server: endpoints every module shares (upload, file downloads, client version check).
package stubserver;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.file.Files;

/**
 * /upload: multipart with a part named "another" (OkHttpNetCenter.makeBody); the file is kept and its
 * URL returned as img_path (UploadPhotoResponse), also under data.img_path.
 * /files/...: downloads of uploaded files, then of seed files under stubs/stubserver/files/.
 * /api2/getClientVersion[/&lt;school_id&gt;]: UpdateInfo {number "versionCode:versionName", url,
 * contents, time} from the seed's "clientVersion" (check_update_url + school_id, CheckUpdateUtil).
 */
public class CoreEndpoints implements ModuleHandler {

    @Override
    public void register(Router r, Store store) {
        r.prefix("/upload", this::upload);
        r.prefix("/files/", this::download);
        r.openApi("getClientVersion", this::version);
        r.prefix("/api2/getClientVersion/", this::version);
    }

    Reply upload(Req req) throws IOException {
        Req.Part p = req.parts.get("another");
        if (p == null && !req.parts.isEmpty()) p = req.parts.values().iterator().next();
        if (p == null) return Reply.fail(1, "没有上传文件");
        String name = p.filename == null || p.filename.isEmpty() ? "file" : new File(p.filename).getName();
        name = name.replaceAll("[^A-Za-z0-9._\\-]", "_");
        String id = String.valueOf(req.store.nextId());
        File dir = new File(req.server.filesDir(), id);
        if (!dir.mkdirs() && !dir.isDirectory()) throw new IOException("cannot create " + dir);
        File f = new File(dir, name);
        Files.write(f.toPath(), p.data);
        String url = req.baseUrl() + "/files/" + id + "/" + name;
        JsonObject rec = new JsonObject();
        rec.addProperty("id", id);
        rec.addProperty("uid", req.uid());
        rec.addProperty("name", name);
        rec.addProperty("size", p.data.length);
        rec.addProperty("url", url);
        req.store.add("uploads", rec);
        JsonObject data = new JsonObject();
        data.addProperty("img_path", url);
        return Reply.ok(data).with("img_path", url);
    }

    Reply download(Req req) {
        File f = file(req, req.action);
        if (f == null) return Reply.notFound(req.action);
        return Reply.file(f, URLConnection.guessContentTypeFromName(f.getName()));
    }

    /** The file /files/rel names: an uploaded one, else a seed file (a picture for its "_WxH.jpg" thumbnail); null if there is none. */
    static File file(Req req, String rel) {
        if (rel.contains("..")) return null;
        File f = new File(req.server.filesDir(), rel);
        if (!f.isFile()) {
            File seedDir = Store.stubsDir();
            f = seedDir == null ? null : new File(new File(seedDir, "files"), rel);
        }
        if (f != null && f.isFile()) return f;
        return rel.matches(".*_\\d+x\\d+\\.jpg") ? file(req, rel.replaceAll("_\\d+x\\d+\\.jpg$", "")) : null;
    }

    Reply version(Req req) {
        JsonObject v = req.store.obj("clientVersion");
        if (v.size() == 0) return Reply.fail(1, "没有版本信息");
        return Reply.ok(Store.copy(v));
    }
}
