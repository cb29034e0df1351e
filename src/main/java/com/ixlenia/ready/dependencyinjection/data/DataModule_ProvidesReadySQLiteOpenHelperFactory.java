/*
 * Supplies ReadySQLiteOpenHelper to Dagger from a Context provider. get() goes through
 * provideInstance, which resolves the context and calls DataModule.provideReadySQLiteOpenHelper,
 * then rejects a null result. The factory holds no helper itself, so any reuse comes from the
 * helper's getInstance.
 */
package com.ixlenia.ready.dependencyinjection.data;

import android.content.Context;

import com.ixlenia.ready.database.ReadySQLiteOpenHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvidesReadySQLiteOpenHelperFactory implements Factory<ReadySQLiteOpenHelper> {
  private final DataModule module;

  /**
   * Queried on every get(); the factory does not keep the resolved Context.
   */
  private final Provider<Context> contextProvider;

  public DataModule_ProvidesReadySQLiteOpenHelperFactory(
      DataModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ReadySQLiteOpenHelper get() {
    return provideInstance(module, contextProvider);
  }

  public static ReadySQLiteOpenHelper provideReadySQLiteOpenHelper(DataModule instance,
      Context context) {
    // If the module returns null, this throws a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideReadySQLiteOpenHelper(context), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ReadySQLiteOpenHelper provideInstance(DataModule module,
      Provider<Context> contextProvider) {
    // Static path that other code can call directly with its own provider, with the same null
    // check.
    return provideReadySQLiteOpenHelper(module, contextProvider.get());
  }

  public static DataModule_ProvidesReadySQLiteOpenHelperFactory create(DataModule module,
      Provider<Context> contextProvider) {
    return new DataModule_ProvidesReadySQLiteOpenHelperFactory(module, contextProvider);
  }
}
