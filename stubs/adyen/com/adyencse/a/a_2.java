// Stand-in for the adyen.com.adyencse.a SDK (not in the tree): only the members the app calls.
package adyen.com.adyencse.a;

public class a_2 {
}
