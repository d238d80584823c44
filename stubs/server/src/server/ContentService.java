// Part of the server replacement for the app's backend, which can't be had: /content, and the files it serves.
package server;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The message center, and the plain files the replies point at: images under /content/img/ (from
 * data/img), uploaded avatars under /account/header/, and small pages under /content/page/ for
 * message, banner and expert-message links.
 */
final class ContentService {
    private ContentService() {
    }

    static String url(String path) {
        return "https://lc.service.example/content/" + path;
    }

    static void register() {
        StubServer.route("/content/messageCenter.do", false, ContentService::messageCenter);
    }

    /** Messages for everyone and for this user newer than ts, ids removed since ts, all banners. */
    static Object messageCenter(StubServer.Req r) {
        long ts = r.s("ts").isEmpty() ? 0 : Long.parseLong(r.s("ts"));
        long uid = r.user == null ? 0 : r.user.id;
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> m : State.messages) {
            long to = ((Number) m.get("uid")).longValue();
            if ((to == 0 || to == uid) && ((Number) m.get("modified")).longValue() > ts) {
                list.add(m);
            }
        }
        List<Long> offline = new ArrayList<Long>();
        for (Map.Entry<Long, Long> e : State.removed.entrySet()) {
            if (e.getValue() > ts) {
                offline.add(e.getKey());
            }
        }
        return StubServer.map("ts", State.tick(), "msg_list", list, "banner_list", State.banners, "offline_list", offline);
    }

    /** The file at a file path (a missing one is refused), or null when the path is not one. */
    static Object file(String path) throws Exception {
        if (path.startsWith("/content/img/")) {
            Path p = Paths.get(StubServer.DIR, "data/img", path.substring(13)).normalize();
            if (p.startsWith(Paths.get(StubServer.DIR, "data/img")) && Files.isRegularFile(p)) {
                return new StubServer.Bin("image/png", Files.readAllBytes(p));
            }
            throw StubServer.fail("No such file");
        } else if (path.startsWith("/account/header/")) {
            synchronized (StubServer.class) {
                byte[] b = State.headers.get(path.substring(16));
                if (b == null) {
                    throw StubServer.fail("No such file");
                }
                return new StubServer.Bin(imageType(b), b);
            }
        } else if (path.startsWith("/content/page/")) {
            String name = path.substring(14).replaceAll("[^A-Za-z0-9_.-]", "");
            return "<html><head><title>" + name + "</title></head><body><h1>" + name + "</h1></body></html>";
        }
        return null;
    }

    static String imageType(byte[] b) {
        return b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P' ? "image/png" : "image/jpeg";
    }
}
