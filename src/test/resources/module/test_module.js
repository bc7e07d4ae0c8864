// Test module for FunModel (test data). Lists come from a local server when the cache key
// "apiBase" holds its URL, otherwise two pages of made-up videos. Cache keys "failInit" and
// "failList" set to 1 make initModel or the list functions throw.
//CLEAT_START_TAG
// Used only outside the app: FunModel removes this block, so the app's bridge answers instead.
function getDeviceUserAgent() { return "outside-app"; }
//CLEAT_END_TAG
var ImgNeedSize = 4;
var AES_KEY = "0123456789abcdef";
var AES_IV = "fedcba9876543210";
var AES_MODE = "AES/CBC/PKCS5Padding";

function getModuleConfig() {
    return JSON.stringify({
        moduleName: "Test module", mid: "test-module", moduleShareId: "", docs: "test docs",
        hasSearch: true, moduleVersion: "1.0.0", moduleVersionCode: 1,
        shortInfo: "a small test module", upDoc: "first version"
    });
}

function initModel(deviceId) {
    if (readIntCache("failInit") === 1) throw new Error("init failed on purpose");
    saveStringCache("deviceId", deviceId);
    saveIntCache("initCount", readIntCache("initCount") + 1);
    saveStringToFile("test_module.txt", deviceId + "\n" + getDeviceUserAgent());
    saveByteArrayToFile("test_module.bin", JSON.stringify(["1", "2", "255"]));
    printLog("initModel " + deviceId);
    return true;
}

// GET {apiBase}/{kind}?key=<base64 key>&page=&limit=, or made-up data without a server.
function fetchJson(kind, key, page, limit) {
    var base = readStringCache("apiBase");
    var key64 = base64Encode(key || "");
    if (base === "") return null;
    var headers = { "User-Agent": getDeviceUserAgent(), "X-Sign": getMd5(kind + key + page) };
    return JSON.parse(httpGet(base + "/" + kind + "?key=" + encodeURIComponent(key64) +
        "&page=" + page + "&limit=" + limit, JSON.stringify(headers)));
}

function videos(kind, key, page, limit) {
    if (readIntCache("failList") === 1) throw new Error("list failed on purpose");
    var list = fetchJson(kind, key, page, limit);
    if (list !== null) return list;
    list = [];
    var name = base64BytesToStr(base64Encode(key || ""));
    for (var i = 0; page <= 2 && i < Math.min(limit, 4); i++) {
        var id = kind + "-" + name + "-" + page + "-" + i;
        list.push({
            videoId: id, title: kind + (name ? " " + name : "") + " #" + page + "-" + i, cover: "",
            duration: 65, width: 720, height: 1280, userId: "u1", userName: "Tester",
            userAvatar: "", tagStr: ["Tag A", "Tag B"], tagId: ["ta", "tb"]
        });
    }
    return list;
}

// One section of these videos per "style:column" in cache key "styles" (default "0:2"); a "more"
// row only on page 1 when a title is given.
function sections(title, list, page) {
    if (list.length === 0) return "[]";
    return JSON.stringify((readStringCache("styles") || "0:2").split(",").map(function (s) {
        return {
            config: { space: 4, left: 4, right: 4, scale: 1, radian: 6, column: parseInt(s.split(":")[1], 10),
                style: parseInt(s, 10), elevation: 0 },
            list: list,
            more: title && page === 1 ? { moreId: "more-" + title, moreTag: title, title: title } : null,
            bgColor: "#FFFFFF"
        };
    }));
}

function getHomeList(page, limit) {
    return sections("Hot", videos("home", "", page, limit), page);
}

function searchVideoListByTag(key, page, limit) {
    return sections(null, videos("search", key, page, limit), page);
}

function getTagVideoList(tagId, tagName, page, limit) {
    return sections(null, videos("tag", tagId || tagName, page, limit), page);
}

function getUserWorkList(userId, page, limit) {
    return sections(null, videos("user", userId, page, limit), page);
}

function getUserInfo(userId) {
    var info = fetchJson("userinfo", userId, 1, 1);
    return JSON.stringify(info !== null ? info : { videoCount: 8, bgCover: [] });
}

// {apiBase}/play/<id>.mp4?token=<AES of id, base64>&sign=<md5 of id>; "" without apiBase.
function getVideoPlayUrl(videoId) {
    var base = readStringCache("apiBase");
    var token = aesEncode(videoId, AES_KEY, AES_MODE, AES_IV);
    if (base === "" || aesDecode(token, AES_KEY, AES_MODE, AES_IV) !== videoId) return "";
    return base + "/play/" + encodeURIComponent(videoId) + ".mp4?token=" + encodeURIComponent(token) +
        "&sign=" + getMd5(videoId);
}

// doImgDecode: images whose URL holds "/enc/" have their first 4 bytes XORed with 90.
function imgNeedEncode(url, headers, bytes) {
    return url.indexOf("/enc/") >= 0;
}

function imgEncode(url, headers, bytes) {
    return bytes.split(",").map(function (b) { return String(parseInt(b, 10) ^ 90); }).join(",");
}
