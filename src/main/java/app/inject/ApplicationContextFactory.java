package app.inject;

import android.app.Application;
import android.content.Context;

@SuppressWarnings({
	"cast",
	"deprecation",
	"nullness:initialization.fields.uninitialized",
	"nullness:allcheckers"
})
public final class ApplicationContextFactory implements e.a.b_2<Context> {
  private final h.a.a_2<Application> applicationProvider;

  public ApplicationContextFactory(h.a.a_2<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  public static ApplicationContextFactory create(h.a.a_2<Application> applicationProvider) {
    return new ApplicationContextFactory(applicationProvider);
  }

  public static Context provideContext(Application application) {
    Context context = AppModule.provideContext(application);
    e.a.d_2.c(context, "Cannot return null from a non-@Nullable @Provides method");
    return context;
  }

  @Override
  public Context get() {
    return provideContext(applicationProvider.get());
  }
}
