// Stand-in for the renderer library's parsing exception.
package rajawali.h;

public class c extends Exception {
	public c(Throwable cause) {
		super(cause);
	}
}
