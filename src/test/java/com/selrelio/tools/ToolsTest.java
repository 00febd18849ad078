/*
 * Checks that background images load on demand through the asset manager and come back as a new
 * texture after ManageBg.unloadBg.
 */
package com.selrelio.tools;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.graphics.Texture;
import com.norsatia.GdxTest;
import com.norsatia.gameLogic.group.ManageBg;
import com.selrelio.AssetManger.GAssetsManager;

public class ToolsTest {

	/** 背景单图在第一次用到时加载（翻转的），卸载后再用会重新加载。 */
	@Test
	public void singleImagesLoadOnFirstUseAndUnload() {
		GdxTest.start();
		Tools.initTools(false);
		ManageBg.getBg(0, 1);
		assertTrue(GAssetsManager.getAssetManager().isLoaded("image/325.png"));
		assertTrue(Tools.getImage(325).isFlipY());
		// The texture is kept before unloading so a reload can be detected by identity.
		Texture texture = Tools.getImage(324).getTexture();

		ManageBg.unloadBg();
		assertFalse(GAssetsManager.getAssetManager().isLoaded("image/324.png"));
		assertNotSame(texture, Tools.getImage(324).getTexture());
		// Releases the region reloaded by the check above so it is not left held.
		Tools.unloadTextureRegion(324);
	}
}
