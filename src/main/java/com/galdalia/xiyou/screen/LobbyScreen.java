/*
 * The lobby screen. show builds a 480x800 stage with a background and one labelled button for each
 * PayUtil.PayType, and releasing a touch on a button starts that payment, whose result goes to
 * setPayOk. The screen listens to both its stage and its buttons, so keys reach keyDown and
 * touches reach touchUp, and hide frees what was loaded.
 */
package com.galdalia.xiyou.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.galdalia.xiyou.activity.GameMain;
import com.galdalia.xiyou.extend.TextureEx;
import com.galdalia.xiyou.utils.LobbySoundUtil;
import com.galdalia.xiyou.utils.PayUtil;
import com.galdalia.xiyou.utils.ScreenUtil;

public class LobbyScreen extends ScreenUtil {
	private PayUtil.PayType[] types = PayUtil.PayType.values();
	/**
	 * Indexed like types: giftButtons[i] pays for types[i].
	 */
	private ImageButton[] giftButtons = new ImageButton[types.length];

	public LobbyScreen(GameMain main) {
		super(main);
	}

	@Override
	public void show() {
		// StretchViewport maps any screen size to 480x800 stage units, and the button layout below
		// assumes those units.
		stage = new Stage(new StretchViewport(480, 800));
		Gdx.input.setInputProcessor(stage);
		// Catching BACK stops Android from closing the activity, so keyDown can ask the player
		// first.
		Gdx.input.setCatchKey(Keys.BACK, true);
		stage.addListener(this);
		LobbySoundUtil.getInstance(main);
		Image background = new Image(getTexture("image/lobby_bg.png"));
		background.setFillParent(true);
		stage.addActor(background);
		AssetManager asset = main.getAsset();
		asset.load("image/btn_up.png", TextureEx.class, main.getTextureParameter());
		asset.load("image/btn_down.png", TextureEx.class, main.getTextureParameter());
		// Blocks until both button textures are loaded, because the buttons below are built from
		// them at once.
		asset.finishLoading();
		BitmapFont font = new BitmapFont();
		for (int i = 0; i < types.length; i++) {
			// Buttons are 200x80 at x 140 and stack downward 120 units apart: i = 0 spans y
			// 500..580 and i = 1 spans 380..460. The background was added first, so button i is
			// actor 1 + i.
			giftButtons[i] = getImageButton(asset, "image/btn_up.png", "image/btn_down.png", types[i].name(), font, 140, 500 - i * 120, 200, 80);
			giftButtons[i].addListener(this);
			stage.addActor(giftButtons[i]);
		}
	}

	@Override
	public boolean keyDown(InputEvent event, int keycode) {
		// Every key is consumed, but only BACK opens the exit dialog.
		if (keycode == Keys.BACK) {
			showExitDialog();
		}
		return true;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		// Returning true is what makes scene2d deliver the matching touchUp.
		return true;
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		for (int i = 0; i < types.length; i++) {
			// touchUp also arrives through the stage's listener; isOnBound is false when the
			// listener actor is not this button, so only the button's own event starts a payment.
			if (isOnBound(event.getListenerActor(), giftButtons[i], x, y)) {
				final PayUtil.PayType type = types[i];
				PayUtil.pay(main.getActivity(), type, new PayUtil.IPayCallback() {

					@Override
					public void onPayFinish(boolean isPayOk) {
						setPayOk(isPayOk, type);
					}
				});
			}
		}
	}

	@Override
	public void render(float delta) {
		stage.act(delta);
		stage.draw();
	}

	@Override
	public void hide() {
		// Frees the screen's resources whenever libGDX hides the screen.
		clearRes();
	}
}
