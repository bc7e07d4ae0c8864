/*
 * Stand-in for the app's cloud backend (part of the backend stand-in, see Backend.java): the data it
 * keeps while it runs, in memory. Accounts with session tokens and e-mail links, the module store and
 * the feedback box.
 */
package backend;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

final class Store {

    static final int PAGE_SIZE = 20;

    /** A refused request: HTTP status, error code and the message the app shows. */
    static final class Fail extends RuntimeException {
        final int status;
        final String code;

        Fail(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    private static final class User {
        String objectId, email, salt, passwordHash, nickname, avatarUrl, inviteCode, createdAt, updatedAt;
        boolean emailVerified;
    }

    private static final class Module {
        String objectId, ownerId, mid, title, shortInfo, docInfo, coreCode, versionStr, shareId, createdAt, updatedAt;
        int versionCode, state;
    }

    private final SecureRandom random = new SecureRandom();
    /** Times go out in UTC, as the app's toTime reads them. */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
    private final String linkBase;

    private final Map<String, User> users = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, String> verifyTokens = new HashMap<>();
    private final Map<String, String> resetTokens = new HashMap<>();
    /** Uploads in order, newest last. */
    private final List<Module> modules = new ArrayList<>();
    private final Map<String, String> shareIdOfMid = new HashMap<>();
    private final List<Map<String, Object>> feedback = new ArrayList<>();

    final Map<String, String> lastVerifyLink = new ConcurrentHashMap<>();
    final Map<String, String> lastResetLink = new ConcurrentHashMap<>();

    /** @param linkBase where the printed e-mail links point, e.g. http://localhost:8790/ */
    Store(String linkBase) {
        this.linkBase = linkBase;
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    // ---- accounts ----

    synchronized Map<String, Object> register(String email, String password) {
        if (email.isEmpty() || !email.contains("@") || password.isEmpty()) {
            throw new Fail(400, "bad_request", "邮箱或密码为空");
        }
        if (userByEmail(email) != null) {
            throw new Fail(400, "email_taken", "该邮箱已被注册");
        }
        User u = new User();
        u.objectId = newId(12);
        u.email = email;
        u.salt = newId(8);
        u.passwordHash = hash(u.salt, password);
        u.nickname = email.substring(0, email.indexOf('@'));
        u.inviteCode = newId(3).toUpperCase();
        u.createdAt = u.updatedAt = now();
        users.put(u.objectId, u);
        sendVerifyLink(u);
        return userJson(u, newSession(u));
    }

    synchronized Map<String, Object> login(String email, String password) {
        User u = userByEmail(email);
        if (u == null || !u.passwordHash.equals(hash(u.salt, password))) {
            throw new Fail(400, "login_failed", "邮箱或密码错误");
        }
        return userJson(u, newSession(u));
    }

    synchronized Map<String, Object> me(String token) {
        return userJson(userOf(token), null);
    }

    synchronized void requestEmailVerify(String email) {
        User u = registered(email);
        if (u.emailVerified) {
            throw new Fail(400, "already_verified", "该邮箱已验证");
        }
        sendVerifyLink(u);
    }

    /** The link's GET: marks the e-mail verified. */
    synchronized boolean verifyEmail(String token) {
        User u = token == null ? null : users.get(verifyTokens.remove(token));
        if (u == null) return false;
        u.emailVerified = true;
        u.updatedAt = now();
        return true;
    }

    synchronized void requestPasswordReset(String email) {
        User u = registered(email);
        String token = newId(16);
        resetTokens.put(token, u.objectId);
        String link = linkBase + "resetPassword?token=" + token;
        lastResetLink.put(u.email, link);
        System.out.println("[backend] password reset link for " + u.email + ": " + link + "&password=NEW_PASSWORD");
    }

    synchronized boolean hasResetToken(String token) {
        return token != null && resetTokens.containsKey(token);
    }

    /** The link's GET with the new password: sets it. */
    synchronized boolean resetPassword(String token, String password) {
        User u = token == null || password.isEmpty() ? null : users.get(resetTokens.remove(token));
        if (u == null) return false;
        u.passwordHash = hash(u.salt, password);
        u.updatedAt = now();
        return true;
    }

    // ---- modules ----

    synchronized Map<String, Object> createModule(String token, String mid, String title, String shortInfo,
                                                  String docInfo, String versionStr, int versionCode, String coreCode) {
        User owner = userOf(token);
        if (mid.isEmpty() || coreCode.isEmpty()) {
            throw new Fail(400, "bad_module", "模块缺少mid或代码");
        }
        String shareId = shareIdOfMid.get(mid);
        if (shareId == null) {
            shareId = String.format("%04d", shareIdOfMid.size() + 1);
            shareIdOfMid.put(mid, shareId);
        }
        Module m = new Module();
        m.objectId = newId(12);
        m.ownerId = owner.objectId;
        m.mid = mid;
        m.title = title;
        m.shortInfo = shortInfo;
        m.docInfo = docInfo;
        m.versionStr = versionStr;
        m.versionCode = versionCode;
        m.coreCode = coreCode;
        m.shareId = shareId;
        m.createdAt = m.updatedAt = now();
        modules.add(m);
        Map<String, Object> created = new LinkedHashMap<>();
        created.put("createdAt", m.createdAt);
        created.put("objectId", m.objectId);
        return created;
    }

    /** Published modules with that share id, newest first. */
    synchronized List<Map<String, Object>> findByShareId(String shareId, int page) {
        return newestFirst(m -> m.state == 1 && m.shareId.equals(shareId), page);
    }

    synchronized Map<String, Object> module(String objectId) {
        return moduleJson(moduleById(objectId));
    }

    /** The published upload of that mid with the highest versionCode (the later upload on a tie). */
    synchronized Map<String, Object> newestByMid(String mid) {
        Module newest = null;
        for (Module m : modules) {
            if (m.state == 1 && m.mid.equals(mid) && (newest == null || m.versionCode >= newest.versionCode)) {
                newest = m;
            }
        }
        if (newest == null) throw new Fail(404, "not_found", "模块不存在");
        return moduleJson(newest);
    }

    /** The user's own uploads, newest first. */
    synchronized List<Map<String, Object>> myModules(String token, int page) {
        User u = userOf(token);
        return newestFirst(m -> m.ownerId.equals(u.objectId), page);
    }

    synchronized Map<String, Object> setState(String token, String objectId, int state) {
        Module m = ownModule(token, objectId);
        m.state = state == 1 ? 1 : 0;
        m.updatedAt = now();
        return moduleJson(m);
    }

    synchronized void deleteModule(String token, String objectId) {
        modules.remove(ownModule(token, objectId));
    }

    // ---- feedback ----

    synchronized Map<String, Object> addFeedback(String token, String content, String phone) {
        if (content.trim().isEmpty()) {
            throw new Fail(400, "empty_content", "反馈内容不能为空");
        }
        String userId = sessions.get(token);
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("createdAt", now());
        entry.put("objectId", newId(12));
        entry.put("userId", userId);
        entry.put("content", content);
        entry.put("phone", phone);
        feedback.add(entry);
        System.out.println("[backend] feedback from " + (userId == null ? "guest" : userId) + ": " + content);
        Map<String, Object> created = new LinkedHashMap<>();
        created.put("createdAt", entry.get("createdAt"));
        created.put("objectId", entry.get("objectId"));
        return created;
    }

    // ---- helpers ----

    private User userByEmail(String email) {
        for (User u : users.values()) {
            if (u.email.equalsIgnoreCase(email)) return u;
        }
        return null;
    }

    private User registered(String email) {
        User u = userByEmail(email);
        if (u == null) throw new Fail(404, "no_user", "该邮箱未注册");
        return u;
    }

    private User userOf(String token) {
        User u = token == null ? null : users.get(sessions.get(token));
        if (u == null) throw new Fail(401, "no_session", "登录已失效,请重新登录");
        return u;
    }

    private String newSession(User u) {
        String token = newId(16);
        sessions.put(token, u.objectId);
        return token;
    }

    private void sendVerifyLink(User u) {
        String token = newId(16);
        verifyTokens.put(token, u.objectId);
        String link = linkBase + "verifyEmail?token=" + token;
        lastVerifyLink.put(u.email, link);
        System.out.println("[backend] verify link for " + u.email + ": " + link);
    }

    private Module moduleById(String objectId) {
        for (Module m : modules) {
            if (m.objectId.equals(objectId)) return m;
        }
        throw new Fail(404, "not_found", "模块不存在");
    }

    private Module ownModule(String token, String objectId) {
        User u = userOf(token);
        Module m = moduleById(objectId);
        if (!m.ownerId.equals(u.objectId)) throw new Fail(403, "not_owner", "无权操作该模块");
        return m;
    }

    /** That page (from 1) of the modules that match, newest first. */
    private List<Map<String, Object>> newestFirst(Predicate<Module> filter, int page) {
        List<Map<String, Object>> out = new ArrayList<>();
        int skip = (page - 1) * PAGE_SIZE;
        for (int i = modules.size() - 1; i >= 0 && out.size() < PAGE_SIZE; i--) {
            if (filter.test(modules.get(i)) && skip-- <= 0) out.add(moduleJson(modules.get(i)));
        }
        return out;
    }

    /** The fields of the app's UserBean; the session token only where one is handed out. */
    private static Map<String, Object> userJson(User u, String sessionToken) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("createdAt", u.createdAt);
        json.put("email", u.email);
        json.put("emailVerified", u.emailVerified);
        json.put("mobilePhoneVerified", false);
        json.put("nickname", u.nickname);
        json.put("objectId", u.objectId);
        json.put("sessionToken", sessionToken);
        json.put("updatedAt", u.updatedAt);
        json.put("username", u.email);
        json.put("avatarUrl", u.avatarUrl);
        json.put("inviteCode", u.inviteCode);
        return json;
    }

    /** The fields of the app's ModuleData, coreCode as uploaded (base64). */
    private Map<String, Object> moduleJson(Module m) {
        User owner = users.get(m.ownerId);
        Map<String, Object> author = new LinkedHashMap<>();
        author.put("objectId", owner.objectId);
        author.put("nickname", owner.nickname);
        author.put("avatarUrl", owner.avatarUrl);
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("objectId", m.objectId);
        json.put("mid", m.mid);
        json.put("title", m.title);
        json.put("shortInfo", m.shortInfo);
        json.put("state", m.state);
        json.put("versionCode", m.versionCode);
        json.put("type", 0);
        json.put("author", author);
        json.put("docInfo", m.docInfo);
        json.put("coreCode", m.coreCode);
        json.put("versionStr", m.versionStr);
        json.put("updatedAt", m.updatedAt);
        json.put("createdAt", m.createdAt);
        json.put("moduleShareId", m.shareId);
        json.put("toHome", "1");
        return json;
    }

    private String now() {
        return timeFormat.format(new Date());
    }

    /** Random id of 2*bytes hex digits. */
    private String newId(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return hex(b);
    }

    private static String hash(String salt, String password) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest((salt + password).getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte x : bytes) sb.append(String.format("%02x", x));
        return sb.toString();
    }
}
