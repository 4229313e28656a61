/*
 * Backend stand-in (the app's real server can't be had): the time-share rental catalogue (outlets,
 * cars, packages, reminders), rental orders personal and unit, approvals, remote car operation and
 * the home tips derived from them. The catalogue is data/rental.json.
 * Tables: outlet, carModel, car, pack (reference); remind, rentalOrder, replaceRecord (state);
 * a reminder that fires writes a row of the push outbox (see Carpool) and an inbox message.
 * A rentalOrder row's id is the order's orderId; unit orders also get unitOrderId (the bean's id).
 * state: 0 personal, 1 waiting for approval, 2 approved, 3 rejected, 4 withdrawn.
 * orderStatus: 0 booked, 1 in use, 2 returned (unpaid), 3 cancelled, 4 completed, 5 pending, 7 void.
 */
package standin.server;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

final class Rentals {
    static final long MIN = 60_000L, DAY = 1440 * MIN;
    /** How long a "tell me when a car is free" reminder stays on, in seconds. */
    static final long REMIND_SECONDS = 1800;

    private Rentals() {
    }

    static void register(BackendServer s) {
        Store st = s.store;
        // --- catalogue ---
        s.on("app/official/getTakeOutlets.ashx", r -> {
            // Open outlets, nearest to the given point first.
            r.member();
            double lat = r.getDouble(0, "latitude", "lat"), lng = r.getDouble(0, "longitude", "lng");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> o : st.rows("outlet")) if (J.num(o.get("csoStatus")) == 1) list.add(outletBean(st, o));
            if (lat != 0 || lng != 0) {
                list.sort(Comparator.comparingDouble(o -> dist(lat, lng, J.dbl(o.get("csoLatitude")), J.dbl(o.get("csoLongitude")))));
            }
            return J.ok(J.obj("list", list));
        });
        s.on("app/official/getRetOutlets.ashx", r -> {
            // A car may be returned to any open outlet of the pick-up outlet's area.
            r.member();
            Map<String, Object> take = st.row("outlet", r.need("请选择取车网点", "takeOutletsId", "outletsId"));
            if (take == null) return J.fail("20", "网点不存在");
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> o : st.rows("outlet")) if (returnable(take, o)) list.add(outletBean(st, o));
            return J.ok(J.obj("list", list));
        });
        s.on("app/official/getMeals.ashx", r -> {
            // Packages with their current and next time window.
            r.member();
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> p : st.rows("pack")) {
                long[] w = window(p, System.currentTimeMillis()), next = window(p, w[1]);
                Map<String, Object> b = J.pick(p, "itemName", "startTime", "isShow");
                b.put("itemId", J.num(p.get("id")));
                b.put("orders", java.util.Arrays.asList(timeLine(w), timeLine(next)));
                list.add(b);
            }
            return J.ok(J.obj("list", list));
        });
        s.on("app/official/getMealTime.ashx", r -> {
            // The package window holding (or next after) the wished start; the rental starts no earlier.
            r.member();
            Map<String, Object> p = pack(st, r.getLong(0, "mealId"));
            String start = r.get("startTime");
            long t = start == null || start.isEmpty() ? System.currentTimeMillis() : time(start);
            long[] w = window(p, t);
            return J.ok(J.obj("start", Math.max(t, w[0]), "finish", w[1]));
        });
        s.on("app/official/getOrderParams.ashx", r -> {
            // inNightMeals 1 while a night package can be booked (from half an hour before it starts).
            long now = System.currentTimeMillis();
            int night = 0;
            for (Map<String, Object> p : st.rows("pack")) {
                long[] w = window(p, now);
                if (J.num(p.get("night")) == 1 && now >= w[0] - 30 * MIN) night = 1;
            }
            return J.ok(J.obj("currentTime", now, "inNightMeals", night));
        });
        s.on("app/official/getUnitCars.ashx", r -> {
            // Cars free for the whole window (times, or the package's window) at the pick-up outlet.
            Map<String, Object> m = r.member();
            long mealId = r.getLong(0, "mealId"), now = System.currentTimeMillis();
            Map<String, Object> p = mealId > 0 ? pack(st, mealId) : null;
            long[] w = p != null ? window(p, now) : new long[]{time(r.need("请选择取车时间", "takeTime", "startTime")),
                    time(r.need("请选择还车时间", "retTime", "finishTime"))};
            if (p != null) w[0] = Math.max(now, w[0]);
            if (w[1] <= w[0]) return J.fail("21", "还车时间须晚于取车时间");
            long take = r.getLong(0, "takeOutletsId"), ret = r.getLong(0, "retOutletsId");
            List<Object> cars = new ArrayList<>();
            boolean retOk = take <= 0 || ret <= 0 || returnable(st.row("outlet", take), st.row("outlet", ret));
            for (Map<String, Object> c : st.rows("car")) {
                if (retOk && J.num(c.get("status")) == 1 && (take <= 0 || J.num(c.get("outletsId")) == take) && free(st, c.get("id"), w[0], w[1], null)) {
                    cars.add(carBean(st, c, p));
                }
            }
            Map<String, Object> data = J.page(cars, r.getInt(0, "page"), 10);
            data.put("remindSettingMap", remindMap(st, m, mealId));
            return J.ok(data);
        });
        // Set or move the member's reminder (one per package, 0 = ordinary rental) to an outlet;
        // flag 1 when that outlet already has a free car, so no reminder is needed.
        BackendServer.Handler remind = r -> {
            Map<String, Object> m = r.member();
            long mealId = r.getLong(0, "mealId");
            Map<String, Object> o = st.row("outlet", r.need("请选择网点", "outletsId", "newOutletsId"));
            if (o == null) return J.fail("20", "网点不存在");
            st.rows("remind").stream().filter(x -> mine(x, m) && J.num(x.get("mealId")) == mealId).forEach(x -> st.delete("remind", x.get("id")));
            if (carsFree(st, o.get("id"), mealId)) return J.ok("该网点已有可用车辆", J.obj("flag", 1, "remindSettingTime", 0));
            st.insert("remind", J.obj("member", id(m.get("id")), "mealId", mealId, "outlets", J.num(o.get("id")),
                    "expire", System.currentTimeMillis() + REMIND_SECONDS * 1000));
            return J.ok(J.obj("flag", 0, "remindSettingTime", REMIND_SECONDS));
        };
        s.on("app/official/setRemindSetting.ashx", remind);
        s.on("app/official/changeRemindSetting.ashx", remind);
        s.on("app/official/closeRemindSetting.ashx", r -> {
            Map<String, Object> m = r.member();
            String outlet = r.need("请选择网点", "outletsId");
            st.rows("remind").stream().filter(x -> mine(x, m) && id(x.get("outlets")).equals(outlet)).forEach(x -> st.delete("remind", x.get("id")));
            return J.ok(J.obj("flag", 0, "remindSettingTime", 0));
        });

        // --- orders ---
        s.on("app/official/checkOrder.ashx", r -> {
            // Price of the wished window for the car (minutes, capped per day).
            r.member();
            Map<String, Object> c = car(st, r.need("请选择车辆", "carId"));
            long from = time(r.need("请选择取车时间", "takeTime")), to = time(r.need("请选择还车时间", "retTime"));
            return J.ok(J.obj("price", String.format("%.2f", timeFee(st, c, minutes(from, to)))));
        });
        s.on("app/official/submitPersonalOrder.ashx", r -> submit(st, r, false));
        s.on("app/official/submitUnitOrder.ashx", r -> submit(st, r, true));
        s.on("app/official/renewPersonalOrder.ashx", r -> {
            Map<String, Object> m = r.member();
            return renew(st, own(st.row("rentalOrder", r.need("缺少订单号", "orderId")), m), r.need("请选择续订时间", "newFinishDate", "newFinishTime"));
        });
        s.on("app/official/renewUnitOrder.ashx", r -> {
            Map<String, Object> m = r.member();
            return renew(st, own(byUnitId(st, r.need("缺少订单号", "unitOrderId", "orderId")), m), r.need("请选择续订时间", "newFinishTime", "newFinishDate"));
        });
        s.on("app/official/cancelPersonalOrder.ashx", r -> {
            Map<String, Object> m = r.member();
            Map<String, Object> o = own(st.row("rentalOrder", r.need("缺少订单号", "orderId")), m);
            if (J.num(o.get("orderStatus")) != 0) return J.fail("40", "当前订单不能取消");
            return cancel(st, m, o, false);
        });
        s.on("app/official/cancelOrder.ashx", r -> {
            // An approved unit order that has not been taken.
            Map<String, Object> m = r.member();
            Map<String, Object> o = own(byUnitId(st, r.need("缺少订单号", "unitOrderId", "orderId")), m);
            if (J.num(o.get("orderStatus")) != 0 || J.num(o.get("state")) != 2) return J.fail("40", "当前订单不能取消");
            return cancel(st, m, o, false);
        });
        s.on("app/official/cancelUnitOrderSubmit.ashx", r -> {
            // Withdraws a unit order still waiting for approval.
            Map<String, Object> m = r.member();
            Map<String, Object> o = own(byUnitId(st, r.need("缺少订单号", "unitOrderId", "orderId")), m);
            if (J.num(o.get("state")) != 1) return J.fail("40", "订单已审批，不能撤回");
            return cancel(st, m, o, true);
        });
        s.on("app/official/getOrderById.ashx", r -> {
            // By unit order id; the unit's approvers may read it too.
            Map<String, Object> m = r.member();
            Map<String, Object> o = byUnitId(st, r.need("缺少订单号", "orderId", "unitOrderId"));
            return J.ok(J.obj("map", bean(st, approver(m, o) ? o : own(o, m))));
        });
        s.on("app/official/getUnitOrderById.ashx", r -> J.ok(J.obj("map", bean(st, own(byUnitId(st, r.need("缺少订单号", "orderId", "unitOrderId")), r.member())))));
        s.on("app/official/getPersonalOrderById.ashx", r -> J.ok(J.obj("map", bean(st, own(st.row("rentalOrder", r.need("缺少订单号", "orderId")), r.member())))));
        s.on("app/official/getUnitOrders.ashx", r -> {
            // The member's personal (type 0) or unit (type 1) orders, newest first.
            Map<String, Object> m = r.member();
            boolean unit = r.getInt(0, "type") == 1;
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> o : orders(st, m)) if ((J.num(o.get("unitOrderId")) > 0) == unit) list.add(0, bean(st, o));
            return J.ok(J.page(list, r.getInt(0, "page"), 10));
        });
        s.on("app/official/queryOrders.ashx", r -> {
            // The member's orders whose number, plate, model or outlets contain the text.
            Map<String, Object> m = r.member();
            String q = r.get("query_param", "keyword");
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> o : orders(st, m)) {
                Map<String, Object> b = bean(st, o);
                String text = "" + b.get("orderId") + b.get("carno") + b.get("carmodelname") + b.get("csoName") + b.get("finishOutletsName");
                if (q == null || text.contains(q.trim())) list.add(0, b);
            }
            return J.ok(J.obj("list", list));
        });
        s.on("app/official/getPersonOrders.ashx", r -> {
            // Orders the member can operate now: booked or in use, not waiting for approval.
            Map<String, Object> m = r.member();
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> o : orders(st, m)) {
                int os = J.num(o.get("orderStatus")), state = J.num(o.get("state"));
                if ((os == 0 || os == 1) && (state == 0 || state == 2)) list.add(bean(st, o));
            }
            return J.ok(J.page(list, 0, Math.max(1, list.size())));
        });
        s.on("app/official/otherBook.ashx", r -> {
            // Orders this member booked for somebody else (rows with bookedBy = the member).
            Map<String, Object> m = r.member();
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> o : st.rows("rentalOrder")) if (id(m.get("id")).equals(id(o.get("bookedBy")))) list.add(0, otherBean(st, o));
            return J.ok(J.page(list, r.getInt(0, "offset") / 10, 10));
        });
        s.on("app/official/getReplaceCarRecord.ashx", r -> {
            String orderId = r.need("缺少订单号", "orderId");
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> x : st.rows("replaceRecord")) {
                if (orderId.equals(id(x.get("orderId")))) list.add(J.pick(x, "originalCarNo", "replaceCarNo", "replaceTime", "title"));
            }
            return J.ok(J.obj("recordList", list));
        });

        // --- approvals ---
        s.on("app/official/getAuditInfo.ashx", r -> {
            // For an approver (checkflag 1): the unit orders of their unit in a state (1 pending, 2 approved, 3 rejected).
            Map<String, Object> m = r.member();
            int state = r.getInt(1, "type");
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> o : st.rows("rentalOrder")) if (approver(m, o) && J.num(o.get("state")) == state) list.add(0, bean(st, o));
            return J.ok(J.page(list, r.getInt(0, "page"), 10));
        });
        s.on("app/official/submitAudit.ashx", r -> {
            // type 2 agrees (the order becomes booked), 3 refuses (the car is freed); the applicant is told.
            Map<String, Object> m = r.member();
            Map<String, Object> o = byUnitId(st, r.need("缺少订单号", "orderId", "unitOrderId"));
            int type = r.getInt(0, "type");
            if (!approver(m, o)) return J.fail("41", "您没有审批该订单的权限");
            if (type != 2 && type != 3) return J.fail("42", "审批结果有误");
            synchronized (st) {
                if (J.num(o.get("state")) != 1) return J.fail("43", J.num(o.get("state")) == 4 ? "该订单已被用户取消，无需审批" : "该订单已审批");
                o.put("state", type);
                o.put("orderStatus", type == 2 ? 0 : 7);
            }
            o.put("checker", m.get("name"));
            o.put("checkTime", System.currentTimeMillis());
            if (type == 3) freed(st, o);
            Members.addMessage(st, o.get("member"), Members.MSG_ORDER, type == 2 ? "用车申请已通过" : "用车申请未通过",
                    "您" + fmt(J.dbl(o.get("startTime")), "MM月dd日 HH:mm") + "的用车申请" + (type == 2 ? "已通过审批，请按时取车。" : "未通过审批。"),
                    id(o.get("unitOrderId")), null);
            return J.ok(type == 2 ? "同意，提交成功" : "不同意，提交成功", J.obj());
        });

        // --- remote car operation ---
        s.on("app/official/remoteOperate.ashx", r -> {
            // 1 take the car / open the doors, 2 lock, 3 whistle, 4 return (settles the order).
            Map<String, Object> m = r.member();
            Map<String, Object> o = own(st.row("rentalOrder", r.need("您当前没有订单，不能执行远程操作！", "orderId")), m);
            Map<String, Object> c = car(st, o.get("car"));
            int type = r.getInt(0, "type"), os = J.num(o.get("orderStatus")), state = J.num(o.get("state"));
            if ((state != 0 && state != 2) || (os != 0 && os != 1)) return J.fail("50", "当前订单不能操作车辆");
            if (os == 0 && (type == 2 || type == 4)) return J.fail("51", "请先取车");
            long now = System.currentTimeMillis(), start = (long) J.dbl(o.get("startTime"));
            if (os == 0 && type == 1 && now < start && !free(st, c.get("id"), now, start, o.get("id"))) {
                return J.fail("53", "车辆尚在使用中，请在预订时间取车");
            }
            String text;
            synchronized (o) {
                switch (type) {
                    case 1:
                        if (os == 0) {
                            o.put("orderStatus", 1);
                            o.put("takeTime", now);
                        }
                        c.put("locked", false);
                        text = os == 0 ? "取车成功，车门已打开" : "车门已打开";
                        break;
                    case 2:
                        c.put("locked", true);
                        text = "车辆已锁好";
                        break;
                    case 3:
                        text = "车辆正在鸣笛";
                        break;
                    case 4:
                        settle(st, o, c);
                        text = "还车成功";
                        break;
                    default:
                        return J.fail("52", "不支持的操作");
                }
            }
            return J.ok(text, J.obj("resultType", type));
        });
        s.on("box/report.ashx", r -> {
            // The car's box tells what it did over Bluetooth for the order it serves: 1 taken / opened, 2 locked, 4 returned.
            Map<String, Object> o = st.row("rentalOrder", r.need("缺少订单号", "orderId"));
            Map<String, Object> c = o == null ? null : st.row("car", o.get("car"));
            if (c == null || !String.valueOf(c.get("bltMacAddr")).equals(r.get("mac")) || !String.valueOf(o.get("authCode")).equals(r.get("authCode"))) {
                return J.fail("54", "车载设备与订单不符");
            }
            int type = r.getInt(0, "type");
            synchronized (o) {
                if (type == 1 && J.num(o.get("orderStatus")) == 0) o.putAll(J.obj("orderStatus", 1, "takeTime", System.currentTimeMillis()));
                if (type == 1 || type == 2) c.put("locked", type == 2);
                if (type == 4 && J.num(o.get("orderStatus")) == 1) settle(st, o, c);
            }
            return J.ok(J.obj());
        });
        s.on("app/official/isCanSettleOrder.ashx", r -> {
            // 0 wait, 1 pay (personal) or done (unit), 2 detail, 3 evaluate.
            Map<String, Object> o = own(st.row("rentalOrder", r.need("缺少订单号", "orderId")), r.member());
            int os = J.num(o.get("orderStatus"));
            boolean unit = J.num(o.get("unitOrderId")) > 0;
            int page = os == 0 || os == 1 ? 0 : os == 2 ? 1 : os != 4 || comment(st, o) != null ? 2 : unit ? 1 : 3;
            return J.ok(J.obj("redirectPage", page));
        });
        s.on("app/official/locateCar.ashx", r -> {
            Map<String, Object> m = r.member();
            String orderId = r.get("orderId");
            Map<String, Object> c = orderId != null && !orderId.isEmpty() ? car(st, own(st.row("rentalOrder", orderId), m).get("car"))
                    : car(st, r.need("缺少车辆", "carId"));
            return J.ok(J.obj("latitude", String.valueOf(c.get("latitude")), "longitude", String.valueOf(c.get("longitude"))));
        });

        // --- home tips ---
        s.on("app/official/getHomeTip.ashx", r -> {
            // 0 verification incomplete, 1 unpaid returned order, 2 completed order not yet rated.
            Map<String, Object> m = r.member();
            List<Object> tips = new ArrayList<>();
            int v = J.num(Accounts.memberInfo(m).get("vstatus"));
            if (v != 1) {
                tips.add(J.obj("type", 0, "objectId", 0, "message", v == 2 ? "认证资料审核中，审核通过后即可用车"
                        : v == 3 ? "认证未通过，请重新提交认证资料" : "完成实名、驾照和工作认证后即可用车"));
            }
            for (Map<String, Object> o : orders(st, m)) {
                int os = J.num(o.get("orderStatus"));
                if (os == 2) tips.add(J.obj("type", 1, "objectId", o.get("id"), "message", "您有一笔订单尚未支付，点击去支付"));
                if (os == 4 && comment(st, o) == null) tips.add(J.obj("type", 2, "objectId", o.get("id"), "message", "您的订单已完成，点击评价本次用车"));
            }
            return J.ok(J.page(tips, 0, Math.max(1, tips.size())));
        });
    }

    /** Books a car for a window (a package's price when mealId is given); unit orders wait for approval. */
    private static Object submit(Store st, Req r, boolean unit) {
        Map<String, Object> m = r.member();
        if (J.num(Accounts.memberInfo(m).get("vstatus")) != 1) return J.fail("30", "请先完成实名、驾照和工作认证");
        if (Boolean.TRUE.equals(m.get("isRefunding"))) return J.fail("31", "退款申请处理中，暂不能用车");
        if (unit && J.num(m.get("unitInfoId")) <= 0) return J.fail("32", "您尚未加入单位，不能提交公务用车");
        Map<String, Object> c = car(st, r.need("请选择车辆", "carId"));
        long from = time(r.need("请选择取车时间", "takeTime", "startTime")), to = time(r.need("请选择还车时间", "retTime", "finishTime"));
        if (to <= from || to <= System.currentTimeMillis()) return J.fail("34", "用车时间有误");
        long mealId = r.getLong(0, "mealId");
        Map<String, Object> p = mealId > 0 ? pack(st, mealId) : null;
        long take = r.getLong(0, "takeOutletsId");
        if (take <= 0) take = J.num(c.get("outletsId"));
        long ret = r.getLong(0, "retOutletsId");
        if (ret <= 0) ret = take;
        Map<String, Object> o;
        synchronized (st) {
            if (J.num(c.get("status")) != 1 || !free(st, c.get("id"), from, to, null)) return J.fail("35", "该车辆在所选时间段已被预订");
            o = st.insert("rentalOrder", J.obj("member", id(m.get("id")), "unitOrderId", unit ? st.nextId("unitOrder") : 0L,
                    "host", J.num(m.get("unitInfoId")), "type", unit ? 1 : 0, "state", unit ? 1 : 0, "orderStatus", unit ? 5 : 0,
                    "car", J.num(c.get("id")), "takeOutlets", take, "retOutlets", ret, "startTime", from, "finishTime", to,
                    "mealId", mealId, "profile", r.get("profile") == null ? "" : r.get("profile"),
                    "payNeed", p != null ? J.dbl(p.get(unit ? "unitPrice" : "price")) : timeFee(st, c, minutes(from, to)),
                    "payReal", 0.0, "addTime", System.currentTimeMillis(), "authCode", String.valueOf(100000 + new java.util.Random().nextInt(900000))));
        }
        if (!unit) Wallet.reserve(st, m, o, r.get("discountId"), r.get("coinIds"));
        if (unit) {
            for (Map<String, Object> a : st.rows("member")) {
                if (J.num(a.get("checkflag")) == 1 && J.num(a.get("unitInfoId")) == J.num(o.get("host"))) {
                    Members.addMessage(st, a.get("id"), Members.MSG_ORDER, "用车申请待审批", m.get("name") + "提交了"
                            + fmt(from, "MM月dd日 HH:mm") + "的用车申请（" + c.get("carno") + "），请审批。", id(o.get("unitOrderId")), null);
                }
            }
        }
        return J.ok(unit ? "用车申请已提交，等待审批" : "预订成功", J.obj("orderId", id(o.get("id")), "id", id(o.get("unitOrderId"))));
    }

    /** Moves a booked or running order's end later when the car is free until then. */
    private static Object renew(Store st, Map<String, Object> o, String newFinish) {
        long to = time(newFinish), from = (long) J.dbl(o.get("finishTime"));
        int os = J.num(o.get("orderStatus")), state = J.num(o.get("state"));
        if ((os != 0 && os != 1) || (state != 0 && state != 2)) return J.fail("44", "当前订单不能续订");
        if (J.num(o.get("mealId")) > 0) return J.fail("45", "当前订单不支持续订");
        if (to <= from) return J.fail("46", "续订时间须晚于原还车时间");
        synchronized (st) {
            if (!free(st, o.get("car"), from, to, o.get("id"))) return J.fail("47", "该车辆在续订时间段已被预订");
            o.put("finishTime", to);
        }
        o.put("payNeed", timeFee(st, car(st, o.get("car")), minutes((long) J.dbl(o.get("startTime")), to)));
        o.put("updateTime", System.currentTimeMillis());
        return J.ok("续订成功", J.obj());
    }

    /** Cancels (a withdrawn unit order gets state 4): three a day at most; frees car, coupons, red packets. */
    private static Object cancel(Store st, Map<String, Object> m, Map<String, Object> o, boolean withdraw) {
        if (cancelsToday(st, m) >= 3) return J.fail("48", "今日已取消3次，不能再取消订单");
        synchronized (st) {
            o.put("orderStatus", 3);
            if (withdraw) o.put("state", 4);
            o.put("cancelTime", System.currentTimeMillis());
        }
        Wallet.release(st, o);
        freed(st, o);
        return J.ok("取消订单成功", J.obj());
    }

    /** Returns the car: locks it at the return outlet and computes the fee from time and prices. */
    private static void settle(Store st, Map<String, Object> o, Map<String, Object> c) {
        long now = System.currentTimeMillis(), finish = (long) J.dbl(o.get("finishTime"));
        long start = Math.min((long) J.dbl(o.get("takeTime")), (long) J.dbl(o.get("startTime")));
        long inside = Math.max(1, minutes(start, Math.min(now, finish))), over = now > finish ? minutes(finish, now) : 0;
        Map<String, Object> p = J.num(o.get("mealId")) > 0 ? pack(st, J.num(o.get("mealId"))) : null;
        boolean unit = J.num(o.get("unitOrderId")) > 0;
        double meal = p == null ? 0 : J.dbl(p.get(unit ? "unitPrice" : "price")), fee = p == null ? timeFee(st, c, inside) : 0;
        double timeout = Wallet.round2(over * price(st, c, "feePerMin")), km = Math.round((inside + over) * 3.5) / 10.0;
        Map<String, Object> out = st.row("outlet", o.get("retOutlets"));
        c.put("locked", true);
        if (out != null) {
            c.put("outletsId", J.num(out.get("id")));
            c.put("latitude", out.get("csoLatitude"));
            c.put("longitude", out.get("csoLongitude"));
        }
        c.put("mileage", Math.round((J.dbl(c.get("mileage")) + km) * 10) / 10.0);
        o.putAll(J.obj("retTime", now, "orderFee", fee, "mealpFee", meal, "timeoutFee", timeout, "mileage", km,
                "payNeed", Wallet.round2(fee + meal + timeout), "orderStatus", unit ? 4 : 2));
        if (unit) o.putAll(J.obj("payReal", o.get("payNeed"), "paid", true, "payTime", now));
        if (out != null) notifyReminders(st, out.get("id"));
    }

    /** After an order lets go of its car: reminders at the car's outlet may fire. */
    private static void freed(Store st, Map<String, Object> o) {
        Map<String, Object> c = st.row("car", o.get("car"));
        if (c != null) notifyReminders(st, c.get("outletsId"));
    }

    /** Tells members with a live reminder on the outlet that a car is free there (one message, reminder used up). */
    private static void notifyReminders(Store st, Object outletId) {
        Map<String, Object> outlet = st.row("outlet", outletId);
        for (Map<String, Object> x : st.rows("remind")) {
            if (!id(x.get("outlets")).equals(id(outletId))) continue;
            boolean live = J.dbl(x.get("expire")) > System.currentTimeMillis();
            if (live && !carsFree(st, outletId, J.num(x.get("mealId")))) continue;
            st.delete("remind", x.get("id"));
            if (!live) continue;
            String alert = outlet.get("csoName") + "现在有可预订的车辆了，快去看看吧。";
            Members.addMessage(st, x.get("member"), Members.MSG_SYSTEM, "车辆到位提醒", alert, null, null);
            // The push (JPush EXTRA remind_flag REMIND_SETTING) opens the rental list at the outlet and package.
            Map<String, Object> u = st.row("member", x.get("member"));
            st.insert("push", J.obj("member", id(x.get("member")), "alias", id(x.get("member")),
                    "registrationId", u == null ? null : u.get("pushRegisterId"), "title", "车辆到位提醒", "alert", alert,
                    "extras", Store.GSON.toJson(J.obj("remind_flag", "REMIND_SETTING", "takeOutletsId", id(outletId),
                            "mealId", id(x.get("mealId")))), "addTime", System.currentTimeMillis()));
        }
    }

    /** Whether any car at the outlet is free for the next hour (or the package's current window). */
    private static boolean carsFree(Store st, Object outletId, long mealId) {
        long now = System.currentTimeMillis();
        long[] w = mealId > 0 ? window(pack(st, mealId), now) : new long[]{now, now + 60 * MIN};
        for (Map<String, Object> c : st.rows("car")) {
            if (J.num(c.get("status")) == 1 && id(c.get("outletsId")).equals(id(outletId)) && free(st, c.get("id"), Math.max(now, w[0]), w[1], null)) return true;
        }
        return false;
    }

    private static Map<String, Object> remindMap(Store st, Map<String, Object> m, long mealId) {
        for (Map<String, Object> x : st.rows("remind")) {
            long left = ((long) J.dbl(x.get("expire")) - System.currentTimeMillis()) / 1000;
            if (mine(x, m) && J.num(x.get("mealId")) == mealId && left > 0) {
                return J.obj("flag", 1, "remindSettingTime", left, "outletsName", st.row("outlet", x.get("outlets")).get("csoName"), "outlets", x.get("outlets"));
            }
        }
        return J.obj("flag", 0, "remindSettingTime", 0, "outletsName", "", "outlets", 0);
    }

    // --- holding cars ---

    /** Orders that hold their car: booked, in use or waiting for approval. */
    static boolean holds(Map<String, Object> o) {
        int os = J.num(o.get("orderStatus"));
        return (os == 0 || os == 1 || os == 5) && J.num(o.get("state")) <= 2;
    }

    /** A car in use stays held until it is returned, even past its booked end. */
    static long heldUntil(Map<String, Object> o) {
        long f = (long) J.dbl(o.get("finishTime"));
        return J.num(o.get("orderStatus")) == 1 ? Math.max(f, System.currentTimeMillis()) : f;
    }

    /** Whether no other order holds the car anywhere in [from, to). */
    static boolean free(Store st, Object carId, long from, long to, Object exceptOrder) {
        for (Map<String, Object> o : st.rows("rentalOrder")) {
            if (!id(o.get("car")).equals(id(carId)) || !holds(o) || (exceptOrder != null && id(o.get("id")).equals(id(exceptOrder)))) continue;
            if ((long) J.dbl(o.get("startTime")) < to && from < heldUntil(o)) return false;
        }
        return true;
    }

    // --- prices and times ---

    /** A car's price (its own, else its model's). */
    static double price(Store st, Map<String, Object> c, String key) {
        return J.dbl(c.containsKey(key) ? c.get(key) : st.row("carModel", c.get("model")).get(key));
    }

    /** Per minute, each 24 hours capped at the day price. */
    static double timeFee(Store st, Map<String, Object> c, long minutes) {
        double perMin = price(st, c, "feePerMin"), perDay = price(st, c, "feePerDay");
        return Wallet.round2(minutes / 1440 * perDay + Math.min(minutes % 1440 * perMin, perDay));
    }

    /** Whole minutes begun between two instants. */
    static long minutes(long from, long to) {
        return Math.max(0, (to - from + MIN - 1) / MIN);
    }

    /** The package window holding t, else the next one: daily from startTime for "hours". */
    static long[] window(Map<String, Object> p, long t) {
        String[] hms = String.valueOf(p.get("startTime")).split(":");
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(t);
        c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hms[0]));
        c.set(Calendar.MINUTE, Integer.parseInt(hms[1]));
        c.set(Calendar.SECOND, Integer.parseInt(hms[2]));
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, -1);
        while (c.getTimeInMillis() + (long) (J.dbl(p.get("hours")) * 60) * MIN <= t) c.add(Calendar.DAY_OF_MONTH, 1);
        return new long[]{c.getTimeInMillis(), c.getTimeInMillis() + (long) (J.dbl(p.get("hours")) * 60) * MIN};
    }

    static long time(String s) {
        if (s.matches("\\d{10,}")) return Long.parseLong(s);
        try {
            return new SimpleDateFormat(s.length() > 16 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd HH:mm").parse(s).getTime();
        } catch (ParseException e) {
            throw new Req.Fail("1", "时间格式有误：" + s);
        }
    }

    static String fmt(double t, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date((long) t));
    }

    private static double dist(double lat1, double lng1, double lat2, double lng2) {
        double x = Math.toRadians(lng2 - lng1) * Math.cos(Math.toRadians((lat1 + lat2) / 2)), y = Math.toRadians(lat2 - lat1);
        return Math.sqrt(x * x + y * y) * 6371000;
    }

    // --- lookups ---

    static String id(Object v) {
        return Store.idText(v);
    }

    static boolean mine(Map<String, Object> row, Map<String, Object> m) {
        return id(m.get("id")).equals(id(row.get("member")));
    }

    /** The row when it is the member's order, else an ordinary failure. */
    static Map<String, Object> own(Map<String, Object> o, Map<String, Object> m) {
        if (o == null || !mine(o, m)) throw new Req.Fail("40", "订单不存在");
        return o;
    }

    /** A unit order the member may approve: checkflag 1 and the same unit. */
    private static boolean approver(Map<String, Object> m, Map<String, Object> o) {
        return o != null && J.num(o.get("unitOrderId")) > 0 && J.num(m.get("checkflag")) == 1
                && J.num(m.get("unitInfoId")) > 0 && J.num(m.get("unitInfoId")) == J.num(o.get("host"));
    }

    static Map<String, Object> byUnitId(Store st, String unitOrderId) {
        for (Map<String, Object> o : st.rows("rentalOrder")) {
            if (J.num(o.get("unitOrderId")) > 0 && id(o.get("unitOrderId")).equals(unitOrderId)) return o;
        }
        return null;
    }

    static List<Map<String, Object>> orders(Store st, Map<String, Object> m) {
        return Members.mine(st, "rentalOrder", "member", m);
    }

    private static Map<String, Object> car(Store st, Object carId) {
        Map<String, Object> c = st.row("car", carId);
        if (c == null) throw new Req.Fail("33", "车辆不存在");
        return c;
    }

    private static Map<String, Object> pack(Store st, long mealId) {
        Map<String, Object> p = st.row("pack", mealId);
        if (p == null) throw new Req.Fail("36", "套餐不存在");
        return p;
    }

    private static boolean returnable(Map<String, Object> take, Map<String, Object> ret) {
        return take != null && ret != null && J.num(ret.get("csoStatus")) == 1 && J.num(take.get("csoArea")) == J.num(ret.get("csoArea"));
    }

    private static int cancelsToday(Store st, Map<String, Object> m) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        int n = 0;
        for (Map<String, Object> o : orders(st, m)) if (J.dbl(o.get("cancelTime")) >= c.getTimeInMillis()) n++;
        return n;
    }

    /** The member's rating of an order (putComplain type 1 for its orderId), or null. */
    static Map<String, Object> comment(Store st, Map<String, Object> o) {
        Map<String, Object> found = null;
        for (Map<String, Object> x : st.rows("complain")) {
            if ("1".equals(x.get("type")) && id(o.get("id")).equals(x.get("orderId"))) found = x;
        }
        return found;
    }

    // --- beans ---

    private static Map<String, Object> outletBean(Store st, Map<String, Object> o) {
        Map<String, Object> b = new java.util.LinkedHashMap<>(o);
        b.put("csoId", J.num(o.get("id")));
        b.put("csoCarS", (int) st.rows("car").stream().filter(c -> id(c.get("outletsId")).equals(id(o.get("id"))) && J.num(c.get("status")) == 1).count());
        return b;
    }

    private static Map<String, Object> timeLine(long[] w) {
        return J.obj("value", fmt(w[0], "yyyy-MM-dd"), "start", w[0], "finish", w[1]);
    }

    /** UnitCarsBean: the car, its model, outlet, prices, Beijing tail-number restrictions and busy windows. */
    private static Map<String, Object> carBean(Store st, Map<String, Object> c, Map<String, Object> pack) {
        Map<String, Object> mo = st.row("carModel", c.get("model")), o = st.row("outlet", c.get("outletsId"));
        Map<String, Object> b = J.pick(c, "carno", "number", "oil", "endurance", "color", "power", "ischarging", "evBattery", "images", "previewimg", "speed");
        b.put("id", J.num(c.get("id")));
        b.put("carmodel", J.pick(mo, "id", "name", "type", "volume", "seatCount"));
        b.putAll(J.obj("outletsId", J.num(o.get("id")), "outletsName", o.get("csoName"), "outletsLatitude", o.get("csoLatitude"),
                "outletsLongitude", o.get("csoLongitude"), "feePerMin", price(st, c, "feePerMin"), "feePerDay", price(st, c, "feePerDay"),
                "mealPrice", pack == null ? 0.0 : J.dbl(pack.get("price"))));
        List<Object> restrs = new ArrayList<>(), busy = new ArrayList<>();
        String no = String.valueOf(c.get("carno"));
        int tail = no.replaceAll("\\D", "").isEmpty() ? -1 : no.replaceAll("\\D", "").charAt(no.replaceAll("\\D", "").length() - 1) - '0';
        Calendar day = Calendar.getInstance();
        for (int i = 0; i < 7 && J.num(mo.get("type")) == 0 && tail >= 0; i++, day.add(Calendar.DAY_OF_MONTH, 1)) {
            // Petrol cars rest one weekday by the plate's last digit (1/6 Monday … 5/0 Friday), 07:00-20:00.
            if (day.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY + (tail + 4) % 5) continue;
            day.set(Calendar.HOUR_OF_DAY, 7);
            day.set(Calendar.MINUTE, 0);
            day.set(Calendar.SECOND, 0);
            day.set(Calendar.MILLISECOND, 0);
            restrs.add(J.obj("value", "尾号限行", "start", day.getTimeInMillis(), "finish", day.getTimeInMillis() + 13 * 60 * MIN));
        }
        for (Map<String, Object> x : st.rows("rentalOrder")) {
            if (id(x.get("car")).equals(id(c.get("id"))) && holds(x) && heldUntil(x) > System.currentTimeMillis()) {
                busy.add(J.obj("start", (long) J.dbl(x.get("startTime")), "finish", heldUntil(x)));
            }
        }
        b.put("restrs", restrs);
        b.put("orders", busy);
        return b;
    }

    /** UnitOrderBean of an order row (a row's own "view" map may add or override fields). */
    @SuppressWarnings("unchecked")
    static Map<String, Object> bean(Store st, Map<String, Object> o) {
        Map<String, Object> empty = J.obj();
        Map<String, Object> c = orEmpty(st.row("car", o.get("car"))), mo = orEmpty(st.row("carModel", c.get("model")));
        Map<String, Object> take = orEmpty(st.row("outlet", o.get("takeOutlets"))), ret = orEmpty(st.row("outlet", o.get("retOutlets")));
        Map<String, Object> who = orEmpty(st.row("member", o.get("member"))), rating = comment(st, o);
        long start = (long) J.dbl(o.get("startTime")), finish = (long) J.dbl(o.get("finishTime"));
        int os = J.num(o.get("orderStatus"));
        boolean meal = J.num(o.get("mealId")) > 0;
        long hours = (finish - start) / (60 * MIN);
        boolean replaced = st.rows("replaceRecord").stream().anyMatch(x -> id(x.get("orderId")).equals(id(o.get("id"))));
        Map<String, Object> b = J.obj("id", (long) J.dbl(o.get("unitOrderId")), "orderId", (long) J.dbl(o.get("id")),
                "host", (long) J.dbl(o.get("host")), "payMember", (long) J.dbl(o.get("member")), "person", (long) J.dbl(o.get("member")),
                "unitChild", 0, "car", (long) J.dbl(o.get("car")), "carmodel", (long) J.dbl(mo.get("id")),
                "carno", c.get("carno"), "carnumber", c.get("carno"), "carmodelname", mo.get("name"),
                "carmodelImage", mo.get("image"), "carImg", c.get("previewimg"), "endurance", c.get("endurance"),
                "type", J.num(o.get("type")), "userName", who.get("name"), "alias", "", "mobile", who.get("mobile"),
                "idcard", who.get("certifyNum"), "profile", o.get("profile"),
                "dayPrice", c.isEmpty() ? 0 : price(st, c, "feePerDay"), "hourPrice", c.isEmpty() ? 0 : Wallet.round2(price(st, c, "feePerMin") * 60),
                "kmPrice", 0, "day", hours / 24, "hour", hours % 24, "freeHour", 0, "mileage", J.dbl(o.get("mileage")),
                "orderFee", J.dbl(o.get("orderFee")), "mealpFee", J.dbl(o.get(meal && os != 2 && os != 4 ? "payNeed" : "mealpFee")),
                "timeoutFee", J.dbl(o.get("timeoutFee")), "payNeed", J.dbl(o.get("payNeed")), "payReal", J.dbl(o.get("payReal")),
                "settlement", J.dbl(o.get("payReal")), "total_fee", J.dbl(o.get("payNeed")), "special", 0, "specialcarmodel", "",
                "startTime", start, "finishTime", finish, "retTime", (long) J.dbl(o.get("retTime")), "remark", "",
                "addTime", (long) J.dbl(o.get("addTime")), "updateTime", (long) J.dbl(o.get("updateTime")), "statement", 0,
                "checkTime", (long) J.dbl(o.get("checkTime")), "checker", o.get("checker") == null ? "" : o.get("checker"),
                "cancelCount", cancelsToday(st, who.isEmpty() ? J.obj("id", "") : who), "state", J.num(o.get("state")), "orderStatus", os,
                "csoName", take.get("csoName"), "csoAddress", take.get("csoAddress"),
                "csoLatitude", J.dbl(take.get("csoLatitude")), "csoLongitude", J.dbl(take.get("csoLongitude")),
                "finishOutletsName", ret.get("csoName"), "finishOutletsAddr", ret.get("csoAddress"),
                "finishOutletsLat", String.valueOf(ret.getOrDefault("csoLatitude", "")), "finishOutletsLng", String.valueOf(ret.getOrDefault("csoLongitude", "")),
                "csoFlag", meal ? 3 : 0, "canRenew", (os == 0 || os == 1) && !meal ? 0 : 1, "judge", os == 0 ? 1 : 0,
                "isExistReplace", replaced, "isComment", rating != null,
                "starLevel", rating == null ? "0" : rating.get("score1"), "starLevel1", rating == null || "".equals(rating.get("score2")) ? "0" : rating.get("score2"),
                "content", rating == null ? "" : rating.get("content"),
                "authCode", String.valueOf(o.getOrDefault("authCode", "")), "bltMacAddr", c.getOrDefault("bltMacAddr", ""),
                "bltKey", c.getOrDefault("bltKey", ""), "bltName", c.getOrDefault("bltName", ""));
        b.putAll((Map<String, Object>) o.getOrDefault("view", empty));
        return b;
    }

    private static Map<String, Object> otherBean(Store st, Map<String, Object> o) {
        Map<String, Object> b = bean(st, o);
        return J.obj("id", J.num(o.get("id")), "startTime", fmt(J.dbl(o.get("startTime")), "yyyy-MM-dd HH:mm"), "groupName", "",
                "carmodelname", b.get("carmodelname"), "personMoblie", b.get("mobile"), "csoName", b.get("csoName"),
                "outletsId", J.num(o.get("takeOutlets")), "carno", b.get("carno"), "carmodelImage", b.get("carmodelImage"), "userName", b.get("userName"));
    }

    private static Map<String, Object> orEmpty(Map<String, Object> row) {
        return row == null ? J.obj() : row;
    }
}
