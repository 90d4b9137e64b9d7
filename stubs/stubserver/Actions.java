// Stand-in for the app's backend: the actions, generic ones from the route table, the rest written out (accounts, pay, questions, medicine, life).
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.*;
import java.util.function.Function;

import static stubserver.StubServer.*;

/**
 * Route table lines are "controller.action op collection args":
 * op list|get|add|put (add unless a row matches)|set (update the first match, else add)|upd (set constants on all matches)|del|count|page (HTML);
 * args field=param (param empty: no filter; "?" after it: 0 is no filter too; "@" after it: empty is the signed-in user; a list param matches any value; an array field matches
 * by containment), field=@ (the signed-in user's uid; needs a token), field=@x (the user's field x), a|b=param (either field),
 * field~param (contains), field:=value (constant), 'title (of a page), #key (the new id also under key), ^field (answer that field only),
 * *key (zip the array params into a list of rows under key), &coll.field=relfield (answer the row of coll where field = the
 * row's relfield; filters after it apply to the joined row), +key=coll.field:rowfield (nest the matching rows of coll under key).
 * List answers are paged by page/perpage, or by the cursor timestamp|create_time/direction/limit on the rows' timestamp.
 */
class Actions {
	static final String ROUTES = """
			casehistory.addcase get records pat_id=pat_id dep_code=dep_code
			casehistory.fetchmrtitlebydsno page records dsno=dsno '病历
			casehistory.getcasebypatid list records idcard_number=@idcard_number
			casehistory.getfeebill list feebills pat_id=pat_id dep_code=dep_code
			casehistory.getinspectrecord list inspects pat_id=pat_id dep_code=dep_code
			casehistory.getmrtitlebycaseid page records id=case_id '病例详情
			common.addevaluate add evaluates uid=@
			common.addevaluateforquestion add evaluates uid=@
			common.addfeedback add feedback uid=@
			common.getalldepartment list departments
			common.getdeparthospitalbyareaid list hospitals areaid|city_id=areaid +department=hosdeps.dep_pcode:dep_code
			common.getdepartmentbydiseaseid list diseases disease_id=disease_id &departments.id=department_id
			common.getdiseaseall list diseases
			common.getdiseasebydepartment list diseases department_id=departmentid
			common.getdiseasebyname list diseases disease_name~disease_name
			common.getdoctorlistbydisease list doctors disease~disease
			common.getdoctorlistbykeyword list doctors doctor_name|expertise|hospital|disease~keyword
			common.gethospitalbyareaid list hospitals areaid|city_id=areaid
			common.gethospitalbycityid list hospitals city_id=city_id
			common.gethospitallistbykeyword list hospitals dep_name|name~keyword +department=hosdeps.dep_pcode:dep_code
			common.gethotquestionlistbydisease list questions disease_id|disease_name=disease
			common.getnearhospitalbyareaid list hospitals areaid|city_id=areaid
			common.getnewslistbydisease list articles disease_id|disease_name=disease
			common.getrecommendhospital list hospitals city_id=city_id recommend:=1 +department=hosdeps.dep_pcode:dep_code
			common.getrecommendhospitalbyareaid list hospitals areaid|city_id=areaid recommend:=1
			communitymessage.getattention list mydoctors doctor_id=@ &users.uid=uid
			communitymessage.getgroupmessage list groupmessages uid=@
			communitymessage.getgroupmessageinfo list groupmessages group_id=id
			communitymessage.getpostreply list replies touid=@ kind:=post
			communitymessage.getthreadreply list replies touid=@ kind:=thread
			docmanage.getdefaultdoctor list doctors city_id|areaid|province_id=location? hospital_id=hospitalid? department_id|dep_id=departmentid? doctor_name|expertise|hospital~keyword
			doctorpersonal.fetchpersonset list personsets
			doctorpersonal.getactivitylist list brands
			events.addcollectionevent put collections uid=@ type:=1 content_id=eid
			events.addeventuser put signups uid=@ eid=eid
			events.delcollectionevent del collections uid=@ type:=1 content_id=eid
			events.deleteregistration del signups uid=@ eid=eid
			events.getdtcstoredetail get dtcstores id=id
			events.getdtcstorelist list dtcstores medicine_ids=medicine_id areaid|city_id=areaid
			events.getjoinedevent list signups uid=@ &events.eid=eid name~name
			events.getnewevent list events name~name
			expbill.getexpbilldetail list feelines bill_number=bill_number
			forum.getgroupnum count groupmembers uid=uid
			forum.getmyfollowdoctors list mydoctors uid=uid@ &doctors.uid=doctor_id doctor_name|name~keyword
			forum.getmyfollows list mydoctors uid=uid@ &users.uid=doctor_id nickname~keyword
			forum.getrecommenddoctor list doctors recommend:=1
			forum.getrecommendgroups list groups type=type
			forum.getthreadnum count threads uid=uid
			forum.getusergroups list groupmembers uid=uid &groups.fid=fid
			forum.getuserthreads list threads uid=uid
			forum.mygroupsbytype list groupmembers uid=@ &groups.fid=fid type=type
			forum.searchthreads list threads subject|content~keyword
			goods.geteducationvideo list goods gcate_code:=30
			goods.getgoodsservetable list goods doc_id=doc_id
			goods.getphonequestiontime get phonetimes
			inspresult.getinspresultdetail list insplines bill_number=bill_number
			life.addinformationcategory put newscats uid=@ disease_id=disease_id
			life.delcollsubscri del collections uid=@ type:=3 content_id=subscription_id
			life.deleteinformationcategory del newscats uid=@ disease_id=disease_id
			life.deleteuserfood del userfoods uid=@ id=uf_id
			life.doedituserfood set userfoods uid=@ id=uf_id #uf_id *foods
			life.edituserheightandweight set users uid=@
			life.getfirstlevelmenu page foodtypes '添加饮食
			life.getfoodgroupbytype list foodtypes
			life.getfoodsbyname list foods food_name~foodname
			life.getinformationcategory list newscats uid=@ &diseases.disease_id=disease_id
			life.getrandomquestionlist list moodquestions
			life.getsubscription list articles disease_id=disease_id
			life.getsubscriptiondetail page articles id=id '文章
			life.getsubscriptioninfo page articles id=subscription_id '文章
			life.getsubscriptionlist list articles subscription_type_id=subscription_type_id
			life.getuserfood list userfoods uid=@
			life.saveuserfood add userfoods uid=@ #uf_id *foods
			medicalcard.getmcinfo page cards id=mc_id '医疗卡
			medicalcard.getusermedicalcard page mydoctors uid=@ &cards.doctor_id=doctor_id '我的医疗卡
			message.delbatchmessage del messages uid=@ id=ids
			message.getmessageinfo get messages uid=@ id=id
			message.getquestionremindlist list messages uid=@ type:=question_remind
			message.getrpwarningremindlist list messages uid=@ type:=rp_warning
			message.getsystemremindlist list messages uid=@ type:=system_notice
			message.updbatchmessage upd messages uid=@ id=ids is_read:=1
			pay.getmybalancelistbyuid page balancelog uid=@ '余额明细
			pay.getmyorderlistbyuid page orders uid=@ gcate_code=type? '我的订单
			pay.getorderdetailbyordertypeandouttradeno page orders uid=@ out_trade_no=out_trade_no '订单详情
			personal.add set users uid=@
			personal.adddocandpat put mydoctors uid=@ doctor_id=doctor_id
			personal.addhospitalillnesscase set cases uid=@ id=illnesscaseid dep_id=dep_id
			personal.addmedicineplan add plans uid=@
			personal.deldocandpat del mydoctors uid=@ doctor_id=doctor_id
			personal.deleteillnesscase del cases uid=@ id=id
			personal.delmedicineplan del plans uid=@ id=id
			personal.doeditillnesscase set cases uid=@ id=id
			personal.doeditplan set plangroups uid=@ take_time=take_time *medicines
			personal.getallteambydoctor list teams doctor_ids=doctor_id
			personal.getdepartmentdetail get hosdeps dep_id=dep_id +doctor=doctors.dep_id:dep_id +expert=doctors.dep_id:dep_id
			personal.getdocbyhospital list doctors dep_code=dep_code mobile=mobile
			personal.getdocbyphone list doctors mobile=doctor_phone
			personal.gethospitaldetail get hospitals dep_code=dep_code +department=hosdeps.dep_pcode:dep_code
			personal.gethospitalillnesscasedetail page cases id=id '病例详情
			personal.getisshowdoctorcard list cards doctor_id=doc_id
			personal.getmedicineinfo get medicines code=code
			personal.getmedicineinfotpl page medicines code=code '药品说明书
			personal.getmedicineunitlist list units
			personal.getmydocbyhospital list mydoctors uid=@ &doctors.uid=doctor_id dep_code=dep_code nickname~nickname
			personal.getmydocbyhospitallist list mydoctors uid=@ &doctors.uid=doctor_id dep_code=dep_code
			personal.getmydocbyname list mydoctors uid=@ &doctors.uid=doctor_id nickname~nickname
			personal.getmydocjiedubaogaobyuid list mydoctors uid=@ &doctors.uid=doctor_id reading:=1
			personal.getmydoctorlist list mydoctors uid=@ &doctors.uid=doctor_id
			personal.getpersonalhospital list patients uid=@ &hospitals.dep_code=dep_code
			personal.getpersoninfo get users uid=@
			personal.saveillnesscase add cases uid=@ type:=1 ^id
			personal.saveplan add plangroups uid=@ *medicines
			personal.unsaveusermedicineresult del results uid=@ id=umr_id
			personal.setmaindoctor set mydoctors uid=@ doctor_id=doctor_id is_main:=1 &doctors.uid=doctor_id
			personal.updatemedicineplan set plans uid=@ id=id
			protocol.run page agreements '用户协议
			question.addcollection put collections uid=@ type:=2 content_id=qid
			question.adddocreview add reviews uid=@ qid=qid
			question.addplatreview add reviews uid=@ qid=qid
			question.confirmmessage upd asks uid=@ id=id confirm_state:=1
			question.delcollection del collections uid=@ type:=2 content_id=qid
			question.deletequestiondoctor del asks uid=@ doctor_id=doctor_id qid:=0
			question.getcredits list credits
			question.getflags list credits
			question.gethotquestionlist list questions department_id=dep_id?
			question.getinteractlist list questions doctor_ids=doctorId
			question.getmyquestionlist list questions uid=@
			question.getquestionlistbyqids list questions id=qids
			question.getrehaintroduce get rehabintros doc_id=doc_id
			question.givecredits add flags uid=@ qid=qid credit_id=credit_id
			rehabilitationpath.fetchrpbyuserid list rpaths uid=@
			rehabilitationpath.fetchrpinspectionitembyrpid page rpaths uid=@ id=rp_id '康复路径
			unscramble.addunscramble add unscrambles uid=@ #unscramble_id
			unscramble.getunscramblebyuid get unscrambles uid=@ doctor_id=doctor_id
			unscramble.getunscrambleresult get unscrambleresults gorder_code=gorder_code
			unscramble.updateunscramble set unscrambles uid=@ unscramble_id=unscramble_id
			user.getuserinfochangepwd get users uid=@
			wealth.getmywealth get users uid=@
			wealth.mylovevalue get users uid=@
			wealth.mypoint get users uid=@
			""";
	static final Map<String, String> routes = new HashMap<>();
	static final Map<String, Function<Req, Object>> special = new HashMap<>();
	static final Set<String> PROTECTED = Set.of("uid", "id", "password", "balance", "mobile", "c", "a", "m", "app");

