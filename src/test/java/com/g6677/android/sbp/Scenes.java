package com.g6677.android.sbp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

/** What the player sees of the running scene: each node by its image's file name or its label's text. */
public class Scenes {
	static String name(CCNode node) {
		if (node instanceof CCLabel) {
			return ((CCLabel) node).getString();
		} else if (node instanceof CCMenuItemImage) {
			// A menu item is named by its normal, unpressed image.
			return ((CCMenuItemImage) node).getNormalImage().getTexture().getFileName();
		} else if (node instanceof CCSprite) {
			return ((CCSprite) node).getTexture().getFileName();
		}
		// Other nodes get an empty name rather than null, so find can call equals on any node.
		return "";
	}

	/** The first visible node under the root that shows this image or text, or null. */
	static CCNode find(CCNode root, String name) {
		// A hidden node hides everything under it, so its children are not searched.
		if (!root.getVisible()) {
			return null;
		}
		// Depth first, each node before its children.
		if (name.equals(name(root))) {
			return root;
		}
		for (CCNode child : root.getChildren()) {
			CCNode found = find(child, name);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	static CCNode find(String name) {
		return find(CCDirector.sharedDirector().getRunningScene(), name);
	}

	static void print(CCNode node, String indent) {
		// One line per node, indented two spaces per level, with hidden nodes marked.
		System.out.println(indent + node.getClass().getSimpleName() + " " + name(node) + (node.getVisible() ? "" : " (hidden)"));
		for (CCNode child : node.getChildren()) {
			print(child, indent + "  ");
		}
	}

	/** Runs what the main looper holds until the condition holds, for at most the given time. */
	public static boolean idleUntil(long millis, java.util.function.BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (true) {
			// idle runs only what is due now. The sleep below gives other threads, such as network
			// ones, time to post more.
			shadowOf(Looper.getMainLooper()).idle();
			boolean holds = condition.getAsBoolean();
			// The condition is checked once more after time runs out, and that last value is
			// returned.
			if (holds || System.currentTimeMillis() > end) {
				return holds;
			}
			Thread.sleep(20);
		}
	}
}
