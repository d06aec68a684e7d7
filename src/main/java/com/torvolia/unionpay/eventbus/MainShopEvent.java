/*
 * Event that carries a NearbyShops record and an optional message; a setter can replace the record
 * after construction.
 */
package com.torvolia.unionpay.eventbus;

import com.greendao.dblib.bean.NearbyShops;

public class MainShopEvent extends BaseEvent{
    private NearbyShops nearbyShops;
    /**
     * The base message stays null; only the shop record is set.
     */
    public MainShopEvent(NearbyShops nearbyShops) {
        this.nearbyShops=nearbyShops;
    }

    public MainShopEvent(String msg,NearbyShops nearbyShops) {
        super(msg);
        this.nearbyShops=nearbyShops;
    }

    public NearbyShops getNearbyShops() {
        return nearbyShops;
    }

    public void setNearbyShops(NearbyShops nearbyShops) {
        this.nearbyShops = nearbyShops;
    }
}
