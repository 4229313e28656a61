/*
 * Backend stand-in (the app's real server can't be had): carpool cities, operating areas, journeys,
 * matching, orders, evaluations. Reference data: data/carpool.json (carpoolCity, carpoolOpsArea,
 * carpoolConfig, carpoolOpsLimit, carpoolCancelReason, carpoolEvaluationTag, carpoolAd,
 * carpoolRewardCoupon). State: journey, carpoolOrder, carpoolEvaluation, push.
 * Roles (userType): 1 driver (car owner), 2 passenger; a journey keeps its role, so the answers
 * rely on it rather than on the flag a screen sends. A driver drives the car of a booked or
 * running rental order.
 * Journey status: 1 waiting for a match, 2 matched (has orders), 3 done, 4 cancelled.
 * Order status: 2 awaiting the passenger's prepayment, 3 prepaid, 4 driver on the way to the
 * pick-up, 5 driver at the pick-up, 6 passenger aboard, 7 driver says arrived, 8 finished,
 * 9 cancelled.
 * Each step the other side should hear of goes to the member's inbox (Members.addMessage, with the
 * push as carpoolData) and to the "push" table: {member, alias, registrationId, title, alert,
 * extras}; extras is JPush's EXTRA {"flag": …, "data": "<CarPoolJPushDataBean JSON>"}.
 */
