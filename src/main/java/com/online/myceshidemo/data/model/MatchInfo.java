/*
 * Like reply carrying the isMatcher String, the matched UserBase and a NettyMessage.
 */
package com.online.myceshidemo.data.model;

/**
 * Reply to a like / say hello: isMatcher "1" when both liked each other.
 */
public class MatchInfo extends BaseModel {
    /**
     * A String, so test it with equals("1"); an absent value is null, not "0".
     */
    private String isMatcher;
    private UserBase matcherUser;
    private NettyMessage message;

    public String getIsMatcher() {
        return isMatcher;
    }

    public UserBase getMatcherUser() {
        return matcherUser;
    }

    public NettyMessage getMessage() {
        return message;
    }
}
