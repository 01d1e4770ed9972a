// Stand-in for cocos2d-android's OneClassPool: hands out a fresh object each time, pools nothing.
package org.cocos2d.utils.pool;

import java.util.function.Supplier;

public class OneClassPool<T> {
	private final Supplier<T> maker;

	public OneClassPool(Supplier<T> maker) {
		this.maker = maker;
	}

	public T get() {
		return maker.get();
	}
}
