// Stand-in for the app's backend: accounts (SMS codes into the outbox, login by code or password, tokens 1102/1103 and refresh, passwords, phone, avatar).
package stubserver;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

import static stubserver.StubServer.*;

class Accounts {
	static final SecureRandom RND = new SecureRandom();
	static final long CODE_TTL = 5 * 60_000;

	static void register(Map<String, Function<Req, Object>> m) {
		m.put("user.sendmobile", r -> send(r.s("mobile"), "login", null));
		m.put("user.sendmobilefindpwd", r -> {
			if (first("users", "mobile", r.s("mobile")) == null) throw fail(null, "该手机号未注册");
			return statu(send(r.s("mobile"), "pwd", UUID.randomUUID().toString()));
		});
		m.put("user.sendmobilechangepwd", r -> statu(send(Actions.user(r).path("mobile").asText(r.s("mobile")), "pwd", UUID.randomUUID().toString())));
		m.put("personal.sendmobilecode", r -> {
			Actions.uid(r);
			return send(r.s("mobile"), "bind", null);
		});
		m.put("user.dologin", r -> {
			String mobile = r.s("mobile"), code = r.s("mobileCode");
			ObjectNode u = first("users", "mobile", mobile);
			if (u == null || u.path("password").asText().isEmpty() || !u.path("password").asText().equals(code)) {
				check(mobile, code, "login", null);
				if (u == null) u = newUser(mobile);
			}
			return token(u.path("uid").asInt());
		});
		m.put("user.refreshaccesstoken", r -> {
			ObjectNode t = first("tokens", "fresh_token", r.s("freshToken"));
			if (t == null || r.s("freshToken").isEmpty()) throw new Fail(REFRESH_REFUSED, null, "登录已失效，请重新登录");
			remove("tokens", List.of(t));
			return token(t.path("uid").asInt());
		});
		Function<Req, Object> setPwd = r -> {
			ObjectNode u = first("users", "mobile", r.s("mobile"));
			if (u == null) throw fail(null, "该手机号未注册");
			String password = decrypt(r.s("password"), r.s("mobile"));
			if (password.length() < 6) throw fail(null, "密码至少6位");
			check(r.s("mobile"), r.s("mobileCode"), "pwd", r.s("statu"));
			u.put("password", password);
			return null;
		};
		m.put("user.dofindpwd", setPwd);
		m.put("user.dochangepwd", setPwd);
		m.put("common.editmobile", r -> {
			ObjectNode u = Actions.user(r);
			String mobile = r.s("mobile");
			check(mobile, r.s("mobileCode"), "bind", null);
			ObjectNode other = first("users", "mobile", mobile);
			if (other != null && other != u) throw fail(null, "该手机号已被使用");
			u.put("mobile", mobile);
			return null;
		});
		m.put("user.getusermainproperty", r -> { // asked for until the ID card is given
			ObjectNode u = Actions.user(r);
			return u.path("idcard_number").asText().isEmpty() ? Actions.out(u, null, List.of(), List.of()) : null;
		});
		m.put("user.updateusermainproperty", r -> {
			ObjectNode u = Actions.user(r);
			String id = r.s("idcard_number");
			if (!id.isEmpty() && !id.matches("\\d{17}[\\dXx]")) throw fail("USER:idcardnumber.formate", "身份证号格式错误");
			u.put("nickname", r.s("nickname"));
			u.put("idcard_number", id);
			return null;
		});
		m.put("common.doavatar", r -> {
			ObjectNode u = Actions.user(r);
			String url = r.fileUrls.get("avatar");
			if (url == null) throw fail(null, "没有图片");
			u.set("icon", Actions.image(url));
			u.set("headicon", Actions.image(url));
			return u.get("icon");
		});
		m.put("common.getinfobyuiddepcode", r -> {
			ObjectNode u = Actions.user(r);
			String idcard = u.path("idcard_number").asText();
			if (idcard.isEmpty()) throw fail("USER:idcardnumber.notexist", "请先填写身份证号");
			String dep = r.s("dep_code");
			ObjectNode p = first("patients", "uid", u.path("uid").asInt(), "dep_code", dep);
			if (p == null) {
				ObjectNode rec = first("hospitalpatients", "idcard_number", idcard, "dep_code", dep);
				p = M.createObjectNode();
				p.put("uid", u.path("uid").asInt());
				p.put("dep_code", dep);
				p.put("idcard_number", idcard);
				p.put("pat_id", rec != null ? rec.path("pat_id").asInt() : 100000 + newId("patid"));
				insert("patients", p);
			}
			return p;
		});
	}

