// Stand-in for the renderer library's animation parser: reads the raw resource, parses nothing.
package rajawali.h.a;

import java.io.InputStream;

import rajawali.a.a.k;

public class a {
	private final String name;
	private final rajawali.j.e renderer;
	private final int resourceId;
	private k sequence;

	public a(String name, rajawali.j.e renderer, int resourceId) {
		this.name = name;
		this.renderer = renderer;
		this.resourceId = resourceId;
	}

	static void read(rajawali.j.e renderer, int resourceId) throws rajawali.h.c {
		try (InputStream in = renderer.context.getResources().openRawResource(resourceId)) {
			in.read();
		} catch (Exception e) {
			throw new rajawali.h.c(e);
		}
	}

	public a a() throws rajawali.h.c {
		read(renderer, resourceId);
		// Only the name is set, unlike the library's parser, which builds frames from the file.
		sequence = new k(name);
		return this;
	}

	public k c() {
		return sequence;
	}
}
