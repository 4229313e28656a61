/*
 * Backend stand-in (the app's real server can't be had): member profile and verification, units and
 * departments, messages, violations, roadside parking, H5 pages, favourite addresses.
 * Verification: a submission sets its flag to 2 (等待认证, what the app's screens show after "提交审核成功").
 * No reviewer exists here, so the stand-in approves it (flag 1, 已认证) after dk.server.reviewMs
 * milliseconds (default 5000; 0 = at once) and tells the member with a system message.
 */
package standin.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

final class Members {
    /** Message types: 1 order/approval, 2 system. */
    static final int MSG_ORDER = 1, MSG_SYSTEM = 2;
    private static final ScheduledExecutorService REVIEWER = Executors.newSingleThreadScheduledExecutor(task -> {
        Thread t = new Thread(task, "stand-in reviewer");
        t.setDaemon(true);
        return t;
    });

    private Members() {
    }

    static void register(BackendServer s) {
        Store st = s.store;
        // --- profile and verification ---
        s.on("app/official/putMemberInfo.ashx", r -> {
            // Name, sex, unit and department; the app sends the login mobile in the token's place.
            Map<String, Object> m = st.memberBySlot(r.get("mobile", "access_token"));
            if (m == null) m = r.member();
            String name = r.need("请输入姓名", "name", "realName"), dept = r.need("请选择部门", "deptName", "department");
            setUnit(st, m, r.getLong(0, "unitId"), null);
            m.put("name", name);
            m.put("sex", r.getInt(J.num(m.get("sex")), "sex"));
            m.put("deptName", dept);
            return J.ok("保存成功", J.obj());
        });
        s.on("app/official/authCertify.ashx", r -> {
            Map<String, Object> m = r.member();
            m.put("name", r.need("请输入真实姓名", "realName", "name"));
            m.put("certifyNum", r.need("请输入身份证号", "certifyNum"));
            m.put("onCertifyImage", r.need("请上传身份证正面照片", "onCertifyImage"));
            m.put("certifyImage", r.need("请上传身份证背面照片", "certifyImage"));
            m.put("certifyType", 1);
            submitted(st, m, "vreal", "实名认证");
            return J.ok("提交成功，等待审核", J.obj());
        });
        s.on("app/official/authDriverLicense.ashx", r -> {
            Map<String, Object> m = r.member();
            m.put("driverImage", r.need("请上传驾驶证照片", "driverImage", "driverImageUrl"));
            submitted(st, m, "vdrive", "驾驶证认证");
            return J.ok("提交成功，等待审核", J.obj());
        });
        s.on("app/official/authCreditCard.ashx", r -> {
            Map<String, Object> m = r.member();
            m.put("cardNo", r.need("请输入银行卡号", "cardNo"));
            m.put("cardImage", r.need("请上传银行卡照片", "cardImage"));
            submitted(st, m, "cardStatus", "银行卡认证");
            return J.ok("提交成功，等待审核", J.obj());
        });
        s.on("app/official/authWork.ashx", r -> {
            // company and department are names (picked or typed); a known unit name links the unit.
            Map<String, Object> m = r.member();
            setUnit(st, m, 0, r.need("请输入所在单位的名称", "company", "unitName"));
            m.put("deptName", r.need("请输入所在单位的部门", "department", "deptName"));
            m.put("workImage", r.need("请先上传工作证明", "proofOfEmployment", "workImage"));
            submitted(st, m, "vwork", "工作证明认证");
            return J.ok("提交审核成功", J.obj());
        });
        s.on("app/official/saveBasicInfo.ashx", r -> {
            r.member().put("headerImg", r.need("请上传头像", "userHeadImgUrl", "headerImg"));
            return J.ok("保存成功", J.obj());
        });
        s.on("app/official/saveDriverInfo.ashx", r -> {
            // Either the driving licence {driverNum, driverImageUrl} or an identity document
            // {certifyType, certifyNubmer, certifyImageUrl}; both go back to review.
            Map<String, Object> m = r.member();
            if (r.get("driverNum", "driverImageUrl") != null) {
                m.put("driverNum", r.need("请输入驾驶证号", "driverNum"));
                m.put("driverImage", r.need("请上传驾驶证照片", "driverImageUrl", "driverImage"));
                submitted(st, m, "vdrive", "驾驶证认证");
            } else {
                m.put("certifyType", r.getInt(1, "certifyType"));
                m.put("certifyNum", r.need("请输入证件号码", "certifyNubmer", "certifyNumber", "certifyNum"));
                m.put("certifyImage", r.need("请上传证件照片", "certifyImageUrl", "certifyImage"));
                submitted(st, m, "vreal", "实名认证");
            }
            return J.ok("提交成功，等待审核", J.obj());
        });
        s.on("app/official/getMemberSumm.ashx", r -> J.ok(J.obj("member_summary", summary(st, r.member()))));
        s.on("app/official/getUnderlineMember.ashx", r -> {
            // Offline verification points, grouped by area: IdentifyBean{area, list:[{user, mobile}]}.
            r.member();
            Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
            for (Map<String, Object> p : st.rows("offlineSite")) {
                String area = String.valueOf(p.get("area"));
                groups.computeIfAbsent(area, a -> J.obj("area", a, "list", new ArrayList<>()));
                list(groups.get(area)).add(J.pick(p, "user", "mobile"));
            }
            return J.ok(J.page(new ArrayList<>(groups.values()), r.getInt(0, "page"), 10));
        });

        // --- units, departments, host city, use purposes ---
        s.on("app/official/getAreasUnit.ashx", r -> {
            List<Object> areas = new ArrayList<>();
            for (Map<String, Object> a : st.rows("area")) {
                List<Object> units = new ArrayList<>();
                for (Map<String, Object> u : st.rows("unit")) {
                    if (Store.idText(a.get("id")).equals(Store.idText(u.get("areaId")))) units.add(unitBean(u));
                }
                areas.add(J.obj("areaId", J.num(a.get("id")), "areaName", a.get("areaName"), "unitList", units));
            }
            return J.ok(J.obj("list", areas));
        });
        s.on("app/official/getQueryUnit.ashx", r -> {
            // Units whose name contains the search text (all for an empty text).
            String text = r.get("community", "keyword", "unitName");
            List<Object> units = new ArrayList<>();
            for (Map<String, Object> u : st.rows("unit")) {
                if (text == null || String.valueOf(u.get("unitName")).contains(text.trim())) units.add(unitBean(u));
            }
            return J.ok(J.obj("list", units));
        });
        s.on("app/official/getUnitGroup.ashx", r -> {
            String unitId = r.need("请选择单位", "unitId");
            List<Object> depts = new ArrayList<>();
            for (Map<String, Object> d : st.rows("department")) {
                if (unitId.equals(Store.idText(d.get("unitId")))) depts.add(J.obj("name", d.get("name")));
            }
            return J.ok(J.page(depts, 0, Math.max(1, depts.size())));
        });
        s.on("app/official/getHost.ashx", r -> {
            Map<String, Object> m = r.member();
            Map<String, Object> u = st.row("unit", m.get("unitInfoId"));
            return J.ok(J.obj("name", u != null ? u.get("city") : m.get("cityname")));
        });
        s.on("app/official/getUnitUseOptions.ashx", r -> {
            // Use purposes of the member's unit plus the common ones (unitId 0), sent as a JSON string.
            Map<String, Object> m = r.member();
            Map<String, Object> options = new LinkedHashMap<>();
            for (Map<String, Object> o : st.rows("useOption")) {
                String unit = Store.idText(o.get("unitId"));
                if (unit.equals("0") || unit.equals(Store.idText(m.get("unitInfoId")))) options.put(Store.idText(o.get("id")), o.get("name"));
            }
            return J.ok(J.obj("map", Store.GSON.toJson(options)));
        });

        // --- messages ---
        s.on("app/official/getMessages.ashx", r -> {
            // type 0 = all, 1 = order/approval, 2 = system; readStatus 0 = unread only. Newest first.
            Map<String, Object> m = r.member();
            if (m.get("welcomed") == null) {
                m.put("welcomed", true);
                addMessage(st, m.get("id"), MSG_SYSTEM, "欢迎使用公务用车", "感谢您的加入，完成认证后即可预约单位车辆。", null, null)
                        .put("addTime", m.get("joinTime"));
            }
            int type = r.getInt(0, "type");
            String read = r.get("readStatus");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> msg : mine(st, "message", "member", m)) {
                if ((type == 0 || J.num(msg.get("type")) == type)
                        && (read == null || read.isEmpty() || read.equals(Store.idText(msg.get("readStatus"))))) {
                    list.add(J.pick(msg, "id", "title", "content", "addTime", "readStatus", "unitOrderId", "carpoolData"));
                }
            }
            list.sort((a, b) -> Double.compare(J.dbl(b.get("addTime")), J.dbl(a.get("addTime"))));
            return J.ok(J.page(list, r.getInt(0, "page"), 10));
        });
        s.on("app/official/readMessages.ashx", r -> {
            Map<String, Object> msg = own(st, "message", "member", r.member(), r.need("缺少消息id", "id", "messageId"));
            if (msg == null) return J.fail("8", "消息不存在");
            msg.put("readStatus", 1);
            return J.ok(J.obj());
        });

