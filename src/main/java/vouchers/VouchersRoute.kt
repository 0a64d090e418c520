package vouchers

import app.collections.trie.Destination

/**
 * Navigation destination reached through the route name "vouchers".
 */
class VouchersRoute :
    Destination(routeName = "vouchers")
