// Server stand-in (test scope) for the Office file server: keeps the files it is sent on disk, answers as the app's CloudApi/ApiService expect.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

public class OfficeServer {
    /** Paths the app sends and reads unencrypted (OfficeApiConfig.getFileApiPaths). */
    static final List<String> PLAIN_PATHS = Arrays.asList("file/upload_files", "file/update_file", "file/download_file", "file/overlay");
    public static final int CODE_NOT_FOUND = -2;
    public static final int CODE_NAME_TAKEN = -1;

    /** One stored document. */
    public static class StoredFile {
        public String owner;
        public String uniqueCode;
        public String name;
        public String docSuffix;
        public int version;
        public long updateTimes;
        public boolean recycled;
        public File data;
    }

    private final HttpServer server;
    private final File dir;
    private final List<StoredFile> files = new ArrayList<>();
    private final List<Http> requests = new ArrayList<>();
    private Map<String, Object> version = new LinkedHashMap<>();

    OfficeServer(File dir) throws IOException {
        this.dir = dir;
        dir.mkdirs();
        version.put("isUpdate", 0);
        server = Http.serve(this::handle, Executors.newCachedThreadPool());
    }

    public String baseUrl() {
        return Http.baseUrl(server);
    }

    /** The requests received, oldest first. */
    public synchronized List<Http> requests() {
        return new ArrayList<>(requests);
    }

    public synchronized List<StoredFile> files() {
        return new ArrayList<>(files);
    }

    /** Stores a document as if the user with this token had uploaded it (new code, version 1). */
    public synchronized StoredFile put(String owner, String fileName, byte[] data) throws IOException {
        StoredFile f = new StoredFile();
        f.owner = owner;
        f.uniqueCode = UUID.randomUUID().toString().replace("-", "");
        int dot = fileName.lastIndexOf('.');
        f.name = dot < 0 ? fileName : fileName.substring(0, dot);
        f.docSuffix = dot < 0 ? "" : fileName.substring(dot + 1);
        store(f, data);
        files.add(f);
        return f;
    }

    /** Sets what setup/version answers: a newer version with its description and installer. */
    public synchronized void publishVersion(String versionName, String des, byte[] apk) throws IOException {
        File f = new File(dir, "app-" + versionName + ".apk");
        Files.write(f.toPath(), apk);
        version = new LinkedHashMap<>();
        version.put("isUpdate", 1);
        version.put("updateType", "1");
        version.put("update2v", versionName);
        version.put("des", des);
        version.put("url", baseUrl() + "apk/" + f.getName());
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        boolean plain = PLAIN_PATHS.stream().anyMatch(path::contains) || path.startsWith("/files/") || path.startsWith("/apk/");
        try {
            Http req = new Http(ex, !plain);
            synchronized (this) {
                requests.add(req);
            }
            if (path.startsWith("/files/")) {
                StoredFile f = find(path.split("/")[2]);
                sendFile(ex, f);
                return;
            }
            if (path.startsWith("/apk/")) {
                File f = new File(dir, path.substring(5));
                Http.send(ex, f.exists() ? 200 : 404, "application/octet-stream", f.exists() ? Files.readAllBytes(f.toPath()) : new byte[0]);
                return;
            }
            if (path.endsWith("file/download_file")) {
                StoredFile f = find(req.param("uniqueCode"));
                sendFile(ex, f == null || !f.owner.equals(owner(req)) ? null : f);
                return;
            }
            Http.sendJson(ex, answer(path, req), !plain);
        } catch (Exception e) {
            Http.send(ex, 500, "text/plain", String.valueOf(e).getBytes());
        }
    }

    private void sendFile(HttpExchange ex, StoredFile f) throws IOException {
        if (f == null) {
            Http.send(ex, 404, "text/plain", new byte[0]);
        } else {
            Http.send(ex, 200, "application/octet-stream", Files.readAllBytes(f.data.toPath()));
        }
    }

    private static String owner(Http req) {
        String token = req.header("token");
        return token == null ? "" : token;
    }

