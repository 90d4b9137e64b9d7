// Stand-in for the app's backend: actions whose meaning needs more than a store lookup (orders and balance, consultations, medicine notices, life records, messages, community, tasks).
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.function.Function;

import static stubserver.Actions.*;
import static stubserver.StubServer.*;

class Logic {
	static void register(Map<String, Function<Req, Object>> m) {
		// ---- orders: unpaid (0) -> paid (1) -> finished (8); only the balance path or pay.notify pays ----
		m.put("pay.addpayorder", r -> balancePay(r, order(r, parseGoods(r), "", null), true)); // the balance path of goods pay
		m.put("pay.addrealpayorder", r -> payResult(order(r, parseGoods(r), r.s("pay_from"), null)));
		m.put("pay.addrechargeorder", r -> {
			double cost = Double.parseDouble(r.s("cost").isEmpty() ? "0" : r.s("cost"));
			if (cost <= 0) throw fail(null, "充值金额错误");
			return payResult(order(r, M.createArrayNode(), r.s("pay_from"), cost));
		});
		m.put("pay.adduseorder", r -> use(r, order(r, parseGoods(r), "surplus", null), true));
		m.put("pay.addpayorderanduseorder", r -> use(r, balancePay(r, order(r, parseGoods(r), "", null), true), false));
		m.put("pay.addbalancepaybyouttradeno", r -> balancePay(r, myOrder(r), false));
		m.put("chargeproject.getuutypeyuebybatch", r -> { // the price list of a goods category (batch = pro_code) and the balance
			ObjectNode b = first("batches", "batch", r.s("batch"));
			if (b == null) throw fail(null, "暂无收费项目");
			ObjectNode o = b.deepCopy();
			o.put("credit2", user(r).path("balance").asDouble());
			return o;
		});
		m.put("pay.notify", r -> { // the payment provider's notify, played on this machine
			ObjectNode o = first("orders", "out_trade_no", r.s("out_trade_no"));
			if (o == null) throw fail(null, "订单不存在");
			if (o.path("status").asInt() == 0) paid(o);
			return o;
		});
		m.put("pay.getorderstatusbyouttradeno", r -> myOrder(r));
		m.put("pay.getrealpayorderdetailbyouttradeno", r -> orderDetail(r));
		m.put("pay.getrealpayorderdetailbyouttradenoandpayfrom", r -> orderDetail(r));
		m.put("question.buyonlineconsult", r -> {
			ObjectNode g = goodsOf(r.s("doc_id"), "25");
			ObjectNode o = M.createObjectNode();
			if (g != null) {
				o.put("goods_code", g.path("goods_code").asText());
				o.put("goods_name", g.path("goods_name").asText());
				o.set("goods_pro", g.path("goods_pro"));
			}
			o.put("balance", user(r).path("balance").asDouble());
			return o;
		});
		m.put("question.usebuyjudge", r -> { // may the user buy the doctor's consultation: only if the doctor offers one
			uid(r);
			if (goodsOf(r.s("doc_id"), "25") == null) throw fail("INQUIRY:usercostverification.doc_consult.null", "医生未开通在线咨询");
			return null;
		});
		m.put("question.usepackagesurplus", r -> {
			ObjectNode s = surplus(uid(r), r.s("doc_id"), "25");
			if (s == null) throw fail("INQUIRY:usercostverification.doc_consult.null", "请先购买咨询服务");
			s.put("remaining_number", s.path("remaining_number").asInt() - 1);
			return s;
		});
		m.put("question.usepackage", r -> { // the package a package-count message (ask_type 24) offers, else the doctor's consult package
			ObjectNode a = first("asks", "id", r.s("id"), "uid", uid(r));
			if (a == null) throw fail(null, "消息不存在");
			JsonNode p = a.path("content_arr_surplus");
			ObjectNode s = p.has("surplus_id") ? first("surplus", "id", p.path("surplus_id").asText(), "uid", r.uid) : surplus(r.uid, a.path("doctor_id").asText(), "25");
			if (s == null || s.path("remaining_number").asInt() <= 0) throw fail("INQUIRY:usercostverification.doc_consult.null", "请先购买咨询服务");
			s.put("remaining_number", s.path("remaining_number").asInt() - 1);
			return s;
		});
		m.put("consultappointment.getvarioubygoodcodeidandorder", r -> {
			ObjectNode g = null;
			for (ObjectNode x : find("goods", "doc_id", r.s("doctor_id"), "gcate_code", "16"))
				if (g == null || x.path("item_code").asText().equals(r.s("project_code")) || x.path("batch").asText().equals(r.s("batch"))) g = x;
			if (g == null) throw fail("INQUIRY:usercostverification.goods_info.null", "医生未开通电话咨询");
			ObjectNode o = g.deepCopy();
			ObjectNode s = surplus(uid(r), r.s("doctor_id"), "16");
			o.put("remaining_number", s == null ? 0 : s.path("remaining_number").asInt());
			o.put("surplus_id", s == null ? 0 : s.path("id").asInt());
			o.put("patient_mobile", user(r).path("mobile").asText());
			o.put("credit2", user(r).path("balance").asDouble()); // the screen reads the balance here
			o.put("doctor_mobile", first("doctors", "uid", r.s("doctor_id")).path("mobile").asText());
			o.put("msg", "预约成功，" + first("doctors", "uid", r.s("doctor_id")).path("doctor_name").asText() + "医生将按预约时间来电"); // shown once booked
			return o;
		});
		m.put("consultappointment.getvarioubyouttradeno", r -> { // an earlier phone order as a booking form: what is left of it and the phones it named
			ObjectNode o = myOrder(r).deepCopy();
			JsonNode line = o.path("goods").path(0);
			ObjectNode s = first("surplus", "uid", r.uid, "goods_code", line.path("good_code").asText());
			o.put("remaining_number", s == null ? 0 : s.path("remaining_number").asInt());
			o.put("patient_mobile", line.path("uid_mobile").asText(user(r).path("mobile").asText()));
			o.put("doctor_mobile", line.path("touid_mobile").asText());
			o.put("msg", "重新预约成功");
			return o;
		});
		m.put("common.gettimemethod", r -> { // the daily call hours and the earliest bookable time: the next half hour from an hour on
			java.time.LocalDateTime t = java.time.LocalDateTime.now().plusHours(1).withSecond(0).withNano(0);
			t = t.getMinute() < 30 ? t.withMinute(30) : t.withMinute(0).plusHours(1);
			if (t.getHour() < 8) t = t.withHour(8).withMinute(0);
			if (t.toLocalTime().isAfter(java.time.LocalTime.of(20, 0))) t = t.plusDays(1).withHour(8).withMinute(0);
			ObjectNode o = M.createObjectNode();
			o.put("start_time", "08:00");
			o.put("end_time", "20:00");
			o.put("zvous_time", t.format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
			return o;
		});
		m.put("goods.geteduvediofreetime", r -> {
			ObjectNode o = M.createObjectNode();
			ObjectNode s = first("surplus", "uid", uid(r), "goods_code", r.s("goods_code"));
			o.put("remaining_number", s == null ? 0 : s.path("remaining_number").asInt());
			o.put("eduvideo_freetime", 30); // seconds free to watch; -1 once a use of the video is taken
			for (ObjectNode u : find("orders", "uid", r.uid, "status", 8))
				for (JsonNode l : u.path("goods")) if (l.path("good_code").asText().equals(r.s("goods_code"))) o.put("eduvideo_freetime", -1);
			return o;
		});
		m.put("goods.getgoodspackagedetail", r -> { // the doctor's packages of a category, and the balance they can be paid from
			ObjectNode o = M.createObjectNode();
			o.putArray("goods").addAll(find("goods", "doc_id", r.s("doc_id"), "gcate_code", r.s("gcate_code")));
			o.put("surplus", user(r).path("balance").asText());
			return o;
		});
		m.put("personal.getmydocjiedubaogaobyuid", r -> { // my doctors who read reports, with their reading goods
			@SuppressWarnings("unchecked")
			List<ObjectNode> l = (List<ObjectNode>) generic(r, Actions.routes.get("personal.getmydocjiedubaogaobyuid"));
			for (ObjectNode d : l) {
				ObjectNode g = goodsOf(d.path("uid").asText(), "19");
				if (g != null) d.put("item_code", g.path("item_code").asText()).put("pro_code", g.path("pro_code").asInt()).put("goods_code", g.path("goods_code").asText());
			}
			return l;
		});
		for (String a : new String[] { "addunscramble", "updateunscramble" }) { // the saved report, with the questionnaire to answer next
			String spec = Actions.routes.get("unscramble." + a);
			m.put("unscramble." + a, r -> ((ObjectNode) generic(r, spec)).set("problem", coll("reportproblems").deepCopy()));
		}
		m.put("unscramble.getunscramblebyuid", r -> { // the saved report; a photo check's urls, sent as one list, come back as pages
			ObjectNode o = (ObjectNode) generic(r, Actions.routes.get("unscramble.getunscramblebyuid"));
			if (o == null) return null;
			for (JsonNode c : o.path("unscramble_interpret")) {
				if (c.path("type").asInt() != 1) continue;
				ArrayNode pages = M.createArrayNode();
				for (JsonNode d : c.path("data"))
					for (JsonNode url : d.path("image_url")) pages.addObject().put("image_url", url.asText()).put("image_url_10", url.asText()).put("image_url_20", url.asText());
				((ObjectNode) c).set("data", pages);
			}
			return o;
		});
		m.put("unscramble.addunscrambleproblem", r -> { // the answers; paying (or using a bought reading) comes next
			ObjectNode s = surplus(uid(r), r.json.path("doctor_id").asText(), "19");
			ObjectNode p = M.createObjectNode();
			p.put("uid", r.uid);
			r.json.fields().forEachRemaining(e -> p.set(e.getKey(), e.getValue()));
			insert("problems", p);
			p.put("gorder_code", "G" + p.path("id").asText());
			p.put("remaining_number", s == null ? 0 : s.path("remaining_number").asInt());
			p.put("surplus_id", s == null ? 0 : s.path("id").asInt());
			return p;
		});

		// ---- consultations: asks are rows {uid patient, doctor_id, qid (0 = direct), from_uid, ask_type ...} ----
		m.put("question.addexchange", r -> ask(r, 0, r.s("touid")));
		m.put("question.pumpplatquestion", r -> ask(r, r.i("qid", 0), r.s("doctorId")));
		m.put("question.addquestion", r -> {
			ObjectNode u = user(r);
			if (r.s("question_content").isBlank()) throw fail(null, "请输入问题");
			ObjectNode q = M.createObjectNode();
			q.put("uid", u.path("uid").asInt());
			q.put("create_uid", u.path("uid").asInt());
			q.put("owner_uid", u.path("uid").asInt());
			q.put("owner_name", u.path("nickname").asText());
			q.put("create_nickname", u.path("nickname").asText());
			q.put("question_content", r.s("question_content"));
			q.put("disease_id", r.i("disease_id", 0));
			q.put("disease_name", first("diseases", "disease_id", r.s("disease_id")) == null ? "" : first("diseases", "disease_id", r.s("disease_id")).path("disease_name").asText());
			q.put("department_id", r.i("department_id", 0));
			ObjectNode d = first("departments", "id", r.s("department_id"));
			q.put("department_name", d == null ? "" : d.path("name").asText());
			q.put("type", 1);
			q.put("answer_num", 0);
			q.put("is_solved", 0);
			q.putArray("doctor_ids");
			insert("questions", q);
			q.put("qid", q.path("id").asInt());
			return q;
		});
		m.put("question.getexchangelist", r -> commu(r, find("asks", "uid", uid(r), "qid", 0, "doctor_id", r.s("doctorid"))));
		m.put("question.getplatcommulist", r -> commu(r, find("asks", "qid", r.s("qid"), "doctor_id", r.s("doctorId")))); // a public question's answers, for any reader
		m.put("question.getdoctorquestionlist", r -> threads(r, ""));
		m.put("question.getdoctorquestionlistbykeyword", r -> threads(r, r.s("keyword")));
		m.put("question.getplatquestiondoctorlist", r -> {
			ObjectNode q = first("questions", "id", r.s("qid"));
			List<ObjectNode> out = new ArrayList<>();
			if (q != null) for (JsonNode did : q.path("doctor_ids")) {
				ObjectNode d = first("doctors", "uid", did.asText());
				if (d == null) continue;
				ObjectNode o = d.deepCopy();
				o.set("doctor", d.deepCopy()); // the rows read the answering doctor under "doctor"
				List<ObjectNode> asks = find("asks", "qid", r.s("qid"), "doctor_id", did.asText());
				ArrayNode all = o.putArray("last_commu");
				ObjectNode firstReply = null, lastReply = null, lastAsk = null;
				for (ObjectNode a : asks) {
					all.add(a);
					if (a.path("from_uid").asInt() == d.path("uid").asInt()) {
						if (firstReply == null) firstReply = a;
						lastReply = a;
					} else lastAsk = a;
				}
				o.set("first_reply", firstReply);
				o.set("last_reply", lastReply);
				o.set("last_ask", lastAsk);
				o.put("last_commu_time", asks.isEmpty() ? "" : asks.get(asks.size() - 1).path("created_time").asText());
				o.putObject("review").put("is_review", first("reviews", "qid", r.s("qid"), "review_uid", did.asText()) != null ? 1 : 0);
				o.put("timestamp", asks.isEmpty() ? 0 : asks.get(asks.size() - 1).path("timestamp").asDouble());
				out.add(o);
			}
			return pageList(r, out);
		});
		m.put("question.getquestionpriv", r -> {
			ObjectNode q = first("questions", "id", r.s("qid"));
			if (q == null) throw fail(null, "问题不存在");
			ObjectNode u = user(r);
			boolean owner = q.path("uid").asInt() == u.path("uid").asInt();
			ObjectNode o = q.deepCopy();
			o.put("qid", q.path("id").asInt());
			o.put("allow_ask", owner ? 1 : 0);
			o.put("allow_collection", owner ? 0 : 1);
			o.put("allow_review", owner && q.path("answer_num").asInt() > 0 ? 1 : 0);
			o.put("is_collected", first("collections", "uid", u.path("uid").asInt(), "type", 2, "content_id", r.s("qid")) != null ? 1 : 0);
			o.set("loginuser_headicon", u.path("icon"));
			if (r.has("doctorId")) {
				ObjectNode d = first("doctors", "uid", r.s("doctorId"));
				if (d != null) o.set("doctor", d);
			}
			return o;
		});
		m.put("question.getcollectedlist", r -> {
			List<ObjectNode> out = new ArrayList<>();
			for (ObjectNode c : find("collections", "uid", uid(r))) {
				int type = c.path("type").asInt();
				ObjectNode data = type == 1 ? first("events", "eid", c.path("content_id").asText()) : type == 2 ? first("questions", "id", c.path("content_id").asText()) : first("articles", "id", c.path("content_id").asText());
				if (data == null) continue;
				ObjectNode o = c.deepCopy();
				o.set("data", data.deepCopy());
				o.put("release_uid", data.path("uid").asInt());
				o.put("release_nickname", data.path("owner_name").asText(data.path("created_name").asText()));
				o.set("release_icon", data.has("icon") ? data.path("icon") : image(data.path("app_logo").asText())); // the list reads an icon for every row
				out.add(o);
			}
			return pageList(r, out);
		});
		m.put("question.clickmedicremind", r -> markAsk(r, "click_state", 1));
		m.put("question.clicknountowardeffect", r -> markAsk(r, "untoward_state", 2));
		m.put("question.adduntowardeffect", r -> {
			ObjectNode a = markAsk(r, "untoward_state", 1);
			first("asks", "id", a.path("id").asText()).put("untoward_content", r.s("content")); // kept with the notice, not only answered
			a.put("untoward_content", r.s("content"));
			return a;
		});
		m.put("question.clickuntowardeffect", r -> {
			ObjectNode a = markAsk(r, "untoward_state", 1);
			a.put("istimeout", stamp() - a.path("timestamp").asDouble() <= 24 * 3600); // true: still open for feedback, as the chat reads it
			return a;
		});
		m.put("dev.unscramble", r -> { // a doctor writes the interpretation of a paid report order, played on this machine
			ObjectNode o = first("orders", "out_trade_no", r.s("out_trade_no"));
			if (o == null || o.path("status").asInt() == 0) throw fail(null, "订单未支付");
			ObjectNode u = M.createObjectNode();
			u.put("gorder_code", o.path("out_trade_no").asText());
			u.put("doctor_id", o.path("goods").path(0).path("doc_id").asText());
			u.put("unscramble_content", r.s("content"));
			return insert("unscrambleresults", u);
		});
		m.put("dev.advise", r -> { // a doctor writes advice for a user (data_type 1 mood, 2 diet, 3 sport), played on this machine
			ObjectNode d = first("doctors", "uid", r.s("doctor_id"));
			if (d == null) throw fail(null, "医生不存在");
			ObjectNode a = M.createObjectNode();
			a.put("uid", r.i("uid", 0));
			a.put("created_id", d.path("uid").asInt());
			a.put("created_name", d.path("doctor_name").asText());
			a.set("created_image", d.path("headicon"));
			a.put("data_type", r.s("data_type"));
			a.put("content", r.s("content"));
			return insert("advices", a);
		});
		m.put("life.getallinfo", r -> { // the advice doctors wrote for the user, newest first
			List<ObjectNode> l = new ArrayList<>(find("advices", "uid", uid(r)));
			l.sort((x, y) -> Double.compare(y.path("timestamp").asDouble(), x.path("timestamp").asDouble()));
			return pageList(r, l);
		});
		m.put("dev.reply", r -> { // a doctor answers (the doctor side is outside this app), played on this machine
			ObjectNode d = first("doctors", "uid", r.s("doctor_id"));
			if (d == null) throw fail(null, "医生不存在");
			ObjectNode a = M.createObjectNode();
			a.put("uid", r.i("uid", 0));
			a.put("qid", r.i("qid", 0));
			a.put("doctor_id", d.path("uid").asInt());
			a.put("from_uid", d.path("uid").asInt());
			a.put("ask_type", r.i("ask_type", 0));
			a.put("ask_content", r.s("content"));
			a.put("type", a.path("ask_type").asInt());
			String doc = d.path("uid").asText(); // the doctor's client sends an offer with the message: 22 his rehabilitation packages, 23 his consultations to buy, 24 the uses left of his consultation
			if (a.path("ask_type").asInt() == 22) {
				ArrayNode l = a.putArray("content_arr");
				for (ObjectNode g : find("goods", "doc_id", doc, "gcate_code", "2")) {
					List<String> brief = new ArrayList<>();
					for (JsonNode p : g.path("project")) brief.add(p.path("project_brief").asText());
					l.addObject().put("type_code", g.path("gcate_code").asText()).put("type_name", g.path("goods_name").asText()).put("introduce", String.join("；", brief));
				}
			}
			if (a.path("ask_type").asInt() == 23) {
				ArrayNode l = a.putArray("content_arr_buy");
				for (ObjectNode g : find("goods", "doc_id", doc, "gcate_code", "25"))
					for (JsonNode p : g.path("goods_pro")) l.addObject().put("type_code", g.path("gcate_code").asText()).put("uu_code", p.path("uu_code").asText()).put("uu_name", p.path("uu_name").asText());
			}
			if (a.path("ask_type").asInt() == 24) {
				ObjectNode g = goodsOf(doc, "25"), s = surplus(a.path("uid").asInt(), doc, "25");
				int left = s == null ? 0 : s.path("remaining_number").asInt();
				a.putObject("content_arr_surplus").put("word_content", g == null ? "" : g.path("goods_name").asText() + "剩余" + left + g.path("goods_unitname").asText())
						.put("remaining_number", left).put("surplus_id", s == null ? 0 : s.path("id").asInt()).put("goods_code", s != null ? s.path("goods_code").asText() : g == null ? "" : g.path("goods_code").asText());
			}
			insert("asks", a);
			touchQuestion(a);
			ObjectNode msg = M.createObjectNode();
			msg.put("uid", a.path("uid").asInt());
			msg.put("type", "question_remind");
			msg.put("is_read", 0);
			msg.put("title", d.path("doctor_name").asText() + "回复了您");
			msg.put("content", r.s("content"));
			ObjectNode ext = msg.putObject("extend_params"); // the list rows read qid, doctor_id and doctor_name here
			ext.put("doctor_id", d.path("uid").asInt());
			ext.put("qid", a.path("qid").asInt());
			ext.put("doctor_name", d.path("doctor_name").asText());
			insert("messages", msg);
			return a;
		});
		for (String up : new String[] { "question.uploadimage", "question.uploadplantimage" })
			m.put(up, r -> {
				uid(r);
				ObjectNode a = M.createObjectNode();
				a.put("ask_type", 2);
				a.set("ask_img_url", image(file(r, "image")));
				return a;
			});
		for (String up : new String[] { "question.uploadvoice", "question.uploadplantvoice" })
			m.put(up, r -> {
				uid(r);
				ObjectNode a = M.createObjectNode();
				a.put("ask_type", 1);
				a.put("ask_url", file(r, "voice"));
				return a;
			});
		m.put("personal.uploadillnesscase", r -> {
			uid(r);
			return image(file(r, null));
		});
		m.put("unscramble.uploadunscramble", r -> {
			uid(r);
			return image(file(r, null));
		});

		// ---- medicine plans and notices ----
		m.put("personal.getusermedicineplanlist", r -> {
			List<ObjectNode> out = new ArrayList<>();
			for (ObjectNode p : find("plans", "uid", uid(r))) {
				ObjectNode o = p.deepCopy();
				ObjectNode unit = first("units", "id", p.path("medic_unit_id").asText());
				o.put("medic_unit_name", unit == null ? "" : unit.path("unit_name").asText());
				out.add(o);
			}
			return out;
		});
		m.put("personal.getmedicinenoticelist", r -> notices(r, LocalDate.now(), true));
		m.put("personal.getalarmclocklist", r -> notices(r, LocalDate.now(), false));
		m.put("personal.getfuturemedicinenoticelist", r -> {
			List<ObjectNode> out = new ArrayList<>();
			for (ObjectNode n : notices(r, LocalDate.now(), false)) if (n.path("time_state").asInt() != 1) out.add(n);
			for (ObjectNode n : notices(r, LocalDate.now().plusDays(1), false)) out.add(n);
			return out;
		});
		m.put("personal.saveusermedicineresult", r -> {
			int uid = uid(r);
			if (r.has("ump_id")) { // one dose of a plan
				ObjectNode x = M.createObjectNode();
				x.put("uid", uid);
				x.put("ump_id", r.i("ump_id", 0));
				x.put("take_time", r.s("take_time"));
				x.put("plan_date", today());
				x.put("use_result", 1);
				return insert("results", x).path("id").asInt();
			}
			List<String> names = r.l("medicine_name");
			int last = 0;
			for (int i = 0; i < names.size(); i++) {
				ObjectNode x = M.createObjectNode();
				x.put("uid", uid);
				x.put("plan_date", r.s("plan_date"));
				x.put("plan_time", r.s("plan_time"));
				for (String k : new String[] { "medicine_id", "medicine_name", "pic_url", "take_time", "factory_name", "use_result" })
					x.put(k, i < r.l(k).size() ? r.l(k).get(i) : "");
				String umr = i < r.l("umr_id").size() ? r.l("umr_id").get(i) : "";
				if (!umr.isEmpty() && !umr.equals("0")) remove("results", find("results", "uid", uid, "id", umr));
				last = insert("results", x).path("id").asInt();
				x.put("umr_id", x.path("id").asText());
			}
			return last;
		});
		m.put("personal.getallmedicinenoticelist", r -> {
			Map<String, Map<String, ArrayNode>> byDate = new TreeMap<>(Comparator.reverseOrder());
			for (ObjectNode x : find("results", "uid", uid(r)))
				byDate.computeIfAbsent(x.path("plan_date").asText(), k -> new TreeMap<>())
						.computeIfAbsent(x.path("plan_time").asText(x.path("take_time").asText()), k -> M.createArrayNode()).add(x);
			List<ObjectNode> out = new ArrayList<>();
			byDate.forEach((d, times) -> {
				ObjectNode g = M.createObjectNode();
				g.put("plan_date", d);
				ArrayNode pt = g.putArray("plan_times");
				times.forEach((t, l) -> pt.addObject().put("plan_time", t).set("medicines", l));
				out.add(g);
			});
			return out;
		});
		m.put("personal.getplanmedicines", r -> planMedicines(r));
		m.put("personal.getusermedicinelist", r -> planMedicines(r));
		m.put("casehistory.getcasedetail", r -> { // record_type 3: a check report by its number, 6: a charge bill by eb_id, else a visit record
			String type = r.s("record_type");
			List<ObjectNode> out = new ArrayList<>();
			for (ObjectNode row : type.equals("3") ? find("inspects", "insp_number", r.s("wid")) : type.equals("6") ? find("feebills", "eb_id", r.s("wid")) : find("records", "id", r.s("wid"))) {
				ObjectNode o = row.deepCopy();
				if (type.equals("3") || type.equals("6")) o.set("items", M.valueToTree(find(type.equals("3") ? "insplines" : "feelines", "bill_number", row.path("bill_number").asText())));
				out.add(o);
			}
			return Actions.page(type.equals("3") ? "检查结果" : type.equals("6") ? "费用清单" : "就诊记录", out);
		});
		m.put("personal.getillnesscasedetail", r -> { // the three image lists are always given, empty when none were sent
			ObjectNode c = first("cases", "uid", uid(r), "id", r.s("id"));
			if (c == null) return null;
			ObjectNode o = c.deepCopy();
			for (String k : new String[] { "image_case", "image_result", "image_prescription" }) if (!o.has(k)) o.putArray(k);
			return o;
		});
		m.put("personal.getillnesscaselist", r -> {
			List<ObjectNode> out = new ArrayList<>();
			for (ObjectNode c : find("cases", "uid", uid(r))) {
				ObjectNode o = c.deepCopy();
				o.put("type", c.path("type").asInt(0)); // 1: written by the user (opened natively), else from a hospital
				o.set("frist_param", kv("医院", c.path("doctor_hospital_name").asText()));
				o.set("second_param", kv("医生", c.path("doctor_name").asText()));
				o.set("third_param", kv("就诊时间", c.path("case_time").asText()));
				out.add(o);
			}
			return out;
		});
		m.put("rpresult.addrehabilitationpathuser", r -> {
			int uid = uid(r);
			String date = r.json.path("date").asText();
			for (JsonNode d : r.json.path("infoarr")) { // medication_times: doses added now
				ObjectNode x = first("drugrecords", "uid", uid, "date", date, "pi_id", d.path("pi_id").asText());
				if (x == null) {
					x = M.createObjectNode();
					x.put("uid", uid);
					x.put("date", date);
					x.put("pi_id", d.path("pi_id").asText());
					insert("drugrecords", x);
				}
				x.put("taken", x.path("taken").asInt() + d.path("medication_times").asInt());
			}
			return null;
		});
		m.put("rpresult.getrehabilitationpathbydate", r -> {
			int uid = uid(r);
			List<ObjectNode> out = new ArrayList<>();
			for (ObjectNode d : pathDrugs(r.s("pat_id"))) {
				if (r.has("piid_arr") && !r.s("piid_arr").equals("null") && !("," + String.join(",", r.l("piid_arr")) + ",").contains("," + d.path("pi_id").asText() + ",")) continue;
				ObjectNode o = d.deepCopy();
				ObjectNode rec = first("drugrecords", "uid", uid, "date", r.s("date"), "pi_id", d.path("pi_id").asText());
				o.put("take_times", d.path("medication_times").asInt()); // prescribed
				o.put("medication_times", rec == null ? 0 : rec.path("taken").asInt()); // taken
				out.add(o);
			}
			if (out.isEmpty()) out.add(M.createObjectNode()); // the screen reads a first row without a medicine as "nothing listed"
			return out;
		});
		m.put("rpresult.getmedicationcalendar", r -> {
			int uid = uid(r);
			List<ObjectNode> out = new ArrayList<>();
			java.time.format.DateTimeFormatter ymd = java.time.format.DateTimeFormatter.ofPattern("y-M-d"); // the month comes unpadded
			LocalDate from = LocalDate.parse(r.s("bigentime").split(" ")[0], ymd), to = LocalDate.parse(r.s("endtime").split(" ")[0], ymd);
			List<ObjectNode> drugs = pathDrugs(r.s("pat_id"));
			for (LocalDate d = from; !d.isAfter(to) && !d.isAfter(LocalDate.now()); d = d.plusDays(1))
				for (ObjectNode drug : drugs) {
					ObjectNode rec = first("drugrecords", "uid", uid, "date", d.toString(), "pi_id", drug.path("pi_id").asText());
					if (rec == null || rec.path("taken").asInt() < drug.path("medication_times").asInt()) {
						ObjectNode w = out.isEmpty() || !out.get(out.size() - 1).path("date").asText().equals(d.toString()) ? M.createObjectNode() : null;
						if (w == null) continue;
						w.put("date", d.toString());
						w.put("pi_id", drug.path("pi_id").asText());
						w.put("type", 1);
						out.add(w);
					}
				}
			return out;
		});
		m.put("rehabilitationpath.fetchrpinspectionitembyrpid", r -> { // reading a path's page marks it read
			for (ObjectNode p : find("rpaths", "uid", uid(r), "id", r.s("rp_id"))) p.put("isread", 1);
			return generic(r, routes.get("rehabilitationpath.fetchrpinspectionitembyrpid"));
		});
		m.put("rehabilitationpath.fetchrpunreadcount", r -> {
			ObjectNode o = M.createObjectNode();
			o.put("unread_count", find("rpaths", "uid", uid(r), "isread", 0).size());
			return o;
		});

		// ---- life records ----
		for (String save : new String[] { "life.saveuserfood", "life.doedituserfood" })
			m.put(save, r -> { // a meal keeps each food's unit and picture from the food list
				ObjectNode saved = (ObjectNode) generic(r, routes.get(save));
				for (ObjectNode uf : List.of(saved, first("userfoods", "id", saved.path("id").asText())))
					for (JsonNode f : uf.path("foods")) {
						ObjectNode food = first("foods", "food_id", f.path("food_id").asText());
						if (food != null) ((ObjectNode) f).put("unit_name", food.path("unit_name").asText()).put("image_url", food.path("image_url").asText());
					}
				return saved;
			});
		m.put("life.savemoodresult", r -> {
			int total = 0;
			for (String s : r.l("scores")) total += Integer.parseInt(s.isEmpty() ? "0" : s);
			ObjectNode x = M.createObjectNode();
			x.put("uid", uid(r));
			x.put("mood_info", r.s("mood_info"));
			x.put("total", String.valueOf(total));
			ArrayNode sc = x.putArray("scores");
			r.l("scores").forEach(sc::add);
			insert("moods", x);
			x.put("um_id", x.path("id").asText());
			x.put("record_time", x.path("created_time").asText());
			return x;
		});
		m.put("life.saveusersport", r -> {
			int uid = uid(r);
			if (find("subscribed", "uid", uid, "sports", 1).isEmpty()) throw fail("SUBSCRIPTION:sports.not.subscribe", "未订阅运动");
			List<String> steps = r.l("step");
			for (int i = 0; i < steps.size(); i++) {
				ObjectNode x = M.createObjectNode();
				x.put("uid", uid);
				x.put("steps", Integer.parseInt(steps.get(i)));
				x.put("floors", i < r.l("floor").size() ? Integer.parseInt(r.l("floor").get(i)) : 0);
				x.put("ranges", i < r.l("range").size() ? Integer.parseInt(r.l("range").get(i)) : 0);
				long rel = i < r.l("relative_time").size() ? Long.parseLong(r.l("relative_time").get(i)) : 0;
				x.put("relative_time", rel);
				insert("sports", x);
				x.put("us_id", x.path("id").asText());
				x.put("date", date(x.path("timestamp").asDouble() + rel)); // the day walked: relative_time is seconds before the upload
			}
			return null;
		});
		m.put("life.getusernowsportdata", r -> sportDay(uid(r), today()));
		m.put("life.getusersportdatabydate", r -> sportDay(uid(r), r.s("date")));
		m.put("life.getusersportlist", r -> {
			ObjectNode g = M.createObjectNode();
			String d = r.s("datetime").isEmpty() ? today() : r.s("datetime").substring(0, Math.min(10, r.s("datetime").length()));
			try {
				if (LocalDate.parse(d).isAfter(LocalDate.now())) throw fail("LIFE:datetime.error", "日期不能晚于今天");
			} catch (java.time.format.DateTimeParseException e) {
				throw fail("LIFE:datetime.error", "日期格式错误");
			}
			g.put("date_time", d);
			ArrayNode a = g.putArray("datas");
			// the range's series as the chart reads it: dataType 0 (or none) the day's 24 hours, 1 the 7 days of its week
			// (Monday first), 2 the days of its month, 3 the 12 months of its year; steps summed per slot, none when the range has none
			LocalDate day = LocalDate.parse(d);
			int range = r.i("dataType", 0);
			LocalDateTime from = (range == 1 ? day.with(DayOfWeek.MONDAY) : range == 2 ? day.withDayOfMonth(1) : range == 3 ? day.withDayOfYear(1) : day).atStartOfDay();
			ChronoUnit unit = range == 3 ? ChronoUnit.MONTHS : range == 1 || range == 2 ? ChronoUnit.DAYS : ChronoUnit.HOURS;
			int n = range == 1 ? 7 : range == 2 ? day.lengthOfMonth() : range == 3 ? 12 : 24;
			DateTimeFormatter label = DateTimeFormatter.ofPattern(range == 3 ? "yyyy-MM" : range == 1 || range == 2 ? "MM-dd" : "HH:00");
			int[] steps = new int[n];
			boolean any = false;
			for (ObjectNode s : find("sports", "uid", uid(r))) {
				double walked = s.path("timestamp").asDouble() + s.path("relative_time").asLong();
				LocalDateTime at = LocalDateTime.ofInstant(Instant.ofEpochMilli((long) (walked * 1000)), ZoneId.systemDefault());
				long i = unit.between(from, at);
				if (!at.isBefore(from) && i < n) {
					steps[(int) i] += s.path("steps").asInt();
					any = true;
				}
			}
			for (int i = 0; any && i < n; i++) {
				ObjectNode o = a.addObject();
				o.put("uid", r.uid);
				o.put("steps", steps[i]);
				o.put("created_time", from.plus(i, unit).format(label));
			}
			return g;
		});
		m.put("life.setusersubscriptiontype", r -> {
			int uid = uid(r);
			remove("subscribed", find("subscribed", "uid", uid));
			for (String id : r.l("id")) {
				ObjectNode t = first("subtypes", "id", id);
				ObjectNode x = M.createObjectNode();
				x.put("uid", uid);
				x.put("type_id", id);
				x.put("sports", t != null && t.path("sports").asInt() == 1 ? 1 : 0);
				insert("subscribed", x);
			}
			return null;
		});
		m.put("life.gettemplates", r -> { // the templates with the signed-in user's flags
			List<ObjectNode> out = new ArrayList<>();
			for (ObjectNode t : find("subtemplates")) {
				if (!r.l("template_ids").isEmpty() && !r.l("template_ids").contains(t.path("id").asText())) continue;
				ObjectNode o = t.deepCopy();
				boolean any = false;
				for (JsonNode ty : o.withArray("subscription_types")) {
					boolean on = r.uid != 0 && first("subscribed", "uid", r.uid, "type_id", ty.path("id").asText()) != null;
					((ObjectNode) ty).put("is_subscribed", on ? "1" : "0");
					any |= on;
				}
				o.put("is_subscribed", any ? "1" : "0");
				out.add(o);
			}
			return out;
		});
		m.put("life.gettypeandsubscription", r -> {
			int uid = uid(r), per = r.i("perpage", 3);
			List<ObjectNode> out = new ArrayList<>();
			for (ObjectNode t : find("subtypes")) {
				if (!r.l("template_ids").isEmpty() && !r.l("template_ids").contains(t.path("template_id").asText())) continue;
				ObjectNode o = t.deepCopy();
				o.put("is_subscribed", first("subscribed", "uid", uid, "type_id", t.path("id").asText()) != null ? "1" : "0");
				ArrayNode s = o.putArray("subscriptions");
				for (ObjectNode a : find("articles", "subscription_type_id", t.path("id").asText())) if (s.size() < per) s.add(a);
				out.add(o);
			}
			return out;
		});
		m.put("life.getnotinformationcategory", r -> {
			int uid = uid(r);
			List<ObjectNode> out = new ArrayList<>();
			for (ObjectNode dep : find("departments")) {
				ObjectNode o = dep.deepCopy();
				o.put("department_name", dep.path("name").asText());
				ArrayNode a = o.putArray("disease_data");
				for (ObjectNode d : find("diseases", "department_id", dep.path("id").asText()))
					if (first("newscats", "uid", uid, "disease_id", d.path("disease_id").asText()) == null) a.add(d);
				if (a.size() > 0) out.add(o);
			}
			return out;
		});
		m.put("life.getuserfoodsbydate", r -> dietDay(uid(r), r.s("date").isEmpty() ? today() : r.s("date").substring(0, 10)));
		m.put("life.getuserelements", r -> dietDay(uid(r), today()).get("element"));
		m.put("life.getdatelist", r -> {
			TreeSet<String> dates = new TreeSet<>();
			for (String c : new String[] { "userfoods", "moods", "sports", "results" })
				for (ObjectNode x : find(c, "uid", uid(r))) dates.add(date(x.path("timestamp").asDouble()));
			dates.add(today());
			ObjectNode o = M.createObjectNode();
			ArrayNode a = o.putArray("date");
			dates.forEach(a::add);
			return o;
		});
		m.put("life.getinfofortimeline", r -> {
			int uid = uid(r);
			String day = r.s("date").isEmpty() ? LocalDate.now().plusDays(1).toString() : r.s("date").substring(0, 10);
			List<String> want = r.l("dataType");
			String[][] kinds = { { "foods", "userfoods" }, { "mood", "moods" }, { "sports", "sports" }, { "medicineResult", "results" } };
			TreeMap<String, ArrayNode> byDay = new TreeMap<>();
			for (String[] k : kinds) {
				if (!want.isEmpty() && !want.contains(k[0])) continue;
				for (ObjectNode x : find(k[1], "uid", uid)) {
					ObjectNode item = M.createObjectNode();
					item.put("type", k[0]);
					item.set("data", x);
					byDay.computeIfAbsent(date(x.path("timestamp").asDouble()), d -> M.createArrayNode()).add(item);
				}
			}
			// glide 0: days before the cursor (no cursor: up to today), 1: days after it; newest first
			Map<String, ArrayNode> sel = r.i("glide", 0) == 0 ? byDay.headMap(day, false).descendingMap() : byDay.tailMap(day, false).descendingMap();
			List<ObjectNode> out = new ArrayList<>();
			sel.forEach((d, items) -> {
				ObjectNode o = M.createObjectNode();
				o.put("show_time", d);
				o.put("created_time", d);
				o.set("datas", items);
				out.add(o);
			});
			return out;
		});

		// ---- messages, events, lookups ----
		m.put("message.getmessagelist", r -> {
			ObjectNode o = M.createObjectNode();
			for (String t : new String[] { "event_remind", "hospital_remind", "question_remind", "rp_warning", "system_notice" }) {
				List<ObjectNode> l = find("messages", "uid", uid(r), "type", t);
				if (l.isEmpty()) continue; // an empty category is left out: the screen reads info of each one given
				ObjectNode s = o.putObject(t);
				s.put("count", (int) l.stream().filter(x -> x.path("is_read").asInt() == 0).count());
				s.set("info", l.get(l.size() - 1));
			}
			return o;
		});
		m.put("message.updatenoticereadstate", r -> { // the list screens name system notices "systemmessage"
			String t = r.s("type").equals("systemmessage") ? "system_notice" : r.s("type");
			for (ObjectNode x : find("messages", "uid", uid(r), "type", t)) x.put("is_read", 1);
			return null;
		});
		m.put("message.newmessageremind", r -> {
			ObjectNode o = M.createObjectNode();
			o.put("count", find("messages", "uid", uid(r), "is_read", 0).size());
			return o;
		});
		m.put("events.fetcapphotevents", r -> {
			ObjectNode o = M.createObjectNode();
			ArrayNode img = o.putArray("events_img"), txt = o.putArray("events_txt");
			for (ObjectNode e : find("events")) {
				if (r.has("area_id") && !r.s("area_id").equals("0") && e.has("areaid") && !e.path("areaid").asText().equals(r.s("area_id"))) continue; // 0: none chosen yet
				(e.path("app_logo").asText().isEmpty() ? txt : img).add(e);
			}
			o.put("times_img", 5000);
			o.put("times_txt", 3000);
			return o;
		});
		m.put("common.gettypebycode", r -> {
			ObjectNode code = first("scancodes", "code", r.s("code"));
			if (code == null) throw fail(null, "无法识别该二维码");
			return code;
		});
		m.put("events.geteventdetail", r -> {
			ObjectNode e = first("events", "eid", r.s("eid"));
			String accept = String.valueOf(r.header("Accept")), xrw = r.header("X-Requested-With");
			if (accept.contains("text/html") || xrw != null) return page("活动详情", e == null ? List.of() : List.of(e));
			if (e == null) return null;
			ObjectNode o = e.deepCopy();
			o.put("is_enrolled", r.uid != 0 && first("signups", "uid", r.uid, "eid", r.s("eid")) != null ? "1" : "0");
			return o;
		});
		m.put("events.getusereventstate", r -> {
			ObjectNode o = M.createObjectNode();
			o.put("eid", r.i("eid", 0));
			o.put("enrollment_state", first("signups", "uid", uid(r), "eid", r.s("eid")) != null ? 0 : -1); // CellBrandDetial: -1 not signed up, 0 signed up
			o.put("collection_state", first("collections", "uid", uid(r), "type", 1, "content_id", r.s("eid")) != null ? 1 : 0);
			return o;
		});
		m.put("common.getcity", r -> {
			ObjectNode here = first("areas", "areaid", r.s("areaid"));
			ObjectNode o = M.createObjectNode();
			ArrayNode letter = o.putArray("lettercity"), near = o.putArray("nearcity"), rec = o.putArray("recommendcity");
			List<ObjectNode> cities = find("areas", "level", 2);
			cities.sort(Comparator.comparing(x -> x.path("first_letter").asText()));
			for (ObjectNode c : cities) {
				letter.add(c);
				if (here != null && c.path("parentid").asText().equals(here.path("parentid").asText())) near.add(c);
				if (c.path("recommend").asInt() == 1) rec.add(c);
			}
			return o;
		});
		m.put("common.getcitybykeyword", r -> {
			ObjectNode o = M.createObjectNode();
			ArrayNode letter = o.putArray("lettercity");
			for (ObjectNode c : find("areas", "level", 2))
				if (c.path("name").asText().contains(r.s("keyword")) || c.path("pinyin").asText().startsWith(r.s("keyword").toLowerCase())) letter.add(c);
			return o;
		});
		m.put("common.gettypebykeyword", r -> {
			String k = r.s("keyword").toLowerCase();
			String[][] kinds = { { "diseases", "disease_name" }, { "hospitals", "dep_name" }, { "doctors", "doctor_name" } };
			for (int i = 0; i < kinds.length; i++)
				for (ObjectNode x : find(kinds[i][0]))
					if (!k.isEmpty() && x.path(kinds[i][1]).asText().toLowerCase().contains(k)) {
						ObjectNode o = M.createObjectNode();
						o.put("type", i + 1);
						return o;
					}
			ObjectNode o = M.createObjectNode();
			o.put("type", 0);
			return o;
		});
		m.put("common.getandroidversion", r -> { // the newest version above the app's, else null
			ObjectNode best = null;
			for (ObjectNode v : find("versions"))
				if (v.path("version_code").asInt() > r.i("version_code", 0) && (best == null || v.path("version_code").asInt() > best.path("version_code").asInt())) best = v;
			return best;
		});

		// ---- community: following is a mydoctors row {uid, doctor_id = the followed uid}, doctors and patients alike ----
		m.put("personal.getdoctordetail", r -> { // attention: whether the signed-in user follows the doctor
			ObjectNode d = first("doctors", "doctor_id", r.s("doctorid"));
			if (d == null) return null;
			ObjectNode o = d.deepCopy();
			o.put("attention", r.uid != 0 && first("mydoctors", "uid", r.uid, "doctor_id", d.path("uid").asText()) != null ? 1 : 0);
			return o;
		});
		m.put("personal.getteamdetails", r -> { // the team with its members under user
			ObjectNode t = first("teams", "id", r.s("groupid"));
			if (t == null) return null;
			ObjectNode o = t.deepCopy();
			ArrayNode users = o.putArray("user");
			for (JsonNode id : t.path("doctor_ids")) {
				ObjectNode d = first("doctors", "uid", id.asText());
				if (d != null) users.add(d.deepCopy());
			}
			return o;
		});
		m.put("doctorcommunity.getdocteamstatusbyuid", r -> { // status 1: one team (id), 2: several, 0: none
			List<ObjectNode> teams = new ArrayList<>();
			for (ObjectNode t : find("teams")) for (JsonNode id : t.path("doctor_ids")) if (id.asText().equals(r.s("doctor_id"))) teams.add(t);
			ObjectNode o = M.createObjectNode();
			o.put("status", Math.min(teams.size(), 2));
			o.put("id", teams.size() == 1 ? teams.get(0).path("id").asInt() : 0);
			return o;
		});
		m.put("forum.searchgroups", r -> flagged(r, "list groups name|tcname~keyword", "isjoined", "groupmembers", "fid", "fid"));
		m.put("forum.searchfriends", r -> flagged(r, "list users nickname|username~keyword", "isfollowed", "mydoctors", "doctor_id", "uid"));
		m.put("forum.searchdoctors", r -> flagged(r, "list doctors doctor_name|name|hospital|expertise~keyword", "isfollowed", "mydoctors", "doctor_id", "uid"));
		m.put("forum.getrecommendpatient", r -> flagged(r, "list users recommend:=1", "isfollowed", "mydoctors", "doctor_id", "uid"));
		m.put("forum.getfans", r -> flagged(r, "list mydoctors doctor_id=uid@ &users.uid=uid", "isfollowed", "mydoctors", "doctor_id", "uid"));
		m.put("forum.getuserinfo", r -> { // a profile as the viewer sees it: whether I follow them, their follows and fans
			List<ObjectNode> one = flagged(r, "list users uid=uid", "isfollowed", "mydoctors", "doctor_id", "uid");
			if (one.isEmpty()) return null;
			one.get(0).put("follows", find("mydoctors", "uid", r.s("uid")).size());
			one.get(0).put("fans", find("mydoctors", "doctor_id", r.s("uid")).size());
			return one.get(0);
		});
		m.put("forum.joingroup", r -> {
			int uid = uid(r);
			ObjectNode g = first("groups", "fid", r.s("fid"));
			if (g == null) throw fail(null, "社区不存在");
			if (first("groupmembers", "uid", uid, "fid", r.s("fid")) == null) {
				ObjectNode x = M.createObjectNode();
				x.put("uid", uid);
				x.put("fid", g.path("fid").asInt());
				insert("groupmembers", x);
				g.put("join_count", g.path("join_count").asInt() + 1);
			}
			return null;
		});

		// ---- tasks: progress counts the user's rows of count_coll; reward points go to mypoint ----
		m.put("task.gettasklist", r -> {
			List<ObjectNode> out = tasks(uid(r));
			out.removeIf(t -> !t.path("title").asText().contains(r.s("query")));
			return pageList(r, out);
		});
		m.put("task.getmytasklist", r -> {
			List<ObjectNode> out = tasks(uid(r));
			out.removeIf(t -> t.path("tag").asInt() == 2 || t.path("task_step").path("num").asDouble() <= 0);
			return pageList(r, out);
		});
		m.put("task.receivereward", r -> {
			ObjectNode t = null;
			for (ObjectNode x : tasks(uid(r))) if (x.path("taskid").asText().equals(r.s("taskid"))) t = x;
			if (t == null) throw fail(null, "任务不存在");
			if (!t.path("task_status").asText().equals("2")) throw fail(null, t.path("task_status").asText().equals("4") ? "奖励已领取" : "任务未完成");
			ObjectNode x = M.createObjectNode();
			x.put("uid", r.uid);
			x.put("taskid", t.path("taskid").asInt());
			insert("taskrewards", x);
			ObjectNode u = user(r);
			int got = t.path("reward").path("point").asInt();
			u.put("mypoint", u.path("mypoint").asInt() + got);
			ObjectNode log = M.createObjectNode();
			log.put("uid", r.uid);
			log.put("kind", "point");
			log.put("logtype", "task");
			log.put("ctype", 1);
			log.put("point", got);
			log.put("affect", got); // the detail rows show affect and descrip
			log.put("descrip", t.path("title").asText());
			insert("wealthlog", log);
			return null;
		});
		for (String w : new String[] { "point", "lovevalue" }) // detail lists: type 1 all, 2 income, 3 spending; begin_time picks the month
			m.put("wealth.get" + w, r -> {
				List<ObjectNode> out = new ArrayList<>();
				String month = r.s("begin_time").length() >= 7 ? r.s("begin_time").substring(0, 7) : "";
				for (ObjectNode x : find("wealthlog", "uid", uid(r), "kind", w.equals("point") ? "point" : "love"))
					if (x.path("created_time").asText().startsWith(month) && (r.i("type", 1) == 1 || (r.i("type", 1) == 2) == x.path("affect").asInt() > 0)) out.add(x);
				return pageList(r, out);
			});
		m.put("wealth.getpointchange", r -> { // the rate, the user's love value and points, and how many points that love buys
			ObjectNode u = user(r), rate = first("pointchange"), o = M.createObjectNode();
			int have = u.path("alllovevalue").asInt() - u.path("usedlovevalue").asInt(), perLove = Math.max(1, rate.path("lovevalue").asInt());
			o.put("exchange_lovevalue", perLove);
			o.put("exchange_point", rate.path("point").asInt());
			o.put("lovevalue", have);
			o.put("point", u.path("mypoint").asInt());
			o.put("change_point", have / perLove * rate.path("point").asInt());
			return o;
		});
		m.put("wealth.doexchange", r -> {
			ObjectNode u = user(r), rate = first("pointchange");
			int got = r.i("change_point", 0), love = got * rate.path("lovevalue").asInt() / Math.max(1, rate.path("point").asInt()); // ExchangeTask: change_point = points wanted
			int have = u.path("alllovevalue").asInt() - u.path("usedlovevalue").asInt();
			if (got <= 0 || love > have) throw fail(null, "爱心值不足");
			u.put("usedlovevalue", u.path("usedlovevalue").asInt() + love);
			u.put("exchange_point", u.path("exchange_point").asInt() + got);
			u.put("mypoint", u.path("mypoint").asInt() + got);
			ObjectNode log = M.createObjectNode();
			log.put("uid", u.path("uid").asInt());
			log.put("kind", "point");
			log.put("logtype", "exchange_in");
			log.put("ctype", 1);
			log.put("point", got);
			log.put("affect", got);
			log.put("descrip", "爱心值转换积分");
			insert("wealthlog", log);
			return null;
		});
	}

	// ---- helpers ----

	static ArrayNode parseGoods(Req r) {
		JsonNode g = json(r.s("goods"));
		if (!g.isArray() || g.size() == 0) throw fail("INQUIRY:usercostverification.goods_info.null", "商品信息为空");
		return (ArrayNode) g;
	}

	/** the price-list product that a goods line picks by fee_id within the goods' category, else the goods itself */
	static JsonNode product(JsonNode g, JsonNode l) {
		ObjectNode b = first("batches", "batch", g.path("gcate_code").asText());
		if (b != null) for (JsonNode p : b.path("type_pro")) if (p.path("id").asInt() == l.path("fee_id").asInt(-1)) return p;
		return g;
	}

	/** a new unpaid order from goods lines priced by the catalogue; recharge when cost is given */
	static ObjectNode order(Req r, ArrayNode lines, String payFrom, Double recharge) {
		ObjectNode u = user(r);
		double cost = 0;
		StringBuilder names = new StringBuilder();
		String gcate = "";
		for (JsonNode l : lines) {
			ObjectNode g = first("goods", "goods_code", l.path("good_code").asText());
			if (g == null) throw fail("INQUIRY:usercostverification.goods_info.null", "商品不存在");
			int num = Math.max(1, l.path("num").asInt(1));
			JsonNode p = product(g, l);
			cost += p.path("price").asDouble() * num;
			names.append(names.length() > 0 ? "," : "").append(g.path("goods_name").asText());
			gcate = g.path("gcate_code").asText();
			((ObjectNode) l).put("price", p.path("price").asDouble());
			((ObjectNode) l).put("doc_id", g.path("doc_id").asText());
		}
		ObjectNode o = M.createObjectNode();
		o.put("uid", u.path("uid").asInt());
		o.set("goods", lines);
		o.put("cost", recharge != null ? recharge : cost);
		o.put("goods_name", recharge != null ? "余额充值" : names.toString());
		o.put("gcate_code", recharge != null ? "recharge" : gcate);
		o.put("pay_from", payFrom);
		o.put("status", 0);
		insert("orders", o);
		o.put("out_trade_no", String.format("%s%06d", today().replace("-", ""), o.path("id").asInt()));
		o.put("gorder_code", o.path("out_trade_no").asText());
		return o;
	}

	/** consumes one use of each line from the user's packages; a free order (cost 0) or a fully covered one is finished */
	static ObjectNode use(Req r, ObjectNode o, boolean mustHave) {
		boolean covered = true;
		for (JsonNode l : o.path("goods")) {
			ObjectNode s = first("surplus", "uid", o.path("uid").asInt(), "goods_code", l.path("good_code").asText());
			if (s == null || s.path("remaining_number").asInt() <= 0) covered = false;
		}
		if (!covered && o.path("cost").asDouble() > 0) {
			if (mustHave) {
				remove("orders", List.of(o));
				throw fail("INQUIRY:usercostverification.goods_info.null", "请先购买服务");
			}
			return o;
		}
		for (JsonNode l : o.path("goods")) {
			ObjectNode s = first("surplus", "uid", o.path("uid").asInt(), "goods_code", l.path("good_code").asText());
			if (s != null) s.put("remaining_number", s.path("remaining_number").asInt() - 1);
		}
		if (o.path("status").asInt() == 0) o.put("cost", 0.0); // covered by a package bought before
		o.put("status", 8);
		return o;
	}

	/** paid: recharge credits the balance, goods add package uses */
	static void paid(ObjectNode o) {
		o.put("status", 1);
		o.put("pay_time", time(stamp()));
		ObjectNode u = first("users", "uid", o.path("uid").asInt());
		if (o.path("gcate_code").asText().equals("recharge")) {
			u.put("balance", u.path("balance").asDouble() + o.path("cost").asDouble());
			balanceLog(u, o.path("cost").asDouble(), "充值");
			o.put("status", 8);
			return;
		}
		for (JsonNode l : o.path("goods")) {
			ObjectNode g = first("goods", "goods_code", l.path("good_code").asText());
			ObjectNode s = first("surplus", "uid", u.path("uid").asInt(), "goods_code", g.path("goods_code").asText());
			if (s == null) {
				s = M.createObjectNode();
				s.put("uid", u.path("uid").asInt());
				s.put("goods_code", g.path("goods_code").asText());
				s.put("doc_id", g.path("doc_id").asText());
				s.put("gcate_code", g.path("gcate_code").asText());
				s.put("remaining_number", 0);
				insert("surplus", s);
			}
			JsonNode p = product(g, l);
			s.put("remaining_number", s.path("remaining_number").asInt() + Math.max(1, p.path("uu_num").asInt(1)) * Math.max(1, l.path("num").asInt(1)));
			if (g.path("gcate_code").asInt() == 2) { // a bought recovery path package opens the user's recovery path
				ObjectNode rp = M.createObjectNode();
				rp.put("uid", u.path("uid").asInt());
				rp.put("rp_name", g.path("goods_name").asText());
				rp.put("doc_id", g.path("doc_id").asText());
				rp.put("isread", 0);
				rp.set("project", g.path("project"));
				insert("rpaths", rp).put("rp_id", rp.path("id").asInt());
			}
		}
	}

	/** pays an unpaid order from the balance; a new order that the balance cannot cover is dropped */
	static ObjectNode balancePay(Req r, ObjectNode o, boolean fresh) {
		ObjectNode u = user(r);
		if (o.path("status").asInt() != 0) throw fail(null, "订单状态错误");
		double cost = o.path("cost").asDouble(), bal = u.path("balance").asDouble();
		if (o.path("gcate_code").asText().equals("recharge")) throw fail(null, "充值订单不能用余额支付");
		if (bal < cost) {
			if (fresh) remove("orders", List.of(o));
			throw fail(null, "余额不足");
		}
		u.put("balance", bal - cost);
		balanceLog(u, -cost, "余额支付 " + o.path("goods_name").asText());
		o.put("pay_from", "balance");
		paid(o);
		return o;
	}

	static void balanceLog(ObjectNode u, double amount, String what) {
		ObjectNode b = M.createObjectNode();
		b.put("uid", u.path("uid").asInt());
		b.put("amount", amount);
		b.put("balance", u.path("balance").asDouble());
		b.put("what", what);
		insert("balancelog", b);
	}

	static ObjectNode payResult(ObjectNode o) {
		ObjectNode p = M.createObjectNode();
		p.put("out_trade_no", o.path("out_trade_no").asText());
		p.put("pay_from", o.path("pay_from").asText());
		p.put("cost", o.path("cost").asDouble());
		// the provider's SDK cannot complete against this machine; the order stays unpaid until pay.notify
		config(p, o.path("pay_from").asText());
		return p;
	}

	/** a provider-shaped placeholder: an order string for Alipay, else WeChat's prepay map */
	static void config(ObjectNode p, String payFrom) {
		// WeChat's app pay request also needs appid, partnerid, noncestr, timestamp and sign
		// beside prepayid and package, and an Alipay order string carries signed fields such as
		// app_id and biz_content. Only out_trade_no, or prepayid and package, are produced here.
		if (payFrom.equals("alp")) p.put("config", "out_trade_no=" + p.path("out_trade_no").asText());
		else p.putObject("config").put("prepayid", "wx" + p.path("out_trade_no").asText()).put("package", "Sign=WXPay");
	}

	static ObjectNode myOrder(Req r) {
		ObjectNode o = first("orders", "uid", uid(r), "out_trade_no", r.s("out_trade_no"));
		if (o == null) throw fail(null, "订单不存在");
		return o;
	}

	static ObjectNode orderDetail(Req r) {
		ObjectNode o = myOrder(r).deepCopy();
		if (r.has("pay_from")) o.put("pay_from", r.s("pay_from"));
		if (r.a.endsWith("payfrom")) config(o, r.s("pay_from")); // paying an existing order through a provider
		o.put("cost", o.path("cost").asText());
		o.put("balance", user(r).path("balance").asDouble());
		return o;
	}

	static ObjectNode goodsOf(String doc, String gcate) {
		return first("goods", "doc_id", doc, "gcate_code", gcate);
	}

	static ObjectNode surplus(int uid, String doc, String gcate) {
		for (ObjectNode s : find("surplus", "uid", uid, "doc_id", doc, "gcate_code", gcate))
			if (s.path("remaining_number").asInt() > 0) return s;
		return null;
	}

	/** a list route's rows, each with flag = whether the signed-in user has a row of coll {uid, key = the row's field} */
	@SuppressWarnings("unchecked")
	static List<ObjectNode> flagged(Req r, String spec, String flag, String coll, String key, String field) {
		List<ObjectNode> rows = (List<ObjectNode>) generic(r, spec);
		for (ObjectNode o : rows) o.put(flag, r.uid != 0 && first(coll, "uid", r.uid, key, o.path(field).asText()) != null);
		return rows;
	}

	/** the tasks as this user sees them: tag 2 locked until pre_taskid's reward is taken, 1 under way, 5 done; status 2 unclaimed, 4 claimed */
	static List<ObjectNode> tasks(int uid) {
		List<ObjectNode> out = new ArrayList<>();
		for (ObjectNode t : find("tasks")) {
			ObjectNode o = t.deepCopy();
			double need = t.path("conditions").path("num").asDouble(), done = find(t.path("count_coll").asText(), t.path("count_by").asText(), uid).size();
			o.putObject("task_step").put("num", Math.min(done, need)).put("child", t.path("conditions").path("child").asText());
			boolean open = !t.has("pre_taskid") || first("taskrewards", "uid", uid, "taskid", t.path("pre_taskid").asText()) != null;
			boolean claimed = first("taskrewards", "uid", uid, "taskid", t.path("taskid").asText()) != null;
			o.put("tag", !open ? 2 : done >= need ? 5 : 1);
			o.put("task_status", !open ? "0" : claimed ? "4" : done >= need ? "2" : "1");
			out.add(o);
		}
		return out;
	}

	static String file(Req r, String part) {
		String url = part != null ? r.fileUrls.get(part) : null;
		if (url == null && !r.fileUrls.isEmpty()) url = r.fileUrls.values().iterator().next();
		if (url == null) throw fail(null, "没有文件");
		return url;
	}

	static ObjectNode ask(Req r, int qid, String doctor) {
		ObjectNode u = user(r);
		if (first("doctors", "uid", doctor) == null) throw fail(null, "医生不存在");
		ObjectNode a = M.createObjectNode();
		a.put("uid", u.path("uid").asInt());
		a.put("qid", qid);
		a.put("doctor_id", Integer.parseInt(doctor));
		a.put("from_uid", u.path("uid").asInt());
		for (String k : new String[] { "ask_content", "ask_url", "ask_time", "evaluate_result", "banner_id", "disease_id", "data_source", "medicinal_remind", "untoward_effect" })
			if (r.has(k)) a.set(k, json(r.s(k)));
		a.put("ask_type", r.i("ask_type", 0));
		a.put("type", r.i("ask_type", 0));
		if (a.path("ask_type").asInt() == 4) a.put("satisfaction", r.i("evaluate_result", 0));
		if (r.has("ask_img_url")) {
			JsonNode img = json(r.s("ask_img_url"));
			a.set("ask_img_url", img.isObject() ? img : image(r.s("ask_img_url")));
		}
		insert("asks", a);
		touchQuestion(a);
		ObjectNode res = a.deepCopy();
		// a direct consultation whose bought uses are all spent asks once for the patient's rating
		boolean spent = !find("surplus", "uid", a.path("uid").asInt(), "doc_id", doctor, "gcate_code", "25").isEmpty() && surplus(a.path("uid").asInt(), doctor, "25") == null;
		res.put("result", qid == 0 && spent && find("asks", "uid", a.path("uid").asInt(), "doctor_id", doctor, "qid", 0, "ask_type", 4).isEmpty() ? "evaluate" : "ok");
		return res;
	}

	/** a public question follows its latest ask; a doctor's answer counts the doctor in */
	static void touchQuestion(ObjectNode a) {
		ObjectNode q = first("questions", "id", a.path("qid").asText());
		if (q == null || a.path("qid").asInt() == 0) return;
		q.set("last_commu_info", a);
		q.put("timestamp", a.path("timestamp").asDouble());
		if (a.path("from_uid").asInt() == a.path("doctor_id").asInt()) {
			ArrayNode ids = q.withArray("doctor_ids");
			boolean has = false;
			for (JsonNode x : ids) has |= x.asText().equals(a.path("doctor_id").asText());
			if (!has) {
				ids.add(a.path("doctor_id").asText());
				q.put("answer_num", ids.size());
			}
		}
	}

	/** asks as Getcommulist rows: position 1 = sent by this user, 0 = from the doctor */
	static List<ObjectNode> commu(Req r, List<ObjectNode> asks) {
		List<ObjectNode> out = new ArrayList<>();
		for (ObjectNode a : asks) {
			ObjectNode o = M.createObjectNode();
			o.put("timestamp", a.path("timestamp").asDouble());
			o.set("message", a);
			boolean mine = a.path("from_uid").asInt() == r.uid;
			ObjectNode from = mine ? first("users", "uid", r.uid) : first("doctors", "uid", a.path("from_uid").asText());
			ObjectNode user = o.putObject("user");
			user.put("uid", a.path("from_uid").asInt());
			user.put("category", mine ? 1 : 2);
			if (from != null && from.has("icon")) user.set("icon", from.get("icon"));
			o.put("position", mine ? 1 : 0);
			out.add(o);
		}
		// the page is chosen newest first (the first page holds the newest), and read oldest first, as the chat shows it
		List<ObjectNode> page = new ArrayList<>(pageList(r, out));
		page.sort(Comparator.comparingDouble(o -> o.path("timestamp").asDouble()));
		return page;
	}

	/** my direct conversations, one row per doctor with the latest ask */
	static List<ObjectNode> threads(Req r, String keyword) {
		Map<String, ObjectNode> last = new LinkedHashMap<>();
		Map<String, Integer> count = new HashMap<>();
		for (ObjectNode a : find("asks", "uid", uid(r), "qid", 0)) {
			last.put(a.path("doctor_id").asText(), a);
			count.merge(a.path("doctor_id").asText(), 1, Integer::sum);
		}
		List<ObjectNode> out = new ArrayList<>();
		last.forEach((doc, a) -> {
			ObjectNode d = first("doctors", "uid", doc);
			if (d == null || !d.path("doctor_name").asText().contains(keyword)) return;
			ObjectNode o = M.createObjectNode();
			o.put("doctor_id", d.path("uid").asInt());
			o.put("doctor_name", d.path("doctor_name").asText());
			o.set("doctor_icon", d.path("icon"));
			o.put("ask_type", a.path("ask_type").asInt());
			o.put("content", a.path("ask_content").asText());
			o.put("created_time", a.path("created_time").asText());
			o.put("count", count.get(doc));
			o.put("timestamp", a.path("timestamp").asDouble());
			out.add(o);
		});
		return pageList(r, out);
	}

	static ObjectNode markAsk(Req r, String field, int v) {
		ObjectNode a = first("asks", "id", r.s("question_id"), "uid", uid(r));
		if (a == null) throw fail(null, "消息不存在");
		a.put(field, v);
		ObjectNode o = a.deepCopy();
		o.put("created_time", time(stamp()));
		return o;
	}

	/**
	 * Doses of a day from the plans (take_time "08:00,12:00"; use_cycle from star_date: 2 = every use_cycle_value days,
	 * 3 = on the weekdays listed (0 = Sunday), 4 = "days,pause" taken then paused, else every day; state 0 = on, 1 = off)
	 * joined with the saved results.
	 */
	static List<ObjectNode> notices(Req r, LocalDate day, boolean dueOnly) {
		int uid = uid(r);
		List<ObjectNode> out = new ArrayList<>();
		for (ObjectNode p : find("plans", "uid", uid)) {
			if (p.path("state").asInt(0) == 1) continue;
			LocalDate start = p.path("star_date").asText().length() >= 10 ? LocalDate.parse(p.path("star_date").asText().substring(0, 10)) : day;
			if (day.isBefore(start)) continue;
			List<String> v = Arrays.asList(p.path("use_cycle_value").asText().split(","));
			long since = ChronoUnit.DAYS.between(start, day);
			int n = v.get(0).matches("\\d+") ? Integer.parseInt(v.get(0)) : 1, pause = v.size() > 1 && v.get(1).matches("\\d+") ? Integer.parseInt(v.get(1)) : 0;
			boolean due = switch (p.path("use_cycle").asInt()) {
			case 2 -> since % Math.max(1, n) == 0;
			case 3 -> v.contains(String.valueOf(day.getDayOfWeek().getValue() % 7));
			case 4 -> since % Math.max(1, n + pause) < n;
			default -> true;
			};
			if (!due) continue;
			ObjectNode unit = first("units", "id", p.path("medic_unit_id").asText());
			for (String t : p.path("take_time").asText().split(",")) {
				t = t.trim();
				if (!t.matches("\\d{1,2}:\\d{2}.*")) continue;
				LocalTime at = LocalTime.parse(t.length() == 4 ? "0" + t : t.substring(0, 5));
				ObjectNode res = null;
				for (ObjectNode x : find("results", "uid", uid, "ump_id", p.path("id").asText(), "take_time", t))
					if (x.path("plan_date").asText().equals(day.toString())) res = x;
				ObjectNode o = M.createObjectNode();
				o.put("date", day.toString());
				o.put("ump_id", p.path("id").asInt());
				o.put("medicine_name", p.path("medicine_name").asText());
				o.put("medicine_amount", p.path("medicine_amount").asDouble());
				o.put("medic_unit_name", unit == null ? "" : unit.path("unit_name").asText());
				o.put("take_time", t);
				long min = ChronoUnit.MINUTES.between(LocalTime.now(), at) + ChronoUnit.DAYS.between(LocalDate.now(), day) * 1440;
				o.put("time_difference", String.valueOf(min));
				o.put("time_state", min <= 0 ? 1 : 0);
				o.put("umr_id", res == null ? "" : res.path("id").asText());
				o.put("use_result", res == null ? 0 : res.path("use_result").asInt(1));
				if (!dueOnly || min <= 0) out.add(o);
			}
		}
		out.sort(Comparator.comparing(o -> o.path("take_time").asText()));
		return out;
	}

	/** the rehabilitation drugs of a patient id, or of a user's hospital patient ids when it is a uid */
	static List<ObjectNode> pathDrugs(String patId) {
		List<ObjectNode> out = new ArrayList<>(find("pathdrugs", "pat_id", patId));
		for (ObjectNode p : find("patients", "uid", patId)) out.addAll(find("pathdrugs", "pat_id", p.path("pat_id").asText()));
		return out;
	}

	static List<ObjectNode> planMedicines(Req r) {
		List<ObjectNode> out = new ArrayList<>();
		for (ObjectNode g : find("plangroups", "uid", uid(r)))
			for (JsonNode med : g.path("medicines")) {
				ObjectNode o = ((ObjectNode) med).deepCopy();
				o.put("uid", r.uid);
				o.put("use_cycle", g.path("use_cycle").asInt());
				o.put("use_cycle_value", g.path("use_cycle_value").asText());
				o.put("take_time", g.path("take_time").asText());
				out.add(o);
			}
		for (ObjectNode p : find("plans", "uid", r.uid)) {
			ObjectNode o = M.createObjectNode();
			o.put("uid", r.uid);
			o.put("medicine_name", p.path("medicine_name").asText());
			o.put("id", p.path("id").asInt());
			out.add(o);
		}
		return out;
	}

	static ObjectNode kv(String k, String v) {
		ObjectNode o = M.createObjectNode();
		o.put("key", k);
		o.put("value", v);
		return o;
	}

	static ObjectNode sportDay(int uid, String day) {
		int steps = 0;
		for (ObjectNode s : find("sports", "uid", uid, "date", day)) steps += s.path("steps").asInt(); // each record is a half hour's steps
		ObjectNode o = M.createObjectNode();
		o.put("steps", steps);
		o.put("created_time", day);
		o.put("week", LocalDate.parse(day.substring(0, 10)).getDayOfWeek().getValue());
		ObjectNode u = first("users", "uid", uid);
		o.put("aimstep", u == null ? 0 : u.path("aimstep").asInt(6000));
		return o;
	}

	/** the meals of a day and their nutrients: sum over foods of element amount per unit x amount eaten */
	static ObjectNode dietDay(int uid, String day) {
		ObjectNode o = M.createObjectNode();
		ArrayNode foods = o.putArray("foods");
		Map<String, ObjectNode> el = new LinkedHashMap<>();
		for (ObjectNode uf : find("userfoods", "uid", uid)) {
			String when = uf.path("real_time").asText(uf.path("created_time").asText());
			if (!when.startsWith(day)) continue;
			ObjectNode fb = foods.addObject();
			ArrayNode list = fb.putArray("user_foods");
			for (JsonNode f : uf.path("foods")) {
				ObjectNode item = ((ObjectNode) f).deepCopy();
				item.put("uf_id", uf.path("id").asText());
				list.add(item);
				ObjectNode food = first("foods", "food_id", f.path("food_id").asText());
				if (food == null) continue;
				double amount = f.path("amount").asDouble(1);
				for (JsonNode e : food.path("elements")) {
					ObjectNode sum = el.computeIfAbsent(e.path("element_name").asText(), k -> {
						ObjectNode s = M.createObjectNode();
						s.put("element_name", k);
						s.put("unit_name", e.path("unit_name").asText());
						s.put("sysbol", e.path("sysbol").asInt());
						s.put("amount", 0.0);
						return s;
					});
					sum.put("amount", sum.path("amount").asDouble() + e.path("amount").asDouble() * amount);
				}
			}
		}
		ArrayNode e = o.putArray("element");
		el.values().forEach(e::add);
		return o;
	}
}
