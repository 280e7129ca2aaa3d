// Stand-in for the program's API server: the uploaded files (images, videos) it keeps and serves back.
package server;

import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Uploads are kept in memory under /files/{id}/{name} and served from there, so a URL the
 * server hands out can be downloaded again.
 */
public class Files {

    static final String PREFIX = "/files/";

    /** One file part of a multipart request. */
    static class Upload {
        String name;
        String type;
        byte[] bytes;
    }

    static class Stored {
        int id;
        String name;
        String type;
        byte[] bytes;
        int width;
        int height;
    }

    private final ApiServer server;
    private final Map<Integer, Stored> stored = new ConcurrentHashMap<>();
    private int lastId;

    Files(ApiServer server) {
        this.server = server;
        server.login("/v1/upload/image", r -> {
            if (r.uploads.isEmpty()) {
                throw ApiServer.fail("没有上传的文件");
            }
            Stored file = store(r.uploads.get(0));
            if ("face".equals(r.str("type"))) {
                // the user's new avatar, served at the avatar URL he has (the app keeps it), or at this file's
                Row user = server.accounts.user(r.uid());
                Stored avatar = find(user.str("avatar"));
                if (avatar == null) {
                    user.set("avatar", url(file));
                } else {
                    stored.put(avatar.id, file);
                }
            }
            return toJson(file);
        });
        server.login("/v1/upload/images", r -> {
            if (r.uploads.isEmpty()) {
                throw ApiServer.fail("没有上传的文件");
            }
            List<Object> list = new ArrayList<>();
            for (Upload upload : r.uploads) {
                list.add(toJson(store(upload)));
            }
            return ApiServer.list(list);
        });
    }

    synchronized Stored store(Upload upload) {
        Stored file = new Stored();
        file.id = ++lastId;
        file.name = upload.name == null ? "file" + file.id : upload.name.replaceAll("[^A-Za-z0-9._-]", "_");
        file.type = upload.type;
        file.bytes = upload.bytes;
        try {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(upload.bytes));
            if (image != null) {
                file.width = image.getWidth();
                file.height = image.getHeight();
            }
        } catch (IOException ignored) {
            // not an image: no size
        }
        stored.put(file.id, file);
        return file;
    }

    String url(Stored file) {
        return server.getUrl() + PREFIX.substring(1) + file.id + "/" + file.name;
    }

    /** The UploadImage shape. */
    Row toJson(Stored file) {
        String url = url(file);
        return new Row().set("file_id", file.id).set("path", url).set("thumb", url)
                .set("upyun_path", url).set("width", file.width).set("height", file.height);
    }

    Stored byId(int id) {
        return stored.get(id);
    }

    /** The file behind a URL this server handed out, or null. */
    Stored find(String url) {
        if (url == null) {
            return null;
        }
        int at = url.indexOf(PREFIX);
        if (at < 0) {
            return null;
        }
        String rest = url.substring(at + PREFIX.length());
        int slash = rest.indexOf('/');
        try {
            return stored.get(Integer.parseInt(slash < 0 ? rest : rest.substring(0, slash)));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    void serve(HttpExchange exchange, String path) throws IOException {
        Stored file = find(path);
        if (file == null) {
            ApiServer.send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            ApiServer.send(exchange, 200, file.type == null ? "application/octet-stream" : file.type, file.bytes);
        }
    }

    /** Splits a multipart/form-data body into text fields and file parts. */
    static void parseMultipart(ApiServer.Request request, String contentType, byte[] body) {
        String boundary = null;
        for (String part : contentType.split(";")) {
            part = part.trim();
            if (part.startsWith("boundary=")) {
                boundary = part.substring("boundary=".length()).replace("\"", "");
            }
        }
        if (boundary == null) {
            return;
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            if (headersStart > body.length) {
                break;
            }
            int next = indexOf(body, delimiter, headersStart);
            if (next < 0) {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            if (headersEnd < 0 || headersEnd > next) {
                break;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            int contentStart = headersEnd + 4;
            int contentEnd = next - 2;
            byte[] content = new byte[Math.max(0, contentEnd - contentStart)];
            System.arraycopy(body, contentStart, content, 0, content.length);
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            if (fileName != null) {
                Upload upload = new Upload();
                upload.name = fileName;
                upload.bytes = content;
                for (String line : headers.split("\r\n")) {
                    if (line.toLowerCase().startsWith("content-type:")) {
                        upload.type = line.substring("content-type:".length()).trim();
                    }
                }
                request.uploads.add(upload);
            } else if (name != null) {
                request.add(name, new String(content, StandardCharsets.UTF_8));
            }
            start = next;
        }
    }

    private static String attribute(String headers, String name) {
        String key = " " + name + "=\"";
        int at = headers.indexOf(key);
        if (at < 0) {
            key = ";" + name + "=\"";
            at = headers.indexOf(key);
        }
        if (at < 0) {
            return null;
        }
        int end = headers.indexOf('"', at + key.length());
        return headers.substring(at + key.length(), end);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
