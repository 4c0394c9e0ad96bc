/*
 * Runs the wallpaper under Robolectric through the stubbed engine, which passes surface,
 * visibility and touch calls on to AquariumRenderer, and runs frames only when the main looper is
 * advanced. Helpers start an engine, advance time, read the renderer's private fields by
 * reflection and find each fish's model in the scene list. Each test calls start itself, so it
 * gets a fresh service, engine and renderer.
 */
package com.synoria.wall.Wall6ChuraumiHDTrial;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import rajawali.a.a.i;
import rajawali.a.a.k;
import rajawali.g.g;

/** Each job of the wallpaper, started as Android starts it: service, engine, surface, shown, frames. */
@RunWith(RobolectricTestRunner.class)
public class AquariumTest {
	private rajawali.l.a.b engine;
	private AquariumRenderer renderer;

	/**
	 * Replays Android's order: onCreate turns on touch events, surface creation makes the renderer
	 * build its scene, the size is passed on, and becoming visible posts the first frame, which
	 * runs only when frames advances the looper.
	 */
	private void start(int width, int height) {
		AquariumWallpaper service = Robolectric.setupService(AquariumWallpaper.class);
		engine = (rajawali.l.a.b) service.onCreateEngine();
		renderer = (AquariumRenderer) engine.renderer;
		SurfaceHolder holder = engine.getSurfaceHolder();
		engine.onCreate(holder);
		engine.onSurfaceCreated(holder);
		engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, width, height);
		engine.onVisibilityChanged(true);
	}

	/**
	 * The stub engine reposts itself 33 ms after each frame, so idling 33 ms per frame runs count
	 * frames; frames(30) idles 990 ms.
	 */
	private static void frames(int count) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(33L * count));
	}

	/**
	 * The cast is unchecked, so a wrong type surfaces as a ClassCastException where the result is
	 * assigned.
	 */
	@SuppressWarnings("unchecked")
	private <T> T field(String name) throws Exception {
		Field field = AquariumRenderer.class.getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(renderer);
	}

	/**
	 * Slot 0 is the ocean and fish n owns slots 1+2n (model) and 2+2n (shadow); fish 3's model is
	 * slot 7.
	 */
	private i model(int fish) {
		return (i) renderer.scene.get(1 + 2 * fish);
	}

	private void touch(int action, float x, float y) {
		engine.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	private static SharedPreferences trialTimes() {
		Context context = RuntimeEnvironment.getApplication();
		return context.getSharedPreferences(context.getPackageName() + ".settings", Context.MODE_PRIVATE);
	}

	@Test
	public void startBuildsTheAquarium() throws Exception {
		start(480, 800);
		assertTrue(trialTimes().getLong("time1", 0) > 0);
		rajawali.i.c ocean = (rajawali.i.c) renderer.scene.get(0);
		assertEquals(120, ocean.radius, 0);
		assertEquals(R.drawable.fullocean, ocean.material.texture.resourceId);
		// One ocean plus a model and a shadow for each of 7 fish gives 15.
		assertEquals(15, renderer.scene.size());
		List<k> active = field("activeAnimations");
		rajawali.m.b picker = field("picker");
		for (int fish = 0; fish < 7; fish++) {
			assertEquals(4, model(fish).lights.size());
			assertEquals("idle", model(fish).animation.name);
			assertEquals("active", active.get(fish).name);
			rajawali.i.c shadow = (rajawali.i.c) renderer.scene.get(2 + 2 * fish);
			assertEquals(R.drawable.black, shadow.material.texture.resourceId);
			// Taps are matched against the shadow spheres, which the picker holds in fish order.
			assertSame(shadow, picker.objects.get(fish));
		}
		assertTrue(((List<?>) field("path")).size() >= 1800);
		// 100 degrees on a 480x800 portrait surface, 80 once it turns 800x480.
		assertEquals(100, renderer.c().fieldOfView, 0);
		engine.onSurfaceChanged(engine.getSurfaceHolder(), PixelFormat.RGBA_8888, 800, 480);
		assertEquals(80, renderer.c().fieldOfView, 0);
		frames(30);
	}

	@Test
	public void fishSwimInsideTheTankAndFishOneFollowsThePath() throws Exception {
		start(480, 800);
		List<Fish> fishes = field("fishes");
		List<g> path = field("path");
		float x0 = fishes.get(0).getX();
		// Each frame every fish must stay within the ocean radius 120 less its own radius, the
		// model and shadow must track it, and a model is shown only once its delay is below zero.
		for (int frame = 0; frame < 1805; frame++) {
			frames(1);
			for (int n = 0; n < 7; n++) {
				Fish fish = fishes.get(n);
				assertTrue(distance(fish) < 120 - fish.getRadius());
				assertEquals(fish.getX(), model(n).x, 0);
				assertEquals(fish.getZ(), renderer.scene.get(2 + 2 * n).z, 0);
				assertEquals(-fish.getHeading(), model(n).rotY, 0);
				assertEquals(fish.getDelay() < 0, model(n).shown);
			}
		}
		assertNotEquals(x0, fishes.get(0).getX(), 0);
		// After more frames than the path has points, the index is under 100 and fish 1 sits on
		// the point just before it.
		int index = field("pathIndex");
		assertTrue(index < 100);
		assertEquals(path.get(index - 1).x, fishes.get(1).getX(), 0);
	}

	@Test
	public void tapOnAFishStartsItsBurst() throws Exception {
		boolean dolphin = false, other = false;
		// Fish kinds are random, so up to 200 fresh starts run until one tap has hit a kind-6 fish
		// and another some other kind.
		for (int run = 0; run < 200 && !(dolphin && other); run++) {
			start(480, 800);
			frames(5);
			List<Fish> fishes = field("fishes");
			int n = 0;
			for (int m = 1; m < 7; m++) {
				if (distance(fishes.get(m)) < distance(fishes.get(n))) n = m;
			}
			Fish fish = fishes.get(n);
			// Aims the camera, which looks along -z, at the fish: a fish at (50,0,0) needs yaw
			// atan2(-50,-0) = -90; the touch at 240,400 is then the screen centre.
			renderer.c().c((float) Math.toDegrees(Math.atan2(-fish.getX(), -fish.getZ())));
			renderer.c().b((float) Math.toDegrees(Math.atan2(fish.getY(), Math.hypot(fish.getX(), fish.getZ()))));
			touch(MotionEvent.ACTION_DOWN, 240, 400);
			if (fish.getKind() == 6) {
				// Kind 6 gets a fixed 50-frame burst and the active animation; other kinds get 30
				// to 49 frames.
				assertEquals(50, fish.getBurst());
				assertEquals("active", model(n).animation.name);
				dolphin = true;
			} else {
				assertTrue(fish.getBurst() >= 30 && fish.getBurst() < 50);
				other = true;
			}
			frames(2);
			int index = field("pathIndex");
			frames(1);
			// During the burst the path index advances four points in one frame.
			assertEquals(index + 4, (int) field("pathIndex"));
			float top = 0;
			for (int frame = 0; frame < 100; frame++) {
				frames(1);
				assertTrue(fish.getSpeed() <= 3 * fish.getBaseSpeed() + 1e-5f);
				top = Math.max(top, fish.getSpeed());
			}
			// 10 speedUp steps of 0.2 base reach the 3x cap and 20 slowDown steps of 0.1 base
			// return to base; 1e-5 absorbs float rounding.
			assertEquals(3 * fish.getBaseSpeed(), top, 1e-5f);
			assertEquals(fish.getBaseSpeed(), fish.getSpeed(), 1e-5f);
			assertEquals("idle", model(n).animation.name);
		}
		assertTrue(dolphin && other);
	}

	/**
	 * Distance from the tank centre; FishTest uses it too.
	 */
	static double distance(Fish fish) {
		return Math.sqrt(fish.getX() * fish.getX() + fish.getY() * fish.getY() + fish.getZ() * fish.getZ());
	}

	@Test
	public void dragTurnsTheCamera() throws Exception {
		start(480, 800);
		// Starting far off-screen keeps all 120 moves positive, ending at 8000,18800. Each 100 px
		// left turns yaw 10 degrees, kept within ±180, and each 10 px up adds a degree of pitch,
		// capped at 90 from move 90.
		touch(MotionEvent.ACTION_DOWN, 20000, 20000);
		for (int move = 1; move <= 120; move++) {
			float yaw = renderer.c().rotY;
			touch(MotionEvent.ACTION_MOVE, 20000 - 100 * move, 20000 - 10 * move);
			// Folding into 0..360 counts a wrap as 10: 175 to -175 gives -350, then 10.
			assertEquals(10, ((renderer.c().rotY - yaw) % 360 + 360) % 360, 1e-3);
			assertTrue(Math.abs(renderer.c().rotY) <= 180);
			assertEquals(Math.min(move, 90), (double) field("pitch"), 0);
		}
		touch(MotionEvent.ACTION_UP, 8000, 18800);
	}

	@Test
	public void settingsTurnOffScrollAndTurnOnAutoScroll() {
		start(480, 800);
		AquariumSettings settings = Robolectric.setupActivity(AquariumSettings.class);
		CheckBoxPreference scroll = (CheckBoxPreference) settings.findPreference("backgroundscroll");
		CheckBoxPreference autoScroll = (CheckBoxPreference) settings.findPreference("backgroundautoscroll");
		// With scroll off a 300 px drag leaves yaw at 0; with auto scroll on yaw grows 0.05 degree
		// per frame.
		assertTrue(scroll.isChecked());
		assertFalse(autoScroll.isChecked());
		scroll.setChecked(false);
		touch(MotionEvent.ACTION_DOWN, 400, 400);
		touch(MotionEvent.ACTION_MOVE, 100, 300);
		frames(10);
		assertEquals(0, renderer.c().rotY, 0);
		autoScroll.setChecked(true);
		frames(1);
		float yaw = renderer.c().rotY;
		frames(1);
		assertEquals(yaw + 0.05, renderer.c().rotY, 1e-4);
	}

	@Test
	public void afterTheTrialTheDialogOpensOnceAndNothingMoves() throws Exception {
		long now = System.currentTimeMillis();
		// an old first start, then a clock set back before the last run
		long[][] times = { { now - 172800001L, now - 172800001L }, { now, now + 60000 } };
		// 172800001 ms is 48 hours and 1 ms; in the second case time2 lies a minute ahead of now.
		for (long[] time : times) {
			trialTimes().edit().putLong("time1", time[0]).putLong("time2", time[1]).commit();
			start(480, 800);
			Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			assertEquals(DrawDialog.class.getName(), intent.getComponent().getClassName());
			// Showing again must not start the dialog twice, and frames must not move fish 0.
			engine.onVisibilityChanged(false);
			engine.onVisibilityChanged(true);
			assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
			float x = model(0).x;
			frames(10);
			assertEquals(x, model(0).x, 0);

			DrawDialog dialog = Robolectric.buildActivity(DrawDialog.class, intent).setup().get();
			AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(dialog.getString(R.string.trial_over), shadowOf(alert).getMessage());
			alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			// The alert handles button clicks through a posted message, so the looper is idled
			// first.
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(dialog.isFinishing());
		}
	}
}
