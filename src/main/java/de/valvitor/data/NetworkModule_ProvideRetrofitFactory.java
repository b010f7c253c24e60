/*
 * Supplies the Retrofit instance for Dagger by resolving a Moshi and an OkHttpClient and passing
 * both to NetworkModule.INSTANCE.provideRetrofit. Each get() asks both providers again.
 */
package de.valvitor.data;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class NetworkModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final Provider<Moshi> moshiProvider;

  private final Provider<OkHttpClient> clientProvider;

  private NetworkModule_ProvideRetrofitFactory(Provider<Moshi> moshiProvider,
      Provider<OkHttpClient> clientProvider) {
    this.moshiProvider = moshiProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    // Moshi is resolved before the client, because the arguments are evaluated left to right.
    return provideRetrofit(moshiProvider.get(), clientProvider.get());
  }

  public static NetworkModule_ProvideRetrofitFactory create(Provider<Moshi> moshiProvider,
      Provider<OkHttpClient> clientProvider) {
    return new NetworkModule_ProvideRetrofitFactory(moshiProvider, clientProvider);
  }

  public static Retrofit provideRetrofit(Moshi moshi, OkHttpClient client) {
    // When the module method yields null, this throws a NullPointerException instead of returning
    // the null.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideRetrofit(moshi, client));
  }
}
