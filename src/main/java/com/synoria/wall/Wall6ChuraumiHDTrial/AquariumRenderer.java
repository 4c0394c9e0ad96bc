/*
 * Builds a scene with a textured backdrop and a set of animated fish, each paired with a clickable
 * shadow object, then moves every fish once per frame. a() loads all models, animations and
 * shadows into parallel lists where index i always names the same fish, and precomputes a
 * figure-eight path for the fish at index 1. Touch drags turn into yaw and pitch values passed to
 * c(), and the picker reports taps on shadows back through a(b_2), which starts a speed burst. A
 * two-day trial is tracked through two timestamps in a private preference file: the constructor
 * seeds them and a(boolean) checks them. Once the trial has expired, frames are no longer drawn.
 */
package com.synoria.wall.Wall6ChuraumiHDTrial;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import rajawali.a.a.k;
import rajawali.b_2;
import rajawali.f.a.i;
import rajawali.f.h;

/**
 * Registers itself as the listener for default preference changes, and also as the listener the
 * picker reports hits to.
 */
public final class AquariumRenderer extends rajawali.j.e implements SharedPreferences.OnSharedPreferenceChangeListener, rajawali.m.e {
	/**
	 * Static, so every instance shares the value; a() sets it and it bounds every per-fish loop.
	 */
	private static int fishCount;
	private rajawali.m.b picker;
	/**
	 * fishes, fishModels, idleAnimations, activeAnimations and shadows are filled in the same
	 * order, so entry i in each belongs to one fish.
	 */
	private ArrayList<Fish> fishes = new ArrayList<>();
	private ArrayList fishModels = new ArrayList();
	private ArrayList idleAnimations = new ArrayList();
	private ArrayList activeAnimations = new ArrayList();
	private ArrayList shadows = new ArrayList();
	private boolean isDragging = false;
	private double lastRawX;
	private double lastRawY;
	private double pitch;
	private final int degrees = 360;
	private final int millisPerSecond = 1000;
	private Random random = new Random();
	/**
	 * One flag shared by all fish: any fish that is bursting sets it to 1 during a frame, and the
	 * first fish that slows down while it is 1 clears it.
	 */
	private int swimState = 0;
	/**
	 * Starts true, so drags rotate the view until the first preference change rereads it with a
	 * default of false.
	 */
	private boolean scrollEnabled = true;
	private boolean autoScrollEnabled = false;
	/**
	 * Upper bound used when walking the path; the loop that builds the path adds points for theta
	 * from 0 to 360 in steps of 0.2, about 1800 points.
	 */
	private final int pathLength = 1800;
	private int pathIndex = 0;
	private ArrayList path = new ArrayList();
	private boolean trialExpired = false;
	private SharedPreferences prefs;
	private Context context;

	public AquariumRenderer(Context context) {
		super(context);
		this.context = context;
		SharedPreferences preferences = PreferenceManager
		.getDefaultSharedPreferences(context);
		preferences.registerOnSharedPreferenceChangeListener(this);
		this.e();
		prefs = context.getSharedPreferences(context.getPackageName() + 
				".settings", Context.MODE_PRIVATE);
		// A stored value of zero means no record exists yet, so the first start writes the same
		// time to time1, the trial start, and to time2, the latest time seen.
		long time1 = prefs.getLong("time1", 0);
		if (time1 == 0) {
			SharedPreferences.Editor editor = prefs.edit();
			long current = System.currentTimeMillis();
			editor.putLong("time1", current);
			editor.putLong("time2", current);
			editor.commit();
		}
		
	}
	
