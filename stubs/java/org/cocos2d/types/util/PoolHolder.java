// Stand-in for cocos2d-android's PoolHolder: gives the CGPoint pool.
package org.cocos2d.types.util;

import org.cocos2d.types.CGPoint;
import org.cocos2d.utils.pool.OneClassPool;

/**
 * Only a CGPoint pool here, unlike cocos2d-android's several pools.
 */
public class PoolHolder {
	private static final PoolHolder INSTANCE = new PoolHolder();

	private final OneClassPool<CGPoint> pointPool = new OneClassPool<CGPoint>(CGPoint::new);

	public static PoolHolder getInstance() {
		return INSTANCE;
	}

	public OneClassPool<CGPoint> getCGPointPool() {
		return pointPool;
	}
}
