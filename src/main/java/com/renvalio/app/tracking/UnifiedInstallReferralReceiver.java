/*
 * Install-referral broadcast receiver that injects its dependencies, runs the base referral
 * handling, then hands the same context and intent to Google Analytics' CampaignTrackingReceiver.
 */
package com.renvalio.app.tracking;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.analytics.CampaignTrackingReceiver;
import com.renvalio.app.JEApplication;

import referraltracking.BaseInstallReferralReceiver;

@Deprecated
public class UnifiedInstallReferralReceiver extends BaseInstallReferralReceiver
{
  @Override
  public void onReceive(Context context, Intent intent)
  {
    JEApplication.Companion.component().inject(this);
    super.onReceive(context, intent);
    new CampaignTrackingReceiver().onReceive(context, intent);
  }
}
