/*
 * Part of the backend replacement written for this project: start-up, update check and the
 * catalogues (tags, previous-history questions) that the app keeps a copy of.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

class SystemEndpoints {

    static void install(final BackendServer server) {
        server.on("/system/startup", request -> {
            JSONObject detail = update(server, request.get("ClientVersion"));
            detail.put("TagNeedUpdate", newer(server.settings.getProperty("tagsUpdated"), request.get("TagUpdateTime")));
            detail.put("PreviousHistoryNeedUpdate",
                    newer(server.settings.getProperty("previousHistoryUpdated"), request.get("PreviousHistoryUpdateTime")));
            detail.put("SystemTime", BackendServer.now());
            return BackendServer.detail(detail);
        });
        server.on("/system/checkUpdate", request -> BackendServer.detail(update(server, request.get("ClientVersion"))));
        server.on("/knowledge/getTagList", request -> BackendServer.list(JSON.parseArray(BackendServer.data("tags.json"))));
        server.on("/system/getPreviousHistory",
                request -> BackendServer.list(JSON.parseArray(BackendServer.data("previoushistory.json"))));
    }

    /** The update fields: ClientUpdate is "True" when the configured latest version is above the client's. */
    static JSONObject update(BackendServer server, String clientVersion) {
        String latest = server.settings.getProperty("latestVersion");
        JSONObject detail = new JSONObject(true);
        detail.put("ClientUpdate", compareVersions(latest, clientVersion) > 0 ? "True" : "False");
        detail.put("ClientLatestVersion", latest);
        detail.put("ClientDownloadUrl", server.address() + server.settings.getProperty("downloadUrl"));
        detail.put("ClientUpdateMemo", server.settings.getProperty("updateMemo"));
        return detail;
    }

    /** Dotted versions compared number by number; a missing number counts as 0. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.isEmpty() ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].trim()) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].trim()) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    /** "True" when the catalogue changed after the time the client holds ("yyyy-MM-dd HH:mm:ss" compares as text). */
    private static String newer(String changed, String held) {
        return changed.compareTo(held) > 0 ? "True" : "False";
    }
}
