// Stand-in: the old support library's FragmentActivity, named by Glide 3's signatures; the app's activities are AndroidX ones.
package android.support.v4.app;

public class FragmentActivity extends android.app.Activity {
}
