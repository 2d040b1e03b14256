/*
 * Supplies the application Context to the graph: get() pulls the Application from its provider on
 * each call and delegates to AppModule.provideContext. The static provideContext throws a
 * NullPointerException with a fixed message if the module returns null, so no consumer receives a
 * null context.
 */
package app.inject;

import android.app.Application;
import android.content.Context;

@SuppressWarnings({
	"cast",
	"deprecation",
	"nullness:initialization.fields.uninitialized",
	"nullness:allcheckers"
})
public final class ApplicationContextFactory implements dagger.internal.Factory<Context> {
  private final javax.inject.Provider<Application> applicationProvider;

  public ApplicationContextFactory(javax.inject.Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  public static ApplicationContextFactory create(javax.inject.Provider<Application> applicationProvider) {
    return new ApplicationContextFactory(applicationProvider);
  }

  public static Context provideContext(Application application) {
    Context context = AppModule.provideContext(application);
    dagger.internal.Preconditions.checkNotNull(context, "Cannot return null from a non-@Nullable @Provides method");
    return context;
  }

  @Override
  public Context get() {
    return provideContext(applicationProvider.get());
  }
}