	static {
		for (String line : ROUTES.split("\n")) {
			line = line.trim();
			if (!line.isEmpty()) routes.put(line.substring(0, line.indexOf(' ')), line.substring(line.indexOf(' ') + 1));
		}
		Accounts.register(special);
		Logic.register(special);
	}

	static Object run(Req r) {
		String tok = r.header("accessToken");
		if (tok != null && !tok.isEmpty()) {
			ObjectNode t = first("tokens", "access_token", tok);
			if (t != null && t.path("expires").asLong() > System.currentTimeMillis()) r.uid = t.path("uid").asInt();
		}
		String key = r.c + "." + r.a;
		Function<Req, Object> f = special.get(key);
		if (f != null) return f.apply(r);
		String spec = routes.get(key);
		if (spec == null) throw fail(null, "unknown action " + key);
		return generic(r, spec);
	}

	static int uid(Req r) {
		if (r.uid == 0) { // a stale token can be refreshed; with none sent there is no session to refresh
			String tok = r.header("accessToken");
			throw tok == null || tok.isEmpty() ? new Fail(FAILED, null, "请先登录") : new Fail(TOKEN_EXPIRED, null, "登录已过期");
		}
		return r.uid;
	}

	static ObjectNode user(Req r) {
		return first("users", "uid", uid(r));
	}

