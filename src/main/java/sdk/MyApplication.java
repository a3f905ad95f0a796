/*
 * Application subclass that forwards the base context and application creation to RuiXueSdk, and
 * records itself as the shared instance.
 */
package sdk;

import android.app.Application;
import android.content.Context;

import com.ruixue.RuiXueSdk;

public class MyApplication extends Application {
  public static MyApplication instance = null;

  //应用启动只会启动一次

  @Override
  protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    RuiXueSdk.attachBaseContext(base);
  }

  @Override
  public void onCreate() {
    super.onCreate();
    instance = this;
    // Runs before the SDK's application setup and seeds the default base_url entry.
    MySDKBridge.initInApplication(this);
    RuiXueSdk.onApplicationCreate(this);
  }
}
