/*
 * Feature flag for prompting the other-tenant download, with all FeatureFlag behaviour delegated
 * to the flag the factory creates.
 */
package app.status

import app.featureflags.FeatureFlag
import feature.flags2.FeatureFlag as FeatureKey

class OtherTenantDownloadFeature(
  factory: FeatureFlag.FeatureFactory,
) : FeatureFlag by factory.createFeature(
  flag = FeatureKey.PROMPT_OTHER_TENANT_DOWNLOAD,
  name = "feature_prompt_other_tenant_download",
) {
  companion object
}
