package com.belvimex.xy.patient.ui.cell.pay;

import android.app.Activity;
import android.content.Intent;

import com.belvimex.xy.common.engine.account.AccountManager;
import com.belvimex.xy.common.engine.pay.PayManager;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Test helper: calls the server stand-in as the signed-in user, and plays the payment provider's notify. */
public final class PayStand {
	private static final List<ActivityController<?>> screens = new ArrayList<>();

	/** Starts a screen that closeAll destroys, so that its pay listener is gone before the next test. */
	public static <T extends Activity> T open(Class<T> screen, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
		screens.add(c);
		return c.get();
	}

	/** Destroys the screens open drops; pay listeners of screens other tests left open go too, as Android would have destroyed those screens. */
	public static void closeAll() {
		for (ActivityController<?> c : screens) c.pause().stop().destroy();
		screens.clear();
		try {
			java.lang.reflect.Field listeners = PayManager.class.getDeclaredField("listeners");
			listeners.setAccessible(true);
			((List<?>) listeners.get(PayManager.getInstance())).clear();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The whole answer {code, msg, data} of c/a with the query pairs k1, v1, k2, v2... */
	public static JsonNode call(String c, String a, String... kv) throws Exception {
		StringBuilder q = new StringBuilder(System.getProperty("app.server") + "/xy/index.php?m=app&app=app&c=" + c + "&a=" + a);
		for (int i = 0; i < kv.length; i += 2) q.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
		HttpURLConnection con = (HttpURLConnection) new URL(q.toString()).openConnection();
		if (AccountManager.getInstance().isLoggedIn()) con.setRequestProperty("accessToken", AccountManager.getInstance().getUserToken().getAccess_token());
		try (InputStream in = con.getInputStream()) {
			return new ObjectMapper().readTree(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	/** The text of a page as a web view gets it with these headers. */
	public static String page(String url, java.util.Map<String, String> headers) throws Exception {
		HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
		headers.forEach(con::setRequestProperty);
		try (InputStream in = con.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** A new order for one goods code, to be paid by Alipay (so unpaid here); its out_trade_no. */
	public static String order(String goodsCode) throws Exception {
		return call("pay", "addrealpayorder", "pay_from", "alp", "goods", "[{\"good_code\":\"" + goodsCode + "\",\"num\":1}]").path("data").path("out_trade_no").asText();
	}

	/** Tops the balance up as the provider would: a recharge order, then its notify. */
	public static void topUp(int yuan) throws Exception {
		String no = call("pay", "addrechargeorder", "cost", String.valueOf(yuan), "pay_from", "alp").path("data").path("out_trade_no").asText();
		call("pay", "notify", "out_trade_no", no);
	}

	/** The signed-in user's order (status 0 unpaid, 1 paid, 8 finished). */
	public static JsonNode myOrder(String outTradeNo) throws Exception {
		return call("pay", "getorderstatusbyouttradeno", "out_trade_no", outTradeNo).path("data");
	}

	public static double balance() throws Exception {
		return call("personal", "getpersoninfo").path("data").path("balance").asDouble();
	}
}
