/*
 * Adds to BaseModel the NettyMessage holding the VIP service greeting.
 */
package com.online.myceshidemo.data.model;

/**
 * Greeting of the VIP customer service.
 */
public class VipCustomerModel extends BaseModel {
    private NettyMessage message;

    public NettyMessage getMessage() {
        return message;
    }
}