	@Override
	public void a() {
		c().a(0.0f);
		c().s();
		c().u();
		c().q();
		
		k();
		
		b_2 aquarium;
		long t1 = System.currentTimeMillis();
		aquarium = new rajawali.i.c(120.0f, 12, 8);
		h oceanMaterial = new h();
		try {
			oceanMaterial.a(new i(R.drawable.fullocean));
		} catch (rajawali.f.a.e e) {
			e.printStackTrace();
		}
		aquarium.a(oceanMaterial);
		aquarium.n();
		b(aquarium);

		long t2 = t1;
		t1 = System.currentTimeMillis();
		
		// fewer fish on slow devices
		t2 = t1 - t2;
		// t2 is the time in milliseconds spent building and adding the backdrop; for example, 350
		// ms gives 4 fish and 120 ms gives 7.
		fishCount = 7;
		if (t2 >= 300) fishCount = 4;
		Log.i("DMF", String.valueOf(t2));
		picker = new rajawali.m.b(this);
		picker.a((rajawali.m.e) this);
		
		rajawali.e.b lb1 = new rajawali.e.b(-0.5f, 0.5f);
		lb1.n();
		rajawali.e.b lb2 = new rajawali.e.b(-0.5f, -0.5f);
		lb2.n();
		rajawali.e.b lb3 = new rajawali.e.b(0.5f, -0.5f);
		lb3.n();
		rajawali.e.b lb4 = new rajawali.e.b(0.5f, 0.5f);
		lb4.n();
		// Holds three loaders per fish: a mesh, an idle animation and an active animation.
		rajawali.h.a.b[] fishModelM = new rajawali.h.a.b[fishCount];
		rajawali.h.a.a[] fishModelI = new rajawali.h.a.a[fishCount];
		rajawali.h.a.a[] fishModelA = new rajawali.h.a.a[fishCount];
		for (int i = 0; i < fishCount; i++) {
			try {
				
				fishes.add(new Fish(i));
				
				// The kind picks the raw resources; kind 6 loads different idle and active
				// resources, while every other kind uses the same resource for both.
				switch(fishes.get(i).getKind() ){
					case 0:
						fishModelM[i] = new rajawali.h.a.b(this, R.raw.debasu_m);
						fishModelM[i].d();
						fishModelI[i] = new rajawali.h.a.a("idle", this, R.raw.debasu_a);
						fishModelI[i].a();
						fishModelA[i] = new rajawali.h.a.a("active", this, R.raw.debasu_a);
						fishModelA[i].a();
						break;
					case 1:
						fishModelM[i] = new rajawali.h.a.b(this, R.raw.hanag_m);
						fishModelM[i].d();
						fishModelI[i] = new rajawali.h.a.a("idle", this, R.raw.hanag_a);
						fishModelI[i].a();
						fishModelA[i] = new rajawali.h.a.a("active", this, R.raw.hanag_a);
						fishModelA[i].a();
						break;
					case 2:
						fishModelM[i] = new rajawali.h.a.b(this, R.raw.himefuurai_m);
						fishModelM[i].d();
						fishModelI[i] = new rajawali.h.a.a("idle", this, R.raw.himefuurai_a);
						fishModelI[i].a();
						fishModelA[i] = new rajawali.h.a.a("active", this, R.raw.himefuurai_a);
						fishModelA[i].a();
						break;
					case 3:
						fishModelM[i] = new rajawali.h.a.b(this, R.raw.hueyakko_m);
						fishModelM[i].d();
						fishModelI[i] = new rajawali.h.a.a("idle", this, R.raw.hueyakko_a);
						fishModelI[i].a();
						fishModelA[i] = new rajawali.h.a.a("active", this, R.raw.hueyakko_a);
						fishModelA[i].a();
						break;
					case 4:
						fishModelM[i] = new rajawali.h.a.b(this, R.raw.ittenc_m);
						fishModelM[i].d();
						fishModelI[i] = new rajawali.h.a.a("idle", this, R.raw.ittenc_a);
						fishModelI[i].a();
						fishModelA[i] = new rajawali.h.a.a("active", this, R.raw.ittenc_a);
						fishModelA[i].a();
						break;
					case 5:
						fishModelM[i] = new rajawali.h.a.b(this, R.raw.tatejima_m);
						fishModelM[i].d();
						fishModelI[i] = new rajawali.h.a.a("idle", this, R.raw.tatejima_a);
						fishModelI[i].a();
						fishModelA[i] = new rajawali.h.a.a("active", this, R.raw.tatejima_a);
						fishModelA[i].a();
						break;
					case 6:
						fishModelM[i] = new rajawali.h.a.b(this, R.raw.iruka2_mesh);
						fishModelM[i].d();
						fishModelI[i] = new rajawali.h.a.a("idle", this, R.raw.iruka2);
						fishModelI[i].a();
						fishModelA[i] = new rajawali.h.a.a("active", this, R.raw.iruka3);
						fishModelA[i].a();
						break;
					case 7:
						fishModelM[i] = new rajawali.h.a.b(this, R.raw.kakure_m);
						fishModelM[i].d();
						fishModelI[i] = new rajawali.h.a.a("idle", this, R.raw.kakure_a);
						fishModelI[i].a();
						fishModelA[i] = new rajawali.h.a.a("active", this, R.raw.kakure_a);
						fishModelA[i].a();
						break;
					case 8:
						fishModelM[i] = new rajawali.h.a.b(this, R.raw.aji_s_m);
						fishModelM[i].d();
						fishModelI[i] = new rajawali.h.a.a("idle", this, R.raw.aji_s_a);
						fishModelI[i].a();
						fishModelA[i] = new rajawali.h.a.a("active", this, R.raw.aji_s_a);
						fishModelA[i].a();
						break;
				}
				
				// These are appended in the same order as fishes, which keeps index i aligned
				// across all lists.
				idleAnimations.add((k) fishModelI[i].c());
				activeAnimations.add((k) fishModelA[i].c());
				fishModels.add((rajawali.a.a.i) fishModelM[i].c());
				((rajawali.a.a.i) fishModels.get(i)).a(false);
				((rajawali.a.a.i) fishModels.get(i)).a((k) idleAnimations.get(i));
				
				((rajawali.a.a.i) fishModels.get(i)).a(lb1);
				((rajawali.a.a.i) fishModels.get(i)).a(lb2);
				((rajawali.a.a.i) fishModels.get(i)).a(lb3);
				((rajawali.a.a.i) fishModels.get(i)).a(lb4);
				
				// Only index 1 gets e(0.8f); that is also the fish onDrawFrame drives along the
				// precomputed path.
				if (i == 1) {
					((rajawali.a.a.i) fishModels.get(i)).e(0.8f);
				}

				// One move() call gives the fish a position before its model and shadow are placed
				// at it.
				fishes.get(i).move();
				((rajawali.a.a.i) fishModels.get(i)).a(fishes.get(i).getX(),
						fishes.get(i).getY(), fishes.get(i).getZ());
				b((b_2) fishModels.get(i));
	
				//shadows
				try {
					h shadowMaterial = new h();
					shadowMaterial.a(new i(R.drawable.black));
					shadows.add(new rajawali.i.c(
							fishes.get(i).getRadius(), 4, 4));
					((b_2) shadows.get(i)).a(shadowMaterial);
					((b_2) shadows.get(i)).a(fishes.get(i).getX(),
							fishes.get(i).getY(), fishes.get(i).getZ());
					((b_2) shadows.get(i)).a(5890);
					b((b_2) shadows.get(i));
					// Registering the shadow, not the fish model, is what makes a tap on it reach
					// a(b_2).
					picker.a((b_2) shadows.get(i));
				} catch (rajawali.f.a.e e) {
					e.printStackTrace();
				}
	    			
				// Fish with a delay above zero are not passed a(true) in onDrawFrame until the
				// delay reaches zero.
				if (fishCount == 3) {
					fishes.get(i).setDelay(10);
				} else {
					fishes.get(i).setDelay(2);
				}
				((rajawali.a.a.i) fishModels.get(i)).q();
    		
    		} catch (rajawali.h.c e) {
				e.printStackTrace();
			}
		}
		// nextFloat() returns a value in [0, 1), so % 20 leaves it unchanged and each offset moves
		// the path by less than one unit.
		float xOffset = (float) (random.nextFloat() % 20);
		float yOffset = (float) (random.nextFloat() % 20);
		float radius = 80.0f;
		rajawali.c.a path2d = new rajawali.c.a();
		// Here x = 80 cos θ and z = 80 sin 2θ at a fixed height of 25, which traces a figure
		// eight; at θ = 45°, x ≈ 56.57 and z = 80, before the offsets are added.
		for (float theta = 0.0f; theta <= degrees; theta += (float) 0.2) {
			double radians = Math.PI / 180.0 * theta;
			double radians2 = Math.PI / 180.0 * theta;
			float xVal = (float) (radius * Math.cos(radians)) + xOffset;
			float yVal = (float) (radius * Math.sin(radians2 + radians2)) + yOffset;
			rajawali.g.g point = new rajawali.g.g(xVal, 25.0f, yVal);
			path.add(point);
			path2d.a(point);
		}
		
	}
	
