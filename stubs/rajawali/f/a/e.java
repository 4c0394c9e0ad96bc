// Stand-in for the renderer library's texture exception.
package rajawali.f.a;

public class e extends Exception {
}
