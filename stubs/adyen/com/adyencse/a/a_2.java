// Stand-in for the adyen.com.adyencse.a SDK (not in the tree): only the members the app calls.
package adyen.com.adyencse.a;

public class a_2 {
    public Object a(java.util.Date p0) { return null; }
    public Object a(java.lang.String p0) { return null; }
    public Object b(java.lang.String p0) { return null; }
    public Object c(java.lang.String p0) { return null; }
    public void d(java.lang.String p0) {}
    public void e(java.lang.String p0) {}
    public Object f(java.lang.String p0) { return null; }
}