	// ---- generic handler ----

	static Object generic(Req r, String spec) {
		String[] t = spec.split(" ");
		String op = t[0], coll = t[1];
		List<String[]> pre = new ArrayList<>(), post = new ArrayList<>(), nest = new ArrayList<>();
		String[] join = null;
		String idKey = null, only = null, zip = null, title = r.c + "." + r.a;
		for (int i = 2; i < t.length; i++) {
			String a = t[i];
			if (a.startsWith("'")) title = a.substring(1);
			else if (a.startsWith("#")) idKey = a.substring(1);
			else if (a.startsWith("^")) only = a.substring(1);
			else if (a.startsWith("*")) zip = a.substring(1);
			else if (a.startsWith("&")) join = a.substring(1).split("[.=]");
			else if (a.startsWith("+")) nest.add(a.substring(1).split("[=.:]"));
			else (join == null ? pre : post).add(filter(r, a));
		}
		List<ObjectNode> rows = new ArrayList<>();
		List<String[]> match = op.equals("upd") ? pre.stream().filter(f -> !f[2].equals(":=")).toList() : pre; // upd sets its constants, not filters by them
		for (JsonNode row : coll(coll)) if (matches(row, match)) rows.add((ObjectNode) row);
		switch (op) {
		case "add", "put", "set" -> {
			ObjectNode row = op.equals("add") || rows.isEmpty() ? null : rows.get(0);
			if (op.equals("put") && row != null) return out(row, join, nest, post);
			boolean fresh = row == null;
			if (fresh) row = M.createObjectNode();
			fill(r, row, zip);
			for (String[] f : pre)
				if (f[1] != null && !f[0].contains("|")) {
					if (f[1].matches("0|[1-9]\\d{0,8}")) row.put(f[0], Integer.parseInt(f[1]));
					else row.put(f[0], f[1]);
				}
			if (fresh) insert(coll, row);
			if (idKey != null) row.put(idKey, row.path("id").asText());
			return only != null ? row.get(only) : out(row, join, nest, post);
		}
		case "upd" -> {
			for (ObjectNode row : rows) for (String[] f : pre) if (f[2].equals(":=")) row.put(f[0], f[1]);
			return rows.isEmpty() ? null : rows.get(0);
		}
		case "del" -> {
			remove(coll, rows);
			return null;
		}
		case "count" -> {
			return rows.size();
		}
		}
		List<ObjectNode> outs = new ArrayList<>();
		for (ObjectNode row : rows) {
			ObjectNode o = out(row, join, nest, post);
			if (o != null) outs.add(o);
		}
		if (op.equals("get")) return outs.isEmpty() ? null : outs.get(0);
		if (op.equals("page")) return page(title, outs);
		return pageList(r, outs);
	}

