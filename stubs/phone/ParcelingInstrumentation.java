// The phone's system: an activity's intent reaches it as a parcel, so the started screen gets a copy of the extras.
// Robolectric hands on the caller's own objects; this shadow parcels the intent first, as a device does.
package phone;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInstrumentation;

@Implements(Instrumentation.class)
public class ParcelingInstrumentation extends ShadowInstrumentation {
    @Implementation
    @Override
    protected Instrumentation.ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token, Activity target,
            Intent intent, int requestCode, Bundle options) {
        Parcel p = Parcel.obtain();
        try {
            intent.writeToParcel(p, 0);
            p.setDataPosition(0);
            return super.execStartActivity(who, contextThread, token, target, Intent.CREATOR.createFromParcel(p), requestCode, options);
        } finally {
            p.recycle();
        }
    }
}
