// Stand-in for the MSA device-id SDK (com.bun.miitmdid, not served): the device's ids.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    /**
     * This stub offers only getOAID; the MSA SDK's IdSupplier also has isSupported, getVAID and
     * getAAID.
     */
    String getOAID();
}
