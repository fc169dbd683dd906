/*
 * Common mod entry point whose initialization hook does nothing.
 */
package org.weldara.nexustagger;

import net.fabricmc.api.ModInitializer;

public class Nexustagger implements ModInitializer {

	public void onInitialize() {
	}
}
