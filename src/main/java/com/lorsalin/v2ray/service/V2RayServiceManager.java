/*
 * Holds one action string, which the sender and the receivers of stats broadcasts must both use.
 */
package com.lorsalin.v2ray.service;

public class V2RayServiceManager {

    /**
     * The action of the traffic stats broadcast.
     */
    public static final String ACTION_STATS = "com.lorsalin.v2ray.action.STATS";
}
