// Stand-in for cocos2d-android's CCMenuItem: a node that calls its target's selector(item) when activated.
package org.cocos2d.menus;

import java.lang.reflect.Method;

import org.cocos2d.nodes.CCNode;

public class CCMenuItem extends CCNode {
	private final Object target;
	private final String selector;

	protected CCMenuItem(Object target, String selector) {
		this.target = target;
		this.selector = selector;
		setAnchorPoint(0.5f, 0.5f);
	}

	/** Calls the target's public method named by the selector, with this item as its one argument. */
	public void activate() {
		if (target == null || selector == null) {
			return;
		}
		for (Method m : target.getClass().getMethods()) {
			if (m.getName().equals(selector) && m.getParameterCount() == 1
					&& m.getParameterTypes()[0].isInstance(this)) {
				try {
					m.invoke(target, this);
				} catch (ReflectiveOperationException e) {
					throw new RuntimeException(e);
				}
				return;
			}
		}
		throw new RuntimeException("No public method " + selector + "(Object) in " + target.getClass().getName());
	}
}
