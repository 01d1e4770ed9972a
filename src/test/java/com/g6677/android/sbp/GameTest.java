/*
 * Drives the game from the menu on by sending touches to the GL view and reading the running
 * cocos2d scene through Scenes. Each test starts from a fresh menu and clears the shared game
 * state and the recorded sound plays first. The tests then tap buttons, icons and arrows by their
 * image names, or swipe across the girl. They check her parts, the type title, the icon pages, the
 * music, the ads layout, saved and mailed pictures, and what returning to the activity shows.
 */
package com.g6677.android.sbp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.g6677.android.sbp.data.GameInfoDO;
import com.g6677.android.sbp.layer.ControlLayer;
import com.g6677.android.sbp.sprite.GirlSprite;
import com.g6677.android.sbp.util.GameUtil;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** The game's jobs, from the menu on, driven by touches on the GL view. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class GameTest {
	private ActivityController<MainMenuActivity> controller;
	private MainMenuActivity activity;

	@Before
	public void openMenu() throws Exception {
		// ShadowMediaPlayer needs media info for a data source before it can prepare it. Giving
		// every source a 1000 ms length and no preparation delay lets MediaPlayer.create succeed,
		// so the music really starts.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// GameSharedService is a singleton that outlives each test. A kept outfit or picture from
		// an earlier test would otherwise make the menu reopen the last stage.
		GameSharedService.getInstance().setGameInfo(null);
		GameSharedService.getInstance().setSavedImage(null);
		// The SoundPool belongs to the process-wide engine, so its play record is cleared and
		// wasResourcePlayed then reflects this test alone.
		shadowOf(soundPool()).clearPlayed();
		controller = Robolectric.buildActivity(MainMenuActivity.class).setup();
		activity = controller.get();
	}

	@After
	public void close() {
		// Destroys the menu so the next test's activity is the only one running.
		controller.pause().stop().destroy();
	}

	/**
	 * getDeclaredField looks only in the owner's own class, which is where the engine declares
	 * musicPlayer, soundPool and effects.
	 */
	private static Object field(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	private static MediaPlayer music() throws Exception {
		return (MediaPlayer) field(GameSoundEngine.sharedEngine(), "musicPlayer");
	}

	private static SoundPool soundPool() throws Exception {
		return (SoundPool) field(GameSoundEngine.sharedEngine(), "soundPool");
	}

	private int adsVisibility() {
		return activity.findViewById(R.id.adParentLayout).getVisibility();
	}

	/**
	 * cocos2d counts y upward from the bottom while a MotionEvent counts it downward from the top,
	 * so y becomes height - y. Idling the main looper then runs the work the touch posted.
	 */
	private void touch(int action, float x, float y) {
		float height = CCDirector.sharedDirector().winSize().height;
		activity._glSurfaceView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, height - y, 0));
		shadowOf(activity.getMainLooper()).idle();
	}

	/**
	 * Taps at the centre of the node, converted to world space, with a down followed by an up at
	 * the same point.
	 */
	private void tap(CCNode node) {
		CGSize size = node.getContentSize();
		CGPoint p = node.convertToWorldSpace(size.width / 2, size.height / 2);
		touch(MotionEvent.ACTION_DOWN, p.x, p.y);
		touch(MotionEvent.ACTION_UP, p.x, p.y);
	}

	private void tap(String name) {
		tap(Scenes.find(name));
	}

	/** A drag across the girl's side of the screen, dx pixels to the right. */
	private void swipe(float dx) {
		touch(MotionEvent.ACTION_DOWN, 100, 160);
		touch(MotionEvent.ACTION_MOVE, 100, 160);
		touch(MotionEvent.ACTION_MOVE, 100 + dx, 160);
		touch(MotionEvent.ACTION_UP, 100 + dx, 160);
	}

	/**
	 * Relies on the game scene's child order: index 2 is the control layer, and index 1 is a layer
	 * whose first child is the girl.
	 */
	private static ControlLayer control() {
		return (ControlLayer) CCDirector.sharedDirector().getRunningScene().getChildren().get(2);
	}

	private static GirlSprite girl() {
		return (GirlSprite) CCDirector.sharedDirector().getRunningScene().getChildren().get(1).getChildren().get(0);
	}

	private static List<String> partsOfGirl() {
		List<String> names = new ArrayList<String>();
		for (CCNode part : girl().getChildren()) {
			names.add(Scenes.name(part));
		}
		return names;
	}

	/**
	 * The type title is the first CCLabel among the control layer's children, or null when there
	 * is none.
	 */
	private static String title() {
		for (CCNode node : control().getChildren()) {
			if (node instanceof CCLabel) {
				return ((CCLabel) node).getString();
			}
		}
		return null;
	}

	/**
	 * Each option under the items.png grid holds its icon sprite as its first child.
	 */
	private static String[] icons() {
		List<String> names = new ArrayList<String>();
		for (CCNode option : Scenes.find("items.png").getChildren()) {
			names.add(Scenes.name(option.getChildren().get(0)));
		}
		return names.toArray(new String[0]);
	}

	/**
	 * For example, ("s_ps%d.png", 10, 17) gives the 8 names s_ps10.png through s_ps17.png.
	 */
	private static String[] icons(String format, int from, int to) {
		String[] names = new String[to - from + 1];
		for (int i = from; i <= to; i++) {
			names[i - from] = String.format(format, i);
		}
		return names;
	}

	/**
	 * Empties and deletes the album directory, then creates only its parent, so the game has to
	 * create the album itself. listFiles gives null when the directory is missing, and the loop
	 * then does nothing.
	 */
	private static File album() {
		File album = new File(GameUtil.ALBUM_PATH);
		File[] files = album.listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			files[i].delete();
		}
		album.delete();
		album.getParentFile().mkdirs();
		return album;
	}

	private void startAndFinish() {
		tap("wx_btn.png");
		tap("sv_btn.png");
	}

	/** Puts on the skin colour of the icon at index, then Done and Mail. */
	private void mailOutfit(int index) {
		// Mounted storage is needed here because mailing writes a temp file into the album.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		tap("wx_btn.png");
		tap(Scenes.find("items.png").getChildren().get(index));
		tap("sv_btn.png");
		tap("mail_ic-hd.png");
	}

	@Test
	public void menuShowsFullscreenWithItsButtonsSoundsAndMusic() throws Exception {
		// The activity runs fullscreen, its GL view is the first child of the content layout, and
		// the ads stay hidden on the menu.
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue(((ViewGroup) activity.findViewById(R.id.glContentLayout)).getChildAt(0) instanceof CCGLSurfaceView);
		assertEquals(View.INVISIBLE, adsVisibility());
		assertNotNull(Scenes.find("kj_bg.png"));
		assertEquals("Start", Scenes.name(Scenes.find("wx_btn.png").getChildren().get(0)));
		assertNotNull(Scenes.find("title.png"));
		// The two button effects are preloaded while the menu opens, and the menu music both plays
		// and loops.
		Map<?, ?> effects = (Map<?, ?>) field(GameSoundEngine.sharedEngine(), "effects");
		assertTrue(effects.containsKey(R.raw.main_button) && effects.containsKey(R.raw.sub_button));
		assertTrue(music().isPlaying() && music().isLooping());
	}

	@Test
	public void startOpensTheGameWithTheGirlInHerDefaultOutfit() throws Exception {
		tap("wx_btn.png");
		assertTrue(shadowOf(soundPool()).wasResourcePlayed(R.raw.sub_button));
		assertNotNull(Scenes.find("cj.png"));
		assertEquals("fs.png", Scenes.name(girl()));
		assertEquals(List.of("yupao.png", "sh.png", "yay.png", "yb.png", "yj.png", "jm.png", "mem.png", "zc.png",
				"ps.png", "toufa.png"), partsOfGirl());
		assertNotNull(Scenes.find("cldh4.png"));
		assertEquals("Skin", title());
		// Skin is the first type, and its first page holds nine icons.
		assertArrayEquals(icons("s_fs%d.png", 1, 9), icons());
		assertEquals(View.VISIBLE, adsVisibility());
	}

	@Test
	public void typeArrowsCycleTheTenTypesAndWrap() {
		tap("wx_btn.png");
		// zan steps back from Skin to the last type, Accessory, and yan steps forward. After ten
		// yan taps the titles below come back to Skin, and one more tap shows the Dress icons.
		tap("zan.png");
		assertEquals("Accessory", title());
		assertArrayEquals(icons("s_ps%d.png", 1, 9), icons());
		tap("yan.png");
		assertEquals("Skin", title());
		String[] titles = { "Dress", "Hair", "Blush", "Lips", "Eyes", "Eyelashes", "Eyebrows", "Eye Shadow", "Accessory", "Skin" };
		for (String expected : titles) {
			tap("yan.png");
			assertEquals(expected, title());
		}
		tap("yan.png");
		assertArrayEquals(new String[] { "s_yupao1_1.png", "s_yupao1_2.png", "s_yupao1_3.png", "s_yupao2_1.png",
				"s_yupao2_2.png", "s_yupao2_3.png", "s_yupao3_1.png", "s_yupao3_2.png", "s_yupao3_3.png" }, icons());
	}

	@Test
	public void pageArrowsAndSwipesPageNineAtATime() {
		tap("wx_btn.png");
		tap("zan.png");
		// Accessory has 17 icons, so page one shows 9 and page two shows 8. The left arrow is
		// hidden on the first page and the right arrow on the last.
		assertNull(Scenes.find("jtz.png"));
		tap("jty.png");
		assertArrayEquals(icons("s_ps%d.png", 10, 17), icons());
		assertNull(Scenes.find("jty.png"));
		assertNotNull(Scenes.find("jtz.png"));
		// A 40-pixel drag to the right turns back one page, while a 15-pixel drag turns none.
		// Dragging left past the last page keeps it in place.
		swipe(40);
		assertArrayEquals(icons("s_ps%d.png", 1, 9), icons());
		swipe(15);
		assertArrayEquals(icons("s_ps%d.png", 1, 9), icons());
		swipe(-40);
		assertArrayEquals(icons("s_ps%d.png", 10, 17), icons());
		swipe(-40);
		assertArrayEquals(icons("s_ps%d.png", 10, 17), icons());
		tap("jtz.png");
		assertArrayEquals(icons("s_ps%d.png", 1, 9), icons());
	}

	@Test
	public void tappingAnIconDressesTheMatchingPart() {
		tap("wx_btn.png");
		String[] worn = { "fs1.png", "yupao1_1.png", "toufa1_0.png", "sh1.png", "zc1_0.png", "yj1.png", "jm1_0.png",
				"mem1.png", "yay1.png", "ps1.png" };
		// For each type in forward order, worn is the first icon's image and part is where it
		// shows. -1 means the girl sprite itself, for skin; any other value is an index among her
		// children.
		int[] part = { -1, 0, 9, 1, 7, 4, 5, 6, 2, 9 };
		for (int type = 0; type < worn.length; type++) {
			tap(Scenes.find("items.png").getChildren().get(0));
			assertEquals(worn[type], part[type] < 0 ? Scenes.name(girl()) : partsOfGirl().get(part[type]));
			if (type < worn.length - 1) {
				tap("yan.png");
			}
		}
		// The accessory chosen decides the order of the last two parts: ps1 ends after the hair,
		// while ps2 ends before it.
		assertEquals(List.of("toufa1_0.png", "ps1.png"), partsOfGirl().subList(8, 10));
		tap(Scenes.find("items.png").getChildren().get(1));
		assertEquals(List.of("ps2.png", "toufa1_0.png"), partsOfGirl().subList(8, 10));
	}

	@Test
	public void soundButtonSwapsItsImagesAndPausesTheMusic() throws Exception {
		tap("wx_btn.png");
		// syy swaps to syw and pauses the music, and syw swaps back and resumes it.
		tap("syy.png");
		assertNotNull(Scenes.find("syw.png"));
		assertFalse(music().isPlaying());
		tap("syw.png");
		assertNotNull(Scenes.find("syy.png"));
		assertTrue(music().isPlaying());
	}

	@Test
	public void doneCapturesThePictureAndShowsSaveMailAndBack() {
		// Done hides the icons and arrows and keeps a 470-pixel-wide captured picture. It then
		// shows Save, Mail and Back and hides the ads.
		startAndFinish();
		assertNull(Scenes.find("items.png"));
		assertNull(Scenes.find("yan.png"));
		assertNotNull(Scenes.find("cldh1.png"));
		assertEquals(470, GameSharedService.getInstance().getSavedImage().getWidth());
		assertNotNull(Scenes.find("xc_ic-hd.png"));
		assertNotNull(Scenes.find("mail_ic-hd.png"));
		assertNotNull(Scenes.find("Back"));
		assertEquals(View.INVISIBLE, adsVisibility());
	}

	@Test
	public void saveWritesAJpegOrTellsWhyNot() throws Exception {
		startAndFinish();
		File album = album();
		tap("xc_ic-hd.png");
		// Without mounted storage the save tells there is no SD card and creates no album.
		assertEquals(activity.getString(R.string.ALERT_SAVE_NO_SD_CARD), ShadowToast.getTextOfLatestToast());
		assertFalse(album.exists());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		tap("xc_ic-hd.png");
		assertEquals(activity.getString(R.string.ALERT_SAVE_SUCCESS), ShadowToast.getTextOfLatestToast());
		File[] saved = album.listFiles();
		assertEquals(1, saved.length);
		assertTrue(saved[0].getName().endsWith("Princess.jpg"));
		try (FileInputStream in = new FileInputStream(saved[0])) {
			// FF D8 is the start-of-image marker of a JPEG file.
			assertEquals(0xFF, in.read());
			assertEquals(0xD8, in.read());
		}

		album();
		// A plain file in the album's place makes the save fail, and the file is removed again
		// after the check.
		album.createNewFile();
		tap("xc_ic-hd.png");
		assertEquals(activity.getString(R.string.ALERT_SAVE_FAILED), ShadowToast.getTextOfLatestToast());
		album.delete();
	}

	@Test
	public void mailKeepsTheOutfitAndSendsThePicture() {
		// Index 2 picks the third skin icon, fs3.png, and the hair stays at its default toufa.png.
		// The picture is written to the temp file and sent through a chooser wrapping ACTION_SEND.
		mailOutfit(2);
		GameInfoDO kept = GameSharedService.getInstance().getGameInfo();
		assertEquals("fs3.png", kept.getSkinColorName());
		assertEquals("toufa.png", kept.getHairName());
		File temp = new File(GameUtil.ALBUM_PATH + GameConstants.TEMP_FILE_URL);
		assertTrue(temp.length() > 0);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(activity.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(Uri.fromFile(temp), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void backRemovesTheMenusAndReturnsTheControls() {
		startAndFinish();
		// Back removes the finished-stage buttons, shows the ads again and makes the icons work
		// once more.
		tap("Back");
		assertNull(Scenes.find("xc_ic-hd.png"));
		assertNull(Scenes.find("Back"));
		assertEquals(View.VISIBLE, adsVisibility());
		tap(Scenes.find("items.png").getChildren().get(1));
		assertEquals("fs2.png", Scenes.name(girl()));
	}

	@Test
	public void returningWithAKeptOutfitOpensTheLastStageOnce() {
		// Index 4 keeps fs5.png. The first return opens the last stage with Mail and no icons, and
		// it clears the kept outfit, so the next return shows the menu.
		mailOutfit(4);
		controller.pause().stop().restart().resume();
		assertEquals("fs5.png", Scenes.name(girl()));
		assertNotNull(Scenes.find("mail_ic-hd.png"));
		assertNull(Scenes.find("items.png"));
		assertNull(GameSharedService.getInstance().getGameInfo());
		controller.pause().stop().restart().resume();
		assertNotNull(Scenes.find("kj_bg.png"));
	}

	@Test
	public void pauseAndStopHaltTheEngineAndMusicAndStartRunsTheMenu() throws Exception {
		tap("wx_btn.png");
		// Pause pauses the director and the music, and stop removes the running scene. Restart and
		// resume then run the menu again with its music.
		controller.pause();
		assertTrue(CCDirector.sharedDirector().isPaused());
		assertFalse(music().isPlaying());
		controller.stop();
		assertNull(CCDirector.sharedDirector().getRunningScene());
		controller.restart().resume();
		assertFalse(CCDirector.sharedDirector().isPaused());
		assertNotNull(Scenes.find("kj_bg.png"));
		assertTrue(music().isPlaying());
	}
}
