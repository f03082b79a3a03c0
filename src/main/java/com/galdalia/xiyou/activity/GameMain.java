/*
 * The libGDX game behind MainActivity. libGDX calls create once the GL surface exists; it builds
 * the shared AssetManager, registers TextureLoaderEx so that TextureEx assets load through it, and
 * opens the LobbyScreen. Screens reach the activity, the asset manager and the load parameters
 * through the getters, so getAsset returns null until create has run.
 */
package com.galdalia.xiyou.activity;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.galdalia.xiyou.extend.TextureEx;
import com.galdalia.xiyou.extend.TextureLoaderEx;
import com.galdalia.xiyou.screen.LobbyScreen;

public class GameMain extends Game {
	private MainActivity activity;
	private AssetManager asset;
	/**
	 * One shared instance: every load that passes it gets the same filters, and changing it
	 * affects all later loads.
	 */
	private TextureLoaderEx.TextureParameter textureParameter = new TextureLoaderEx.TextureParameter();

	public GameMain(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void create() {
		asset = new AssetManager();
		asset.setLoader(TextureEx.class, new TextureLoaderEx(new InternalFileHandleResolver()));
		setScreen(new LobbyScreen(this));
	}

	public MainActivity getActivity() {
		return activity;
	}

	public AssetManager getAsset() {
		return asset;
	}

	public TextureLoaderEx.TextureParameter getTextureParameter() {
		return textureParameter;
	}

	public BitmapFontLoader.BitmapFontParameter getFontParameter() {
		return new BitmapFontLoader.BitmapFontParameter();
	}
}
