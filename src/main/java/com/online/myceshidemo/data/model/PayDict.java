/*
 * One read-only pay item with an id, a name, a price, a bean count, two descriptions and the
 * isvalid flag.
 */
package com.online.myceshidemo.data.model;

/**
 * One pay item: isvalid "1" = enabled.
 */
public class PayDict {
    private String serviceId;
    private String serviceName;
    /**
     * price is a String while beanNumber is an int, and no conversion happens here.
     */
    private String price;
    private int beanNumber;
    private String serviceDesc;
    private String serviceDescTwo;
    /**
     * A String; an absent flag is null, which is not "1", so it does not count as enabled.
     */
    private String isvalid;

    public String getServiceId() {
        return serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getPrice() {
        return price;
    }

    public int getBeanNumber() {
        return beanNumber;
    }

    public String getServiceDesc() {
        return serviceDesc;
    }

    public String getServiceDescTwo() {
        return serviceDescTwo;
    }

    public String getIsvalid() {
        return isvalid;
    }
}