	/** {field, value or null (no filter), kind "=", "~", ":="} */
	static String[] filter(Req r, String a) {
		if (a.contains(":=")) return new String[] { a.substring(0, a.indexOf(":=")), a.substring(a.indexOf(":=") + 2), ":=" };
		String kind = a.contains("~") ? "~" : "=";
		String field = a.substring(0, a.indexOf(kind)), p = a.substring(a.indexOf(kind) + 1);
		boolean zeroIsNone = p.endsWith("?"), orMe = p.length() > 1 && p.endsWith("@");
		if (zeroIsNone || orMe) p = p.substring(0, p.length() - 1);
		String v;
		if (p.equals("@")) v = String.valueOf(uid(r));
		else if (p.startsWith("@")) v = user(r).path(p.substring(1)).asText();
		else {
			List<String> l = r.l(p);
			v = l.size() > 1 ? String.join("\u0001", l) : r.s(p);
			if (v.isEmpty() || zeroIsNone && v.equals("0")) v = orMe ? String.valueOf(uid(r)) : null;
		}
		return new String[] { field, v, kind };
	}

	static boolean matches(JsonNode row, List<String[]> filters) {
		for (String[] f : filters) {
			if (f[1] == null) continue;
			boolean any = false;
			for (String field : f[0].split("\\|")) {
				JsonNode v = row.path(field);
				for (String want : f[1].split("\u0001")) {
					if (f[2].equals("~")) any |= v.asText().toLowerCase().contains(want.toLowerCase()) || v.isArray() && v.toString().contains(want);
					else if (v.isArray()) for (JsonNode e : v) any |= e.asText().equals(want);
					else any |= v.asText().equals(want) && !v.isMissingNode();
				}
			}
			if (!any) return false;
		}
		return true;
	}

