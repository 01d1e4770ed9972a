// Stand-in for cocos2d-android's CCPointParticleSystem: only the type of a field; emits nothing.
package org.cocos2d.particlesystem;

import org.cocos2d.nodes.CCNode;

public class CCPointParticleSystem extends CCNode {
}