        // --- violations, roadside parking, H5 pages (the token comes in the header) ---
        s.on("app/official/violation/getViolationList.ashx", r -> {
            int status = r.getInt(0, "csvStatus");
            List<Object> list = new ArrayList<>();
            double money = 0;
            int score = 0;
            for (Map<String, Object> v : mine(st, "violation", "member", r.member())) {
                if (J.num(v.get("csvStatus")) != status) continue;
                list.add(0, J.pick(v, "csvId", "csvAddress", "csvMoney", "csvOrder", "csvScore", "csvBehavior", "csvStatus", "csvHappenTime"));
                money += J.dbl(v.get("csvMoney"));
                score += J.num(v.get("csvScore"));
            }
            Map<String, Object> data = J.page(list, r.getInt(0, "page"), Math.max(1, r.getInt(10, "size")));
            data.put("totalMoney", money);
            data.put("totalScore", score);
            return J.ok(data);
        });
        s.on("app/official/sidePark/getSideParkByMember.ashx", r -> {
            int status = r.getInt(0, "csspPayStatus");
            List<Object> list = new ArrayList<>();
            double fee = 0;
            for (Map<String, Object> p : mine(st, "sidePark", "csspMember", r.member())) {
                if (J.num(p.get("csspPayStatus")) != status) continue;
                Map<String, Object> row = new LinkedHashMap<>(p);
                row.remove("id");
                list.add(0, row);
                fee += J.dbl(p.get("csspParkingFee"));
            }
            Map<String, Object> data = J.page(list, r.getInt(0, "page"), Math.max(1, r.getInt(10, "size")));
            data.put("totalParkingFee", Math.round(fee * 100) / 100.0);
            return J.ok(data);
        });
        s.on("app/official/content/getH5Info.ashx", r -> {
            Map<String, Object> p = h5(st, r.need("缺少参数flag", "flag"));
            if (p == null) return J.fail("8", "页面不存在");
            return J.ok(J.obj("title", p.get("title"), "url", st.base + "/h5/" + p.get("flag")));
        });
        s.on("h5/", r -> {
            Map<String, Object> p = h5(st, r.path.substring(r.path.lastIndexOf('/') + 1));
            return p == null ? null : BackendServer.Raw.html("<html><head><meta charset=\"utf-8\"><title>" + p.get("title")
                    + "</title></head><body><h3>" + p.get("title") + "</h3>" + p.get("content") + "</body></html>");
        });

