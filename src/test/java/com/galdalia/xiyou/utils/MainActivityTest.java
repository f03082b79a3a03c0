/*
 * Robolectric tests that start MainActivity against a fake GL and drive the lobby as a player
 * would: touching gift buttons, waiting for pay results and pressing BACK. start builds the
 * activity, installs the fake GL, lets libGDX create the game and sets a SIM operator. The helpers
 * turn a PayType into screen coordinates and poll until LobbyScreen records a result. The paying
 * tests swap in shadows that answer paid, while the other tests get the stubs' unpaid answers.
 */
package com.galdalia.xiyou.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.android.essdk.eyou.EpayCallback;
import com.android.essdk.eyou.EpaySdk;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.dravora.PayInterface;
import com.dravora.PayListener;
import com.galdalia.xiyou.activity.GameMain;
import com.galdalia.xiyou.activity.MainActivity;
import com.galdalia.xiyou.extend.TextureEx;
import com.galdalia.xiyou.screen.LobbyScreen;
import com.sun.net.httpserver.*;

import java.io.IOException;
import java.lang.reflect.*;
import java.net.InetSocketAddress;
import java.nio.IntBuffer;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTelephonyManager;

// The GL device stand-in: AndroidGraphics skips EGL's check, and the GL only answers success.
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainActivityTest.ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class MainActivityTest {
	private static final String UP = "image/btn_up.png";
	private MainActivity activity;
	private GameMain main;
	private LobbyScreen lobby;
	private ShadowTelephonyManager sim;

	@Implements(AndroidGraphics.class)
	public static class ShadowAndroidGraphics {
		@Implementation
		protected boolean checkGL20() {
			return true;
		}
	}

	// Test-only: paid answers
	@Implements(PayInterface.class)
	public static class PaidPayInterface {
		@Implementation
		public static void pay(int fee, String payCode, PayListener listener) {
			// Answers at once on the calling thread instead of through a posted runnable.
			listener.onResult(true);
		}
	}

	/**
	 * Reports the order as bought, with its own appFeeId, so the success path runs.
	 */
	@Implements(EpaySdk.class)
	public static class PaidEpaySdk {
		@Implementation
		public void pay(Activity activity, Map<String, String> params, EpayCallback callback, boolean showDialog) {
			callback.onEpayBuyProductOK(params.get("appFeeId"), "0");
		}
	}

	@Before
	public void start() {
		// setup takes the activity from onCreate through to resumed, so GameMain and the pay SDK
		// are both set up.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		sim = shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE));
		// One proxy serves as GL20 for Gdx.gl and as GL10 for the AndroidGraphics callbacks.
		Object gl = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { GL20.class, GL10.class },
				new InvocationHandler() {
					@Override
					public Object invoke(Object proxy, Method method, Object[] args) {
						// Shader and program status queries report 1 only for compile and link
						// status, so shader creation passes; other names read 0.
						if (method.getName().matches("glGet(Shader|Program)iv")) {
							int name = (Integer) args[1];
							((IntBuffer) args[2]).put(0, name == GL20.GL_COMPILE_STATUS || name == GL20.GL_LINK_STATUS ? 1 : 0);
						}
						Class<?> type = method.getReturnType();
						// All other calls get fixed answers: ints give 1, so created handles are
						// non-zero, booleans give false, strings come back empty, and everything
						// else gives null.
						return type == int.class ? (Object) 1 : type == boolean.class ? (Object) false : type == String.class ? "" : null;
					}
				});
		// Set before the graphics calls below, so libGDX code that reaches Gdx.gl hits the proxy.
		Gdx.gl = Gdx.gl20 = (GL20) gl;
		AndroidGraphics graphics = (AndroidGraphics) activity.getGraphics();
		// A 480x800 surface equals the stage viewport, so screen pixels map one to one onto stage
		// units. Together with the drawn frame, this runs GameMain.create, which getScreen below
		// depends on.
		graphics.onSurfaceChanged((GL10) gl, 480, 800);
		graphics.onDrawFrame((GL10) gl);
		main = (GameMain) activity.getApplicationListener();
		lobby = (LobbyScreen) main.getScreen();
		// Util.getOperatorType maps this code to 0; noSimFailsAtOnce replaces it with an empty
		// code, which maps to -1.
		sim.setSimOperator("46000");
	}

	private void idle() {
		// Runs the tasks queued on the main looper, such as posted pay results and dialog work.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private ImageButton giftButton(PayUtil.PayType type) {
		// Actor 0 is the lobby background, so the buttons start at index 1, in PayType order.
		return (ImageButton) lobby.stage.getActors().get(1 + type.ordinal());
	}

	@Test
	public void startShowsLobbyWithGiftButtons() {
		// the first frame's id is 0
		assertEquals(0, Gdx.graphics.getFrameId());
		assertSame(lobby.stage, Gdx.input.getInputProcessor());
		for (PayUtil.PayType type : PayUtil.PayType.values()) {
			// The label is the button's last child and shows the type's name.
			assertEquals(type.name(), ((Label) giftButton(type).getChildren().peek()).getText().toString());
		}
	}

	// touches the middle of the gift's button
	private void clickGift(PayUtil.PayType type) {
		// Screen y grows downward on an 800-high stage. For ordinal 0, screen y 260 is stage y
		// 540, the middle of the button spanning 500..580, and x 240 is the middle of 140..340.
		Gdx.input.getInputProcessor().touchDown(240, 260 + 120 * type.ordinal(), 0, 0);
		Gdx.input.getInputProcessor().touchUp(240, 260 + 120 * type.ordinal(), 0, 0);
	}

	private boolean awaitPayResult(PayUtil.PayType type) throws InterruptedException {
		// Polls up to 500 rounds of 10 ms, about five seconds, and idles the looper each round so
		// that results posted there or set from another thread are seen.
		for (int i = 0; i < 500 && lobby.payType == null; i++) {
			idle();
			Thread.sleep(10);
		}
		// On a timeout payType is still null, so the test fails here.
		assertEquals(type, lobby.payType);
		return lobby.isPayOk;
	}

	@Test
	public void giftButtonPaysAndBothUnpaidFails() throws Exception {
		clickGift(PayUtil.PayType.ReviveGift);
		// No paid shadow is installed, so the stubs answer unpaid and the result is false.
		assertFalse(awaitPayResult(PayUtil.PayType.ReviveGift));
	}

	@Test
	public void noSimFailsAtOnce() {
		sim.setSimOperator("");
		// No waiting follows, so the failure must be recorded while the click itself is handled.
		clickGift(PayUtil.PayType.PropGift);
		assertEquals(PayUtil.PayType.PropGift, lobby.payType);
		assertFalse(lobby.isPayOk);
	}

	@Test
	@Config(shadows = PaidPayInterface.class, instrumentedPackages = "com.dravora")
	public void operatorPaid() throws Exception {
		clickGift(PayUtil.PayType.LifeGift);
		assertTrue(awaitPayResult(PayUtil.PayType.LifeGift));
	}

	@Test
	@Config(shadows = PaidEpaySdk.class, instrumentedPackages = "com.android.essdk")
	public void easouPaidReportsToServer() throws Exception {
		final ArrayBlockingQueue<String> received = new ArrayBlockingQueue<String>(1);
		// Port 0 picks a free port. The handler stores each query in a one-slot queue and answers
		// 200 with no body.
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				received.add(exchange.getRequestURI().getQuery());
				exchange.sendResponseHeaders(200, -1);
				exchange.close();
			}
		});
		server.start();
		// Writes PAY_RESULT_URL into the meta-data that MyUtil.getMetaData reads, which points
		// HttpUtil at this server.
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData
				.putString("PAY_RESULT_URL", "http://localhost:" + server.getAddress().getPort() + "/");
		clickGift(PayUtil.PayType.ReviveGift);
		assertTrue(awaitPayResult(PayUtil.PayType.ReviveGift));
		// The query follows HttpUtil's parameter order. The poll waits up to five seconds because
		// the report is sent from its own thread.
		assertEquals("payWay=easou&money=800&feeId=3039&channel=official", received.poll(5, TimeUnit.SECONDS));
		server.stop(0);
	}

	@Test
	public void texturesLoadOnceAndClearResReleasesThem() {
		TextureEx texture = lobby.getTexture(UP);
		// getTexture returns the same texture for the same path, and Linear comes from the
		// TextureParameter defaults.
		assertSame(texture, lobby.getTexture(UP));
		assertEquals(TextureFilter.Linear, texture.getMinFilter());
		lobby.clearRes();
		// clearRes disposes the texture, which sets its GL handle to 0.
		assertEquals(0, texture.getTextureObjectHandle());
	}

	@Test
	public void imageButtonsAndBounds() {
		ImageButton button = lobby.getImageButton(main.getAsset(), UP, "image/btn_down.png", 10, 20, 50, 60);
		assertEquals(10, button.getX(), 0);
		assertEquals(50, button.getPrefWidth(), 0);
		ImageButton gift = giftButton(PayUtil.PayType.PropGift);
		Actor label = gift.getChildren().peek();
		// The label is centred on the 200x80 button, at (100, 40) in button coordinates.
		assertEquals(100, label.getX() + label.getWidth() / 2, 0.01);
		assertEquals(40, label.getY() + label.getHeight() / 2, 0.01);
		// Points just inside the edges count. x = 0 and y = 80 lie on edges and do not, and with a
		// different listener actor the same point does not count either.
		assertTrue(lobby.isOnBound(gift, gift, 0.5f, 79.5f));
		assertFalse(lobby.isOnBound(gift, gift, 0, 40));
		assertFalse(lobby.isOnBound(gift, gift, 100, 80));
		assertFalse(lobby.isOnBound(button, gift, 100, 40));
	}

	private AlertDialog pressBack() {
		Gdx.input.getInputProcessor().keyDown(Keys.BACK);
		// The exit dialog appears only after the queued UI work runs.
		idle();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void backOpensExitDialog() {
		AlertDialog dialog = pressBack();
		// Declining closes the dialog and leaves the activity running.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
		LobbySoundUtil sound = LobbySoundUtil.getInstance(main);
		pressBack().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(activity.isFinishing());
		// Confirming the exit finishes the activity and disposes the sound, so getInstance now
		// builds a new instance.
		assertNotSame(sound, LobbySoundUtil.getInstance(main));
	}
}
