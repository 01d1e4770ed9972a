// Stand-in for cocos2d-android's CCNode: keeps the scene graph and each node's transform; draws nothing.
package org.cocos2d.nodes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCNode {
	private final ArrayList<CCNode> children = new ArrayList<CCNode>();
	private CCNode parent;
	private int zOrder;
	private int tag = -1;
	private float posX, posY;
	private float anchorX, anchorY;
	private float scale = 1;
	private float width, height;
	private boolean visible = true;
	private boolean running;
	private int opacity = 255;
	/** true: the node stands on its anchor point (sprites, items); false: the anchor is only the centre of scale (layers, scenes). */
	protected boolean isRelativeAnchorPoint = true;

	public void addChild(CCNode child) {
		addChild(child, child.zOrder, child.tag);
	}

	public void addChild(CCNode child, int z, int tag) {
		child.tag = tag;
		insertChild(child, z);
		child.parent = this;
		if (running) {
			child.onEnter();
		}
	}

	private void insertChild(CCNode child, int z) {
		child.zOrder = z;
		int i = 0;
		while (i < children.size() && children.get(i).zOrder <= z) {
			i++;
		}
		children.add(i, child);
	}

	public void reorderChild(CCNode child, int z) {
		if (children.remove(child)) {
			insertChild(child, z);
		}
	}

	/**
	 * cleanup is ignored; cocos2d also stops the child's actions and scheduled selectors.
	 */
	public void removeChild(CCNode child, boolean cleanup) {
		if (children.remove(child)) {
			if (running) {
				child.onExit();
			}
			child.parent = null;
		}
	}

	public void removeAllChildren(boolean cleanup) {
		for (CCNode child : new ArrayList<CCNode>(children)) {
			removeChild(child, cleanup);
		}
	}

	public void removeFromParentAndCleanup(boolean cleanup) {
		if (parent != null) {
			parent.removeChild(this, cleanup);
		}
	}

	/** The children in z order (a read-only view). */
	public List<CCNode> getChildren() {
		return Collections.unmodifiableList(children);
	}

	public CCNode getParent() {
		return parent;
	}

	public int getTag() {
		return tag;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public CGPoint getPosition() {
		return CGPoint.make(posX, posY);
	}

	public void setPosition(CGPoint p) {
		setPosition(p.x, p.y);
	}

	public void setPosition(float x, float y) {
		posX = x;
		posY = y;
	}

	public void setAnchorPoint(float x, float y) {
		anchorX = x;
		anchorY = y;
	}

	public float getScale() {
		return scale;
	}

	public void setScale(float s) {
		scale = s;
	}

	public CGSize getContentSize() {
		return CGSize.make(width, height);
	}

	public void setContentSize(CGSize size) {
		width = size.width;
		height = size.height;
	}

	public boolean getVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public int getOpacity() {
		return opacity;
	}

	public void setOpacity(int opacity) {
		this.opacity = opacity;
	}

	public boolean isRunning() {
		return running;
	}

	public void onEnter() {
		running = true;
		for (CCNode child : new ArrayList<CCNode>(children)) {
			child.onEnter();
		}
	}

	public void onExit() {
		for (CCNode child : new ArrayList<CCNode>(children)) {
			child.onExit();
		}
		running = false;
	}

	/** Applies the action's end state at once. */
	public CCAction runAction(CCAction action) {
		action.applyTo(this);
		return action;
	}

	public CGPoint convertToNodeSpace(CGPoint p) {
		CGPoint out = new CGPoint();
		convertToNodeSpace(p.x, p.y, out);
		return out;
	}

	/** Maps a world (GL) point into this node's space: the inverse of every transform up the parent chain. */
	public void convertToNodeSpace(float x, float y, CGPoint out) {
		if (parent != null) {
			parent.convertToNodeSpace(x, y, out);
			x = out.x;
			y = out.y;
		}
		float ax = anchorX * width, ay = anchorY * height;
		if (isRelativeAnchorPoint) {
			out.x = (x - posX) / scale + ax;
			out.y = (y - posY) / scale + ay;
		} else {
			out.x = (x - posX - ax) / scale + ax;
			out.y = (y - posY - ay) / scale + ay;
		}
	}

	/** Maps a point of this node's space to world (GL) space: the inverse of convertToNodeSpace. */
	public CGPoint convertToWorldSpace(float x, float y) {
		float ax = anchorX * width, ay = anchorY * height;
		float px = posX + (x - ax) * scale, py = posY + (y - ay) * scale;
		if (!isRelativeAnchorPoint) {
			px += ax;
			py += ay;
		}
		return parent == null ? CGPoint.make(px, py) : parent.convertToWorldSpace(px, py);
	}
}
