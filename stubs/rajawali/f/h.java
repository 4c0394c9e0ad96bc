// Stand-in for the renderer library's material.
package rajawali.f;

public class h {
	public rajawali.f.a.i texture;

	public void a(rajawali.f.a.i texture) throws rajawali.f.a.e {
		this.texture = texture;
	}
}
