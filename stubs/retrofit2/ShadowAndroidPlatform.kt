// Stand-in for the Android runtime as Retrofit sees it: Retrofit picks its Android platform (callbacks on the
// main thread) only on the Dalvik VM, which Robolectric's JVM is not. This Robolectric shadow of retrofit2.Platform,
// registered in src/test/resources/robolectric.properties, gives the callback executor of that Android platform,
// so the app's Retrofit callbacks run on the main thread as on a device.
package retrofit2

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(className = "retrofit2.Platform", isInAndroidSdk = false)
class ShadowAndroidPlatform {

    @Implementation
    fun defaultCallbackExecutor(): Executor {
        val main = Handler(Looper.getMainLooper())
        return Executor { main.post(it) }
    }
}
