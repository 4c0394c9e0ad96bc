package com.synoria.wall.Wall6ChuraumiHDTrial;

/** The live wallpaper service: each engine draws its own AquariumRenderer. */
public class AquariumWallpaper extends rajawali.l.a {
	@Override
	public Engine onCreateEngine() {
		// Each engine gets a new renderer, so a preview engine and the home-screen engine never
		// share a scene.
		return new b(new AquariumRenderer(this));
	}
}
