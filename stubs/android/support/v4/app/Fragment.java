// Stand-in for the old support library's Fragment, which Glide 3.7.0 names in its overloads (the
// support library is not served by Maven Central); the app uses AndroidX and never passes one.
package android.support.v4.app;

public class Fragment {
}
