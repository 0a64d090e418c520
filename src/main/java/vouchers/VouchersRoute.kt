/*
 * A navigation destination whose authority is "vouchers".
 */
package vouchers

import app.navigation.Destination

class VouchersRoute :
    Destination(authority = "vouchers")