    private synchronized String answer(String path, Http req) throws IOException {
        String owner = owner(req);
        String p = path.startsWith("/") ? path.substring(1) : path;
        switch (p) {
            case "setup/version":
                return Http.answer(0, "success", version);
            case "file/list": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (StoredFile f : files) {
                    if (f.owner.equals(owner) && !f.recycled) list.add(0, bean(f));
                }
                return Http.answer(0, "success", list);
            }
            case "file/restore_list": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (StoredFile f : files) {
                    if (f.owner.equals(owner) && f.recycled) list.add(0, bean(f));
                }
                return Http.answer(0, "success", list);
            }
            case "file/info": {
                StoredFile f = own(req.param("uniqueCode"), owner, false);
                return f == null ? notFound() : Http.answer(0, "success", bean(f));
            }
            case "file/find_file": {
                for (StoredFile f : files) {
                    if (f.owner.equals(owner) && !f.recycled && fullName(f).equals(req.param("fileName"))) {
                        return Http.answer(0, "success", bean(f));
                    }
                }
                return Http.answer(0, "success", null);
            }
            case "file/upload_files": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Http.Part part : req.files.values()) {
                    list.add(bean(put(owner, part.fileName, part.data)));
                }
                return Http.answer(0, "success", list);
            }
            case "file/update_file":
            case "file/overlay": {
                String code = req.param(p.equals("file/overlay") ? "oldUniqueCode" : "uniqueCode");
                StoredFile f = own(code, owner, false);
                Http.Part part = req.files.isEmpty() ? null : req.files.values().iterator().next();
                if (f == null || part == null) return notFound();
                store(f, part.data);
                return Http.answer(0, "success", bean(f));
            }
            case "file/rename": {
                StoredFile f = own(req.param("uniqueCode"), owner, false);
                if (f == null) return notFound();
                String newName = req.param("rename");
                for (StoredFile other : files) {
                    if (other != f && other.owner.equals(owner) && !other.recycled && fullName(other).equals(newName + "." + f.docSuffix)) {
                        return Http.answer(CODE_NAME_TAKEN, "文件名已存在", null);
                    }
                }
                f.name = newName;
                f.updateTimes = System.currentTimeMillis();
                return Http.answer(0, "success", bean(f));
            }
            case "file/delete": {
                StoredFile f = own(req.param("uniqueCode"), owner, false);
                if (f == null) return notFound();
                if ("1".equals(req.param("recycle"))) {
                    f.recycled = true;
                    f.updateTimes = System.currentTimeMillis();
                } else {
                    remove(f);
                }
                return Http.answer(0, "success", null);
            }
            case "file/reduction": {
                StoredFile f = own(req.param("uniqueCode"), owner, true);
                if (f == null) return notFound();
                f.recycled = false;
                f.updateTimes = System.currentTimeMillis();
                return Http.answer(0, "success", bean(f));
            }
            case "file/restore_delete": {
                StoredFile f = own(req.param("uniqueCode"), owner, true);
                if (f == null) return notFound();
                remove(f);
                return Http.answer(0, "success", null);
            }
            default:
                return Http.answer(404, "no such api: " + p, null);
        }
    }

    private static String notFound() {
        return Http.answer(CODE_NOT_FOUND, "文件不存在", null);
    }

    private StoredFile find(String code) {
        for (StoredFile f : files) {
            if (f.uniqueCode.equals(code)) return f;
        }
        return null;
    }

    private StoredFile own(String code, String owner, boolean recycled) {
        StoredFile f = find(code);
        return f != null && f.owner.equals(owner) && f.recycled == recycled ? f : null;
    }

    private void store(StoredFile f, byte[] data) throws IOException {
        f.data = new File(dir, f.uniqueCode);
        Files.write(f.data.toPath(), data);
        f.version++;
        f.updateTimes = System.currentTimeMillis();
    }

    private void remove(StoredFile f) {
        files.remove(f);
        f.data.delete();
    }

    private static String fullName(StoredFile f) {
        return f.docSuffix.isEmpty() ? f.name : f.name + "." + f.docSuffix;
    }

    private Map<String, Object> bean(StoredFile f) throws IOException {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("uniqueCode", f.uniqueCode);
        m.put("name", f.name);
        m.put("docSuffix", f.docSuffix);
        m.put("version", String.valueOf(f.version));
        m.put("updateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(f.updateTimes)));
        m.put("updateTimes", f.updateTimes);
        m.put("url", baseUrl() + "files/" + f.uniqueCode + "/" + URLEncoder.encode(fullName(f), "UTF-8").replace("+", "%20"));
        return m;
    }
}