	private double yaw;

	@Override
	public void a(MotionEvent event) {
		if (scrollEnabled) {
			// Both screen coordinates are scaled and negated, so dragging right or down lowers the
			// value.
			double rawX = event.getRawX() * -0.1f;
			double rawY = event.getRawY() * -0.07f;
			// On touch-down, the picker gets view-relative coordinates so it can test for a shadow
			// under the finger.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				float x = event.getX();
				float y = event.getY();
				picker.a(x, y);
				isDragging = false;
			}
			
			if (event.getAction() == MotionEvent.ACTION_MOVE) {
				// The new yaw is the value read from c().f() plus the scaled drag delta, wrapped
				// into [-180, 180]; for example, 170 + 15 = 185 becomes -175.
				yaw = c().f() + (rawX - lastRawX);
				if (yaw > 180) {
					yaw -= degrees;
				} else if (yaw < -180) {
					yaw += degrees;
				}
				// Pitch moves by one degree per move event, whatever the drag size, once the
				// vertical delta exceeds 0.1, and is then clamped to ±90.
				if ((rawY - lastRawY < -0.1f)) {
					pitch--;
				}
				if ((rawY - lastRawY > 0.1f)) {
					pitch++;
				}
	
				if (pitch < -90) pitch = -90;
				else if (pitch > 90) pitch = 90;
	
				c().c((float) (yaw));
				// Pitch is split by yaw into two components; at yaw 90 and pitch 30, the first is
				// 0 and the second is 30.
				c().b((float) ((pitch*Math.cos(yaw*Math.PI/180))));
				c().d((float) ((pitch*Math.sin(yaw*Math.PI/180))));
		
				isDragging = true;
			} else if ((event.getAction() == MotionEvent.ACTION_UP) || (event.getAction() == MotionEvent.ACTION_CANCEL)) {
				if (!isDragging && !((Math.abs(lastRawX - rawX) < 5) && (Math.abs(lastRawY - rawY) < 5))) {
					isDragging = false;
				}
			}
			// These are updated on every event, including touch-down, so the first move measures
			// its delta from the touch point.
			lastRawX = rawX;
			lastRawY = rawY;
		
			// The base class receives the event only while scrolling is enabled.
			super.a(event);
		}
	}


	@Override
	public void a(b_2 sceneObject) {

		// Only the entry in shadows matching the picked object triggers a response.
		for (int i = 0; i < fishCount; i++) {
			if (sceneObject.equals(shadows.get(i))) {
				if (fishes.get(i).getKind() != 6) {
					// Math.abs(nextInt() % 20) lies between 0 and 19, so the burst lasts between
					// 30 and 49 frames.
					int time = Math.abs(random.nextInt()%20) + 30;
					fishes.get(i).setBurst(time);
				} else {
					// Kind 6 gets a fixed 50-frame burst and switches to its active animation;
					// onDrawFrame restores the idle one.
					fishes.get(i).setBurst(50);
					((rajawali.a.a.i) fishModels.get(i)).b((k) activeAnimations.get(i));
				}
			}
		}
	}

	@Override
	public final void a(boolean isPreview) {
		if (isPreview) {
			long now = System.currentTimeMillis();
			long time1 = prefs.getLong("time1", 0);	
			// trial runs for two days from the first start
			if (((time1 + 172800000) >= now) && (now >= (prefs.getLong("time2", 0)))) {
				trialExpired = false;
				SharedPreferences.Editor editor = prefs.edit();
				editor.putLong("time2", now);
				editor.commit();
			} else {
				// The DrawDialog activity is started only on the first failing check; later
				// failures just keep the flag set.
				if (!trialExpired) {
					Intent intent = new Intent();
					intent.setClassName("com.synoria.wall.Wall6ChuraumiHDTrial",
							"com.synoria.wall.Wall6ChuraumiHDTrial.DrawDialog");
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
				trialExpired = true;
			}
		}
		// The base class is called whether or not the trial check ran.
		super.a(isPreview);
	}
	
	@Override
	public final void onDrawFrame(GL10 glUnused) {
		// An expired trial skips both the base draw and every fish update.
		if (!trialExpired) {
			super.onDrawFrame(glUnused);
			
			for (int i = 0; i < fishCount; i++) {
				// Once a fish's delay is at or below zero, its model is passed a(true) on every
				// frame.
				if (fishes.get(i).getDelay() <= 0) {
					((rajawali.a.a.i) fishModels.get(i)).a(true);
				}
				
				if (fishes.get(i).getBurst() > 0) {
					// Speed rises until its magnitude reaches three times the base speed, and the
					// burst drops by one each frame.
					if (Math.abs(fishes.get(i).getSpeed()) < Math.abs(fishes.get(i).getBaseSpeed()) * 3) {
						fishes.get(i).speedUp();
					}
					swimState = 1;
					fishes.get(i).decrementBurst();
				} else if (fishes.get(i).getBurst() <= 0 && Math.abs(fishes.get(i).getSpeed()) > Math.abs(fishes.get(i).getBaseSpeed())) {
					fishes.get(i).slowDown();
					// Only the fish that sees swimState still at 1 gets its idle animation back.
					if (swimState == 1) {
						swimState = 0;
						((rajawali.a.a.i) fishModels.get(i)).b((k) idleAnimations.get(i));
					}	
				}
	
				// Every fish except index 1 moves on its own, and its model takes the negated
				// heading plus the tilt.
				if (i != 1) { 
					fishes.get(i).move();
					((b_2) shadows.get(i)).a(fishes.get(i).getX(),
							fishes.get(i).getY(), fishes.get(i).getZ());
					((rajawali.a.a.i) fishModels.get(i)).a(fishes.get(i).getX(),
							fishes.get(i).getY(), fishes.get(i).getZ());
					((rajawali.a.a.i) fishModels.get(i)).c(fishes.get(i).getHeading() * (-1));
					((rajawali.a.a.i) fishModels.get(i)).d(fishes.get(i).getTilt());
				} else {
					// the second fish follows the precomputed figure-eight path
					if ((pathIndex + 1) < (pathLength)) {
						fishes.get(i).placeOnPath(((rajawali.g.g) path.get(pathIndex)), ((rajawali.g.g) path.get(pathIndex + 1)));
						Log.d("DMF", "p" + fishes.get(i).getX() + "," + fishes.get(i).getY() + "," + fishes.get(i).getZ());
						((b_2) shadows.get(i)).a(fishes.get(i).getX(),
								fishes.get(i).getY(), fishes.get(i).getZ());
						((rajawali.a.a.i) fishModels.get(i)).a(fishes.get(i).getX(),
								fishes.get(i).getY(), fishes.get(i).getZ());
						((rajawali.a.a.i) fishModels.get(i)).c(fishes.get(i).getHeading() * (-1));
						((rajawali.a.a.i) fishModels.get(i)).d(fishes.get(i).getTilt());
						// While swimState is 1 the path index advances by 4, so a lap takes about
						// 450 frames instead of about 1800.
						if (swimState == 1) {
							pathIndex += 4;
						} else {
							pathIndex++;
						}
					} else {
						// At the end the index restarts at 1, not 0, and the fish does not move on
						// that frame.
						pathIndex = 0;
						pathIndex++;
					}
				}
			}
	
			// Auto-scroll runs only when drag scrolling is off, adding 0.05 each frame to the
			// value read from c().f().
			if (!scrollEnabled) {
				if (autoScrollEnabled) {
					double newYaw = c().f() + 0.05f;
					c().c((float) (newYaw));
				}
			}
		}
	}
	
	@Override
	public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// Any changed key rereads both flags; a missing key counts as false.
		scrollEnabled = sharedPreferences.getBoolean("backgroundscroll", false);
		autoScrollEnabled = sharedPreferences.getBoolean("backgroundautoscroll", false);
	}
	
	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		super.onSurfaceChanged(gl, width, height);
		// Portrait surfaces, where width is less than height, pass 100 to c().f(); landscape
		// surfaces pass 80.
		if (width < height) {
			c().f(100);
		} else {
			c().f(80);
		}
	}
	
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// Only delegates to the base class.
		super.onSurfaceCreated(gl, config);
	}


}
