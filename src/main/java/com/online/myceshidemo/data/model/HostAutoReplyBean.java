/*
 * Splits the host's auto replies into two THostAutoReply lists, type1Reply and type2Reply; either
 * is null if missing.
 */
package com.online.myceshidemo.data.model;

import java.util.List;

/**
 * The host's auto replies, by type.
 */
public class HostAutoReplyBean extends BaseModel {
    private List<THostAutoReply> type1Reply;
    private List<THostAutoReply> type2Reply;

    public List<THostAutoReply> getType1Reply() {
        return type1Reply;
    }

    public List<THostAutoReply> getType2Reply() {
        return type2Reply;
    }
}
