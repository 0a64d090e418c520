/*
 * Lifecycle adapter that runs the extension's start() on ON_START and its stop() on ON_STOP; any
 * other event, and any onAny dispatch, does nothing. When a MethodCallsLogger is passed, each call
 * runs only if approveCall returns true for that method name and call type 1.
 */
package com.renvalio.helpcentre.base;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class FragmentUserAwareExtension_LifecycleAdapter
  implements GeneratedAdapter
{
  final FragmentUserAwareExtension extension;

  FragmentUserAwareExtension_LifecycleAdapter(FragmentUserAwareExtension receiver)
  {
    this.extension = receiver;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger)
  {
    // i is 1 when a logger is present; with i at 0 the calls skip approval and always run.
    int i;
    if (logger != null)
      i = 1;
    else
      i = 0;
    if (onAny)
      return;
    if (event == Lifecycle.Event.ON_START)
    {
      if ((i == 0) || (logger.approveCall("start", 1)))
        this.extension.start();
      return;
    }
    if ((event == Lifecycle.Event.ON_STOP) && ((i == 0) || (logger.approveCall("stop", 1))))
      this.extension.stop();
  }
}
