/*
 * Backend stand-in (the app's real server can't be had): the wallet ledger: balance (member.money),
 * cash coupons (member.coupon), discount coupons, red packets, refunds, recharge cards and
 * exchange codes, trades and order payment. Seeds: data/wallet.json.
 * Alipay, WeChat and the bank's web page are billing services: a trade paid through them stays
 * unpaid (its mock page /mockpay/<tradeNo> says so) until a test calls markPaid; no HTTP route
 * marks a trade paid. Paying from the balance is this ledger's own and works at once.
 * Tables: ledger, trade (id = tradeNo), coupon, redPacket, coinRecord, refund; reference:
 * cashCouponTier, couponItem, exchangeCode, rechargeCard.
 */
package standin.server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Wallet {
    static final long DAY = 86_400_000L;
    /** Days from a refund application to the money going back. */
    static final int REFUND_DAYS = 7;
    /** What a paid trade of another area does, by its purpose (e.g. Carpool registers "carpool"). */
    public static final Map<String, BiConsumer<Store, Map<String, Object>>> ON_PAID = new ConcurrentHashMap<>();

    private Wallet() {
    }

    static void register(BackendServer s) {
        Store st = s.store;
        // Seeded coupons and red packets carry "days" of validity from the start.
        long now = System.currentTimeMillis();
        for (Map<String, Object> c : st.rows("coupon")) c.putIfAbsent("endTime", now + J.num(c.get("days")) * DAY);
        for (Map<String, Object> p : st.rows("redPacket")) {
            p.putIfAbsent("cscStartTime", now);
            p.putIfAbsent("cscEndTime", now + J.num(p.get("days")) * DAY);
        }
        for (Map<String, Object> m : st.rows("member")) sync(st, m);

        // --- balances and records ---
        s.on("app/official/getUserRecord.ashx", r -> {
            // Ledger moves of the balance (type 0) or the cash coupons (type 1), newest first.
            Map<String, Object> m = r.member();
            int account = r.getInt(0, "type");
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> x : Members.mine(st, "ledger", "member", m)) {
                if (J.num(x.get("account")) == account) list.add(0, J.pick(x, "subjectName", "recordAmount", "remain", "addTime"));
            }
            return J.ok(J.page(list, r.getInt(0, "page"), 10));
        });

        // --- refund of the balance ---
        s.on("app/official/getRefund.ashx", r -> {
            // The open refund ({} when none); one whose day has come is paid out first.
            Map<String, Object> m = r.member();
            Map<String, Object> f = openRefund(st, m);
            return J.ok(f == null ? J.obj() : J.obj("data", refundBean(f)));
        });
        s.on("app/official/applyRefund.ashx", r -> {
            Map<String, Object> m = r.member();
            Map<String, Object> f = openRefund(st, m);
            if (f == null) {
                if (J.dbl(m.get("money")) <= 0) return J.fail("70", "您的可退款余额不足，暂不能申请退款");
                long now1 = System.currentTimeMillis();
                f = st.insert("refund", J.obj("member", Store.idText(m.get("id")), "amount", J.dbl(m.get("money")),
                        "addTime", now1, "backTime", now1 + REFUND_DAYS * DAY, "status", 0));
                m.put("isRefunding", true);
            }
            return J.ok("退款申请提交成功", J.obj("map", refundBean(f)));
        });
        s.on("app/official/cancelRefund.ashx", r -> {
            Map<String, Object> m = r.member();
            Map<String, Object> f = openRefund(st, m);
            if (f == null) return J.fail("71", "没有进行中的退款申请");
            f.put("status", 2);
            m.put("isRefunding", false);
            return J.ok("取消退款申请成功", J.obj());
        });

        // --- coupons and red packets ---
        s.on("app/official/cashCouponList.ashx", r -> {
            // Tiers for buying cash coupons: pay "money", get "reward" on top.
            r.member();
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> t : st.rows("cashCouponTier")) list.add(J.obj("itemId", t.get("id"), "money", J.dbl(t.get("money")), "reward", J.num(t.get("reward"))));
            return J.ok(J.page(list, 0, Math.max(1, list.size())));
        });
        s.on("app/official/getPrefCoupon.ashx", r -> J.ok(J.obj("map", quote(st, r.getInt(1, "count")))));
        s.on("app/official/getCouponList.ashx", r -> {
            // The member's coupons; for an order (or a fee) only those usable for it.
            Map<String, Object> m = r.member();
            String orderId = r.get("orderId");
            long oid = orderId == null || orderId.isEmpty() ? 0 : Long.parseLong(orderId);
            double fee = oid > 0 ? J.dbl(Rentals.own(st.row("rentalOrder", oid), m).get("payNeed")) : r.getDouble(-1, "totalFee");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> c : Members.mine(st, "coupon", "member", m)) {
                if (usable(c, oid) && (fee < 0 || J.dbl(c.get("available")) <= fee)) list.add(c);
            }
            list.sort(Comparator.comparingDouble(c -> J.dbl(c.get("endTime"))));
            List<Object> beans = new ArrayList<>();
            for (Map<String, Object> c : list) beans.add(couponBean(c));
            return J.ok(J.page(beans, r.getInt(0, "page"), fee < 0 ? 10 : Math.max(1, beans.size())));
        });
        s.on("app/official/getCoinList.ashx", r -> {
            // Red packets: type 1 usable, 2 expired or used up.
            Map<String, Object> m = r.member();
            boolean valid = r.getInt(1, "type") == 1;
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> p : Members.mine(st, "redPacket", "member", m)) {
                if (usable(p, 0) == valid) {
                    list.add(J.obj("coinId", J.num(p.get("id")), "cscRemain", J.dbl(p.get("cscRemain")), "cscStartTime", (long) J.dbl(p.get("cscStartTime")),
                            "cscEndTime", (long) J.dbl(p.get("cscEndTime")), "type", valid ? "1" : "2"));
                }
            }
            return J.ok(J.page(list, r.getInt(0, "page"), Math.max(1, list.size())));
        });
        s.on("app/official/getCoinRecord.ashx", r -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> x : Members.mine(st, "coinRecord", "member", r.member())) {
                list.add(0, J.pick(x, "orderId", "addTime", "profile", "count"));
            }
            return J.ok(J.page(list, r.getInt(0, "page"), 10));
        });
        s.on("app/official/exchangeCoupon.ashx", r -> {
            // A seeded coupon number with its check code grants its coupon, once.
            Map<String, Object> m = r.member();
            String number = r.need("请输入券码", "couponNumber"), code = r.need("请输入验证码", "validCode");
            Map<String, Object> x = find(st, "exchangeCode", "couponNumber", number);
            if (x == null || !code.equals(String.valueOf(x.get("validCode")))) return J.fail("72", "券码或验证码错误");
            return redeem(st, m, x);
        });
        s.on("app/official/exchangeRechargeCardByType.ashx", r -> {
            // A seeded recharge card of the asked type grants its coupons (and money, if any), once.
            Map<String, Object> m = r.member();
            Map<String, Object> x = find(st, "rechargeCard", "code", r.need("请输入兑换码", "code"));
            if (x == null || J.num(x.get("type")) != r.getInt(1, "type")) return J.fail("72", "兑换码无效");
            return redeem(st, m, x);
        });
        s.on("app/official/discountChoice.ashx", r -> {
            // The best coupon or red packet for a package's price, and the package's two prices.
            Map<String, Object> m = r.member();
            double fee = r.getDouble(0, "totalFee");
            Map<String, Object> p = st.row("pack", r.getLong(0, "mealId"));
            Map<String, Object> d = best(st, m, p == null ? fee : J.dbl(p.get("price")), 0);
            d.put("mealPersonalPrice", p == null ? fee : J.dbl(p.get("price")));
            d.put("mealUnitPrice", p == null ? fee : J.dbl(p.get("unitPrice")));
            return J.ok(d);
        });

        // --- buying cash coupons, recharge ---
        s.on("app/official/buyCash.ashx", r -> {
            // Pays "price" for cash coupons worth price + the reward of the tier it reaches.
            Map<String, Object> m = r.member();
            double price = r.getDouble(0, "price");
            if (price <= 0) return J.fail("73", "请输入购买金额");
            return buy(st, m, r.getInt(1, "payType"), "cashCoupon", "购买抵用券", price, price + reward(st, r.getLong(0, "couponId"), price));
        });
        s.on("app/official/submitBuyCoupon.ashx", r -> {
            Map<String, Object> m = r.member();
            Map<String, Object> q = quote(st, r.getInt(1, "count"));
            if (!Store.idText(q.get("itemId")).equals(r.get("itemId"))) return J.fail("74", "商品不存在");
            return buy(st, m, r.getInt(1, "payType"), "couponItem", String.valueOf(q.get("itemName")),
                    J.dbl(q.get("totalFee")), J.dbl(q.get("amount")) + J.dbl(q.get("present")));
        });
        s.on("app/official/getPayUrl.ashx", r -> J.ok(pay(st, newTrade(st, r.member(), "recharge", amount(r), "alipay", J.obj()))));
        s.on("app/official/getCmbPayUrl.ashx", r -> J.ok(pay(st, newTrade(st, r.member(), "recharge", amount(r), "cmb", J.obj()))));
        s.on("app/official/getWeixinPayParam.ashx", r -> J.ok(pay(st, newTrade(st, r.member(), "recharge", amount(r), "wechat", J.obj()))));
        s.on("app/official/callbackPayment.ashx", r -> {
            // Reports the trade named in resultInfo (else the member's latest): paid or not.
            Map<String, Object> m = r.member();
            Map<String, Object> t = null;
            Matcher no = Pattern.compile("DK\\d+").matcher(String.valueOf(r.get("resultInfo")));
            while (t == null && no.find()) t = st.row("trade", no.group());
            Map<String, Object> latest = null;
            for (Map<String, Object> x : Members.mine(st, "trade", "member", m)) latest = x;
            if (t == null || !Rentals.mine(t, m)) t = latest;
            if (t == null || !Rentals.mine(t, m)) return J.fail("75", "没有找到支付记录");
            return "paid".equals(t.get("status")) ? J.ok("支付成功", J.obj()) : J.fail("76", "支付尚未完成");
        });
        s.on("mockpay/", r -> {
            // The billing services' pages: the trade and whether it is paid (the callback page in plain text).
            String rest = r.path.substring("/mockpay/".length());
            boolean callback = rest.startsWith("callback/");
            Map<String, Object> t = st.row("trade", callback ? rest.substring(9) : rest);
            if (t == null) return null;
            String state = "paid".equals(t.get("status")) ? "支付成功" : "未支付";
            if (callback) return new BackendServer.Raw("text/plain; charset=utf-8", state.getBytes(StandardCharsets.UTF_8));
            return BackendServer.Raw.html("<html><head><meta charset=\"utf-8\"><title>收银台</title></head><body><h3>收银台（模拟）</h3><p>交易号："
                    + t.get("id") + "</p><p>金额：" + t.get("amount") + " 元</p><p>状态：" + state + "</p><p><a href=\"" + st.base + "/mockpay/callback/" + t.get("id") + "\">返回商户</a></p></body></html>");
        });

        // --- order payment ---
        s.on("app/official/calculateOrder.ashx", r -> {
            // OrderPayBean: the fee and its parts, balances, and the default discount (the one picked at booking, else the best).
            Map<String, Object> m = r.member();
            Map<String, Object> o = Rentals.own(st.row("rentalOrder", r.need("缺少订单号", "orderId")), m);
            double fee = J.dbl(o.get("payNeed"));
            Map<String, Object> d = best(st, m, fee, (long) J.dbl(o.get("id")));
            Map<String, Object> c = st.row("coupon", o.get("discountId"));
            if (c != null && usable(c, (long) J.dbl(o.get("id"))) && J.dbl(c.get("available")) <= fee) {
                d = J.obj("discountId", (long) J.dbl(c.get("id")), "discountMoney", couponOff(c, fee), "discountType", 2);
            }
            List<Object> parts = new ArrayList<>();
            for (String[] k : new String[][]{{"orderFee", "时长费用"}, {"mealpFee", "套餐费用"}, {"timeoutFee", "超时费用"}}) {
                if (J.dbl(o.get(k[0])) > 0) parts.add(J.obj("name", k[1], "fee", J.dbl(o.get(k[0]))));
            }
            long end = (long) J.dbl(o.get(J.dbl(o.get("retTime")) > 0 ? "retTime" : "finishTime"));
            long start = (long) J.dbl(o.get("startTime")), take = (long) J.dbl(o.get("takeTime"));
            long mins = Rentals.minutes(take > 0 ? Math.min(take, start) : start, end);
            d.putAll(J.obj("coupon", J.dbl(m.get("coupon")), "feeDetails", parts, "money", J.dbl(m.get("money")),
                    "period", (mins / 60 > 0 ? mins / 60 + "小时" : "") + mins % 60 + "分钟", "totalFee", fee, "type", 0));
            return J.ok(d);
        });
        s.on("app/official/payOrder.ashx", r -> {
            // Coupon, red packets, cash coupons, balance in turn; a remainder goes to the chosen billing service.
            Map<String, Object> m = r.member();
            Map<String, Object> o = Rentals.own(st.row("rentalOrder", r.need("缺少订单号", "orderId")), m);
            if (Boolean.TRUE.equals(o.get("paid"))) return J.fail("77", "订单已支付");
            if (J.num(o.get("orderStatus")) != 2) return J.fail("78", "订单尚未还车，不能支付");
            Map<String, Object> plan = J.obj("orderId", o.get("id"), "discountId", r.get("discountId"), "coinIds", r.get("coinIds"),
                    "useCashCoupon", r.getInt(0, "useCashCoupon") == 1, "useMoney", r.getInt(0, "useMoney") == 1);
            synchronized (m) {
                double rest = cover(st, m, o, plan, false);
                if (rest <= 0) {
                    cover(st, m, o, plan, true);
                    return J.ok("支付成功", J.obj("needPay", false, "urlData", "", "callbackUrl", ""));
                }
                String channel = channel(r.getInt(0, "payType"), 1);
                if (channel == null) return J.fail("79", "余额不足，请选择支付方式");
                Map<String, Object> p = pay(st, newTrade(st, m, "order", rest, channel, plan));
                p.put("needPay", true);
                return J.ok(p);
            }
        });
        s.on("app/official/queryOrderPayStatus.ashx", r -> {
            Map<String, Object> o = Rentals.own(st.row("rentalOrder", r.need("缺少订单号", "orderId")), r.member());
            boolean paid = Boolean.TRUE.equals(o.get("paid"));
            return J.ok(J.obj("msg", paid ? "支付成功" : "订单尚未支付", "status", paid ? 2 : 1));
        });
    }

    // --- the API other areas use ---

    /** Moves the member's balance (account 0) or cash coupons (account 1) and lists the move in the ledger. */
    static Map<String, Object> record(Store st, Map<String, Object> m, int account, String subject, double amount) {
        synchronized (m) {
            String key = account == 0 ? "money" : "coupon";
            double remain = round2(J.dbl(m.get(key)) + amount);
            m.put(key, remain);
            return st.insert("ledger", J.obj("member", Store.idText(m.get("id")), "account", account, "subjectName", subject,
                    "recordAmount", round2(amount), "remain", remain, "addTime", System.currentTimeMillis()));
        }
    }

    /** Pays from the balance: the ledger record, or null when the balance is short. */
    public static Map<String, Object> payFromBalance(Store st, Map<String, Object> m, double amount, String subject) {
        synchronized (m) {
            return J.dbl(m.get("money")) + 1e-9 < amount ? null : record(st, m, 0, subject, -amount);
        }
    }

    /** A new unpaid trade for a billing service ("alipay", "cmb", "wechat"); target says what paying it does. */
    public static Map<String, Object> newTrade(Store st, Map<String, Object> m, String purpose, double amount, String channel, Map<String, Object> target) {
        if (amount <= 0) throw new Req.Fail("73", "请输入金额");
        return st.insert("trade", J.obj("id", "DK" + st.nextId("trade"), "member", Store.idText(m.get("id")), "purpose", purpose,
                "amount", round2(amount), "channel", channel, "status", "unpaid", "addTime", System.currentTimeMillis(), "target", target));
    }

    /** urlData (the mock page, or WeChat's pay parameters) and callbackUrl of a trade. */
    public static Map<String, Object> pay(Store st, Map<String, Object> t) {
        String no = String.valueOf(t.get("id"));
        // For "wechat" the parameters are made up from the trade number. The prepayid is not one
        // issued by WeChat, and the sign is a fixed text instead of a signature computed over the
        // other fields. The WeChat SDK checks that signature, so it would not accept these
        // parameters. The trade stays unpaid until a test calls markPaid.
        String url = !"wechat".equals(t.get("channel")) ? st.base + "/mockpay/" + no : Store.GSON.toJson(J.obj("appid", "wx-standin",
                "partnerid", "standin", "prepayid", no, "packageValue", "Sign=WXPay", "noncestr", no,
                "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", "standin-unsigned"));
        return J.obj("urlData", url, "callbackUrl", st.base + "/mockpay/callback/" + no);
    }

    /**
     * For tests only (a billing service reporting success): marks the trade paid and applies it —
     * a recharge grows the balance, bought cash coupons are credited, an order is paid, other
     * purposes run their ON_PAID handler. A trade is applied once.
     */
    @SuppressWarnings("unchecked")
    public static synchronized void markPaid(Store st, String tradeNo) {
        Map<String, Object> t = st.row("trade", tradeNo);
        if (t == null) throw new IllegalArgumentException("no trade " + tradeNo);
        if ("paid".equals(t.get("status"))) return;
        t.put("status", "paid");
        t.put("paidTime", System.currentTimeMillis());
        Map<String, Object> m = st.row("member", t.get("member")), target = (Map<String, Object>) t.get("target");
        String purpose = String.valueOf(t.get("purpose"));
        if (purpose.equals("recharge")) record(st, m, 0, "账户充值", J.dbl(t.get("amount")));
        else if (purpose.equals("cashCoupon") || purpose.equals("couponItem")) record(st, m, 1, String.valueOf(target.get("subject")), J.dbl(target.get("credit")));
        else if (purpose.equals("order") && !Boolean.TRUE.equals(st.row("rentalOrder", target.get("orderId")).get("paid"))) {
            cover(st, m, st.row("rentalOrder", target.get("orderId")), target, true);
        }
        else if (ON_PAID.containsKey(purpose)) ON_PAID.get(purpose).accept(st, t);
    }

    /** couponCount (usable coupons) and coinRemain (usable red packets) on the member row. */
    static void sync(Store st, Map<String, Object> m) {
        int count = 0;
        for (Map<String, Object> c : Members.mine(st, "coupon", "member", m)) if (usable(c, 0)) count++;
        double coins = 0;
        for (Map<String, Object> p : Members.mine(st, "redPacket", "member", m)) if (usable(p, 0)) coins += J.dbl(p.get("cscRemain"));
        m.put("couponCount", count);
        m.put("coinRemain", round2(coins));
    }

    /** Keeps the coupon and red packets picked when booking for that order. */
    static void reserve(Store st, Map<String, Object> m, Map<String, Object> o, String discountId, String coinIds) {
        long oid = (long) J.dbl(o.get("id"));
        Map<String, Object> c = discountId == null || discountId.isEmpty() ? null : st.row("coupon", discountId);
        if (c != null && Rentals.mine(c, m) && usable(c, 0)) {
            c.put("reservedOrder", oid);
            o.put("discountId", J.num(c.get("id")));
        }
        for (String id : coinIds == null ? new String[0] : coinIds.split(",")) {
            Map<String, Object> p = st.row("redPacket", id.trim());
            if (p != null && Rentals.mine(p, m) && usable(p, 0)) p.put("reservedOrder", oid);
        }
        sync(st, m);
    }

    /** Lets go of what an order kept. */
    static void release(Store st, Map<String, Object> o) {
        for (String table : new String[]{"coupon", "redPacket"}) {
            for (Map<String, Object> x : st.rows(table)) if (J.dbl(x.get("reservedOrder")) == J.dbl(o.get("id"))) x.remove("reservedOrder");
        }
        Map<String, Object> m = st.row("member", o.get("member"));
        if (m != null) sync(st, m);
    }

    static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    // --- inside ---

    /**
     * Covers an order's fee with its coupon, red packets, cash coupons and balance, in that order,
     * and returns what is left. With apply, uses them up and marks the order paid (a remainder
     * having come from a billing service).
     */
    private static double cover(Store st, Map<String, Object> m, Map<String, Object> o, Map<String, Object> plan, boolean apply) {
        long oid = (long) J.dbl(o.get("id"));
        double fee = J.dbl(o.get("payNeed")), off = 0;
        Map<String, Object> c = plan.get("discountId") == null || "".equals(plan.get("discountId")) ? null : st.row("coupon", plan.get("discountId"));
        if (c != null && Rentals.mine(c, m) && usable(c, oid) && J.dbl(c.get("available")) <= fee) {
            off = couponOff(c, fee);
            fee = round2(fee - off);
            if (apply) c.put("usedOrder", oid);
        }
        String coinIds = plan.get("coinIds") == null ? "" : String.valueOf(plan.get("coinIds"));
        for (String id : coinIds.isEmpty() ? new String[0] : coinIds.split(",")) {
            Map<String, Object> p = st.row("redPacket", id.trim());
            if (p == null || !Rentals.mine(p, m) || !usable(p, oid) || fee <= 0) continue;
            double use = Math.min(J.dbl(p.get("cscRemain")), fee);
            fee = round2(fee - use);
            off += use;
            if (apply) {
                p.put("cscRemain", round2(J.dbl(p.get("cscRemain")) - use));
                st.insert("coinRecord", J.obj("member", Store.idText(m.get("id")), "orderId", oid, "addTime", System.currentTimeMillis(),
                        "profile", "订单" + oid + "支付抵扣", "count", use));
            }
        }
        double cash = Boolean.TRUE.equals(plan.get("useCashCoupon")) ? Math.min(Math.max(0, J.dbl(m.get("coupon"))), fee) : 0;
        double money = Boolean.TRUE.equals(plan.get("useMoney")) ? Math.min(Math.max(0, J.dbl(m.get("money"))), round2(fee - cash)) : 0;
        if (apply) {
            if (cash > 0) record(st, m, 1, "订单支付", -cash);
            if (money > 0) record(st, m, 0, "订单支付", -money);
            release(st, o);
            o.putAll(J.obj("orderStatus", 4, "paid", true, "payTime", System.currentTimeMillis(), "payReal", round2(J.dbl(o.get("payNeed")) - off)));
        }
        return round2(fee - cash - money);
    }

    /** A coupon's amount off a fee: flat (priceType 1) or a rate in tenths, capped by maxDiscount. */
    private static double couponOff(Map<String, Object> c, double fee) {
        if (J.num(c.get("priceType")) == 1) return Math.min(J.dbl(c.get("price")), fee);
        double off = round2((100 - J.dbl(c.get("price")) * 10) * fee * 0.01), max = J.dbl(c.get("maxDiscount"));
        return Math.min(max != 0 && off > max ? max : off, fee);
    }

    /** Not used, not expired, not kept by another order (red packets: something left). */
    private static boolean usable(Map<String, Object> x, long orderId) {
        long now = System.currentTimeMillis();
        boolean packet = x.containsKey("cscRemain");
        boolean alive = packet ? J.dbl(x.get("cscRemain")) > 0 && J.dbl(x.get("cscStartTime")) <= now && J.dbl(x.get("cscEndTime")) > now
                : J.dbl(x.get("usedOrder")) == 0 && J.dbl(x.get("endTime")) > now;
        return alive && (J.dbl(x.get("reservedOrder")) == 0 || J.dbl(x.get("reservedOrder")) == orderId);
    }

    /** DiscountChoiceBean part: the coupon or single red packet taking most off the fee. */
    private static Map<String, Object> best(Store st, Map<String, Object> m, double fee, long orderId) {
        Map<String, Object> d = J.obj("discountId", 0L, "discountMoney", 0.0, "discountType", 0);
        for (Map<String, Object> c : Members.mine(st, "coupon", "member", m)) {
            if (usable(c, orderId) && J.dbl(c.get("available")) <= fee && couponOff(c, fee) > J.dbl(d.get("discountMoney"))) {
                d = J.obj("discountId", (long) J.dbl(c.get("id")), "discountMoney", couponOff(c, fee), "discountType", 2);
            }
        }
        for (Map<String, Object> p : Members.mine(st, "redPacket", "member", m)) {
            if (usable(p, orderId) && Math.min(J.dbl(p.get("cscRemain")), fee) > J.dbl(d.get("discountMoney"))) {
                d = J.obj("discountId", (long) J.dbl(p.get("id")), "discountMoney", Math.min(J.dbl(p.get("cscRemain")), fee), "discountType", 1);
            }
        }
        return d;
    }

    private static Map<String, Object> couponBean(Map<String, Object> c) {
        Map<String, Object> b = J.pick(c, "canUseTime", "carModel", "couponSource", "rentType");
        long end = (long) J.dbl(c.get("endTime"));
        b.putAll(J.obj("couponId", (long) J.dbl(c.get("id")), "available", J.dbl(c.get("available")), "price", J.dbl(c.get("price")),
                "priceType", J.num(c.get("priceType")), "maxDiscount", J.dbl(c.get("maxDiscount")),
                "colorFlag", end - System.currentTimeMillis() < 3 * DAY ? 1 : 0, "endDate", "有效期至" + Rentals.fmt(end, "yyyy-MM-dd")));
        return b;
    }

    private static Map<String, Object> refundBean(Map<String, Object> f) {
        return J.obj("refundId", (long) J.dbl(f.get("id")), "addTime", f.get("addTime"), "backTime", f.get("backTime"));
    }

    /** The member's open refund; when its day has come the balance is paid out and it closes. */
    private static Map<String, Object> openRefund(Store st, Map<String, Object> m) {
        for (Map<String, Object> f : Members.mine(st, "refund", "member", m)) {
            if (J.num(f.get("status")) != 0) continue;
            if (J.dbl(f.get("backTime")) > System.currentTimeMillis()) return f;
            f.put("status", 1);
            m.put("isRefunding", false);
            if (J.dbl(m.get("money")) > 0) record(st, m, 0, "余额退款", -J.dbl(m.get("money")));
        }
        return null;
    }

    /** The cash-coupon goods (the first couponItem) priced for a count: every giftEvery-th is free. */
    private static Map<String, Object> quote(Store st, int count) {
        Map<String, Object> item = AppContent.first(st, "couponItem");
        count = Math.max(1, count);
        double face = J.dbl(item.get("face"));
        int gift = J.num(item.get("giftEvery"));
        return J.obj("itemId", J.num(item.get("id")), "itemName", item.get("itemName"), "count", count, "price", J.dbl(item.get("price")),
                "totalFee", round2(J.dbl(item.get("price")) * count), "amount", round2(face * count),
                "present", gift > 0 ? round2(count / gift * face) : 0.0, "title", item.get("title"), "descript", item.get("descript"));
    }

    /** The reward of the named tier when reached, else of the highest tier the price reaches. */
    private static double reward(Store st, long tierId, double price) {
        double reward = 0;
        for (Map<String, Object> t : st.rows("cashCouponTier")) {
            boolean reached = price >= J.dbl(t.get("money"));
            if (tierId > 0 ? reached && J.dbl(t.get("id")) == tierId : reached && J.dbl(t.get("reward")) > reward) reward = J.dbl(t.get("reward"));
        }
        return reward;
    }

    /** Buying cash coupons: payType 1 from the balance at once, 2 Alipay, 3 bank page, 4 WeChat as a trade. */
    private static Object buy(Store st, Map<String, Object> m, int payType, String purpose, String subject, double price, double credit) {
        if (payType == 1) {
            synchronized (m) {
                if (payFromBalance(st, m, price, subject) == null) return J.fail("80", "账户余额不足");
                record(st, m, 1, subject, credit);
            }
            return J.ok("购买成功", J.obj());
        }
        String channel = channel(payType, 2);
        if (channel == null) return J.fail("81", "请选择支付方式");
        return J.ok(pay(st, newTrade(st, m, purpose, price, channel, J.obj("subject", subject, "credit", round2(credit)))));
    }

    /** Channel of a pay code counted from "first" (1 for order payment, 2 for purchases): Alipay, bank page, WeChat. */
    private static String channel(int code, int first) {
        int i = code - first;
        return i >= 0 && i < 3 ? new String[]{"alipay", "cmb", "wechat"}[i] : null;
    }

    private static double amount(Req r) {
        double a = r.getDouble(0, "amount");
        if (a <= 0) throw new Req.Fail("73", "请输入充值金额");
        return a;
    }

    private static Map<String, Object> find(Store st, String table, String key, String value) {
        for (Map<String, Object> x : st.rows(table)) if (value.trim().equalsIgnoreCase(String.valueOf(x.get(key)))) return x;
        return null;
    }

    /** Uses up a code or card: its "count" coupons of its kind, and its "money" to the balance. */
    private static Object redeem(Store st, Map<String, Object> m, Map<String, Object> x) {
        synchronized (x) {
            if (x.get("usedBy") != null) return J.fail("82", "该券码已兑换");
            x.put("usedBy", Store.idText(m.get("id")));
        }
        long now = System.currentTimeMillis();
        for (int i = 0; i < Math.max(J.num(x.get("count")), J.dbl(x.get("price")) > 0 ? 1 : 0); i++) {
            Map<String, Object> c = J.pick(x, "price", "priceType", "available", "maxDiscount", "carModel", "rentType", "canUseTime", "couponSource");
            c.putAll(J.obj("member", Store.idText(m.get("id")), "endTime", now + J.num(x.get("days")) * DAY));
            st.insert("coupon", c);
        }
        if (J.dbl(x.get("money")) > 0) record(st, m, 0, "充值卡充值", J.dbl(x.get("money")));
        sync(st, m);
        return J.ok("兑换成功", J.obj());
    }
}