	/** the app sends a new password AES/ECB/PKCS5-encrypted with the MD5 of the mobile as key, in Base64 */
	static String decrypt(String text, String mobile) {
		try {
			javax.crypto.Cipher c = javax.crypto.Cipher.getInstance("AES/ECB/PKCS5Padding");
			c.init(javax.crypto.Cipher.DECRYPT_MODE, new javax.crypto.spec.SecretKeySpec(java.security.MessageDigest.getInstance("MD5").digest(mobile.getBytes(java.nio.charset.StandardCharsets.UTF_8)), "AES"));
			return new String(c.doFinal(java.util.Base64.getDecoder().decode(text)), java.nio.charset.StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw fail(null, "密码格式错误");
		}
	}

	static ObjectNode statu(String statu) {
		ObjectNode o = M.createObjectNode();
		o.put("statu", statu);
		return o;
	}

	/** puts a 6-digit code into the outbox; answers the statu (or null) */
	static String send(String mobile, String purpose, String statu) {
		if (!mobile.matches("1\\d{10}")) throw fail("USER:mobile.error.formate", "手机号格式错误");
		String code = String.valueOf(100000 + RND.nextInt(900_000)); // no leading 0: the bind-phone screen reads a code as a number
		ObjectNode c = M.createObjectNode();
		c.put("mobile", mobile);
		c.put("code", code);
		c.put("purpose", purpose);
		c.put("statu", statu);
		c.put("expires", System.currentTimeMillis() + CODE_TTL);
		insert("codes", c);
		outbox.add(new String[] { mobile, code, purpose, time(stamp()) });
		return statu;
	}

	/** the code (and statu) must match the latest unexpired code of that purpose; it is then used up */
	static void check(String mobile, String code, String purpose, String statu) {
		List<ObjectNode> l = find("codes", "mobile", mobile, "purpose", purpose);
		ObjectNode c = l.isEmpty() ? null : l.get(l.size() - 1);
		if (c == null || !c.path("code").asText().equals(code) || statu != null && !statu.equals(c.path("statu").asText()))
			throw fail("USER:mobile.code.error", "验证码错误");
		if (c.path("expires").asLong() < System.currentTimeMillis()) throw fail("USER:mobile.code.expired_time.error", "验证码已过期");
		remove("codes", l);
	}

	static ObjectNode newUser(String mobile) {
		ObjectNode u = M.createObjectNode();
		int uid = newId("users");
		u.put("id", uid);
		u.put("uid", uid);
		u.put("mobile", mobile);
		u.put("password", "");
		u.put("nickname", "用户" + mobile.substring(mobile.length() - 4));
		u.put("username", u.path("nickname").asText());
		u.put("name", ""); // real name, not yet given
		u.put("balance", 0.0);
		u.set("icon", Actions.image(base + "/files/seed_avatar" + uid + ".png"));
		u.set("headicon", u.get("icon"));
		for (String k : new String[] { "alllovevalue", "usedlovevalue", "spend_point", "exchange_point", "olpay_point", "point", "lovevalue" })
			u.put(k, 0);
		return insert("users", u);
	}

	static ObjectNode token(int uid) {
		ObjectNode t = M.createObjectNode();
		t.put("uid", uid);
		t.put("access_token", UUID.randomUUID().toString().replace("-", ""));
		t.put("fresh_token", UUID.randomUUID().toString().replace("-", ""));
		long ttl = Long.getLong("stubserver.tokenTtl", 7200);
		t.put("expires_in", ttl);
		t.put("expires", System.currentTimeMillis() + ttl * 1000);
		insert("tokens", t);
		ObjectNode out = t.deepCopy();
		out.remove("expires");
		return out;
	}
}
