package com.synoria.wall.Wall6ChuraumiHDTrial;

import java.util.Random;

import rajawali.g.g;

/** One fish of the aquarium: where it is, where it heads and how fast it swims inside the tank. */
public final class Fish {
	// the tank is the ocean sphere of radius 120; a fish turns back when the point ahead leaves this radius
	private static final float wall = 100.0f;
	/**
	 * The fish tests the point 20 units ahead, so it starts turning about 20 units before the
	 * wall. At most 10 degrees of turn and 3 × 0.6 = 1.8 units of travel per move keep it inside.
	 */
	private static final float lookAhead = 20.0f;
	private static final float maxTurn = 10.0f;
	private static final Random random = new Random();
	private int kind;
	private float x, y, z;
	private float heading, tilt;
	private float baseSpeed, speed;
	private int delay;
	private int burst;

	public Fish(int i) {
		// Kind is 0 to 8. Kind 6 is the larger one, with radius 10.
		kind = random.nextInt(9);
		// Fish i starts at i × 360/7 degrees around the vertical axis, 0 to 60 out and 20 up or
		// down. The farthest start is sqrt(60² + 20²) ≈ 63, well inside the wall.
		float distance = random.nextFloat() * 60.0f;
		float angle = (float) (2 * Math.PI * i / 7);
		x = (float) (distance * Math.cos(angle));
		y = random.nextFloat() * 40.0f - 20.0f;
		z = (float) (distance * Math.sin(angle));
		heading = random.nextFloat() * 360.0f;
		// Between 0.3 and 0.6 units per move.
		baseSpeed = 0.3f + random.nextFloat() * 0.3f;
		speed = baseSpeed;
	}

	public int getKind() { return kind; }
	public float getX() { return x; }
	public float getY() { return y; }
	public float getZ() { return z; }
	public float getHeading() { return heading; }
	public float getTilt() { return tilt; }
	public float getRadius() { return kind == 6 ? 10.0f : 5.0f; }
	public void setDelay(int moves) { delay = moves; }
	public int getDelay() { return delay; }
	public float getBaseSpeed() { return baseSpeed; }
	public float getSpeed() { return speed; }
	public void setBurst(int frames) { burst = frames; }
	public int getBurst() { return burst; }
	public void decrementBurst() { burst--; }
	/**
	 * Each call adds 20% of base. From base, 10 calls reach the 3× cap.
	 */
	public void speedUp() { speed = Math.min(speed + baseSpeed * 0.2f, baseSpeed * 3); }
	/**
	 * Each call takes off 10% of base. From 3× base, 20 calls bring it back to base.
	 */
	public void slowDown() { speed = Math.max(speed - baseSpeed * 0.1f, baseSpeed); }

	/** One move along the heading; before the wall it turns toward the tank's centre. */
	public void move() {
		double h = Math.toRadians(heading), t = Math.toRadians(tilt);
		// Unit direction: heading 0 points along +z and 90 along +x; a positive tilt points up.
		float dx = (float) (Math.cos(t) * Math.sin(h)), dy = (float) Math.sin(t), dz = (float) (Math.cos(t) * Math.cos(h));
		float ax = x + dx * lookAhead, ay = y + dy * lookAhead, az = z + dz * lookAhead;
		// Squared lengths avoid a square root.
		if (ax * ax + ay * ay + az * az > wall * wall) {
			// Steers toward the vertical axis and toward the centre's height. Heading is never
			// wrapped; turn() handles any multiple of 360.
			heading += turn(heading, (float) Math.toDegrees(Math.atan2(-x, -z)));
			tilt += turn(tilt, (float) Math.toDegrees(Math.atan2(-y, Math.hypot(x, z))));
		} else {
			// One degree per move.
			tilt -= Math.signum(tilt); // back toward level
		}
		x += dx * speed;
		y += dy * speed;
		z += dz * speed;
		// The delay counts down on every move; the model is shown only once it drops below zero.
		delay--;
	}

	/** Puts the fish at from, heading and tilted toward to. */
	public void placeOnPath(g from, g to) {
		x = from.x;
		y = from.y;
		z = from.z;
		heading = (float) Math.toDegrees(Math.atan2(to.x - x, to.z - z));
		tilt = (float) Math.toDegrees(Math.atan2(to.y - y, Math.hypot(to.x - x, to.z - z)));
		// Placing on the path counts as a move for the delay.
		delay--;
	}

	private static float turn(float from, float to) {
		// Shortest signed difference in [-180, 180). The +540 keeps the value positive even though
		// Java's % can return a negative. From 350 to 10 gives +20; from 10 to 350 gives -20.
		float difference = ((to - from) % 360 + 540) % 360 - 180;
		return Math.max(-maxTurn, Math.min(maxTurn, difference));
	}
}
