/*
 * Runs the promotion SDK under Robolectric against local SpreadServer instances on the ports of
 * the main and backup addresses, or against sockets that accept and never answer. It checks the
 * alerts shown in the opened activities, the switch to the backup, the cancel callback and the
 * word lookups. The servers, stalled sockets and activities a test opens are kept in lists and
 * closed after it.
 */
package com.g6677.spread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.g6677.android.sbp.MainMenuActivity;
import com.g6677.android.sbp.Scenes;
import com.g6677.game.spread.TestAppSpreadActivity;
import com.g6677.spread.constance.Constance;
import com.g6677.spread.server.SpreadServer;
import com.g6677.spread.service.NetService;
import com.g6677.spread.service.NetServiceDelegate;
import com.g6677.spread.service.PubShareService;
import com.g6677.spread.util.LanguageUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SpreadApiTest {
	/**
	 * The ports are read from Constance, so the tests follow the addresses the SDK uses.
	 */
	private static final int MAIN = URI.create(Constance.SPREAD_SERVER_ADDRESS).getPort();
	private static final int BACKUP = URI.create(Constance.SPREAD_SERVER_BACKUP_ADDRESS).getPort();
	private final List<SpreadServer> servers = new ArrayList<SpreadServer>();
	private final List<ServerSocket> stalled = new ArrayList<ServerSocket>();
	private final List<ActivityController<? extends Activity>> controllers = new ArrayList<ActivityController<? extends Activity>>();
	private Activity activity;

	@Before
	public void resetShared() throws Exception {
		// PubShareService is a singleton holding the backup flag, the last answer and its
		// observers. Clearing its static field by reflection gives each test a fresh one.
		Field instance = PubShareService.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	@After
	public void stopServersAndActivities() throws Exception {
		for (SpreadServer server : servers) {
			server.stop();
		}
		for (ServerSocket socket : stalled) {
			socket.close();
		}
		for (ActivityController<? extends Activity> controller : controllers) {
			controller.pause().stop().destroy();
		}
	}

	private void serve(int port, String dataFile) throws Exception {
		servers.add(SpreadServer.start(port, dataFile));
	}

	/** A server that takes connections and never answers; port 0 picks a free one. */
	private ServerSocket stall(int port) throws Exception {
		// Bound to loopback with a backlog of 50. The system completes connections into the
		// backlog without accept, so a client connects and then waits until its timeout.
		stalled.add(new ServerSocket(port, 50, InetAddress.getLoopbackAddress()));
		return stalled.get(stalled.size() - 1);
	}

	/** Opens the activity and runs the main looper until n dialogs show or time runs out. */
	private List<Dialog> open(Class<? extends Activity> type, int n, long millis) throws Exception {
		controllers.add(Robolectric.buildActivity(type).setup());
		activity = controllers.get(controllers.size() - 1).get();
		// Returns every dialog shown so far in the test, not just those of this activity.
		Scenes.idleUntil(millis, () -> ShadowDialog.getShownDialogs().size() >= n);
		return ShadowDialog.getShownDialogs();
	}

	private static List<String> messages(List<Dialog> dialogs) {
		List<String> messages = new ArrayList<String>();
		for (Dialog dialog : dialogs) {
			messages.add(shadowOf((AlertDialog) dialog).getMessage().toString());
		}
		return messages;
	}

	private static String button(Dialog dialog, int which) {
		return ((AlertDialog) dialog).getButton(which).getText().toString();
	}

	@Test
	public void normalAlertInEnglishOpensLinkAndShowsAgainOnNextActivity() throws Exception {
		serve(MAIN, SpreadServer.DEFAULT_DATA_FILE);
		List<Dialog> dialogs = open(MainMenuActivity.class, 1, 5000);
		assertEquals(1, dialogs.size());
		assertEquals("Cake Shop", shadowOf((AlertDialog) dialogs.get(0)).getTitle().toString());
		assertEquals("[Bake and decorate your own cakes. Try it free!]", messages(dialogs).toString());
		assertEquals("Cancel", button(dialogs.get(0), AlertDialog.BUTTON_NEGATIVE));
		((AlertDialog) dialogs.get(0)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=com.example.cakeshop", intent.getDataString());
		// A second menu shows the alert again, so the shown list grows from one to two.
		assertEquals(2, open(MainMenuActivity.class, 2, 5000).size());
	}

	@Test
	@Config(qualifiers = "ja")
	public void normalAlertInJapanese() throws Exception {
		// With the ja qualifier the message and both buttons come in Japanese.
		serve(MAIN, SpreadServer.DEFAULT_DATA_FILE);
		List<Dialog> dialogs = open(MainMenuActivity.class, 1, 5000);
		assertEquals("[自分だけのケーキを焼いて飾ろう。無料で遊べます！]", messages(dialogs).toString());
		assertEquals("はい", button(dialogs.get(0), AlertDialog.BUTTON_POSITIVE));
		assertEquals("キャンセル", button(dialogs.get(0), AlertDialog.BUTTON_NEGATIVE));
	}

	@Test
	public void backupServesWhenMainIsDown() throws Exception {
		// Only the backup listens, so the refused main request sets the backup flag and is sent
		// again to the backup.
		serve(BACKUP, SpreadServer.DEFAULT_DATA_FILE);
		assertEquals(1, open(TestAppSpreadActivity.class, 1, 5000).size()); // same version: no update alert
		assertTrue(PubShareService.getInstance().isShouldUseBackupUrl());
	}

	@Test
	public void updateAlertWhenDataHoldsNewerVersion() throws Exception {
		serve(MAIN, "src/test/resources/spread/apps-update.tsv");
		// An update alert and a promotion alert both show; their order is not fixed, so the
		// messages are checked with contains.
		List<String> messages = messages(open(TestAppSpreadActivity.class, 2, 5000));
		assertEquals(2, messages.size());
		assertTrue(messages.contains("Update to version: 1.2"));
		assertTrue(messages.contains("Bake and decorate your own cakes. Try it free!"));
	}

	@Test
	public void backupServesWhenMainStalls() throws Exception {
		// The main server accepts but never answers, so the backup is asked only after the main
		// request's timeout. The 25 s wait leaves room for it.
		stall(MAIN);
		serve(BACKUP, SpreadServer.DEFAULT_DATA_FILE);
		assertEquals(1, open(MainMenuActivity.class, 1, 25000).size());
	}

	@Test
	public void cancelIsToldToTheDelegate() throws Exception {
		List<String> heard = new ArrayList<String>();
		NetService service = new NetService();
		service.setDelegate(new NetServiceDelegate() {
			public void didReceiveResponse(String responseString, NetService service) {
				heard.add("response");
			}

			public void didFailToReceiveResponse(String errorMessage, NetService service) {
				heard.add("failure");
			}

			public void didCancelUrlConnection(NetService service) {
				heard.add("cancel");
			}
		});
		// Port 0 picks a free port. Cancelling right away must yield only the cancel callback,
		// with no failure from the 500 ms timeout.
		service.sendHttpRequest("http://localhost:" + stall(0).getLocalPort() + "/spread?", 500);
		service.cancel();
		Scenes.idleUntil(5000, () -> !heard.isEmpty());
		assertEquals(List.of("cancel"), heard);
	}

	@Test
	public void noServerNoDialog() throws Exception {
		// With no server both requests fail, no dialog shows, and the backup flag is left set.
		assertTrue(open(MainMenuActivity.class, 1, 1500).isEmpty());
		assertTrue(PubShareService.getInstance().isShouldUseBackupUrl());
	}

	@Test
	public void languageUtilWords() {
		assertEquals("Cancel", LanguageUtil.getStringByKey("cancel"));
		// An unknown key comes back as it is, and a Japanese default locale switches the words.
		assertEquals("nokey", LanguageUtil.getStringByKey("nokey"));
		Locale.setDefault(Locale.JAPANESE);
		assertEquals("キャンセル", LanguageUtil.getStringByKey("cancel"));
	}
}
