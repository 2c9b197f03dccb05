/*
 * Fills MessageFragment's okHttpClient field from a Dagger provider. Each injectMembers call asks
 * the provider for a client and passes it to injectOkHttpClient, which assigns the field directly;
 * that field must therefore stay visible within this package.
 */
package com.eltano.app.tax.ui.fragment;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@QualifierMetadata
@DaggerGenerated
public final class MessageFragment_MembersInjector implements MembersInjector<MessageFragment> {
  /**
   * Whether repeated get() calls return one shared client depends on how the binding behind this
   * provider is scoped.
   */
  public final Provider<OkHttpClient> okHttpClientProvider;

  public MessageFragment_MembersInjector(Provider<OkHttpClient> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  public static MembersInjector<MessageFragment> create(Provider<OkHttpClient> okHttpClientProvider) {
    return new MessageFragment_MembersInjector(okHttpClientProvider);
  }

  @Override
  public void injectMembers(MessageFragment instance) {
    injectOkHttpClient(instance, okHttpClientProvider.get());
  }

  @InjectedFieldSignature("com.eltano.app.tax.ui.fragment.MessageFragment.okHttpClient")
  public static void injectOkHttpClient(MessageFragment instance, OkHttpClient okHttpClient) {
    instance.okHttpClient = okHttpClient;
  }
}
