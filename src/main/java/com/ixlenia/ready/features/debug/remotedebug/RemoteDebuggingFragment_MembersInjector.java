/*
 * Assigns the fragment's debugger field from a provider. Each injectMembers call asks the provider
 * for a RemoteDebugger, so whether fragments share one instance depends on the provider.
 */
package com.ixlenia.ready.features.debug.remotedebug;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RemoteDebuggingFragment_MembersInjector implements MembersInjector<RemoteDebuggingFragment> {
  private final Provider<RemoteDebugger> debuggerProvider;

  public RemoteDebuggingFragment_MembersInjector(Provider<RemoteDebugger> debuggerProvider) {
    this.debuggerProvider = debuggerProvider;
  }

  @Override
  public void injectMembers(RemoteDebuggingFragment instance) {
    injectDebugger(instance, debuggerProvider.get());
  }

  /**
   * This works because debugger is protected and this class is in the same package.
   */
  public static void injectDebugger(RemoteDebuggingFragment instance, RemoteDebugger debugger) {
    instance.debugger = debugger;
  }
}
