// Stand-in: the old support library's FragmentManager, named by Glide 3's signatures; the app uses AndroidX, so nothing makes one.
package android.support.v4.app;

public class FragmentManager {
}
