/*
 * Fragment that forwards each lifecycle callback it overrides to one LifecycleDelegate given at
 * construction, passing itself as the first argument and keeping no other state. Callbacks on the
 * way up (onCreate, onActivityCreated, onViewCreated, onStart, onResume) call super first and then
 * the delegate. Callbacks on the way down (onPause, onStop, onSaveInstanceState, onDestroyView,
 * onDestroy) call the delegate first and then super, so the delegate runs before the framework
 * moves the fragment on.
 */
package com.renvalio.compoundroid.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import compoundlifecycle.LifecycleDelegate;

public class CompositeFragment extends Fragment
{
  /**
   * Every callback dereferences this; the constructor sets it, so it is set before onCreate runs.
   */
  private LifecycleDelegate lifecycleDelegate;

  /**
   * Protected, so only subclasses create one, each supplying its delegate; a null delegate would
   * fail with a NullPointerException at the first callback.
   */
  protected CompositeFragment(LifecycleDelegate lifecycleDelegate)
  {
    this.lifecycleDelegate = lifecycleDelegate;
  }

  @Override
  public void onActivityCreated(Bundle paramBundle)
  {
    super.onActivityCreated(paramBundle);
    this.lifecycleDelegate.onActivityCreated(this, paramBundle);
  }

  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    this.lifecycleDelegate.onCreate(this, paramBundle);
  }

  @Override
  public void onDestroy()
  {
    this.lifecycleDelegate.onDestroy(this);
    super.onDestroy();
  }

  @Override
  public void onDestroyView()
  {
    this.lifecycleDelegate.onDestroyView(this);
    super.onDestroyView();
  }

  @Override
  public void onPause()
  {
    this.lifecycleDelegate.onPause(this);
    super.onPause();
  }

  @Override
  public void onResume()
  {
    super.onResume();
    this.lifecycleDelegate.onResume(this);
  }

  @Override
  public void onSaveInstanceState(Bundle paramBundle)
  {
    this.lifecycleDelegate.onSaveInstanceState(this, paramBundle);
    super.onSaveInstanceState(paramBundle);
  }

  @Override
  public void onStart()
  {
    super.onStart();
    this.lifecycleDelegate.onStart(this);
  }

  @Override
  public void onStop()
  {
    this.lifecycleDelegate.onStop(this);
    super.onStop();
  }

  @Override
  public void onViewCreated(View paramView, Bundle paramBundle)
  {
    super.onViewCreated(paramView, paramBundle);
    this.lifecycleDelegate.onViewCreated(this, paramView, paramBundle);
  }
}
