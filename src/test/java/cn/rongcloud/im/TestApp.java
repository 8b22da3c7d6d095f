package cn.rongcloud.im;

import java.lang.reflect.Field;

import util.SharedPrefUtils;

/**
 * The application Robolectric creates for each test (it picks "Test" + the manifest's application
 * class). SharedPrefUtils is made once per process on a phone; here every test has a new
 * application, so its instance is dropped and App binds it to this test's preferences.
 */
public class TestApp extends App {

    @Override
    public void onCreate() {
        try {
            Field instance = SharedPrefUtils.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
