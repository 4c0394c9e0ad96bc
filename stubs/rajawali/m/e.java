// Stand-in for the renderer library's picking listener.
package rajawali.m;

public interface e {
	void a(rajawali.b_2 picked);
}