	/** writes the request's fields into a row: single values as text, lists as arrays, image_url_x[] as image_x rows */
	static void fill(Req r, ObjectNode row, String zip) {
		Map<String, List<String>> lists = new LinkedHashMap<>();
		for (Map.Entry<String, List<String>> e : r.p.entrySet()) {
			String k = e.getKey();
			if (PROTECTED.contains(k)) continue;
			List<String> v = e.getValue();
			if (k.startsWith("image_url_") && !k.equals("image_url_10") && !k.equals("image_url_20")) {
				ArrayNode imgs = row.putArray("image_" + k.substring(10));
				for (String u : v) imgs.add(image(u));
			} else if (v.size() > 1 || r.arrays.contains(k)) lists.put(k, v);
			else row.set(k, json(v.isEmpty() ? "" : v.get(0)));
		}
		if (r.json != null && r.json.isObject()) r.json.fields().forEachRemaining(e -> {
			if (!PROTECTED.contains(e.getKey())) row.set(e.getKey(), e.getValue());
		});
		if (zip != null) {
			ArrayNode items = row.putArray(zip);
			int n = lists.values().stream().mapToInt(List::size).max().orElse(0);
			for (int i = 0; i < n; i++) {
				ObjectNode item = items.addObject();
				for (Map.Entry<String, List<String>> e : lists.entrySet()) if (i < e.getValue().size()) item.set(e.getKey(), json(e.getValue().get(i)));
			}
		} else lists.forEach((k, v) -> {
			ArrayNode a = row.putArray(k);
			v.forEach(x -> a.add(json(x)));
		});
	}

	/** a value that looks like a JSON object or array is kept as one */
	static JsonNode json(String v) {
		if (v.startsWith("{") || v.startsWith("[")) try {
			return M.readTree(v);
		} catch (Exception e) {
			// plain text
		}
		return M.getNodeFactory().textNode(v);
	}

	static ObjectNode image(String url) {
		ObjectNode o = M.createObjectNode();
		o.put("image_url", url);
		o.put("image_url_10", url);
		o.put("image_url_20", url);
		return o;
	}

