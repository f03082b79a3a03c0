/*
 * Abstract base for game screens that also acts as an input listener. It holds the stages, a
 * private asset manager and a cache of particle-effect pools keyed by effect file. getTexture and
 * getBitmapFont load on demand and block until done, while getParticle builds a pool the first
 * time a file is requested and reuses it after that. clearRes releases and nulls both caches.
 * setPayOk records a payment outcome for subclasses to handle in payDeal.
 */
package com.galdalia.xiyou.utils;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.dravora.LogS;
import com.galdalia.xiyou.activity.GameMain;
import com.galdalia.xiyou.entity.CommonDialog;
import com.galdalia.xiyou.extend.TextureEx;
import com.galdalia.xiyou.extend.TextureLoaderEx;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public abstract class ScreenUtil extends InputListener implements Screen {
	public GameMain main;
	/**
	 * Private to this screen and set to null by clearRes, so the loading methods cannot be used
	 * after that call.
	 */
	private AssetManager tempAsset;
	public Stage stage,dialogStage;
	// 游戏缓存的粒子
	public Map<String, ParticleEffectPool> particleMap;
	public CommonDialog commonDialog;
	protected boolean isPayOk;
	protected PayUtil.PayType payType;

	public ScreenUtil(GameMain main) {
		this.main = main;
		tempAsset = new AssetManager();
		// The custom loader lets getTexture and the button helpers fetch TextureEx assets from
		// internal files.
		tempAsset.setLoader(TextureEx.class,
				new TextureLoaderEx(new InternalFileHandleResolver()));
		particleMap=new HashMap<String, ParticleEffectPool>();
	}

	/**
	 * These Screen lifecycle methods are left empty for subclasses to override.
	 */
	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	public void addProcess(Stage stage) {

	}

	@Override
	public void dispose() {

	}

	public void clearRes() {
		tempAsset.clear();
		tempAsset=null;
		// effectFileNames is a live view of the map's keys, so it is already empty by the time it
		// is cleared below.
		Set<String> effectFileNames = particleMap.keySet();
		for (String effectFileName : effectFileNames) {
			ParticleEffectPool tempPool = particleMap.get(effectFileName);
			// One effect is obtained from each pool and disposed before the pool itself is
			// cleared.
			tempPool.obtain().dispose();
			tempPool.clear();
			LogS.e(ScreenUtil.class.getSimpleName(), effectFileName + "--remove", false);
		}
		particleMap.clear();
		particleMap = null;
		effectFileNames.clear();
	}

	public void showExitDialog() {
		// Posting to the activity's handler runs the dialog code on the handler's thread instead
		// of the calling thread.
		main.getActivity().handler.post(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(main.getActivity())
						.setTitle("提示")
						.setMessage("退出游戏？")
						.setPositiveButton("是",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// Confirming releases the lobby sound instance before the
										// app exits.
										LobbySoundUtil.getInstance(main)
												.dispose();
										Gdx.app.exit();
									}
								})
						.setNegativeButton("否",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								}).create().show();
			}
		});
	}

	/**
	 * Returns true only when the event target is the given actor and the local point lies strictly
	 * inside it; e.g. x = 0 on the left edge gives false.
	 */
	public boolean isOnBound(Actor self, Actor other, float x, float y) {
		return self == other && x > 0 && y > 0 && x < other.getWidth()
				&& y < other.getHeight();
	}

	public ImageButton getImageButton(AssetManager asset, String name_up,
			String name_down, String fontString, BitmapFont font, float x,
			float y, float width, float height) {
		// Both textures must already be loaded in the given manager; the drawable's minimum size
		// sets the button's size.
		TextureRegionDrawable btn_up = getDrawable(
				asset.get(name_up, TextureEx.class), width, height);
		TextureRegionDrawable btn_down = getDrawable(
				asset.get(name_down, TextureEx.class), width, height);
		ImageButton button = new ImageButton(btn_up, btn_down);
		button.setPosition(x, y);
		Label btnLabel = new Label(fontString, new Label.LabelStyle(font,
				Color.WHITE));
		// Centres the label inside the button: for a 200x80 button and a 60x20 label it lands at
		// (70, 30).
		btnLabel.setPosition(width / 2 - btnLabel.getWidth() / 2, height / 2
				- btnLabel.getHeight() / 2);
		button.addActor(btnLabel);
		return button;
	}

	public ImageButton getImageButton(AssetManager asset, String name_up,
			String name_down, float x, float y, float width, float height) {
		TextureRegionDrawable btn_up = getDrawable(
				asset.get(name_up, TextureEx.class), width, height);
		TextureRegionDrawable btn_down = getDrawable(
				asset.get(name_down, TextureEx.class), width, height);
		ImageButton button = new ImageButton(btn_up, btn_down);
		button.setPosition(x, y);
		return button;
	}

	public TextureEx getTexture(String filePath) {
		// The first request queues the asset and blocks in finishLoading, and later requests
		// return the cached instance.
		if (!tempAsset.isLoaded(filePath)) {
			tempAsset.load(filePath, TextureEx.class, main.getTextureParameter());
			tempAsset.finishLoading();
		}
		return tempAsset.get(filePath, TextureEx.class);
	}

	public BitmapFont getBitmapFont(String filePath) {
		if (!tempAsset.isLoaded(filePath)) {
			tempAsset.load(filePath, BitmapFont.class, main.getFontParameter());
			tempAsset.finishLoading();
		}
		return tempAsset.get(filePath, BitmapFont.class);
	}

	// 获取粒子效果
	public ParticleEffect getParticle(String effectFileName,
			String imagesDirName, int initNum, int maxNum) {
		ParticleEffect effect = null;

		// The first request for a file loads the effect once as the pool's template. Later
		// requests draw from the cached pool and ignore initNum and maxNum.
		if (particleMap.containsKey(effectFileName)) {
			effect = particleMap.get(effectFileName).obtain();
		} else {
			effect = new ParticleEffect();
			effect.load(Gdx.files.internal(effectFileName),
					Gdx.files.internal(imagesDirName));
			ParticleEffectPool pool = new ParticleEffectPool(effect, initNum,
					maxNum);
			particleMap.put(effectFileName, pool);
			effect = particleMap.get(effectFileName).obtain();
			LogS.e(ScreenUtil.class.getSimpleName(), effectFileName + "--add", false);
		}
		
		return effect;
	}

	private TextureRegionDrawable getDrawable(TextureEx texture, float width,
			float height) {
		TextureRegionDrawable d = new TextureRegionDrawable(
				new TextureRegion(texture));
		d.setMinWidth(width);
		d.setMinHeight(height);
		return d;
	}

	// 记录支付情况
	public void setPayOk(boolean isPayOk, PayUtil.PayType paytype) {
		// This class only writes these fields; subclasses read them in their own payDeal.
		this.isPayOk = isPayOk;
		this.payType = paytype;
	}
	/**
	 * An empty hook that subclasses override to act on the recorded payment result.
	 */
	public void payDeal(){}

}
