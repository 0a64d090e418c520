/*
 * Thread-safe in-memory registry of gate values, grouped per app ID and indexed by gate name
 * within each app.
 */
package app.gatekeeper

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap

class GateKeeperStore {

    /**
     * Outer key is the app ID and inner key is the gate name, so each name holds at most one gate
     * per app.
     */
    private val gateKeepersByApp: ConcurrentMap<String, ConcurrentMap<String, GateKeeper>> = ConcurrentHashMap()

    /**
     * Returns null for an app that was never set and an empty list for one set with an empty list;
     * the order follows hash-map iteration, not the input order.
     */
    fun getGateKeepers(appId: String): List<GateKeeper>? {
        return gateKeepersByApp[appId]?.let { gateKeeperByNameMap ->
            val result = mutableListOf<GateKeeper>()
            gateKeeperByNameMap.entries.forEach { nameToGateKeeper ->
                result.add(nameToGateKeeper.value)
            }
            result
        }
    }

    /**
     * If names repeat, the last gate wins; for example [a=true, a=false] stores only a=false.
     */
    fun setGateKeepers(appId: String, gateKeeperList: List<GateKeeper>) {
        val map = ConcurrentHashMap<String, GateKeeper>()
        gateKeeperList.forEach { gateKeeper ->
            map[gateKeeper.name] = gateKeeper
        }
        // The map is fully built before this put, so readers see either the whole old set or the
        // whole new set.
        gateKeepersByApp[appId] = map
    }
}
