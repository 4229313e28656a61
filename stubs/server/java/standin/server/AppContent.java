/*
 * Backend stand-in (the app's real server can't be had): app configuration, version, protocols,
 * launch ads, banners, content pages by flag, home tips and complaints/feedback.
 */
package standin.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Registers the content endpoints: app configuration and version check, protocols a member has yet
 * to agree to, launch ads with exposure and click counters, banners, pages by flag and complaints.
 * Handlers read rows of the shared Store and write back only ad counters, a member's agreed
 * protocol ids and complaint rows. Relative image and page paths become absolute URLs by prefixing
 * Store.base. protocol/<id> and adver/page/<id> are prefix routes that serve HTML pages, and first
 * and content are also used outside this class.
 */
final class AppContent {
    private AppContent() {
    }

    static void register(BackendServer s) {
        Store st = s.store;
        s.on("app/official/getAppConfig.ashx", r -> {
            // Type defaults to 6, which answers limits and an update offer. 2 maps to licenagmt, 3
            // to help and 5 to coinHelp; any other, e.g. 4, maps to "config4".
            int type = r.getInt(6, "type");
            if (type != 6) {
                String key = type == 2 ? "licenagmt" : type == 3 ? "help" : type == 5 ? "coinHelp" : "config" + type;
                return J.ok(J.obj(key, content(st, key)));
            }
            // Only these four fields of the first limitTime row; none when that table is empty,
            // since first then gives an empty map.
            Map<String, Object> args = J.pick(first(st, "limitTime"), "appTimerSep", "orderTimeMin", "preOrderTimeMin", "renewOrderTimeMin");
            Map<String, Object> latest = first(st, "appVersion");
            Object update = null;
            // An update is offered only when the stored version number exceeds the client's; a
            // client sending no version counts as 0.
            if (J.num(latest.get("version")) > r.getInt(0, "version")) {
                update = J.obj("fileUrl", st.base + "/" + latest.get("file"), "version", String.valueOf(J.num(latest.get("version"))),
                        "content", latest.get("content"), "upgradeFlag", J.num(latest.get("upgradeFlag")));
            }
            return J.ok(J.obj("args", args, "update", update));
        });
        s.on("app/official/getAppProtocol.ashx", r -> {
            String type = r.get("type", "flag");
            // A type containing "privacy" or 隐私 gives the privacy row; any other or none gives the
            // licence. Both come back under the key licenagmt.
            String key = type != null && (type.contains("privacy") || type.contains("隐私")) ? "privacy" : "licenagmt";
            return J.ok(J.obj("licenagmt", content(st, key)));
        });
        s.on("app/official/memberProtocol/listProtocolAfterLogin.ashx", r -> {
            Map<String, Object> m = r.memberOrNull();
            List<Object> pending = new ArrayList<>();
            // The app reads this answer's data as a list, a failure's too.
            if (m == null) return J.obj("success", false, "code", "100", "text", "登录已失效，请重新登录", "data", pending);
            for (Map<String, Object> p : st.rows("protocol")) {
                // agreed(m) also stores an empty list on a member that has none yet.
                if (!agreed(m).contains(Store.idText(p.get("id")))) {
                    pending.add(J.obj("id", Store.idText(p.get("id")), "title", p.get("title"), "url", st.base + "/protocol/" + Store.idText(p.get("id"))));
                }
            }
            return J.ok(pending);
        });
        s.on("app/official/memberProtocol/agreeProtocolsAfterLogin.ashx", r -> {
            Map<String, Object> m = r.member();
            String ids = r.get("protocolIds", "ids", "protocolId");
            List<String> agreed = agreed(m);
            for (Map<String, Object> p : st.rows("protocol")) {
                String id = Store.idText(p.get("id"));
                // Ids are matched between commas after removing spaces: "3, 5" becomes ",3,5," and
                // matches id 5 but not 35. Only existing protocols are added, each once.
                if (ids != null && (',' + ids.replace(" ", "") + ',').contains(',' + id + ',') && !agreed.contains(id)) agreed.add(id);
            }
            m.put("agreedProtocolIds", agreed);
            return J.ok(J.obj());
        });
        s.on("protocol/", r -> {
            // The last path segment is the id. A missing row gives null, which BackendServer
            // answers as 404.
            Map<String, Object> p = st.row("protocol", r.path.substring(r.path.lastIndexOf('/') + 1));
            return p == null ? null : BackendServer.Raw.html("<html><body><h3>" + p.get("title") + "</h3>" + p.get("content") + "</body></html>");
        });
        s.on("app/official/adver/listAdvers.ashx", r -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> ad : st.rows("adver")) {
                // Each listing counts one exposure on the stored row. The copy then drops both
                // counters, so the app never sees them.
                ad.put("exposures", J.num(ad.get("exposures")) + 1);
                Map<String, Object> d = new java.util.LinkedHashMap<>(ad);
                d.remove("exposures");
                d.remove("clicks");
                d.put("csaId", J.num(ad.get("id")));
                d.put("csaUrl", st.base + "/" + ad.get("image"));
                d.put("csaGifUrl", st.base + "/" + ad.get("image"));
                // A landing page this stand-in serves (adver/page/<id>) is linked at its own address.
                if (String.valueOf(ad.get("csaLandingPage")).startsWith("adver/")) d.put("csaLandingPage", st.base + "/" + ad.get("csaLandingPage"));
                list.add(d);
            }
            // The alert sign tells the app whether the set of ads changed (not their counters).
            String sign = String.valueOf(list.hashCode());
            return J.ok(J.obj("alertSign", sign, "exposureSign", "e" + System.currentTimeMillis(), "list", list));
        });
        s.on("app/official/adver/clickAdvers.ashx", r -> {
            // An unknown or missing id fails with code "8".
            Map<String, Object> ad = st.row("adver", r.getInt(0, "csaId", "id"));
            if (ad == null) return J.fail("8", "广告不存在");
            ad.put("clicks", J.num(ad.get("clicks")) + 1);
            return J.ok(J.obj());
        });
        s.on("adver/page/", r -> {
            Map<String, Object> ad = st.row("adver", r.path.substring(r.path.lastIndexOf('/') + 1));
            return ad == null ? null : BackendServer.Raw.html("<html><body><h3>" + ad.get("csaName") + "</h3>" + ad.get("content") + "</body></html>");
        });
        s.on("app/official/getBannerImages.ashx", r -> {
            List<Object> banners = new ArrayList<>();
            for (Map<String, Object> b : st.rows("banner")) {
                Map<String, Object> d = J.pick(b, "title", "type", "eventName", "linkUrl");
                d.put("picUrl", st.base + "/" + b.get("image"));
                // A page this stand-in serves (h5/<flag>) is linked at its own address.
                if (String.valueOf(b.get("linkUrl")).startsWith("h5/")) d.put("linkUrl", st.base + "/" + b.get("linkUrl"));
                banners.add(d);
            }
            return J.ok(J.obj("banners", banners));
        });
        // Flag is required. A flag with no content row answers an empty title and content.
        s.on("app/official/getContent.ashx", r -> J.ok(content(st, r.need("缺少参数flag", "flag"))));
        s.on("app/official/putComplain.ashx", r -> {
            Map<String, Object> m = r.member();
            // Every request parameter except the access token is kept, plus the member id and the
            // time in milliseconds.
            Map<String, Object> c = new java.util.LinkedHashMap<>(r.params);
            c.remove("access_token");
            c.put("member", Store.idText(m.get("id")));
            c.put("addTime", System.currentTimeMillis());
            st.insert("complain", c);
            return J.ok("提交成功", J.obj());
        });
    }

    static Map<String, Object> first(Store st, String table) {
        List<Map<String, Object>> rows = st.rows(table);
        // An empty map, not null, so callers can read fields of an empty table.
        return rows.isEmpty() ? J.obj() : rows.get(0);
    }

    /** {title, content} of a content row by its flag; an empty one when none is kept. */
    static Map<String, Object> content(Store st, String flag) {
        // The first row with the flag wins.
        for (Map<String, Object> c : st.rows("content")) {
            if (flag.equals(c.get("flag"))) return J.obj("title", c.get("title"), "content", c.get("content"));
        }
        return J.obj("title", "", "content", "");
    }

    /**
     * Returns the member's list of agreed protocol ids, storing a new empty one on first use so
     * that callers' additions land in the member row.
     */
    @SuppressWarnings("unchecked")
    private static List<String> agreed(Map<String, Object> m) {
        Object a = m.get("agreedProtocolIds");
        if (a == null) {
            a = new ArrayList<String>();
            m.put("agreedProtocolIds", a);
        }
        return (List<String>) a;
    }
}