        // --- favourite addresses ---
        s.on("app/official/getFavoriteAddress.ashx", r -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> a : mine(st, "favoriteAddress", "csfaMember", r.member())) list.add(0, favBean(a));
            return J.ok(J.page(list, 0, Math.max(1, list.size())));
        });
        s.on("app/official/saveFavoriteAddress.ashx", r -> {
            Map<String, Object> m = r.member();
            long now = System.currentTimeMillis();
            long id = st.nextId("favoriteAddress");
            st.insert("favoriteAddress", J.obj("id", id, "csfaId", id, "csfaMember", J.num(m.get("id")),
                    "csfaType", r.getInt(1, "csfaType"), "csfaAddress", r.need("请选择地址", "csfaAddress", "address"),
                    "csfaDescription", r.get("csfaDescription", "description"),
                    "csfaLatitude", r.getDouble(0, "csfaLatitude", "latitude"), "csfaLongitude", r.getDouble(0, "csfaLongitude", "longitude"),
                    "csfaStatus", 1, "csfaAddTime", now, "csfaUpdateTime", now));
            return J.ok("保存成功", J.obj("csfaId", String.valueOf(id)));
        });
        s.on("app/official/deleteFavoriteAddressById.ashx", r -> {
            Object id = r.need("缺少地址id", "csfaId", "id");
            if (own(st, "favoriteAddress", "csfaMember", r.member(), id) == null) return J.fail("8", "地址不存在");
            st.delete("favoriteAddress", id);
            return J.ok("删除成功", J.obj());
        });
    }

    /** Adds a message to a member's inbox (other parts call this: approvals, orders, carpool pushes). */
    static Map<String, Object> addMessage(Store st, Object memberId, int type, String title, String content,
                                          String unitOrderId, String carpoolData) {
        return st.insert("message", J.obj("member", Store.idText(memberId), "type", type, "title", title,
                "content", content, "addTime", System.currentTimeMillis(), "readStatus", 0,
                "unitOrderId", unitOrderId, "carpoolData", carpoolData));
    }

    /** A verification was handed in: pending now, approved by the stand-in's reviewer later. */
    private static void submitted(Store st, Map<String, Object> m, String flag, String what) {
        m.put(flag, 2);
        Runnable approve = () -> {
            synchronized (st) {
                if (J.num(m.get(flag)) != 2) return;
                m.put(flag, 1);
                addMessage(st, m.get("id"), MSG_SYSTEM, what + "已通过", "您提交的" + what + "资料已审核通过。", null, null);
            }
        };
        long reviewMs = Long.getLong("dk.server.reviewMs", 5000L); // read at each submission: tests may change it
        if (reviewMs <= 0) approve.run();
        else REVIEWER.schedule(approve, reviewMs, TimeUnit.MILLISECONDS);
    }

    /** Links the member to a unit by id, else by name; a typed-in unit name keeps id 0. */
    private static void setUnit(Store st, Map<String, Object> m, long unitId, String unitName) {
        Map<String, Object> u = st.row("unit", unitId);
        for (Map<String, Object> x : st.rows("unit")) {
            if (u == null && unitName != null && unitName.equals(x.get("unitName"))) u = x;
        }
        if (u == null && unitName == null) throw new Req.Fail("1", "请选择单位");
        m.put("unitInfoId", u == null ? 0 : J.num(u.get("id")));
        m.put("unitName", u == null ? unitName : u.get("unitName"));
        if (u != null) m.put("cityname", u.get("city"));
    }

    private static Map<String, Object> unitBean(Map<String, Object> u) {
        return J.obj("unitId", J.num(u.get("id")), "unitName", u.get("unitName"));
    }

    private static Map<String, Object> favBean(Map<String, Object> a) {
        return J.pick(a, "csfaId", "csfaMember", "csfaType", "csfaAddress", "csfaDescription", "csfaLatitude",
                "csfaLongitude", "csfaStatus", "csfaAddTime", "csfaUpdateTime");
    }

    private static Map<String, Object> h5(Store st, String flag) {
        for (Map<String, Object> p : st.rows("h5Page")) if (flag.equals(p.get("flag"))) return p;
        return null;
    }

    /**
     * UserTripSummary over the member's finished rental orders (orderStatus 2 returned, 4 completed):
     * personal (type 0) and unit orders apart, hours from taking the car to its return, amounts
     * (paid, else due), mileage.
     */
    private static Map<String, Object> summary(Store st, Map<String, Object> m) {
        int[] count = new int[2];
        double[] hours = new double[2], amount = new double[2], km = new double[2];
        for (Map<String, Object> o : mine(st, "rentalOrder", "member", m)) {
            int status = J.num(o.get("orderStatus"));
            if (status != 2 && status != 4) continue;
            int k = J.num(o.get("type")) == 0 ? 0 : 1;
            double start = J.dbl(o.get(J.dbl(o.get("takeTime")) > 0 ? "takeTime" : "startTime"));
            double end = J.dbl(o.get(J.dbl(o.get("retTime")) > 0 ? "retTime" : "finishTime"));
            count[k]++;
            hours[k] += Math.max(0, end - start) / 3600000.0;
            amount[k] += J.dbl(o.get(J.dbl(o.get("payReal")) > 0 ? "payReal" : "payNeed"));
            km[k] += J.dbl(o.get("mileage"));
        }
        return J.obj("order_total", count[0] + count[1], "ord_total", count[0], "unitord_total", count[1],
                "time_total", round1(hours[0] + hours[1]), "ord_time_long", round1(hours[0]), "unitord_time", round1(hours[1]),
                "amount_total", round2(amount[0] + amount[1]), "ord_amount", round2(amount[0]), "unitord_amount", round2(amount[1]),
                "mileage_total", round1(km[0] + km[1]), "ord_mileage", round1(km[0]), "unitord_mileage", round1(km[1]),
                "join_time", (long) J.dbl(m.get("joinTime")));
    }

    private static double round1(double v) {
        return Math.round(v * 10) / 10.0;
    }

    private static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** The rows of a table that belong to a member (by the named field), oldest first. */
    static List<Map<String, Object>> mine(Store st, String table, String field, Map<String, Object> m) {
        List<Map<String, Object>> out = new ArrayList<>();
        String id = Store.idText(m.get("id"));
        for (Map<String, Object> row : st.rows(table)) if (id.equals(Store.idText(row.get(field)))) out.add(row);
        return out;
    }

    /** One row of a table by id when it belongs to the member, else null. */
    static Map<String, Object> own(Store st, String table, String field, Map<String, Object> m, Object id) {
        Map<String, Object> row = st.row(table, id);
        return row != null && Store.idText(m.get("id")).equals(Store.idText(row.get(field))) ? row : null;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Map<String, Object> group) {
        return (List<Object>) group.get("list");
    }
}
