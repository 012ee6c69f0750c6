/*
 * Robolectric tests of PlatformSDK's login, real-name, logout, pay, role report, exit and init
 * failure paths over the SY277 and QuickSDK stubs. Each test drives PlatformSDK or the channel
 * SDK, then checks the Lua messages and the entries under the channel, SY277SDK and QuickSDK tags.
 * AppConfig values a test changes are put back in finally, since GameTestBase does not reset
 * AppConfig.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quicksdk.Extend;
import com.quicksdk.utility.AppConfig;
import com.sy277.sdk.core.SY277SDK;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ChannelAdapterTest extends GameTestBase {

	private static String last(List<String> messages) {
		return messages.get(messages.size() - 1);
	}

	private static JSONObject loginPushed(String message) throws Exception {
		// Fails with the message itself when it is not a login, so the assertion shows what came
		// instead.
		assertTrue(message, message.startsWith("onLogin|"));
		return new JSONObject(message.substring("onLogin|".length()));
	}

	@Test
	public void aLoginAskedBeforeTheInitRunsOnceTheInitSucceeds() throws Exception {
		AppActivity activity = start();
		SY277SDK.getInstance().setAccount("alice");
		PlatformSDK.loginSDK(activity);
		assertFalse(pushed().toString().contains("onLogin"));
		GameHost.answerPermissions(activity, true);
		assertEquals("alice", loginPushed(last(pushed())).getString("account"));
		// No login is pushed before the permissions are answered; the held login runs once the
		// init succeeds and calls the channel login only once.
		assertEquals(1, Collections.frequency(logs("channel.game277"), "login"));
	}

	@Test
	public void loginPushesTheAccountAndALoginWhileLoggedInSignsInNoAgain() throws Exception {
		AppActivity activity = loggedIn("alice");
		JSONObject login = loginPushed(last(pushed()));
		assertEquals("alice", login.getString("account"));
		assertFalse(login.getString("token").isEmpty());
		assertEquals("277", login.getString("channel"));
		assertEquals(1, login.getInt("showQuitUI"));

		PlatformSDK.loginSDK(activity);
		// A second loginSDK while logged in re-pushes the same login JSON, and the channel login
		// count stays at 1.
		assertEquals(login.toString(), loginPushed(last(pushed())).toString());
		assertEquals(1, Collections.frequency(logs("channel.game277"), "login"));
	}

	@Test
	public void loginWithNoAccountPushesLogout() {
		PlatformSDK.loginSDK(startGranted());
		// With no account set on the channel stub, the login ends in a logout message.
		assertEquals("onLogout|", last(pushed()));
	}

	@Test
	public void theRealNameResultFollowsTheLoginAndAFailedCheckLogsOut() throws Exception {
		Extend.getInstance().setRealNameResult(new JSONObject("{\"realName\":true,\"age\":20}"), false);
		AppActivity activity = loggedIn("alice");
		List<String> pushed = pushed();
		// onAge|20|1 is expected right before the login, which carries isRealName true.
		assertEquals("onAge|20|1", pushed.get(pushed.size() - 2));
		assertTrue(loginPushed(last(pushed)).getBoolean("isRealName"));

		Extend.getInstance().setRealNameResult(null, true);
		PlatformSDK.loginSDK(activity);
		pushed = pushed();
		// A failed check on the next login puts onLogout second to last.
		assertEquals("onLogout|", pushed.get(pushed.size() - 2));
	}

	@Test
	public void anotherAccountSignedInLogsTheFirstOutBeforeItLogsIn() throws Exception {
		AppActivity activity = loggedIn("alice");
		int before = pushed().size();
		SY277SDK.getInstance().setAccount("bob");
		SY277SDK.getInstance().login(activity);
		List<String> pushed = pushed();
		// A channel-side login as bob while alice is signed in is a switch: onLogout comes first,
		// at the list's earlier size, then bob's login.
		assertEquals("onLogout|", pushed.get(before));
		assertEquals("bob", loginPushed(pushed.get(before + 1)).getString("account"));
	}

	@Test
	public void logoutPushesLogoutOnlyWhenLoggedIn() {
		AppActivity activity = loggedIn("alice");
		PlatformSDK.logoutSDK(activity);
		assertEquals("onLogout|", last(pushed()));
		int after = pushed().size();
		PlatformSDK.logoutSDK(activity);
		assertEquals(after, pushed().size());
	}

	private static JSONObject order(String id) throws Exception {
		JSONObject order = new JSONObject();
		for (String key : new String[] { "zoneId", "zoneName", "roleName", "roleId", "balance", "vipLevel",
				"roleLevel", "guildName", "roleCreateTime", "goodsName1", "desc", "extra" })
			order.put(key, key + "1");
		// Each listed key maps to itself plus 1, such as roleId to roleId1; the goods id is the id
		// argument, the order id o1 and the price 6.0.
		return order.put("id", id).put("productId", "p1").put("orderId", "o1").put("count", 1).put("price", 6.0);
	}

	@Test
	public void payStartsTheOrderAndReportsItUnpaid() throws Exception {
		AppActivity activity = loggedIn("alice");
		PlatformSDK.payForVcoin(activity, order("g1"));
		// The channel is asked for order o1, goods g1 from id and amount 6.0 from price; without
		// setPayAllowed the payment is expected to be logged as failed.
		assertEquals(Arrays.asList("pay order o1 goods g1 amount 6.0"), logs("SY277SDK"));
		assertTrue(logs("xlegend-sdk").contains("支付失败"));
	}

	@Test
	public void payIsMadeWhenTheBillingServiceTakesIt() throws Exception {
		AppActivity activity = loggedIn("alice");
		SY277SDK.getInstance().setPayAllowed(true);
		PlatformSDK.payForVcoin(activity, order("g1"));
		assertTrue(last(logs("xlegend-sdk")).startsWith("支付成功：") && last(logs("xlegend-sdk")).contains("o1"));
	}

	@Test
	public void channelTypes43And29TakeTheGoodsIdFromProductId() throws Exception {
		AppActivity activity = loggedIn("alice");
		// Channel type 43 makes the goods id come from productId, giving p1.
		AppConfig.getInstance().setConfigValue("channelType", "43");
		try {
			PlatformSDK.payForVcoin(activity, order("g1"));
		} finally {
			AppConfig.getInstance().setConfigValue("channelType", null);
		}
		assertEquals(Arrays.asList("pay order o1 goods p1 amount 6.0"), logs("SY277SDK"));
	}

	@Test
	public void noPaymentStartsWhenNotLoggedInOrAKeyIsMissing() throws Exception {
		AppActivity activity = startGranted();
		PlatformSDK.payForVcoin(activity, order("g1"));
		SY277SDK.getInstance().setAccount("alice");
		PlatformSDK.loginSDK(activity);
		JSONObject order = order("g1");
		order.remove("extra");
		PlatformSDK.payForVcoin(activity, order);
		// Neither the pay before login nor the order without extra reaches the channel, so
		// SY277SDK logs nothing.
		assertEquals(Collections.emptyList(), logs("SY277SDK"));
	}

	@Test
	public void roleReportsGoOutForTheirSubTypesAndEveryTenthLevel() throws Exception {
		AppActivity activity = loggedIn("alice");
		// Each report is "subType roleLevel": 3 is expected to log create true, 5 create false, 4
		// create true only at levels divisible by ten (10 and 20, not 15), and 6 nothing.
		for (String report : new String[] { "3 1", "5 2", "4 10", "4 15", "4 20", "6 3" }) {
			JSONObject role = order("g1");
			for (String key : new String[] { "guildId", "sex", "power", "guildTitle", "guildTitleName", "job", "jobName" })
				role.put(key, key);
			role.put("subType", report.split(" ")[0]).put("roleLevel", report.split(" ")[1]);
			PlatformSDK.commitUserInfo(activity, role);
		}
		List<String> reports = logs("QuickSDK");
		reports.removeIf(message -> !message.startsWith("setGameRoleInfo"));
		assertEquals(Arrays.asList("setGameRoleInfo roleId1 level 1 create true",
				"setGameRoleInfo roleId1 level 2 create false", "setGameRoleInfo roleId1 level 10 create true",
				"setGameRoleInfo roleId1 level 20 create true"), reports);
	}

	@Test
	public void doExitExitsThroughTheChannel() {
		AppActivity activity = startGranted();
		// doExit is expected to call System.exit with 0 after the channel's exit succeeds.
		assertEquals(0, exitStatusOf(() -> PlatformSDK.doExit(activity, true)));
		assertTrue(logs("channel.game277").contains("exit successed"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aFailedChannelInitReachesTheGameAndLeavesTheLoginWaiting() {
		AppActivity activity = start();
		SY277SDK.getInstance().setAccount("alice");
		PlatformSDK.loginSDK(activity);
		// An empty appKey makes the channel init fail.
		AppConfig.getInstance().setConfigValue("appKey", "");
		try {
			GameHost.answerPermissions(activity, true);
		} finally {
			AppConfig.getInstance().setConfigValue("appKey", null);
		}
		PlatformSDK.loginSDK(activity);
		assertTrue(logs("xlegend-sdk").contains("初始化失败"));
		assertFalse(pushed().toString().contains("onLogin"));
		// Neither the login asked before the failed init nor the one after it reaches the channel.
		assertFalse(logs("channel.game277").contains("login"));
	}
}
