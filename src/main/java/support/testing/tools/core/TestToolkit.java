package support.testing.tools.core;

import android.app.Application;

/**
 * Debug/test hook set up with the third-party libraries. It only keeps the application and
 * whether it is enabled.
 */
public class TestToolkit {

    private static final TestToolkit INSTANCE = new TestToolkit();

    private Application application;
    private boolean enabled;

    private TestToolkit() {
    }

    public static TestToolkit getInstance() {
        return INSTANCE;
    }

    public void initialize(Application application, boolean enabled) {
        this.application = application;
        this.enabled = enabled;
    }
}