	/** the answer row: joined, nested, password dropped; null when a post-join filter fails */
	static ObjectNode out(ObjectNode row, String[] join, List<String[]> nest, List<String[]> post) {
		ObjectNode o = row.deepCopy();
		if (join != null) {
			ObjectNode j = first(join[0], join[1], row.path(join[2]).asText());
			if (j == null) return null;
			o = j.deepCopy();
			for (Iterator<Map.Entry<String, JsonNode>> it = row.fields(); it.hasNext();) {
				Map.Entry<String, JsonNode> e = it.next();
				if (!o.has(e.getKey())) o.set(e.getKey(), e.getValue());
			}
		}
		if (!matches(o, post)) return null;
		for (String[] n : nest) {
			ArrayNode a = o.putArray(n[0]);
			for (ObjectNode x : find(n[1], n[2], row.path(n[3]).asText())) a.add(x.deepCopy());
		}
		o.remove("password");
		return o;
	}

	/** lists shown newest first (cursor pair = top, bottom row): pull-down sends 1 + the top row (newer), load-more 0 + the bottom row (older) */
	static final Set<String> NEWEST_FIRST_LISTS = Set.of("message.getquestionremindlist", "message.getrpwarningremindlist", "message.getsystemremindlist",
			"personal.getallteambydoctor", "personal.getmydocbyhospitallist", "personal.getmydoctorlist", "question.getcollectedlist");

	/** page/perpage, or the cursor rule: direction 1 = older than the cursor (0 = newest), 0 = newer; newest first */
	static List<ObjectNode> pageList(Req r, List<ObjectNode> rows) {
		if (r.has("page") && r.has("perpage")) {
			int per = Math.max(1, r.i("perpage", 10)), from = (Math.max(1, r.i("page", 1)) - 1) * per;
			return from >= rows.size() ? List.of() : rows.subList(from, Math.min(rows.size(), from + per));
		}
		String cur = r.has("timestamp") ? "timestamp" : r.has("create_time") ? "create_time" : null;
		if (cur == null && !r.has("direction")) return rows;
		double c = cur == null ? 0 : Double.parseDouble(r.s(cur));
		boolean older = r.i("direction", 1) == (NEWEST_FIRST_LISTS.contains(r.c + "." + r.a) ? 0 : 1);
		List<ObjectNode> out = new ArrayList<>();
		for (ObjectNode o : rows) {
			double ts = o.path("timestamp").asDouble();
			if (older ? c == 0 || ts < c : ts > c) out.add(o);
		}
		out.sort((x, y) -> Double.compare(y.path("timestamp").asDouble(), x.path("timestamp").asDouble()));
		int limit = r.i("limit", Integer.MAX_VALUE);
		return limit < 0 || limit >= out.size() ? out : out.subList(0, limit);
	}

	/** rows as an HTML table: text fields as cells, image urls as pictures, lists as nested tables */
	static Page page(String title, List<? extends JsonNode> rows) {
		StringBuilder b = new StringBuilder();
		if (rows.isEmpty()) b.append("<p>暂无数据</p>");
		for (JsonNode row : rows) b.append(html(row));
		return new Page(title, b.toString());
	}

	static String html(JsonNode n) {
		if (n.isArray()) {
			StringBuilder b = new StringBuilder();
			for (JsonNode e : n) b.append(html(e));
			return b.toString();
		}
		if (!n.isObject()) {
			String s = n.asText();
			return s.matches("https?://.*\\.(png|jpg|jpeg|gif)") || s.contains("/files/") ? "<img src=\"" + esc(s) + "\" width=\"96\">" : esc(s);
		}
		StringBuilder b = new StringBuilder("<table border=\"1\">");
		n.fields().forEachRemaining(e -> {
			if (!e.getKey().equals("password")) b.append("<tr><th>").append(esc(e.getKey())).append("</th><td>").append(html(e.getValue())).append("</td></tr>");
		});
		return b.append("</table>").toString();
	}

	static String today() {
		return LocalDate.now().toString();
	}

	static String date(double stamp) {
		return LocalDateTime.ofInstant(new Date((long) (stamp * 1000)).toInstant(), ZoneId.systemDefault()).toLocalDate().toString();
	}
}
