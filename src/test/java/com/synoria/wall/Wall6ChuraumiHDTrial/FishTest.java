/*
 * Tests Fish alone, without Android: driven straight at the wall at top speed it must stay inside
 * the tank, and its speed must stay between base and three times base.
 */
package com.synoria.wall.Wall6ChuraumiHDTrial;

import static org.junit.Assert.*;

import org.junit.Test;

import rajawali.g.g;

public class FishTest {
	@Test
	public void turnsBeforeTheWallAtTopSpeed() {
		// heading straight out at the side, and straight up
		g[][] starts = { { new g(0, 0, 95), new g(0, 0, 100) }, { new g(0, 95, 0), new g(0, 100, 0) } };
		// Each start is 5 units from the wall, aimed straight out; 20 speedUp calls pass the 10
		// that reach the cap.
		for (g[] start : starts) {
			Fish fish = new Fish(0);
			fish.placeOnPath(start[0], start[1]);
			for (int n = 0; n < 20; n++) fish.speedUp();
			for (int move = 0; move < 3000; move++) {
				fish.move();
				assertTrue(AquariumTest.distance(fish) < 120 - fish.getRadius());
			}
		}
	}

	@Test
	public void speedStaysBetweenBaseAndThreeTimesBase() {
		Fish fish = new Fish(0);
		for (int n = 0; n < 30; n++) fish.speedUp();
		assertEquals(3 * fish.getBaseSpeed(), fish.getSpeed(), 1e-5f);
		for (int n = 0; n < 30; n++) fish.slowDown();
		assertEquals(fish.getBaseSpeed(), fish.getSpeed(), 1e-5f);
	}
}
