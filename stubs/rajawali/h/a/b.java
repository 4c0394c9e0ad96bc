// Stand-in for the renderer library's mesh parser: reads the raw resource, parses nothing.
package rajawali.h.a;

import rajawali.a.a.i;

public class b {
	private final rajawali.j.e renderer;
	private final int resourceId;
	private i object;

	public b(rajawali.j.e renderer, int resourceId) {
		this.renderer = renderer;
		this.resourceId = resourceId;
	}

	public b d() throws rajawali.h.c {
		a.read(renderer, resourceId);
		object = new i();
		return this;
	}

	public i c() {
		return object;
	}
}