package standin.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class Carpool {
    static final int DRIVER = 1, PASSENGER = 2;
    static final int OPEN = 1, MATCHED = 2, DONE = 3, CANCELLED = 4;
    static final long MIN = 60_000L, HOUR = 60 * MIN, DAY = 24 * HOUR;
    /** Order status texts by status, as each side reads them. */
    private static final String[] DRIVER_TEXT = {"", "寻找乘客中", "待乘客确认", "乘客已确认", "前往乘客起点", "待乘客上车",
            "行程中", "待乘客确认到达", "行程结束", "行程已取消"};
    private static final String[] PASSENGER_TEXT = {"", "等待车主接单", "待预付车费", "待车主开始行程", "待车主抵达", "车主已到达",
            "行程中", "待确认到达", "行程结束", "行程已取消"};
    private static final Object LOCK = new Object();

    private Carpool() {
    }

    static void register(BackendServer s) {
        Store st = s.store;
        // A trade of a carpool fare paid through a billing service prepays its order.
        Wallet.ON_PAID.put("carpool", (store, t) -> {
            synchronized (LOCK) {
                Map<String, Object> o = store.row("carpoolOrder", ((Map<?, ?>) t.get("target")).get("orderId"));
                if (J.num(o.get("status")) == 2) paid(store, o, String.valueOf(t.get("channel")));
                else Wallet.record(store, store.row("member", t.get("member")), 0, "合乘车费退款", J.dbl(t.get("amount")));
            }
        });

        // --- reference data ---
        s.on("app/carpool/common/getCity.ashx", r -> {
            // The cities grouped by the pinyin initial of their names, initials in order.
            Map<String, List<Object>> all = new TreeMap<>();
            for (Map<String, Object> c : st.rows("carpoolCity")) {
                String initial = String.valueOf(c.get("initial"));
                all.computeIfAbsent(initial, k -> new ArrayList<>()).add(J.obj("cityId", lid(c.get("cityId")),
                        "cityName", c.get("cityName"), "lat", J.dbl(c.get("lat")), "lon", J.dbl(c.get("lon")), "topTitle", initial));
            }
            return J.ok(J.obj("all", all));
        });
        s.on("app/carpool/common/getOpsArea.ashx", r -> {
            // The operating areas as polygons of {lat, lon}.
            r.member();
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> a : st.rows("carpoolOpsArea")) list.add(J.obj("area", a.get("area")));
            return J.ok(J.obj("opsList", list));
        });
        s.on("app/carpool/common/getOpsConfig.ashx", r -> {
            // Operating hours, the least lead time of a start, and the member's whitelist flag.
            Map<String, Object> cfg = config(st);
            return J.ok(J.obj("isWhiteUser", white(st, r.member()), "opsTime", cfg.get("opsTime"),
                    "preStartTime", J.num(cfg.get("preStartTime")), "isRequestWhiteUser", 0));
        });
        s.on("app/carpool/common/checkWhiteList.ashx", r -> J.ok(J.obj("isWhiteUser", white(st, r.member()))));
        s.on("app/carpool/common/getOpsLimit.ashx", r -> {
            // Whether the switch of a feature (modelType 1..6) is on; unknown ones are off.
            r.member();
            boolean open = false;
            for (Map<String, Object> x : st.rows("carpoolOpsLimit")) {
                if (J.num(x.get("modelType")) == r.getInt(0, "modelType")) open = Boolean.TRUE.equals(x.get("open"));
            }
            return J.ok(J.obj("open", open, "isOpen", open));
        });
        s.on("app/carpool/common/checkUserType.ashx", r -> {
            // 1 when the member can drive (a booked or running rental car, or a driver journey going
            // on), else 2; with the verification flags.
            Map<String, Object> m = r.member();
            boolean owner = rentalCar(st, m) != null || !active(st, m, DRIVER).isEmpty();
            return J.ok(J.obj("userType", owner ? DRIVER : PASSENGER, "authInfo", J.obj("vdrive", J.num(m.get("vdrive")),
                    "voffline", J.num(m.get("voffline")), "vreal", J.num(m.get("vreal")), "vwork", J.num(m.get("vwork")))));
        });
        s.on("app/carpool/common/getCancelReason.ashx", r -> {
            r.member();
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> x : st.rows("carpoolCancelReason")) {
                if (J.num(x.get("userType")) == r.getInt(PASSENGER, "userType")) list.add(J.obj("tagId", lid(x.get("tagId")), "comment", x.get("comment")));
            }
            return J.ok(J.obj("cancelList", list));
        });
        s.on("app/carpool/common/getEvaluationTag.ashx", r -> {
            // The tags one side gives the other: type 1 good, 2 bad.
            r.member();
            return J.ok(J.obj("evaluationList", tags(st, r.getInt(PASSENGER, "userType"), null)));
        });
        s.on("app/carpool/ad/get.ashx", r -> {
            // The carpool ads of a place (adType 1 passenger home, 2 driver home, 4 rental list, 8 driver without a car).
            r.member();
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> a : st.rows("carpoolAd")) {
                if (J.num(a.get("adType")) != r.getInt(1, "adType")) continue;
                list.add(J.obj("name", a.get("name"), "banner", st.base + "/" + a.get("image"),
                        "h5url", st.base + "/app/carpool/ad/page/" + Store.idText(a.get("id")), "shareTitle", a.get("shareTitle"),
                        "shareCopywriting", a.get("shareCopywriting"), "shareImage", st.base + "/" + a.get("image")));
            }
            return J.ok(list);
        });
        s.on("app/carpool/ad/page/", r -> {
            // An ad's H5 page; its buttons call the app's JsBridge (rentFn: rent a car, findFn: carpool).
            Map<String, Object> a = st.row("carpoolAd", r.path.substring(r.path.lastIndexOf('/') + 1));
            if (a == null) return null;
            String buttons = String.valueOf(a.get("buttons"));
            return BackendServer.Raw.html("<html><head><meta name=\"viewport\" content=\"width=device-width\"></head><body>"
                    + "<h3>" + a.get("name") + "</h3><img src=\"/" + a.get("image") + "\" width=\"100%\"/><p>" + a.get("content") + "</p>"
                    + (buttons.contains("rent") ? "<button onclick=\"JsBridge.rentFn()\">去租车</button> " : "")
                    + (buttons.contains("find") ? "<button onclick=\"JsBridge.findFn()\">去合乘</button>" : "") + "</body></html>");
        });

        // --- publishing and matching ---
        s.on("app/carpool/publish/preCalc.ashx", r -> {
            // The passenger's fare for the route distance (metres) and the number of people.
            r.member();
            return J.ok(J.obj("totalFee", fee(st, r.getDouble(0, "distance"), r.getInt(1, "carpoolNum"))));
        });
        s.on("app/carpool/publish/carpoolPublish.ashx", r -> {
            // A new journey. A passenger's fare is computed here from the distance; a driver's car is
            // the one of the driver's rental order.
            Map<String, Object> m = r.member();
            int role = r.getInt(PASSENGER, "userType") == DRIVER ? DRIVER : PASSENGER;
            double oLat = r.getDouble(0, "originLat"), oLng = r.getDouble(0, "originLng"), dLat = r.getDouble(0, "destLat"), dLng = r.getDouble(0, "destLng");
            if (oLat == 0 || dLat == 0) return J.fail("1", "请选择出发地和目的地");
            if (!inOpsArea(st, oLat, oLng)) return J.fail("1", "出发地不在合乘运营区域内");
            long start = Rentals.time(r.need("请选择出发时间", "startTime"));
            if (start < System.currentTimeMillis() - MIN) return J.fail("1", "出发时间已过，请重新选择");
            int num = r.getInt(0, "carpoolNum");
            if (num < 1 || num > 6) return J.fail("1", "请选择人数");
            double meters = r.getDouble(0, "distance");
            if (meters <= 0) meters = km(oLat, oLng, dLat, dLng) * 1300;
            Map<String, Object> car = role == DRIVER ? rentalCar(st, m) : null;
            if (role == DRIVER && car == null) return J.fail("1", "您当前没有已预订或使用中的车辆，无法发布车主行程");
            Map<String, Object> model = car == null ? J.obj() : st.row("carModel", car.get("model"));
            synchronized (LOCK) {
                if (!active(st, m, role).isEmpty()) return J.fail("1", role == DRIVER ? "您已有进行中的车主行程" : "您已有进行中的乘客行程");
                Map<String, Object> j = st.insert("journey", J.obj("member", Store.idText(m.get("id")), "role", role, "status", OPEN,
                        "originAddress", r.get("originAddress"), "originLat", oLat, "originLng", oLng, "originDistrict", r.get("originDistrict"),
                        "destAddress", r.get("destAddress"), "destLat", dLat, "destLng", dLng, "destDistrict", r.get("destDistrict"),
                        "startTime", start, "duration", r.getDouble(0, "duration"), "distance", meters, "carpoolNum", num,
                        "serviceFee", role == PASSENGER ? fee(st, meters, num) : 0.0,
                        "carId", car == null ? 0 : J.num(car.get("id")), "carNo", car == null ? "" : car.get("carno"),
                        "carModel", model == null ? "" : model.get("name"), "invited", new ArrayList<String>(),
                        "addTime", System.currentTimeMillis()));
                return J.ok("发布成功", J.obj("journeyId", lid(j.get("id"))));
            }
        });
        s.on("app/carpool/publish/publishJourneyList.ashx", r -> {
            // The caller's journey and the journeys of the other role that match it (origins and
            // destinations within matchKm, starts within matchMinutes). sort: 0 most on the way,
            // 1 least detour, 2 nearest start.
            Map<String, Object> m = r.member();
            Map<String, Object> own = ownJourney(st, m, r.get("journeyId"));
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> c : st.rows("journey")) if (matches(st, own, c)) found.add(c);
            int sort = r.getInt(0, "sort");
            long start = lid(own.get("startTime"));
            found.sort(sort == 1 ? Comparator.comparingDouble(c -> detour(own, c))
                    : sort == 2 ? Comparator.comparingLong(c -> Math.abs(lid(c.get("startTime")) - start))
                    : Comparator.comparingDouble(c -> -percent(own, c)));
            int page = r.getInt(0, "page"), size = 10;
            List<Object> list = new ArrayList<>();
            for (int i = page * size; i < Math.min(found.size(), (page + 1) * size); i++) list.add(item(st, own, found.get(i)));
            return J.ok(J.obj("page", J.obj("next", (page + 1) * size < found.size()), "carpoolNum", J.num(own.get("carpoolNum")),
                    "currentOriginAddress", own.get("originAddress"), "currentDestAddress", own.get("destAddress"),
                    "currentStartTime", start, "currentStartTimeTxt", Rentals.fmt(start, "MM-dd HH:mm"),
                    "serviceMoney", J.dbl(own.get("serviceFee")), "publishList", list));
        });
        s.on("app/carpool/publish/inviteConfirm.ashx", r -> {
            // journeyId is the caller's journey, inviteJourneyId the other one. A passenger's
            // invitation is remembered and the driver told; a driver taking a passenger makes an
            // order awaiting the passenger's prepayment. rewardMoney is not used.
            Map<String, Object> m = r.member();
            String reg = r.get("registrationId");
            if (reg != null && !reg.isEmpty()) m.put("pushRegisterId", reg);
            Map<String, Object> own = ownJourney(st, m, r.get("journeyId")), other = journey(st, r.get("inviteJourneyId"));
            if (role(own) == role(other)) return J.fail("1", "行程类型不匹配");
            if (mine(other, m)) return J.fail("1", "不能与自己的行程合乘");
            synchronized (LOCK) {
                if (role(own) == PASSENGER) {
                    if (J.num(own.get("status")) != OPEN) return J.fail("1", "您的行程已匹配或已结束");
                    if (!takes(st, other, own)) return J.fail("1", "该车主行程已满员或已结束");
                    invited(own).add(Store.idText(other.get("id")));
                    tell(st, other.get("member"), DRIVER, "carpool-passenger-invite", 1, null, other, own,
                            "乘客邀请您同行", name(st, m) + "邀请您同行：" + own.get("originAddress") + " → " + own.get("destAddress"));
                    return J.ok("邀请已发送", J.obj("orderId", 0L));
                }
                if (J.num(other.get("status")) != OPEN) return J.fail("1", "该乘客行程已被接单或已取消");
                if (!takes(st, own, other)) return J.fail("1", "您的行程已开始或座位不足");
                long now = System.currentTimeMillis();
                Map<String, Object> o = st.insert("carpoolOrder", J.obj("driverJourneyId", lid(own.get("id")), "passengerJourneyId", lid(other.get("id")),
                        "driver", own.get("member"), "passenger", other.get("member"), "status", 2, "money", J.dbl(other.get("serviceFee")),
                        "carpoolNum", J.num(other.get("carpoolNum")), "carId", J.num(own.get("carId")), "paid", false,
                        "createTime", now, "statusTime", now));
                o.put("orderNo", "CP" + Rentals.fmt(now, "yyyyMMdd") + Store.idText(o.get("id")));
                own.put("status", MATCHED);
                other.put("status", MATCHED);
                tell(st, other.get("member"), PASSENGER, "carpool-driver-receipt", 2, o, own, other,
                        "车主已接单", name(st, m) + "已接受您的行程，请预付车费确认同行");
                return J.ok("接单成功", J.obj("orderId", lid(o.get("id"))));
            }
        });
        s.on("app/carpool/publish/cancelJourney.ashx", r -> {
            // With an orderId: cancels that order (status 2 or 3) for either side, refunding a
            // prepaid fare to the passenger's balance. Without: cancels the caller's journey and its
            // orders not yet started.
            Map<String, Object> m = r.member();
            String reason = r.get("cancelReason");
            for (Map<String, Object> x : st.rows("carpoolCancelReason")) {
                if (reason == null && Store.idText(x.get("tagId")).equals(r.get("tagId"))) reason = String.valueOf(x.get("comment"));
            }
            String remark = r.get("cancelRemark");
            String why = (reason == null ? "" : reason) + (remark == null || remark.isEmpty() ? "" : (reason == null ? "" : "，") + remark);
            synchronized (LOCK) {
                if (r.getLong(0, "orderId") > 0) {
                    Map<String, Object> o = order(st, m, r.get("orderId"));
                    int status = J.num(o.get("status"));
                    if (status != 2 && status != 3) return J.fail("1", status == 9 ? "行程已取消" : "行程已开始，无法取消");
                    cancel(st, o, roleIn(o, m), why);
                    return J.ok("取消成功", J.obj());
                }
                Map<String, Object> j = ownJourney(st, m, r.get("journeyId"));
                if (J.num(j.get("status")) >= DONE) return J.fail("1", "行程已结束");
                for (Map<String, Object> o : orders(st, j, false)) {
                    if (J.num(o.get("status")) > 3) return J.fail("1", "行程已开始，无法取消");
                }
                for (Map<String, Object> o : orders(st, j, false)) cancel(st, o, role(j), why);
                j.put("status", CANCELLED);
                return J.ok("取消成功", J.obj());
            }
        });
        s.on("app/carpool/publish/getDriverRewardList.ashx", r -> {
            // What a driver gets for carrying a passenger: a red packet of the fare, plus the reward
            // coupons whose minFare the fare reaches. The fare is the order's, else the passenger
            // journey's.
            r.member();
            Map<String, Object> o = r.getLong(0, "orderId") > 0 ? st.row("carpoolOrder", r.get("orderId")) : null;
            Map<String, Object> j = r.getLong(0, "journeyId") > 0 ? st.row("journey", r.get("journeyId")) : null;
            double fare = o != null ? J.dbl(o.get("money")) : j != null && role(j) == PASSENGER ? J.dbl(j.get("serviceFee")) : 0;
            String end = "有效期至" + Rentals.fmt(System.currentTimeMillis() + J.num(config(st).get("rewardDays")) * DAY, "yyyy-MM-dd");
            List<Object> coins = new ArrayList<>(), coupons = new ArrayList<>();
            if (fare > 0) coins.add(J.obj("price", fare, "endDate", end));
            for (Map<String, Object> c : rewardCoupons(st, fare)) {
                coupons.add(J.obj("price", J.dbl(c.get("price")), "available", J.dbl(c.get("available")), "endDate", end,
                        "carModel", c.get("carModel"), "canUseTime", c.get("canUseTime"), "maxDiscount", J.dbl(c.get("maxDiscount")),
                        "rentType", c.get("rentType")));
            }
            return J.ok(J.obj("coinList", coins, "list", coupons));
        });

        // --- orders ---
        s.on("app/carpool/order/getAwaitOrder.ashx", r -> {
            // The caller's journeys in a role: one row per order going on (or finished and not yet
            // rated by the caller while rating is on), else one row for a journey still waiting.
            Map<String, Object> m = r.member();
            int role = r.getInt(PASSENGER, "userType") == DRIVER ? DRIVER : PASSENGER;
            expire(st, m);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> j : Members.mine(st, "journey", "member", m)) {
                if (role(j) != role) continue;
                boolean any = false;
                for (Map<String, Object> o : orders(st, j, true)) {
                    int status = J.num(o.get("status"));
                    if (status <= 7 || status == 8 && evaluation(st, o, m) == null && limit(st, 2)) {
                        Map<String, Object> p = journey(st, o.get("passengerJourneyId"));
                        rows.add(awaitRow(j, p, lid(o.get("id")), 2, status, status == 8 ? "待评价" : text(role, status)));
                        any = true;
                    }
                }
                if (!any && J.num(j.get("status")) == OPEN) rows.add(awaitRow(j, j, 0, 1, 1, text(role, 1)));
            }
            rows.sort(Comparator.comparingLong(x -> lid(x.get("sortTime"))));
            rows.forEach(x -> x.remove("sortTime"));
            return J.ok(J.obj("orderList", rows));
        });
        s.on("app/carpool/order/getOrderList.ashx", r -> {
            // The caller's orders in a role, newest first, 10 a page; page.total = number of pages.
            Map<String, Object> m = r.member();
            int role = r.getInt(PASSENGER, "userType") == DRIVER ? DRIVER : PASSENGER;
            List<Object> all = new ArrayList<>();
            for (Map<String, Object> o : st.rows("carpoolOrder")) {
                if (roleIn(o, m) != role) continue;
                Map<String, Object> p = journey(st, o.get("passengerJourneyId"));
                all.add(0, J.obj("orderId", lid(o.get("id")), "orderNo", o.get("orderNo"), "orderStatusTxt", text(role, J.num(o.get("status"))),
                        "originAddress", p.get("originAddress"), "destAddress", p.get("destAddress"),
                        "createTime", Rentals.fmt(J.dbl(o.get("createTime")), "yyyy-MM-dd HH:mm")));
            }
            Map<String, Object> page = J.page(all, r.getInt(0, "page"), 10);
            return J.ok(J.obj("orderList", page.get("list"), "page", J.obj("total", ((Map<?, ?>) page.get("page")).get("total"))));
        });
        s.on("app/carpool/order/getOrderDetail.ashx", r -> {
            // An order (orderId) or a pair of journeys (driverJourneyId + passengerJourneyId) as the
            // caller sees it: the other side's person, the passenger's route (of an order) or the
            // other journey's route, the car and where it is now.
            Map<String, Object> m = r.member();
            Map<String, Object> o = null, d, p;
            if (r.getLong(0, "orderId") > 0) {
                o = order(st, m, r.get("orderId"));
                d = journey(st, o.get("driverJourneyId"));
                p = journey(st, o.get("passengerJourneyId"));
            } else {
                d = journey(st, r.get("driverJourneyId"));
                p = journey(st, r.get("passengerJourneyId"));
                if (role(d) != DRIVER || role(p) != PASSENGER || !mine(d, m) && !mine(p, m)) return J.fail("1", "行程不存在");
            }
            return J.ok(detail(st, m, d, p, o));
        });
        s.on("app/carpool/order/orderConfirm.ashx", r -> {
            // The driver's steps: confirmType 1 sets off (3→4), 2 at the pick-up (4→5), 3 passenger
            // aboard (5→6), 4 arrived (6→7). The passenger's confirmType 4 ends a prepaid order
            // (3..7→8): the driver collects the fare as a red packet plus reward coupons.
            Map<String, Object> m = r.member();
            int type = r.getInt(0, "confirmType");
            synchronized (LOCK) {
                Map<String, Object> o = order(st, m, r.get("orderId"));
                int status = J.num(o.get("status"));
                Map<String, Object> d = journey(st, o.get("driverJourneyId")), p = journey(st, o.get("passengerJourneyId"));
                if (roleIn(o, m) == DRIVER) {
                    if (type < 1 || type > 4 || status != type + 2) return J.fail("1", "订单状态已变化，请刷新后重试");
                    setStatus(o, status + 1);
                    Object who = o.get("passenger");
                    if (type == 1) tell(st, who, PASSENGER, "carpool-start-journey", 2, o, d, p, "车主已出发", "车主已开始行程，正前往您的上车点");
                    if (type == 2) tell(st, who, PASSENGER, "carpool-arrive-origin", 2, o, d, p, "车主已到达", "车主已到达上车点，请及时上车");
                    if (type == 3) tell(st, who, PASSENGER, "carpool-confirm-boarding", 2, o, d, p, "已确认上车", "车主已确认您上车，祝您旅途愉快");
                    if (type == 4) Members.addMessage(st, who, Members.MSG_ORDER, "已到达终点", "车主已到达您的终点，请在行程页确认到达", null, null);
                    return J.ok(J.obj());
                }
                if (type != 4 || status < 3 || status > 7) return J.fail("1", status == 2 ? "请先预付车费" : "订单状态已变化，请刷新后重试");
                setStatus(o, 8);
                o.put("endTime", System.currentTimeMillis());
                p.put("status", DONE);
                if (orders(st, d, false).isEmpty()) d.put("status", DONE);
                Map<String, Object> driver = st.row("member", o.get("driver"));
                reward(st, driver, J.dbl(o.get("money")));
                tell(st, o.get("driver"), DRIVER, "carpool-order-complete", 2, o, d, p, "行程已结束",
                        "乘客已确认到达，合乘奖励" + J.dbl(o.get("money")) + "元红包已发放");
                return J.ok(J.obj());
            }
        });
        s.on("app/carpool/order/evaluationCommit.ashx", r -> {
            // One rating of the other side per finished order: score 1..5, tags of the rater's role.
            // The driver's screen asks for it as soon as the driver has arrived (7).
            Map<String, Object> m = r.member();
            synchronized (LOCK) {
                Map<String, Object> o = order(st, m, r.get("orderId"));
                int role = roleIn(o, m);
                if (J.num(o.get("status")) != 8 && !(role == DRIVER && J.num(o.get("status")) == 7)) return J.fail("1", "行程结束后才能评价");
                if (evaluation(st, o, m) != null) return J.fail("1", "您已评价过该行程");
                double score = r.getDouble(0, "score");
                if (score < 1 || score > 5) return J.fail("1", "请选择评分");
                List<Long> tagIds = new ArrayList<>();
                for (String t : (r.get("tag") == null ? "" : r.get("tag")).split(",")) {
                    if (!t.trim().isEmpty() && !tags(st, role, java.util.Collections.singletonList(Long.parseLong(t.trim()))).isEmpty()) tagIds.add(Long.parseLong(t.trim()));
                }
                st.insert("carpoolEvaluation", J.obj("orderId", lid(o.get("id")), "member", Store.idText(m.get("id")),
                        "target", Store.idText(o.get(role == DRIVER ? "passenger" : "driver")), "role", role, "score", score,
                        "tagIds", tagIds, "content", r.get("content") == null ? "" : r.get("content"), "addTime", System.currentTimeMillis()));
                return J.ok("评价成功", J.obj());
            }
        });
        s.on("app/carpool/order/getEvaluationDetail.ashx", r -> {
            // The caller's own rating of an order: score, remark and the tags chosen.
            Map<String, Object> m = r.member();
            Map<String, Object> e = evaluation(st, order(st, m, r.get("orderId")), m);
            if (e == null) return J.ok(J.obj("score", 0, "remark", "", "evaluationList", new ArrayList<>()));
            @SuppressWarnings("unchecked") List<Object> ids = (List<Object>) e.get("tagIds");
            return J.ok(J.obj("score", J.dbl(e.get("score")), "remark", e.get("content"), "evaluationList", tags(st, J.num(e.get("role")), ids)));
        });
        s.on("app/carpool/common/getCarState.ashx", r -> {
            // Where a car is: along its carpool order's route as the order goes on, else parked.
            r.member();
            Map<String, Object> going = null;
            for (Map<String, Object> o : st.rows("carpoolOrder")) {
                if (Store.idText(o.get("carId")).equals(r.get("carId")) && J.num(o.get("status")) >= 2 && J.num(o.get("status")) <= 8) going = o;
            }
            Map<String, Object> car = st.row("car", r.get("carId"));
            if (going == null && car == null) return J.fail("1", "车辆不存在");
            double[] at = going != null ? carAt(st, going) : new double[]{J.dbl(car.get("latitude")), J.dbl(car.get("longitude"))};
            return J.ok(J.obj("lat", at[0], "lon", at[1]));
        });
        s.on("app/carpool/pay/payOrder.ashx", r -> {
            // The passenger prepays an order awaiting it (the token comes in the header): payType 0
            // from the balance at once; 1 Alipay, 2 bank page, 3 WeChat make an unpaid trade.
            Map<String, Object> m = r.member();
            synchronized (LOCK) {
                Map<String, Object> o = order(st, m, r.get("orderId"));
                if (roleIn(o, m) != PASSENGER || J.num(o.get("status")) != 2) return J.fail("1", "该订单无需支付");
                double amount = J.dbl(o.get("money"));
                int payType = r.getInt(-1, "payType");
                if (payType == 0) {
                    if (Wallet.payFromBalance(st, m, amount, "合乘预付车费") == null) return J.fail("80", "账户余额不足");
                    paid(st, o, "balance");
                    return J.ok(J.obj("needPay", false, "payOfflineSuc", true, "urlData", "", "callbackUrl", ""));
                }
                String channel = payType == 1 ? "alipay" : payType == 2 ? "cmb" : payType == 3 ? "wechat" : null;
                if (channel == null) return J.fail("81", "请选择支付方式");
                Map<String, Object> t = Wallet.newTrade(st, m, "carpool", amount, channel, J.obj("orderId", lid(o.get("id"))));
                o.put("tradeNo", t.get("id"));
                Map<String, Object> pay = Wallet.pay(st, t);
                pay.put("needPay", true);
                pay.put("payOfflineSuc", false);
                return J.ok(pay);
            }
        });
    }

    // --- state changes ---

    private static void setStatus(Map<String, Object> o, int status) {
        o.put("status", status);
        o.put("statusTime", System.currentTimeMillis());
    }

    /** The fare is in: the order is confirmed and the driver told. */
    private static void paid(Store st, Map<String, Object> o, String channel) {
        setStatus(o, 3);
        o.put("paid", true);
        o.put("payChannel", channel);
        Map<String, Object> d = journey(st, o.get("driverJourneyId")), p = journey(st, o.get("passengerJourneyId"));
        tell(st, o.get("driver"), DRIVER, "carpool-confirm-payment", 2, o, d, p, "乘客已预付车费", "乘客已确认同行，请按时前往乘客起点");
    }

    /**
     * Cancels an order by one side: a paid fare goes back to the passenger's balance, the
     * canceller's journey ends when it has no other order going, the other side's journey waits
     * for a new match again, and the other side is told.
     */
    private static void cancel(Store st, Map<String, Object> o, int by, String why) {
        setStatus(o, 9);
        o.put("endTime", System.currentTimeMillis());
        o.put("cancelerDesc", (by == DRIVER ? "车主" : "乘客") + "已取消行程" + (why.isEmpty() ? "" : "：" + why));
        if (Boolean.TRUE.equals(o.get("paid"))) {
            Wallet.record(st, st.row("member", o.get("passenger")), 0, "合乘车费退款", J.dbl(o.get("money")));
            o.put("refunded", true);
        }
        Map<String, Object> d = journey(st, o.get("driverJourneyId")), p = journey(st, o.get("passengerJourneyId"));
        Map<String, Object> own = by == DRIVER ? d : p, other = by == DRIVER ? p : d;
        if (orders(st, own, false).isEmpty()) own.put("status", CANCELLED);
        if (orders(st, other, false).isEmpty() && J.num(other.get("status")) == MATCHED) other.put("status", OPEN);
        if (by == DRIVER) tell(st, o.get("passenger"), PASSENGER, "carpool-driver-cancel", 2, o, d, p, "车主取消了行程", String.valueOf(o.get("cancelerDesc")));
        else tell(st, o.get("driver"), DRIVER, "carpool-passenger-canel", 2, o, d, p, "乘客取消了行程", String.valueOf(o.get("cancelerDesc")));
    }

    /** The driver's collection: a red packet of the fare and the reward coupons it reaches. */
    private static void reward(Store st, Map<String, Object> driver, double fare) {
        long now = System.currentTimeMillis(), end = now + J.num(config(st).get("rewardDays")) * DAY;
        String id = Store.idText(driver.get("id"));
        if (fare > 0) st.insert("redPacket", J.obj("member", id, "cscRemain", fare, "cscStartTime", now, "cscEndTime", end, "source", "合乘奖励"));
        for (Map<String, Object> c : rewardCoupons(st, fare)) {
            st.insert("coupon", J.obj("member", id, "price", J.dbl(c.get("price")), "priceType", 1, "available", J.dbl(c.get("available")),
                    "maxDiscount", J.dbl(c.get("maxDiscount")), "endTime", end, "couponSource", "合乘奖励", "carModel", c.get("carModel"),
                    "rentType", c.get("rentType"), "canUseTime", c.get("canUseTime")));
        }
        Wallet.sync(st, driver);
    }

    /**
     * Tells a member of a step: an inbox message carrying the push, and a row of the push outbox
     * (delivered to the device by the JPush stand-in, to alias = member id).
     */
    private static void tell(Store st, Object memberId, int userType, String flag, int orderType, Map<String, Object> o,
                             Map<String, Object> d, Map<String, Object> p, String title, String alert) {
        String data = Store.GSON.toJson(J.obj("userType", userType, "orderType", orderType, "orderId", o == null ? 0L : lid(o.get("id")),
                "driverJourneyId", lid(d.get("id")), "passengerJourneyId", lid(p.get("id"))));
        String extras = Store.GSON.toJson(J.obj("flag", flag, "data", data));
        Map<String, Object> u = st.row("member", memberId);
        st.insert("push", J.obj("member", Store.idText(memberId), "alias", Store.idText(memberId),
                "registrationId", u == null ? null : u.get("pushRegisterId"), "title", title, "alert", alert, "extras", extras,
                "addTime", System.currentTimeMillis()));
        // An auto-cancel opens nothing in the app, so its message carries no push.
        boolean opens = !flag.equals("carpool-auto-cancel");
        Members.addMessage(st, memberId, opens ? Members.MSG_SYSTEM : Members.MSG_ORDER, title, alert, null, opens ? extras : null);
    }

    // --- answers ---

    /** OrderDetailbean of an order or of a driver/passenger journey pair, as member m sees it. */
    private static Map<String, Object> detail(Store st, Map<String, Object> m, Map<String, Object> d, Map<String, Object> p, Map<String, Object> o) {
        boolean asDriver = mine(d, m);
        Map<String, Object> own = asDriver ? d : p, other = asDriver ? p : d, shown = o != null ? p : other;
        Map<String, Object> u = st.row("member", other.get("member"));
        int status = o == null ? 0 : J.num(o.get("status"));
        long start = lid(shown.get("startTime")), end = o == null ? 0 : lid(o.get("endTime"));
        double[] car = o != null ? carAt(st, o) : new double[]{J.dbl(d.get("originLat")), J.dbl(d.get("originLng"))};
        Map<String, Object> b = J.obj("orderStatus", status, "mobile", u.get("mobile"),
                "mobileExpiryTime", (end > 0 ? end : System.currentTimeMillis()) + 3 * HOUR,
                "carId", J.num(d.get("carId")), "carLat", car[0], "carLng", car[1], "carModel", d.get("carModel"), "carNo", d.get("carNo"),
                "carpoolNum", o != null ? J.num(o.get("carpoolNum")) : other == d ? seatsLeft(st, d) : J.num(p.get("carpoolNum")),
                "carpoolPercent", Math.round(percent(d, p)) + "%",
                "originAddress", shown.get("originAddress"), "destAddress", shown.get("destAddress"),
                "driverOriginLat", J.dbl(d.get("originLat")), "driverOriginLng", J.dbl(d.get("originLng")),
                "driverDestLat", J.dbl(d.get("destLat")), "driverDestLng", J.dbl(d.get("destLng")),
                "passengerOriginLat", J.dbl(p.get("originLat")), "passengerOriginLng", J.dbl(p.get("originLng")),
                "passengerDestLat", J.dbl(p.get("destLat")), "passengerDestLng", J.dbl(p.get("destLng")),
                "headImage", str(u.get("headerImg")), "name", str(u.get("name")), "score", score(st, u),
                "isEvaluation", o != null && evaluation(st, o, m) != null,
                "money", o != null ? J.dbl(o.get("money")) : J.dbl(p.get("serviceFee")),
                "startTime", Rentals.fmt(start, "yyyy-MM-dd HH:mm:ss"), "startTimeTxt", Rentals.fmt(start, "MM-dd HH:mm"),
                "originDistance", distText(km(d, "origin", p, "origin")), "destDistance", distText(km(p, "dest", d, "dest")),
                "isInvite", o == null && invitable(st, own, other));
        if (status == 9) b.put("cancelerDesc", o.get("cancelerDesc"));
        return b;
    }

    /** JourneyListItem of candidate c for the caller's journey own. */
    private static Map<String, Object> item(Store st, Map<String, Object> own, Map<String, Object> c) {
        Map<String, Object> u = st.row("member", c.get("member"));
        Map<String, Object> d = role(own) == DRIVER ? own : c, p = role(own) == DRIVER ? c : own;
        long start = lid(c.get("startTime"));
        return J.obj("journeyId", lid(c.get("id")), "carpoolNum", role(c) == DRIVER ? seatsLeft(st, c) : J.num(c.get("carpoolNum")),
                "carpoolPercent", Math.round(percent(d, p)) + "%", "originAddress", c.get("originAddress"), "destAddress", c.get("destAddress"),
                "originDistance", distText(km(own, "origin", c, "origin")), "destDistance", distText(km(own, "dest", c, "dest")),
                "name", str(u.get("name")), "headImage", str(u.get("headerImg")), "score", score(st, u), "carModel", c.get("carModel"),
                "carNo", c.get("carNo"), "money", String.valueOf(J.dbl(p.get("serviceFee"))), "startTime", start,
                "startTimeTxt", Rentals.fmt(start, "MM-dd HH:mm"), "isInvite", invitable(st, own, c));
    }

    private static Map<String, Object> awaitRow(Map<String, Object> j, Map<String, Object> route, long orderId, int type, int status, String text) {
        return J.obj("orderId", orderId, "journeyId", J.num(j.get("id")), "type", type, "status", status, "statusText", text,
                "originAddress", route.get("originAddress"), "destAddress", route.get("destAddress"),
                "startTimeTxt", Rentals.fmt(J.dbl(route.get("startTime")), "MM-dd HH:mm"), "sortTime", lid(route.get("startTime")));
    }

    /** Tags of a role, all or those with the given ids. */
    private static List<Object> tags(Store st, int role, List<?> ids) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> t : st.rows("carpoolEvaluationTag")) {
            boolean picked = ids == null || ids.stream().anyMatch(x -> lid(x) == lid(t.get("tagId")));
            if (J.num(t.get("userType")) == role && picked) list.add(J.obj("tagId", J.num(t.get("tagId")), "comment", t.get("comment"), "type", J.num(t.get("type"))));
        }
        return list;
    }

    // --- matching ---

    /** Whether candidate c of the other role matches journey own: both still open, near in place and time. */
    private static boolean matches(Store st, Map<String, Object> own, Map<String, Object> c) {
        Map<String, Object> cfg = config(st);
        if (role(c) == role(own) || Store.idText(c.get("member")).equals(Store.idText(own.get("member")))) return false;
        Map<String, Object> d = role(own) == DRIVER ? own : c, p = role(own) == DRIVER ? c : own;
        return J.num(p.get("status")) == OPEN && takes(st, d, p)
                && lid(c.get("startTime")) >= System.currentTimeMillis() - 30 * MIN
                && Math.abs(lid(c.get("startTime")) - lid(own.get("startTime"))) <= J.num(cfg.get("matchMinutes")) * MIN
                && km(own, "origin", c, "origin") <= J.dbl(cfg.get("matchKm")) && km(own, "dest", c, "dest") <= J.dbl(cfg.get("matchKm"));
    }

    /** Whether driver journey d can still take passenger journey p: not ended, not started, seats enough. */
    private static boolean takes(Store st, Map<String, Object> d, Map<String, Object> p) {
        if (J.num(d.get("status")) >= DONE) return false;
        for (Map<String, Object> o : orders(st, d, false)) {
            if (J.num(o.get("status")) > 3 || lid(o.get("passengerJourneyId")) == lid(p.get("id"))) return false;
        }
        return seatsLeft(st, d) >= J.num(p.get("carpoolNum"));
    }

    /** Whether the caller (journey own) may still invite or take journey other. */
    private static boolean invitable(Store st, Map<String, Object> own, Map<String, Object> other) {
        if (role(own) == PASSENGER) return J.num(own.get("status")) == OPEN && !invited(own).contains(Store.idText(other.get("id"))) && takes(st, other, own);
        return J.num(other.get("status")) == OPEN && takes(st, own, other);
    }

    private static int seatsLeft(Store st, Map<String, Object> d) {
        int left = J.num(d.get("carpoolNum"));
        for (Map<String, Object> o : orders(st, d, false)) left -= J.num(o.get("carpoolNum"));
        return left;
    }

    /** Share of the driver's route with the passenger aboard, in percent (100 when the routes are the same); a and b in either order. */
    private static double percent(Map<String, Object> a, Map<String, Object> b) {
        Map<String, Object> d = role(a) == DRIVER ? a : b, p = role(a) == DRIVER ? b : a;
        double shared = km(p, "origin", p, "dest");
        double whole = km(d, "origin", p, "origin") + shared + km(p, "dest", d, "dest");
        return whole <= 0 ? 100 : 100 * shared / whole;
    }

    /** Extra km the driver drives to carry the passenger; a and b in either order. */
    private static double detour(Map<String, Object> a, Map<String, Object> b) {
        Map<String, Object> d = role(a) == DRIVER ? a : b, p = role(a) == DRIVER ? b : a;
        return km(d, "origin", p, "origin") + km(p, "origin", p, "dest") + km(p, "dest", d, "dest") - km(d, "origin", d, "dest");
    }

    /** Where the car of an order is: moving at speedKmh along the leg of its status since that status began. */
    private static double[] carAt(Store st, Map<String, Object> o) {
        Map<String, Object> d = journey(st, o.get("driverJourneyId")), p = journey(st, o.get("passengerJourneyId"));
        int status = J.num(o.get("status"));
        Map<String, Object> from = status >= 6 ? p : d, to = status >= 4 && status != 9 ? p : d;
        String fromEnd = status >= 7 && status != 9 ? "dest" : "origin", toEnd = status >= 6 && status != 9 ? "dest" : "origin";
        double legMs = km(from, fromEnd, to, toEnd) / J.dbl(config(st).get("speedKmh")) * HOUR;
        double f = status == 4 || status == 6 ? Math.min(1, (System.currentTimeMillis() - lid(o.get("statusTime"))) / Math.max(1, legMs)) : 1;
        double lat0 = J.dbl(from.get(fromEnd + "Lat")), lng0 = J.dbl(from.get(fromEnd + "Lng"));
        return new double[]{lat0 + (J.dbl(to.get(toEnd + "Lat")) - lat0) * f, lng0 + (J.dbl(to.get(toEnd + "Lng")) - lng0) * f};
    }

    // --- pricing, config ---

    /** Fare: startFee for the first startKm, perKm beyond, each extra person adds extraPersonRate; one decimal. */
    static double fee(Store st, double meters, int people) {
        Map<String, Object> c = config(st);
        double base = J.dbl(c.get("startFee")) + Math.max(0, meters / 1000 - J.dbl(c.get("startKm"))) * J.dbl(c.get("perKm"));
        return Math.round(base * (1 + (Math.max(1, people) - 1) * J.dbl(c.get("extraPersonRate"))) * 10) / 10.0;
    }

    private static List<Map<String, Object>> rewardCoupons(Store st, double fare) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : st.rows("carpoolRewardCoupon")) if (fare > 0 && fare >= J.dbl(c.get("minFare"))) out.add(c);
        return out;
    }

    private static Map<String, Object> config(Store st) {
        return AppContent.first(st, "carpoolConfig");
    }

    private static boolean limit(Store st, int modelType) {
        for (Map<String, Object> x : st.rows("carpoolOpsLimit")) if (J.num(x.get("modelType")) == modelType) return Boolean.TRUE.equals(x.get("open"));
        return false;
    }

    private static boolean white(Store st, Map<String, Object> m) {
        Object list = config(st).get("whiteMembers");
        return list instanceof List && ((List<?>) list).stream().anyMatch(x -> Store.idText(x).equals(Store.idText(m.get("id"))));
    }

    /** Ray casting over the operating-area polygons. */
    private static boolean inOpsArea(Store st, double lat, double lng) {
        for (Map<String, Object> a : st.rows("carpoolOpsArea")) {
            @SuppressWarnings("unchecked") List<Map<String, Object>> pts = (List<Map<String, Object>>) a.get("area");
            boolean in = false;
            for (int i = 0, k = pts.size() - 1; i < pts.size(); k = i++) {
                double yi = J.dbl(pts.get(i).get("lat")), xi = J.dbl(pts.get(i).get("lon")), yk = J.dbl(pts.get(k).get("lat")), xk = J.dbl(pts.get(k).get("lon"));
                if ((yi > lat) != (yk > lat) && lng < (xk - xi) * (lat - yi) / (yk - yi) + xi) in = !in;
            }
            if (in) return true;
        }
        return false;
    }

    /** The car of the member's booked or running rental order (a running one first), or null. */
    static Map<String, Object> rentalCar(Store st, Map<String, Object> m) {
        Map<String, Object> best = null;
        for (Map<String, Object> o : Members.mine(st, "rentalOrder", "member", m)) {
            int os = J.num(o.get("orderStatus")), state = J.num(o.get("state"));
            if ((os == 0 || os == 1) && (state == 0 || state == 2) && (best == null || os == 1)) best = o;
        }
        return best == null ? null : st.row("car", best.get("car"));
    }

    // --- lookups ---

    private static Map<String, Object> journey(Store st, Object id) {
        Map<String, Object> j = id == null ? null : st.row("journey", id);
        if (j == null) throw new Req.Fail("1", "行程不存在");
        return j;
    }

    private static Map<String, Object> ownJourney(Store st, Map<String, Object> m, Object id) {
        Map<String, Object> j = journey(st, id);
        if (!mine(j, m)) throw new Req.Fail("1", "行程不存在");
        return j;
    }

    /** An order the member is a side of. */
    private static Map<String, Object> order(Store st, Map<String, Object> m, Object id) {
        Map<String, Object> o = id == null ? null : st.row("carpoolOrder", id);
        if (o == null || roleIn(o, m) == 0) throw new Req.Fail("1", "订单不存在");
        return o;
    }

    /** The orders of a journey: all, or only those going on (2..7). */
    private static List<Map<String, Object>> orders(Store st, Map<String, Object> j, boolean all) {
        List<Map<String, Object>> out = new ArrayList<>();
        String key = role(j) == DRIVER ? "driverJourneyId" : "passengerJourneyId";
        for (Map<String, Object> o : st.rows("carpoolOrder")) {
            int status = J.num(o.get("status"));
            if (lid(o.get(key)) == lid(j.get("id")) && (all || status >= 2 && status <= 7)) out.add(o);
        }
        return out;
    }

    /** The member's journeys of a role still waiting or matched. */
    private static List<Map<String, Object>> active(Store st, Map<String, Object> m, int role) {
        expire(st, m);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> j : Members.mine(st, "journey", "member", m)) if (role(j) == role && J.num(j.get("status")) <= MATCHED) out.add(j);
        return out;
    }

    /** Journeys of the member still unmatched half an hour after their start are cancelled. */
    private static void expire(Store st, Map<String, Object> m) {
        synchronized (LOCK) {
            for (Map<String, Object> j : Members.mine(st, "journey", "member", m)) {
                if (J.num(j.get("status")) != OPEN || lid(j.get("startTime")) >= System.currentTimeMillis() - 30 * MIN) continue;
                j.put("status", CANCELLED);
                tell(st, m.get("id"), role(j), "carpool-auto-cancel", 1, null, j, j, "行程已自动取消",
                        "您" + Rentals.fmt(J.dbl(j.get("startTime")), "MM-dd HH:mm") + "出发的行程未能匹配，已自动取消");
            }
        }
    }

    private static Map<String, Object> evaluation(Store st, Map<String, Object> o, Map<String, Object> m) {
        for (Map<String, Object> e : st.rows("carpoolEvaluation")) {
            if (lid(e.get("orderId")) == lid(o.get("id")) && Store.idText(e.get("member")).equals(Store.idText(m.get("id")))) return e;
        }
        return null;
    }

    /** A member's average rating, one decimal; 5.0 while unrated. */
    private static float score(Store st, Map<String, Object> u) {
        double sum = 0;
        int n = 0;
        for (Map<String, Object> e : st.rows("carpoolEvaluation")) {
            if (Store.idText(e.get("target")).equals(Store.idText(u.get("id")))) {
                sum += J.dbl(e.get("score"));
                n++;
            }
        }
        return n == 0 ? 5.0f : Math.round(sum / n * 10) / 10.0f;
    }

    @SuppressWarnings("unchecked")
    private static List<String> invited(Map<String, Object> j) {
        return (List<String>) j.get("invited");
    }

    private static int role(Map<String, Object> j) {
        return J.num(j.get("role"));
    }

    private static boolean mine(Map<String, Object> row, Map<String, Object> m) {
        return Store.idText(row.get("member")).equals(Store.idText(m.get("id")));
    }

    private static int roleIn(Map<String, Object> o, Map<String, Object> m) {
        String id = Store.idText(m.get("id"));
        return id.equals(Store.idText(o.get("driver"))) ? DRIVER : id.equals(Store.idText(o.get("passenger"))) ? PASSENGER : 0;
    }

    private static String name(Store st, Map<String, Object> m) {
        Object n = m.get("name");
        return n == null || String.valueOf(n).isEmpty() ? "同事" : String.valueOf(n);
    }

    private static String str(Object v) {
        return v == null ? "" : String.valueOf(v);
    }

    private static String text(int role, int status) {
        return (role == DRIVER ? DRIVER_TEXT : PASSENGER_TEXT)[status];
    }

    private static long lid(Object v) {
        return v == null ? 0 : (long) J.dbl(v);
    }

    private static double km(Map<String, Object> a, String aEnd, Map<String, Object> b, String bEnd) {
        return km(J.dbl(a.get(aEnd + "Lat")), J.dbl(a.get(aEnd + "Lng")), J.dbl(b.get(bEnd + "Lat")), J.dbl(b.get(bEnd + "Lng")));
    }

    /** Great-circle distance in km. */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 12742 * Math.asin(Math.sqrt(h));
    }

    private static String distText(double km) {
        return km < 1 ? Math.round(km * 1000) + "m" : String.format("%.1fkm", km);
    }
}
